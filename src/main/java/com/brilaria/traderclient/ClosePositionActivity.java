/*
 * Shows a screen for closing all or part of one open trading position and sending the close
 * request through the shared communicator adapter. onCreate finds the open order from intent
 * extras, fills the read-only fields, shows the deviation controls when the account allows them,
 * and starts a one-second refresh of P/L and current price. The place-order handler checks the
 * symbol's close permission, the typed quantity and the quantity left after pending offset orders,
 * then builds an OrderCloseInfo and keeps the pending order that CloseOrder returns. Two adapter
 * listeners forward settlement and status events as messages to a Handler, which shows a
 * settlement dialog or a rejection alert only for this position's order. The isActive flag and
 * placedPendingOrder link the click path to that Handler.
 */
package com.brilaria.traderclient;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.AccountSettings1;
import fenroNix.Amp.OrderSource;
import fenroNix.Amp.Trade.UnitsExp;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.ComponentModel.UITimer;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Exceptions.OrderValidationException;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Trade.InvalidOrderInfo;
import fenroNix.Trading.Trade.InvalidOrderInfoEx;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderCloseInfo;
import fenroNix.Trading.Trade.OrderSettledEventArgs;
import fenroNix.Trading.Trade.OrderStatus;
import fenroNix.Trading.Trade.OrderStatusEventArgs;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.SettledOrder;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.NumberHelper;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.adapters.OpenListAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are injected by ButterKnife in onCreate. Every non-view field below is set in onCreate or
 * in the click path and then read by the message Handler.
 */
public class ClosePositionActivity extends AppBaseActivity {

    /**
     * Made visible in onCreate, but only once an open order has been loaded.
     */
    @BindView(R.id.linear_pl_holder)
    LinearLayout linearPLHolder;

    /**
     * Visibility here is read again in ClosePositionOrder to decide whether a typed deviation is
     * sent at all.
     */
    @BindView(R.id.ll_deviation_holder)
    LinearLayout linearLayoutDeviationHolder;

    @BindView(R.id.tv_title_content)
    TextView tvClosePositionTitle;

    @BindView(R.id.ed_order_number)
    EditText edOrderNo;

    @BindView(R.id.ed_account_number)
    EditText edAccountNo;

    @BindView(R.id.ed_quantity)
    EditText edQuantity;

    /**
     * Shows a buy or sell label, chosen by comparing the order mode with TradingMode.B.
     */
    @BindView(R.id.ed_trading_mode)
    EditText edBS;

    @BindView(R.id.ed_order_type)
    EditText edOrderType;

    @BindView(R.id.ed_order_price)
    EditText edOrderPrice;

    @BindView(R.id.ed_pl)
    EditText editPL;

    @BindView(R.id.ed_current_price)
    EditText edCurrentPrice;

    /**
     * Starts checked only when the loaded order already carries a deviation value.
     */
    @BindView(R.id.check_box_deviation)
    CheckBox chDeviation;

    /**
     * Focusable only while chDeviation is checked. ClosePositionOrder parses it only in that
     * state.
     */
    @BindView(R.id.ed_deviation_value)
    EditText edDeviation;

    /**
     * Disabled at the start of each submission. It is enabled again on every rejecting branch, on
     * exceptions, when a rejection alert is shown and when the settlement dialog is dismissed.
     */
    @BindView(R.id.btn_place_order)
    Button btnPlaceOrder;

    @BindView(R.id.btn_title_left)
    Button tvDone;

    @BindView(R.id.txt_label_account_id)
    TextView txtLabelAccountId;

