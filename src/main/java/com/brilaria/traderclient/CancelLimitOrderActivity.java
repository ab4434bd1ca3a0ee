/*
 * Shows the details of one pending order and lets the user send a cancel request for it. onCreate
 * looks the order up in the shared communicator adapter using two integer extras from the
 * launching intent, fills the read-only fields and subscribes to order status changes. The
 * place-order button calls cancelLimitOrder, which leaves the button disabled until a synchronous
 * error or a status event re-enables it. Status events reach the UI through
 * OrderStatusChangedListener, which posts them to handlerTest; a rejection or cancellation
 * matching this order then shows a dialog whose button closes the screen. The static isActive
 * flag, set in onStart and onResume and cleared in onStop, decides whether that dialog may appear.
 */
package com.brilaria.traderclient;

import android.app.Dialog;
import android.content.Context;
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
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Exceptions.OrderValidationException;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Trade.InvalidOrderInfo;
import fenroNix.Trading.Trade.InvalidOrderInfoEx;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderStatus;
import fenroNix.Trading.Trade.OrderStatusEventArgs;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilaria.adapters.WorkingAdapter;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

public class CancelLimitOrderActivity extends AppBaseActivity {
    private String TAG = ClosePositionActivity.class.getSimpleName();
    @BindView(R.id.ed_order_number)
    EditText edOrderNo;
    @BindView(R.id.ed_account_number)
    EditText edAccountNo;
    @BindView(R.id.ed_quantity)
    EditText edQuantity;
    @BindView(R.id.ed_trading_mode)
    EditText edBS;
    @BindView(R.id.ed_order_type)
    EditText edOrderType;
    @BindView(R.id.ed_order_price)
    EditText edOrderPrice;
    @BindView(R.id.ed_current_price)
    EditText edCurrentPrice;
    @BindView(R.id.ed_deviation_value)
    EditText edDeviation;
    @BindView(R.id.btn_place_order)
    Button btnPlaceOrder;
    @BindView(R.id.btn_title_left)
    Button tvDone;
    @BindView(R.id.tv_title_content)
    TextView tvClosePositionTitle;
    @BindView(R.id.ll_deviation_holder)
    LinearLayout linearLayoutDeviationHolder;
    @BindView(R.id.check_box_deviation)
    CheckBox chDeviation;

    /**
     * Taken from ApplicationConstants.getCurrent() in onCreate; it stays null when there is no
     * current session or adapter, and then the order is never loaded.
     */
    private CommunicatorAdapter communicatorAdapter;
    private Dialog unableTOConnectConfirmation;
    private CommonEventsClass customLogout;
    /**
     * Static, so one value is shared by every instance of this activity; it is true from onStart
     * until onStop and is set again on each accepted place-order click, and handlerTest shows the
     * acknowledgement dialog only while it is true.
     */
    private static boolean isActive = false;

