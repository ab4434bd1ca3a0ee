package com.brilaria.traderclient;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import fenroNix.Amp.Trade.TimeInForce;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.Chart.Action;
import fenroNix.Trading.Chart.BarData;
import fenroNix.Trading.Chart.HistoryRequestAnswer;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Chart.IDataSubscriber;
import fenroNix.Trading.Chart.Periodicity;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Extensions.TradingModeEx;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Helpers.SymbolHelper;
import fenroNix.Trading.Trade.ContigentPriceSuggesstion;
import fenroNix.Trading.Trade.ContigentPriceSuggestionInfo;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.InvalidOrderInfo;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderInvalidReason;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Trading.Validation.OrderValidationHelper;
import fenroNix.Trading.Validation.OrderValidationInfo;
import fenroNix.Utils.NumberHelper;

import butterknife.BindView;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.LocaleHelper;
import com.brilaria.utils.UtilityClass;
import java.util.ArrayList;
import java.util.Date;
import org.stockchart.StockChartActivity;

public class MarketDepthChartActivity extends StockChartActivity implements IChartItemDataSubscriber, View.OnClickListener, ChartRealTimeUpdate.IRealTimeChartUpdate {
    private ArrayList<BarData> chartBars = new ArrayList<>();
    private ISymbol receivedSymbol;
    private IAccount CurrentAccount;
    /**
     * The index fields start at 0, which selects the first entry of each list. They must stay
     * within their list, or the casts in GenerateOrder throw.
     */
    private int deliveryModeIndex = 0;
    private ArrayList<Object> deliveryModeList;

    private int orderTypeIndex = 0;
    private ArrayList<Object> orderTypeList;

    private int timeInForceIndex = 0;
    private ArrayList<Object> timeInForceArray;

    private double deviationValue = Double.NaN;

    /**
     * Default side for generating and checking orders on this screen. Take-profit and stop-loss
     * use its toggle.
     */
    private TradingMode defaultTradingMode = TradingMode.B;
    private Dialog orderConfirmation;

    ProgressDialog progress;

    /**
     * History answers are posted here so that ProcessChartResposne runs on the thread this handler
     * was made on. Messages other than what == 1 are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                HistoryRequestAnswer answer = (HistoryRequestAnswer) msg.obj;
                ProcessChartResposne(answer);
            }
        }
    };

    /**
     * Callback for history requests. It only forwards the answer to the handler and never touches
     * views itself.
     */
    public class InnerClass implements Action<HistoryRequestAnswer> {
        @Override
        public void OnAction(HistoryRequestAnswer answer) {
            Message msgObj = handler.obtainMessage();
            msgObj.what = 1;
            msgObj.obj = answer;
            handler.sendMessage(msgObj);
        }
    }

    @BindView(R.id.ed_price_value)
    EditText priceText;

    @BindView(R.id.price_sugg)
    TextView pricesuggestion;

    @BindView(R.id.stoploss_sugg)
    TextView stoplosssuggesstion;

    @BindView(R.id.takeprofit_sugg)
    TextView takeprofitsuggestion;

    @BindView(R.id.ed_take_profit_value)
    EditText takeProfitText;

    @BindView(R.id.ed_stop_loss_value)
    EditText stopLossText;

    @BindView(R.id.ed_quantity_value)
    EditText quantityText;

    @BindView(R.id.check_box_take_profit)
    CheckBox takeProfitCheckBox;

    @BindView(R.id.check_box_stop_loss)
    CheckBox stopLossCheckBox;

    @BindView(R.id.check_box_deviation)
    CheckBox deviationCheckBox;

    @BindView(R.id.tv_deviation_value)
    EditText deviationText;

    @BindView(R.id.tv_banner_symbol_spread)
    TextView bannerId;