    /**
     * Its listener is added in onCreate and removed in both onDestroy and onBackPressed.
     */
    private CommonEventsClass customLogout;
    private CommunicatorAdapter communicatorAdapter;
    /**
     * Stays null when the adapter is missing or when the intent takes the R261 branch. In that
     * case all order-specific setup in onCreate, the timer included, is skipped.
     */
    private OpenOrder openOrder;
    private Symbol symbol;
    private UITimer uiTimer;
    /**
     * Set from the return value of CloseOrder. The Handler compares its pending id or request id
     * with incoming status events to decide whether a rejection belongs to this screen.
     */
    private PendingOrder placedPendingOrder;
    private Dialog unableTOConnectConfirmation, alertDialog;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so it only receives
     * broadcasts while the screen is in the foreground.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;

    private String TAG = ClosePositionActivity.class.getSimpleName();
    /**
     * Set true in onStart, onResume and just before a close is sent, and set false in onDestroy.
     * The Handler shows dialogs only while it is true.
     */
    public boolean isActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.close_position_activity);
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(ClosePositionActivity.this);

        tvDone.setVisibility(View.VISIBLE);
        tvDone.setText(getResources().getString(R.string.R10857));
        tvDone.setTextColor(getResources().getColor(R.color.blue_200));

        // Without a current adapter nothing can be looked up or closed, so the screen shows the
        // relogin dialog instead of loading an order.
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();

            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();

            if (getIntent() != null) {
                // When the extra stored under the R261 key equals that key's own string, only the
                // button label changes and no open order is looked up.
                if (getIntent().getStringExtra(getString(R.string.R261)) != null && getIntent().getStringExtra(getString(R.string.R261)).equalsIgnoreCase(getString(R.string.R261)))
                    btnPlaceOrder.setText(getString(R.string.R10968));
                else {
                    // The order is found from two int extras. Either one defaults to 0 when it is
                    // absent.
                    openOrder = communicatorAdapter.GetOpenOrder(getIntent().getIntExtra(getResources().getString(R.string.R12), 0),
                            getIntent().getIntExtra(getResources().getString(R.string.R75), 0));
                }
            }

            // Removing before adding keeps one registration per listener if onCreate runs again
            // against the same adapter.
            communicatorAdapter.removeOrderStatusChanged(OrderStatusChangedListener, CommunicatorAdapter.OrderStatusChanged);
            communicatorAdapter.addOrderStatusChanged(OrderStatusChangedListener, CommunicatorAdapter.OrderStatusChanged);

            communicatorAdapter.removeOrderStatusChanged(OrderSettledListener, CommunicatorAdapter.OrderSettled);
            communicatorAdapter.addOrderStatusChanged(OrderSettledListener, CommunicatorAdapter.OrderSettled);
        } else {
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED,
                    ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                unableTOConnectConfirmation.show();
            }
        }
        // Created here as well as in onResume, because onResume only creates a receiver or filter
        // when the field is still null.
        networkChangeReceiver = new NetworkChangeReceiver();
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        if (openOrder != null) {
            // Kept in a field because onPlaceOrderClick checks its close permission.
            symbol = (Symbol) openOrder.getSymbol();
            tvClosePositionTitle.setText(symbol.getItemCode());

            edOrderNo.setText(String.valueOf(openOrder.getOrderId()));
            edAccountNo.setText(String.valueOf(openOrder.getAccountId()));
            edQuantity.setText(String.valueOf(openOrder.getQuantity()));
            // Moves the cursor to the end of the prefilled quantity so the user can edit from
            // there.
            edQuantity.setSelection(edQuantity.getText().length());
            edBS.setText(openOrder.getMode() == TradingMode.B ? getResources().getString(R.string.R9) : getResources().getString(R.string.R10));
            edOrderType.setText(openOrder.getOrderType().toString());
            // Prices use the order's own format string and the app-wide thousands-separator flag,
            // with "#,##0" passed as the fallback pattern.
            edOrderPrice.setText(StringHelper.FormatNumber(openOrder.getFormatString(), openOrder.getOrderPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0"));
            edCurrentPrice.setText(StringHelper.FormatNumber(openOrder.getFormatString(), openOrder.getCurrentPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0"));

            linearPLHolder.setVisibility(View.VISIBLE);

            editPL.setText(StringHelper.formatAmountValue(openOrder.getUnrealisedPl(), "#,##0.00").trim());

            // The account's deviation setting alone decides whether the deviation row is shown or
            // kept invisible, and so whether a deviation can be sent.
            if (openOrder.getAccount().getAccountSettingDeviation().contains(AccountSettings1.DeviationEnabled)) {
                Log.i(TAG, "Deviation Enabled");
                linearLayoutDeviationHolder.setVisibility(View.VISIBLE);
            } else {
                Log.i(TAG, "Deviation Not Enabled");
                linearLayoutDeviationHolder.setVisibility(View.INVISIBLE);
            }

            if (linearLayoutDeviationHolder.getVisibility() == View.VISIBLE) {
                // The NaN check goes through Double.equals because equals compares bit patterns
                // and treats NaN as equal to NaN, while == on NaN is always false. For example, a
                // deviation of NaN leaves the field empty and unchecked, and a deviation of 2.0
                // checks the box and shows "2.0".
                if (new Double(Double.NaN).equals(openOrder.getDeviation())) {
                    edDeviation.setText("");
                } else {
                    chDeviation.setChecked(true);
                    edDeviation.setText(String.valueOf(openOrder.getDeviation()));
                }
            }

            // Refreshes P/L and current price every second while connected
            uiTimer = new UITimer(new Runnable() {
                @Override
                public void run() {
                    if (communicatorAdapter != null && communicatorAdapter.getConnected() && openOrder != null) {
                        editPL.setText(StringHelper.formatAmountValue(openOrder.getUnrealisedPl(), "#,##0.00").trim());
                        edCurrentPrice.setText(StringHelper.FormatNumber(openOrder.getFormatString(), openOrder.getCurrentPrice(), UtilityClass.isThousandSeparatorEnabled, "#,##0"));
                    }
                }
            }, 1000);
            uiTimer.startUpdates();
        }

        // Initial focusability follows the checkbox state set above.
        if (chDeviation.isChecked())
            edDeviation.setFocusableInTouchMode(true);
        else
            edDeviation.setFocusable(false);
        edQuantity.setFocusableInTouchMode(true);

        // Attached after the checkbox may have been checked programmatically, so loading an
        // existing deviation does not trigger the reset to "0". A later user check writes "0" and
        // a later uncheck clears the text.
        chDeviation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edDeviation.setFocusableInTouchMode(true);
                    edDeviation.setText("0");
                } else {
                    edDeviation.setFocusable(false);
                    edDeviation.setText("");
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the screen as able to show event dialogs again after it becomes visible.
        isActive = true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            isActive = true;
            if (networkChangeReceiver == null)
                networkChangeReceiver = new NetworkChangeReceiver();
            if (filter == null)
                filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered on every resume to match the unregister in onPause. A failure here is
            // only logged.
            registerReceiver(networkChangeReceiver, filter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Balances the registerReceiver call in onResume.
        if (networkChangeReceiver != null)
            unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the periodic refresh so it no longer writes to this activity's views.
        if (uiTimer != null)
            uiTimer.stopUpdates();

        if (customLogout != null)
            customLogout.removeListener();
        isActive = false;
        // Detaches both listeners so the adapter stops posting events to this activity's Handler.
        if (communicatorAdapter != null) {
            communicatorAdapter.removeOrderStatusChanged(OrderSettledListener, CommunicatorAdapter.OrderSettled);
            communicatorAdapter.removeOrderStatusChanged(OrderStatusChangedListener, CommunicatorAdapter.OrderStatusChanged);
        }
    }

    @Override
    public void onBackPressed() {
        // The logout listener is removed here too, before finishing with a slide-out animation.
        if (customLogout != null)
            customLogout.removeListener();
        UtilityClass.hideKeyboard(ClosePositionActivity.this);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.iv_back_btn)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * Time of the last accepted place-order tap, in elapsedRealtime milliseconds.
     */
    private long mLastClickTime = 0;

    @OnClick(R.id.btn_place_order)
    void onPlaceOrderClick() {
        // Debounce: a tap that comes less than UtilityClass.CLICK_INTERVAL milliseconds after the
        // last accepted one returns before anything else runs.
        if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        try {

            // The button is disabled before validation. Each branch below that stops short of
            // sending re-enables it. After a successful send it stays disabled until a result
            // arrives.
            btnPlaceOrder.setClickable(false);
            btnPlaceOrder.setEnabled(false);

            if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {

                // Looks up the trading setting for this symbol and the account's group. A null
                // result does not block closing.
                SymbolSetting symbolSetting = communicatorAdapter.GetSymbolSetting(openOrder.getSymbol().getId(), openOrder.getAccount().getGroupId());

                // Closing needs the symbol's own close permission and, where one exists, the
                // symbol setting for the account's group.
                if (symbol.getCanClose() && (symbolSetting == null || symbolSetting.isAvailableForTrading())) {
                    // Anything that does not parse to a value above zero falls to the R1003 alert.
                    double volLotUnits = NumberHelper.TryParseStringToDouble(edQuantity.getText().toString());

                    if (volLotUnits > 0) {
                        // Example: with an open quantity of 10, a typed 4 passes, while a typed 12
                        // shows the R1030 alert followed by " 10".
                        if (volLotUnits <= openOrder.getQuantity()) {

                            // The quantity still free after pending offset orders must be above
                            // zero. This test runs on the whole position, not on the typed
                            // quantity.
                            if (CanClosePosition(openOrder)) {
                                // Marked active so the settlement or rejection that follows this
                                // send can show its dialog.
                                isActive = true;
                                UtilityClass.hideKeyboard(ClosePositionActivity.this);
                                ClosePositionOrder();
                            } else {
                                btnPlaceOrder.setClickable(true);
                                btnPlaceOrder.setEnabled(true);
                                UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134),
                                        getResources().getString(R.string.R1055),
                                        getResources().getString(R.string.R167),
                                        null, null);
                            }
                        } else {
                            btnPlaceOrder.setClickable(true);
                            btnPlaceOrder.setEnabled(true);

                            UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134),
                                    getResources().getString(R.string.R1030) + " " + openOrder.getQuantity(),
                                    getResources().getString(R.string.R167),
                                    null, null);

                        }
                    } else {
                        btnPlaceOrder.setClickable(true);
                        btnPlaceOrder.setEnabled(true);
                        UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134),
                                getResources().getString(R.string.R1003),
                                getResources().getString(R.string.R167),
                                null, null);
                    }
                } else {
                    btnPlaceOrder.setClickable(true);
                    btnPlaceOrder.setEnabled(true);
                    UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134),
                            UtilityClass.getRelevantString(this, R.string.R1069),
                            getResources().getString(R.string.R167),
                            null, null);
                }
            } else {
                // The adapter has gone since onCreate, so the user is asked to log in again.
                btnPlaceOrder.setClickable(true);
                btnPlaceOrder.setEnabled(true);
                unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED,
                        ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
                if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                    unableTOConnectConfirmation.show();
                }
            }
        } catch (Exception e) {
            // Any unexpected failure in validation restores the button so the user can try again.
            btnPlaceOrder.setClickable(true);
            btnPlaceOrder.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Builds the close request at the order's current price and sends it through the adapter.
     * Validation and trader errors are shown as alerts and leave the button usable.
     */
    private void ClosePositionOrder() {
        try {
            OrderCloseInfo info = new OrderCloseInfo();
            info.setOrder(openOrder);
            info.setPrice(openOrder.getCurrentPrice());

            // NaN is the default and is sent unless the deviation row is visible and checked.
            // Example: visible, checked and "2" sends 2.0. Unchecked or hidden sends NaN.
            double deviation = Double.NaN;
            if (linearLayoutDeviationHolder.getVisibility() == View.VISIBLE) {
                if (chDeviation.isChecked()) {
                    deviation = NumberHelper.TryParseStringToDouble(edDeviation.getText().toString());
                    info.setDeviation(deviation);
                } else {
                    info.setDeviation(deviation);
                }
            } else {
                info.setDeviation(deviation);
            }
            // The quantity is parsed from the field again, so it is the same text that
            // onPlaceOrderClick checked.
            info.setQuantity(NumberHelper.TryParseStringToDouble(edQuantity.getText().toString()));
            // Tags the request with OrderSource.AndroidCloseOrderTicket.
            info.setOrderSource(OrderSource.AndroidCloseOrderTicket);

            // The returned pending order is stored for later event matching. The button stays
            // disabled here, because the Handler or the settlement dialog re-enables it.
            placedPendingOrder = communicatorAdapter.CloseOrder(info);
            if (placedPendingOrder != null) {
                Log.i(TAG, "Order Settled");
            } else {
                Log.i(TAG, "Unable to Settled the Order");
            }
        } catch (OrderValidationException exp) {
            btnPlaceOrder.setClickable(true);
            btnPlaceOrder.setEnabled(true);
            InvalidOrderInfo info = exp.getInfo();
            UtilityClass.showAlertDialog(ClosePositionActivity.this, getResources().getString(R.string.R134),
                    InvalidOrderInfoEx.GetErrorMessage(info, AppLocalizer.getDefault()),
                    getResources().getString(R.string.R167), null, null);
        } catch (TraderException exp) {
            btnPlaceOrder.setClickable(true);
            btnPlaceOrder.setEnabled(true);
            UtilityClass.showAlertDialog(ClosePositionActivity.this, getResources().getString(R.string.R134),
                    communicatorAdapter.GetString(exp.getId()),
                    getResources().getString(R.string.R167), null, null);
        }

    }

    /**
     * Forwards settlement events to handlerTest as what = 1, so the dialogs are built on the
     * Handler's thread instead of the thread that raised the event.
     */
    private GenericEventListener OrderSettledListener = new GenericEventListener() {

        @Override
        public void eventTriggered(Object sender, Event e) {
            Log.i("TradeTicket", "OrderSettledListener");
            OrderSettledEventArgs args = (OrderSettledEventArgs) e;
            Message msg = handlerTest.obtainMessage();
            msg.what = 1;
            msg.obj = args;
            handlerTest.sendMessage(msg);
        }

    };

    /**
     * Forwards status-change events to handlerTest as what = 2, to be handled on the same thread
     * as the settlement events.
     */
    private GenericEventListener OrderStatusChangedListener = new GenericEventListener() {

        @Override
        public void eventTriggered(Object sender, Event e) {
            Log.i("TradeTicket", "OrderStatusChangedListener");
            OrderStatusEventArgs args = (OrderStatusEventArgs) e;
            Message msg = handlerTest.obtainMessage();
            msg.what = 2;
            msg.obj = args;
            handlerTest.sendMessage(msg);
        }

    };

    // what == 1: order settled, otherwise: order status changed
    private final Handler handlerTest = new Handler() {
        // Exceptions are caught and printed so that one bad event cannot break later messages.
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "Order Settled listener");
            try {
                if (msg.what == 1) {
                    // Settlement branch: the message object is the OrderSettledEventArgs posted by
                    // OrderSettledListener.
                    OrderSettledEventArgs orderSettledEventArgs = (OrderSettledEventArgs) msg.obj;
                    SettledOrder settledOrder = orderSettledEventArgs.getOrder();
                    // These lines only log the ids that are used to match a settlement with this
                    // position.
                    Log.i("Check", "Settled Order Status:" + settledOrder.getStatus());
                    Log.i("Check", "Settled Order Pending Id:" + settledOrder.getPendingId());
                    Log.i("Check", "Settled Order Open Order Id:" + settledOrder.getOpenOrderId());
                    Log.i("Check", "Settled Order Request Id:" + settledOrder.getRequestId());

                    Log.i("Check", "Pending Order Pending Id:" + placedPendingOrder.getPendingId());
                    Log.i("Check", "Pending Order Requets Id:" + placedPendingOrder.getRequestId());

                    Log.i("Check", "Open Order Pending Id:" + openOrder.getPendingId());
                    Log.i("Check", "Open Order Order Id:" + openOrder.getOrderId());
                    Log.i("Check", "Open Order Requets Id:" + openOrder.getRequestId());
                    // A settlement is accepted only while the screen is active and only when its
                    // open order id equals this position's id. Example: for position 1234, a
                    // settlement naming open order 1234 opens the dialog, and any other id is
                    // ignored.
                    if (isActive) {
                        if (settledOrder.getStatus() == OrderStatus.Settled && settledOrder != null
                                && openOrder.getOrderId() == settledOrder.getOpenOrderId()) {
                            showAlertDialog(settledOrder);
                        }
                    } else {
                        if (settledOrder != null) {
                            OrderStatus orderStatus = settledOrder.getStatus();
                            if (orderStatus == OrderStatus.Settled) {
                            }
                        }
                    }
                } else {
                    // Status branch: only Rejected and Cancelled statuses lead to an alert.
                    OrderStatusEventArgs orderStatusEventArgs = (OrderStatusEventArgs) msg.obj;
                    Log.i(TAG, "Order Settled listener--------" + orderStatusEventArgs.getStatus());
                    Order order = orderStatusEventArgs.getOrder();
                    if (orderStatusEventArgs.getStatus() == OrderStatus.Rejected || orderStatusEventArgs.getStatus() == OrderStatus.Cancelled) {
                        // The primary match is a positive pending id equal to the id of the order
                        // this screen placed.
                        if (order.getPendingId() > 0 && order.getPendingId() == placedPendingOrder.getPendingId()) {
                            if (isActive) {
                                // The alert reads " #<pendingId> <itemCode> " followed by the
                                // R1141 text.
                                alertDialog = UtilityClass.showMessageAlertDialog(ClosePositionActivity.this, getResources().getString(R.string.R134),
                                        " #" + orderStatusEventArgs.getOrder().getPendingId() + " " +
                                                orderStatusEventArgs.getOrder().getItemCode() + " " + getResources().getString(R.string.R1141), true);

                                // The button is re-enabled only when a new alert is about to be
                                // shown.
                                if (alertDialog != null && !alertDialog.isShowing()) {
                                    btnPlaceOrder.setClickable(true);
                                    btnPlaceOrder.setEnabled(true);
                                    alertDialog.show();
                                }
                            }
                        } else if (placedPendingOrder.getPendingId() == 0 && order.getRequestId() == placedPendingOrder.getRequestId()) {
                            if (isActive) {
                                alertDialog = UtilityClass.showMessageAlertDialog(ClosePositionActivity.this, getResources().getString(R.string.R134),
                                        " #" + orderStatusEventArgs.getOrder().getPendingId() + " " +
                                                orderStatusEventArgs.getOrder().getItemCode() + " " + getResources().getString(R.string.R1141), true);
                                if (alertDialog != null && !alertDialog.isShowing()) {
                                    btnPlaceOrder.setClickable(true);
                                    btnPlaceOrder.setEnabled(true);
                                    alertDialog.show();

                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows the settlement result in a non-cancelable dialog. Its OK button ends this screen.
     */
    protected void showAlertDialog(final SettledOrder settledOrders) {

        // The Holo light dialog theme is applied through a ContextThemeWrapper around this
        // activity.
        final Dialog dialog = new Dialog(new ContextThemeWrapper(ClosePositionActivity.this, R.style.Theme_Holo_Light_Dialog_MinWidth));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.settled_order_confirmation_dialog);

        final TextView okButton = ButterKnife.findById(dialog, R.id.okButton);
        TextView dialogTitleText = ButterKnife.findById(dialog, R.id.dialogTitleText);
        TextView accountValue = ButterKnife.findById(dialog, R.id.order_dialogAccountValue);
        TextView orderConfirmed = ButterKnife.findById(dialog, R.id.order_dialogOrderConfirmed);
        TextView quantityValue = ButterKnife.findById(dialog, R.id.order_dialogQuantityValue);
        TextView symbolValue = ButterKnife.findById(dialog, R.id.order_dialogSymbolValue);
        TextView settledPrice = ButterKnife.findById(dialog, R.id.order_dialogSettledPrice);
        TextView labelSymbol = ButterKnife.findById(dialog, R.id.txt_label_symbol);
        TextView labelAccountId = ButterKnife.findById(dialog, R.id.txt_label_account_id);
        labelSymbol.setText(UtilityClass.getRelevantString(this, R.string.R11));
        labelAccountId.setText(UtilityClass.getRelevantString(this, R.string.R12));
        // The title joins the symbol title text with the R11034 string.
        dialogTitleText.setText(UtilityClass.showSymbolTitleText(this, settledOrders.getSymbol()) + " " + getResources().getString(R.string.R11034));

        accountValue.setText(String.valueOf(settledOrders.getAccountId()));
        orderConfirmed.setText(String.valueOf(settledOrders.getClosedOrderId()));
        // When product delivery mode is enabled, the quantity gets a unit suffix taken from
        // UnitsExp.forValue of the symbol's unit id.
        if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            quantityValue.setText(String.valueOf(settledOrders.getQuantity()) + " " + UnitsExp.forValue(settledOrders.getSymbol().getUnitId()));
        } else {
            quantityValue.setText(String.valueOf(settledOrders.getQuantity()));
        }
        symbolValue.setText(settledOrders.getItemCode());
        // The settled price comes as a string and is only trimmed.
        settledPrice.setText(settledOrders.getSettledPrice().trim());

        // OK clears the selected item in OpenListAdapter, sets OffsetPositionActivity.isOffseted,
        // then closes the dialog and this activity with the slide animation.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenListAdapter.mSelectedItem = null;
                OffsetPositionActivity.isOffseted = true;
                dialog.dismiss();
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        // Dismissal restores the place-order button, whether it was closed by OK or by any other
        // dismiss.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                btnPlaceOrder.setClickable(true);
                btnPlaceOrder.setEnabled(true);
            }
        });
        // Not cancelable, so back or outside touches cannot dismiss it, and OK is the only way
        // out.
        dialog.setCancelable(false);
        dialog.show();
    }

    // A position can be closed only if quantity remains after pending offset orders on it
    public static boolean CanClosePosition(OpenOrder openOrder) {
        // Running total of the remaining quantity on pending orders that offset this position.
        double volLotsByDirection = 0;
        // Reads every pending order on the position's account. Each one is cast to PendingOrder
        // below, so any other type in this array would throw.
        Order[] pendingOrders = openOrder.getAccount().getPendingOrders().GetPendingOrdersWithoutValidation();

        List<Order> offsetOrders = new ArrayList<Order>();

        // An order counts as an offset when its liquidation order number equals this position's
        // order id.
        for (int i = 0; i < pendingOrders.length; i++) {
            if (((PendingOrder) pendingOrders[i]).getLiquidationOrderNo() == openOrder.getOrderId())
                offsetOrders.add(pendingOrders[i]);
        }

        if (offsetOrders.size() > 0) {
            for (int i = 0; i < offsetOrders.size(); i++) {
                Order order = offsetOrders.get(i);
                volLotsByDirection += order.getRemainingQuantity();
            }
        }
        // Example: with a quantity of 10 and offsets remaining 4 and 6, the difference is 0 and
        // the result is false. With offsets of 4 and 3, 3 is left and the result is true.
        return ((openOrder.getQuantity() - volLotsByDirection) > 0);
    }
}
