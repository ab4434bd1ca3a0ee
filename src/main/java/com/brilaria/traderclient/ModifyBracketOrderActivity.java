/*
 * Android screen for editing the stop-loss and take-profit legs of an existing open order.
 * onCreate looks the order up through the shared communicator adapter using two integer intent
 * extras, fills the read-only fields, shows each leg's panel only when the account, the symbol and
 * the symbol settings allow it, and wires checkboxes, arrow buttons and text watchers that
 * recompute each leg's pip distance and profit/loss. OnModifyClick checks that the symbol is
 * tradable, then EditBracketOrderDetails sends a BracketOrderEditInfo to the adapter. Order and
 * position status events are posted to a Handler that reports a rejection or cancellation, or
 * confirms a finished edit and closes the screen. Event listeners, the network receiver and the
 * one-second refresh timer are attached in onResume and detached in onPause.
 */
package com.brilaria.traderclient;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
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
import fenroNix.Trading.Trade.BracketOrderEditInfo;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.InvalidOrderInfo;
import fenroNix.Trading.Trade.InvalidOrderInfoEx;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderStatus;
import fenroNix.Trading.Trade.OrderStatusEventArgs;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.PositionStatusEventArgs;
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

import java.math.BigDecimal;
import java.util.EnumSet;

/**
 * Most members depend on openOrder and symbol. Both stay null when the adapter was unavailable or
 * the lookup found nothing, so most handlers check for null before doing any work.
 */
public class ModifyBracketOrderActivity extends AppBaseActivity {

    /**
     * Field Declaration
     */
    private String TAG = ModifyBracketOrderActivity.class.getSimpleName();

    /**
     * Order being edited, fetched once in onCreate. When it is null the detail fields are never
     * filled and the refresh timer is never created.
     */
    private OpenOrder openOrder;
    /**
     * Symbol of openOrder, cast to the concrete Symbol type. It supplies the tick size, format
     * string, bid/ask and tradable flag for the arrow buttons, the contingent price sync and the
     * modify check.
     */
    private Symbol symbol;

    /**
     * unableTOConnectConfirmation appears when no adapter is available, alertDialog reports a
     * rejected or cancelled order, and orderEditedDialog confirms an edit.
     * showAcknowledgementDialog checks orderEditedDialog so it never stacks a second copy.
     */
    private Dialog unableTOConnectConfirmation, alertDialog, orderEditedDialog;

    /**
     * Registered with filter in onResume and unregistered in onPause, so it only receives
     * broadcasts while the screen is in the foreground.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter filter;

    /**
     * Listener helper added in onCreate when an adapter exists and removed in onDestroy.
     */
    private CommonEventsClass customLogout;
    private CommunicatorAdapter communicatorAdapter;

    /**
     * Refreshes the current price and unrealised P/L every 1000 ms. Started in onResume and
     * stopped in onPause; it exists only when an order was found.
     */
    private UITimer uiTimer;

    // Butter knife widget declaration
    @BindView(R.id.btn_title_left)
    Button tvDone;
    @BindView(R.id.txt_label_account_id)
    TextView txtLabelAccountId;
    @BindView(R.id.tv_title_content)
    TextView txtModifyBracketOrderTitle;
    @BindView(R.id.ed_order_number)
    EditText edOrderNo;
    @BindView(R.id.ed_account_number)
    EditText edAccountNo;
    @BindView(R.id.ed_quantity)
    EditText edQuantity;
    @BindView(R.id.ed_order_type)
    EditText edOrderType;
    @BindView(R.id.ed_trading_mode)
    EditText edTradingMode;
    @BindView(R.id.ed_order_price)
    EditText edOrderPrice;
    @BindView(R.id.ed_current_price)
    EditText edCurrentPrice;
    @BindView(R.id.ed_pl)
    EditText editPL;

    /**
     * Stop-loss panel. Shown only when both the account and the symbol offer Stop orders and the
     * settings allow buy and sell orders. Otherwise it is INVISIBLE rather than GONE, so the
     * layout keeps its space.
     */
    @BindView(R.id.linearLayoutStopLossHolder)
    LinearLayout linearLayoutStopLossHolder;
    @BindView(R.id.ll_stoploss_checkbox_holder)
    LinearLayout linearLayoutSLCheckboxHolder;
    @BindView(R.id.check_box_stop_loss)
    CheckBox chStopLoss;
    @BindView(R.id.btn_stop_loss_down_arrow)
    ImageButton btnStopLossDownArrow;
    @BindView(R.id.btn_stop_loss_up_arrow)
    ImageButton btnStopLossUpArrow;
    @BindView(R.id.ed_stop_loss_value)
    EditText edStopLoss;

    /**
     * Take-profit panel, shown under the same rules as the stop-loss panel but keyed on Limit
     * order types.
     */
    @BindView(R.id.linearLayoutTakeProfitHolder)
    LinearLayout linearLayoutTakeProfitHolder;
    @BindView(R.id.ll_takeprofit_checkbox_holder)
    LinearLayout linearLayoutTPCheckboxHolder;
    @BindView(R.id.check_box_take_profit)
    CheckBox chTakeProfit;
    @BindView(R.id.btn_take_profit_down_arrow)
    ImageButton btnTakeProfitDownArrow;
    @BindView(R.id.btn_take_profit_up_arrow)
    ImageButton btnTakeProfitUpArrow;
    @BindView(R.id.ed_take_profit_value)
    EditText edTakeProfit;
    @BindView(R.id.btn_modify)
    Button btnModify;

