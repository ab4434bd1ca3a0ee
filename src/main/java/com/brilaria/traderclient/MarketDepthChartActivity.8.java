package com.brilaria.traderclient;

import android.app.Dialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Trade.TimeInForce;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Chart.Periodicity;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Exceptions.OrderValidationException;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.InvalidOrderInfo;
import fenroNix.Trading.Trade.InvalidOrderInfoEx;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.NumberHelper;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.UtilityClass;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import org.stockchart.StockChartActivity;
import org.stockchart.core.Area;
import org.stockchart.core.Axis;
import org.stockchart.core.AxisRange;
import org.stockchart.core.Crosshair;
import org.stockchart.core.Plot;
import org.stockchart.series.LinearSeries;
import org.stockchart.series.StockSeries;

public class MarketDepthChartActivity extends StockChartActivity implements IChartItemDataSubscriber,
        View.OnClickListener, ChartRealTimeUpdate.IRealTimeChartUpdate {

    int size;
    float chatValue;
    boolean isChartMove = false;
    boolean cosshair_Enable = true;
    double density;
    CommunicatorAdapter communicatorAdapter;
    String chartTimeFormat = "HH:mm";
    String chartDateFormat = "dd MMM";
    int min_zoom_value = 8;
    SimpleDateFormat currentFormat;
    Area priceArea;
    String receivedItemCode;
    boolean weekly_enable = false;
    private String TAG = MarketDepthChartActivity.class.getSimpleName();
    /**
     * Upper bound on the view length set in candleArrangement, with min_zoom_value as the lower
     * bound.
     */
    private static int MAX_COUNT = 300;
    private static Periodicity DefaultPeriod = Periodicity.Minutely;
    public boolean isActive = false;
    boolean candle_Move = true;
    double candle_Move_value = 200;
    AxisRange axisRange;
    private LinearSeries line_Series;
    private StockSeries ohlc_Series;
    private ArrayList<Object> orderTypeList;
    private ArrayList<Object> deliveryModeList;
    Axis.ILabelFormatProvider bottomLfp;
    Crosshair.ILabelFormatProvider s;
    /**
     * Positions into deliveryModeList, orderTypeList and timeInForceArray used when building an
     * order.
     */
    private int deliveryModeIndex = 0;
    private int orderTypeIndex = 0;
    private int timeInForceIndex = 0;
    /**
     * NaN stands for no deviation entered.
     */
    private double deviationValue = Double.NaN;
    private ArrayList<Object> timeInForceArray;
    private ISymbol receivedSymbol;
    private Dialog alertDialog;
    //--------------------Trade------------------//
    @BindView(R.id.ed_quantity_value)
    EditText quantityText;
    @BindView(R.id.ed_price_value)
    EditText priceText;
    @BindView(R.id.ll_sell_holder)
    LinearLayout linearLayoutSellHolder;
    @BindView(R.id.ll_buy_holder)
    LinearLayout linearLayoutBuyHolder;
    @BindView(R.id.tv_toggle_sell_option)
    TextView toggleSellOption;
    @BindView(R.id.tv_toggle_buy_option)
    TextView toggleBuyOption;
    @BindView(R.id.check_box_stop_loss)
    CheckBox stopLossCheckBox;
    @BindView(R.id.check_box_take_profit)
    CheckBox takeProfitCheckBox;
    @BindView(R.id.check_box_deviation)
    CheckBox deviationCheckBox;
    @BindView(R.id.linear_layout_stop_loss_holder)
    LinearLayout linearLayoutStopLossSection;
    @BindView(R.id.linear_layout_take_profit_holder)
    LinearLayout linearLayoutTakeProfitSection;
    @BindView(R.id.linear_layout_deviation_holder)
    LinearLayout linearLayoutDeviationHolder;
    @BindView(R.id.ed_stop_loss_value)
    EditText stopLossText;
    @BindView(R.id.ed_take_profit_value)
    EditText takeProfitText;
    @BindView(R.id.tv_deviation_value)
    EditText deviationText;
    @BindView(R.id.tv_trade_ticket_place_order)
    Button btnPlaceOrder;
    @BindView(R.id.banner_check_box_buy)
    CheckBox bannerBuyCheckbox;
    @BindView(R.id.banner_check_box_sell)
    CheckBox bannerSellCheckbox;
    @BindView(R.id.tv_account_value)
    TextView accountText;

    private ArrayList<IAccount> accountNumberList;
    private IAccount CurrentAccount;
    /**
     * New tickets start on the buy side.
     */
    private TradingMode defaultTradingMode = TradingMode.B;


    /**
     * Only runs the layout while the view follows new candles. The view length is read first
     * because chatValue depends on it, e.g. size 600 with a view length of 60 gives chatValue 10,
     * and the view is then moved by 9.
     */
    public void candleArrangement() {
        if (candle_Move) {
            candle_Move_value = (axisRange.getViewLength());
            chatValue = size / (float) candle_Move_value;
            axisRange.expandAutoValues(300, 0);
            axisRange.setZoomable(true);
            axisRange.setMovable(true);
            axisRange.setAuto(true);
            axisRange.setViewValues(candle_Move_value, 0);
            axisRange.setMaxMinViewLength(MAX_COUNT, min_zoom_value);
            axisRange.setMaxMinValues(candle_Move_value, 0);
            axisRange.moveViewValues(chatValue - 1);
            axisRange.setAuto(true);
            axisRange.setMargin(.07f);
            getStockChartView().invalidate();
            // This comes after setMovable(true) above, so a disabled crosshair overrides it and
            // panning stays off.
            if (!cosshair_Enable) {
                axisRange.setMovable(false);
            }
            // Density is matched exactly. Any value not listed, such as 3.0, falls to the last
            // branch and gets the 2.0 sizes.
            if (density == 0.75) {
                priceArea.getRightAxis().setSize(60f);
                priceArea.getLeftAxis().setSize(10f);
                priceArea.getBottomAxis().setSize(30f);
                priceArea.getTopAxis().setSize(10f);
                ohlc_Series.getAppearance().getFont().setSize(13f);
                line_Series.getAppearance().getFont().setSize(13f);

            } else if (density == 1.0) {
                priceArea.getRightAxis().setSize(60f);
                priceArea.getLeftAxis().setSize(10f);
                priceArea.getBottomAxis().setSize(30f);
                priceArea.getTopAxis().setSize(10f);
                ohlc_Series.getAppearance().getFont().setSize(13f);
                line_Series.getAppearance().getFont().setSize(13f);
            } else if (density == 1.5) {
                priceArea.getRightAxis().setSize(60f);
                priceArea.getLeftAxis().setSize(10f);
                priceArea.getBottomAxis().setSize(30f);
                priceArea.getTopAxis().setSize(10f);
                ohlc_Series.getAppearance().getFont().setSize(16f);
                line_Series.getAppearance().getFont().setSize(16f);
            } else if (density == 2.0) {
                priceArea.getRightAxis().setSize(150f);
                priceArea.getLeftAxis().setSize(10f);
                priceArea.getBottomAxis().setSize(40f);
                priceArea.getTopAxis().setSize(10f);
                ohlc_Series.getAppearance().getFont().setSize(26f);
                line_Series.getAppearance().getFont().setSize(26f);
            } else {
                priceArea.getRightAxis().setSize(150f);
                priceArea.getLeftAxis().setSize(10f);
                priceArea.getBottomAxis().setSize(40f);
                priceArea.getTopAxis().setSize(10f);
                ohlc_Series.getAppearance().getFont().setSize(26f);
                line_Series.getAppearance().getFont().setSize(26f);
            }
            getStockChartView().invalidate();
        }
        // The chart is redrawn even when candle_Move is false.
        getStockChartView().invalidate();
    }

    public void minitueFormat() {
        // Formatting a label also changes scroll state: it refreshes candle_Move_value and
        // chatValue and can switch candle_Move. Changing when labels are drawn changes when
        // auto-follow turns on or off.
        bottomLfp = new Axis.ILabelFormatProvider() {
            @Override
            public String getAxisLabel(Axis axis, double v) {
                String XAxisTextValue = "";
                Calendar calendar = Calendar.getInstance();
                int second = calendar.get(Calendar.SECOND);
                double viewvalue = v - 1.0;
                // Clamp indices just outside the series back onto its first/last point
                if (v == -1.0) {
                    v = 0;
                } else if (v == ohlc_Series.getLastScaleIndex() + 1) {
                    // A label one past the last index decides auto-follow. After a manual move,
                    // follow is turned back on unless weekly_enable is set. Otherwise follow is
                    // turned off if the shifted index lies before the last point.
                    if (isChartMove) {
                        if (!weekly_enable) {
                            isChartMove = false;
                            candle_Move = true;
                        }
                    } else {
                        if (viewvalue < ohlc_Series.getLastScaleIndex()) {
                            candle_Move = false;
                        }
                    }
                    v = viewvalue;
                }
                try {
                    candle_Move_value = axisRange.getViewLength();
                    chatValue = size / (float) candle_Move_value;
                    String key = String.valueOf(ohlc_Series.getPointAt(((int) v)).getID());
                    Date objecttt = (Date) ohlc_Series.getPointAt(((int) v)).getID();
                    // currentFormat is shared by both providers, so the pattern is applied again
                    // on every call rather than once.
                    if (DefaultPeriod == Periodicity.Daily || DefaultPeriod == Periodicity.Weekly) {
                        currentFormat.applyPattern(chartDateFormat);
                    } else {
                        currentFormat.applyPattern(chartTimeFormat);
                    }
                    if (key != null) {
                        XAxisTextValue = (currentFormat.format(objecttt));
                        return XAxisTextValue;
                    } else {
                        return "0";
                    }
                } catch (Exception e) {
                    return "0";
                }
            }
        };
        priceArea.getBottomAxis().setLabelFormatProvider(bottomLfp);
        // Same index handling as the axis labels. Unlike them, this path clears isChartMove
        // whatever weekly_enable is.
        s = new Crosshair.ILabelFormatProvider() {
            @Override
            public String getLabel(Crosshair crosshair, Plot plot, double v, double v1) {
                String crosshairtext = "";
                Calendar calendar = Calendar.getInstance();
                int second = calendar.get(Calendar.SECOND);
                double viewvalue = v - 1.0;
                if (v == -1.0) {
                    v = 0;
                } else if (v == ohlc_Series.getLastScaleIndex() + 1) {
                    if (isChartMove) {
                        isChartMove = false;
                        candle_Move = true;
                    } else {
                        if (viewvalue < ohlc_Series.getLastScaleIndex()) {
                            candle_Move = false;
                        }
                    }
                    v = viewvalue;
                }
                try {
                    candle_Move_value = axisRange.getViewLength();
                    chatValue = size / (float) candle_Move_value;
                    String key = String.valueOf(ohlc_Series.getPointAt(((int) v)).getID());
                    Date objecttt = (Date) ohlc_Series.getPointAt(((int) v)).getID();
                    if (DefaultPeriod == Periodicity.Daily || DefaultPeriod == Periodicity.Weekly) {
                        currentFormat.applyPattern(chartDateFormat);
                    } else {
                        currentFormat.applyPattern(chartTimeFormat);
                    }
                    if (key != null) {
                        String tt = "";
                        // Y uses the symbol's format string when a symbol is known. Otherwise it
                        // uses four decimals in the app locale, e.g. 1.23456 becomes "1.2346".
                        if (null != receivedSymbol) {
                            tt = String.format(LanguageSetting.getAppLocale(), StringHelper.FormatNumber(receivedSymbol.getFormatString(), v1));
                        } else {
                            tt = String.format(LanguageSetting.getAppLocale(), "%.4f", v1);
                        }
                        crosshairtext = "X :" + currentFormat.format(objecttt) + " Y :" + tt;
                        return crosshairtext;
                    } else {
                        return "0";
                    }
                } catch (Exception e) {
                    return "0";
                }
            }
        };
        getStockChartView().getCrosshair().setLabelFormatProvider(s);
    }

    /**
     * Builds an order from the ticket fields and shows the confirmation only when the communicator
     * accepts it. Every path that does not reach the dialog re-enables the ticket buttons. Only
     * orderTypeList is checked, so deliveryModeList, timeInForceArray and receivedSymbol must
     * already be set and the three indexes must be in range.
     */
    private void placeOrderConfirmation() {
        try {
            if (orderTypeList != null && orderTypeList.size() > 0) {
                Order formatedOrder = null;
                // Starts from the stored deviationValue, NaN by default. The typed value replaces
                // it only when the deviation row is visible and ticked.
                double deviation = deviationValue;
                if (linearLayoutDeviationHolder.getVisibility() == View.VISIBLE && deviationCheckBox.isChecked()) {
                    deviation = NumberHelper.TryParseStringToDouble(deviationText.getText().toString());
                }
                String takeProfitText_ = "";
                String stopLossText_ = "";
                // A hidden or unticked section leaves its text empty, so the parsed value does not
                // depend on stale text in that field.
                if (linearLayoutTakeProfitSection.getVisibility() == View.VISIBLE && takeProfitCheckBox.isChecked()) {
                    takeProfitText_ = takeProfitText.getText().toString();
                }
                if (linearLayoutStopLossSection.getVisibility() == View.VISIBLE && stopLossCheckBox.isChecked()) {
                    stopLossText_ = stopLossText.getText().toString();
                }
                // The price field is parsed twice and passed for both price arguments.
                formatedOrder = OrderHelper.GenerateOrder(CurrentAccount, receivedItemCode, defaultTradingMode, (OrderType) orderTypeList.get(orderTypeIndex), (DeliveryMode) deliveryModeList.get(deliveryModeIndex),
                        NumberHelper.TryParseStringToDouble(quantityText.getText().toString()), NumberHelper.TryParseStringToDouble(priceText.getText().toString()),
                        NumberHelper.TryParseStringToDouble(priceText.getText().toString()), NumberHelper.TryParseStringToDouble(takeProfitText_), NumberHelper.TryParseStringToDouble(stopLossText_), receivedSymbol.getSpread(), false, (TimeInForce) timeInForceArray.get(timeInForceIndex), deviation);
                // Trading is switched on before validation, so IsValidOrderToPlace sees it
                // enabled.
                if (!communicatorAdapter.getTradingEnabled()) {
                    communicatorAdapter.EnableTrading();
                }
                if (formatedOrder != null && communicatorAdapter.IsValidOrderToPlace(formatedOrder)) {
                    showConfirmationDialog(formatedOrder);
                } else {
                    makeAllButtonClickable();
                }
            } else {
                makeAllButtonClickable();
                // The alert is only shown while the activity is marked active.
                if (isActive) {
                    alertDialog = UtilityClass.showMessageAlertDialog(MarketDepthChartActivity.this, getResources().getString(R.string.R134), getResources().getString(R.string.R1068), true);
                    // Avoids calling show() on a dialog that is already visible.
                    if (alertDialog != null && !alertDialog.isShowing()) {
                        alertDialog.show();
                    }
                }
            }
        } catch (OrderValidationException Ex) {
            makeAllButtonClickable();
            InvalidOrderInfo info = Ex.getInfo();
            String exMsg = (InvalidOrderInfoEx.GetErrorMessage(info, AppLocalizer.getDefault()));
            UtilityClass.showAlertDialog(MarketDepthChartActivity.this, getResources().getString(R.string.R134), exMsg, getResources().getString(R.string.R167),
                    null, null);
        } catch (TraderException Ex) {
            makeAllButtonClickable();
            Log.i(TAG, "jordan reached" + Ex.getId());
            UtilityClass.showAlertDialog(MarketDepthChartActivity.this, getResources().getString(R.string.R134), communicatorAdapter.GetString(Ex.getId()),
                    getResources().getString(R.string.R167), null, null);
        }
    }

    /**
     * Restores both the clickable and enabled state of the place-order button and both side
     * holders.
     */
    private void makeAllButtonClickable() {
        btnPlaceOrder.setClickable(true);
        btnPlaceOrder.setEnabled(true);
        linearLayoutSellHolder.setClickable(true);
        linearLayoutSellHolder.setEnabled(true);
        linearLayoutBuyHolder.setClickable(true);
        linearLayoutBuyHolder.setEnabled(true);
    }

    /**
     * Sets the side used by the next GenerateOrder call. The banner checkboxes are kept mutually
     * exclusive.
     */
    private void showTradingModeSell() {
        defaultTradingMode = TradingMode.S;
        toggleBuyOption.setBackgroundResource(R.drawable.dark_gray_button_background);
        toggleSellOption.setBackgroundResource(R.drawable.red_button_background);
        btnPlaceOrder.setBackgroundResource(R.drawable.curved_red);
        bannerBuyCheckbox.setChecked(false);
        bannerSellCheckbox.setChecked(true);
        btnPlaceOrder.setText(getResources().getString(R.string.R123) + " " + "(" + getResources().getString(R.string.R10) + ")");
    }

    /**
     * Buy counterpart of showTradingModeSell. It must stay in step with it so the mode, banner and
     * button text agree.
     */
    private void showTradingModeBuy() {
        defaultTradingMode = TradingMode.B;
        toggleBuyOption.setBackgroundResource(R.drawable.green_button_background);
        toggleSellOption.setBackgroundResource(R.drawable.dark_gray_button_background);
        bannerBuyCheckbox.setChecked(true);
        bannerSellCheckbox.setChecked(false);
        btnPlaceOrder.setBackgroundResource(R.drawable.curved);
        btnPlaceOrder.setText(getResources().getString(R.string.R123) + " " + "(" + getResources().getString(R.string.R9) + ")");
    }

    /**
     * Lists account numbers in list order. A choice only changes accountText, and CurrentAccount
     * is left as it is.
     */
    private void showAlertDialog() {
        String[] arraynumber = new String[accountNumberList.size()];
        PopupMenu popup = new PopupMenu(MarketDepthChartActivity.this, accountText);
        for (int i = 0; i < accountNumberList.size(); i++) {
            arraynumber[i] = accountNumberList.get(i).getAccountNumber();
            popup.getMenu().add(accountNumberList.get(i).getAccountNumber());
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                accountText.setText((menuItem.getTitle()));
                return false;
            }
        });
        popup.show();
    }
}
