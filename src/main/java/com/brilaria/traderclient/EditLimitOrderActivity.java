/*
 * Lets a user edit an existing pending limit order and closes itself once the server confirms the
 * change. onCreate looks the order up from the shared communicator adapter using two int intent
 * extras, fills the read-only fields and sets the starting state of the stop-loss and take-profit
 * controls. The arrow buttons, check boxes and text fields change the form locally; nothing is
 * sent until Modify builds an OrderEditInfo from the current field text and passes it to
 * EditOrder. Order-status and position-status events from the adapter are posted to a Handler,
 * which re-enables Modify and, for events matching this order, shows a confirmation or rejection
 * dialog. The isEdited and isActive flags decide whether those dialogs appear, and the adapter
 * listeners, the price timer and the network receiver are attached in onResume and detached in
 * onPause.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Trade.AvailableOrderType;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.ComponentModel.UITimer;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Exceptions.OrderValidationException;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Extensions.TradingModeEx;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Helpers.SymbolHelper;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.InvalidOrderInfo;
import fenroNix.Trading.Trade.InvalidOrderInfoEx;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderEditInfo;
import fenroNix.Trading.Trade.OrderStatus;
import fenroNix.Trading.Trade.OrderStatusEventArgs;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.PositionStatusEventArgs;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.NumberHelper;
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

import java.math.BigDecimal;
import java.util.EnumSet;

/**
 * Screen state lives in the ButterKnife-bound views below and a few fields; the views can be used
 * only after ButterKnife.bind runs in onCreate.
 */