    /**
     * Pip and P/L readouts for each leg, written by UpdateStopLossPipPL and UpdateTakeProfitPipPL.
     * They start at "0".
     */
    @BindView(R.id.ed_stoploss_pip)
    EditText editStopLossPip;
    @BindView(R.id.ed_stoploss_pl)
    EditText editStopLossPl;
    @BindView(R.id.ed_takeprofit_pip)
    EditText editTakeProfitPip;
    @BindView(R.id.ed_takeprofit_pl)
    EditText editTakeProfitPl;

    // Layouts for PL Pip enable/disable
    @BindView(R.id.linear_stoploss_pip_pl_holder)
    LinearLayout linearStopLossPipPlHolder;
    @BindView(R.id.linear_takeprofit_pip_pl_holder)
    LinearLayout linearTakeProfitPipPlHolder;
    @BindView(R.id.linear_pl_holder)
    LinearLayout linearPLHolder;

    /**
     * Last price set by an arrow button or by the contingent price sync for each leg, reset to 0
     * when its checkbox is cleared. EditBracketOrderDetails parses the edit boxes instead, so
     * these values only feed the arrow arithmetic and the logs.
     */
    private double takeProfitValue = 0.00, stopLossValue =  0.00;

    /**
     * Set true in onStart, onResume and on submission, and false only in onDestroy. The handler
     * shows dialogs only while it is true.
     */
    public boolean isActive = false;
    /**
     * True from a submission until the first matching OrderEdited event or a failure. It gates the
     * acknowledgement dialog, so an OrderEdited event not caused by this screen's own submission
     * closes nothing.
     */
    public boolean isModified = false;
    /**
     * elapsedRealtime of the last accepted modify click. Starting at 0 lets the first click
     * through.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modify_bracket_order_activity);
        // Binding must follow setContentView; before it, every @BindView field is null.
        ButterKnife.bind(this);
        tvDone.setVisibility(View.VISIBLE);
        tvDone.setText(getResources().getString(R.string.R10857));
        tvDone.setTextColor(getResources().getColor(R.color.blue_200));
        txtLabelAccountId.setText(UtilityClass.getRelevantString(this, R.string.R12));
        networkChangeReceiver = new NetworkChangeReceiver();
        // Uses the same action string as ConnectivityManager.CONNECTIVITY_ACTION, which onResume
        // falls back to if filter is ever null.
        filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

        /** To check null for CurrentActivity **/
        if (ApplicationConstants.getCurrent() != null
                && ApplicationConstants.getCurrent().getAdapter() != null) {
            // The adapter is shared application-wide and is read once here. Later handlers use
            // this cached reference.
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();

            /** Custom Event Initialization **/
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();

            /**
             * Available current open order based on pending order id and account id.
             * */
            if (getIntent() != null) {
                // Two integer extras, keyed by string resources and defaulting to 0 when absent,
                // identify the order to fetch. The result may be null, and the block below checks
                // for that.
                openOrder = communicatorAdapter.
                        GetOpenOrder(getIntent().getIntExtra(getResources().getString(R.string.R12), 0),
                                getIntent().getIntExtra(getResources().getString(R.string.R75), 0));
            }
        } else {
            // Without an adapter, only the relogin prompt appears. openOrder stays null, so the
            // rest of onCreate only sets defaults and attaches listeners.
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(ModifyBracketOrderActivity.this,
                    ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                unableTOConnectConfirmation.show();
            }
        }

        // Both pip/P/L rows are visible from the start and hold "0" until a checked leg fills
        // them.
        linearStopLossPipPlHolder.setVisibility(View.VISIBLE);
        linearTakeProfitPipPlHolder.setVisibility(View.VISIBLE);

        // Initially setting the value to 0.
        editTakeProfitPip.setText("0");
        editStopLossPip.setText("0");
        editStopLossPl.setText("0");
        editTakeProfitPl.setText("0");