    /**
     * The order shown and cancelled; it stays null when no adapter was available or
     * GetPendingOrder returned null, and then the fields stay empty.
     */
    private PendingOrder pendingOrder;
    private Symbol symbol;
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;
    /**
     * Time of the last accepted place-order click in elapsedRealtime milliseconds; it starts at 0,
     * so the first click passes once uptime exceeds CLICK_INTERVAL.
     */
    private long mLastClickTime = 0;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * activity, normally the main thread, so handleMessage can touch views even when the adapter
     * raises status events on another thread.
     */
    final private Handler handlerTest = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Every delivered message, whatever its code or status, re-enables the button, so
                // the user can retry after an event that does not close the screen.
                btnPlaceOrder.setClickable(true);
                btnPlaceOrder.setEnabled(true);
                switch (msg.what) {
                    case 1:
                        Log.i(TAG, "Order status change listener");
                        OrderStatusEventArgs  args = (OrderStatusEventArgs) msg.obj;
                        if (args != null && args.getOrder() != null) {
                            Order order = args.getOrder();

                            if(pendingOrder!=null && order!=null) {

                                Log.i("Order Status", "Status------------->" + args.getStatus());
                                // Any other status leaves the screen open, with only the button
                                // re-enabled.
                                if (args.getStatus() == OrderStatus.Rejected || args.getStatus() == OrderStatus.Cancelled) {
                                    // Matches on pending id when the event carries a positive one;
                                    // for example, an event with pending id 42 for the order shown
                                    // as 42 brings up the dialog.
                                    if (order.getPendingId() > 0 && (order.getPendingId() == pendingOrder.getPendingId())) {
                                        // While the activity is stopped the dialog is skipped, so
                                        // an event that arrives then leaves no prompt behind.
                                        if (isActive) {
                                            Dialog acknowledgementDialog = showAcknowledgementDialog(CancelLimitOrderActivity.this, getResources().getString(R.string.R134), getResources().getString(R.string.R1144));
                                            acknowledgementDialog.show();
                                        }
                                    } else if ((pendingOrder.getPendingId() == 0) && (order.getRequestId() == pendingOrder.getRequestId())) {
                                        if (isActive) {
                                            Dialog acknowledgementDialog = showAcknowledgementDialog(CancelLimitOrderActivity.this, getResources().getString(R.string.R134), getResources().getString(R.string.R1144));
                                            acknowledgementDialog.show();
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    //Listener to a generic event
    private GenericEventListener OrderStatusChangedListener = new GenericEventListener() {
        // Runs on whichever thread the adapter raises the event from; it only casts the event and
        // hands it to handlerTest under code 1, the one code handleMessage acts on.
        public void eventTriggered(Object sender, Event e) {
            Log.i("CancelLimitOrder", "OrderStatusChangedListener");
            OrderStatusEventArgs args = (OrderStatusEventArgs) e;
            Message msg = handlerTest.obtainMessage();
            msg.what = 1;
            msg.obj = args;
            handlerTest.sendMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.close_position_activity);
        ButterKnife.bind(this);
        tvDone.setVisibility(View.VISIBLE);
        tvDone.setText(getResources().getString(R.string.R10857));
        tvDone.setTextColor(getResources().getColor(R.color.blue_200));

        if(ApplicationConstants.getCurrent()!=null && ApplicationConstants.getCurrent().getAdapter()!=null){
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();

            if (communicatorAdapter == null) {
                communicatorAdapter = new CommunicatorAdapter();
                ApplicationConstants.getCurrent().setAdapter(communicatorAdapter);
            }

            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();


            if (communicatorAdapter != null) {
                // The matching removal in onDestroy detaches this listener when the activity ends.
                communicatorAdapter.removeOrderStatusChanged(OrderStatusChangedListener,CommunicatorAdapter.OrderStatusChanged);
                communicatorAdapter.addOrderStatusChanged(OrderStatusChangedListener,CommunicatorAdapter.OrderStatusChanged);
            }

            if(getIntent()!=null){
                // The two int extras, keyed by the strings R12 and R70, go to GetPendingOrder in
                // that order; a missing extra defaults to 0.
                pendingOrder = communicatorAdapter.GetPendingOrder(getIntent().getIntExtra(getResources().getString(R.string.R12),0),getIntent().getIntExtra(getResources().getString(R.string.R70),0));
            }

        }else{
            // Without a current session adapter, only the relogin prompt is shown, and
            // pendingOrder stays null.
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if(unableTOConnectConfirmation!=null && !unableTOConnectConfirmation.isShowing()){
                unableTOConnectConfirmation.show();
            }
        }
        // The receiver and filter are created here but registered only in onResume and
        // unregistered in onPause, so network changes are watched only while the screen is in the
        // foreground.
        networkChangeReceiver = new NetworkChangeReceiver();
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        btnPlaceOrder.setText(getString(R.string.R10968));
        // INVISIBLE rather than GONE keeps the deviation row's space in the layout while hiding
        // it.
        linearLayoutDeviationHolder.setVisibility(View.INVISIBLE);
        if (pendingOrder != null) {
            // The cast assumes the order's symbol is a Symbol; its item code becomes the screen
            // title.
            symbol = (Symbol)pendingOrder.getSymbol();
            tvClosePositionTitle.setText(symbol.getItemCode());
            edOrderNo.setText(String.valueOf(pendingOrder.getPendingId()));
            edAccountNo.setText(String.valueOf(pendingOrder.getAccountId()));
            edQuantity.setText(String.valueOf(pendingOrder.getQuantity()));
            // Mode B shows string R9; any other mode shows string R10.
            edBS.setText((pendingOrder.getMode() == TradingMode.B) ? getResources().getString(R.string.R9) : getResources().getString(R.string.R10));
            edOrderType.setText(pendingOrder.getOrderType().toString());
            // Both prices are formatted with the order's own format string, the global
            // thousand-separator setting and "#,##0" as a further pattern argument.
            edOrderPrice.setText(StringHelper.FormatNumber(pendingOrder.getFormatString(), pendingOrder.getOrderPrice(),
                    UtilityClass.isThousandSeparatorEnabled, "#,##0"));
            edCurrentPrice.setText(StringHelper.FormatNumber(pendingOrder.getFormatString(), pendingOrder.getCurrentPrice(),
                    UtilityClass.isThousandSeparatorEnabled, "#,##0"));
            // The quantity field is locked only when an order was loaded.
            edQuantity.setFocusable(false);
        }
        edDeviation.setFocusable(false);
        // Checking the box makes the deviation field editable and seeds it with "0"; unchecking
        // locks it again and clears it.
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
        isActive = true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            isActive = true;
            if (networkChangeReceiver == null) {
                networkChangeReceiver = new NetworkChangeReceiver();
            }

            if (filter == null) {
                filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            }
            // Registration sits in a try block, so a failure is only logged and the screen stays
            // usable.
            registerReceiver(networkChangeReceiver, filter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (networkChangeReceiver != null) {
            // Pairs with the registration in onResume.
            unregisterReceiver(networkChangeReceiver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this point, status events still re-enable the button but no longer show a dialog.
        isActive = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are removed so that neither the logout handler nor the adapter keeps
        // calling into this finished activity.
        if (customLogout != null) {
            customLogout.removeListener();
        }
        if (communicatorAdapter != null) {
            communicatorAdapter.removeOrderStatusChanged(OrderStatusChangedListener,CommunicatorAdapter.OrderStatusChanged);
        }
    }

    @Override
    public void onBackPressed() {
        if(customLogout!=null) {
            // The logout listener is removed before finishing; onDestroy repeats the removal
            // behind the same null check.
            customLogout.removeListener();
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.btn_title_left)
    void OnTitleBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.btn_place_order)
    void onPlaceOrderClick() {
        // Debounce: if the interval is 1000 ms, a click 400 ms after the last accepted one returns
        // without work; mLastClickTime is updated only by accepted clicks.
        if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // The check reads the current session rather than the communicatorAdapter field captured
        // in onCreate.
        if(ApplicationConstants.getCurrent()!=null && ApplicationConstants.getCurrent().getAdapter()!=null) {
            // The button stays disabled until handlerTest receives a status event or
            // cancelLimitOrder catches an exception.
            btnPlaceOrder.setClickable(false);
            btnPlaceOrder.setEnabled(false);
            isActive = true;
            cancelLimitOrder();
        }else{
            btnPlaceOrder.setClickable(true);
            btnPlaceOrder.setEnabled(true);
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if(unableTOConnectConfirmation!=null && !unableTOConnectConfirmation.isShowing()){
                unableTOConnectConfirmation.show();
            }
        }
    }

    /**
     * A normal return only means the cancel request was issued; the outcome arrives later through
     * OrderStatusChangedListener, while each catch branch re-enables the button at once.
     */
    private void cancelLimitOrder() {
        try {

            communicatorAdapter.CancelOrder(pendingOrder);
        } catch (OrderValidationException vex) {
            btnPlaceOrder.setClickable(true);
            btnPlaceOrder.setEnabled(true);
            InvalidOrderInfo info = vex.getInfo();
            String errorMessage = InvalidOrderInfoEx.GetErrorMessage(info, AppLocalizer.getDefault());
            UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134), errorMessage, getResources().getString(R.string.R167), null, null);
        } catch (TraderException tex) {
            btnPlaceOrder.setClickable(true);
            btnPlaceOrder.setEnabled(true);
            String errorMessage = communicatorAdapter.GetString(tex.getId());
            UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134), errorMessage, getResources().getString(R.string.R167), null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            btnPlaceOrder.setClickable(true);
            btnPlaceOrder.setEnabled(true);
        }
    }

    /**
     * Builds, but does not show, a one-button dialog on the confirmation layout with the second
     * button hidden; its button clears WorkingAdapter.mSelectedItem, dismisses the dialog and
     * finishes this activity with the slide animation.
     */
    public Dialog showAcknowledgementDialog(Context context, String title, String message) {
        final Dialog messageAlert = new Dialog(new ContextThemeWrapper(context, R.style.Theme_Holo_Light_Dialog_MinWidth));
        messageAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageAlert.setContentView(R.layout.logout_confirmation_dialog);
        TextView messageContent = ButterKnife.findById(messageAlert, R.id.message_content);
        TextView yesButton = ButterKnife.findById(messageAlert, R.id.yesButton);
        TextView noButton = ButterKnife.findById(messageAlert, R.id.noButton);
        TextView lblTitle = ButterKnife.findById(messageAlert, R.id.message_title);
        messageContent.setText(message);
        lblTitle.setText(title);
        noButton.setVisibility(View.GONE);
        yesButton.setText(messageContent.getResources().getString(R.string.R167));
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkingAdapter.mSelectedItem = null;
                messageAlert.dismiss();
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        // Not cancelable, so back presses and outside taps do nothing and the button is the only
        // way out.
        messageAlert.setCancelable(false);
        return messageAlert;
    }


}
