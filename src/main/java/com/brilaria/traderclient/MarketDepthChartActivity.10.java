package com.brilaria.traderclient;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Amp.Trade.InstrumentExtraData;
import fenroNix.Amp.Trade.UnitsExp;
import fenroNix.Trading.Chart.ChartType;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.MarketDepth;
import fenroNix.Trading.Data.MarketDepthCollection;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Data.SymbolAdvancedInfo;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Resource.FileResource;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Utils.NumberHelper;

import butterknife.BindView;
import com.brilaria.adapters.MarketDepthAdapter;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.imagehandler.StorageHelper;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.stockchart.StockChartActivity;
import org.stockchart.core.Area;
import org.stockchart.indicators.BollingerBandsIndicator;
import org.stockchart.indicators.EmaIndicator;
import org.stockchart.indicators.MacdIndicator;
import org.stockchart.indicators.RsiIndicator;
import org.stockchart.indicators.SmaIndicator;
import org.stockchart.points.StockPoint;
import org.stockchart.series.LinearSeries;
import org.stockchart.series.StockSeries;

/**
 * Chart screen with optional SMA, EMA, Bollinger, MACD and RSI overlays. Below the chart it shows
 * either the market depth list or, for delivery instruments, their detail rows and icon.
 */
public class MarketDepthChartActivity extends StockChartActivity implements IChartItemDataSubscriber, View.OnClickListener, ChartRealTimeUpdate.IRealTimeChartUpdate {
    private ChartType defaultChartType = ChartType.Bar;

    private StockSeries ohlc_Series;
    private LinearSeries line_Series;

    CommunicatorAdapter communicatorAdapter;
    private ISymbol receivedSymbol;
    private Dialog unableTOConnectConfirmation;
    private SymbolSetting symbolSetting;

    @BindView(R.id.lv_marketdepth)
    ListView lvMarketDepth;

    private MarketDepthAdapter marketDepthAdapter;
    private MarketDepth[] marketDepthArray;
    private TextView txtDeliveryInstrumentTotalValue;
    @BindView(R.id.img_delivery_instrument_icon)
    ImageView imgDeliveryInstrumentIcon;
    @BindView(R.id.ll_delivery_instrument_content_holder)
    LinearLayout linearLayoutDeliveryInstrumentContentHolder;

    Area priceArea;
    boolean smatoggle_On = false, ematoggle_On = false,
            bbtoggle_On = false, macdtoggle_On = false,
            roctoggle_On = false;
    /**
     * These defaults are replaced by the EditText contents each time the matching indicator is
     * added.
     */
    String sma_Period_Value = "20", ema_Period_Value = "20",
            bb_Period_Value = "20", bb_Deviation_value = "20",
            macd_FastPeriod_Value = "20", macds_LowPeriod_Value = "2",
            macd_SinglePeriod_Value = "20", roc_Period_Value = "12";

    BollingerBandsIndicator bb_Indicator;
    EmaIndicator ema_Indicator;
    MacdIndicator macd_Indicator;
    SmaIndicator sma_Indicator;
    RsiIndicator rsi_Indicator;

    EditText rocperiod, smaperiod, macdfastperiod, macdslowperiod, macdsingleperiod, bbperiod, bbdeviation, emaperiod;
    boolean isFirstFlag = false;
    String receivedItemCode;