        /**
         * To bind current open order related(modify selected order) details.
         **/
        if (openOrder != null) {
            // The cast assumes the order's symbol is the concrete Symbol class. getItemCode
            // becomes the screen title.
            symbol = (Symbol) openOrder.getSymbol();
            txtModifyBracketOrderTitle.setText(symbol.getItemCode());
            edOrderNo.setText(String.valueOf(openOrder.getOrderId()));
            edAccountNo.setText(String.valueOf(openOrder.getAccountId()));

            /** To check take profit and stop loss visibility **/
            if (communicatorAdapter != null) {
                // Raw EnumSets from the account and the symbol. Either may be null, which is why
                // both visibility tests check them first.
                EnumSet accountEnum = openOrder.getAccount().getAvailableOrderTypes();
                EnumSet symbolEnum = symbol.getAvailableOrderType();

                Log.i("Check", "Account OrderType Enum:" + accountEnum);
                Log.i("Check", "Symbol OrderType Enum:" + symbolEnum);

                // Settings are looked up by symbol id and the account's group id, then handed to
                // CanPlaceBuyAndSellOrder for both legs.
                SymbolSetting settings = communicatorAdapter.GetSymbolSetting(
                        symbol.getId(),
                        openOrder.getAccount().getGroupId());

                // Example: with the account offering {Limit, Stop} and the symbol offering only
                // {Stop}, and the settings passing, take profit is hidden and stop loss is shown.
                if (accountEnum != null
                        && symbolEnum != null
                        && accountEnum.contains(AvailableOrderType.Limit)
                        && symbolEnum.contains(AvailableOrderType.Limit)
                        && OrderHelper.CanPlaceBuyAndSellOrder(settings)) {

                    // Take Profit
                    linearLayoutTakeProfitHolder.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutTakeProfitHolder.setVisibility(View.INVISIBLE);
                }
                if (accountEnum != null
                        && symbolEnum != null
                        && accountEnum.contains(AvailableOrderType.Stop)
                        && symbol.getAvailableOrderType().contains(AvailableOrderType.Stop)
                        && OrderHelper.CanPlaceBuyAndSellOrder(settings)) {

                    // Stop Loss
                    linearLayoutStopLossHolder.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutStopLossHolder.setVisibility(View.INVISIBLE);
                }
            }

            edQuantity.setText(String.valueOf(openOrder.getQuantity()));
            edOrderType.setText(openOrder.getOrderType().toString());
            // Trading mode B shows one label; any other mode shows the other.
            edTradingMode.setText(openOrder.getMode() == TradingMode.B ? getResources().getString(R.string.R9) : getResources().getString(R.string.R10));
            // Prices use the order's own format string, honouring the global thousand-separator
            // switch and passing "#,##0" as the pattern argument.
            edOrderPrice.setText(StringHelper.FormatNumber(openOrder.getFormatString(), openOrder.getOrderPrice(), UtilityClass.isThousandSeparatorEnabled,"#,##0"));
            edCurrentPrice.setText(StringHelper.FormatNumber(openOrder.getFormatString(), openOrder.getCurrentPrice(), UtilityClass.isThousandSeparatorEnabled,"#,##0"));

            linearPLHolder.setVisibility(View.VISIBLE);
            // Unrealised P/L is shown with two decimals, trimmed of padding. The timer rewrites it
            // every second.
            editPL.setText(StringHelper.formatAmountValue(openOrder.getUnrealisedPl(), "#,##0.00").trim());

            /**
             * Update stop loss related information (data binding).
             **/
            if (openOrder.getStopPrice() > 0) {
                edStopLoss.setFocusableInTouchMode(true);
                chStopLoss.setChecked(true);
                edStopLoss.setText(StringHelper.FormatNumber(openOrder.getFormatString(), openOrder.getStopPrice()));

                // Calling Calculation Methods
                UpdateStopLossPipPL(StringHelper.FormatNumber(openOrder.getFormatString(), openOrder.getStopPrice()));

                btnStopLossDownArrow.setBackgroundColor(getResources().getColor(R.color.black));
                btnStopLossUpArrow.setBackgroundColor(getResources().getColor(R.color.black));
            } else {
                // With no stop price, the box is made unfocusable so it cannot be typed in until
                // the checkbox is ticked.
                edStopLoss.setFocusable(false);
                chStopLoss.setChecked(false);
                edStopLoss.setText("");
            }

            /**
             * Update take profit related information (data binding).
             **/
            if (openOrder.getLimitPrice() > 0) {

                edTakeProfit.setFocusableInTouchMode(true);
                chTakeProfit.setChecked(true);
                edTakeProfit.setText(StringHelper.FormatNumber(openOrder.getFormatString(), openOrder.getLimitPrice()));

                // Calling Calculation Methods
                UpdateTakeProfitPipPL(StringHelper.FormatNumber(openOrder.getFormatString(), openOrder.getLimitPrice()));

                btnTakeProfitDownArrow.setBackgroundColor(getResources().getColor(R.color.black));
                btnTakeProfitUpArrow.setBackgroundColor(getResources().getColor(R.color.black));
            } else {
                edTakeProfit.setFocusable(false);
                chTakeProfit.setChecked(false);
                edTakeProfit.setText("");
            }

            // Each tick updates only the P/L and current price, and only while the adapter reports
            // a connection. Offline ticks leave the last values on screen.
            uiTimer = new UITimer(new Runnable() {
                @Override
                public void run() {
                    if (communicatorAdapter != null && communicatorAdapter.getConnected()) {
                        if (openOrder != null) {
                            editPL.setText(StringHelper.formatAmountValue(openOrder.getUnrealisedPl(), "#,##0.00").trim());
                            edCurrentPrice.setText(StringHelper.FormatNumber(openOrder.getFormatString(), openOrder.getCurrentPrice(), UtilityClass.isThousandSeparatorEnabled,"#,##0"));
                        }
                    }
                }
            }, 1000);
        }

