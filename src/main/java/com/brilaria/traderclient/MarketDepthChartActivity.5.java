package com.brilaria.traderclient;

import android.app.Dialog;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import fenroNix.Amp.Trade.AvailableOrderSettings;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Helpers.SymbolHelper;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.NumberHelper;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;
import java.util.ArrayList;
import java.util.List;
import org.stockchart.StockChartActivity;
import org.stockchart.core.AxisRange;

/**
 * Market depth chart screen with chart controls and an order ticket.
 */
public class MarketDepthChartActivity  extends StockChartActivity implements IChartItemDataSubscriber, View.OnClickListener, ChartRealTimeUpdate.IRealTimeChartUpdate
{
    /**
     * True means the crosshair is hidden and the next tap on its icon will show it.
     */
    boolean cosshair_Enable = true;
    @BindView(R.id.tv_account_value)
    TextView accountText;
    @BindView(R.id.ed_quantity_value)
    EditText quantityText;
    @BindView(R.id.ed_take_profit_value)
    EditText takeProfitText;
    @BindView(R.id.ed_stop_loss_value)
    EditText stopLossText;
    @BindView(R.id.tv_delivery_mode_value)
    TextView deliveryModeText;
    @BindView(R.id.tv_time_in_force_value)
    TextView timeInForceText;
    @BindView(R.id.ed_price_value)
    EditText priceText;
    @BindView(R.id.tv_trade_ticket_place_order)
    Button btnPlaceOrder;
    @BindView(R.id.ll_sell_holder)
    LinearLayout linearLayoutSellHolder;
    @BindView(R.id.ll_buy_holder)
    LinearLayout linearLayoutBuyHolder;
    @BindView(R.id.toastdata)
    TextView txtCrosshairInfo;
    @BindView(R.id.check_box_stop_loss)
    CheckBox stopLossCheckBox;
    @BindView(R.id.check_box_take_profit)
    CheckBox takeProfitCheckBox;
    @BindView(R.id.banner_check_box_buy)
    CheckBox bannerBuyCheckbox;
    @BindView(R.id.banner_check_box_sell)
    CheckBox bannerSellCheckbox;
    @BindView(R.id.img_chart_crosshair)
    ImageView imgChartCrosshair;
    AxisRange axisRange;
    /**
     * 0 selects the one-tap market flow in the buy and sell holders.
     */
    private int orderTypePosition = 0;
    private int accountArrayIndex = 0;
    private int orderQuantityIndex = 0;
    private int deliveryModeIndex = 0;
    private int orderTypeIndex = 0;
    private int timeInForceIndex = 0;
    private double quantityValue = 0;
    private double takeProfitValue = 0;
    private double stopLossValue = 0;
    private double priceValue = 0;
    /**
     * Gates the alerts raised from the holder taps.
     */
    public boolean isActive = false;
    private Dialog alertDialog;
    /**
     * Starts at buy, so place order acts as a buy until a sell is selected.
     */
    private TradingMode defaultTradingMode = TradingMode.B;
    private ISymbol receivedSymbol;
    private ArrayList<Object> deliveryModeList,orderTypeList,timeInForceArray;
    /**
     * Null switches quantity arrows to free stepping by the symbol's quantity step.
     */
    private List<Object> orderQuantityList = null;
    private SymbolSetting symbolSetting;
    private Dialog orderConfirmation;
    private ArrayList<IAccount> accountNumberList;
    private IAccount CurrentAccount;
    /**
     * Time of the last accepted place-order tap in elapsedRealtime milliseconds. 0 lets the first
     * tap through.
     */
    private long mLastClickTime = 0;
    /**
     * Set to true before candleArrangement when the chart is moved to the end.
     */
    boolean candle_Move = true;