    /**
     * Fills the given suggestion in place and returns the same object.
     */
    public static ContigentPriceSuggestionInfo GetContigentPriceSuggestion(ContigentPriceSuggestionInfo suggestion) {
        IAccount account = suggestion.getAccount();
        ISymbol symbol = suggestion.getSymbol();
        OrderType orderType = suggestion.getOrderType();
        TradingMode tradingMode = suggestion.getMode();

        // A zero bid or ask means no quote, so the last traded price takes its place. The same
        // fallback is used in VerifyOrder.
        double CurrentBid = symbol.getBid();
        if (CurrentBid == 0.0) {
            CurrentBid = symbol.getLast();
        }

        double CurrentAsk = symbol.getAsk();
        if (CurrentAsk == 0.0) {
            CurrentAsk = symbol.getLast();
        }
        SymbolSetting settings = account.getGroup().GetGroupSettings(symbol.getId());

        // Only limit and stop orders get a minimum distance. For any other type the suggestion
        // comes back untouched.
        double minimumDistanceBaseOnDistance = 0.00;
        if (orderType == OrderType.Limit) {
            minimumDistanceBaseOnDistance = settings.getLimitMinPips() * symbol.getPriceTick();
        } else if (orderType == OrderType.Stop) {
            minimumDistanceBaseOnDistance = settings.getStopMinPips() * symbol.getPriceTick();
        }

        if (orderType == OrderType.Stop) {
            if (tradingMode == TradingMode.B) {
                // With over-order-price set, the distance counts from the given order price, as
                // used for take-profit and stop-loss around a pending entry. Otherwise it counts
                // from the market.
                double pendingStopPrice = suggestion.getOverOrderPrice() ? suggestion.getOrderPrice() : CurrentAsk;
                // The boolean passed here pairs with the rule set below: true with "greater than
                // or equal", false with "less than or equal".
                double validStopPrice = OrderValidationHelper.CalculateContingentPrice(pendingStopPrice, minimumDistanceBaseOnDistance, true);
                double displayValidStopPrice = Double.valueOf(String.format(LanguageSetting.getAppLocale(), "%." + (int) symbol.getDotPosition() + "f", validStopPrice));

                suggestion.setSuggestion(ContigentPriceSuggesstion.StopPriceShouldBeGreaterThanOrEqualTo);
                suggestion.setValue(displayValidStopPrice);
            } else {
                double pendingStopPrice = suggestion.getOverOrderPrice() ? suggestion.getOrderPrice() : CurrentBid;
                double validStopPrice = OrderValidationHelper.CalculateContingentPrice(pendingStopPrice, minimumDistanceBaseOnDistance, false);
                double displayValidStopPrice = Double.valueOf(String.format(LanguageSetting.getAppLocale(), "%." + (int) symbol.getDotPosition() + "f", validStopPrice));

                suggestion.setSuggestion(ContigentPriceSuggesstion.StopPriceShouldBeLessThanOrEqualTo);
                suggestion.setValue(displayValidStopPrice);
            }
        } else if (orderType == OrderType.Limit) {
            if (tradingMode == TradingMode.B) {
                double pendingPrice = suggestion.getOverOrderPrice() ? suggestion.getOrderPrice() : CurrentAsk;
                double validBuyPrice = OrderValidationHelper.CalculateContingentPrice(pendingPrice, minimumDistanceBaseOnDistance, false);
                double displayValidBuyPrice = Double.valueOf(String.format(LanguageSetting.getAppLocale(), "%." + (int) symbol.getDotPosition() + "f", validBuyPrice));

                suggestion.setSuggestion(ContigentPriceSuggesstion.LimitPriceShouldBeLessThanOrEqualTo);
                suggestion.setValue(displayValidBuyPrice);
            } else {
                double pendingPrice = suggestion.getOverOrderPrice() ? suggestion.getOrderPrice() : CurrentBid;
                double validSellPrice = OrderValidationHelper.CalculateContingentPrice(pendingPrice, minimumDistanceBaseOnDistance, true);
                double displayValidSellPrice = Double.valueOf(String.format(LanguageSetting.getAppLocale(), "%." + (int) symbol.getDotPosition() + "f", validSellPrice));

                suggestion.setSuggestion(ContigentPriceSuggesstion.LimitPriceShouldBeGreaterThanOrEqualTo);
                suggestion.setValue(displayValidSellPrice);
            }
        }

        return suggestion;
    }

