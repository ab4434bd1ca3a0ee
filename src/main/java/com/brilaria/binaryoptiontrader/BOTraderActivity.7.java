package com.brilaria.binaryoptiontrader;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.Chart.BarData;
import fenroNix.Trading.Chart.ChartType;
import fenroNix.Trading.Chart.HistoryRequestAnswer;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Chart.Periodicity;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Utils.NumberHelper;
import fenroNix.Utils.StringHelper;

import butterknife.BindView;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.reymounttrader.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import org.stockchart.StockChartActivity;
import org.stockchart.core.Area;
import org.stockchart.core.Axis;
import org.stockchart.core.AxisRange;
import org.stockchart.core.Crosshair;
import org.stockchart.core.Line;
import org.stockchart.core.Plot;
import org.stockchart.indicators.SmaIndicator;
import org.stockchart.points.StockPoint;
import org.stockchart.series.LinearSeries;
import org.stockchart.series.StockSeries;

/**
 * Chart screen that loads bar history into an OHLC series and a line series, draws a last-price
 * line on the right axis, and manages indicator toggles through an analysis dialog.
 */
public class BOTraderActivity extends StockChartActivity implements IChartItemDataSubscriber, CommonEventsClass.LoginResponseInterface, ChartRealTimeUpdate.IRealTimeChartUpdate,
        OnShowcaseEventListener,View.OnClickListener{

    String symbolValue;

    private Symbol receivedSymbol;
    private ArrayList<BarData> chartBars = new ArrayList<>();

    /**
     * Static, so the interval is shared by every instance of this activity rather than kept per
     * screen.
     */
    private static Periodicity DefaultPeriod;

    private static int defaultBarSize;

    private StockSeries ohlc_Series;
    private LinearSeries line_Series;
    double density ;

    Axis.ILabelFormatProvider bottomLfp;
    Crosshair.ILabelFormatProvider s;

    Line line;
    Area priceArea;
    AxisRange axisRange;
    ProgressDialog progress;
    ShowcaseView sv;
    SmaIndicator sma_Indicator;
    @BindView(R.id.content_frame)
    FrameLayout contentFrame;
    RelativeLayout overlayRelative;

    int size;
    private Dialog dialogAnalysis;
    TextView sma_Toggle_Text,ema_Toggle_Text,bb_Toggle_Text,macd_Toggle_Text,roc_Toggle_Text,done_Text;
    EditText smaperiod,emaperiod,bbperiod,bbdeviation,macdfastperiod,macdslowperiod,macdsingleperiod,rocperiod;

    private Date lastTimeStamp;


    int start = 0;
    /**
     * Static and reassigned on every history load, so it holds the limit of the most recent load
     * for all instances.
     */
    private static  int MAX_COUNT = 300;


    boolean  smatoggle_On  = false;
    boolean  ematoggle_On  = false;
    boolean  bbtoggle_On   = false;
    boolean  macdtoggle_On = false;
    boolean  roctoggle_On  = false;
    boolean isChartMove    = false;
    boolean cosshair_Enable = true;

    String sma_Period_Value      = "20";
    String ema_Period_Value      = "20";
    String bb_Period_Value       = "20";
    String bb_Deviation_value    = "20";
    String macd_FastPeriod_Value = "20";
    String macds_LowPeriod_Value = "2";
    String macd_SinglePeriod_Value = "20";
    String roc_Period_Value      = "12";
    int totlaPortrateCandle = 250;
    private ChartType defaultChartType =ChartType.Area;

    boolean weekly_enable = false;
    float chatValue;
    int min_zoom_value  = 8;

    SimpleDateFormat currentFormat;
    String chartTimeFormat     = "HH:mm";
    String chartDateFormat     = "dd MMM";

    boolean candle_Move = true;
    double candle_Move_value = 200.0;

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.skip){
            if (contentFrame.findViewById(R.id.relative_overlay_layout) != null) {
                contentFrame.removeView(overlayRelative);
            }
            if ((sv!=null)&&(sv.isShowing())) {
                sv.hide();
            }
        }
    }


    /**
     * Empties chartBars before anything else, so a null answer leaves getBars() returning an empty
     * list. The progress dialog is cancelled whether or not data arrived.
     */
    public void ProcessChartResposne(final HistoryRequestAnswer answer)
    {
        chartBars.clear();

        if (answer != null) {
            for (BarData bd : answer.Data) {
                chartBars.add(bd);
            }
            LoadHistoricData(answer.Data);
        }

        if (progress != null) {
            progress.cancel();
        }

    }



    /**
     * Replaces both series with the newest bars and re-applies layout and indicators. With a null
     * list the series keep their old points, but candleArrangement and reset_Analisis still run.
     */
    private void LoadHistoricData(ArrayList<BarData> aryBars) {
        if (aryBars != null) {
            ohlc_Series.getPoints().clear();
            line_Series.getPoints().clear();
            getStockChartView().invalidate();
            size = aryBars.size();

            // With 100 or more bars, up to 300 are drawn and zoom can go in to 8 bars.
            if (size >= 100)
            {
                totlaPortrateCandle =200;
                min_zoom_value      =8;
                MAX_COUNT           = 300;


            }
            else if(size >= 200){
                totlaPortrateCandle  =200;
                min_zoom_value      =8;
                MAX_COUNT =size;
            }else{
                // With fewer than 100 bars, every bar is drawn and the view and zoom limits get
                // one extra slot. For example, 60 bars gives MAX_COUNT 61, totlaPortrateCandle 61
                // and a minimum zoom of 5.
                totlaPortrateCandle =size+1;
                min_zoom_value =5;
                MAX_COUNT =size+1;
            }

            // Ratio of loaded bars to visible length. For example, 450 bars over a view of 200
            // gives 2.25. candleArrangement recomputes it from the axis's current view length.
            chatValue = (float)size/(float)candle_Move_value;

            // Only the last MAX_COUNT bars are drawn
            if (size > MAX_COUNT)
            {
                // For example, 450 bars with MAX_COUNT 300 gives start 150, so bars 150 to 449 are
                // added.
                start =size-MAX_COUNT;
            }else{
                start=0;
            }


            for (int i = start; i < size; i++)
            {
                addBarDataInChart(aryBars.get(i));
            }
            getStockChartView().invalidate();

        }

        candleArrangement();

        reset_Analisis();
        getStockChartView().invalidate();


    }


    /**
     * Method to add bar on chart
     */
    private void  addBarDataInChart(BarData data)
    {
        final double lastValue = data.getClosePrice();
        // The trade date becomes the point ID. Both label providers cast this ID to Date for their
        // text.
        ohlc_Series.addPoint(data.getOpenPrice(), data.getHighPrice(), data.getLowPrice(), data.getClosePrice()).setID(data.getTradeDate());
        line_Series.addPoint(lastValue).setID(data.getTradeDate());
        ohlc_Series.setLastValue(lastValue);


        // The previous last-price line is removed first, so only one horizontal line exists, and
        // it sits at the newest close.
        priceArea.getLines().remove(line);
        line = new Line(lastValue, Axis.Side.RIGHT);
        line.getAppearance().setOutlineWidth(2);
        line.getAppearance().setOutlineColor(getResources().getColor(R.color.chart_line_color));
        line.getAppearance().getFont().setSize(15);
        priceArea.getLines().add(line);
        line_Series.setLastValue(lastValue);

        getStockChartView().invalidate();

    }


    @Override
    public String getSymbol() {
        return symbolValue;
    }

    @Override
    public void setSymbol(String value) {
        symbolValue = value;
    }

    @Override
    public Periodicity getInterval() {
        return DefaultPeriod;
    }

    @Override
    public void setInterval(Periodicity value) {
        DefaultPeriod  = value;
    }

    @Override
    public int getBarSize() {
        return defaultBarSize;
    }

    @Override
    public void setBarSize(int value) {
        defaultBarSize = value;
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
    public void setLastTimeStamp(Date value) {
        lastTimeStamp = value;
    }


    /**
     * Resets the visible range, zoom limits and axis sizes, but only while candle_Move is true.
     * The label providers clear and set that flag as the user scrolls.
     */
    public void candleArrangement(){

        if(candle_Move) {

            candle_Move_value = axisRange.getViewLength();
            chatValue = (float)size/(float)candle_Move_value;
            axisRange.expandAutoValues(300.0,0.0);
            axisRange.setZoomable(true);
            axisRange.setMovable(true);
            axisRange.setAuto(true);
            axisRange.setViewValues(candle_Move_value, 0.0);
            // The view can show at most MAX_COUNT bars and no fewer than min_zoom_value.
            axisRange.setMaxMinViewLength(MAX_COUNT, min_zoom_value);
            axisRange.setMaxMinValues(candle_Move_value,0.0);
            axisRange.moveViewValues((float) (chatValue - 1.0));
            axisRange.setAuto(true);
            axisRange.setMargin((float)0.07);
            getStockChartView().invalidate();


            // Dragging is switched back off after the setup above enabled it, for when the
            // crosshair is disabled.
            if(!cosshair_Enable) {
                axisRange.setMovable(false);
            }

            // Axis widths and series font sizes grow with screen density. For example, a density
            // of 2 gives a right axis of 150 and a font of 26.
            if (density <= 0.75) {

                priceArea.getRightAxis().setSize(60);
                priceArea.getLeftAxis().setSize(10);
                priceArea.getBottomAxis().setSize(30);
                priceArea.getTopAxis().setSize(10);
                ohlc_Series.getAppearance().getFont().setSize(13);
                line_Series.getAppearance().getFont().setSize(13);
            } else if (density <= 1) {
                priceArea.getRightAxis().setSize(80);
                priceArea.getLeftAxis().setSize(10);
                priceArea.getBottomAxis().setSize(30);
                priceArea.getTopAxis().setSize(10);
                ohlc_Series.getAppearance().getFont().setSize(15);
                line_Series.getAppearance().getFont().setSize(15);

            } else if(density<=1.5) {

                priceArea.getRightAxis().setSize(100);
                priceArea.getLeftAxis().setSize(10);
                priceArea.getBottomAxis().setSize(30);
                priceArea.getTopAxis().setSize(10);
                ohlc_Series.getAppearance().getFont().setSize(15);
                line_Series.getAppearance().getFont().setSize(15);

            } else if(density<=2) {

                priceArea.getRightAxis().setSize(150);
                priceArea.getLeftAxis().setSize(10);
                priceArea.getBottomAxis().setSize(40);
                priceArea.getTopAxis().setSize(10);
                ohlc_Series.getAppearance().getFont().setSize(26);
                line_Series.getAppearance().getFont().setSize(26);

            } else {

                priceArea.getRightAxis().setSize(200);
                priceArea.getLeftAxis().setSize(10);
                priceArea.getBottomAxis().setSize(40);
                priceArea.getTopAxis().setSize(10);
                ohlc_Series.getAppearance().getFont().setSize(36);
                line_Series.getAppearance().getFont().setSize(36);
            }
            getStockChartView().invalidate();

        }


        getStockChartView().invalidate();
    }

    /**
     * Installs the text formatters for the bottom axis and the crosshair. currentFormat must be
     * set before any label is drawn, or every label falls into the catch and shows "0".
     */
    public void minitueFormat(){

        bottomLfp =  new Axis.ILabelFormatProvider(){

            @Override
            public String getAxisLabel(Axis axis, double value) {
                Calendar.getInstance().get(Calendar.SECOND);

                double scaleOne=value-1;
                // A value of -1 is mapped to the first point. One past the last scale index is
                // mapped back to the last point.
                if(value==-1)
                    value=0.0;
                else if(value==ohlc_Series.getLastScaleIndex()+1) {
                    // Reaching the right edge after a move turns candle_Move back on, so the next
                    // history load re-arranges the view. Weekly charts skip this.
                    if (isChartMove && !weekly_enable){
                        //scroll to left
                        isChartMove=false;
                        candle_Move  = true;
                    }
                    else if (scaleOne<ohlc_Series.getLastScaleIndex()) {
                        //scroll to right
                        candle_Move  = false;
                    }
                    value=scaleOne;

                }



                try {

                    // Each label draw also refreshes candle_Move_value and chatValue from the
                    // current view, so they follow the user's zoom.
                    candle_Move_value = axisRange.getViewLength();
                    chatValue = (float)size/(float)candle_Move_value ;
                    String time1 = String.valueOf(ohlc_Series.getPointAt((int) value).getID());
                    Date date = (Date) ohlc_Series.getPointAt((int) value).getID();


                    // Intraday periods are labelled with time of day, while Daily and Weekly use
                    // day and month, for example "14:30" versus "05 Mar".
                    if (DefaultPeriod != Periodicity.Daily && DefaultPeriod != Periodicity.Weekly) {
                        currentFormat.applyPattern(chartTimeFormat);
                    }
                    else {
                        currentFormat.applyPattern(chartDateFormat);
                    }

                    if (time1 != null) {
                        time1 = currentFormat.format(date);
                    } else {
                        time1 = "0";
                    }


                    return time1;
                }
                catch (Exception e) {

                    String time1 = "";
                    time1 = "0";
                    return time1;
                }

            }
        };


        priceArea.getBottomAxis().setLabelFormatProvider(bottomLfp);

        s = new Crosshair.ILabelFormatProvider()
        {

            @Override
            public String getLabel(Crosshair crosshair, Plot plot, double x, double y) {

                Calendar.getInstance().get(Calendar.SECOND);

                double scaleOne=x-1;
                if(x==-1)
                    x=0.0;
                else if(x==ohlc_Series.getLastScaleIndex()+1) {
                    // Unlike the axis formatter, this version does not check weekly_enable.
                    if (isChartMove) {
                        //scroll to left
                        isChartMove=false;
                        candle_Move  = true;
                    }

                    else if (scaleOne<ohlc_Series.getLastScaleIndex()) {
                        //scroll to right
                        candle_Move  = false;
                    }
                    x=scaleOne;

                }

                try {

                    candle_Move_value = axisRange.getViewLength();
                    chatValue = (float)size/(float)candle_Move_value;
                    String time1 = String.valueOf(ohlc_Series.getPointAt((int) x).getID());
                    Date date = (Date) ohlc_Series.getPointAt((int) x).getID();



                    // This applyPattern call changes the same currentFormat instance the axis
                    // formatter uses.
                    if (DefaultPeriod != Periodicity.Daily && DefaultPeriod != Periodicity.Weekly)
                        currentFormat.applyPattern(chartTimeFormat);
                    else
                        currentFormat.applyPattern(chartDateFormat);

                    String valueOfLine = "";
                    if (time1 != null) {

                        time1 = currentFormat.format(date);
                        // Prices use the symbol's own format when a symbol is known, and otherwise
                        // four decimals. For example, 1.23456 becomes "1.2346", giving "X :14:30 Y
                        // :1.2346".
                        if (receivedSymbol != null)
                            valueOfLine = String.format(LanguageSetting.getAppLocale(), StringHelper.FormatNumber(receivedSymbol.getFormatString(), y));
                        else
                            valueOfLine = String.format(LanguageSetting.getAppLocale(), "%.4f", y);

                        return "X :" + time1 + " Y :" +valueOfLine;
                    } else {
                        time1 = "0";
                    }
                    return time1;
                }
                catch (Exception e) {

                    String time1 = "";
                    time1 = "0";
                    return time1;
                }

            }
        };
        getStockChartView().getCrosshair().setLabelFormatProvider(s);
    }



    /**
     * Builds a new dialog on every call and rebinds all the toggle and period fields to its views.
     * The add methods read these period fields, so this must run before any indicator is added.
     */
    public void analysis_Dialog(){


        dialogAnalysis = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialogAnalysis.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAnalysis.setContentView(R.layout.analysis_dialog);
        // Keeps the keyboard hidden when the dialog opens, even though it has period inputs.
        dialogAnalysis.getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        sma_Toggle_Text = (TextView) dialogAnalysis.findViewById(R.id.smatoggle);
        ema_Toggle_Text = (TextView) dialogAnalysis.findViewById(R.id.ematoggle);
        bb_Toggle_Text = (TextView) dialogAnalysis.findViewById(R.id.bbtoggle);
        macd_Toggle_Text = (TextView) dialogAnalysis.findViewById(R.id.macdtoggle);
        roc_Toggle_Text = (TextView) dialogAnalysis.findViewById(R.id.roctoggle);
        done_Text  = (TextView) dialogAnalysis.findViewById(R.id.donetext);
        smaperiod  =  (EditText) dialogAnalysis.findViewById(R.id.smaperiod);
        emaperiod  = (EditText) dialogAnalysis.findViewById(R.id.emaperiod);
        bbperiod   = (EditText) dialogAnalysis.findViewById(R.id.bbperiod);
        bbdeviation =  (EditText) dialogAnalysis.findViewById(R.id.bbdeviation);
        macdfastperiod =  (EditText) dialogAnalysis.findViewById(R.id.macdfastperiod);
        macdslowperiod  = (EditText) dialogAnalysis.findViewById(R.id.macdslowperiod);
        macdsingleperiod  =  (EditText) dialogAnalysis.findViewById(R.id.macdsingleperiod);
        rocperiod   = (EditText) dialogAnalysis.findViewById(R.id.rocperiod);

        // Pre-fills the period inputs with the last values that were applied.
        smaperiod.setText(sma_Period_Value);
        emaperiod.setText(ema_Period_Value);
        bbperiod.setText(bb_Period_Value);
        bbdeviation.setText(bb_Deviation_value);
        macdfastperiod.setText(macd_FastPeriod_Value);
        macdslowperiod.setText(macds_LowPeriod_Value);
        macdsingleperiod.setText(macd_SinglePeriod_Value);
        rocperiod.setText(roc_Period_Value);



        // Only the "on" state is set here. Toggles that are off keep the layout's own background.
        if(smatoggle_On)
            sma_Toggle_Text.setBackgroundResource(R.drawable.toggle_on);
        if(ematoggle_On)
            ema_Toggle_Text.setBackgroundResource(R.drawable.toggle_on);
        if(bbtoggle_On)
            bb_Toggle_Text.setBackgroundResource(R.drawable.toggle_on);
        if(macdtoggle_On)
            macd_Toggle_Text.setBackgroundResource(R.drawable.toggle_on);
        if(roctoggle_On)
            roc_Toggle_Text.setBackgroundResource(R.drawable.toggle_on);

        done_Text.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Re-applies indicators before closing, so edited periods take effect.
                reset_Analisis();
                dialogAnalysis.dismiss();
            }
        });

        sma_Toggle_Text.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The flag and background change only after add or remove returns. If that call
                // throws, both stay as they were, but the dialog still closes.
                try{
                    if(!smatoggle_On){
                        addSmaAnalysis();
                        sma_Toggle_Text.setBackgroundResource(R.drawable.toggle_on);
                        smatoggle_On = true;
                    }else{
                        removeSmaAnalysis();
                        sma_Toggle_Text.setBackgroundResource(R.drawable.toggle_off);
                        smatoggle_On = false;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                dialogAnalysis.dismiss();
            }
        });

        ema_Toggle_Text.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try{
                    if(!ematoggle_On){
                        addEmaAnalysis();
                        ema_Toggle_Text.setBackgroundResource(R.drawable.toggle_on);
                        ematoggle_On = true;
                    }else{
                        removeEmaAnalysis();
                        ema_Toggle_Text.setBackgroundResource(R.drawable.toggle_off);
                        ematoggle_On = false;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                dialogAnalysis.dismiss();
            }
        });

        bb_Toggle_Text.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try{
                    if(!bbtoggle_On){
                        addBollingerBand();
                        bb_Toggle_Text.setBackgroundResource(R.drawable.toggle_on);
                        bbtoggle_On = true;
                    }else{
                        removeBolingerBand();
                        bb_Toggle_Text.setBackgroundResource(R.drawable.toggle_off);
                        bbtoggle_On = false;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                dialogAnalysis.dismiss();
            }
        });

        macd_Toggle_Text.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try{
                    if(!macdtoggle_On){
                        addMacdAnalysis();

                        macd_Toggle_Text.setBackgroundResource(R.drawable.toggle_on);
                        macdtoggle_On = true;
                    }else{

                        removeMacdAnalysis();
                        macd_Toggle_Text.setBackgroundResource(R.drawable.toggle_off);
                        macdtoggle_On = false;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                dialogAnalysis.dismiss();
            }
        });

        roc_Toggle_Text.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try{
                    if(!roctoggle_On){
                        addRocAnalysis();

                        roc_Toggle_Text.setBackgroundResource(R.drawable.toggle_on);
                        roctoggle_On = true;
                    }else{

                        removeRocAnalysis();
                        roc_Toggle_Text.setBackgroundResource(R.drawable.toggle_off);
                        roctoggle_On = false;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                dialogAnalysis.dismiss();
            }
        });

        dialogAnalysis.show();
    }


    private void  addSmaAnalysis() {

        // Line and Area charts base the SMA on the single-value line series, while other chart
        // types use the close price of the OHLC points.
        if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area)
            sma_Indicator = getStockChartView().getIndicatorManager().addSma(line_Series, 0);
        else
            sma_Indicator = getStockChartView().getIndicatorManager().addSma(ohlc_Series, StockPoint.getValueIndex(StockPoint.PointValue.CLOSE));
        // The period is read from the dialog input, and that text is also stored as the new
        // default for the next time the dialog opens.
        sma_Period_Value = smaperiod.getText().toString();
        sma_Indicator.setPeriodsCount(NumberHelper.TryParseStringToInt(sma_Period_Value));

        refreshChartIndicators();

    }

    private void removeSmaAnalysis()
    {
        // Removes nothing when no SMA has been added yet, but the chart indicators are still
        // refreshed.
        if (sma_Indicator != null)
            getStockChartView().getIndicatorManager().removeIndicator(sma_Indicator);

        refreshChartIndicators();
    }


}