    /**
     * Dispatches every control tap on this screen by view id. Arrow controls clamp their index to
     * the list bounds, and order taps run the side and tradability checks before any confirmation
     * opens.
     */
    @Override
    public void onClick(View view)
    {
        // Any exception from a handler is printed and the tap is otherwise ignored. Views changed
        // before the throw keep their new state.
        try
        {
            switch (view.getId())
            {
                // region Account
                case R.id.btn_account_left_arrow:
                    // Account arrows clamp at both ends of the list. The label is refreshed even
                    // when the index did not move.
                    if (accountArrayIndex!= 0)
                    {
                        accountArrayIndex--;
                        if (accountNumberList !=null)
                        {
                            CurrentAccount = accountNumberList.get(accountArrayIndex);
                            updateFirstAccountDetails(CurrentAccount);
                        }
                    }

                    accountText.setText(accountNumberList.get(accountArrayIndex).getAccountNumber());
                    break;
                case R.id.btn_account_right_arrow:
                    if (accountArrayIndex!=accountNumberList.size()-1)
                    {
                        accountArrayIndex++;
                        if (accountNumberList !=null)
                        {
                            CurrentAccount = accountNumberList.get(accountArrayIndex);
                            updateFirstAccountDetails(CurrentAccount);
                        }
                    }
                    accountText.setText(accountNumberList.get(accountArrayIndex).getAccountNumber());
                    break;
                // endregion

                // region quantity
                case R.id.btn_quantity_up_arrow:
                    // When a quantity list is loaded, the arrows walk through its preset values.
                    // When it is null, the quantity moves freely by the symbol's quantity step.
                    if (orderQuantityList!=null)
                    {
                        if (orderQuantityIndex!=orderQuantityList.size()-1)
                        {
                            orderQuantityIndex++;
                            quantityText.setText(String.valueOf(orderQuantityList.get(orderQuantityIndex)));
                            // The whole value is selected so that typing replaces it.
                            quantityText.selectAll();
                        }
                    }
                    else
                    {
                        // Without symbol settings the value stays the same, but the field is still
                        // rewritten from quantityValue.
                        if (symbolSetting!=null)
                        {
                            quantityValue = quantityValue + symbolSetting.getOrderQuantityStep();
                        }
                        quantityText.setText(String.valueOf(quantityValue));
                    }
                    break;
                case R.id.btn_quantity_down_arrow:
                    if (orderQuantityList!=null)
                    {
                        if (orderQuantityIndex!=0)
                        {
                            orderQuantityIndex--;
                        }
                        // The down arrow rewrites the field even when the index is already at 0,
                        // while the up arrow writes only after a move.
                        quantityText.setText(String.valueOf(orderQuantityList.get(orderQuantityIndex)));
                        quantityText.selectAll();
                    }
                    else
                    {
                        // The floor check runs before the subtraction, so only a value already at
                        // or below zero is reset to 0.
                        if (quantityValue <= 0)
                        {
                            quantityValue = 0;
                        }
                        else if (symbolSetting!=null)
                        {
                            quantityValue = quantityValue - symbolSetting.getOrderQuantityStep();
                        }
                        quantityText.setText(String.valueOf(quantityValue));
                    }
                    break;
                // endregion quantity

                // region delivery mode
                case R.id.btn_delivery_mode_left_arrow:
                    // Delivery mode arrows clamp at the first and last entry. The label is
                    // refreshed on every tap.
                    if (deliveryModeIndex!= 0)
                        deliveryModeIndex--;
                    deliveryModeText.setText(deliveryModeList.get(deliveryModeIndex).toString());
                    break;
                case R.id.btn_delivery_mode_right_arrow:
                    if (deliveryModeIndex!=deliveryModeList.size()-1)
                        deliveryModeIndex++;
                    deliveryModeText.setText(deliveryModeList.get(deliveryModeIndex).toString());
                    break;
                // endregion

                // region time in force
                case R.id.btn_time_in_force_left_arrow:
                    // Time in force arrows clamp the same way as delivery mode and rewrite the
                    // label each time.
                    if (timeInForceIndex!= 0)
                        timeInForceIndex--;
                    timeInForceText.setText(timeInForceArray.get(timeInForceIndex).toString());
                    break;
                case R.id.tv_time_in_force_right_arrow:
                    if (timeInForceIndex!= timeInForceArray.size()-1)
                        timeInForceIndex++;
                    timeInForceText.setText(timeInForceArray.get(timeInForceIndex).toString());
                    break;
                // endregion

                // region order type
                case R.id.btn_order_type_left_arrow:
                    // The order type index is clamped before it is applied through setOrderType.
                    if (orderTypeIndex!=0)
                        orderTypeIndex--;
                    setOrderType(orderTypeIndex);
                    break;
                case R.id.btn_order_type_right_arrow:
                    if (orderTypeIndex!=orderTypeList.size()-1)
                        orderTypeIndex++;
                    setOrderType(orderTypeIndex);
                    break;
                // endregion

                // region take profit
                case R.id.btn_take_profit_down_arrow:
                    // Stepping works only while the take profit box is checked. Otherwise the tap
                    // leaves the field untouched.
                    if (takeProfitCheckBox.isChecked())
                    {
                        // The typed text is read back on every step, so manual edits are kept. It
                        // is passed through the tick correction and then moved by exactly one
                        // tick. For example, with a tick of 0.25 and a corrected value of 10.25,
                        // the up arrow gives 10.5.
                        takeProfitValue = SymbolHelper.DoPriceTickCorrection(receivedSymbol.getTick(), NumberHelper.TryParseStringToDouble(takeProfitText.getText().toString()), false);
                        takeProfitValue = takeProfitValue - receivedSymbol.getTick();
                        // The result is written back through the symbol's format string, so the
                        // field keeps the symbol's display precision.
                        takeProfitText.setText(StringHelper.FormatNumber(receivedSymbol.getFormatString(), takeProfitValue));
                    }
                    break;
                case R.id.btn_take_profit_up_arrow:
                    if (takeProfitCheckBox.isChecked())
                    {
                        takeProfitValue = SymbolHelper.DoPriceTickCorrection(receivedSymbol.getTick(), NumberHelper.TryParseStringToDouble(takeProfitText.getText().toString()), false);
                        takeProfitValue = takeProfitValue + receivedSymbol.getTick();
                        takeProfitText.setText(StringHelper.FormatNumber(receivedSymbol.getFormatString(), takeProfitValue));
                    }
                    break;
                // endregion

                // region stop loss
                case R.id.btn_stop_loss_down_arrow:
                    // Stop loss stepping follows the same rule as take profit: it is ignored
                    // unless its checkbox is checked.
                    if (stopLossCheckBox.isChecked())
                    {
                        stopLossValue = SymbolHelper.DoPriceTickCorrection(receivedSymbol.getTick(), NumberHelper.TryParseStringToDouble(stopLossText.getText().toString()), false);
                        stopLossValue = stopLossValue - receivedSymbol.getTick();
                        stopLossText.setText(StringHelper.FormatNumber(receivedSymbol.getFormatString(), stopLossValue));
                    }
                    break;
                case R.id.btn_stop_loss_up_arrow:
                    if (stopLossCheckBox.isChecked())
                    {
                        stopLossValue = SymbolHelper.DoPriceTickCorrection(receivedSymbol.getTick(), NumberHelper.TryParseStringToDouble(stopLossText.getText().toString()), false);
                        stopLossValue = stopLossValue + receivedSymbol.getTick();
                        stopLossText.setText(StringHelper.FormatNumber(receivedSymbol.getFormatString(), stopLossValue));
                    }
                    break;
                // endregion

                // region Price
                case R.id.btn_price_up_arrow:
                    // Price stepping has no checkbox gate and always applies one tick to the
                    // corrected text value.
                    priceValue = SymbolHelper.DoPriceTickCorrection(receivedSymbol.getTick(), NumberHelper.TryParseStringToDouble(priceText.getText().toString()), false);
                    priceValue = priceValue + receivedSymbol.getTick();
                    priceText.setText(StringHelper.FormatNumber(receivedSymbol.getFormatString(), priceValue));
                    break;
                case R.id.btn_price_down_arrow:
                    priceValue = SymbolHelper.DoPriceTickCorrection(receivedSymbol.getTick(), NumberHelper.TryParseStringToDouble(priceText.getText().toString()), false);
                    priceValue = priceValue - receivedSymbol.getTick();
                    priceText.setText(StringHelper.FormatNumber(receivedSymbol.getFormatString(), priceValue));
                    break;
                // endregion

                // region sell holder option
                case R.id.ll_sell_holder:
                    // The holder is disabled before any check so a second tap cannot start another
                    // order flow. Every branch that does not open the confirmation re-enables it.
                    // On the confirmation path this method leaves it disabled.
                    linearLayoutSellHolder.setClickable(false);
                    linearLayoutSellHolder.setEnabled(false);
                    // The checks run in a fixed order. First, the symbol settings must allow this
                    // side. Then the symbol must be tradable and open for trading. Each failure
                    // shows its own alert.
                    if (OrderHelper.CheckAvaiableOrderSetting(symbolSetting, AvailableOrderSettings.Sell))
                    {
                        if (receivedSymbol.getTradable() && symbolSetting.isAvailableForTrading())
                        {
                            // Position 0 is the one-tap path. The tap selects the side and goes
                            // straight to the confirmation, but only when Market is among the
                            // offered order types. Any other position only switches the ticket to
                            // this side.
                            if (orderTypePosition == 0) //0 order type market
                            {
                                defaultTradingMode = TradingMode.S;
                                if (orderTypeList != null)
                                {
                                    if (orderTypeList.size() > 0)
                                    {
                                        boolean isOrderMarketEnable = false;
                                        for (int i = 0; i < orderTypeList.size(); i++)
                                        {
                                            // Enum constants are singletons, so comparing by
                                            // reference is enough here.
                                            if (orderTypeList.get(i) == OrderType.Market)
                                            {
                                                isOrderMarketEnable = true;
                                                break;
                                            }
                                        }
                                        if (isOrderMarketEnable)
                                        {
                                            // This guard keeps a second confirmation from opening
                                            // over one already shown. The holder is re-enabled
                                            // because no new dialog will take over.
                                            if (orderConfirmation != null && orderConfirmation.isShowing())
                                            {
                                                linearLayoutSellHolder.setClickable(true);
                                                linearLayoutSellHolder.setEnabled(true);
                                            }
                                            else //show confirmation dialog to place order
                                            {
                                                placeOrderConfirmation();
                                            }
                                        }
                                        else
                                        {
                                            linearLayoutSellHolder.setClickable(true);
                                            linearLayoutSellHolder.setEnabled(true);
                                            // Alerts are only raised while isActive is set, so a
                                            // tap handled while the screen is not active changes
                                            // state without showing a dialog.
                                            if (isActive)
                                            {
                                                // A missing Market type, an empty order type list
                                                // and a null list all end in this same alert.
                                                alertDialog = UtilityClass.showMessageAlertDialog(this, getResources().getString(R.string.R134), getResources().getString(R.string.R1068), true);
                                                if (alertDialog != null)
                                                {
                                                    if (!alertDialog.isShowing())
                                                    {
                                                        alertDialog.show();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    else
                                    {
                                        linearLayoutSellHolder.setClickable(true);
                                        linearLayoutSellHolder.setEnabled(true);
                                        if (isActive)
                                        {
                                            alertDialog = UtilityClass.showMessageAlertDialog(this, getResources().getString(R.string.R134), getResources().getString(R.string.R1068), true);
                                            if (alertDialog != null)
                                            {
                                                if (!alertDialog.isShowing())
                                                {
                                                    alertDialog.show();
                                                }
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    linearLayoutSellHolder.setClickable(true);
                                    linearLayoutSellHolder.setEnabled(true);
                                    if (isActive)
                                    {
                                        alertDialog = UtilityClass.showMessageAlertDialog(this, getResources().getString(R.string.R134), getResources().getString(R.string.R1068), true);
                                        if (alertDialog != null)
                                        {
                                            if (!alertDialog.isShowing())
                                            {
                                                alertDialog.show();
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // On this path the holder is re-enabled at once. The tap only
                                // switches the ticket to sell and never places an order.
                                linearLayoutSellHolder.setClickable(true);
                                linearLayoutSellHolder.setEnabled(true);
                                defaultTradingMode = TradingMode.S;
                                if (defaultTradingMode == TradingMode.S)
                                {
                                    bannerBuyCheckbox.setChecked(false);
                                    bannerSellCheckbox.setChecked(true);
                                    // The button label and background follow the selected side:
                                    // the red drawable for sell, the plain curved one for buy.
                                    btnPlaceOrder.setText(getResources().getString(R.string.R123) + " (" + getResources().getString(R.string.R10) + ")");
                                    btnPlaceOrder.setBackgroundResource(R.drawable.curved_red);
                                }
                                if (orderTypeList != null)
                                {
                                    // Contingent prices are validated only once order types are
                                    // loaded. A null or empty list skips the validation.
                                    if (orderTypeList.size() > 0)
                                        ValidateContigentPrice();
                                }
                            }
                        }
                        else
                        {
                            linearLayoutSellHolder.setClickable(true);
                            linearLayoutSellHolder.setEnabled(true);
                            UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134), UtilityClass.getRelevantString(this, R.string.R1069), getResources().getString(R.string.R167), null, null);
                        }
                    }
                    else
                    {
                        linearLayoutSellHolder.setClickable(true);
                        linearLayoutSellHolder.setEnabled(true);
                        UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134), getResources().getString(R.string.R1107), getResources().getString(R.string.R167), null, null);
                    }
                    break;
                // endregion

                // region buy holder option
                case R.id.ll_buy_holder:
                    // The buy holder follows the same rule as the sell holder: it is disabled
                    // first and re-enabled on every path except the one that opens the
                    // confirmation.
                    linearLayoutBuyHolder.setClickable(false);
                    linearLayoutBuyHolder.setEnabled(false);
                    if (OrderHelper.CheckAvaiableOrderSetting(symbolSetting, AvailableOrderSettings.Buy))
                    {
                        if (receivedSymbol.getTradable() && symbolSetting.isAvailableForTrading())
                        {
                            if (orderTypePosition == 0) //0 order type market
                            {
                                defaultTradingMode = TradingMode.B;
                                if (orderTypeList != null)
                                {
                                    if (orderTypeList.size() > 0)
                                    {
                                        boolean isOrderMarketEnable = false;
                                        for (int i = 0; i < orderTypeList.size(); i++)
                                        {
                                            if (orderTypeList.get(i) == OrderType.Market)
                                            {
                                                isOrderMarketEnable = true;
                                                break;
                                            }
                                        }
                                        if (isOrderMarketEnable) //show confirmation dialog to place order
                                        {
                                            if (orderConfirmation != null && orderConfirmation.isShowing())
                                            {
                                                linearLayoutBuyHolder.setClickable(true);
                                                linearLayoutBuyHolder.setEnabled(true);
                                            }
                                            else
                                            {
                                                placeOrderConfirmation();
                                            }
                                        }
                                        else
                                        {
                                            linearLayoutBuyHolder.setClickable(true);
                                            linearLayoutBuyHolder.setEnabled(true);
                                            if (isActive)
                                            {
                                                alertDialog = UtilityClass.showMessageAlertDialog(this, getResources().getString(R.string.R134), getResources().getString(R.string.R1068), true);
                                                if (alertDialog != null)
                                                {
                                                    if (!alertDialog.isShowing())
                                                    {
                                                        alertDialog.show();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    else
                                    {
                                        linearLayoutBuyHolder.setClickable(true);
                                        linearLayoutBuyHolder.setEnabled(true);
                                        if (isActive)
                                        {
                                            alertDialog = UtilityClass.showMessageAlertDialog(this, getResources().getString(R.string.R134), getResources().getString(R.string.R1068), true);
                                            if (alertDialog != null)
                                            {
                                                if (!alertDialog.isShowing())
                                                {
                                                    alertDialog.show();
                                                }
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    linearLayoutBuyHolder.setClickable(true);
                                    linearLayoutBuyHolder.setEnabled(true);
                                    if (isActive)
                                    {
                                        alertDialog = UtilityClass.showMessageAlertDialog(this, getResources().getString(R.string.R134), getResources().getString(R.string.R1068), true);
                                        if (alertDialog != null)
                                        {
                                            if (!alertDialog.isShowing())
                                            {
                                                alertDialog.show();
                                            }
                                        }
                                    }

                                }
                            }
                            else
                            {
                                linearLayoutBuyHolder.setClickable(true);
                                linearLayoutBuyHolder.setEnabled(true);
                                defaultTradingMode = TradingMode.B;
                                if (defaultTradingMode == TradingMode.B)
                                {
                                    bannerBuyCheckbox.setChecked(true);
                                    bannerSellCheckbox.setChecked(false);
                                    btnPlaceOrder.setBackgroundResource(R.drawable.curved);
                                    btnPlaceOrder.setText(getResources().getString(R.string.R123) + " (" + getResources().getString(R.string.R9) + ")");
                                }
                                if (orderTypeList != null)
                                {
                                    if (orderTypeList.size() > 0)
                                    {
                                        ValidateContigentPrice();
                                    }

                                }
                            }
                        }
                        else
                        {
                            linearLayoutBuyHolder.setClickable(true);
                            linearLayoutBuyHolder.setEnabled(true);
                            UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134), UtilityClass.getRelevantString(this, R.string.R1069), getResources().getString(R.string.R167), null, null);
                        }

                    }
                    else
                    {
                        linearLayoutBuyHolder.setClickable(true);
                        linearLayoutBuyHolder.setEnabled(true);
                        UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134), getResources().getString(R.string.R1106), getResources().getString(R.string.R167), null, null);
                    }
                    break;
                // endregion

                // region toggle button option
                case R.id.tv_toggle_buy_option:
                    showTradingModeBuy();
                    if (orderTypeList != null)
                    {
                        if (orderTypeList.size() > 0)
                            ValidateContigentPrice();
                    }
                    break;
                case R.id.tv_toggle_sell_option:
                    showTradingModeSell();
                    if (orderTypeList != null)
                    {
                        if (orderTypeList.size() > 0)
                            ValidateContigentPrice();
                    }
                    break;
                // endregion

                // region place order
                case R.id.tv_trade_ticket_place_order:
                    // Taps on place order that arrive within UtilityClass.CLICK_INTERVAL of the
                    // last accepted tap are dropped. elapsedRealtime is monotonic since boot, so
                    // changing the wall clock cannot defeat this. The timestamp only moves for
                    // accepted taps.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL)
                    {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // The button is disabled before the side checks run. Each rejecting branch
                    // below enables it again.
                    btnPlaceOrder.setClickable(false);
                    btnPlaceOrder.setEnabled(false);
                    if (defaultTradingMode == TradingMode.B)
                    {
                        if (OrderHelper.CheckAvaiableOrderSetting(symbolSetting, AvailableOrderSettings.Buy))
                        {
                            if (receivedSymbol.getTradable() && symbolSetting.isAvailableForTrading())
                            {
                                if (orderConfirmation != null && orderConfirmation.isShowing())
                                {
                                    btnPlaceOrder.setClickable(true);
                                    btnPlaceOrder.setEnabled(true);
                                }
                                else
                                {
                                    placeOrderConfirmation();
                                }
                            }
                            else
                            {
                                btnPlaceOrder.setClickable(true);
                                btnPlaceOrder.setEnabled(true);
                                UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134), UtilityClass.getRelevantString(this, R.string.R1069), getResources().getString(R.string.R167), null, null);
                            }
                        }
                        else
                        {
                            btnPlaceOrder.setClickable(true);
                            btnPlaceOrder.setEnabled(true);
                            UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134), getResources().getString(R.string.R1106), getResources().getString(R.string.R167), null, null);
                        }
                    }
                    else if (defaultTradingMode == TradingMode.S)
                    {
                        if (OrderHelper.CheckAvaiableOrderSetting(symbolSetting, AvailableOrderSettings.Sell))
                        {
                            if (receivedSymbol.getTradable() && symbolSetting.isAvailableForTrading())
                            {
                                if (orderConfirmation == null || !orderConfirmation.isShowing())
                                {
                                    placeOrderConfirmation();
                                }
                            }
                            else
                            {
                                btnPlaceOrder.setClickable(true);
                                btnPlaceOrder.setEnabled(true);
                                UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134), UtilityClass.getRelevantString(this, R.string.R1069), getResources().getString(R.string.R167), null, null);
                            }
                        }
                        else
                        {
                            btnPlaceOrder.setClickable(true);
                            btnPlaceOrder.setEnabled(true);
                            UtilityClass.showAlertDialog(this, getResources().getString(R.string.R134), getResources().getString(R.string.R1107), getResources().getString(R.string.R167), null, null);
                        }
                    }
                    break;
                // endregion

                case R.id.linear_layout_stop_loss_checkbok:
                    // Tapping the row flips the checkbox, so the whole row acts as its touch
                    // target.
                    if (stopLossCheckBox.isChecked())
                        stopLossCheckBox.setChecked(false);
                    else
                        stopLossCheckBox.setChecked(true);
                    break;
                case R.id.linear_layout_take_profit_checkbok:
                    if (takeProfitCheckBox.isChecked())
                        takeProfitCheckBox.setChecked(false);
                    else
                        takeProfitCheckBox.setChecked(true);
                    break;

                case R.id.img_chart_crosshair:
                    // A false flag means the crosshair is currently shown. This tap hides it and
                    // lets the axis range move again.
                    if(!cosshair_Enable)
                    {
                        txtCrosshairInfo.setVisibility(View.GONE);
                        cosshair_Enable = true;
                        getStockChartView().getCrosshair().setVisible(false);
                        axisRange.setMovable(true);
                        // invalidate forces a redraw so the crosshair change appears at once.
                        getStockChartView().invalidate();
                        imgChartCrosshair.setImageDrawable(getResources().getDrawable(R.drawable.chart_crosshair));
                    }
                    else if(cosshair_Enable)
                    {
                        // While the crosshair is shown, the axis range is locked with
                        // setMovable(false). The readout view is made visible next to it.
                        txtCrosshairInfo.setVisibility(View.VISIBLE);
                        cosshair_Enable = false;
                        axisRange.setMovable(false);
                        imgChartCrosshair.setImageDrawable(getResources().getDrawable(R.drawable.chart_crosshair_active));
                        getStockChartView().getCrosshair().setAuto(true);
                        getStockChartView().getCrosshair().getLabelFormatProvider();
                        getStockChartView().getCrosshair().getAppearance().getFont().setSize(16);
                        getStockChartView().getCrosshair().getAppearance().setAllColors(Color.YELLOW);
                        getStockChartView().getCrosshair().getAppearance().getFont().setColor(Color.WHITE);
                        getStockChartView().getCrosshair().setVisible(true);
                        getStockChartView().invalidate();
                    }
                    break;

                case R.id.img_chart_expand_option:

                    expandFullChartView();

                    break;

                case R.id.btn_title_right:
                    // The keyboard is hidden before finishing. overridePendingTransition must
                    // follow finish directly for the slide-out animation to apply.
                    UtilityClass.hideKeyboard(this);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    break;

                case R.id.img_chart_close:
                    onBackPressed();
                    break;

                case R.id.img_chart_analysis:
                    analysis_Dialog();
                    break;

                case R.id.img_chart_move_to_end:

                    // The flag is set before candleArrangement runs, so the move-to-end tap always
                    // asks for it.
                    candle_Move = true;
                    candleArrangement();

                    break;

                default:
                    break;
            }
        }
        catch (Exception ex)
        {

            ex.printStackTrace();
        }
    }
}