    /**
     * Shows the rule text and colours the field green when the typed value meets the bound, red
     * when not. The comparison direction mirrors the suggestion kind.
     */
    private void DisplaySuggesstion(ContigentPriceSuggestionInfo suggestion, TextView textView, EditText edittext) {
        textView.setText(suggestion.GetErrorMessage());
        if (suggestion.getOrderType() == OrderType.Stop) {
            if (suggestion.getMode() == TradingMode.B) {
                if (NumberHelper.TryParseStringToDouble(edittext.getText().toString()) >= suggestion.getValue()) {
                    Log.i("TT", "Stop Price:>=" + "Corretct");
                    edittext.setBackgroundColor(getResources().getColor(R.color.green_80));
                } else {
                    Log.i("TT", "Stop Price:>=" + suggestion.getValue());
                    edittext.setBackgroundColor(getResources().getColor(R.color.red_80));
                }
            } else {
                if (NumberHelper.TryParseStringToDouble(edittext.getText().toString()) <= suggestion.getValue()) {
                    Log.i("TT", "Stop Price:<=" + "Corretct");
                    edittext.setBackgroundColor(getResources().getColor(R.color.green_80));
                } else {
                    Log.i("TT", "Stop Price:<=" + suggestion.getValue());
                    edittext.setBackgroundColor(getResources().getColor(R.color.red_80));
                }
            }
        } else if (suggestion.getOrderType() == OrderType.Limit) {
            if (suggestion.getMode() == TradingMode.B) {
                if (NumberHelper.TryParseStringToDouble(edittext.getText().toString()) <= suggestion.getValue()) {
                    Log.i("TT", "Limit Price:<=" + "Corretct");
                    edittext.setBackgroundColor(getResources().getColor(R.color.green_80));
                } else {
                    Log.i("TT", "Limit Price:<=" + suggestion.getValue());
                    edittext.setBackgroundColor(getResources().getColor(R.color.red_80));
                }
            } else {
                if (NumberHelper.TryParseStringToDouble(edittext.getText().toString()) >= suggestion.getValue()) {
                    Log.i("TT", "Limit Price:>=" + "Corretct");
                    edittext.setBackgroundColor(getResources().getColor(R.color.green_80));
                } else {
                    Log.i("TT", "Limit Price:>=" + suggestion.getValue());
                    edittext.setBackgroundColor(getResources().getColor(R.color.red_80));
                }
            }
        }
    }

    String receivedItemCode;

