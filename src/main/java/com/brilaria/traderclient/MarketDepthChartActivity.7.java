package com.brilaria.traderclient;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Trade.AvailableOrderType;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.Chart.Action;
import fenroNix.Trading.Chart.BarData;
import fenroNix.Trading.Chart.ChartHistory;
import fenroNix.Trading.Chart.ChartType;
import fenroNix.Trading.Chart.HistoryRequestAnswer;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Chart.Periodicity;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Trading.Trade.TradingMode;

import butterknife.BindView;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.networkcheck.NetworkCheckUtil;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.UtilityClass;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import org.stockchart.StockChartActivity;
import org.stockchart.core.Area;
import org.stockchart.core.Axis;
import org.stockchart.core.AxisRange;
import org.stockchart.core.Line;
import org.stockchart.series.LinearSeries;
import org.stockchart.series.StockSeries;

/**
 * Chart screen for one symbol. It loads bar history, plots it as an OHLC or line series, and holds
 * order ticket controls that depend on the account and symbol settings.
 */
public class MarketDepthChartActivity extends StockChartActivity implements IChartItemDataSubscriber, View.OnClickListener,ChartRealTimeUpdate.IRealTimeChartUpdate {

    /**
     * Static, so the value is shared by every instance. The value set by LoadHistoricData carries
     * into the next initChart, which reads it for the bottom axis zoom limit.
     */
    private static int MAX_COUNT = 300;
    /**
     * Static like defaultBarSize, so setInterval and setBarSize change what every later history
     * request in the process asks for.
     */
    private static Periodicity DefaultPeriod = Periodicity.Minutely;
    private static int defaultBarSize = 1;
    private StockSeries ohlc_Series;
    private LinearSeries line_Series;
    private ArrayList<BarData> chartBars = new ArrayList<>();
    AxisRange axisRange;
    Line line;
    Area priceArea;
    private String TAG = MarketDepthChartActivity.class.getSimpleName();
    private Date lastTimeStamp;
    int start = 0;
    boolean show_Prograss = true;
    InnerClass onCompletedAction = new InnerClass();
    double density;
    int totlaPortrateCandle = 250;
    int size;
    ProgressDialog	progress;
    SimpleDateFormat currentFormat;
    String chartTimeFormat = "HH:mm";
    int min_zoom_value=8;
    float chatValue;
    double candle_Move_value = 200;

    private int orderTypePosition = 0;
    private ArrayList<Object> orderTypeList;
    private List<Object> orderQuantityList;
    private ArrayList<Object> deliveryModeList;
    private int orderTypeIndex = 0;
    private int orderQuantityIndex = 0;
    private int deliveryModeIndex = 0;
    private double quantityValue = 0.0f;
    private TradingMode defaultTradingMode = TradingMode.B;


    @BindView(R.id.banner_check_box_buy) CheckBox bannerBuyCheckbox;
    @BindView(R.id.banner_check_box_sell) CheckBox bannerSellCheckbox;
    @BindView(R.id.tv_delivery_mode_value) TextView deliveryModeText;
    @BindView(R.id.ed_quantity_value) EditText quantityText;
    @BindView(R.id.ll_market_depth_holder) LinearLayout linearLayoutMarketDepthHolder;
    @BindView(R.id.headerlayout) FrameLayout header_Layout;
    @BindView(R.id.ll_delivery_insturment_holder) LinearLayout linearLayoutDeliveryInstrumentHolder ;
    @BindView(R.id.linear_layout_contigent_order_holder) LinearLayout llContigentOrderHolder;
    @BindView(R.id.relative_layout_chart_options_holder) RelativeLayout rlChartOptionsHolder;
    @BindView(R.id.linear_layout_banner_holder) LinearLayout linearLayoutBannerHolder;
    @BindView(R.id.tv_trade_ticket_place_order) Button btnPlaceOrder;
    @BindView(R.id.stoploss_sugg) TextView stoplosssuggesstion;
    @BindView(R.id.takeprofit_sugg) TextView takeprofitsuggestion;
    @BindView(R.id.linear_layout_stop_loss_holder) LinearLayout linearLayoutStopLossSection;
    @BindView(R.id.linear_layout_stop_loss_checkbok) LinearLayout linearLayoutStopLossCheckBoxHolder;
    @BindView(R.id.linear_layout_take_profit_holder) LinearLayout linearLayoutTakeProfitSection;
    @BindView(R.id.linear_layout_take_profit_checkbok) LinearLayout linearLayoutTakeProfitCheckBoxHolder;


