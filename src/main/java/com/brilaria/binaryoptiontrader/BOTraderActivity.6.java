package com.brilaria.binaryoptiontrader;
import android.graphics.Color;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.Chart.Action;
import fenroNix.Trading.Chart.ChartHistory;
import fenroNix.Trading.Chart.ChartType;
import fenroNix.Trading.Chart.HistoryRequestAnswer;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Chart.Periodicity;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.Symbol;

import butterknife.BindView;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.brilaria.chartfeature.ChartOptions;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkCheckUtil;
import com.brilaria.reymounttrader.R;
import com.brilaria.traderclient.WatchListActivity;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.OverlayInstructions;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import org.stockchart.StockChartActivity;
import org.stockchart.core.Area;
import org.stockchart.core.Axis;
import org.stockchart.core.AxisRange;
import org.stockchart.core.Crosshair;
import org.stockchart.core.Line;
import org.stockchart.series.LinearSeries;
import org.stockchart.series.StockSeries;

@SuppressWarnings("deprecation")
public class BOTraderActivity extends StockChartActivity implements
        IChartItemDataSubscriber, CommonEventsClass.LoginResponseInterface,
        ChartRealTimeUpdate.IRealTimeChartUpdate, OnShowcaseEventListener, View.OnClickListener {

    @BindView(R.id.chart)
    LinearLayout chart_Area;

    @BindView(R.id.chattype_text)
    TextView chattype_text;

    @BindView(R.id.content_frame)
    FrameLayout contentFrame;

    @BindView(R.id.sp_time_interval)
    Spinner spTimeInterval;
    @BindView(R.id.sp_chart_type)
    Spinner spChartType;

    @BindView(R.id.toastlayout)
    LinearLayout toastlayout;

    @BindView(R.id.toastdata)
    TextView txtCrosshairInfo;

    private LinearSeries line_Series;
    private StockSeries ohlc_Series;
    private Symbol receivedSymbol;
    Area priceArea;
    String receivedItemCode;
    double density;
    boolean show_Prograss = true;
    Crosshair.ILabelFormatProvider s;
    String symbolValue;
    SimpleDateFormat currentFormat;
    Line line;
    InnerClass onCompletedAction = new InnerClass();
    /**
     * Number of bottom axis values shown initially, and the upper bound used for the axis ranges
     * in initChart.
     */
    int totlaPortrateCandle = 250;
    AxisRange axisRange;
    /**
     * Update interval in milliseconds: 20 * 1000 is 20 s. The tick interval lowers it to 4 s.
     */
    int timeIntravel = 20 * 1000;
    RelativeLayout overlayRelative;
    private int BAR_COUNT = 300;
    private static Periodicity DefaultPeriod;
    private static int defaultBarSize;
    private static int MAX_COUNT = 300;
    private ChartType defaultChartType = ChartType.Area;
    boolean weekly_enable = false;
    int min_zoom_value = 8;
    String chartTimeFormat = "HH:mm";
    HashMap<Integer, OverlayInstructions> overlayInstructions = new HashMap<Integer, OverlayInstructions>();
    boolean candle_Move = true;

    /*
     * Forwards the history request answer to the handler
     */
    @SuppressWarnings("rawtypes")
    public class InnerClass implements Action<HistoryRequestAnswer> {

        /**
         * Callers of OnAction are not bound to a thread, so the answer goes to the handler as what
         * = 1 and is handled on the handler's thread instead of the caller's.
         */
        public void OnAction(HistoryRequestAnswer returnVal) {
            Message msgObj = handler.obtainMessage();
            msgObj.what = 1;
            msgObj.obj = returnVal;
            handler.sendMessage(msgObj);
        }
    }

    /**
     * Shifts dt by addValue units of the given periodicity, for example 10:58 plus 5 Minutely
     * gives 11:03, and a negative value moves back. Calendar carries into larger fields, so 23:30
     * plus 1 Hourly lands on the next day. Tick, Weekly and any other periodicity hit the default
     * case and return the same instant unchanged.
     */
    private static Date AddTimeWithDate(Date dt, int addValue,
            Periodicity intervel) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        switch (intervel) {
        case Secondly:
            cal.add(Calendar.SECOND, addValue);
            break;
        case Minutely:
            cal.add(Calendar.MINUTE, addValue);
            break;
        case Hourly:
            cal.add(Calendar.HOUR_OF_DAY, addValue);
            break;
        case Daily:
            cal.add(Calendar.DAY_OF_MONTH, addValue);
            break;
        default:
            break;
        }

        return cal.getTime();
    }

    /**
     * Must run once per activity instance, because adding the chart view to a second parent
     * throws.
     */
    public void initVariable() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
    
        density = getResources().getDisplayMetrics().density;
    
        txtCrosshairInfo.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The multiply comes first so integer division keeps the value, for example a 1920 px
        // height gives a bottom margin of 134 px. Dividing 7 / 100 first would give 0.
        params.bottomMargin = height * 7 / 100;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        toastlayout.setLayoutParams(params);
        chart_Area.addView(getStockChartView());
    
    }

    /*
     * Applies a change of symbol, chart type or time interval to the chart
     */
    private void chartModuleOptionsChange(ChartOptions options, Object obj) {

        switch (options) {
        case Symbol:
            ISymbol myISymbol_Data = (ISymbol) obj;
            receivedItemCode = myISymbol_Data.getItemCode();
            receivedSymbol = (Symbol) myISymbol_Data;
            // Builds "#." followed by one "0" per decimal place, for example dotPosition 5 gives
            // "#.00000" and 0 gives "#.". The result is a static shared with WatchListActivity,
            // and initChart also reads it.
            byte dotPosition = receivedSymbol.getDotPosition();
            WatchListActivity.selectedSymbolFormatString = "#.";
            for (int i = 0; i < dotPosition; i++) {
                WatchListActivity.selectedSymbolFormatString = WatchListActivity.selectedSymbolFormatString
                        + "0";
            }
            // priceArea stays null until initChart runs. In that case the format is applied later,
            // when initChart reads the shared string.
            if (priceArea != null) {
                priceArea.getRightAxis().setDefaultLabelFormat(
                        WatchListActivity.selectedSymbolFormatString);
            }
            txtCrosshairInfo.setText("");

            // The symbol, interval and defaultBarSize are all set before the request at the end of
            // this case, because GetChartHistoryData reads defaultBarSize when it builds the
            // request.
            setSymbol(receivedSymbol.getItemCode());

            setInterval(Periodicity.Minutely);
            new InnerClass();
            defaultBarSize = 1;
            chattype_text.setText(symbolValue
                    + ","
                    + getResources().getString(
                            R.string.R10986));

            setDefaultTimeInterval();
            GetChartHistoryData();

            getStockChartView().invalidate();
            show_Prograss = true;

            break;

        case ChartType:
            if (priceArea != null && priceArea.getSeries() != null) {
                priceArea.getSeries().clear();
            }
            ChartType charType = (ChartType) obj;

            if (charType == ChartType.Area) {
                line_Series = setChartAreaFillColor(line_Series);
                timeIntravel = 20 * 1000;
            } else if (charType == ChartType.Line) {
                line_Series.getAppearance().setFillColors(Color.TRANSPARENT);
                timeIntravel = 20 * 1000;
            } else if (charType == ChartType.Bar) {
                ohlc_Series = setChartViewType(ohlc_Series, charType);
                // A tick interval cannot show bars or candles. Choosing one of these while the
                // tick entry is selected therefore falls back to 1-minute bars and moves the
                // spinner to the 1-minute entry.
                String currentTimeIntervel = (String) spTimeInterval
                        .getSelectedItem();
                if (currentTimeIntervel
                        .equalsIgnoreCase(getResources().getString(
                                R.string.t1))) {
                    defaultBarSize = 1;
                    setInterval(Periodicity.Minutely);
                    new InnerClass();
                    timeIntravel = 20 * 1000;
                    setDefaultTimeInterval();
                    chattype_text
                            .setText(symbolValue
                                    + ", "
                                    + getResources().getString(
                                            R.string.R10986));
                }
            } else if (charType == ChartType.CandleStick) {
                ohlc_Series = setChartViewType(ohlc_Series, charType);
                String currentTimeIntervel = (String) spTimeInterval
                        .getSelectedItem();
                if (currentTimeIntervel
                        .equalsIgnoreCase(getResources().getString(
                                R.string.t1))) {
                    defaultBarSize = 1;
                    setInterval(Periodicity.Minutely);
                    new InnerClass();
                    timeIntravel = 20 * 1000;
                    setDefaultTimeInterval();
                    chattype_text
                            .setText(symbolValue
                                    + ", "
                                    + getResources().getString(
                                            R.string.R10986));
                }
            }
            GetChartHistoryData();

            candle_Move = true;

            break;

        // The spinner text is matched case-insensitively against the interval resources. A text
        // that matches none of them keeps the previous period and bar size, and leaves the title
        // as the symbol followed by ", ". Every interval uses a 20 s update interval except the
        // tick entry, which uses 4 s.
        case TimeInterval:

            String timeInterval = (String) obj;

            String text = "";
            timeIntravel = 20 * 1000;
            if (timeInterval.equalsIgnoreCase(getResources().getString(
                    R.string.t1))) {
                // In tick mode only the line series is shown, so the area's series are replaced by
                // line_Series alone.
                priceArea.getSeries().clear();
                priceArea.getSeries().remove(ohlc_Series);
                priceArea.getSeries().add(line_Series);
                weekly_enable = false;
                defaultBarSize = 1;
                setInterval(Periodicity.Tick);
                timeIntravel = 4 * 1000;
                // Candles and bars are not drawn for ticks. The chart type is forced to Line, and
                // the chart type spinner is moved to match.
                if (defaultChartType == ChartType.CandleStick
                        || defaultChartType == ChartType.Bar) {
                    defaultChartType = ChartType.Line;
                    selectRequiredChartType(getResources().getString(
                            R.string.line_chart));
                }

                text = getResources().getString(R.string.R22);

            } else if (timeInterval.equalsIgnoreCase(getResources().getString(
                    R.string.m1))) {
                weekly_enable = false;
                defaultBarSize = 1;
                setInterval(Periodicity.Minutely);
                text = getResources().getString(
                        R.string.R10986);

            } else if (timeInterval.equalsIgnoreCase(getResources().getString(
                    R.string.m5))) {
                weekly_enable = false;
                // Bar size multiplies the periodicity, so 5 with Minutely gives five-minute bars.
                defaultBarSize = 5;
                setInterval(Periodicity.Minutely);
                text = getResources().getString(
                        R.string.R10977);

            } else if (timeInterval.equalsIgnoreCase(getResources().getString(
                    R.string.m10))) {
                weekly_enable = false;
                defaultBarSize = 10;
                setInterval(Periodicity.Minutely);

                text = getResources().getString(
                        R.string.R11002);

            } else if (timeInterval.equalsIgnoreCase(getResources().getString(
                    R.string.m15))) {
                weekly_enable = false;
                defaultBarSize = 15;
                DefaultPeriod = Periodicity.Minutely;
                text = getResources().getString(R.string.m15);

            } else if (timeInterval.equalsIgnoreCase(getResources().getString(
                    R.string.m30))) {
                weekly_enable = false;
                defaultBarSize = 30;
                setInterval(Periodicity.Minutely);
                text = getResources().getString(
                        R.string.R11003);

            } else if (timeInterval.equalsIgnoreCase(getResources().getString(
                    R.string.h1))) {
                weekly_enable = false;
                defaultBarSize = 1;
                setInterval(Periodicity.Hourly);
                text = getResources().getString(
                        R.string.R10979);

            } else if (timeInterval.equalsIgnoreCase(getResources().getString(
                    R.string.d1))) {
                weekly_enable = false;
                defaultBarSize = 1;
                setInterval(Periodicity.Daily);
                text = getResources().getString(
                        R.string.R201);

            } else if (timeInterval.equalsIgnoreCase(getResources().getString(
                    R.string.w1))) {
                // weekly_enable is true only for the weekly interval. Every other branch resets it
                // to false.
                weekly_enable = true;
                defaultBarSize = 1;
                setInterval(Periodicity.Weekly);
                text = getResources().getString(
                        R.string.R11011);

            }
            new InnerClass();

            chattype_text.setText(symbolValue + ", " + text);

            GetChartHistoryData();

            show_Prograss = true;
            candle_Move = true;
            break;

        default:
            break;
        }

    }

    /**
     * Area and Line leave the view type unchanged. The same instance is returned.
     */
    @SuppressWarnings("static-access")
    private StockSeries setChartViewType(StockSeries stockseries,
            ChartType chartViewType) {

        if (chartViewType == ChartType.Bar) {
            stockseries.setViewType(stockseries.ViewType.BAR);
        } else if (chartViewType == ChartType.CandleStick) {
            stockseries.setViewType(stockseries.ViewType.CANDLESTICK);
        }
        return stockseries;

    }

    private LinearSeries setChartAreaFillColor(LinearSeries linearseries) {
        linearseries.getAppearance().setPrimaryFillColor(
                getResources().getColor(R.color.bo_chart_primary_color));
        linearseries.getAppearance().setSecondaryFillColor(
                getResources().getColor(R.color.bo_chart_secondary_color));
        return linearseries;
    }

    /*
     * Set the Default Time Interval as '1 minute' on Opening Chart View
     */
    private void setDefaultTimeInterval() {
        // Selects the entry matching the 1-minute string and stores its index in the tag. If no
        // entry matches, the selection is left unchanged.
        for (int i = 0; i < spTimeInterval.getCount(); i++) {
            if (getResources().getString(R.string.m1).equalsIgnoreCase(
                    (String) spTimeInterval.getItemAtPosition(i))) {
                spTimeInterval.setSelection(i);
                spTimeInterval.setTag(i);
                break;
            }
        }
    }

    /*
     * Selects the chart type spinner entry matching the given chart type name
     */
    private void selectRequiredChartType(String selectedChartType) {

        // A null name, or a name matching no entry, leaves the spinner as it is.
        if (selectedChartType != null) {
            for (int i = 0; i < spChartType.getCount(); i++) {
                if (selectedChartType
                        .equalsIgnoreCase((String) spChartType
                                .getItemAtPosition(i))) {
                    spChartType.setSelection(i);
                    spChartType.setTag(i);
                    break;
                }
            }
        }

    }

    /*
     * Update Bottom tab view Chart Type image
     */
    private void setChartTypeIcon(ImageView imageViewObj, ChartType chartType) {
        // A null chart type leaves the image unchanged.
        if (chartType != null) {
            switch (chartType) {
            case Area:
                imageViewObj.setImageDrawable(getResources().getDrawable(
                        R.drawable.area_chat_test_gray));
                break;

            case Line:
                imageViewObj.setImageDrawable(getResources().getDrawable(
                        R.drawable.line_chat_test_gray));
                break;

            case Bar:
                imageViewObj.setImageDrawable(getResources().getDrawable(
                        R.drawable.bar_chat_test_gray));
                break;

            case CandleStick:
                imageViewObj.setImageDrawable(getResources().getDrawable(
                        R.drawable.candle_chart_test_gray));
                break;

            }
        }
    }

    /*
     * Returns the display name of the given chart type
     */
    private String getDefaultChartTypeString(ChartType charttype) {
        // Returns null for any constant other than the four listed. A null argument throws,
        // because a switch on a null enum throws NullPointerException.
        switch (charttype) {
        case Area:
            return getResources().getString(R.string.area_chart);

        case Line:
            return getResources().getString(R.string.line_chart);

        case Bar:
            return getResources().getString(R.string.bar_chart);

        case CandleStick:
            return getResources().getString(R.string.candle_chart);

        }
        return null;
    }

    /*
     * Builds the price area, its series and axis ranges, then requests the history
     */
    @SuppressWarnings({ "deprecation" })
    @Override
    protected void initChart() {

        // The names "price" and "sin" are the keys restoreChart looks up. Renaming a series here
        // requires the same change there.
        ohlc_Series = new StockSeries();
        ohlc_Series.setName("price");
        ohlc_Series.setYAxisSide(Axis.Side.RIGHT);
        ohlc_Series.getAppearance()
                .getFont()
                .setColor(
                        getResources().getColor(
                                R.color.chart_line_color));
        line_Series = new LinearSeries();
        line_Series.setName("sin");
        line_Series.getAppearance().setOutlineColor(
                getResources().getColor(
                        R.color.bo_chart_outline_color));
        line_Series.getAppearance().setPrimaryFillColor(
                getResources().getColor(
                        R.color.bo_chart_primary_color));
        line_Series.getAppearance().setSecondaryFillColor(
                getResources().getColor(
                        R.color.bo_chart_secondary_color));
        line_Series.getAppearance()
                .getFont()
                .setColor(
                        getResources().getColor(
                                R.color.chart_line_color));
        line = new Line(0, Axis.Side.RIGHT);
        line.getAppearance().setOutlineWidth(2f);
        line.getAppearance().setOutlineColor(
                getResources().getColor(
                        R.color.chart_line_color));

        priceArea = getStockChartView().addArea();
        priceArea.getBottomAxis()
                .getAxisRange()
                .setMaxMinViewLength(200.0, Double.NaN);
        priceArea.getBottomAxis().getAxisRange().expandAutoValues(300.0, 0.0);
        priceArea.getBottomAxis().getAxisRange().setViewValues(totlaPortrateCandle, 0.0);
        priceArea.getBottomAxis().getAxisRange().setZoomable(true);
        priceArea.getBottomAxis().getAxisRange().setMovable(true);
        priceArea.getBottomAxis().getAxisRange()
                .setMaxMinViewLength(totlaPortrateCandle, 0.0);
        priceArea.getBottomAxis().getAxisRange().setAuto(true);
        priceArea.getBottomAxis().getAxisRange().moveViewValues(totlaPortrateCandle);
        priceArea.getBottomAxis().getAxisRange().setMaxMinValues(totlaPortrateCandle, 0.0);
    
        priceArea.getBottomAxis().setLinesCount(3);
    
        if (WatchListActivity.selectedSymbolFormatString != null) {
            priceArea.getRightAxis().setDefaultLabelFormat(
                    WatchListActivity.selectedSymbolFormatString);
        } else {
            priceArea.getRightAxis().setDefaultLabelFormat("#.0000");
    
        }
    
        if (defaultChartType == ChartType.Area
                || defaultChartType == ChartType.Line) {
            line_Series = setChartAreaFillColor(line_Series);
            priceArea.getSeries().add(line_Series);
        } else {
            ohlc_Series = setChartViewType(ohlc_Series, defaultChartType);
            priceArea.getSeries().add(ohlc_Series);
        }

        priceArea.getRightAxis().setLinesCount(6);
        priceArea.getRightAxis().getAxisRange().setMargin(0.07f);
    
        // The bottom axis view length limits are set again here from MAX_COUNT (300) and
        // min_zoom_value (8), after the earlier calls on this range.
        priceArea.getBottomAxis().getAxisRange()
                .setMaxMinViewLength(MAX_COUNT, min_zoom_value);
        priceArea.getRightAxis().setDrawMaxMin(false);
        priceArea.getLeftAxis().setDrawMaxMin(false);
        priceArea.getTopAxis().setDrawMaxMin(false);
    
        // Global bottom axis range shared by all areas
        axisRange = new AxisRange();
        axisRange.setMaxMinViewLength(200.0, Double.NaN);
        axisRange.expandAutoValues(300.0, 0.0);
        axisRange.setViewValues(totlaPortrateCandle, 0.0);
        axisRange.setZoomable(true);
        axisRange.setMovable(true);
        axisRange.setMaxMinViewLength(totlaPortrateCandle, 0.0);
        axisRange.setAuto(true);
        axisRange.moveViewValues(totlaPortrateCandle);
        axisRange.setMaxMinValues(totlaPortrateCandle, 0.0);
        axisRange.setMargin(0.07f);
        axisRange.setMaxMinViewLength(MAX_COUNT, min_zoom_value);
        // The global range repeats the price area's bottom axis settings. Any change to one should
        // be mirrored in the other.
        getStockChartView().enableGlobalAxisRange(Axis.Side.BOTTOM, axisRange);
    
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        density = getResources().getDisplayMetrics().density;
    
        // Axis sizes and font sizes step with screen density, with each bound inclusive. For
        // example, density 2.0 gets a right axis of 150 and font 26, while 3.0 gets 200 and 36.
        // The left and top axes stay at 10 in every bucket.
        if (density <= 0.75) {
            priceArea.getRightAxis().setSize(60);
            priceArea.getLeftAxis().setSize(10);
            priceArea.getBottomAxis().setSize(30);
            priceArea.getTopAxis().setSize(10);
            ohlc_Series.getAppearance().getFont().setSize(13f);
            line_Series.getAppearance().getFont().setSize(13f);
        } else if (density <= 1) {
            priceArea.getRightAxis().setSize(80);
            priceArea.getLeftAxis().setSize(10);
            priceArea.getBottomAxis().setSize(30);
            priceArea.getTopAxis().setSize(10);
            ohlc_Series.getAppearance().getFont().setSize(15f);
            line_Series.getAppearance().getFont().setSize(15f);
        } else if (density <= 1.5) {
            priceArea.getRightAxis().setSize(100);
            priceArea.getLeftAxis().setSize(10);
            priceArea.getBottomAxis().setSize(30);
            priceArea.getTopAxis().setSize(10);
            ohlc_Series.getAppearance().getFont().setSize(15f);
            line_Series.getAppearance().getFont().setSize(15f);
        } else if (density <= 2) {
            priceArea.getRightAxis().setSize(150);
            priceArea.getLeftAxis().setSize(10);
            priceArea.getBottomAxis().setSize(40);
            priceArea.getTopAxis().setSize(10);
            ohlc_Series.getAppearance().getFont().setSize(26f);
            line_Series.getAppearance().getFont().setSize(26f);
        } else {
            priceArea.getRightAxis().setSize(200);
            priceArea.getLeftAxis().setSize(10);
            priceArea.getBottomAxis().setSize(40);
            priceArea.getTopAxis().setSize(10);
            ohlc_Series.getAppearance().getFont().setSize(36f);
            line_Series.getAppearance().getFont().setSize(36f);
        }
    
        // The request returns at once when no symbol is set yet, so a first start without a symbol
        // shows an empty chart.
        GetChartHistoryData();
    
        priceArea.getAppearance().setPrimaryFillColor(
                getResources().getColor(R.color.bo_primary_color));
        priceArea.getAppearance().setSecondaryFillColor(
                getResources().getColor(R.color.bo_secondary_color));
    
        // "HH:mm" is a 24-hour clock, formatted in the app's locale rather than the device
        // default.
        currentFormat = new SimpleDateFormat(chartTimeFormat, LanguageSetting.getAppLocale());
    
        minitueFormat();
    
        candleArrangement();
    
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected void restoreChart() {

        // These lookups depend on the names given in initChart. A series of another type stored
        // under either name would make the cast fail.
        ohlc_Series = (StockSeries) getStockChartView().findSeriesByName(
                "price");
        line_Series = (LinearSeries) getStockChartView()
                .findSeriesByName("sin");

    }

    /*
     * Requests the chart history for the current symbol asynchronously
     */
    public void GetChartHistoryData() {

        // Does nothing while offline, and also when symbolValue is still null. The request asks
        // for BAR_COUNT (300) bars of defaultBarSize units of DefaultPeriod, for example 5
        // Minutely gives 300 bars covering 1500 minutes, or 25 hours.
        if (NetworkCheckUtil.TYPE_NOT_CONNECTED != NetworkCheckUtil
                .getConnectivityStatus(this)) {

            if (symbolValue == null) {
                // Dummy for avoiding the crash
                return;
            }

            if (ApplicationConstants.getCurrent() != null &&
                    ApplicationConstants.getCurrent().getAdapter() != null) {
                // The open dialog is dismissed before a new one is shown, so repeated requests
                // leave at most one dialog up. This only happens when the current adapter exists.
                dismissProgressDialog();
    
                showProgressDialogWindow();
                show_Prograss = false;
            }

            // Each request gets its own callback object, whose answer is posted to the handler
            // when it arrives.
            onCompletedAction = new InnerClass();
            ChartHistory.GetHistoryAsyncGTS(symbolValue, BOTraderActivity.this,
                    DefaultPeriod, defaultBarSize, BAR_COUNT, onCompletedAction);

        }

    }

    @Override
    public void UpdateAccountDetails() {
        // Both static order maps are emptied before the accounts are repopulated, so entries from
        // the previous account do not remain.
        CommonEventsClass.newOptionExpiredOrderMap.clear();
        CommonEventsClass.newOptionOrderMap.clear();
        PopulateAvaiableAccounts();
    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

        Log.i("Showcase","onShowcaseViewHide");

    }

    /**
     * The instructions form a chain. Hiding instruction N removes its entry and shows N+1. Any
     * other instruction removes the overlay and hides the view. Nothing happens unless the view's
     * id is in the map and the overlay layout is still inside contentFrame.
     */
    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
        Log.i("Showcase","onShowcaseViewDidHide");
        int id = showcaseView.getId();
        if(overlayInstructions.containsKey(id)) {
            if (contentFrame.findViewById(R.id.relative_overlay_layout) != null) {
                OverlayInstructions instructions = overlayInstructions.get(id);
                if (instructions.getInstructionid() == R.id.instrution1) {
                    overlayInstructions.remove(R.id.instrution1);
                    AddShowCaseView(overlayInstructions.get(R.id.instrution2));
                } else if (instructions.getInstructionid() == R.id.instrution2) {
                    overlayInstructions.remove(R.id.instrution2);
                    AddShowCaseView(overlayInstructions.get(R.id.instrution3));
                } else if (instructions.getInstructionid() == R.id.instrution3) {
                    overlayInstructions.remove(R.id.instrution3);
                    AddShowCaseView(overlayInstructions.get(R.id.instrution4));
                } else if (instructions.getInstructionid() == R.id.instrution4) {
                    overlayInstructions.remove(R.id.instrution4);
                    AddShowCaseView(overlayInstructions.get(R.id.instrution5));
                } else if (instructions.getInstructionid() == R.id.instrution5) {
                    overlayInstructions.remove(R.id.instrution5);
                    AddShowCaseView(overlayInstructions.get(R.id.instrution6));
                }else {
                    if (contentFrame.findViewById(R.id.relative_overlay_layout) != null) {
                        contentFrame.removeView(overlayRelative);
                    }
                    showcaseView.hide();
                }
            }
        }
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {
        Log.i("Showcase","onShowcaseViewShow");
    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
        Log.i("Showcase","onShowcaseViewTouchBlocked");
    }
}