    /**
     * Returns null when there is no account or trade manager, or when any step throws; the
     * exception is only printed.
     */
    protected Order GenerateOrder(TradingMode tradingMode, Boolean bValidate) {

        Order outputOrder = null;

        try {
            if (CurrentAccount != null && CurrentAccount.getTradeManager() != null) {
                OrderType orderType = OrderType.None;
                DeliveryMode deliveryMode = DeliveryMode.None;
                double quantity = NumberHelper.TryParseStringToDouble(quantityText.getText().toString());
                double price = NumberHelper.TryParseStringToDouble(bannerId.getText().toString());
                double typedDeviationValue = NumberHelper.TryParseStringToDouble(deviationText.getText().toString());
                TimeInForce timeInForce = TimeInForce.Unknown;

                orderType = (OrderType) orderTypeList.get(orderTypeIndex);
                deliveryMode = (DeliveryMode) deliveryModeList.get(deliveryModeIndex);
                double selectedDeviationValue;
                //verify selection of default or specific deviation
                if (!deviationCheckBox.isChecked()) {
                    selectedDeviationValue = deviationValue;
                } else {
                    selectedDeviationValue = typedDeviationValue;
                }

                double takeProfit = NumberHelper.TryParseStringToDouble(takeProfitText.getText().toString());
                double stopLoss = NumberHelper.TryParseStringToDouble(stopLossText.getText().toString());
                // contingent orders read the selected time in force
                if (OrderHelper.IsContigentOrder(orderType)) {
                    timeInForce = (TimeInForce) timeInForceArray.get(timeInForceIndex);
                }

                //Generate order
                outputOrder = OrderHelper.GenerateOrder(
                        CurrentAccount,
                        receivedItemCode ,
                        tradingMode,
                        (OrderType) orderTypeList.get(orderTypeIndex),
                        (DeliveryMode) deliveryModeList.get(deliveryModeIndex),
                        NumberHelper.TryParseStringToDouble(quantityText.getText().toString()),
                        NumberHelper.TryParseStringToDouble(priceText.getText().toString()),
                        NumberHelper.TryParseStringToDouble(priceText.getText().toString()),
                        NumberHelper.TryParseStringToDouble(takeProfitText.getText().toString()),
                        NumberHelper.TryParseStringToDouble(stopLossText.getText().toString()),
                        receivedSymbol.getSpread(),
                        false,
                        (TimeInForce) timeInForceArray.get(timeInForceIndex),
                        selectedDeviationValue
                );
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

        return outputOrder;
    }

    public InvalidOrderInfo VerifyOrder(OrderValidationInfo info) {
        InvalidOrderInfo result = new InvalidOrderInfo();
        try {
            // A null request gives an invalid result with no order attached.
            if (info == null) {
                result.setValidOrder(false);
                return result;
            }

            Order order = info.getOrder();

            result.setOrder(order);

            IAccount account = order.getAccount();
            ISymbol symbol = order.getSymbol();
            double orderPrice = order.getOrderPrice();
            order.getQuantity();
            OrderType orderType = order.getOrderType();
            TradingMode tradingMode = order.getMode();

            double priceBid = symbol.getBid();
            double priceAsk = symbol.getAsk();

            if (priceBid == 0.0) {
                priceBid = symbol.getLast();
            }

            if (priceAsk == 0.0) {
                priceAsk = symbol.getLast();
            }

            SymbolSetting settings = account.getGroup().GetGroupSettings(symbol.getId());

            double priceTick = 0.0;
            double minDistance = 0.0;
            double upperLimit;
            double lowerLimit;
            // Minimum distance is min pips times tick, e.g. 10 pips at 0.01 gives 0.1. Other order
            // types keep 0.
            if (orderType == OrderType.Limit) {
                priceTick = symbol.getTick();
                minDistance = settings.getLimitMinPips() * priceTick;
            } else if (orderType == OrderType.Stop) {
                priceTick = symbol.getTick();
                minDistance = settings.getStopMinPips() * priceTick;
            }

            double newAsk = 0;
            double newBid = 0;
            // With an override price, bid and ask are both replaced by that one price, so buy and
            // sell rules share one reference.
            if (info.getValidateOverOrderPrice()) {
                newAsk = info.getValidationPrice();
                newBid = info.getValidationPrice();
            } else {
                newAsk = priceAsk;
                newBid = priceBid;
            }

            // check if daily limit.
            if (OrderHelper.IsContigentOrder(orderType) && OrderHelper.CanValidateCircuitLimit(symbol)) {
                upperLimit = SymbolHelper.GetFluctuationLimitUpPrice(symbol);
                lowerLimit = SymbolHelper.GetFluctuationLimitDownPrice(symbol);
                if (!OrderValidationHelper.VerifyFluctuationLimit(symbol, orderPrice, upperLimit, lowerLimit)) {
                    result.setValidOrder(false);
                    result.setReason(OrderInvalidReason.ContingentPriceShouldBeInDailyLimits);
                    result.setValue(upperLimit);
                    result.setValue2(lowerLimit);
                    return result;
                }
            }


            // Symbols that may ignore contingent pip checks skip every distance rule below and are
            // marked valid.
            if (!OrderHelper.CanIgnoreContingentPipChecking(symbol)) {
                if (orderType == OrderType.Stop) {
                    if (tradingMode == TradingMode.B) {
                        double referencePrice = newAsk;
                        double max = OrderValidationHelper.CalculateContingentPrice(referencePrice, minDistance, true);
                        // The bound is rounded to the symbol's decimals before comparing, so a
                        // price equal to the shown suggestion passes. With 5 decimals, 1.234567
                        // becomes 1.23457.
                        double formatmax = Double.valueOf(String.format(LanguageSetting.getAppLocale(), "%." + (int) symbol.getDotPosition() + "f", max));

                        // Validation returns at the first failed rule, with the bound the user
                        // must meet in value.
                        if (orderPrice < formatmax) {
                            result.setValidOrder(false);
                            result.setReason(OrderInvalidReason.StopPriceShouldBeGreaterThanOrEqualTo);
                            result.setValue(formatmax);
                            return result;
                        }
                    } else {
                        double referencePrice = newBid;
                        double min = OrderValidationHelper.CalculateContingentPrice(referencePrice, minDistance, false);
                        double formatmin = Double.valueOf(String.format(LanguageSetting.getAppLocale(), "%." + (int) symbol.getDotPosition() + "f", min));

                        if (orderPrice > formatmin) {
                            result.setValidOrder(false);
                            result.setReason(OrderInvalidReason.StopPriceShouldBeLessThanOrEqualTo);
                            result.setValue(formatmin);
                            return result;
                        }
                    }
                } else if (orderType == OrderType.Limit) {
                    if (tradingMode == TradingMode.B) {
                        double referencePrice = newAsk;
                        double max = OrderValidationHelper.CalculateContingentPrice(referencePrice, minDistance, false);
                        double formatmax = Double.valueOf(String.format(LanguageSetting.getAppLocale(), "%." + (int) symbol.getDotPosition() + "f", max));

                        if (orderPrice > formatmax) {
                            result.setValidOrder(false);
                            result.setReason(OrderInvalidReason.LimitPriceShouldBeLessThanOrEqualTo);
                            result.setValue(formatmax);
                            return result;
                        }
                    } else {
                        double referencePrice = newBid;
                        double min = OrderValidationHelper.CalculateContingentPrice(referencePrice, minDistance, true);
                        double formatmin = Double.valueOf(String.format(LanguageSetting.getAppLocale(), "%." + (int) symbol.getDotPosition() + "f", min));

                        if (orderPrice < formatmin) {
                            result.setValidOrder(false);
                            result.setReason(OrderInvalidReason.LimitPriceShouldBeGreaterThanOrEqualTo);
                            result.setValue(formatmin);
                            return result;
                        }
                    }
                }
            }
            result.setValidOrder(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Each call replaces the stored dialog, so dismissProgressDialog closes only the latest one.
     */
    private void showProgressDialogWindow() {
        String message = this.getResources().getString(R.string.R473);
        progress = UtilityClass.showProgressDialog(this, message);
        progress.show();
    }

    /**
     * Can be called before any dialog was created, or after it was closed.
     */
    private void dismissProgressDialog() {
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    protected double GetContigentPrice(IAccount account, ISymbol symbol, OrderType orderType, TradingMode tradingMode) {
        return OrderHelper.GetContigentPrice(account, symbol, orderType, tradingMode);
    }

    private void ValidateContigentPrice() {
        Log.i("TradeTicket", "ValidateContigentPrice");

        try {
            Order order = GenerateOrder(defaultTradingMode, false);
            if (order != null) {

                double orderPrice = order.getOrderPrice();
                order.setItemTime(order.getSymbol().getTime());

                double limitOrderPrice = order.getLimitPrice();
                double stopOrderPrice = order.getStopPrice();

                // Limit and stop prices are read out first and cleared on the order, because each
                // is then checked alone by moving it into the order price and order type below.
                order.setLimitPrice(0.0);
                order.setStopPrice(0.0);

                OrderValidationInfo validationInfo = new OrderValidationInfo();
                validationInfo.setOrder(order);

                validationInfo.setValidateOverOrderPrice(false);

                // Take-profit and stop-loss close the position, so they are checked on the
                // opposite side of the entry order.
                order.setMode(TradingModeEx.Toggle(order.getMode()));

                // A contingent entry has no fill yet, so the limit leg is measured from the typed
                // entry price rather than from the market bid or ask.
                if (limitOrderPrice > 0) {
                    validationInfo.setValidateOverOrderPrice(false);
                    if (OrderHelper.IsContigentOrder(order.getOrderType())) {
                        validationInfo.setValidateOverOrderPrice(true);
                        validationInfo.setValidationPrice(orderPrice);
                    }
                    order.setOrderType(OrderType.Limit);
                    order.setOrderPrice(limitOrderPrice);
                    VerifyOrder(validationInfo);
                }

                if (stopOrderPrice > 0) {
                    validationInfo.setValidateOverOrderPrice(false);
                    if (OrderHelper.IsContigentOrder(order.getOrderType())) {
                        validationInfo.setValidateOverOrderPrice(true);
                        validationInfo.setValidationPrice(orderPrice);
                    }

                    order.setOrderType(OrderType.Stop);
                    order.setOrderPrice(stopOrderPrice);
                    VerifyOrder(validationInfo);
                }

                ContigentPriceSuggestionInfo suggestion = new ContigentPriceSuggestionInfo();
                suggestion.setFormat(order.getFormatString());
                suggestion.setMode(defaultTradingMode);
                suggestion.setAccount(order.getAccount());
                suggestion.setSymbol(order.getSymbol());
                suggestion.setOrderType((OrderType) orderTypeList.get(orderTypeIndex));


                if (OrderHelper.IsContigentOrder((OrderType) orderTypeList.get(orderTypeIndex))) {
                    // One suggestion object serves entry, take-profit and stop-loss, so its
                    // results are reset before each use.
                    suggestion.ResetResults();
                    suggestion.setOverOrderPrice(false);
                    GetContigentPriceSuggestion(suggestion);
                    DisplaySuggesstion(suggestion, pricesuggestion, priceText);
                } else {
                    pricesuggestion.setText("");
                }

                if (takeProfitCheckBox.isChecked()) {
                    suggestion.ResetResults();
                    // With a contingent entry, take-profit distance counts from the typed entry
                    // price. With a market entry it counts from the current bid or ask.
                    if (OrderHelper.IsContigentOrder((OrderType) orderTypeList.get(orderTypeIndex))) {
                        suggestion.setOverOrderPrice(true);
                        suggestion.setOrderPrice(NumberHelper.TryParseStringToDouble(priceText.getText().toString()));
                    }
                    // Take-profit is suggested as a limit on the toggled side, and stop-loss below
                    // as a stop on the toggled side.
                    suggestion.setMode(TradingModeEx.Toggle(defaultTradingMode));
                    suggestion.setOrderType(OrderType.Limit);
                    GetContigentPriceSuggestion(suggestion);
                    DisplaySuggesstion(suggestion, takeprofitsuggestion, takeProfitText);
                } else {
                    takeprofitsuggestion.setText("");
                }

                if (stopLossCheckBox.isChecked()) {
                    suggestion.ResetResults();
                    if (OrderHelper.IsContigentOrder((OrderType) orderTypeList.get(orderTypeIndex))) {
                        suggestion.setOverOrderPrice(true);
                        suggestion.setOrderPrice(NumberHelper.TryParseStringToDouble(priceText.getText().toString()));
                    }
                    suggestion.setMode(TradingModeEx.Toggle(defaultTradingMode));
                    suggestion.setOrderType(OrderType.Stop);
                    GetContigentPriceSuggestion(suggestion);
                    DisplaySuggesstion(suggestion, stoplosssuggesstion, stopLossText);
                } else {
                    stoplosssuggesstion.setText("");
                }
            } else {
                if (orderConfirmation != null && orderConfirmation.isShowing()) {
                    orderConfirmation.dismiss();
                }
                // GenerateOrder returned null: there is no account or trade manager, or building
                // the order threw. The confirmation dialog is closed and the screen is left.
                MarketDepthChartActivity.this.onBackPressed();
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void realTimeChartUpdate(ArrayList<BarData> barDatas) {
        // Live bars are dropped while the progress dialog is showing, so they do not mix with a
        // history load in progress.
        if (progress == null || (progress != null && !progress.isShowing())) {
            // The cached bars are cleared even when the update is null, which leaves the cache
            // empty.
            chartBars.clear();
            if (barDatas != null) {
                for (BarData data : barDatas) {
                    chartBars.add(data);
                }
                LoadHistoricData(barDatas);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the context so resources resolve in the language chosen in the app.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void PriceUpdate(String symbolId, Date time, double value, long size) {

    }

    @Override
    public void BarUpdate(String symbolId, Periodicity periodicity, int barIndex, BarData bar, boolean completed) {

    }

    /**
     * The activity itself receives the price and bar callbacks.
     */
    @Override
    public IDataSubscriber getSubscriber() {
        return MarketDepthChartActivity.this;
    }
}