    private ISymbol receivedSymbol;
    private SymbolSetting symbolSetting;
    CommunicatorAdapter communicatorAdapter;
    String symbolValue,receivedItemCode;
    private int BAR_COUNT = 300;
    private ChartType defaultChartType = ChartType.Bar;

    /**
     * Callback for chart history requests.
     */
    public class InnerClass implements Action<HistoryRequestAnswer> {
        @Override
        public void OnAction(HistoryRequestAnswer result) {
            // The answer reaches the handler as message 1 with the HistoryRequestAnswer in obj, so
            // the handler must cast obj back to that type.
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = result;
            handler.sendMessage(message);
        }
    }

    private void updateFirstAccountDetails(IAccount iAccount) {
        // A null account leaves every field and view as it was.
        if(iAccount!=null) {
            try {
                symbolSetting = communicatorAdapter.GetSymbolSetting(receivedItemCode,iAccount.getGroup().getGroupId());
                orderQuantityList = UtilityClass.PopulateQuantityComboboxItems(symbolSetting.getMinOrderQuantity(),
                        symbolSetting.getMaxOrderQuantity(), symbolSetting.getOrderQuantityStep(), true);


                Log.i(TAG, "Intraday Margin:" + symbolSetting.getIntradayMargin());
                if (deliveryModeList == null) {
                    deliveryModeList = new ArrayList<>();
                } else {
                    deliveryModeList.clear();
                }
                deliveryModeIndex = 0;
                // Regular is always first. Intraday and Btst follow only when their margins are
                // above zero, so the index 0 set above always shows Regular.
                deliveryModeList.add(0, DeliveryMode.Regular);
                if (symbolSetting.getIntradayMargin() > 0) {
                    Log.i(TAG, "Intraday Margin:" + symbolSetting.getIntradayMargin());
                    deliveryModeList.add(DeliveryMode.Intraday);
                }
                Log.i(TAG, "BTS Margin:" + symbolSetting.getBtstMargin());

                if (symbolSetting.getBtstMargin() > 0) {
                    Log.i(TAG, "BTS Margin:" + symbolSetting.getBtstMargin());
                    deliveryModeList.add(DeliveryMode.Btst);
                }

                //set default quantity
                if (orderQuantityList != null) {
                    if (orderQuantityList.size() > 0) {
                         quantityText.setText(String.valueOf(orderQuantityList.get(orderQuantityIndex)));
                    }
                } else {
                     quantityText.setText(String.valueOf(quantityValue));
                }

                Log.i(TAG, "Delivery Mode List Size:" + deliveryModeList.size() + deliveryModeList);
                if(deliveryModeList.size()>0) {
                    deliveryModeText.setText(deliveryModeList.get(deliveryModeIndex).toString());
                }
                orderTypeList = communicatorAdapter.getAvailableOrderTypes(iAccount,receivedSymbol);




                EnumSet accountOrderTypes = iAccount.getAvailableOrderTypes();
                EnumSet symbolOrderTypes = receivedSymbol.getAvailableOrderType();
                Log.i("Check","Account OrderType Enum:"+accountOrderTypes);
                Log.i("Check","Symbol OrderType Enum:"+symbolOrderTypes);
                // Take profit needs Limit orders allowed by both the account and the symbol, plus
                // OrderHelper.CanPlaceBuyAndSellOrder. INVISIBLE keeps the space the section takes
                // in the layout.
                if(accountOrderTypes!=null && symbolOrderTypes!=null && accountOrderTypes.contains(AvailableOrderType.Limit) && symbolOrderTypes.contains(AvailableOrderType.Limit) && OrderHelper.CanPlaceBuyAndSellOrder(symbolSetting)) {
                    linearLayoutTakeProfitSection.setVisibility(View.VISIBLE);
                    linearLayoutTakeProfitCheckBoxHolder.setVisibility(View.VISIBLE);
                    takeprofitsuggestion.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutTakeProfitSection.setVisibility(View.INVISIBLE);
                    linearLayoutTakeProfitCheckBoxHolder.setVisibility(View.INVISIBLE);
                    takeprofitsuggestion.setVisibility(View.INVISIBLE);
                }

                // Same rule for stop loss, with Stop orders.
                if(accountOrderTypes!=null && symbolOrderTypes!=null && accountOrderTypes.contains(AvailableOrderType.Stop) && symbolOrderTypes.contains(AvailableOrderType.Stop) && OrderHelper.CanPlaceBuyAndSellOrder(symbolSetting)) {
                    linearLayoutStopLossSection.setVisibility(View.VISIBLE);
                    linearLayoutStopLossCheckBoxHolder.setVisibility(View.VISIBLE);
                    stoplosssuggesstion.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutStopLossSection.setVisibility(View.INVISIBLE);
                    linearLayoutStopLossCheckBoxHolder.setVisibility(View.INVISIBLE);
                    stoplosssuggesstion.setVisibility(View.INVISIBLE);
                }

                Log.i("Chcek","Order Type:"+orderTypeList.size());
                orderTypeIndex = 0;
                // Runs after the order type list is refreshed, with the index reset to the first
                // entry.
                setOrderType(orderTypeIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    protected void showViewModeRelevantContent() {

        // Position 0 shows the header and one of the depth or delivery panels. Any other position
        // shows the buy and sell banner and the contingent order section instead.
        if (orderTypePosition == 0) {
            bannerBuyCheckbox.setVisibility(View.GONE);
            bannerSellCheckbox.setVisibility(View.GONE);
            llContigentOrderHolder.setVisibility(View.GONE);
            header_Layout.setVisibility(View.VISIBLE);
            DisplayMetrics dispMetrics = getCurrentDisplayMetrics();
            // A screen as wide as it is tall takes the portrait branch.
            if(dispMetrics.widthPixels>dispMetrics.heightPixels)
            {
                if(OrderHelper.CanShowDeliveryInstrumentDetails(symbolSetting)) {
                    linearLayoutDeliveryInstrumentHolder.setVisibility(View.GONE);
                } else {
                    linearLayoutMarketDepthHolder.setVisibility(View.GONE);
                }

                // Chart options appear only while the banner is not visible.
                if(linearLayoutBannerHolder.getVisibility() !=View.VISIBLE) {
                    rlChartOptionsHolder.setVisibility(View.VISIBLE);
                }

            } else {
                if(OrderHelper.CanShowDeliveryInstrumentDetails(symbolSetting)) {
                    linearLayoutDeliveryInstrumentHolder.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutMarketDepthHolder.setVisibility(View.VISIBLE);
                }
            }
        } else {
            bannerBuyCheckbox.setVisibility(View.VISIBLE);
            bannerSellCheckbox.setVisibility(View.VISIBLE);
            // Trading mode B checks buy and gives the order button the curved background. Any
            // other mode checks sell and uses curved_red.
            if (defaultTradingMode == TradingMode.B) {
                bannerBuyCheckbox.setChecked(true);
                bannerSellCheckbox.setChecked(false);
                btnPlaceOrder.setBackgroundResource(R.drawable.curved);
                btnPlaceOrder.setText((getResources().getString(R.string.R123)) +" ("+ getResources().getString(R.string.R9) + ")");
            } else {
                bannerBuyCheckbox.setChecked(false);
                bannerSellCheckbox.setChecked(true);
                btnPlaceOrder.setBackgroundResource(R.drawable.curved_red);
                btnPlaceOrder.setText((getResources().getString(R.string.R123))+" ("+ getResources().getString(R.string.R10)+")");
            }
            Log.i("Contigent","Portrait Mode");
            llContigentOrderHolder.setVisibility(View.VISIBLE);
            if(OrderHelper.CanShowDeliveryInstrumentDetails(symbolSetting)) {
                linearLayoutDeliveryInstrumentHolder.setVisibility(View.GONE);
            } else {
                linearLayoutMarketDepthHolder.setVisibility(View.GONE);
            }
            header_Layout.setVisibility(View.GONE);
        }
    }



    @Override
    protected void initChart() {
        ohlc_Series = new StockSeries();
        ohlc_Series.setName("price");
        ohlc_Series.setYAxisSide(Axis.Side.RIGHT);
        ohlc_Series.getAppearance().getFont().setColor(Color.YELLOW);
        line_Series = new LinearSeries();
        line_Series.setName("sin");
        line_Series.getAppearance().setOutlineColor(Color.GREEN);
        line_Series.getAppearance().setFillColors(0);
        line_Series.getAppearance().getFont().setColor(Color.YELLOW);
        line = new Line(0, Axis.Side.RIGHT);
        line.getAppearance().setOutlineWidth(2);
        line.getAppearance().setOutlineColor(Color.YELLOW);
        priceArea = getStockChartView().addArea();

        priceArea.getBottomAxis().getAxisRange().setMaxMinViewLength(200.0, Double.NaN);
        priceArea.getBottomAxis().getAxisRange().expandAutoValues(300, 0);
        priceArea.getBottomAxis().getAxisRange().setViewValues(totlaPortrateCandle, 0);
        priceArea.getBottomAxis().getAxisRange().setZoomable(true);
        priceArea.getBottomAxis().getAxisRange().setMovable(true);
        priceArea.getBottomAxis().getAxisRange().setMaxMinViewLength(totlaPortrateCandle, 0);
        priceArea.getBottomAxis().getAxisRange().setAuto(true);
        priceArea.getBottomAxis().getAxisRange().moveViewValues(totlaPortrateCandle);
        priceArea.getBottomAxis().getAxisRange().setMaxMinValues(totlaPortrateCandle, 0);
        priceArea.getBottomAxis().setLinesCount(3);


        if(WatchListActivity.selectedSymbolFormatString!=null) {
            priceArea.getRightAxis().setDefaultLabelFormat(WatchListActivity.selectedSymbolFormatString);
        } else {
            // Fallback when the watch list has no format for the selected symbol: four decimal
            // places.
            priceArea.getRightAxis().setDefaultLabelFormat("#.0000");
        }
        // Only one series is attached to the price area. Area and Line draw the close-only line
        // series, and every other type draws the OHLC series. Both are still sized below, so both
        // must exist before the density block.
        if ((defaultChartType == ChartType.Area) || (defaultChartType == ChartType.Line)) {
            line_Series = setChartAreaFillColor(line_Series);
            priceArea.getSeries().add(line_Series);
        } else {
            ohlc_Series = setChartViewType(ohlc_Series, defaultChartType);
            priceArea.getSeries().add(ohlc_Series);
        }
        priceArea.getRightAxis().setLinesCount(6);
        priceArea.getRightAxis().getAxisRange().setMargin(0.07f);
        priceArea.getBottomAxis().getAxisRange().setMaxMinViewLength(MAX_COUNT, min_zoom_value);
        priceArea.getRightAxis().setDrawMaxMin(false);
        priceArea.getLeftAxis().setDrawMaxMin(false);
        priceArea.getTopAxis().setDrawMaxMin(false);

        // A second range built with the same steps as the bottom axis. It is installed as the
        // global bottom range so areas share one horizontal view.
        axisRange = new AxisRange();
        axisRange.setMaxMinViewLength(200.0, Double.NaN);
        axisRange.expandAutoValues(300, 0);
        axisRange.setViewValues(totlaPortrateCandle, 0);
        axisRange.setZoomable(true);
        axisRange.setMovable(true);
        axisRange.setMaxMinViewLength(totlaPortrateCandle, 0);
        axisRange.setAuto(true);
        axisRange.moveViewValues(totlaPortrateCandle);
        axisRange.setMaxMinValues(totlaPortrateCandle, 0);
        axisRange.setMargin(0.07f);
        axisRange.setMaxMinViewLength(MAX_COUNT, min_zoom_value);

        getStockChartView().enableGlobalAxisRange(Axis.Side.BOTTOM, axisRange);

        DisplayMetrics dispMetrics = getCurrentDisplayMetrics();
        int height = dispMetrics.heightPixels;
        int width = dispMetrics.widthPixels;
        /**
         * Chart resolution config
         * */
        density = dispMetrics.density;


        // Density is compared exactly. Only 0.75, 1 and 1.5 get the narrow axes. Every other
        // value, such as 2.625 or 3, takes the same wide axes and 26-point fonts as 2.
        if(density==0.75) {
            priceArea.getRightAxis().setSize(60);
            priceArea.getLeftAxis().setSize(10);
            priceArea.getBottomAxis().setSize(30);
            priceArea.getTopAxis().setSize(10);
            ohlc_Series.getAppearance().getFont().setSize(13);
            line_Series.getAppearance().getFont().setSize(13);
        } else if(density==1) {
            priceArea.getRightAxis().setSize(60);
            priceArea.getLeftAxis().setSize(10);
            priceArea.getBottomAxis().setSize(30);
            priceArea.getTopAxis().setSize(10);
            ohlc_Series.getAppearance().getFont().setSize(13);
            line_Series.getAppearance().getFont().setSize(13);
        }  else if(density==1.5){ // 240 dpi
            priceArea.getRightAxis().setSize(60);
            priceArea.getLeftAxis().setSize(10);
            priceArea.getBottomAxis().setSize(30);
            priceArea.getTopAxis().setSize(10);
            ohlc_Series.getAppearance().getFont().setSize(16);
            line_Series.getAppearance().getFont().setSize(16);
        } else if(density==2){
            priceArea.getRightAxis().setSize(150);
            priceArea.getLeftAxis().setSize(10);
            priceArea.getBottomAxis().setSize(40);
            priceArea.getTopAxis().setSize(10);
            ohlc_Series.getAppearance().getFont().setSize(26);
            line_Series.getAppearance().getFont().setSize(26);
        } else {
            priceArea.getRightAxis().setSize(150);
            priceArea.getLeftAxis().setSize(10);
            priceArea.getBottomAxis().setSize(40);
            priceArea.getTopAxis().setSize(10);
            ohlc_Series.getAppearance().getFont().setSize(26);
            line_Series.getAppearance().getFont().setSize(26);
        }

        GetChartHistoryData();

        // Hours and minutes on a 24-hour clock, in the app's language locale.
        currentFormat = new SimpleDateFormat(chartTimeFormat, LanguageSetting.getAppLocale());
        minitueFormat();
        candleArrangement();
    }
    @Override
    protected void restoreChart() {
        // These names must match the ones given in initChart, "price" and "sin", or the lookups
        // find nothing.
        ohlc_Series = (StockSeries) getStockChartView().findSeriesByName("price");
        line_Series = (LinearSeries) getStockChartView().findSeriesByName("sin");
    }

    /**
     * Requests chart history data for the current symbol
     * */
    public void GetChartHistoryData() {

        int status = NetworkCheckUtil.getConnectivityStatus(MarketDepthChartActivity.this);
        // Nothing is requested while offline or before a symbol is set.
        if((NetworkCheckUtil.TYPE_NOT_CONNECTED != status) && (symbolValue!=null)) {
            // The progress dialog is shown only when a current adapter exists, yet the request
            // below is sent either way. Dismissing first keeps a single dialog on screen.
            if((ApplicationConstants.getCurrent() != null) && (ApplicationConstants.getCurrent().getAdapter()!=null)) {
                dismissProgressDialog();
                showProgressDialogWindow();
                show_Prograss = false;
            }
            // A fresh callback per request, so each one posts its own answer.
            onCompletedAction = new InnerClass();
            ChartHistory.GetHistoryAsyncGTS(symbolValue, this, DefaultPeriod, defaultBarSize, BAR_COUNT, onCompletedAction);
        }
    }

    public void ProcessChartResposne(HistoryRequestAnswer result) {
        // Cleared first, so a null answer leaves the bar list empty and the chart untouched. The
        // progress dialog is cancelled in both cases.
        chartBars.clear();
        if (result != null) {
            for (BarData item : result.Data) {
                chartBars.add(item);
            }
            LoadHistoricData(result.Data);
        }


        if(progress!=null) {
            progress.cancel();
        }
    }



    /**
     * Replaces the plotted points with the given bars and sets the zoom window from their count.
     */
    private void LoadHistoricData(ArrayList<BarData> data) {
        if (data != null) {
           ohlc_Series.getPoints().clear();
            line_Series.getPoints().clear();
            getStockChartView().invalidate();
            size = data.size();
            // Picks the visible window from the bar count. With 100 or more bars the view shows
            // 200 and at most 300 are plotted. With fewer, everything fits: for example, 40 bars
            // give a window and MAX_COUNT of 41 and a minimum zoom of 2.
            if (size >= 100 ) {
                totlaPortrateCandle = 200;
                min_zoom_value = 8;
                MAX_COUNT = 300;
            } else if (size >= 200 ) {
                totlaPortrateCandle = 200;
                min_zoom_value = 8;
                MAX_COUNT = size;
            } else {
                totlaPortrateCandle = size + 1;
                min_zoom_value = 2;
                MAX_COUNT = size + 1;
            }
            // Ratio of bar count to candle_Move_value; for example, 300 bars give 1.5.
            chatValue = (float)size/(float)candle_Move_value;
            // Only the newest MAX_COUNT bars are plotted. With 450 bars and MAX_COUNT 300, start
            // is 150 and bars 150 to 449 are drawn.
            if(size>MAX_COUNT) {
                start = size - MAX_COUNT;
            } else {
                start = 0;
            }
                for (int i = start; i < size; i++) {
                    BarData dataValue = data.get(i);
                    ohlc_Series.addPoint(dataValue.getOpenPrice(), dataValue.getHighPrice(), dataValue.getLowPrice(), dataValue.getClosePrice()).setID(dataValue.getTradeDate());
                    line_Series.addPoint(dataValue.getClosePrice()).setID(dataValue.getTradeDate());
                    ohlc_Series.setLastValue(dataValue.getClosePrice());
                    // The previous price line is removed before a new one is added, so after the
                    // loop exactly one yellow line sits at the last bar's close.
                    priceArea.getLines().remove(line);
                    line = new Line(dataValue.getClosePrice(), Axis.Side.RIGHT);
                    line.getAppearance().setOutlineWidth(1);
                    line.getAppearance().setOutlineColor(Color.YELLOW);
                    line.getAppearance().getFont().setSize(15);
                    priceArea.getLines().add(line);
                    line_Series.setLastValue(dataValue.getClosePrice());
                    getStockChartView().invalidate();
                }
                getStockChartView().invalidate();
        }
        // Runs even when data is null.
        candleArrangement();
        reset_Analisis();
        getStockChartView().invalidate();
    }





    @Override
    public String getSymbol() {
        return symbolValue;
    }

    @Override
    public void setSymbol(String s) {
        symbolValue = s;
    }

    @Override
    public Periodicity getInterval() {
        return DefaultPeriod;
    }

    @Override
    public void setInterval(Periodicity periodicity) {
        DefaultPeriod = periodicity;
    }

    @Override
    public int getBarSize() {
        return defaultBarSize;
    }

    @Override
    public void setBarSize(int barSize) {
        defaultBarSize = barSize;
    }

    @Override
    public ArrayList<BarData> getBars() {
        return chartBars;
    }

    @Override
    public Date getLastTimeStamp() {
        return lastTimeStamp;
    }

    @Override
    public void setLastTimeStamp(Date newDate) {
        lastTimeStamp = newDate;
    }
}