    /**
     * Line and Area charts feed the indicator from line_Series at value index 0; other types use
     * the CLOSE value of ohlc_Series. The same rule applies to every add method below.
     */
    private void addSmaAnalysis() {
        if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area) {
            sma_Indicator = getStockChartView().getIndicatorManager().addSma(line_Series, 0);
        } else {
            sma_Indicator = getStockChartView().getIndicatorManager().addSma(ohlc_Series, StockPoint.getValueIndex(StockPoint.PointValue.CLOSE));

        }
        // The period is read from the EditText at add time, so an edited period takes effect only
        // when the indicator is added again.
        sma_Period_Value = smaperiod.getText().toString();
        sma_Indicator.setPeriodsCount(NumberHelper.TryParseStringToInt(sma_Period_Value));
        refreshChartIndicators();
    }

    /**
     * The null check makes removal before any add a no-op. The field keeps its reference after
     * removal.
     */
    private void removeSmaAnalysis() {
        if (sma_Indicator != null) {
            getStockChartView().getIndicatorManager().removeIndicator(sma_Indicator);
        }
        refreshChartIndicators();
    }

    private void addEmaAnalysis() {
        if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area) {
            ema_Indicator = getStockChartView().getIndicatorManager().addEma(line_Series, 0);
        } else {
            ema_Indicator = getStockChartView().getIndicatorManager().addEma(ohlc_Series, StockPoint.getValueIndex(StockPoint.PointValue.CLOSE));
        }
        ema_Period_Value = emaperiod.getText().toString();
        ema_Indicator.setPeriodsCount(NumberHelper.TryParseStringToInt(ema_Period_Value));
        refreshChartIndicators();
    }

    private void removeEmaAnalysis() {
        if (ema_Indicator != null) {
            getStockChartView().getIndicatorManager().removeIndicator(ema_Indicator);
        }
        refreshChartIndicators();
    }

    private void addBollingerBand() {
        if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area) {
            bb_Indicator = getStockChartView().getIndicatorManager().addBollingerBands(line_Series, 0);
        } else {
            bb_Indicator = getStockChartView().getIndicatorManager().addBollingerBands(ohlc_Series, StockPoint.getValueIndex(StockPoint.PointValue.CLOSE));
        }
        bb_Deviation_value = bbdeviation.getText().toString();
        bb_Period_Value = bbperiod.getText().toString();

        bb_Indicator.setPeriodsCount(NumberHelper.TryParseStringToInt(bb_Period_Value));
        // The deviation text feeds the lower coefficient, parsed as an int.
        bb_Indicator.setLowerCoeff(NumberHelper.TryParseStringToInt(bb_Deviation_value));

        refreshChartIndicators();
    }

    private void removeBolingerBand() {
        if (bb_Indicator != null) {
            getStockChartView().getIndicatorManager().removeIndicator(bb_Indicator);
        }
        refreshChartIndicators();
    }

    private void addMacdAnalysis() {
        if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area) {
            macd_Indicator = getStockChartView().getIndicatorManager().addMacd(line_Series, 0);
        } else {
            macd_Indicator = getStockChartView().getIndicatorManager().addMacd(ohlc_Series, StockPoint.getValueIndex(StockPoint.PointValue.CLOSE));
        }

        macd_FastPeriod_Value = macdfastperiod.getText().toString();
        macds_LowPeriod_Value = macdslowperiod.getText().toString();
        macd_SinglePeriod_Value = macdsingleperiod.getText().toString();
        // Fast-period text feeds setLongMacdPeriod, slow-period text feeds setShortMacdPeriod, and
        // the single-period text feeds the signal period.
        macd_Indicator.setLongMacdPeriod(NumberHelper.TryParseStringToInt(macd_FastPeriod_Value));
        macd_Indicator.setShortMacdPeriod(NumberHelper.TryParseStringToInt(macds_LowPeriod_Value));
        macd_Indicator.setSignalPeriod(NumberHelper.TryParseStringToInt(macd_SinglePeriod_Value));
        refreshChartIndicators();
    }

    private void removeMacdAnalysis() {
        if (macd_Indicator != null) {
            getStockChartView().getIndicatorManager().removeIndicator(macd_Indicator);
        }
        refreshChartIndicators();
    }

    private void addRocAnalysis() {
        if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area) {
            // Despite the roc names, this adds an RSI indicator using the roc period field.
            rsi_Indicator = getStockChartView().getIndicatorManager().addRsi(line_Series, 0);
        } else {
            rsi_Indicator = getStockChartView().getIndicatorManager().addRsi(ohlc_Series, StockPoint.getValueIndex(StockPoint.PointValue.CLOSE));
        }

        roc_Period_Value = rocperiod.getText().toString();
        rsi_Indicator.setPeriodsCount(NumberHelper.TryParseStringToInt(roc_Period_Value));
        refreshChartIndicators();
    }

    private void removeRocAnalysis() {
        if (rsi_Indicator != null) {
            getStockChartView().getIndicatorManager().removeIndicator(rsi_Indicator);
        }
        refreshChartIndicators();
    }

    /**
     * Indicators are recalculated before invalidate so the redraw uses the new values.
     */
    private void refreshChartIndicators() {
        getStockChartView().recalcIndicators();
        getStockChartView().invalidate();
    }

    /**
     * Rebuilds the price area for the current defaultChartType: Line and Area show only
     * line_Series, every other type shows only ohlc_Series. Indicators whose toggle is on are then
     * added again against that series. Any exception is only printed, so a failure partway leaves
     * the later indicators off the chart.
     */
    public void reset_Analisis() {
        try {
            if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area) {
                priceArea.getSeries().clear();
                priceArea.getSeries().remove(ohlc_Series);
                priceArea.getSeries().add(line_Series);
            } else {
                priceArea.getSeries().clear();
                priceArea.getSeries().remove(line_Series);
                priceArea.getSeries().add(ohlc_Series);
            }
            if (smatoggle_On) {
                addSmaAnalysis();
            }
            if (ematoggle_On) {
                addEmaAnalysis();
            }
            if (bbtoggle_On) {
                addBollingerBand();
            }
            if (macdtoggle_On) {
                // MACD and RSI are removed before being re-added, so the instance held in the
                // field is detached before a new one replaces it.
                removeMacdAnalysis();
                addMacdAnalysis();
            }
            if (roctoggle_On) {
                removeRocAnalysis();
                addRocAnalysis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows either the market depth list or, for delivery instruments, the instrument details.
    private void updateMarketDepthUITimer(boolean isFirstFlag) {
        if (!OrderHelper.CanShowDeliveryInstrumentDetails(symbolSetting)) {
            // The field is set before updateMarketDeptDetails runs, because that method reads the
            // field rather than its parameter.
            this.isFirstFlag = isFirstFlag;
            boolean isCanExec = ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null;

            if (isCanExec) {
                // Removing before adding means repeated calls of this method leave a single
                // MarketDepthListener registration instead of stacking them.
                communicatorAdapter.removeMarketDepthRecieved(MarketDepthListener, CommunicatorAdapter.MarketDepthRecieved);
                communicatorAdapter.addMarketDepthRecieved(MarketDepthListener, CommunicatorAdapter.MarketDepthRecieved);
                updateMarketDeptDetails(this.isFirstFlag, receivedItemCode);
            } else {
                unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(MarketDepthChartActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
                // The dialog is shown only when the helper returned one that is not already
                // visible.
                if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                    unableTOConnectConfirmation.show();
                }
            }
        } else {

            boolean isCanExec = ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null;


            if (isCanExec) {
                // The advanced info must be created before it is fetched. If the fetch still
                // returns null, showInstrumentDetails draws nothing.
                this.communicatorAdapter.EnsureSymbolAdvancedInfoCreated(this.receivedSymbol);
                showInstrumentDetails(communicatorAdapter.GetSymbolAdvancedInfo(this.receivedSymbol), communicatorAdapter.GetSymbol(this.receivedSymbol.getItemCode()));
            } else {
                unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(MarketDepthChartActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
                if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                    unableTOConnectConfirmation.show();
                }
            }
        }

    }

    private String folderName;

    /**
     * Clears the holder and rebuilds it. The rows are, in order: the description row if a
     * description exists, one row per extra-info entry, the quantity with its unit, and a value
     * row that starts empty. Each row has height 0 and weight 1, so rows share the holder height
     * equally; with 4 rows each gets a quarter. Labels take weight 0.3 and values 0.7, so a 300 px
     * row splits 90/210.
     */
    private void showInstrumentDetails(SymbolAdvancedInfo symbolAdvancedinfo, Symbol symbol) {
        if (symbolAdvancedinfo != null) {
            linearLayoutDeliveryInstrumentContentHolder.removeAllViews();

            if (symbolAdvancedinfo.getDescription() != null) {

                LinearLayout linearDynamicLayout = new LinearLayout(this);
                linearDynamicLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearDynamicLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearDynamicLayout.setPadding(2, 2, 2, 2);
                linearDynamicLayout.setBackgroundColor(getResources().getColor(R.color.banner_content_black));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        0, 1.0f);
                params.setMargins(0, 2, 0, 0);
                linearDynamicLayout.setLayoutParams(params);
                TextView txt = new TextView(this);
                txt.setLayoutParams(new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f));
                txt.setText(getResources().getString(R.string.R542));
                txt.setTextColor(getResources().getColor(R.color.white_75));
                txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.content_textsize));


                TextView txt1 = new TextView(this);
                txt1.setLayoutParams(new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.7f));
                symbolAdvancedinfo.getDescription();


                txt1.setText(symbolAdvancedinfo.getDescription());
                txt1.setTextColor(getResources().getColor(R.color.white));
                txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_14));

                linearDynamicLayout.addView(txt);
                linearDynamicLayout.addView(txt1);

                linearLayoutDeliveryInstrumentContentHolder.addView(linearDynamicLayout);
            }


            LinearLayout linearDynamicLayout[];

            // getExtraInfo must return a HashMap or this cast throws. Symbol must not be null
            // here.
            HashMap<InstrumentExtraData, String> hashMap = (HashMap<InstrumentExtraData, String>) symbol.getExtraInfo();
            if (hashMap != null) {
                linearDynamicLayout = new LinearLayout[hashMap.size()];
                TextView []txt=new TextView[hashMap.size()];
                TextView []txt1=new TextView[hashMap.size()];
                int i = 0;
                // HashMap iteration order is not fixed, so extra-info rows may appear in a
                // different order from one build to the next.
                for (Map.Entry<InstrumentExtraData, String> entry : hashMap.entrySet()) {
                    Log.i("Check",entry.getKey()+"-"+entry.getValue() );
                    linearDynamicLayout[i] = new LinearLayout(this);
                    linearDynamicLayout[i].setOrientation(LinearLayout.HORIZONTAL);
                    linearDynamicLayout[i].setGravity(Gravity.CENTER_VERTICAL);
                    linearDynamicLayout[i].setPadding(2, 2, 2, 2);
                    linearDynamicLayout[i].setBackgroundColor(getResources().getColor(R.color.banner_content_black));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            0, 1.0f);
                    params.setMargins(0, 2, 0, 0);
                    linearDynamicLayout[i].setLayoutParams(params);
                    txt[i] = new TextView(this);
                    txt[i].setLayoutParams(new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f));
                    txt[i].setText(entry.getKey().toString());
                    txt[i].setTextColor(getResources().getColor(R.color.white_75));
                    txt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.content_textsize));



                    txt1[i] = new TextView(this);
                    txt1[i].setLayoutParams(new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.7f));
                    txt1[i].setText(entry.getValue());
                    txt1[i].setTextColor(getResources().getColor(R.color.white));
                    txt1[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_14));

                    linearDynamicLayout[i].addView(txt[i]);
                    linearDynamicLayout[i].addView(txt1[i]);

                    linearLayoutDeliveryInstrumentContentHolder.addView(linearDynamicLayout[i]);
                    i++;
                }

            }


            LinearLayout linearDynamicLayout1 = new LinearLayout(this);
            linearDynamicLayout1.setOrientation(LinearLayout.HORIZONTAL);
            linearDynamicLayout1.setGravity(Gravity.CENTER_VERTICAL);
            linearDynamicLayout1.setPadding(2, 2, 2, 2);
            linearDynamicLayout1.setBackgroundColor(getResources().getColor(R.color.banner_content_black));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    0, 1.0f);
            params.setMargins(0, 2, 0, 0);
            linearDynamicLayout1.setLayoutParams(params);
            TextView txt = new TextView(this);
            txt.setLayoutParams(new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f));
            txt.setText(getResources().getString(R.string.R11055));
            txt.setTextColor(getResources().getColor(R.color.white_75));
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.content_textsize));

            TextView txt1 = new TextView(this);
            txt1.setLayoutParams(new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.7f));
            // Text is the quantity, one space, then the unit name from UnitsExp, for example "5 "
            // followed by the unit.
            txt1.setText(String.valueOf(communicatorAdapter.GetQuantityWithUnitValue(receivedSymbol)) + " " + UnitsExp.forValue(receivedSymbol.getUnitId()));
            txt1.setTextColor(getResources().getColor(R.color.white));
            txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_14));
            linearDynamicLayout1.addView(txt);
            linearDynamicLayout1.addView(txt1);

            linearLayoutDeliveryInstrumentContentHolder.addView(linearDynamicLayout1);

            LinearLayout linearDynamicLayout2 = new LinearLayout(this);
            linearDynamicLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearDynamicLayout2.setGravity(Gravity.CENTER_VERTICAL);
            linearDynamicLayout2.setPadding(2, 2, 2, 2);
            linearDynamicLayout2.setBackgroundColor(getResources().getColor(R.color.banner_content_black));
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    0, 1.0f);
            params2.setMargins(0, 2, 0, 0);
            linearDynamicLayout2.setLayoutParams(params2);
            TextView txt_premium = new TextView(this);
            txt_premium.setLayoutParams(new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f));
            txt_premium.setText(getResources().getString(R.string.R588));
            txt_premium.setTextColor(getResources().getColor(R.color.white_75));
            txt_premium.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.content_textsize));

            // A new TextView is assigned on every call, so later value updates must go through
            // this field after the latest rebuild.
            txtDeliveryInstrumentTotalValue = new TextView(this);
            txtDeliveryInstrumentTotalValue.setLayoutParams(new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.7f));
            txtDeliveryInstrumentTotalValue.setText("");
            txtDeliveryInstrumentTotalValue.setTextColor(getResources().getColor(R.color.white));
            txtDeliveryInstrumentTotalValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_14));
            linearDynamicLayout2.addView(txt_premium);
            linearDynamicLayout2.addView(txtDeliveryInstrumentTotalValue);

            linearLayoutDeliveryInstrumentContentHolder.addView(linearDynamicLayout2);


            setInstrumentImage(symbol.getIconResource());

        }
    }

    /**
     * The icon is read from the file under the external storage root plus folderName when storage
     * is readable and writable. Otherwise it is decoded from the resource repository bytes. If
     * neither has it, a download is requested and the current image is kept. Exceptions are
     * printed and leave the image unchanged.
     */
    private void setInstrumentImage(String iconValue) {
        if (iconValue != null) {
            try {
                if (StorageHelper.isExternalStorageReadableAndWritable()) {
                    String root = Environment.getExternalStorageDirectory().toString();
                    // folderName is appended to the root path as is, so it has to begin with a
                    // path separator.
                    File myDir = new File(root + folderName);
                    if (!myDir.exists()) {
                        myDir.mkdirs();
                    }

                    File path = new File(myDir, iconValue);
                    if (path.exists()) {
                        String directoryPath = path.getAbsolutePath();

                        File f = new File(directoryPath);
                        Uri uri = Uri.fromFile(f);
                        imgDeliveryInstrumentIcon.setImageURI(uri);
                    } else {
                        Log.i("File", "not Exitst");
                        communicatorAdapter.IconResourceDownload(iconValue);
                    }
                } else {
                    FileResource icon = (FileResource) communicatorAdapter.GetResourceRepository().get(iconValue);
                    if (icon != null && icon.getData() != null) {
                        byte[] iconData = icon.getData();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(iconData, 0,
                                iconData.length);
                        imgDeliveryInstrumentIcon.setImageBitmap(bitmap);
                    } else {
                        communicatorAdapter.IconResourceDownload(iconValue);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The rebuild-or-notify choice uses the field isFirstFlag, not the isFirstTime parameter. The
     * first call with data builds the adapter. While isFirstFlag is set it is rebuilt once and the
     * flag cleared; after that only notifyDataSetChanged runs.
     */
    protected void updateMarketDeptDetails(boolean isFirstTime,String itemcode) {
        MarketDepthCollection marketDepthCollection = communicatorAdapter.GetMarketDepthCollection(itemcode);

        if(marketDepthCollection !=null) {

            marketDepthArray = marketDepthCollection.GetMarketDepth();

            if (marketDepthArray != null) {
                if (marketDepthAdapter == null) {

                    marketDepthAdapter = new MarketDepthAdapter(MarketDepthChartActivity.this, marketDepthArray);
                    lvMarketDepth.setAdapter(marketDepthAdapter);
                } else {

                    if (isFirstFlag) {
                        isFirstFlag = false;
                        marketDepthAdapter = new MarketDepthAdapter(MarketDepthChartActivity.this, marketDepthArray);
                        lvMarketDepth.setAdapter(marketDepthAdapter);
                    } else {

                        // The existing adapter keeps the array it was built with; the newly
                        // fetched marketDepthArray is not handed to it here.
                        marketDepthAdapter.notifyDataSetChanged();
                    }
                }
            }
        }else{
            // No collection is cached for this item yet, so depth is requested and the list stays
            // unchanged until a later call finds data.
            communicatorAdapter.RequestMarketDepth(receivedSymbol);

        }

    }

}