public class EditLimitOrderActivity extends AppBaseActivity{
    /**
     * Rows for order price, take profit and stop loss. The last two are made INVISIBLE rather than
     * GONE when hidden, so the layout keeps their space.
     */
    @BindView(R.id.linearLayoutOrderPriceHolder)
    LinearLayout linearLayoutOrderPrice;
    @BindView(R.id.linearLayoutTakeProfitHolder)
    LinearLayout linearLayoutTakeProfitHolder;
    @BindView(R.id.linearLayoutStopLossHolder)
    LinearLayout linearLayoutStopLossHolder;
    /**
     * Hidden in onCreate; the price the user edits and that is sent is held in
     * edOrderPriceEditLimit.
     */
    @BindView(R.id.ed_order_price)
    EditText edOrderPrice;
    @BindView(R.id.ed_order_price_value)
    EditText edOrderPriceEditLimit;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.ed_order_number)
    EditText edOrderNo;
    @BindView(R.id.ed_account_number)
    EditText edAccountNo;
    @BindView(R.id.ed_order_type)
    EditText edOrderType;
    @BindView(R.id.ed_trading_mode)
    EditText edTradingMode;
    @BindView(R.id.ed_quantity)
    EditText edQuantity;
    @BindView(R.id.ed_current_price)
    EditText edCurrentPrice;
    /**
     * The checked state of each box decides whether its price field takes input, whether its
     * arrows act, and the enabled flag sent in OrderEditInfo.
     */
    @BindView(R.id.check_box_take_profit)
    CheckBox chTakeProfit;
    @BindView(R.id.check_box_stop_loss)
    CheckBox chStopLoss;
    @BindView(R.id.ed_stop_loss_value)
    EditText edStopLoss;
    @BindView(R.id.ll_stoploss_checkbox_holder)
    LinearLayout linearLayoutSLCheckboxHolder;
    @BindView(R.id.ll_takeprofit_checkbox_holder)
    LinearLayout linearLayoutTPCheckboxHolder;
    @BindView(R.id.ed_take_profit_value)
    EditText edTakeProfit;
    @BindView(R.id.tv_title_content)
    TextView txtModifyBracketOrderTitle;
    @BindView(R.id.btn_order_price_down_arrow)
    ImageButton btnOrderPriceDown;
    @BindView(R.id.btn_order_price_up_arrow)
    ImageButton btnOrderPriceUp;
    @BindView(R.id.btn_stop_loss_down_arrow)
    ImageButton btnStopLossDownArrow;
    @BindView(R.id.btn_stop_loss_up_arrow)
    ImageButton btnStopLossUpArrow;
    @BindView(R.id.btn_take_profit_down_arrow)
    ImageButton btnTakeProfitDownArrow;
    @BindView(R.id.btn_take_profit_up_arrow)
    ImageButton btnTakeProfitUpArrow;
    /**
     * Left title button, shown with a label and blue text in onCreate; no click handler is bound
     * to it here.
     */
    @BindView(R.id.btn_title_left)
    Button tvDone;

    private String TAG = ModifyBracketOrderActivity.class.getSimpleName();
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;
    /**
     * Refreshes the current-price field while resumed. It is created only when the order was
     * found, so it stays null otherwise and the lifecycle methods skip it.
     */
    private UITimer uiTimer;

    /**
     * Set only when pendingOrder was found. The arrow handlers read its tick and format string.
     */
    private Symbol symbol;
    private PendingOrder pendingOrder;
    /**
     * Last values set by the arrow buttons or by the contingent-price sync. The edit request reads
     * the text fields, not these doubles.
     */
    private double takeProfitValue = 0.0;
    private double stopLossValue = 0.0;
    private double orderPrice = 0.0;
    private Dialog orderEditedDialog;

    private CommunicatorAdapter communicatorAdapter;

    private Dialog alertDialog;

    /**
     * True from onStart or onResume until onDestroy; onPause leaves it set. The Handler shows
     * result dialogs only while it is true.
     */
    public boolean isActive = false;
    /**
     * True between a successful EditOrder call and the first matching confirmation. This keeps the
     * acknowledgement dialog to one per send.
     */
    public boolean isEdited = false;
    /**
     * elapsedRealtime of the last accepted Modify tap. Taps closer together than
     * UtilityClass.CLICK_INTERVAL are dropped.
     */
    private long mLastClickTime = 0;
    /**
     * Listener helper created with the adapter. It is added in onCreate and removed in
     * onBackPressed and onDestroy.
     */
    private CommonEventsClass customLogout;
    private Dialog unableTOConnectConfirmation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView; Android throws if a window feature is requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modify_bracket_order_activity);
        // Binding must follow setContentView so that every @BindView id resolves to an inflated
        // view.
        ButterKnife.bind(this);

        edOrderPrice.setVisibility(View.GONE);
        linearLayoutOrderPrice.setVisibility(View.VISIBLE);
        tvDone.setVisibility(View.VISIBLE);
        tvDone.setText(getResources().getString(R.string.R10857));
        tvDone.setTextColor(getResources().getColor(R.color.blue_200));
        // Both the current application object and its adapter must exist. Otherwise the
        // unable-to-connect dialog is shown, pendingOrder stays null and the order fields below
        // stay empty.
        if(ApplicationConstants.getCurrent()!=null && ApplicationConstants.getCurrent().getAdapter()!=null){
            communicatorAdapter= ApplicationConstants.getCurrent().getAdapter();
            customLogout=new CommonEventsClass(this,communicatorAdapter);
            customLogout.addListener();

            if (getIntent() != null) {
                // The order is fetched by two int extras whose keys are string resources. A
                // missing extra reads as 0.
                pendingOrder = communicatorAdapter.GetPendingOrder(
                        getIntent().getIntExtra(getResources().getString(R.string.R12), 0),
                        getIntent().getIntExtra(getResources().getString(R.string.R70), 0));
            }
        }
        else{
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this,ResourceConstant.CONNECTION_FAILED,ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            // The dialog is shown only if it was returned and is not already visible. The same
            // check is repeated in onModifyClick.
            if(unableTOConnectConfirmation != null && (!unableTOConnectConfirmation.isShowing()))
                unableTOConnectConfirmation.show();
        }
        // Only created here. Registration happens in onResume so it can be paired with
        // unregisterReceiver in onPause.
        networkChangeReceiver = new NetworkChangeReceiver();
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        // Everything in this block needs the order; without it the form keeps its layout defaults.
        if (pendingOrder != null) {
            symbol = (Symbol) pendingOrder.getSymbol();
            txtModifyBracketOrderTitle.setText(symbol.getItemCode());
            edOrderNo.setText(String.valueOf(pendingOrder.getPendingId()));
            edAccountNo.setText(String.valueOf(pendingOrder.getAccountId()));
            if(communicatorAdapter!=null) {
                // The take-profit row is shown only if the account's and the symbol's order types
                // both include Limit and OrderHelper.CanPlaceBuyAndSellOrder accepts the symbol
                // setting. The stop-loss row follows the same rule with Stop.
                EnumSet<AvailableOrderType> accountOrderTypeEnum = pendingOrder.getAccount().getAvailableOrderTypes();
                EnumSet<AvailableOrderType> symbolOrderTypeEnum = symbol.getAvailableOrderType();
                Log.i("Check", "Account OrderType Enum:" + accountOrderTypeEnum);
                Log.i("Check", "Symbol OrderType Enum:" + symbolOrderTypeEnum);


                SymbolSetting symbolSetting = communicatorAdapter.GetSymbolSetting(symbol.getId(), pendingOrder.getAccount().getGroupId());
                if (accountOrderTypeEnum != null && symbolOrderTypeEnum != null && (accountOrderTypeEnum.contains(AvailableOrderType.Limit)) && (symbolOrderTypeEnum.contains(AvailableOrderType.Limit)) && OrderHelper.CanPlaceBuyAndSellOrder(symbolSetting))
                    linearLayoutTakeProfitHolder.setVisibility(View.VISIBLE);
                else
                    linearLayoutTakeProfitHolder.setVisibility(View.INVISIBLE);
                if (accountOrderTypeEnum != null && symbolOrderTypeEnum != null && (accountOrderTypeEnum.contains(AvailableOrderType.Stop)) && (symbol.getAvailableOrderType().contains(AvailableOrderType.Stop)) && OrderHelper.CanPlaceBuyAndSellOrder(symbolSetting))
                    linearLayoutStopLossHolder.setVisibility(View.VISIBLE);
                else
                    linearLayoutStopLossHolder.setVisibility(View.INVISIBLE);

            }
            // An order tied to a bracket (any positive reference id) hides both rows, whatever the
            // order-type checks above decided.
            if (pendingOrder.getReferenceBracketOpenOrderId() > 0) {
                linearLayoutTakeProfitHolder.setVisibility(View.INVISIBLE);
                linearLayoutStopLossHolder.setVisibility(View.INVISIBLE);
            }else
                Log.i("EditLimtit", "ReferenceBracketOpenOrderId is not <=0");
            // The remaining quantity is shown, so a partly filled order is edited on what is left.
            edQuantity.setText(String.valueOf(pendingOrder.getRemainingQuantity()));
            UtilityClass.setEditTextCursorRightPosition(edQuantity);
            edOrderType.setText(pendingOrder.getOrderType().toString());
            // Mode B gets one label and every other mode gets the second one.
            edTradingMode.setText(pendingOrder.getMode() == TradingMode.B ? getResources().getString(R.string.R9) : getResources().getString(R.string.R10));
            edOrderPriceEditLimit.setText(StringHelper.FormatNumber(pendingOrder.getFormatString(), pendingOrder.getOrderPrice()));
            UtilityClass.setEditTextCursorRightPosition(edOrderPriceEditLimit);
            // The current price uses the app-wide thousand-separator flag and the "#,##0" pattern;
            // the timer below refreshes it with the same arguments.
            edCurrentPrice.setText(StringHelper.FormatNumber(pendingOrder.getFormatString(), pendingOrder.getCurrentPrice(), UtilityClass.isThousandSeparatorEnabled,"#,##0"));

            // A stored stop price above zero starts the stop-loss box checked, its field editable
            // and its arrows black. Otherwise the field is cleared and made unfocusable. The
            // check-box listeners are attached later, so these setChecked calls do not run the
            // contingent-price sync and the server's prices are kept.
            if (pendingOrder.getStopPrice() > 0) {
                chStopLoss.setChecked(true);
                edStopLoss.setFocusableInTouchMode(true);
                edStopLoss.setText(StringHelper.FormatNumber(pendingOrder.getFormatString(), pendingOrder.getStopPrice()));
                btnStopLossDownArrow.setBackgroundColor(getResources().getColor(R.color.black));
                btnStopLossUpArrow.setBackgroundColor(getResources().getColor(R.color.black));

            } else {
                edStopLoss.setFocusable(false);
                chStopLoss.setChecked(false);
                edStopLoss.setText("");
            }
            // Same rule for take profit, based on the order's limit price.
            if (pendingOrder.getLimitPrice() > 0) {
                edTakeProfit.setFocusableInTouchMode(true);
                chTakeProfit.setChecked(true);
                edTakeProfit.setText(StringHelper.FormatNumber(pendingOrder.getFormatString(), pendingOrder.getLimitPrice()));
                btnTakeProfitDownArrow.setBackgroundColor(getResources().getColor(R.color.black));
                btnTakeProfitUpArrow.setBackgroundColor(getResources().getColor(R.color.black));
            } else {
                edTakeProfit.setFocusable(false);
                chTakeProfit.setChecked(false);
                edTakeProfit.setText("");
            }

            // Each tick rewrites the current price from pendingOrder, but only while the adapter
            // reports connected. When offline the field keeps its last value. The interval passed
            // is 1000.
            uiTimer = new UITimer(new Runnable() {
                @Override
                public void run() {
                    if(communicatorAdapter!=null && communicatorAdapter.getConnected())
                        edCurrentPrice.setText(StringHelper.FormatNumber(pendingOrder.getFormatString(), pendingOrder.getCurrentPrice(), UtilityClass.isThousandSeparatorEnabled,"#,##0"));
                }
            }, 1000);

            // Quantity takes input only for a plain Limit order that is not part of a bracket. For
            // any other order it stays as shown.
            if (pendingOrder.getOrderType() == OrderType.Limit && pendingOrder.getReferenceBracketOpenOrderId() <= 0) {
                edQuantity.setFocusableInTouchMode(true);
            } else {
                edQuantity.setFocusableInTouchMode(false);
            }
        }
        // The order-price field is made editable whether or not an order was loaded.
        edOrderPriceEditLimit.setFocusableInTouchMode(true);

        // Checking makes the field editable, fills it with a fresh contingent price and darkens
        // the arrows. Unchecking zeroes the stored value, empties and locks the field and greys
        // the arrows.
        chTakeProfit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edTakeProfit.setFocusableInTouchMode(true);
                    SynchContingentPriceCheckBoxUpdate(chTakeProfit);
                    btnTakeProfitDownArrow.setBackgroundColor(getResources().getColor(R.color.black));
                    btnTakeProfitUpArrow.setBackgroundColor(getResources().getColor(R.color.black));

                } else {
                    // The keyboard is hidden only when the stop-loss field cannot take input
                    // either. This way it stays up while the user can still type in that field.
                    if (!edStopLoss.isFocusable()) {
                        UtilityClass.hideKeyboard(EditLimitOrderActivity.this);
                    }
                    takeProfitValue = 0.0;
                    edTakeProfit.setFocusable(false);
                    edTakeProfit.setText("");
                    btnTakeProfitDownArrow.setBackgroundColor(getResources().getColor(R.color.orange_mixed_gray));
                    btnTakeProfitUpArrow.setBackgroundColor(getResources().getColor(R.color.orange_mixed_gray));

                }
            }
        });

        // Mirror of the take-profit listener, for stop loss.
        chStopLoss.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SynchContingentPriceCheckBoxUpdate(chStopLoss);
                    edStopLoss.setFocusableInTouchMode(true);
                    btnStopLossDownArrow.setBackgroundColor(getResources().getColor(R.color.black));
                    btnStopLossUpArrow.setBackgroundColor(getResources().getColor(R.color.black));

                } else {
                    // The keyboard is hidden only if the take-profit field is also locked.
                    if (!edTakeProfit.isFocusable()) {
                        UtilityClass.hideKeyboard(EditLimitOrderActivity.this);
                    }
                    stopLossValue = 0.0;
                    edStopLoss.setText("");
                    edStopLoss.setFocusable(false);
                    btnStopLossDownArrow.setBackgroundColor(getResources().getColor(R.color.orange_mixed_gray));
                    btnStopLossUpArrow.setBackgroundColor(getResources().getColor(R.color.orange_mixed_gray));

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
        // Runs on every return to the foreground, so each registration here has a matching removal
        // in onPause.
        super.onResume();
        try {
            isActive = true;
            if (networkChangeReceiver == null)
                networkChangeReceiver = new NetworkChangeReceiver();
            if (filter == null)
                filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered on each resume and unregistered in onPause, so the receiver is attached
            // only while the screen is in the foreground.
            registerReceiver(networkChangeReceiver, filter);
            if (communicatorAdapter != null) {
                // Each listener is removed before it is added. A resume that finds a listener
                // still attached therefore does not attach a second copy, which would deliver
                // every event twice.
                communicatorAdapter.removeOrderStatusChanged(OrderStatusChangedListener, CommunicatorAdapter.OrderStatusChanged);
                communicatorAdapter.addOrderStatusChanged(OrderStatusChangedListener, CommunicatorAdapter.OrderStatusChanged);

                communicatorAdapter.removePositionStatusChanged(PositionStatusChangedListener, CommunicatorAdapter.PositionStatusChanged);
                communicatorAdapter.addPositionStatusChanged(PositionStatusChangedListener, CommunicatorAdapter.PositionStatusChanged);
            }
            if (uiTimer != null) {
                uiTimer.startUpdates();
            }


        } catch (Exception e) {
            // Any failure while registering is only logged; the screen stays open without live
            // updates.
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Undoes onResume. While paused no status events reach the Handler, so a confirmation that
        // arrives then is not seen and isEdited stays true.
        super.onPause();
        if (communicatorAdapter != null) {
            communicatorAdapter.removeOrderStatusChanged(OrderStatusChangedListener, CommunicatorAdapter.OrderStatusChanged);
            communicatorAdapter.removePositionStatusChanged(PositionStatusChangedListener, CommunicatorAdapter.PositionStatusChanged);
        }
        if (uiTimer != null)
            uiTimer.stopUpdates();
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes the logout listener and clears isActive so that no later Handler message opens a
        // dialog on a destroyed screen.
        super.onDestroy();
        if(customLogout!=null) {
            customLogout.removeListener();
        }
        isActive = false;
    }

    @Override
    public void onBackPressed() {
        // Back also removes the logout listener, so it runs again in onDestroy. The keyboard is
        // hidden before finishing so it does not outlive the screen.
        if(customLogout!=null) {
            customLogout.removeListener();
        }
        UtilityClass.hideKeyboard(EditLimitOrderActivity.this);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The back button in the title bar takes the same path as the system back key.
     */
    @OnClick(R.id.btn_back)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * Acts only while stop loss is checked. The field text is parsed, snapped to the symbol's tick
     * by DoPriceTickCorrection, moved down one tick and written back. For example, with tick 0.25
     * and a corrected value of 10.50, the field shows 10.25.
     */
    @OnClick(R.id.btn_stop_loss_down_arrow)
    void onStopLossDownArrowClick() {
        if (chStopLoss.isChecked()) {
            stopLossValue = SymbolHelper.DoPriceTickCorrection(symbol.getTick(), NumberHelper.TryParseStringToDouble(edStopLoss.getText().toString()), false);
            stopLossValue -= symbol.getTick();
            edStopLoss.setText(StringHelper.FormatNumber(symbol.getFormatString(), stopLossValue));
        }
    }

    /**
     * Same as the down arrow but adds one tick. With tick 0.25 and a corrected value of 10.50, the
     * field shows 10.75.
     */
    @OnClick(R.id.btn_stop_loss_up_arrow)
    void onStopLossUpArrowClick() {
        if (chStopLoss.isChecked()) {
            stopLossValue = SymbolHelper.DoPriceTickCorrection(symbol.getTick(), NumberHelper.TryParseStringToDouble(edStopLoss.getText().toString()), false);
            stopLossValue += symbol.getTick();
            edStopLoss.setText(StringHelper.FormatNumber(symbol.getFormatString(), stopLossValue));
        }
    }

    /**
     * Acts only while take profit is checked. The value is snapped to the tick, raised by one tick
     * and reformatted with the symbol's format string.
     */
    @OnClick(R.id.btn_take_profit_up_arrow)
    void onTakeProfitUpArrowClick() {
        if (chTakeProfit.isChecked()) {
            takeProfitValue = SymbolHelper.DoPriceTickCorrection(symbol.getTick(), NumberHelper.TryParseStringToDouble(edTakeProfit.getText().toString()), false);
            takeProfitValue += symbol.getTick();
            edTakeProfit.setText(StringHelper.FormatNumber(symbol.getFormatString(), takeProfitValue));
        }
    }

    /**
     * Take-profit counterpart of the stop-loss down arrow: snap to the tick, then subtract one
     * tick.
     */
    @OnClick(R.id.btn_take_profit_down_arrow)
    void onTakeProfitDownArrowClick() {
        if (chTakeProfit.isChecked()) {
            takeProfitValue = SymbolHelper.DoPriceTickCorrection(symbol.getTick(), NumberHelper.TryParseStringToDouble(edTakeProfit.getText().toString()), false);
            takeProfitValue -= symbol.getTick();
            edTakeProfit.setText(StringHelper.FormatNumber(symbol.getFormatString(), takeProfitValue));
        }
    }

    /**
     * Tapping the row around the box flips it. This fires the change listener exactly as a tap on
     * the box itself would.
     */
    @OnClick(R.id.ll_takeprofit_checkbox_holder)
    void OnTakeProfitCheckboxHolderClick() {
        if (chTakeProfit.isChecked())
            chTakeProfit.setChecked(false);
        else
            chTakeProfit.setChecked(true);
    }

    /**
     * Same toggle for the stop-loss row.
     */
    @OnClick(R.id.ll_stoploss_checkbox_holder)
    void OnStopLossCheckboxHolderClick() {
        if (chStopLoss.isChecked())
            chStopLoss.setChecked(false);
        else
            chStopLoss.setChecked(true);

    }

    /**
     * Order-price arrows act whether or not any box is checked. The cursor is moved to the end
     * after each rewrite so typing continues after the digits.
     */
    @OnClick(R.id.btn_order_price_up_arrow)
    void onOrderPriceUpArrowClick() {
        orderPrice = SymbolHelper.DoPriceTickCorrection(symbol.getTick(), NumberHelper.TryParseStringToDouble(edOrderPriceEditLimit.getText().toString()), false);
        orderPrice += symbol.getTick();
        edOrderPriceEditLimit.setText(StringHelper.FormatNumber(symbol.getFormatString(), orderPrice));
        UtilityClass.setEditTextCursorRightPosition(edOrderPriceEditLimit);
    }

    @OnClick(R.id.btn_order_price_down_arrow)
    void onOrderPriceDownArrowClick() {
        orderPrice = SymbolHelper.DoPriceTickCorrection(symbol.getTick(), NumberHelper.TryParseStringToDouble(edOrderPriceEditLimit.getText().toString()), false);
        orderPrice -= symbol.getTick();
        edOrderPriceEditLimit.setText(StringHelper.FormatNumber(symbol.getFormatString(), orderPrice));
        UtilityClass.setEditTextCursorRightPosition(edOrderPriceEditLimit);

    }

    @OnClick(R.id.btn_modify)
    void onModifyClick() {
        // Debounce. A second tap within CLICK_INTERVAL of the last accepted one is ignored without
        // touching the button.
        if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // The button stays disabled until a validation failure, an exception or any Handler
        // message turns it back on.
        btnModify.setClickable(false);
        btnModify.setEnabled(false);
        // Connectivity is judged from the current application object, while the request itself
        // uses the adapter captured in onCreate.
        if(ApplicationConstants.getCurrent()!=null && ApplicationConstants.getCurrent().getAdapter()!=null) {
            // Without an order there is no symbol setting to fetch, and the check below then fails
            // on pendingOrder.
            SymbolSetting symbolSetting = pendingOrder == null ? null : communicatorAdapter.GetSymbolSetting(pendingOrder.getSymbol().getId(), pendingOrder.getAccount().getGroupId());
            // The edit is sent only if the order is known, the symbol is tradable and any symbol
            // setting for the account's group allows trading. Otherwise a single alert is shown and nothing is
            // sent.
            if (pendingOrder != null && symbol.getTradable() && (symbolSetting == null || symbolSetting.isAvailableForTrading())) {
                editLimitOrder();
            } else {
                // The button is re-enabled on every path that does not send, so the user can try
                // again.
                btnModify.setClickable(true);
                btnModify.setEnabled(true);
                UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134), UtilityClass.getRelevantString(this, R.string.R1069), getResources().getString(R.string.R167), null, null);
            }
        }
        else{
            btnModify.setClickable(true);
            btnModify.setEnabled(true);
            // Same unable-to-connect dialog as in onCreate, shown only if not already visible.
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this,ResourceConstant.CONNECTION_FAILED,ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if(unableTOConnectConfirmation != null && (!unableTOConnectConfirmation.isShowing()))
                unableTOConnectConfirmation.show();
        }
    }

    private void editLimitOrder() {
        try {
            // Marks the screen active again so that the reply to this send can open its dialog.
            isActive = true;
            // Quantity is checked before price, so the quantity alert wins when both fields are
            // zero or unparseable. Each alert appends " 0" to its resource message.
            if (NumberHelper.TryParseStringToDouble(edQuantity.getText().toString()) > 0) {
                if (NumberHelper.TryParseStringToDouble(edOrderPriceEditLimit.getText().toString()) > 0) {

                    OrderEditInfo editInfo = new OrderEditInfo();
                    editInfo.setOrder(pendingOrder);
                    // The field text is parsed again here rather than reused from orderPrice, so
                    // typed edits made after the last arrow tap are what gets sent.
                    editInfo.setPrice(NumberHelper.TryParseStringToDouble(edOrderPriceEditLimit.getText().toString()));
                    editInfo.setQuantity(NumberHelper.TryParseStringToDouble(edQuantity.getText().toString()));
                    editInfo.setStopLossEnabled(chStopLoss.isChecked());
                    // Stop-loss and take-profit values are sent even when their box is unchecked
                    // (the field is then empty). The paired enabled flags say which of them apply.
                    editInfo.setStopLoss(NumberHelper.TryParseStringToDouble(edStopLoss.getText().toString()));
                    editInfo.setTakeProfitEnabled(chTakeProfit.isChecked());
                    editInfo.setTakeProfit(NumberHelper.TryParseStringToDouble(edTakeProfit.getText().toString()));
                    // The spread is copied unchanged from the loaded order.
                    editInfo.setSpread(pendingOrder.getSpread());

                    // isEdited is set once the request has been sent. It is cleared by the first
                    // confirming status, so the acknowledgement dialog appears at most once per
                    // modify tap.
                    communicatorAdapter.EditOrder(editInfo);
                    isEdited = true;
                } else {
                    btnModify.setClickable(true);
                    btnModify.setEnabled(true);
                    UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134), getResources().getString(R.string.R1035) + " " + "0", getResources().getString(R.string.R167), null, null);
                }
            } else {
                btnModify.setClickable(true);
                btnModify.setEnabled(true);
                UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134), getResources().getString(R.string.R1031) + " " + "0", getResources().getString(R.string.R167), null, null);
            }
        } catch (OrderValidationException by_error) {
            btnModify.setClickable(true);
            btnModify.setEnabled(true);
            final InvalidOrderInfo errorid = by_error.getInfo();
            UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134), InvalidOrderInfoEx.GetErrorMessage(errorid, AppLocalizer.getDefault()), getResources().getString(R.string.R167), null, null);
        } catch (TraderException e) {
            btnModify.setClickable(true);
            btnModify.setEnabled(true);
            // Other trading errors carry an id that the adapter converts to display text.
            String errorMsg = communicatorAdapter.GetString(e.getId());
            UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134), errorMsg, getResources().getString(R.string.R167), null, null);
        } catch (Exception e) {
            // Any other failure is only logged; the button comes back but no alert is shown.
            e.printStackTrace();
            btnModify.setClickable(true);
            btnModify.setEnabled(true);
        }
    }

    // <summary>
    // Check box Take Profit and Stop Loss
    // Synchronize contigent price only when option is ON. Update price based on
    // order request side and order type
    // </summary>
    private void SynchContingentPriceCheckBoxUpdate(CheckBox sender) {

        // The sync needs the order's account. Without it the method returns and the newly enabled
        // field keeps whatever text it had.
        IAccount account = pendingOrder.getAccount();

        if (account == null) {
            return;
        }

        // The local variable hides the field of the same name for the rest of the method.
        ISymbol symbol = (ISymbol) this.symbol;

        if (symbol == null)
            return;
        // A tick of zero or less skips the update entirely, leaving the field unchanged.
        if (symbol.getTick() > 0) {
            BigDecimal tick = BigDecimal.valueOf(symbol.getTick());
            double bid = symbol.getBid();
            double ask = symbol.getAsk();
            OrderType orderType = pendingOrder.getOrderType();
            // The sender's view id selects which field to refill. The listeners call this only
            // right after a box is checked, so the else branches act only if the box was unchecked
            // again in between.
            switch (sender.getId()) {
                case R.id.check_box_stop_loss:
                    if (chStopLoss.isChecked()) {
                        // Stop loss asks for a Stop contingent price. The mode passed is
                        // TradingModeEx.Toggle applied to the order's own mode.
                        stopLossValue = (double) GetContigentPrice(account,
                                symbol, OrderType.Stop,
                                TradingModeEx.Toggle(pendingOrder.getMode()));
                        Log.i(TAG, "SynchContingetPrice:Stop Price Value->"
                                + stopLossValue);
                        edStopLoss.setText(StringHelper.FormatNumber(symbol.getFormatString(),
                                stopLossValue));
                    } else {
                        stopLossValue = 0.0;
                        edStopLoss.setText("");
                    }
                    break;
                case R.id.check_box_take_profit:
                    // Take profit asks for a Limit contingent price, with the same toggled mode as
                    // stop loss.
                    if (chTakeProfit.isChecked()) {
                        takeProfitValue = (double) GetContigentPrice(account,
                                symbol, OrderType.Limit,
                                TradingModeEx.Toggle(pendingOrder.getMode()));
                        Log.i(TAG, "SynchContingetPrice:Take Profit Value->"
                                + takeProfitValue);
                        edTakeProfit.setText(StringHelper.FormatNumber(symbol.getFormatString(),
                                takeProfitValue));

                    } else {
                        takeProfitValue = 0.0;
                        edTakeProfit.setText("");
                    }
                default:
                    break;
            }
        }
    }

    // <summary>
    // Returns Contigent price for symbol and account based on order type and
    // trading mode.
    // </summary>
    // <param name="account">account</param>
    // <param name="symbol">symbol</param>
    // <param name="orderType">order type</param>
    // <param name="tradingMode">trading mode</param>
    // <returns>duble value for order</returns>
    protected double GetContigentPrice(IAccount account, ISymbol symbol,
                                       OrderType orderType, TradingMode tradingMode) {
        // Protected, so a subclass can change how the contingent price is chosen; here the call
        // goes to OrderHelper unchanged.
        return OrderHelper.GetContigentPrice(account, symbol, orderType,
                tradingMode);
    }

    /**
     * Created without a Looper, so it uses the one of the thread that builds the activity, which
     * is the main thread. That lets the listeners below hand off UI work from whatever thread
     * delivers events. Message what 1 carries order-status arguments and what 2 carries
     * position-status arguments.
     */
    private final Handler handlerTest = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                // Every message turns Modify back on, including events for other orders.
                btnModify.setClickable(true);
                btnModify.setEnabled(true);
                if (msg.what == 1) {
                    Log.i(TAG, "Order status change listener");
                    OrderStatusEventArgs args = (OrderStatusEventArgs) msg.obj;
                    if (args != null && args.getOrder() != null) {
                        Order order = args.getOrder();
                        if (pendingOrder != null && order != null) {
                            Log.i("Order Status", "Status------------->"
                                    + args.getStatus());

                            // A Pending or PartiallyFilled status for this order's pending id
                            // counts as acceptance of the edit. Pending ids of zero never match
                            // here.
                            if (order.getPendingId() > 0
                                    && order.getPendingId() == pendingOrder
                                    .getPendingId()
                                    && (args.getStatus() == OrderStatus.Pending || args
                                    .getStatus() == OrderStatus.PartiallyFilled)) {
                                if (isActive) {
                                    UtilityClass
                                            .hideKeyboard(EditLimitOrderActivity.this);
                                    // Only the first confirmation after a send opens the
                                    // acknowledgement. Clearing the flag first keeps a repeated
                                    // status event from reopening it.
                                    if (isEdited) {
                                        isEdited = false;
                                        showAcknowledgementDialog(
                                                EditLimitOrderActivity.this,
                                                getResources().getString(
                                                        R.string.R134),
                                                getResources().getString(
                                                        R.string.R1137));

                                    }
                                }
                            } else if (args.getStatus() == OrderStatus.Rejected
                                    || args.getStatus() == OrderStatus.Cancelled) {
                                if (order.getPendingId() > 0
                                        && order.getPendingId() == pendingOrder
                                        .getPendingId()) {
                                    if (isActive) {
                                        alertDialog = UtilityClass
                                                .showMessageAlertDialog(
                                                        EditLimitOrderActivity.this,
                                                        getResources().getString(
                                                                R.string.R134),
                                                        " #"
                                                                + args.getOrder()
                                                                .getPendingId()
                                                                + " "
                                                                + args.getOrder()
                                                                .getItemCode()
                                                                + " "
                                                                + getResources()
                                                                .getString(
                                                                        R.string.R1141),
                                                        true);
                                        if (alertDialog != null
                                                && !alertDialog.isShowing()) {
                                            alertDialog.show();
                                        }
                                    }

                                } else if (pendingOrder.getPendingId() == 0
                                        && order.getRequestId() == pendingOrder
                                        .getRequestId()) {
                                    if (isActive) {
                                        alertDialog = UtilityClass
                                                .showMessageAlertDialog(
                                                        EditLimitOrderActivity.this,
                                                        getResources().getString(
                                                                R.string.R134),
                                                        " #"
                                                                + args.getOrder()
                                                                .getPendingId()
                                                                + " "
                                                                + args.getOrder()
                                                                .getItemCode()
                                                                + " "
                                                                + getResources()
                                                                .getString(
                                                                        R.string.R1141),
                                                        true);
                                        if (alertDialog != null
                                                && !alertDialog.isShowing()) {
                                            alertDialog.show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (msg.what == 2) {
                    Log.i(TAG, "Position status change listener");
                    PositionStatusEventArgs args = (PositionStatusEventArgs) msg.obj;
                    if (args != null && args.getOrder() != null) {
                        Order order = args.getOrder();

                        Log.i("Position Status", "Status------------->"
                                + args.getStatus());

                        // An OrderEdited position status for the same pending id is the second way
                        // an edit is confirmed, subject to the same isActive and isEdited checks.
                        if (order != null && pendingOrder != null
                                && order.getPendingId() > 0
                                && order.getPendingId() == pendingOrder.getPendingId()
                                && args.getStatus() == OrderStatus.OrderEdited) {
                            if (isActive) {
                                UtilityClass
                                        .hideKeyboard(EditLimitOrderActivity.this);
                                if (isEdited) {
                                    isEdited = false;
                                    showAcknowledgementDialog(
                                            EditLimitOrderActivity.this,
                                            getResources().getString(R.string.R134),
                                            getResources().getString(R.string.R1137));
                                }
                            }
                        }

                    }
                }
            } catch (Exception e) {
                // Any failure while handling an event is only logged, so one bad event does not
                // stop later ones from being handled.
                e.printStackTrace();
            }
        }
    };
    /**
     * Expects OrderStatusEventArgs and forwards them as what 1. obtainMessage draws from the
     * shared message pool, and sendMessage queues the work for the Handler's thread.
     */
    private GenericEventListener OrderStatusChangedListener = new GenericEventListener() {

        @Override
        public void eventTriggered(Object sender, Event e) {
            Log.i("ModifyBracketOrder", "OrderStatusChangedListener");
            OrderStatusEventArgs args = (OrderStatusEventArgs) e;

            Message msg = handlerTest.obtainMessage();
            msg.what = 1;
            msg.obj = args;
            handlerTest.sendMessage(msg);
        }

    };
    /**
     * Expects PositionStatusEventArgs and forwards them to the Handler as what 2.
     */
    private GenericEventListener PositionStatusChangedListener = new GenericEventListener() {

        @Override
        public void eventTriggered(Object sender, Event e) {
            Log.i("ModifyBracketOrder", "PositionStatusChangedListener");
            PositionStatusEventArgs args = (PositionStatusEventArgs) e;

            Message msg = handlerTest.obtainMessage();
            msg.what = 2;
            msg.obj = args;
            handlerTest.sendMessage(msg);
        }

    };

    // Order Alert dialog
    public void showAcknowledgementDialog(Context applicationContext,
                                          String title, String message) {

        // An acknowledgement that is already on screen is kept, so confirmations arriving by both
        // order and position events produce a single dialog.
        if (orderEditedDialog != null && orderEditedDialog.isShowing()) {
            return;
        }
        // The dialog reuses the logout-confirmation layout, themed through a ContextThemeWrapper
        // around the given context.
        orderEditedDialog = new Dialog(new ContextThemeWrapper(
                applicationContext, R.style.Theme_Holo_Light_Dialog_MinWidth));

        orderEditedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        orderEditedDialog.setContentView(R.layout.logout_confirmation_dialog);
        TextView txtmessage = ButterKnife.findById(orderEditedDialog,
                R.id.message_content);
        TextView btnYesButton = ButterKnife.findById(orderEditedDialog,
                R.id.yesButton);
        TextView btnNoButton = ButterKnife.findById(orderEditedDialog,
                R.id.noButton);
        TextView txtTitle = ButterKnife.findById(orderEditedDialog,
                R.id.message_title);
        txtmessage.setText(message);
        txtTitle.setText(title);
        // Only one button is used: No is hidden and Yes gets the acknowledgement label.
        btnNoButton.setVisibility(View.GONE);
        btnYesButton.setText(txtmessage.getResources().getString(
                R.string.R167));
        btnYesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming clears the shared selected item in WorkingAdapter, then closes the
                // dialog and this screen with the same slide animation as back.
                WorkingAdapter.mSelectedItem = null;
                orderEditedDialog.dismiss();
                finish();
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        });
        // Not cancelable, so back or an outside tap does not dismiss it; only the button closes
        // it, and that also finishes the screen.
        orderEditedDialog.setCancelable(false);
        orderEditedDialog.show();
    }
}