        /**
         * To enable the Take profits contingent order with order check from orderhelper class
         */
        chTakeProfit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Ticking the box first replaces the text with a freshly computed contingent
                // price, then makes the box editable and darkens the arrows.
                if (b) {
                    SynchContingentPriceCheckBoxUpdate(chTakeProfit);

                    edTakeProfit.setFocusableInTouchMode(true);
                    btnTakeProfitDownArrow.setBackgroundColor(getResources().getColor(R.color.black));
                    btnTakeProfitUpArrow.setBackgroundColor(getResources().getColor(R.color.black));
                } else {
                    // The keyboard is hidden only when the stop box is also not editable, so it
                    // stays open if the other leg may still be in use.
                    if (!edStopLoss.isFocusable()) {
                        UtilityClass.hideKeyboard(ModifyBracketOrderActivity.this);
                    }
                    // Unticking zeroes the arrow value and locks the box, but leaves its text,
                    // which EditBracketOrderDetails still parses; the unchecked flag is sent
                    // alongside it.
                    takeProfitValue = 0;
                    edTakeProfit.setFocusable(false);
                    btnTakeProfitDownArrow.setBackgroundColor(getResources().getColor(R.color.orange_mixed_gray));
                    btnTakeProfitUpArrow.setBackgroundColor(getResources().getColor(R.color.orange_mixed_gray));
                }
            }
        });

        /**
         * To enable the StopLoss contingent order with order check from orderhelper class
         */
        chStopLoss.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Mirrors the take-profit listener for the stop leg.
                if (b) {
                    SynchContingentPriceCheckBoxUpdate(chStopLoss);

                    edStopLoss.setFocusableInTouchMode(true);
                    btnStopLossDownArrow.setBackgroundColor(getResources().getColor(R.color.black));
                    btnStopLossUpArrow.setBackgroundColor(getResources().getColor(R.color.black));
                } else {
                    // The keyboard is hidden only when the take-profit box is also not editable.
                    if (!edTakeProfit.isFocusable()) {
                        UtilityClass.hideKeyboard(ModifyBracketOrderActivity.this);
                    }
                    stopLossValue = 0;
                    edStopLoss.setFocusable(false);
                    btnStopLossDownArrow.setBackgroundColor(getResources().getColor(R.color.orange_mixed_gray));
                    btnStopLossUpArrow.setBackgroundColor(getResources().getColor(R.color.orange_mixed_gray));
                }
            }
        });

        // Calling Calculation Methods
        edStopLoss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every change, whether typed or set by arrows or sync. A RuntimeException
            // from parsing or calculation is logged so a half-typed price cannot crash the screen.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    // Calling Calculation Methods
                    UpdateStopLossPipPL(s.toString());

                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the caret to the end after every change, including the setText calls from
                // the arrows and the sync.
                edStopLoss.setSelection(edStopLoss.getText().length());
            }
        });

        // Calling Calculation Methods
        edTakeProfit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The same recompute-on-change handling for the take-profit box.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    // Calling Calculation Methods
                    UpdateTakeProfitPipPL(s.toString());

                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the caret at the end of the take-profit text.
                edTakeProfit.setSelection(edTakeProfit.getText().length());
            }
        });
    }

    /**
     * Used to calculate the TakeProfitPip and TakeProfitPl
     */
    private void UpdateTakeProfitPipPL(String SystemPrice) {
        // Does nothing without an order or while the leg is unchecked, so the readouts keep their
        // last values. Distance is measured from the order price, not the current price.
        if (openOrder != null) {
            if (chTakeProfit.isChecked()) {
                // Text that fails to parse falls back to NumberHelper's default instead of
                // throwing.
                double orderprice = NumberHelper.TryParseDoubleOrDefault(SystemPrice.toString());
                // The absolute difference ignores direction, so a target equally far above or
                // below the order price gives the same pip count; only the P/L carries the sign.
                double pip = Math.abs(openOrder.getOrderPrice() - orderprice);
                // Example: order price 1.2500, entered 1.2550, price tick 0.0001 gives 0.0050 /
                // 0.0001 = 50.00 pips. A zero tick falls back to the raw price difference so the
                // division never happens.
                double AFTPip = (openOrder.getSymbol().getPriceTick() != 0) ? (pip / openOrder.getSymbol().getPriceTick()) : (pip);
                editTakeProfitPip.setText(StringHelper.formatAmountValue(AFTPip, "#,##0.00"));

                TradingMode tradingMode = openOrder.getMode();

                // Floating P/L as if the position closed at the entered price, from the order
                // price, quantity and mode. It is then converted to the account currency before
                // display.
                double floatPl = OrderHelper.CalculateFloatingPL(openOrder.getSymbol(), tradingMode, openOrder.getQuantity(), openOrder.getOrderPrice(), orderprice);
                double takeProfitPL = OrderHelper.CurrencyConversion(openOrder.getAccount(), floatPl);
                editTakeProfitPl.setText(StringHelper.formatAmountValue(takeProfitPL, "#,##0.00"));
                edTakeProfit.setSelection(edTakeProfit.getText().length());
            }
        }
    }

    /**
     * Used to calculate the StopLossPip and StopLossPl
     */
    private void UpdateStopLossPipPL(String SystemPrice) {
        // Same calculation as UpdateTakeProfitPipPL, applied to the stop-loss box and its
        // readouts.
        if (openOrder != null) {
            if (chStopLoss.isChecked()) {
                double orderprice = NumberHelper.TryParseDoubleOrDefault(SystemPrice);
                double pip = Math.abs(openOrder.getOrderPrice() - orderprice);

                // Example: order price 100.00, stop 98.50, tick 0.25 gives 1.50 / 0.25 = 6.00
                // pips. With a zero tick the raw 1.50 is shown.
                double AFTPip = (openOrder.getSymbol().getPriceTick() != 0) ? (pip / openOrder.getSymbol().getPriceTick()) : (pip);
                editStopLossPip.setText(StringHelper.formatAmountValue(AFTPip, "#,##0.00"));

                TradingMode tradingMode = openOrder.getMode();

                // The P/L for the stop price comes from the same helpers as take profit, so its
                // sign depends on the order's mode and which side of the order price the stop
                // sits.
                double floatPl = OrderHelper.CalculateFloatingPL(openOrder.getSymbol(), tradingMode, openOrder.getQuantity(), openOrder.getOrderPrice(), orderprice);
                double takeProfitPL = OrderHelper.CurrencyConversion(openOrder.getAccount(), floatPl);
                editStopLossPl.setText(StringHelper.formatAmountValue(takeProfitPL, "#,##0.00"));
                edStopLoss.setSelection(edStopLoss.getText().length());
            }
        }
    }

    /**
     * Override method performed onStart event
     */
    @Override
    protected void onStart() {
        // Marks the screen as visible so handler dialogs may appear.
        super.onStart();
        isActive = true;
    }

    /**
     * Override method performed onResume event
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Any failure while re-attaching is logged, so resume does not crash. A failed step leaves
        // later registrations undone.
        try {
            isActive = true;
            // Recreates the receiver and filter if they are missing, because onPause unregisters
            // on every pause.
            if (networkChangeReceiver == null) {
                networkChangeReceiver = new NetworkChangeReceiver();
            }

            if (filter == null) {
                filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            }
            registerReceiver(networkChangeReceiver, filter);

            if (communicatorAdapter != null) {
                /** To update order status change event. **/
                communicatorAdapter.removeOrderStatusChanged(OrderStatusChangedListener,
                        CommunicatorAdapter.OrderStatusChanged);
                communicatorAdapter.addOrderStatusChanged(OrderStatusChangedListener,
                        CommunicatorAdapter.OrderStatusChanged);

                /** To update position status change event. **/
                communicatorAdapter.removePositionStatusChanged(PositionStatusChangedListener,
                        CommunicatorAdapter.PositionStatusChanged);
                communicatorAdapter.addPositionStatusChanged(PositionStatusChangedListener,
                        CommunicatorAdapter.PositionStatusChanged);
            }

            // Starts refreshing only when an order was found.
            if (uiTimer != null) {
                uiTimer.startUpdates();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Override method performed onPause event
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Detaches both listeners so no status events are queued to the handler while the screen
        // is in the background.
        if (communicatorAdapter != null) {
            /** To update order status change event. **/
            communicatorAdapter.removeOrderStatusChanged(OrderStatusChangedListener,
                    CommunicatorAdapter.OrderStatusChanged);

            /** To update position status change event. **/
            communicatorAdapter.removePositionStatusChanged(PositionStatusChangedListener,
                    CommunicatorAdapter.PositionStatusChanged);
        }

        if (uiTimer != null) {
            uiTimer.stopUpdates();
        }

        // Pairs with registerReceiver in onResume.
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
        super.onDestroy();
        // The only place isActive becomes false, so dialogs stay allowed between onPause and
        // onDestroy.
        isActive = false;

        // Pairs with addListener in onCreate; skipped when no adapter was available there.
        if (customLogout != null)
            customLogout.removeListener();
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before finishing so it does not stay over the previous screen.
        UtilityClass.hideKeyboard(ModifyBracketOrderActivity.this);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The right-hand title button behaves exactly like the system back key.
     */
    @OnClick(R.id.btn_title_right)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.btn_stop_loss_down_arrow)
    void OnStopLossDownArrowClick() {

        // Works only while the leg is checked. It snaps the typed price to the symbol's tick via
        // SymbolHelper, subtracts one tick and writes the result back, which fires the watcher to
        // refresh pip and P/L. Example: with tick 0.25 and a snapped price of 10.25, the box
        // becomes 10.00.
        if (chStopLoss.isChecked() && symbol != null) {
            stopLossValue = SymbolHelper.DoPriceTickCorrection(symbol.getTick(), NumberHelper.TryParseStringToDouble(edStopLoss.getText().toString()), false);
            stopLossValue -= symbol.getTick();
            edStopLoss.setText(StringHelper.FormatNumber(symbol.getFormatString(), stopLossValue));
        }
    }

    @OnClick(R.id.btn_stop_loss_up_arrow)
    void OnStopLossUpArrowClick() {
        // The same snapping as the down arrow, then one tick is added. Example: with tick 0.25 and
        // a snapped price of 10.25, the box becomes 10.50.
        if (chStopLoss.isChecked() && symbol != null) {
            stopLossValue = SymbolHelper.DoPriceTickCorrection(symbol.getTick(), NumberHelper.TryParseStringToDouble(edStopLoss.getText().toString()), false);
            stopLossValue += symbol.getTick();
            edStopLoss.setText(StringHelper.FormatNumber(symbol.getFormatString(), stopLossValue));
        }
    }

    @OnClick(R.id.btn_take_profit_up_arrow)
    void OnTakeProfitUpArrowClick() {
        // Take-profit up arrow: snaps to the tick and adds one tick, only while take profit is
        // checked.
        if (chTakeProfit.isChecked() && symbol != null) {
            takeProfitValue = SymbolHelper.DoPriceTickCorrection(symbol.getTick(), NumberHelper.TryParseStringToDouble(edTakeProfit.getText().toString()), false);
            takeProfitValue += symbol.getTick();
            edTakeProfit.setText(StringHelper.FormatNumber(symbol.getFormatString(), takeProfitValue));
        }
    }

    @OnClick(R.id.btn_take_profit_down_arrow)
    void OnTakeProfitDownArrowClick() {
        // Take-profit down arrow: snaps to the tick and subtracts one tick, only while take profit
        // is checked.
        if (chTakeProfit.isChecked() && symbol != null) {
            takeProfitValue = SymbolHelper.DoPriceTickCorrection(symbol.getTick(), NumberHelper.TryParseStringToDouble(edTakeProfit.getText().toString()), false);
            takeProfitValue -= symbol.getTick();
            edTakeProfit.setText(StringHelper.FormatNumber(symbol.getFormatString(), takeProfitValue));
        }
    }

    @OnClick(R.id.ll_takeprofit_checkbox_holder)
    void OnTakeProfitCheckboxHolderClick() {
        // Tapping the whole row flips the checkbox, which fires its listener exactly as a direct
        // tap would.
        if (chTakeProfit.isChecked()) {
            chTakeProfit.setChecked(false);
        } else {
            chTakeProfit.setChecked(true);
        }
    }

    @OnClick(R.id.ll_stoploss_checkbox_holder)
    void OnStopLossCheckboxHolder() {
        // Row tap for the stop-loss checkbox, with the same effect as tapping the box itself.
        if (chStopLoss.isChecked()) {
            chStopLoss.setChecked(false);
        } else {
            chStopLoss.setChecked(true);
        }
    }

    @OnClick(R.id.btn_modify)
    void OnModifyClick() {

        // To disable the multiple order.
        if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL) {
            return;
        }

        mLastClickTime = SystemClock.elapsedRealtime();
        // The button stays disabled until a failure path, any message reaching the handler, or a
        // submission with neither leg checked re-enables it.
        btnModify.setClickable(false);
        btnModify.setEnabled(false);
        if (ApplicationConstants.getCurrent() != null
                && ApplicationConstants.getCurrent().getAdapter() != null) {
            /**
             * Order is allowed to modify only if the symbol is tradable
             * and available for trading.
             * */

            SymbolSetting settings = openOrder == null ? null : communicatorAdapter.GetSymbolSetting(
                    openOrder.getSymbol().getId(),
                    openOrder.getAccount().getGroupId());
            // Editing is refused without an open order, or unless the symbol is tradable and any
            // group settings allow trading.
            if (openOrder == null || !symbol.getTradable() || (settings != null && !settings.isAvailableForTrading())) {
                // The button is re-enabled before the alert so the user can try again later.
                btnModify.setClickable(true);
                btnModify.setEnabled(true);

                UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134),
                        UtilityClass.getRelevantString(this, R.string.R1069),
                        getResources().getString(R.string.R167), null, null);

            } else {
                // All checks passed, so the edit is submitted.
                EditBracketOrderDetails();
            }
        } else {
            // Without an adapter, the button is unlocked and the relogin prompt is shown instead
            // of submitting.
            btnModify.setClickable(true);
            btnModify.setEnabled(true);

            unableTOConnectConfirmation = UtilityClass.
                    showUnableTOConnect(ModifyBracketOrderActivity.this,
                            ResourceConstant.CONNECTION_FAILED,
                            ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);

            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                unableTOConnectConfirmation.show();
            }
        }
    }

    /**
     * Perform edit bracket order details if everything is ok.
     */
    private void EditBracketOrderDetails() {
        try {
            isActive = true;
            // isModified is set before sending so an OrderEdited event triggered by this
            // submission is recognised by the handler.
            isModified = true;

            BracketOrderEditInfo bracketOrderEditInfo = new BracketOrderEditInfo();
            bracketOrderEditInfo.setOrder(openOrder);
            bracketOrderEditInfo.setTakeProfitEnabled(chTakeProfit.isChecked());
            // Both prices are parsed from the boxes whether or not their leg is checked; the
            // enabled flags are sent alongside them.
            bracketOrderEditInfo.setTakeProfit(NumberHelper.TryParseStringToDouble(edTakeProfit.getText().toString()));
            bracketOrderEditInfo.setStopLossEnabled(chStopLoss.isChecked());
            bracketOrderEditInfo.setStopLoss(NumberHelper.TryParseStringToDouble(edStopLoss.getText().toString()));

            // Failures surface as exceptions. Validation errors carry an InvalidOrderInfo that is
            // turned into a localized message, and trader errors carry an id the adapter maps to
            // text.
            communicatorAdapter.EditBracketOrder(bracketOrderEditInfo);

            // Re-enable the modify button when neither take profit nor stop loss is enabled.
            if (!chTakeProfit.isChecked() && !chStopLoss.isChecked()) {
                btnModify.setClickable(true);
                btnModify.setEnabled(true);
            }
        } catch (OrderValidationException orderValidationException) {
            // Each failure path clears isModified and unlocks the button, so a later OrderEdited
            // event is not mistaken for this attempt.
            isModified = false;
            btnModify.setClickable(true);
            btnModify.setEnabled(true);

            InvalidOrderInfo info = orderValidationException.getInfo();
            UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134),
                    InvalidOrderInfoEx.GetErrorMessage(info, AppLocalizer.getDefault()),
                    getResources().getString(R.string.R167), null, null);
        } catch (TraderException traderException) {
            isModified = false;
            btnModify.setClickable(true);
            btnModify.setEnabled(true);

            UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134),
                    communicatorAdapter.GetString(traderException.getId()),
                    getResources().getString(R.string.R167), null, null);
        } catch (Exception ex) {
            // Unexpected errors are only logged. The user sees the button unlocked but no message.
            ex.printStackTrace();
            isModified = false;
            btnModify.setClickable(true);
            btnModify.setEnabled(true);
        }
    }

    /**
     * Synch the SL/TP contingent price when its check box gets checked.
     */
    private void SynchContingentPriceCheckBoxUpdate(CheckBox checkBox) {
        // Nothing is written unless an order, a symbol and a positive tick are all present. In
        // that case the box keeps its previous text.
        IAccount account = openOrder != null ? openOrder.getAccount() : null;
        ISymbol symbol = this.symbol;
        if (account != null && symbol != null && symbol.getTick() > 0) {
            BigDecimal priceTickDecimal = BigDecimal.valueOf(symbol.getTick());
            double bidPrice = symbol.getBid(), askPrice = symbol.getAsk();
            // The switch picks the leg from the checkbox id, so the same method serves both
            // checkboxes.
            OrderType orderType = openOrder.getOrderType();
            // To Synch the Stop Loss,Take Profit Text
            switch (checkBox.getId()) {
                case R.id.check_box_stop_loss:
                    if (chStopLoss.isChecked()) {
                        // The stop price comes from OrderHelper for a Stop order, with the order's
                        // mode passed through TradingModeEx.Toggle.
                        stopLossValue = GetContigentPrice(account, symbol, OrderType.Stop, TradingModeEx.Toggle(openOrder.getMode()));
                        Log.i(TAG, "SynchContingetPrice:Stop Price Value->" + stopLossValue);
                        // Setting the text also fires the watcher, and the explicit call below
                        // recomputes from the same text.
                        String text = StringHelper.FormatNumber(symbol.getFormatString(), stopLossValue);
                        edStopLoss.setText(text);
                        // Update Pip and PL for Stop loss.
                        UpdateStopLossPipPL(text);
                    } else {
                        stopLossValue = 0;
                    }
                    break;

                case R.id.check_box_take_profit:
                    if (chTakeProfit.isChecked()) {
                        // The take-profit price is computed the same way but for a Limit order.
                        takeProfitValue = GetContigentPrice(account, symbol, OrderType.Limit, TradingModeEx.Toggle(openOrder.getMode()));
                        Log.i(TAG, "SynchContingetPrice:Take Profit Value->" + takeProfitValue);
                        String text = StringHelper.FormatNumber(symbol.getFormatString(), takeProfitValue);
                        edTakeProfit.setText(text);
                        // Update Pip and PL for Take Profit.
                        UpdateTakeProfitPipPL(text);
                    } else {
                        takeProfitValue = 0;
                    }
                    break;
            }
        }
    }

    /**
     * Returns the contingent price for the given account, symbol, order type and trading mode.
     */
    protected double GetContigentPrice(IAccount account, ISymbol symbol, OrderType orderType, TradingMode tradingMode) {
        // Thin delegate to OrderHelper. Being protected, a subclass can override it to change how
        // both legs are priced.
        return OrderHelper.GetContigentPrice(account, symbol, orderType, tradingMode);
    }

    /**
     * Handler
     **/
    @SuppressLint("HandlerLeak")
    private final Handler handlerTest = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the activity, the
        // main thread, so it may touch views. what 1 carries order status and what 2 carries
        // position status.
        @Override
        public void handleMessage(Message msg) {
            try {
                // Any incoming event unlocks the modify button, whichever order it concerns.
                btnModify.setClickable(true);
                btnModify.setEnabled(true);

                /** To handle the order status change event. **/
                if (msg.what == 1) {
                    Log.i(TAG, "Order status change listener");
                    OrderStatusEventArgs orderStatus = (OrderStatusEventArgs) msg.obj;
                    if (orderStatus != null && orderStatus.getOrder() != null) {
                        Order order = (Order) orderStatus.getOrder();
                        if (openOrder != null && order != null) {

                            Log.i("Order Status", "Status------------->" + orderStatus.getStatus());

                            // Only Rejected and Cancelled statuses are reported here. Other order
                            // statuses are ignored.
                            if (orderStatus.getStatus() == OrderStatus.Rejected || orderStatus.getStatus() == OrderStatus.Cancelled) {

                                /**
                                 * Rejected or cancelled order matches the current
                                 * open order by pending id, or by request id when
                                 * the current open order has no pending id.
                                 */
                                if (order.getPendingId() > 0
                                        && order.getPendingId() == openOrder.getPendingId()) {
                                    // The message reads " #" plus the pending id, a space, the
                                    // item code, a space and a resource string, and appears only
                                    // while isActive is true.
                                    if (isActive) {
                                        /**
                                         * To display rejected order details
                                         **/
                                        alertDialog = UtilityClass
                                                .showMessageAlertDialog(
                                                        ModifyBracketOrderActivity.this,
                                                        getResources()
                                                                .getString(R.string.R134),
                                                        " #"
                                                                + orderStatus
                                                                .getOrder()
                                                                .getPendingId()
                                                                + " "
                                                                + orderStatus
                                                                .getOrder()
                                                                .getItemCode() + " "
                                                                + getResources().getString(R.string.R1141),
                                                        true);

                                        if (alertDialog != null && !alertDialog.isShowing()) {
                                            alertDialog.show();
                                        }
                                    }
                                } else if (openOrder.getPendingId() == 0
                                        && order.getRequestId() == openOrder
                                        .getRequestId()) {
                                    // Fallback match when the open order has no pending id: the
                                    // request ids must be equal. The message is built the same
                                    // way.
                                    if (isActive) {
                                        /** To display rejected order details **/
                                        alertDialog = UtilityClass
                                                .showMessageAlertDialog(
                                                        ModifyBracketOrderActivity.this,
                                                        getResources()
                                                                .getString(R.string.R134),
                                                        " #"
                                                                + orderStatus
                                                                .getOrder()
                                                                .getPendingId()
                                                                + " "
                                                                + orderStatus
                                                                .getOrder()
                                                                .getItemCode() + " "
                                                                + getResources().getString(R.string.R1141),
                                                        true);

                                        if (alertDialog != null && !alertDialog.isShowing()) {
                                            alertDialog.show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    /** To handle the position status change event. **/
                } else if (msg.what == 2) {
                    Log.i(TAG, "Position status change listener");
                    PositionStatusEventArgs positionStatus = (PositionStatusEventArgs) msg.obj;
                    if (positionStatus != null && positionStatus.getOrder() != null) {
                        // The cast assumes position events carry an OpenOrder.
                        OpenOrder order = (OpenOrder) positionStatus.getOrder();

                        Log.i("Position Status", "Current Open Order Pending Id:------------->" + openOrder.getPendingId());
                        Log.i("Position Status", "Received Open Order Pending Id:------------->" + order.getPendingId());
                        Log.i("Position Status", "Status------------->" + positionStatus.getStatus());

                        // Only a positive pending id equal to the edited order's counts, so events
                        // for other positions are ignored.
                        if (openOrder != null && order != null
                                && order.getPendingId() > 0
                                && order.getPendingId() == openOrder.getPendingId()) {
                            // Only OrderEdited closes the loop. Other position statuses only
                            // unlock the button.
                            if (positionStatus.getStatus() == OrderStatus.OrderEdited && isActive) {
                                // Hide keyboard.
                                UtilityClass.hideKeyboard(ModifyBracketOrderActivity.this);

                                if (isModified) {
                                    // isModified is cleared first so a repeated OrderEdited event
                                    // cannot show the acknowledgement a second time.
                                    isModified = false;
                                    showAcknowledgementDialog(ModifyBracketOrderActivity.this,
                                            getResources().getString(R.string.R134),
                                            getResources().getString(R.string.R1137));
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /*
     * To display acknowledgement dialog after the order has been modified
     * successfully.
     */
    public void showAcknowledgementDialog(Context context, String title,
                                          String message) {
        // Returns early when the acknowledgement is already on screen, so repeated calls never
        // stack dialogs.
        if (orderEditedDialog != null) {
            if (orderEditedDialog.isShowing()) {
                return;
            }
        }
        // A fresh dialog is built each time under a themed context wrapper.
        orderEditedDialog = new Dialog(new ContextThemeWrapper(
                context, R.style.Theme_Holo_Light_Dialog_MinWidth));

        orderEditedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses the logout confirmation layout, hiding its second button to leave a single
        // confirm action.
        orderEditedDialog.setContentView(R.layout.logout_confirmation_dialog);

        TextView msg;
        TextView yes;
        TextView no;
        TextView messageTitle;

        msg = ButterKnife.findById(orderEditedDialog, R.id.message_content);
        yes = ButterKnife.findById(orderEditedDialog, R.id.yesButton);
        no = ButterKnife.findById(orderEditedDialog, R.id.noButton);
        messageTitle = ButterKnife.findById(orderEditedDialog, R.id.message_title);

        msg.setText(message);
        messageTitle.setText(title);
        no.setVisibility(View.GONE);
        yes.setText(msg.getResources().getString(R.string.R167));
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the list adapter's static selection before closing so the previous screen
                // does not keep the edited row selected.
                OpenListAdapter.mSelectedItem = null;
                orderEditedDialog.dismiss();
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // Not cancelable, so the only way out is the button, which always finishes the screen.
        orderEditedDialog.setCancelable(false);
        orderEditedDialog.show();
    }

    /**
     * Global listener
     **/
    private GenericEventListener OrderStatusChangedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event event) {
            // Does no UI work itself; it forwards the event to handlerTest so the handling runs on
            // the handler's thread. The cast assumes the adapter delivers OrderStatusEventArgs for
            // this event.
            Log.i("ModifyBracketOrder", "OrderStatusChangedListener");

            OrderStatusEventArgs orderStatus = (OrderStatusEventArgs) event;
            Message msg = handlerTest.obtainMessage();
            // what 1 selects the order-status branch of handleMessage.
            msg.what = 1;
            msg.obj = orderStatus;
            handlerTest.sendMessage(msg);
        }
    };

    /**
     * Forwards position events the same way, cast to PositionStatusEventArgs.
     */
    private GenericEventListener PositionStatusChangedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event event) {
            Log.i("ModifyBracketOrder", "PositionStatusChangedListener");

            PositionStatusEventArgs positionStatus = (PositionStatusEventArgs) event;
            Message msg = handlerTest.obtainMessage();
            // what 2 selects the position-status branch, which shows the edit acknowledgement.
            msg.what = 2;
            msg.obj = positionStatus;
            handlerTest.sendMessage(msg);
        }
    };
}
