/*
 * Shows one instrument's chart, quote banner, market depth or delivery details, and order ticket
 * on one screen, for the item code passed in the starting intent. onCreate builds the account,
 * quantity, delivery, order type and time in force choices. onResume registers adapter listeners
 * that only post Messages, so the handlers apply every event on the main thread; onPause removes
 * all of them except the market depth listener, which lasts until onDestroy. History flows from
 * GetChartHistoryData through InnerClass and handler into LoadHistoricData, and ticks reach the
 * chart through ChartRealTimeUpdate. Orders go through placeOrderConfirmation, a confirmation
 * dialog and placeConfirmedOrder, and status events are matched against placedPendingOrder.
 */
package com.brilaria.traderclient;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Adapters.Tasks.AmpTaskEventArgs;
import fenroNix.Eventing.EventArgs;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Chart.Action;
import fenroNix.Trading.Chart.BarData;
import fenroNix.Trading.Chart.ChartType;
import fenroNix.Trading.Chart.HistoryRequestAnswer;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Chart.Periodicity;
import fenroNix.Trading.ComponentModel.UITimer;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.MarketDepth;
import fenroNix.Trading.Data.MarketDepthEventArgs;
import fenroNix.Trading.Data.PriceUpdateEventArgs;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.SessionChangedEventArgs;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Trading.Trade.TradingMode;

import butterknife.BindView;

import com.brilaria.adapters.ChartTypeAdapter;
import com.brilaria.adapters.MarketDepthAdapter;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.stockchart.StockChartActivity;
import org.stockchart.core.Area;
import org.stockchart.core.Axis;
import org.stockchart.core.AxisRange;
import org.stockchart.core.Crosshair;
import org.stockchart.core.IndicatorManager;
import org.stockchart.core.Line;
import org.stockchart.indicators.BollingerBandsIndicator;
import org.stockchart.indicators.EmaIndicator;
import org.stockchart.indicators.MacdIndicator;
import org.stockchart.indicators.RsiIndicator;
import org.stockchart.indicators.SmaIndicator;
import org.stockchart.series.LinearSeries;
import org.stockchart.series.StockSeries;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import butterknife.ButterKnife;
import com.brilaria.adapters.SymbolChangeAdapter;
import com.brilaria.adapters.TimeIntervalAdapter;
import com.brilaria.chartfeature.ChartOptions;
import com.brilaria.imagehandler.StorageHelper;
import com.brilaria.networkcheck.NetworkCheckUtil;
import com.brilaria.priceformat.PriceFormat;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.LocaleHelper;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;
import fenroNix.Adapters.Communicator.WatchListSymbolManager;
import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Amp.AccountSettings1;
import fenroNix.Amp.OrderSource;
import fenroNix.Amp.Trade.AvailableOrderSettings;
import fenroNix.Amp.Trade.AvailableOrderType;
import fenroNix.Amp.Trade.InstrumentExtraData;
import fenroNix.Amp.Trade.OrderTag;
import fenroNix.Amp.Trade.TimeInForce;
import fenroNix.Amp.Trade.UnitsExp;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.Chart.ChartHistory;
import fenroNix.Trading.Chart.IDataSubscriber;
import fenroNix.Trading.Data.MarketDepthCollection;
import fenroNix.Trading.Data.PriceTrend;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Data.SymbolAdvancedInfo;
import fenroNix.Trading.Exceptions.OrderValidationException;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Extensions.TradingModeEx;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Helpers.SymbolHelper;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Resource.FileResource;
import fenroNix.Trading.Trade.ContigentPriceSuggesstion;
import fenroNix.Trading.Trade.ContigentPriceSuggestionInfo;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.InvalidOrderInfo;
import fenroNix.Trading.Trade.InvalidOrderInfoEx;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderInvalidReason;
import fenroNix.Trading.Trade.OrderStatus;
import fenroNix.Trading.Trade.OrderStatusEventArgs;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.PositionStatusEventArgs;
import fenroNix.Trading.Validation.OrderValidationHelper;
import fenroNix.Trading.Validation.OrderValidationInfo;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.NumberHelper;
import fenroNix.Utils.StringHelper;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.stockchart.StockChartView;
import org.stockchart.core.Plot;
import org.stockchart.core.Theme;
import org.stockchart.points.AbstractPoint;
import org.stockchart.points.StockPoint;

/**
 * StockChartActivity supplies getStockChartView and the initChart and restoreChart hooks
 * overridden below. IChartItemDataSubscriber lets the history and real-time chart code read
 * symbol, interval, bar size and bars from this activity. IRealTimeChartUpdate is how
 * ChartRealTimeUpdate hands finished bars back through realTimeChartUpdate.
 */
public class MarketDepthChartActivity extends StockChartActivity
   implements IChartItemDataSubscriber, View.OnClickListener, ChartRealTimeUpdate.IRealTimeChartUpdate {
//region ============Global Variable Declaration====================
    //region ====Binding Control Id============
    @BindView(R.id.img_chart_move_to_end)
    ImageView imgChartMoveToEnd;
    /**
     * Every BindView field, this one included, stays null until ButterKnife.bind(this) runs in
     * onCreate. initVariable and all later setup read these views, so the bind call has to stay
     * ahead of that code.
     */
    @BindView(R.id.rightView)
    View rightView;
    @BindView(R.id.leftView)
    View leftView;
    @BindView(R.id.txtFormattedBidValue)
    TextView txtFormattedBidValue;
    @BindView(R.id.tv_bid_qty)
    TextView txtBidQty;
    @BindView(R.id.txtFormattedAskValue)
    TextView txtFormattedAskValue;
    @BindView(R.id.tv_offer_qty)
    TextView txtOfferQty;
    @BindView(R.id.ll_ordertype)
    LinearLayout llOrderTypeHolder;
    @BindView(R.id.tv_ordertype)
    TextView txtOrderTypeText;
    @BindView(R.id.lv_marketdepth)
    ListView lvMarketDepth;
    @BindView(R.id.linear_layout_account_qty_holder)
    LinearLayout llAccountQtyCompleteHolder;
    @BindView(R.id.ll_account_value)
    LinearLayout llAccountHolder;
    @BindView(R.id.ll_account_qty_holder_trader)
    LinearLayout llAccountQtyHolder;
    @BindView(R.id.tv_account_value)
    TextView accountText;
    @BindView(R.id.txt_label_account_id_trade_ticket)
    TextView txtLabelAccountId;
    @BindView(R.id.btn_account_left_arrow)
    TextView btnAccountLeftArrow;
    @BindView(R.id.btn_account_right_arrow)
    TextView btnAccountRightArrow;
    @BindView(R.id.btn_ordertype_left_arrow)
    TextView btnOrderTypeLeftArrow;
    @BindView(R.id.btn_ordertype_right_arrow)
    TextView btnOrderTypeRightArrow;
    @BindView(R.id.ll_quantityholder)
    LinearLayout llQuantityHolder;
    @BindView(R.id.linear_layout_toggle_price_holder)
    LinearLayout llTogglePriceHolder;
    @BindView(R.id.liear_layout_toggle_title_holder)
    LinearLayout llTogglePriceTitleHolder;
    @BindView(R.id.linear_layout_deviation_holder)
    LinearLayout linearLayoutDeviationHolder;
    @BindView(R.id.linear_layout_order_type_holder)
    LinearLayout linearLayoutOrderType;
    @BindView(R.id.linear_layout_stop_loss_holder)
    LinearLayout linearLayoutStopLossSection;
    @BindView(R.id.linear_layout_take_profit_holder)
    LinearLayout linearLayoutTakeProfitSection;
    @BindView(R.id.linear_layout_check_box_holder)
    LinearLayout llCheckBoxHOlder;
    @BindView(R.id.ll_time_in_force)
    LinearLayout llTimeInForce;
    @BindView(R.id.linear_layout_time_delivery_holder)
    LinearLayout llDeliveryTimeHolder;
    @BindView(R.id.ll_delivery_instrument_content_holder)
    LinearLayout linearLayoutDeliveryInstrumentContentHolder;
    @BindView(R.id.ll_delivery_insturment_holder)
    LinearLayout linearLayoutDeliveryInstrumentHolder;
    @BindView(R.id.btn_price_down_arrow)
    ImageButton priceDownArrow;
    @BindView(R.id.btn_price_up_arrow)
    ImageButton priceUpArrow;
    @BindView(R.id.btn_quantity_down_arrow)
    ImageButton quantityDownArrow;
    @BindView(R.id.btn_quantity_up_arrow)
    ImageButton quantityUpArrow;
    @BindView(R.id.btn_take_profit_down_arrow)
    ImageButton takeProfitDownArrow;
    @BindView(R.id.btn_take_profit_up_arrow)
    ImageButton takeProfitUpArrow;
    @BindView(R.id.btn_stop_loss_down_arrow)
    ImageButton stopLossDownArrow;
    @BindView(R.id.btn_stop_loss_up_arrow)
    ImageButton stopLossUpArrow;
    @BindView(R.id.ed_take_profit_value)
    EditText takeProfitText;
    @BindView(R.id.ed_quantity_value)
    EditText quantityText;
    @BindView(R.id.ed_stop_loss_value)
    EditText stopLossText;
    @BindView(R.id.ed_price_value)
    EditText priceText;
    @BindView(R.id.tv_trade_ticket_place_order)
    Button btnPlaceOrder;
    @BindView(R.id.check_box_stop_loss)
    CheckBox stopLossCheckBox;
    @BindView(R.id.check_box_take_profit)
    CheckBox takeProfitCheckBox;
    @BindView(R.id.ll_delivery_mode)
    LinearLayout llDeliveryMode;
    @BindView(R.id.tv_time_in_force_value)
    TextView timeInForceText;
    @BindView(R.id.headerlayout)
    FrameLayout header_Layout;
    @BindView(R.id.chart)
    LinearLayout chart_Area;
    @BindView(R.id.toastdata)
    TextView txtCrosshairInfo;
    @BindView(R.id.toastlayout)
    LinearLayout toastlayout;
    @BindView(R.id.img_delivery_instrument_icon)
    ImageView imgDeliveryInstrumentIcon;
    @BindView(R.id.tv_deviation_value)
    EditText deviationText;
    @BindView(R.id.check_box_deviation)
    CheckBox deviationCheckBox;
    @BindView(R.id.linear_layout_time_delivery_title_holder)
    LinearLayout linearLayoutTimeDeliveryTitleHodler;
    @BindView(R.id.tv_toggle_buy_option)
    TextView toggleBuyOption;
    @BindView(R.id.tv_toggle_sell_option)
    TextView toggleSellOption;
    @BindView(R.id.banner_check_box_buy)
    CheckBox bannerBuyCheckbox;
    @BindView(R.id.banner_check_box_sell)
    CheckBox bannerSellCheckbox;
    @BindView(R.id.img_buy_price_arrow)
    ImageView imgBuyPriceArrow;
    @BindView(R.id.img_sell_price_arrow)
    ImageView imgSellPriceArrow;
    @BindView(R.id.img_chart_analysis)
    ImageView imgChartAnalysis;
    @BindView(R.id.linear_layout_stop_loss_checkbok)
    LinearLayout linearLayoutStopLossCheckBoxHolder;
    @BindView(R.id.linear_layout_take_profit_checkbok)
    LinearLayout linearLayoutTakeProfitCheckBoxHolder;
    @BindView(R.id.tv_banner_symbol_name)
    TextView bannerSymbol;
    @BindView(R.id.img_chart_symbol_change)
    ImageView imgChartSymbolChange;
    @BindView(R.id.img_chart_crosshair)
    ImageView imgChartCrosshair;
    @BindView(R.id.tv_banner_symbol_spread)
    TextView bannerId;
    @BindView(R.id.tv_banner_symbol_high_value)
    TextView bannerLowHigh;
    @BindView(R.id.tv_banner_symbol_low_value)
    TextView bannerLowValue;
    @BindView(R.id.tv_banner_time)
    TextView bannerTime;
    @BindView(R.id.sp_time_interval)
    Spinner spTimeInterval;
    @BindView(R.id.sp_chart_symbol_change)
    Spinner spSymbolChange;
    @BindView(R.id.img_chart_expand_option)
    ImageView imgChartMenuOption;
    @BindView(R.id.sp_chart_type)
    Spinner spChartType;
    @BindView(R.id.chattype_text)
    TextView chattype_text;
    @BindView(R.id.relative_layout_chart_options_holder)
    RelativeLayout rlChartOptionsHolder;
    @BindView(R.id.img_chart_close)
    ImageView imgChartClose;
    @BindView(R.id.linear_layout_banner_holder)
    LinearLayout linearLayoutBannerHolder;
    @BindView(R.id.ll_buy_holder)
    LinearLayout linearLayoutBuyHolder;
    @BindView(R.id.ll_sell_holder)
    LinearLayout linearLayoutSellHolder;
    @BindView(R.id.linear_layout_contigent_order_holder)
    LinearLayout llContigentOrderHolder;
    @BindView(R.id.ll_market_depth_holder)
    LinearLayout linearLayoutMarketDepthHolder;
    @BindView(R.id.linear_layout_profit_loss_holder)
    LinearLayout llTakeProfitStopLossHolder;
    @BindView(R.id.tv_delivery_mode_value)
    TextView deliveryModeText;
    @BindView(R.id.tv_order_type_value)
    TextView orderTypeText;
    /**
     * This label and the two below it hold the price, take-profit and stop-loss hint texts.
     * ValidateContigentPrice writes them through DisplaySuggesstion and sets each to empty when
     * its rule does not apply.
     */
    @BindView(R.id.price_sugg)
    TextView pricesuggestion;
    @BindView(R.id.takeprofit_sugg)
    TextView takeprofitsuggestion;
    @BindView(R.id.stoploss_sugg)
    TextView stoplosssuggesstion;
    //endregion
    //region ==============================================================================
    //region ==================================Declaration=================================
    private Dialog dialogAnalysis;
    /**
     * Created in onCreate, and again in onResume if null. It is registered in onResume and
     * unregistered in onPause, so each register call has one matching unregister.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Account the ticket trades for, taken from accountNumberList at accountArrayIndex. It stays
     * null when no tradable account's group contains the symbol, and the contingent price sync
     * methods and updateFirstAccountDetails then do nothing.
     */
    private IAccount CurrentAccount;
    /**
     * The only chart area, created in initChart. It holds either line_Series or ohlc_Series plus
     * the horizontal last-close line, and reset_Analisis swaps which series it holds.
     */
    Area priceArea;
    /**
     * While true, the next updateMarketDeptDetails call builds a new MarketDepthAdapter instead of
     * notifying the old one. updateMarketDepthUITimer sets it, and the first rebuild clears it.
     */
    boolean isFirstFlag;
    private IntentFilter filter;
    /**
     * Quantity choices built from the symbol setting's minimum, maximum and step. When this is
     * null, the quantity arrows step quantityValue by the order quantity step instead.
     */
    private List<Object> orderQuantityList;
    private ArrayList<Object> deliveryModeList;
    /**
     * Order types the adapter allows for the current account and symbol. orderTypeIndex points
     * into it and is reset to 0 each time the list is reloaded.
     */
    private ArrayList<Object> orderTypeList;
    /**
     * Filled once with Day, GTC and GTF in that order. timeInForceIndex points into it, and the
     * swipe and arrow handlers clamp the index to 0 through 2.
     */
    private ArrayList<Object> timeInForceArray;
    private ArrayList<IAccount> accountNumberList;
    /**
     * The two ticket modes shown in txtOrderTypeText. Position 0 is treated throughout as the
     * quick market mode that trades from the bid and ask tiles; position 1 shows the full
     * contingent ticket.
     */
    private String[] orderTypeResource;
    private MarketDepthAdapter marketDepthAdapter;
    private ChartTypeAdapter chartTypeAdapter;
    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them. onDestroy puts it back to Minutely so the next screen starts on one-minute bars.
     */
    private static Periodicity DefaultPeriod = Periodicity.Minutely;
    private LinearSeries line_Series;
    private UITimer mMarketDepthUITimer;
    private TextView txtDeliveryInstrumentTotalValue;
    /**
     * Copy of the bars from the last history answer or live update. getBars hands this same list
     * to ChartRealTimeUpdate, and the code clears and refills it rather than replacing it while
     * the screen lives.
     */
    private ArrayList<BarData> chartBars = new ArrayList<>();
    /**
     * Watchlist symbols for the symbol spinner, read once in onCreate.
     */
    private ISymbol[] isymbolForSymbolChange;
    /**
     * Screen density from the display metrics. initChart and candleArrangement pick axis sizes and
     * fonts for the exact values 0.75, 1, 1.5 and 2, and every other density gets the large sizes.
     */
    double density;
    /**
     * Number of bars divided by the visible view length. candleArrangement moves the view by this
     * value minus one to bring the latest bars into view.
     */
    float chatValue;
    private Dialog orderConfirmation;
    private Dialog unableTOConnectConfirmation;
    /**
     * Pending order returned by the last PlaceOrder call. Order and position status messages are
     * matched against its pending id or request id, and no status dialog is shown while it is
     * null.
     */
    private PendingOrder placedPendingOrder;
    private CommonEventsClass customLogout;
    IndicatorManager indicatorManager;
    String symbolValue;
    private ISymbol receivedSymbol;
    String receivedItemCode;
    private Date lastTimeStamp;
    /**
     * Range shared by the bottom axis of every chart area through enableGlobalAxisRange. Crosshair
     * mode makes it non-movable, so touches move the crosshair instead of panning.
     */
    AxisRange axisRange;
    /**
     * Start and end touch points shared by the swipe listeners for account, order type, time in
     * force, delivery mode and ticket mode. Only the x values decide the swipe direction.
     */
    float x1, x2;
    float y1, y2;
    CommunicatorAdapter communicatorAdapter;
    private static boolean isPortrait = false;
    EmaIndicator ema_Indicator;
    SmaIndicator sma_Indicator;
    BollingerBandsIndicator bb_Indicator;
    MacdIndicator macd_Indicator;
    RsiIndicator rsi_Indicator;
    TextView sma_Toggle_Text, ema_Toggle_Text, bb_Toggle_Text, macd_Toggle_Text, roc_Toggle_Text;
    TextView done_Text;
    EditText smaperiod, emaperiod, bbperiod, bbdeviation, macdsingleperiod, macdfastperiod, macdslowperiod, rocperiod;
    /**
     * Indicator parameters kept as text. They are shown in the analysis dialog fields and read
     * back from them each time an indicator is added, so the last values typed reappear the next
     * time the dialog opens.
     */
    String sma_Period_Value = "20", ema_Period_Value = "20", bb_Period_Value = "20", bb_Deviation_value = "20", macd_FastPeriod_Value = "20", macds_LowPeriod_Value = "2", macd_SinglePeriod_Value = "20", roc_Period_Value = "12";
    /**
     * Index of the first bar LoadHistoricData plots. Earlier bars are skipped so that at most
     * MAX_COUNT points are drawn.
     */
    int start = 0;
    /**
     * Number of bars in the last data set loaded. candleArrangement and both label providers
     * divide it by the view length.
     */
    int size;
    /**
     * Horizontal line at the last close price. LoadHistoricData removes and replaces it for every
     * bar, so only the newest one stays on the area.
     */
    Line line;
    Toast fToast;
    InnerClass onCompletedAction = new InnerClass();
    /**
     * Static number of periods per bar, for example 5 with Minutely for five-minute bars.
     * onDestroy resets it to 1.
     */
    private static int defaultBarSize = 1;
    /**
     * Static upper bound on plotted points and on the zoomed-out view length. LoadHistoricData
     * lowers it for short data sets, and onDestroy puts it back to 300.
     */
    private static int MAX_COUNT = 300;
    /**
     * Which indicators are on. The analysis dialog flips these flags, and reset_Analisis
     * re-creates every indicator whose flag is set after each chart reload.
     */
    boolean macdtoggle_On = false;
    boolean roctoggle_On = false;
    boolean smatoggle_On = false;
    boolean ematoggle_On = false;
    boolean bbtoggle_On = false;
    boolean show_Prograss = true;
    /**
     * Set on the first ACTION_MOVE over the chart. The label providers clear it once the view
     * reaches one index past the last point.
     */
    boolean isChartMove = false;
    int totlaLandscapeCandle = 300;
    /**
     * View width in bars used when the chart is first built. LoadHistoricData sets it to 200 for
     * data sets of 100 bars or more and to size plus one below that.
     */
    int totlaPortrateCandle = 250;
    /**
     * Visible view length in bars, refreshed from axisRange by candleArrangement and by the label
     * providers.
     */
    double candle_Move_value = 200;
    /**
     * While true, candleArrangement snaps the view to the newest bars. Dragging the chart sets it
     * false, and a reload then leaves the view where it is. The move-to-end button, type and
     * interval changes, and reaching past the last bar set it true again.
     */
    boolean candle_Move = true;
    /**
     * Patterns the label providers switch into currentFormat: the date pattern for daily and
     * weekly bars, the time pattern otherwise.
     */
    String chartTimeFormat = "HH:mm";
    String chartDateFormat = "dd MMM";
    //endregion
    //region ===================================Global Variable===============================
    private final Handler handlerMarketDepthTest = new Handler() {
        // Runs on the main thread, because the activity that creates this handler is constructed
        // there, so the depth list can be changed here. Message code 1 carries a
        // MarketDepthEventArgs.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                MarketDepthEventArgs mde = (MarketDepthEventArgs) msg.obj;
                if (mde.getMarketDepth() == null)
                    return;
                // Item codes are compared ignoring case, and depth for any other symbol is
                // dropped.
                if (mde.getItemCode().equalsIgnoreCase(receivedItemCode)) {
                    // Passes false, so the existing adapter is only notified unless isFirstFlag is
                    // still set.
                    updateMarketDeptDetails(false, receivedItemCode);
                }

            }
        }
    };
    /**
     * Latest depth rows from GetMarketDepth; the adapter is built over this array.
     */
    private MarketDepth[] marketDepthArray;
    /**
     * Shown while a history request is in flight. realTimeChartUpdate ignores live bars while it
     * is showing, so live updates do not draw during a history load.
     */
    ProgressDialog progress;
    private Dialog alertDialog;
    private StockSeries ohlc_Series;
    private Intent intents;
    /**
     * Number of bars requested by each history call.
     */
    private int BAR_COUNT = 300;
    /**
     * Chart type chosen in the type spinner. initChart and reset_Analisis use line_Series for Area
     * and Line and ohlc_Series for Bar and CandleStick.
     */
    private ChartType defaultChartType = ChartType.Bar;
    /**
     * All tradable accounts from the adapter, before they are filtered by symbol.
     */
    private IAccount[] iaccount;
    /**
     * Settings for the symbol in the current account's group. It is null until
     * updateFirstAccountDetails loads it, and the buy, sell and place order handlers read their
     * permissions from it.
     */
    private SymbolSetting symbolSetting;
    /**
     * A slash plus the app name with spaces turned into underscores; an app name of "Demo App"
     * would give "/Demo_App". It is appended to the external storage root to form the icon folder.
     */
    private String folderName;
    /**
     * Despite the name, true means crosshair mode is off. The crosshair button sets it false while
     * the crosshair is shown, and the chart touch listener builds crosshair text only when it is
     * false.
     */
    boolean cosshair_Enable = true;
    boolean dialog_Show = false;
    /**
     * Crosshair and bottom axis label providers, both built in minitueFormat.
     */
    Crosshair.ILabelFormatProvider s;
    Axis.ILabelFormatProvider bottomLfp;

    /**
     * Receives history answers from InnerClass under code 1 and processes them on the main thread,
     * where the chart series may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                HistoryRequestAnswer history = (HistoryRequestAnswer) msg.obj;
                ProcessChartResposne(history);
            }
        }
    };
    /**
     * Only wraps the event in a message, so depth events are applied on the main thread by
     * handlerMarketDepthTest whichever thread raised them.
     */
    private GenericEventListener MarketDepthListener = new GenericEventListener() {
        @Override
        public void eventTriggered(
            Object sender, Event event) {
            MarketDepthEventArgs marketDepthEventArgs = (MarketDepthEventArgs) event;

            Message msg = handlerMarketDepthTest.obtainMessage();
            msg.obj = marketDepthEventArgs;
            msg.what = 1;
            handlerMarketDepthTest.sendMessage(msg);
        }
    };
    /**
     * Session changes go to handlerTest as code 8, which repaints the banner.
     */
    private GenericEventListener sessionChangedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(
            Object sender, Event event) {
            SessionChangedEventArgs sessionChangedEventArgs = (SessionChangedEventArgs) event;
            Message msg = handlerTest.obtainMessage();
            msg.what = 8;
            msg.obj = sessionChangedEventArgs;
            handlerTest.sendMessage(msg);
        }
    };
    /**
     * Price ticks go to handlerTest as code 7, which repaints the banner and feeds the live chart.
     */
    private GenericEventListener priceUpdatedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(
            Object sender, Event event) {
            PriceUpdateEventArgs priceUpdateEventArgs = (PriceUpdateEventArgs) event;
            Message msg = handlerTest.obtainMessage();
            msg.what = 7;
            msg.obj = priceUpdateEventArgs;
            handlerTest.sendMessage(msg);
        }
    };
    /**
     * Task reply listener
     */
    public GenericEventListener taskCompleteListener = new GenericEventListener() {
        // Task results go to handlerTest as code 6, which handles advanced info and icon
        // downloads.
        @Override
        public void eventTriggered(
            Object originator,
            Event event) {
            AmpTaskEventArgs taskEventArgs = (AmpTaskEventArgs) event;
            Message msg = handlerTest.obtainMessage();
            msg.what = 6;
            msg.obj = taskEventArgs;
            handlerTest.sendMessage(msg);
        }
    };
    /**
     * Symbol changed listener
     */
    private GenericEventListener symbolChangedListener = new GenericEventListener() {
        // Watchlist changes go to handlerTest as code 5 with no payload; the symbol is looked up
        // again there.
        @Override
        public void eventTriggered(
            Object sender, Event event) {
            Log.i("WatchList", "SymbolChangedListener");
            EventArgs eventArgs = (EventArgs) event;
            Message msg = handlerTest.obtainMessage();
            msg.what = 5;
            handlerTest.sendMessage(msg);
        }
    };

	/**
	 * Main-thread dispatcher for adapter events, keyed by message code: 1 order status, 2 executed
	 * position, 5 watchlist change, 6 task complete, 7 price tick, 8 session change. The whole
	 * body sits in one try block, so an exception in any branch is printed and is not thrown out
	 * of handleMessage.
	 */
	private final Handler handlerTest = new Handler() {
		@Override
		public void handleMessage(final Message msg) {

			try {

				if (msg.what == 1) {
					Log.i(TAG, "Order status change listener");

					OrderStatusEventArgs args = (OrderStatusEventArgs) msg.obj;
					// Both the event and its order must be present. Orders placed elsewhere pass
					// this check and are filtered against placedPendingOrder below.
					if (args != null && args.getOrder() != null) {
						
						Order order = args.getOrder();
						
						// Nothing is shown until this screen has placed an order;
						// placeConfirmedOrder sets placedPendingOrder.
						if (placedPendingOrder != null && order != null) {

							Log.i("Order Status", "Status------------->" + args.getStatus());

							// A pending acknowledgment for this screen's own order needs positive,
							// equal pending ids. Market orders are skipped here because their
							// confirmation comes through the executed position branch, code 2.
							if (order.getPendingId() > 0 && order.getPendingId() == placedPendingOrder.getPendingId()
									&& args.getStatus() == OrderStatus.Pending) {

								if (placedPendingOrder.getOrderType() != OrderType.Market) {

									// isActive becomes true in onStart, onResume and
									// placeConfirmedOrder and false only in onDestroy; every
									// dialog raised from these events checks it first.
									if (isActive) {
										showPendingOrderConfirmation(order);
									}
								}

							}

							else if (args.getStatus() == OrderStatus.Rejected || args.getStatus() == OrderStatus.Cancelled) {

								// A rejected or cancelled order is matched in one of three ways:
								// by a positive pending id equal to ours, by request id while our
								// order still has pending id 0, or by request id when the reply
								// carries pending id -1.
								if (order.getPendingId() > 0 && order.getPendingId() == placedPendingOrder.getPendingId()) {

									if (isActive) {

										String message = "";
										// The reject reason text comes from UtilityClass and is
										// appended after the pending id and item code.
										message = UtilityClass.getRejectReasonMessage(MarketDepthChartActivity.this,
												args.getOrder());

										alertDialog = UtilityClass
												.showMessageAlertDialog(
														MarketDepthChartActivity.this,
														getResources().getString(
																R.string.R134),
														" #"
																+ args.getOrder().getPendingId()
																+ " "
																+ args.getOrder().getItemCode()
																+ " "
																+ message,
														true);

										// The dialog is shown only when the helper returned one
										// that is not already on screen.
										if (alertDialog != null
												&& !alertDialog.isShowing())
											alertDialog.show();

									}
								}

								else if (placedPendingOrder.getPendingId() == 0
										&& order.getRequestId() == placedPendingOrder.getRequestId()) {

									if (isActive) {

										alertDialog = UtilityClass
												.showMessageAlertDialog(
														MarketDepthChartActivity.this,
														getResources()
																.getString(
																		R.string.R134),
														" #"
																+ args.getOrder().getPendingId()
																+ " "
																+ args.getOrder().getItemCode()
																+ " "
																+ getResources()
																		.getString(
																				R.string.R1141),
														true);

										if (alertDialog != null
												&& !alertDialog.isShowing())
											alertDialog.show();

									}
								}

								else if (order.getPendingId() == -1) {
									// Pending id -1 marks a reply without a server id, so the
									// request id is the only link back to our order.
									if (order.getRequestId() == placedPendingOrder.getRequestId()) {

										if (isActive) {
											String alert;
											// When a reject reason is present it becomes the
											// dialog title; otherwise the R134 string is used.
											if (order.getRejectReason() != null) {
												alert = order.getRejectReason().toString();
											} else {
												alert = getResources().getString(R.string.R134);
											}

											alertDialog = UtilityClass
													.showMessageAlertDialog(
															MarketDepthChartActivity.this,
															alert,
															" #"
																	+ args.getOrder().getPendingId()
																	+ " "
																	+ args.getOrder().getItemCode()
																	+ " "
																	+ getResources()
																			.getString(
																					R.string.R1141),

															true);

											if (alertDialog != null
													&& !alertDialog.isShowing())
												alertDialog.show();
										}
									}
								}
							}
						}
					}
				}

				else if (msg.what == 2) {
					// The position listener only posts executed positions, so every message
					// reaching this branch is an execution.
					Log.i(TAG, "Position status change listener");
					PositionStatusEventArgs args = (PositionStatusEventArgs) msg.obj;
					if (args != null && args.getOrder() != null) {

						OpenOrder order = args.getOrder();

						// With an order placed from this screen, the execution is matched against
						// it. With none placed, the else branch below still toasts any executed
						// position.
						if (placedPendingOrder != null && order != null) {

							Log.i("Position Status", "1 if------------->"
									+ order.getPendingId());

							// Positive, equal pending ids mean this execution belongs to our
							// order. A market order gets the full trade confirmation dialog, any
							// other type a short toast.
							if (order.getPendingId() > 0 && order.getPendingId() == placedPendingOrder.getPendingId()) {
								Log.i("Check", "Within 2 if" + placedPendingOrder.getOrderType());
								Log.i("Chek Condition","" + (placedPendingOrder.getOrderType() == OrderType.Market));

								if (placedPendingOrder.getOrderType() == OrderType.Market) {

									Log.i("isActive", "" + isActive);
									if (isActive) {
										showTraderConfirmation(order);
									}

								}

								else {
									showPositionStatusAlert(order);
								}
							}
						} else if (order.getStatus() == OrderStatus.Executed) {
							// Reached only while placedPendingOrder is null;
							// showPositionStatusAlert shows the toast only while isActive is true.
							showPositionStatusAlert(order);
						}
					}
				}

				else if (msg.what == 5) {

					// Acted on only while a session adapter exists.
					if (ApplicationConstants.getCurrent() != null
							&& ApplicationConstants.getCurrent().getAdapter() != null) 
					{

						if (receivedItemCode != null) {

							// The symbol is looked up again by item code because the watchlist
							// changed. It may come back null, and then the chart's symbol value
							// stays as it was.
							receivedSymbol = communicatorAdapter.GetWatchlistSymbol(receivedItemCode);

						}

						if (receivedSymbol != null) {
							setSymbol(receivedSymbol.getItemCode());
						}
					}
				}

				else if (msg.what == 6) {
					// The task id tells what finished: advanced info rebuilds the instrument rows,
					// an icon download stores and shows the icon. Both need a request object and
					// use receivedSymbol, so a null symbol throws and is caught by the outer try.
					AmpTaskEventArgs args = (AmpTaskEventArgs) msg.obj;

					if (args.getTaskId() == AmpTaskId.GetAllInstrumentsAdvancedInfo
							&& args.getRequest() != null) {
						// Reads the advanced info for the current symbol, and a fresh Symbol by
						// item code for its extra info map.
						showInstrumentDetails(communicatorAdapter.GetSymbolAdvancedInfo(receivedSymbol),
								communicatorAdapter.GetSymbol(receivedSymbol.getItemCode()));

					} else if (args.getTaskId() == AmpTaskId.IconResourceDownload && args.getRequest() != null) {

						// Writes the downloaded bytes into the app folder only when external
						// storage can be read and written. The icon is shown afterwards in either
						// case.
						if (StorageHelper.isExternalStorageReadableAndWritable()) {

							// The resource repository is keyed by the icon resource name.
							FileResource res = (FileResource) communicatorAdapter.GetResourceRepository().get(
																		receivedSymbol.getIconResource());
							String extr = Environment.getExternalStorageDirectory()
									.toString();
							// The same folder setInstrumentImage reads from, so a written icon is
							// found there next time.
							File mFolder = new File(extr + folderName);
							if (!mFolder.exists()) {
								mFolder.mkdirs();
							}

							// The resource name becomes a file name under the folder. It may
							// contain path parts, which the next check resolves.
							File file = new File(mFolder, receivedSymbol.getIconResource());

							// The file is written only when its canonical path stays under the
							// folder; otherwise a warning is logged and nothing is written.
							if (isInsideFolder(mFolder, file)) {
								try {
									// Writes the whole byte array, then flushes and closes.
									// Failures to open or write are printed.
									FileOutputStream stream = new FileOutputStream(file);

									stream.write(res.getData());
									stream.flush();
									stream.close();

								} catch (FileNotFoundException e) {

									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							} else {
								Log.w(TAG, "Icon resource path outside of folder: " + receivedSymbol.getIconResource());
							}

						}
						// setInstrumentImage reads the icon from the folder, or directly from the
						// repository bytes when storage is not usable.
						setInstrumentImage(receivedSymbol.getIconResource());
					}
				}
				
				else if (msg.what == 7) 
				{
					// A tick is applied only while the adapter is connected and only for the
					// symbol on screen, compared by id.
					PriceUpdateEventArgs args = (PriceUpdateEventArgs) msg.obj;
					
					try
					{
						if(communicatorAdapter != null && communicatorAdapter.getConnected())
						{				
							if(receivedSymbol != null && receivedSymbol.getId() == args.getSymbol().getId())
							{								
								// The tick's symbol object replaces receivedSymbol, so the banner
								// and the validation below read the new bid, ask and time.
								receivedSymbol = args.getSymbol();
								if ((communicatorAdapter != null) && (communicatorAdapter.getConnected()))
								{
									// UpdateSymbolPrice also revalidates the contingent prices, so
									// the hint colors follow the market.
									UpdateSymbolPrice();
									
									// Passes this activity as the IRealTimeChartUpdate target
									// together with interval, bar size, symbol and the current
									// bars; finished bars come back through realTimeChartUpdate.
									chartRealTimeUpdate.UpdateRealTimeChart(MarketDepthChartActivity.this,
												args.getPriceUpdate(), getInterval(),  
												getBarSize(),  getSymbol(),  getBars());
								}

							}
						}
						
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
					
				}
				
				else if (msg.what == 8) 
				{				
					// Session changes only repaint the banner, whose background takes the session
					// color.
					SessionChangedEventArgs args = (SessionChangedEventArgs) msg.obj;
					
					try
					{
						if(communicatorAdapter != null && communicatorAdapter.getConnected())
						{				
							if(receivedSymbol != null && receivedSymbol.getId() == args.getSymbol().getId())
							{								
								if ((communicatorAdapter != null) && (communicatorAdapter.getConnected()))
								{
									UpdateSymbolPrice();
								}
							}
						}
						
					}
					catch(Exception ex)
					{
						 ex.printStackTrace();
					}										
				}
				
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};

	/**
	 * Posts every order status event as code 1; filtering happens in handlerTest.
	 */
	private GenericEventListener OrderStatusChangedListener = new GenericEventListener() {
		@Override
		public void eventTriggered(final Object sender, final Event e)
		{
			Log.i("TradeTicket", "OrderStatusChangedListener");
			OrderStatusEventArgs args = (OrderStatusEventArgs) e;
			Message message = handlerTest.obtainMessage();
			message.what = 1;
			message.obj = args;
			handlerTest.sendMessage(message);
		}
	};

	/**
	 * Filters on the event's own thread: only executed positions are posted, as code 2.
	 */
	private GenericEventListener PositionStatusChangedListener = new GenericEventListener()
	{
		@Override
		public void eventTriggered(final Object sender, final Event e)
		{
			Log.i("TradeTicket", "PositionStatusChangedListener");
			PositionStatusEventArgs args = (PositionStatusEventArgs) e;

			if(args.getStatus() == OrderStatus.Executed)
			{
				Message message = handlerTest.obtainMessage();
				message.what = 2;
				message.obj = args;
				handlerTest.sendMessage(message);
			}
		}
	};

    /**
     * Created in onCreate and fed price ticks by the code 7 branch.
     */
    private ChartRealTimeUpdate chartRealTimeUpdate;
    /**
     * Time of the last accepted place-order press, from SystemClock.elapsedRealtime. Presses
     * closer than UtilityClass.CLICK_INTERVAL are ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Buy or sell side of the ticket. It starts on buy, and the toggles, tiles and banner all
     * write it.
     */
    private TradingMode defaultTradingMode = TradingMode.B;
    /**
     * One SimpleDateFormat shared by both label providers. Each call applies the date or time
     * pattern before formatting.
     */
    SimpleDateFormat currentFormat;

    private String TAG = MarketDepthChartActivity.class.getSimpleName();
    /**
     * Index into orderTypeResource: 0 is the quick market mode, 1 the full contingent ticket.
     * showViewModeRelevantContent lays out the screen from this value.
     */
    private int orderTypePosition = 0;
    /**
     * Indices into the account, quantity, delivery mode, order type and time in force lists; the
     * arrow and swipe handlers clamp each one to its list.
     */
    private int accountArrayIndex = 0;
    private int orderQuantityIndex = 0;
    private int deliveryModeIndex = 0;
    private int orderTypeIndex = 0;
    private int timeInForceIndex = 0;
    private double quantityValue = 0.0;
    /**
     * Deviation sent when the deviation box is not used; it is NaN until something changes it.
     */
    private double deviationValue = Double.NaN;
    private double takeProfitValue = 0.0;
    private double stopLossValue = 0.0;
    private double priceValue = 0.0;
    /**
     * Gates dialogs and toasts raised from event handlers. It is true after onStart, onResume and
     * placeConfirmedOrder and false only after onDestroy.
     */
    public boolean isActive = false;
    int timeIntravel = 20000;
    /**
     * Timing for double-tap detection on the chart, all in milliseconds: press start and end, the
     * lengths of this and the previous press, and the gap between two presses.
     */
    Long currentClickTime = 0l, startTime = 0l, endTime = 0l, previousUpTime = 0l, consecutiveTwoClickTime = 0l, timeBetweenTwoClick = 0l;
    Long previousClickTime = (long) 0;
    Long upCounter = 0l;
    /**
     * Upper bound in milliseconds for two presses plus the gap between them to count as a double
     * tap.
     */
    final Long doubleClickTimeDiffrence = (long) 400;


    /**
     * True only for the weekly interval; while it is set, the bottom label provider does not turn
     * snapping back on.
     */
    boolean weekly_enable = false;

    String text = "";
    /**
     * Smallest view length allowed when zooming in. LoadHistoricData lowers it to 2 for short data
     * sets.
     */
    int min_zoom_value = 8;

    /**
     * Forwards a history request answer to the UI thread handler.
     */
    public class InnerClass implements Action<HistoryRequestAnswer> {
        /**
         * GetChartHistoryData makes a new instance for each request. The answer is posted to
         * handler under code 1, so ProcessChartResposne runs on the main thread.
         */
        @Override
        public void OnAction(final HistoryRequestAnswer historyRequestAnswer) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = historyRequestAnswer;
            handler.sendMessage(msg);
        }
    }

//endregion
//endregion

	private static boolean isInsideFolder(File folder, File file) {
		// Returns true only when file resolves inside folder once both paths are canonical, so
		// ".." parts and links are resolved before comparing. An IOException gives false.
		try {
			// The trailing separator stops a sibling with a longer name from matching: folder
			// /sdcard/App gives the base /sdcard/App/, so /sdcard/AppX/icon.png fails while
			// /sdcard/App/icon.png passes.
			String base = folder.getCanonicalPath() + File.separator;
			// Example: folder /sdcard/App with the name ../x.png resolves to /sdcard/x.png, which
			// does not start with /sdcard/App/, so the result is false.
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

    /**
     * Builds the whole screen in order: theme, layout, view binding, fixed lists, symbol and
     * accounts from the session adapter, every listener, and the three spinners. History and
     * market depth are requested again in onResume.
     */
    @Override
    protected void onCreate(Bundle paramBundle) {
        try {
            // The chart theme is read from a raw JSON resource before super.onCreate. A read or
            // parse failure is only printed, and creation goes on.
            Theme.setCurrentThemeFromResources(this, R.raw.dark);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onCreate(paramBundle);

        this.setContentView(R.layout.market_depth_chart_activity);
        folderName = "/" + (getResources().getString(com.fenronix.R.string.app_name)).replace(" ", "_");
        networkChangeReceiver = new NetworkChangeReceiver();
        // While registered between onResume and onPause, networkChangeReceiver gets connectivity
        // broadcasts that match this filter.
        filter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        // Binding must come before initVariable, which sizes and fills bound views and adds the
        // chart view to chart_Area.
        ButterKnife.bind(this);
        initVariable();

        // The item code of the instrument arrives as an intent extra whose key is the R125 string.
        receivedItemCode = getIntent().getStringExtra(getResources().getString(R.string.R125));
        orderTypeList = new ArrayList<>();
        timeInForceArray = new ArrayList<>();
        // Time in force choices are fixed; the delivery mode list gets its full content later from
        // the symbol settings.
        timeInForceArray.add(TimeInForce.Day);
        timeInForceArray.add(TimeInForce.GTC);
        timeInForceArray.add(TimeInForce.GTF);

        deliveryModeList = new ArrayList<>();
        // Regular is the only delivery mode until updateFirstAccountDetails adds Intraday or Btst
        // from the margins.
        deliveryModeList.add(0, DeliveryMode.Regular);

        orderTypeResource = new String[]{
                getResources().getString(R.string.R341),
                getResources().getString(R.string.R342)
        };
        // The screen starts in ticket mode 0, the quick market mode.
        orderTypePosition = 0;
        txtOrderTypeText.setText(orderTypeResource[orderTypePosition]);


        // A session adapter exists only after login. Without one the unable-to-connect dialog is
        // shown, and symbol, accounts and adapter all stay null.
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();

            // Session-wide logout handling; its listener is removed again in onDestroy and
            // onBackPressed.
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();

            // The symbol must be on the current watchlist. When it is not, receivedSymbol stays
            // null and no account gets selected.
            receivedSymbol = communicatorAdapter.GetWatchlistSymbol(receivedItemCode);

            if (receivedSymbol != null) {
                setSymbol(receivedSymbol.getItemCode());
            }

            // Chart caption: the symbol followed by the one-minute interval label.
            chattype_text.setText(symbolValue + ", " + getResources().getString(R.string.R10986));

// For getting Account
            iaccount = communicatorAdapter.getTradableAccounts();

            // The account list is rebuilt from scratch, keeping only accounts whose group contains
            // the symbol id.
            accountNumberList = new ArrayList<>();
            accountArrayIndex = 0;
            if (receivedSymbol != null) {
                for (int i = 0; i < iaccount.length; i++) {
                    if (iaccount[i].getGroup().Contains(receivedSymbol.getId()))
                        accountNumberList.add(iaccount[i]);
                }
            }
            if (accountNumberList.size() > 0) {
                // Accounts are ordered by ascending id through subtraction: ids 7 and 3 give 4, so
                // the account with id 3 sorts first.
                Collections.sort(accountNumberList, new Comparator<IAccount>() {
                    @Override
                    public int compare(IAccount o1, IAccount o2) {

                        return o1.getAccountId() - o2.getAccountId();
                    }
                });
                // The account with the lowest id becomes current, and its settings fill the
                // quantities, delivery modes and order types.
                CurrentAccount = accountNumberList.get(accountArrayIndex);
                updateFirstAccountDetails(CurrentAccount);
                accountText.setText(accountNumberList.get(accountArrayIndex).getAccountNumber());
            }
            // Watchlist symbols that the symbol spinner offers.
            isymbolForSymbolChange = communicatorAdapter.symbolManager.getCurrentWatchListSymbols();
        } else {
            // Shown instead of the ticket when no session adapter is available.
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null) {
                if (!unableTOConnectConfirmation.isShowing())
                    unableTOConnectConfirmation.show();
            }
        }

        // Price and contingent fields stay read-only until the order type or a check box makes
        // them editable.
        priceText.setFocusable(false);
        takeProfitText.setFocusable(false);
        stopLossText.setFocusable(false);
        deviationText.setFocusable(false);

        // UpdateSymbolPrice reads receivedSymbol without a null check, so it runs only when a
        // symbol was found.
        if (receivedSymbol != null) {
            UpdateSymbolPrice();
        }
        // Lays out the ticket for the current orientation before any listener is attached.
        showViewContentForOrientation();

        // OnClickListener code block
        linearLayoutBuyHolder.setOnClickListener(this);
        // Every clickable control below routes to onClick, which dispatches on the view id.
        linearLayoutSellHolder.setOnClickListener(this);
        toggleBuyOption.setOnClickListener(this);
        toggleSellOption.setOnClickListener(this);

        quantityDownArrow.setOnClickListener(this);
        quantityUpArrow.setOnClickListener(this);
        priceDownArrow.setOnClickListener(this);
        priceUpArrow.setOnClickListener(this);
        takeProfitDownArrow.setOnClickListener(this);
        takeProfitUpArrow.setOnClickListener(this);
        stopLossDownArrow.setOnClickListener(this);
        stopLossUpArrow.setOnClickListener(this);
        btnPlaceOrder.setOnClickListener(this);
        imgChartClose.setOnClickListener(this);
        imgChartMoveToEnd.setOnClickListener(this);
        imgChartMenuOption.setOnClickListener(this);
        imgChartAnalysis.setOnClickListener(this);
        imgChartCrosshair.setOnClickListener(this);
        imgChartSymbolChange.setOnClickListener(this);

        linearLayoutTakeProfitCheckBoxHolder.setOnClickListener(this);
        linearLayoutStopLossCheckBoxHolder.setOnClickListener(this);
        toggleBuyOption.setOnClickListener(this);
        toggleSellOption.setOnClickListener(this);

        quantityDownArrow.setOnClickListener(this);
        quantityUpArrow.setOnClickListener(this);
        priceDownArrow.setOnClickListener(this);
        priceUpArrow.setOnClickListener(this);
        takeProfitDownArrow.setOnClickListener(this);
        takeProfitUpArrow.setOnClickListener(this);
        stopLossDownArrow.setOnClickListener(this);
        stopLossUpArrow.setOnClickListener(this);
        btnPlaceOrder.setOnClickListener(this);
        imgChartClose.setOnClickListener(this);
        imgChartMoveToEnd.setOnClickListener(this);
        imgChartMenuOption.setOnClickListener(this);
        imgChartAnalysis.setOnClickListener(this);
        imgChartCrosshair.setOnClickListener(this);
        imgChartSymbolChange.setOnClickListener(this);

        linearLayoutTakeProfitCheckBoxHolder.setOnClickListener(this);
        linearLayoutStopLossCheckBoxHolder.setOnClickListener(this);
        btnAccountLeftArrow.setOnClickListener(this);
        btnAccountRightArrow.setOnClickListener(this);
        // These arrows are not bound fields, so they are looked up directly in the layout.
        findViewById(R.id.btn_delivery_mode_left_arrow).setOnClickListener(this);
        findViewById(R.id.btn_delivery_mode_right_arrow).setOnClickListener(this);
        findViewById(R.id.btn_time_in_force_left_arrow).setOnClickListener(this);
        findViewById(R.id.tv_time_in_force_right_arrow).setOnClickListener(this);
        findViewById(R.id.btn_order_type_left_arrow).setOnClickListener(this);
        findViewById(R.id.btn_order_type_right_arrow).setOnClickListener(this);
        findViewById(R.id.btn_title_right).setOnClickListener(this);

        // Must exist before any price tick reaches handlerTest, which can only happen after
        // onResume registers the price listener.
        chartRealTimeUpdate = new ChartRealTimeUpdate();

        // Watches raw touches on the chart for a double tap, for dragging and for crosshair
        // readout. It returns false, so the chart still receives every event for its own panning
        // and zooming.
        this.getStockChartView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // A new press starts. After the first complete tap, the gap since the
                        // previous release is measured as well.
                        startTime = System.currentTimeMillis();
                        if (upCounter != 0) {
                            timeBetweenTwoClick = startTime - endTime;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release, this press length is added to the previous one; a double tap
                        // needs both presses plus the gap to fit in 400 ms. Example: presses of 80
                        // ms and 90 ms with a 150 ms gap total 320 ms, so the chart expands.
                        endTime = System.currentTimeMillis();
                        currentClickTime = endTime - startTime;
                        consecutiveTwoClickTime = currentClickTime + previousClickTime;
                        // The first release only records its length. upCounter never goes past 1,
                        // so every later tap is compared with the tap before it.
                        if (upCounter == 0) {
                            upCounter++;
                            previousClickTime = currentClickTime;
                        } else {
                            previousClickTime = currentClickTime;
                            if ((consecutiveTwoClickTime + timeBetweenTwoClick) <= doubleClickTimeDiffrence) {
                                //Open chart to whole page
                                expandFullChartView();

                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only the first move counts: it marks the chart as dragged and stops
                        // later reloads from snapping to the newest bars.
                        if (!isChartMove) {
                            isChartMove = true;
                            candle_Move = false;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        break;
                    default:
                        break;
                }
                // With crosshair mode on, the crosshair is styled and the values of the point
                // under the finger are written into the info panel.
                if (!cosshair_Enable) {
                    StockChartView chartView = getStockChartView();
                    chartView.getCrosshair().setAuto(true);
                    chartView.getCrosshair().getLabelFormatProvider();
                    chartView.getCrosshair().getAppearance().getFont().setSize(16);
                    chartView.getCrosshair().getAppearance().setAllColors(Color.YELLOW);
                    chartView.getCrosshair().getAppearance().getFont().setColor(Color.WHITE);

                    // Hit testing turns the touch position into the chart element and the series
                    // points under it.
                    StockChartView.HitTestInfo info = chartView.getHitTestInfo((int) event.getX(), (int) event.getY());
                    if (info.element != null) {
                        if (info.points != null) {
                            // count walks the four labels across every value of every series at
                            // the touch point. A fifth value raises an index error that the
                            // per-value catch prints, so it and any later values are left out of
                            // the text.
                            int count = 0;

                            //loop through AbstractPointMap
                            Iterator<Map.Entry<String, AbstractPoint>> itr1 = info.points.entrySet().iterator();
                            // Labels for a point's values, in the order getValues returns them;
                            // the first label is the one the panel check below looks for.
                            String[] stockValue = new String[]{getResources().getString(R.string.R10987), getResources().getString(R.string.R195), getResources().getString(R.string.R196), getResources().getString(R.string.R246)};
                            text = "";

                            while (itr1.hasNext()) {
                                Map.Entry<String, AbstractPoint> pair = itr1.next();

                                double[] variable = pair.getValue().getValues();
                                for (Double str : variable) {
                                    try {
                                        if (receivedSymbol != null) {

                                            // Each line is the label padded to five characters, a
                                            // colon, and the value in the symbol's price format;
                                            // without a symbol a four-decimal format is used
                                            // instead.
                                            text = text + (String.format(LanguageSetting.getAppLocale(), "%-5s", stockValue[count]) + ":" + StringHelper.FormatNumber(receivedSymbol.getFormatString(), str)).trim() + "\n";
                                        } else {
                                            text = text + stockValue[count] + ":" + StringHelper.FormatNumber("%10.4f", str).trim() + "\n";
                                        }

                                        count++;
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                        // One Toast is kept and only its text refreshed.
                        if (fToast == null) {
                            fToast = Toast.makeText(MarketDepthChartActivity.this, text, Toast.LENGTH_SHORT);
                        } else {
                            fToast.setText(text);
                        }
                        // The info panel changes only when the built text contains the open
                        // label. Otherwise it keeps the last text that matched.
                        if (text.contains(getResources().getString(R.string.R10987))) {
                            txtCrosshairInfo.setText(text);
                        }
                    }

                } else {

                    // With crosshair mode off, the crosshair is drawn transparent so it is not
                    // visible.
                    getStockChartView().getCrosshair().getAppearance().setAllColors(Color.TRANSPARENT);
                }
                return false;
            }
        });

        // Checking take profit makes the field editable and fills it with the suggested price.
        // Unchecking zeroes takeProfitValue, clears the text and greys the field and its arrows.
        takeProfitCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    takeProfitText.setFocusableInTouchMode(true);
                    takeProfitDownArrow.setBackgroundColor(getResources().getColor(R.color.black));
                    takeProfitUpArrow.setBackgroundColor(getResources().getColor(R.color.black));

                    // Fills only the take-profit value and then revalidates the contingent prices.
                    SynchContingentPriceCheckBoxUpdate(takeProfitCheckBox);
                } else {
                    takeProfitValue = 0;
                    takeProfitText.setFocusable(false);
                    takeProfitText.setText("");
                    takeProfitText.setText("");
                    takeProfitText.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                    takeProfitDownArrow.setBackgroundColor(getResources().getColor(R.color.black_mixed_gary));
                    takeProfitUpArrow.setBackgroundColor(getResources().getColor(R.color.black_mixed_gary));
                }
            }
        });
        // Same pattern for stop loss; unchecking also clears the stop-loss hint.
        stopLossCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SynchContingentPriceCheckBoxUpdate(stopLossCheckBox);
                    stopLossText.setFocusableInTouchMode(true);
                    stopLossDownArrow.setBackgroundColor(getResources().getColor(R.color.black));
                    stopLossUpArrow.setBackgroundColor(getResources().getColor(R.color.black));
                } else {
                    stopLossValue = 0;
                    stopLossText.setText("");
                    stoplosssuggesstion.setText("");
                    stopLossText.setFocusable(false);
                    stopLossText.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                    stopLossDownArrow.setBackgroundColor(getResources().getColor(R.color.black_mixed_gary));
                    stopLossUpArrow.setBackgroundColor(getResources().getColor(R.color.black_mixed_gary));
                }
            }
        });
        // Checking deviation makes the field editable, starting from "0". Unchecking clears it,
        // and placeOrderConfirmation then sends deviationValue.
        deviationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    deviationText.setFocusableInTouchMode(true);
                    deviationText.setText("0");
                } else {
                    deviationText.setFocusable(false);
                    deviationText.setText("");
                }
            }
        });

        // Swipe on the account row: a rightward swipe (start x below end x) moves to the previous
        // account, a leftward swipe to the next. The index stops at both ends, and account
        // settings are reloaded only when it actually moves.
        llAccountHolder.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {


                        x2 = event.getX();
                        y2 = event.getY();
                        // Equal start and end x means no swipe, so neither branch runs.
                        if (x1 < x2) {
                            if (accountArrayIndex != 0) {
                                accountArrayIndex = accountArrayIndex - 1;
                                if (accountNumberList != null && accountNumberList.size() > 0) {
                                    CurrentAccount = accountNumberList.get(accountArrayIndex);
                                    updateFirstAccountDetails(CurrentAccount);
                                }
                            }
                            if (accountNumberList != null && accountNumberList.size() > 0) {
                                accountText.setText(accountNumberList.get(accountArrayIndex).getAccountNumber());
                            }

                        }
                        if (x1 > x2) {
                            if (accountArrayIndex != accountNumberList.size() - 1) {
                                accountArrayIndex = accountArrayIndex + 1;
                                if (accountNumberList != null && accountNumberList.size() > 0) {
                                    CurrentAccount = accountNumberList.get(accountArrayIndex);
                                    updateFirstAccountDetails(CurrentAccount);
                                }
                            }
                            if (accountNumberList != null && accountNumberList.size() > 0) {
                                accountText.setText(accountNumberList.get(accountArrayIndex).getAccountNumber());
                            }

                        }
                        break;
                    }
                }
                // Returning true keeps the whole gesture for this view, so ACTION_UP arrives here.
                return true;
            }
        });
        // Same swipe rule for the order type; setOrderType runs even when the index is already at
        // an end, which refreshes the price fields.
        linearLayoutOrderType.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {


                        x2 = event.getX();
                        y2 = event.getY();
                        if (x1 < x2) {
                            if (orderTypeIndex != 0)
                                orderTypeIndex = orderTypeIndex - 1;
                            setOrderType(orderTypeIndex);

                        }
                        if (x1 > x2) {

                            if (orderTypeIndex != orderTypeList.size() - 1)
                                orderTypeIndex = orderTypeIndex + 1;
                            setOrderType(orderTypeIndex);

                        }
                        break;
                    }
                }
                return true;
            }
        });
        // Swipe for time in force, clamped to its three entries.
        llTimeInForce.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {


                        x2 = event.getX();
                        y2 = event.getY();
                        if (x1 < x2) {
                            if (timeInForceIndex != 0) {
                                timeInForceIndex = timeInForceIndex - 1;
                            }
                            timeInForceText.setText(timeInForceArray.get(timeInForceIndex).toString());
                        }
                        if (x1 > x2) {
                            if (timeInForceIndex != timeInForceArray.size() - 1) {
                                timeInForceIndex = timeInForceIndex + 1;
                            }
                            timeInForceText.setText(timeInForceArray.get(timeInForceIndex).toString());
                        }
                        break;
                    }
                }
                return true;
            }
        });

        // Swipe for delivery mode, clamped to the entries built from the symbol margins.
        llDeliveryMode.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        x2 = event.getX();
                        y2 = event.getY();
                        if (x1 < x2) {
                            if (deliveryModeIndex != 0) {
                                deliveryModeIndex = deliveryModeIndex - 1;
                            }
                            deliveryModeText.setText(deliveryModeList.get(deliveryModeIndex).toString());
                        }
                        if (x1 > x2) {
                            if (deliveryModeIndex != deliveryModeList.size() - 1) {
                                deliveryModeIndex = deliveryModeIndex + 1;
                            }
                            deliveryModeText.setText(deliveryModeList.get(deliveryModeIndex).toString());
                        }
                        break;
                    }
                }
                return true;
            }
        });
        // Swipe between the two ticket modes; the text watcher below reacts to the new text.
        llOrderTypeHolder.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {


                        x2 = event.getX();
                        y2 = event.getY();
                        if (x1 < x2) {
                            if (orderTypePosition != 0) {
                                orderTypePosition = orderTypePosition - 1;
                            }
                            txtOrderTypeText.setText(orderTypeResource[orderTypePosition]);
                        }
                        if (x1 > x2) {
                            if (orderTypePosition != orderTypeResource.length - 1) {
                                orderTypePosition = orderTypePosition + 1;
                            }
                            txtOrderTypeText.setText(orderTypeResource[orderTypePosition]);
                        }
                        break;
                    }
                }
                return true;
            }
        });
        // Any change of the ticket mode text turns off take profit, stop loss and deviation,
        // returns to the first order type and lays the screen out for the new mode.
        txtOrderTypeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (takeProfitCheckBox.isChecked()) {
                    takeProfitCheckBox.setChecked(false);
                }
                if (stopLossCheckBox.isChecked()) {
                    stopLossCheckBox.setChecked(false);
                }
                if (deviationCheckBox.isChecked()) {
                    deviationCheckBox.setChecked(false);
                }
                {
                    // Each mode change starts again from the first available order type.
                    orderTypeIndex = 0;
                    setOrderType(orderTypeIndex);
                }
                showViewModeRelevantContent();
            }
        });
        // For delivery instruments, the premium row shows quantity times ask times contract size
        // followed by the currency name, for example 2 × 150.5 × 10 = 3,010.00. A result of zero
        // or below clears the row.
        quantityText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only while the delivery instrument panel is showing; showInstrumentDetails
                // creates txtDeliveryInstrumentTotalValue.
                if (linearLayoutDeliveryInstrumentHolder.getVisibility() == View.VISIBLE) {
                    double count = NumberHelper.TryParseStringToDouble(s.toString());
                    double res = count > 0 ? count * receivedSymbol.getAsk() * receivedSymbol.getContractSize() : 0;
                    if (res > 0) {
                        txtDeliveryInstrumentTotalValue.setText(StringHelper.formatAmountValue(res, "#,##0.00") + " " + communicatorAdapter.GetCurrecyName(receivedSymbol.getCurrencyId()));
                    } else {
                        txtDeliveryInstrumentTotalValue.setText("");
                    }
                }
            }
        });


        TimeIntervalAdapter intervalAdapter = new TimeIntervalAdapter(this, getResources().getStringArray(R.array.chart_time_interval));
        spTimeInterval.setAdapter(intervalAdapter);

        // Selects the one-minute entry and stores its index in the tag before the listener is set,
        // so the first selection callback matches the tag and does nothing.
        setDefaultTimeInterval();


        spTimeInterval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {
                // The tag holds the position last acted on. A callback for the same position
                // returns, so a reselection made in code does not reload history.
                if ((int) spTimeInterval.getTag() == position) {
                    return;
                } else {
                    spTimeInterval.setTag(position);
                }
                // The selected label string decides period and bar size in
                // chartModuleOptionsChange.
                chartModuleOptionsChange(ChartOptions.TimeInterval, adapterView.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        //chart type adapter
        chartTypeAdapter = new ChartTypeAdapter(this, getResources().getStringArray(R.array.chart_type_array));
        spChartType.setAdapter(chartTypeAdapter);
        // Starts the spinner on the default Bar type and records its position in the tag.
        selectRequiredChartType(getDefaultChartTypeString(defaultChartType));

        spChartType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long l) {
                // The icon is set from the selected label on every callback, before the tag check,
                // so it also follows selections made in code.
                ImageView imgSelectedImage = (ImageView) selectedView.findViewById(R.id.img_spinner_selected_image);
                String selectedChartType = (String) adapterView.getItemAtPosition(position);
                if (selectedChartType.equalsIgnoreCase(getResources().getString(R.string.area_chart))) {
                    defaultChartType = ChartType.Area;
                } else if (selectedChartType.equalsIgnoreCase(getResources().getString(R.string.line_chart))) {
                    defaultChartType = ChartType.Line;
                } else if (selectedChartType.equalsIgnoreCase(getResources().getString(R.string.candle_chart))) {
                    defaultChartType = ChartType.CandleStick;
                } else if (selectedChartType.equalsIgnoreCase(getResources().getString(R.string.bar_chart))) {
                    defaultChartType = ChartType.Bar;
                }
                setChartTypeIcon(imgSelectedImage, defaultChartType);
                // Only a new position changes the series and reloads history.
                if ((int) spChartType.getTag() == position) {
                    return;
                } else {
                    spChartType.setTag(position);
                }
                chartModuleOptionsChange(ChartOptions.ChartType, defaultChartType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        if (isymbolForSymbolChange != null) {
            SymbolChangeAdapter symbolChangeAdapter = new SymbolChangeAdapter(this, isymbolForSymbolChange);
            spSymbolChange.setAdapter(symbolChangeAdapter);
        }

        Symbol symbol;
        // Finds the current symbol in the spinner, ignoring case, and stores its position in the
        // tag so the first callback is ignored.
        for (int i = 0; i < spSymbolChange.getCount(); i++) {
            symbol = (Symbol) spSymbolChange.getItemAtPosition(i);
            if (receivedItemCode.equalsIgnoreCase(symbol.getItemCode())) {
                spSymbolChange.setSelection(i);
                spSymbolChange.setTag(i);
                break;
            }
        }

        spSymbolChange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long l) {
                // A different position passes the selected ISymbol on to chartModuleOptionsChange.
                if ((int) spSymbolChange.getTag() == position) {
                    return;
                } else {
                    spSymbolChange.setTag(position);
                }
                chartModuleOptionsChange(ChartOptions.Symbol, adapterView.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fills the banner and the bid and ask tiles from receivedSymbol, which must not be null, then
     * revalidates the contingent prices once order types are loaded.
     */
    private void UpdateSymbolPrice() {

        this.bannerSymbol.setText(UtilityClass.showSymbolTitleText(this, receivedSymbol));
        if (receivedSymbol.getSession() != null) {
            this.bannerSymbol.setBackgroundColor(receivedSymbol.getSession().getColor());
        }
        // Quote time shown as hours, minutes and seconds.
        this.bannerTime.setText(DateHelper.DateFormatter(receivedSymbol.getTime(), "HH:mm:ss"));
        // Low, high, bid and ask all use the symbol's format string, with thousand separators when
        // UtilityClass enables them.
        bannerLowValue.setText(StringHelper.FormatNumber(receivedSymbol.getFormatString(), receivedSymbol.getLow(), UtilityClass.isThousandSeparatorEnabled, "#,##0"));
        bannerId.setText(String.valueOf(receivedSymbol.getSpread()));
        bannerLowHigh.setText(StringHelper.FormatNumber(receivedSymbol.getFormatString(), receivedSymbol.getHigh(), UtilityClass.isThousandSeparatorEnabled, "#,##0"));

        String bidFormattedString = StringHelper.FormatNumber(receivedSymbol.getFormatString(), receivedSymbol.getBid(), UtilityClass.isThousandSeparatorEnabled, "#,##0");
        String askFormattedString = StringHelper.FormatNumber(receivedSymbol.getFormatString(), receivedSymbol.getAsk(), UtilityClass.isThousandSeparatorEnabled, "#,##0");
        // Bid and ask keep separate trends, each shown by its own arrow.
        PriceTrend bidPriceTrend = receivedSymbol.getPriceTrend();
        PriceTrend askPriceTrend = receivedSymbol.getPriceTrendAsk();

        //If MSD or LSD is not set than use the normal format string to show the price field
        if (receivedSymbol.getLeastSignificantDigitLength() > 0 || receivedSymbol.getMostSignificantDigitLength() > 0) {
            txtFormattedBidValue.setText(PriceFormat.getFormattedSpannedStringInAdvanced(bidFormattedString, receivedSymbol.getMostSignificantDigitLength(), receivedSymbol.getLeastSignificantDigitLength(), -1));
            txtFormattedAskValue.setText(PriceFormat.getFormattedSpannedStringInAdvanced(askFormattedString, receivedSymbol.getMostSignificantDigitLength(), receivedSymbol.getLeastSignificantDigitLength(), -1));
        } else {
            txtFormattedBidValue.setText(PriceFormat.getNormalFormatSpannedString(bidFormattedString));
            txtFormattedAskValue.setText(PriceFormat.getNormalFormatSpannedString(askFormattedString));
        }

        int bidResourceId = PriceFormat.getPriceTrendArrow(MarketDepthChartActivity.this, bidPriceTrend);
        imgBuyPriceArrow.setImageResource(bidResourceId);

        int askResourceId = PriceFormat.getPriceTrendArrow(MarketDepthChartActivity.this, askPriceTrend);
        imgSellPriceArrow.setImageResource(askResourceId);

        // Validation builds an order from the ticket, which needs at least one order type.
        if (orderTypeList != null && orderTypeList.size() > 0) {
            ValidateContigentPrice();
        }
    }

    /**
     * Marks the screen active so event handlers may show dialogs.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
    }

    /**
     * Each resume registers the connectivity receiver and the six adapter listeners, then reloads
     * chart history and market depth.
     */
    @Override
    protected void onResume() {

        super.onResume();
        try {
            Log.i("onResume", "---------------------------------------->>>>>");
            isActive = true;
            if (networkChangeReceiver == null) {
                networkChangeReceiver = new NetworkChangeReceiver();
            }
            if (filter == null) {
                filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            }
            // Paired with the unregister in onPause.
            registerReceiver(networkChangeReceiver, filter);

            if (communicatorAdapter != null) {
                // Each listener is removed before it is added, so repeated resumes never leave it
                // registered twice.
                this.communicatorAdapter.symbolManager.removeSymbolsChanged(symbolChangedListener, WatchListSymbolManager.SymbolsChanged);
                this.communicatorAdapter.symbolManager.addSymbolsChanged(symbolChangedListener, WatchListSymbolManager.SymbolsChanged);
                this.communicatorAdapter.removeOrderStatusChanged(OrderStatusChangedListener, CommunicatorAdapter.OrderStatusChanged);
                this.communicatorAdapter.addOrderStatusChanged(OrderStatusChangedListener, CommunicatorAdapter.OrderStatusChanged);
                this.communicatorAdapter.removePositionStatusChanged(PositionStatusChangedListener, CommunicatorAdapter.PositionStatusChanged);
                this.communicatorAdapter.addPositionStatusChanged(PositionStatusChangedListener, CommunicatorAdapter.PositionStatusChanged);
                this.communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
                this.communicatorAdapter.addTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
                this.communicatorAdapter.removePriceUpdated(priceUpdatedListener, CommunicatorAdapter.PriceUpdated);
                this.communicatorAdapter.addPriceUpdated(priceUpdatedListener, CommunicatorAdapter.PriceUpdated);
                this.communicatorAdapter.removeSessionChanged(sessionChangedListener, CommunicatorAdapter.SessionChanged);
                this.communicatorAdapter.addSessionChanged(sessionChangedListener, CommunicatorAdapter.SessionChanged);

            }

            // History is requested again on every resume, so the chart catches up after the screen
            // was in the background.
            GetChartHistoryData();

            // true forces a fresh depth adapter on the first depth refresh.
            updateMarketDepthUITimer(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes onResume: the receiver and the six listeners are removed, so no watchlist, price,
     * session, order or task event reaches this screen while it is paused. The market depth
     * listener stays until onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();

        System.out.println("pause");
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        if (communicatorAdapter != null) {

            this.communicatorAdapter.symbolManager.removeSymbolsChanged(symbolChangedListener, WatchListSymbolManager.SymbolsChanged);
            this.communicatorAdapter.removeOrderStatusChanged(OrderStatusChangedListener, CommunicatorAdapter.OrderStatusChanged);
            this.communicatorAdapter.removePositionStatusChanged(PositionStatusChangedListener, CommunicatorAdapter.PositionStatusChanged);
            this.communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
            this.communicatorAdapter.removePriceUpdated(priceUpdatedListener, CommunicatorAdapter.PriceUpdated);
            this.communicatorAdapter.removeSessionChanged(sessionChangedListener, CommunicatorAdapter.SessionChanged);

        }
        // Stops the depth timer when one exists.
        if (mMarketDepthUITimer != null) {
            mMarketDepthUITimer.stopUpdates();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Drops any messages still queued for handlerTest, so events received before the stop are
        // not processed later.
        if (handlerTest != null) {
            handlerTest.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Removes the remaining listeners and resets the static chart settings to one-minute bars, 300
     * bars and bar size 1, so the next instance starts from the defaults.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (customLogout != null) {
            customLogout.removeListener();
        }
        isActive = false;
        if (communicatorAdapter != null) {
            // The market depth listener is added in updateMarketDepthUITimer and removed only
            // here.
            communicatorAdapter.removeMarketDepthRecieved(MarketDepthListener, CommunicatorAdapter.MarketDepthRecieved);
        }
        chartBars = new ArrayList<BarData>();
        MAX_COUNT = 300;
        DefaultPeriod = Periodicity.Minutely;
        BAR_COUNT = 300;
        defaultBarSize = 1;
        onCompletedAction = new InnerClass();
        MarketDepthChartActivity.this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Also removes the logout listener, hides the keyboard and plays the slide-out animation after
     * closing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (customLogout != null) {
            customLogout.removeListener();
        }
        UtilityClass.hideKeyboard(MarketDepthChartActivity.this);
        MarketDepthChartActivity.this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation decides the whole layout, so each configuration change recomputes it from
        // the current width and height.
        showViewContentForOrientation();
    }

    /**
     * Landscape, meaning width above height, shows only the chart in full screen with its option
     * bar. Portrait restores the banner, ticket and account rows, turns crosshair mode off and
     * closes the analysis dialog.
     */
    private void showViewContentForOrientation() {

        DisplayMetrics displayMetrics = getCurrentDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        if (width > height) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            header_Layout.setVisibility(android.view.View.VISIBLE);
            llOrderTypeHolder.setVisibility(android.view.View.GONE);
            linearLayoutBannerHolder.setVisibility(android.view.View.GONE);
            llAccountQtyCompleteHolder.setVisibility(android.view.View.GONE);
            llContigentOrderHolder.setVisibility(android.view.View.GONE);
            // Delivery instruments use the instrument details panel in place of the depth list, so
            // only the panel in use is hidden.
            if (OrderHelper.CanShowDeliveryInstrumentDetails(symbolSetting)) {
                linearLayoutDeliveryInstrumentHolder.setVisibility(android.view.View.GONE);
            } else {
                linearLayoutMarketDepthHolder.setVisibility(android.view.View.GONE);
            }
            // The banner was hidden just above, so the chart option bar is shown here.
            if (linearLayoutBannerHolder.getVisibility() != View.VISIBLE) {
                rlChartOptionsHolder.setVisibility(View.VISIBLE);
            }
            isPortrait = false;
            imgChartMenuOption.setVisibility(View.GONE);


        } else {

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            llOrderTypeHolder.setVisibility(android.view.View.VISIBLE);
            linearLayoutBannerHolder.setVisibility(android.view.View.VISIBLE);
            llAccountQtyCompleteHolder.setVisibility(android.view.View.VISIBLE);
            rlChartOptionsHolder.setVisibility(android.view.View.GONE);

            // Leaving landscape turns crosshair mode off and makes the shared axis range movable
            // again.
            if (cosshair_Enable == false) {
                txtCrosshairInfo.setVisibility(android.view.View.GONE);
                cosshair_Enable = true;
                getStockChartView().getCrosshair().setVisible(false);
                if (axisRange != null) {
                    axisRange.setMovable(true);
                }
                getStockChartView().invalidate();
            }

            if (dialogAnalysis != null) {
                if (dialogAnalysis.isShowing()) {
                    dialogAnalysis.dismiss();
                }
            }
            isPortrait = true;
            imgChartMenuOption.setVisibility(View.VISIBLE);
            imgChartMenuOption.setImageDrawable(getResources().getDrawable(R.drawable.chart_menu));

            // Restores the ticket parts for the current mode and re-sizes the rows for the new
            // screen size.
            showViewModeRelevantContent();
            setCustomViewSize();

        }

    }

    // initializing the views
    public void initVariable() {

        // Reads screen size and density, places the crosshair info panel, adds the chart view and
        // sets the fixed labels.
        DisplayMetrics displayMetrics = getCurrentDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        density = displayMetrics.density;

        txtCrosshairInfo.setVisibility(View.GONE);
        FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Bottom margin is 7% of the screen height in integer math: 1920 px gives 134 px.
        tParams.bottomMargin = (screenHeight * 7) / 100;
        tParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        toastlayout.setLayoutParams(tParams);

        // add chart to the chart view.
        chart_Area.addView(getStockChartView());
        txtBidQty.setText(getResources().getString(R.string.R192) + " " + getResources().getString(R.string.R133));
        txtOfferQty.setText(getResources().getString(R.string.R10984));
        txtLabelAccountId.setText(UtilityClass.getRelevantString(this, R.string.R12));

        setCustomViewSize();

    }

    // sizes the trade ticket holders as percentages of the screen, depending on the screen width
    private void setCustomViewSize() {

        DisplayMetrics displayMetrics = getCurrentDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;

        // Heights are percentages of the screen height in integer math, so 4% of 1920 px is 76 px.
        // The third argument passes straight through to UtilityClass.setCustomLayoutParams.
        llTogglePriceTitleHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 4) / 100, 5, 0xFFFFFFFF, Gravity.CENTER, 0));

        llCheckBoxHOlder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, screenHeight / 100, 0xFFFFFFFF, Gravity.CENTER, 0));


        // Three width classes: below 480, 480 to 799, and 800 or more pixels. They differ only in
        // the order type row's third argument, the place order button height and the delivery row
        // height.
        if (screenWidth < 480) {
            llOrderTypeHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 6) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llAccountQtyHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llTogglePriceHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llTakeProfitStopLossHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llDeliveryTimeHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 6) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            linearLayoutDeviationHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, (screenHeight * 3) / 100, 0xFFFFFFFF, Gravity.CENTER, 0));

            // The button is 70% of the screen width; it is 8% of the height on narrow screens and
            // 6% on wider ones.
            btnPlaceOrder.setLayoutParams(UtilityClass.setCustomLayoutParams((screenWidth * 70) / 100, (screenHeight * 8) / 100, (screenHeight * 2) / 100, 0xFFFFFFFF, Gravity.CENTER, 0));


        } else if (screenWidth >= 480 && screenWidth < 800) {

            llOrderTypeHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 6) / 100, 25, 0xFFFFFFFF, Gravity.CENTER, 0));

            llAccountQtyHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llTogglePriceHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llTakeProfitStopLossHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llDeliveryTimeHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 6) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            linearLayoutDeviationHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, (screenHeight * 3) / 100, 0xFFFFFFFF, Gravity.CENTER, 0));

            btnPlaceOrder.setLayoutParams(UtilityClass.setCustomLayoutParams((screenWidth * 70) / 100, (screenHeight * 6) / 100, (screenHeight * 2) / 100, 0xFFFFFFFF, Gravity.CENTER, 0));

        } else if (screenWidth >= 800) {

            llOrderTypeHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 6) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llAccountQtyHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llTogglePriceHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llTakeProfitStopLossHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            llDeliveryTimeHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, -1, 0xFFFFFFFF, Gravity.CENTER, 0));

            linearLayoutDeviationHolder.setLayoutParams(UtilityClass.setCustomLayoutParams(screenWidth, (screenHeight * 5) / 100, (screenHeight * 3) / 100, 0xFFFFFFFF, Gravity.CENTER, 0));

            btnPlaceOrder.setLayoutParams(UtilityClass.setCustomLayoutParams((screenWidth * 70) / 100, (screenHeight * 6) / 100, (screenHeight * 2) / 100, 0xFFFFFFFF, Gravity.CENTER, 0));
        }

    }

    /**
     * Fresh metrics on every call, so sizes follow the current orientation.
     */
    private DisplayMetrics getCurrentDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Dispatches every click by view id. The body sits in one try block, so a null symbol or list
     * throws here and is only printed.
     */
    @Override
    public void onClick(View view)
    {
        try
        {
            switch (view.getId())
            {
                // region Account
                case R.id.btn_account_left_arrow:
                    // The account arrows move one step and reload the account settings only when
                    // not already at an end; the text always shows the account at the index.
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
                    // With a quantity list the arrow moves one entry and selects the text;
                    // otherwise it adds one quantity step, so 1.0 with a step of 0.5 becomes 1.5.
                    if (orderQuantityList!=null)
                    {
                        if (orderQuantityIndex!=orderQuantityList.size()-1)
                        {
                            orderQuantityIndex++;
                            quantityText.setText(String.valueOf(orderQuantityList.get(orderQuantityIndex)));
                            quantityText.selectAll();
                        }
                    }
                    else
                    {
                        if (symbolSetting!=null)
                        {
                            quantityValue = quantityValue + symbolSetting.getOrderQuantityStep();
                        }
                        quantityText.setText(String.valueOf(quantityValue));
                    }
                    break;
                // Going down stops at the first list entry. Without a list, a value of 0 or below
                // is set to 0.
                case R.id.btn_quantity_down_arrow:
                    if (orderQuantityList!=null)
                    {
                        if (orderQuantityIndex!=0)
                        {
                            orderQuantityIndex--;
                        }
                        quantityText.setText(String.valueOf(orderQuantityList.get(orderQuantityIndex)));
                        quantityText.selectAll();
                    }
                    else
                    {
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
                    // Delivery mode and time in force arrows clamp at both ends and always rewrite
                    // the text.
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
                    // Order type arrows clamp the same way and call setOrderType, which re-syncs
                    // the price fields.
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
                    // Works only with take profit checked. The typed value is tick-corrected first
                    // and then moved by one tick, so with a tick of 0.25 and a corrected value of
                    // 10.25 one press gives 10.00.
                    if (takeProfitCheckBox.isChecked())
                    {
                        takeProfitValue = SymbolHelper.DoPriceTickCorrection(receivedSymbol.getTick(), NumberHelper.TryParseStringToDouble(takeProfitText.getText().toString()), false);
                        takeProfitValue = takeProfitValue - receivedSymbol.getTick();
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
                    // Stop loss arrows work the same way as the take profit ones, only while the
                    // box is checked.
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
                    // Price arrows step by one tick after tick correction; setOrderType disables
                    // them for market orders.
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
                    // The sell tile disables itself first, so a second tap cannot start a second
                    // order. The branches below re-enable it, either at once or, after a
                    // confirmation is opened, through makeAllButtonClickable and the dialog's
                    // dismiss listener.
                    linearLayoutSellHolder.setClickable(false);
                    linearLayoutSellHolder.setEnabled(false);
                    // Checks run in order: the symbol setting allows selling, the symbol is
                    // tradable and the setting is open for trading, and then the ticket mode
                    // decides.
                    if (OrderHelper.CheckAvaiableOrderSetting(symbolSetting, AvailableOrderSettings.Sell))
                    {
                        if (receivedSymbol.getTradable() && symbolSetting.isAvailableForTrading())
                        {
                            if (orderTypePosition == 0) //0 order type market
                            {
                                // In quick mode a tap on the tile sells at market, which needs
                                // Market among the allowed order types.
                                defaultTradingMode = TradingMode.S;
                                if (orderTypeList != null)
                                {
                                    if (orderTypeList.size() > 0)
                                    {
                                        boolean isOrderMarketEnable = false;
                                        // Each allowed type is compared with Market by identity,
                                        // which is how enum constants compare.
                                        for (int i = 0; i < orderTypeList.size(); i++)
                                        {
                                            if (orderTypeList.get(i) == OrderType.Market)
                                            {
                                                isOrderMarketEnable = true;
                                                break;
                                            }
                                        }
                                        if (isOrderMarketEnable)
                                        {
                                            // A confirmation already on screen only gets the tile
                                            // back; no second dialog is built.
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
                                // In full ticket mode the tile only switches the ticket to
                                // selling: banner boxes, button text and color change, and the
                                // contingent prices are revalidated.
                                linearLayoutSellHolder.setClickable(true);
                                linearLayoutSellHolder.setEnabled(true);
                                defaultTradingMode = TradingMode.S;
                                if (defaultTradingMode == TradingMode.S)
                                {
                                    bannerBuyCheckbox.setChecked(false);
                                    bannerSellCheckbox.setChecked(true);
                                    btnPlaceOrder.setText(getResources().getString(R.string.R123) + " (" + getResources().getString(R.string.R10) + ")");
                                    btnPlaceOrder.setBackgroundResource(R.drawable.curved_red);
                                }
                                if (orderTypeList != null)
                                {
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
                    // Mirror of the sell tile for buying, using the buy permission and the buy
                    // texts and colors.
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
                    // Ignores a press that comes within UtilityClass.CLICK_INTERVAL of the last
                    // accepted press.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < UtilityClass.CLICK_INTERVAL)
                    {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Stays disabled until a check rejects the order or the confirmation dialog is
                    // dismissed.
                    btnPlaceOrder.setClickable(false);
                    btnPlaceOrder.setEnabled(false);
                    // The ticket side decides which permission is checked before the confirmation
                    // opens.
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
                                // On the sell side the confirmation opens only when none is
                                // showing.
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
                    // Tapping the holder toggles the box, which runs its change listener.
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

                // Toggles crosshair mode. Turning it off hides the info panel and crosshair and
                // unlocks panning; turning it on shows them, yellow with white text, and locks
                // panning so touches drive the crosshair.
                case R.id.img_chart_crosshair:
                    if(!cosshair_Enable)
                    {
                        txtCrosshairInfo.setVisibility(View.GONE);
                        cosshair_Enable = true;
                        getStockChartView().getCrosshair().setVisible(false);
                        axisRange.setMovable(true);
                        getStockChartView().invalidate();
                        imgChartCrosshair.setImageDrawable(getResources().getDrawable(R.drawable.chart_crosshair));
                    }
                    else if(cosshair_Enable)
                    {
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

                    // Switches between chart only and chart with ticket, in portrait only.
                    expandFullChartView();

                    break;

                case R.id.btn_title_right:
                    // Closes the screen with the same slide animation as back.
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

                    // Turns snapping back on and moves the view to the newest bars.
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

	/**
	 * Applies a spinner choice: a new symbol, chart type or interval. Each case resets the chart
	 * state it affects and requests history again.
	 */
	private void chartModuleOptionsChange(ChartOptions option, Object selectedItem) {

		switch (option) {
			case Symbol:
				// The chosen watchlist symbol becomes the screen's symbol and item code.
				ISymbol abstractSymbol = (ISymbol)selectedItem;
				receivedItemCode = abstractSymbol.getItemCode();
				receivedSymbol = (Symbol)abstractSymbol;

				// Builds the right axis format from the dot position, so a position of 3 gives
				// "#.000". It is kept in a static field of WatchListActivity, where other screens
				// read it too.
				byte dotPosition = receivedSymbol.getDotPosition();
				WatchListActivity.selectedSymbolFormatString = "#.";
				for(int ik = 0; ik < dotPosition; ik++) {
					WatchListActivity.selectedSymbolFormatString +="0";
				}

				if(priceArea!=null){
					priceArea.getRightAxis().setDefaultLabelFormat(WatchListActivity.selectedSymbolFormatString);
				}

				// Clears the crosshair readout left from the old symbol.
				txtCrosshairInfo.setText("");
				setSymbol(receivedSymbol.getItemCode());

				// A new symbol always starts on one-minute bars with bar size 1 and the interval
				// spinner back on m1.
				setInterval(Periodicity.Minutely);

				new InnerClass();

				defaultBarSize = 1;

				chattype_text.setText(symbolValue+","+getResources().getString(R.string.R10986));

				setDefaultTimeInterval();

				GetChartHistoryData();

				getStockChartView().invalidate();
				show_Prograss = true;




				// Account settings are reloaded because symbolSetting and the order types depend
				// on the symbol.
				updateFirstAccountDetails(CurrentAccount);

				// The depth timer is dropped, and depth is registered again with a fresh adapter
				// for the new item code.
				if(mMarketDepthUITimer != null){
					mMarketDepthUITimer.stopUpdates();
				}
				mMarketDepthUITimer = null;
				updateMarketDepthUITimer(true);


				break;
			case ChartType:

				// The area is emptied; reset_Analisis, called after the history reload, adds back
				// the series for the new type.
				if(priceArea.getSeries() !=null) {
					priceArea.getSeries().clear();
				}


				ChartType selectedChartType = (ChartType) selectedItem;

				if (selectedChartType == ChartType.Area){

					// Area uses line_Series with fill colors; Line uses the same series with a
					// transparent fill.
					line_Series = setChartAreaFillColor(line_Series);

					timeIntravel = 20000 ;


				} else if (selectedChartType == ChartType.Line) {

					line_Series.getAppearance().setFillColors(Color.TRANSPARENT);

					timeIntravel = 20000 ;


				} else if (selectedChartType == ChartType.Bar) {

					// Bar and candle share ohlc_Series and change only its view type.
					ohlc_Series = setChartViewType(ohlc_Series, selectedChartType);

					// Tick data is drawn as a line, so choosing bar or candle while on t1 moves
					// the interval back to one-minute bars and the spinner to m1.
					if (((String) spTimeInterval.getSelectedItem()).equalsIgnoreCase(getResources().getString(R.string.t1))) {

						defaultBarSize = 1;

						DefaultPeriod = Periodicity.Minutely;

						new InnerClass();

						timeIntravel = 20000 ;

						setDefaultTimeInterval();
						chattype_text.setText(symbolValue+", "+getResources().getString(R.string.R10986));


					}


				} else if (selectedChartType == ChartType.CandleStick) {

					ohlc_Series = setChartViewType(ohlc_Series, selectedChartType);

					if (((String) spTimeInterval.getSelectedItem()).equalsIgnoreCase(getResources().getString(R.string.t1))) {

						defaultBarSize = 1;

						DefaultPeriod = Periodicity.Minutely;

						new InnerClass();

						timeIntravel = 20000 ;

						setDefaultTimeInterval();
						chattype_text.setText(symbolValue+", "+getResources().getString(R.string.R10986));


					}


				}

				GetChartHistoryData();

				// Type changes snap the view to the newest bars.
				candle_Move = true;

				break;
			// Maps the interval label to period and bar size: t1 Tick×1, m1 Minutely×1, m5 ×5, m10
			// ×10, m15 ×15, m30 ×30, h1 Hourly×1, d1 Daily×1, w1 Weekly×1. A label that matches
			// none keeps the previous values, and the caption takes the matching text.
			case TimeInterval:

				String intervalValue = (String) selectedItem;

				String time_date ="";

				timeIntravel = 20000 ;

				// Tick data is shown as a line: the area gets line_Series, and a bar or candle
				// type is switched to Line, in the spinner too.
				if (intervalValue.equalsIgnoreCase(getResources().getString(R.string.t1))) {

					priceArea.getSeries().clear();
					priceArea.getSeries().remove(ohlc_Series);
					priceArea.getSeries().add(line_Series);

					weekly_enable = false;

					defaultBarSize = 1;

					DefaultPeriod = Periodicity.Tick;

					timeIntravel = 4000 ;


					if(defaultChartType == ChartType.CandleStick || defaultChartType == ChartType.Bar) {
						defaultChartType = ChartType.Line;

						// This also updates the type spinner's tag, so its listener only changes
						// the icon and does not reload.
						selectRequiredChartType(getResources().getString(R.string.line_chart));

					}

					time_date = getResources().getString(R.string.R22);




				} else if (intervalValue.equalsIgnoreCase(getResources().getString(R.string.m1))) {
					weekly_enable = false;
					defaultBarSize = 1;

					DefaultPeriod = Periodicity.Minutely;

					time_date = getResources().getString(R.string.R10986);



				} else if (intervalValue.equalsIgnoreCase(getResources().getString(R.string.m5))) {
					weekly_enable = false;
					defaultBarSize = 5;

					DefaultPeriod = Periodicity.Minutely;


					time_date = getResources().getString(R.string.R10977);
				} else if (intervalValue.equalsIgnoreCase(getResources().getString(R.string.m10))) {
					weekly_enable = false;
					defaultBarSize = 10;


					DefaultPeriod = Periodicity.Minutely;

					time_date = getResources().getString(R.string.R11002);
				} else if (intervalValue.equalsIgnoreCase(getResources().getString(R.string.m15))) {
					weekly_enable = false;
					defaultBarSize = 15;

					DefaultPeriod = Periodicity.Minutely;

					time_date = getResources().getString(R.string.m15);


				} else if (intervalValue.equalsIgnoreCase(getResources().getString(R.string.m30))) {
					weekly_enable = false;
					defaultBarSize = 30;
					DefaultPeriod = Periodicity.Minutely;
					time_date = getResources().getString(R.string.R11003);


				} else if (intervalValue.equalsIgnoreCase(getResources().getString(R.string.h1))) {
					weekly_enable = false;
					defaultBarSize = 1;



					DefaultPeriod = Periodicity.Hourly;

					time_date = getResources().getString(R.string.R10979);



				} else if (intervalValue.equalsIgnoreCase(getResources().getString(R.string.d1))) {
					weekly_enable = false;
					defaultBarSize = 1;


					DefaultPeriod = Periodicity.Daily;

					time_date = getResources().getString(R.string.R201);


				} else if (intervalValue.equalsIgnoreCase(getResources().getString(R.string.w1))) {
					// Weekly is the only interval that sets weekly_enable, which keeps the bottom
					// label provider from turning snapping back on.
					weekly_enable = true;
					defaultBarSize = 1;
					DefaultPeriod = Periodicity.Weekly;

					time_date = getResources().getString(R.string.R11011);



				}



				new InnerClass();

				chattype_text.setText(symbolValue+", "+time_date);

				// History reload with the new period and bar size.
				GetChartHistoryData();
				show_Prograss = true;

				candle_Move = true;


				break;

		}

	}

	/**
	 * Only Bar and CandleStick change the view type; for other types the series is returned
	 * unchanged.
	 */
	private StockSeries setChartViewType(StockSeries chartView,ChartType chartType){
		if(chartType == ChartType.Bar){
			chartView.setViewType(StockSeries.ViewType.BAR);
		}else if(chartType == ChartType.CandleStick){
			chartView.setViewType(StockSeries.ViewType.CANDLESTICK);
		}
		return chartView;
	}

	/**
	 * Gives the line series its two area fill colors and returns the same series.
	 */
	private LinearSeries setChartAreaFillColor(LinearSeries lineChartView){

		lineChartView.getAppearance().setPrimaryFillColor(getResources().getColor(R.color.white_50));
		lineChartView.getAppearance().setSecondaryFillColor(getResources().getColor(R.color.white_20));
		return lineChartView;
	}

	/**
	 * Selects the one-minute entry and stores its position in the tag, so the listener ignores the
	 * resulting callback.
	 */
	private void setDefaultTimeInterval(){

		for (int i = 0 ; i < spTimeInterval.getCount(); i++ ) {

			if (getResources().getString(R.string.m1).equalsIgnoreCase((String)spTimeInterval.getItemAtPosition(i))) {
				spTimeInterval.setSelection(i);
				spTimeInterval.setTag(i);
				break;
			}

		}
	}

	/**
	 * Selects the entry whose label matches, ignoring case, and records it in the tag. A null or
	 * unknown label leaves the spinner alone.
	 */
	private void selectRequiredChartType(String selectedChartType){
		if(selectedChartType != null){
			for (int selectedChartTypePosition = 0 ; selectedChartTypePosition < spChartType.getCount(); selectedChartTypePosition++ ) {
				if (selectedChartType.equalsIgnoreCase((String)spChartType.getItemAtPosition(selectedChartTypePosition))) {
					spChartType.setSelection(selectedChartTypePosition);
					spChartType.setTag(selectedChartTypePosition);
					break;
				}
			}
		}

	}

	/**
	 * Shows the grey icon for the type; a null or unknown type changes nothing.
	 */
	private void setChartTypeIcon(ImageView imgChartTypeIcon,ChartType chartType){
		if(chartType !=null){
			switch (chartType) {

				case Area:

					imgChartTypeIcon.setImageDrawable(
							getResources().getDrawable(R.drawable.area_chat_test_gray));
					break;
				case Line:
					imgChartTypeIcon.setImageDrawable(
							getResources().getDrawable(R.drawable.line_chat_test_gray));
					break;
				case Bar:
					imgChartTypeIcon.setImageDrawable(
							getResources().getDrawable(R.drawable.bar_chat_test_gray));
					break;
				case CandleStick:
					imgChartTypeIcon.setImageDrawable(
							getResources().getDrawable(R.drawable.candle_chart_test_gray));
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Spinner label for a chart type, or null for a type without a label, which
	 * selectRequiredChartType ignores.
	 */
	private String getDefaultChartTypeString(ChartType chartType){
		switch (chartType) {

			case Area:
				return getResources().getString(R.string.area_chart);
			case Line:
				return  getResources().getString(R.string.line_chart);
			case Bar:
				return  getResources().getString(R.string.bar_chart);
			case CandleStick:
				return getResources().getString(R.string.candle_chart);

			default:
				return null;
		}
	}

	/**
	 * Portrait only. A visible banner means the ticket is showing, so everything except the chart
	 * and its option bar is hidden; otherwise the ticket comes back for the current mode.
	 */
	private void expandFullChartView(){
		DisplayMetrics metrics = getCurrentDisplayMetrics();
		if (metrics.widthPixels < metrics.heightPixels) {
            if(linearLayoutBannerHolder.getVisibility() == View.VISIBLE){
				linearLayoutBannerHolder.setVisibility(View.GONE);
				if(OrderHelper.CanShowDeliveryInstrumentDetails(symbolSetting)){
					linearLayoutDeliveryInstrumentHolder.setVisibility(View.GONE);
				}else {
					linearLayoutMarketDepthHolder.setVisibility(View.GONE);
				}
				llOrderTypeHolder.setVisibility(View.GONE);
				linearLayoutBannerHolder.setVisibility(View.GONE);
				llAccountQtyCompleteHolder.setVisibility(View.GONE);
				llContigentOrderHolder.setVisibility(View.GONE);
				rlChartOptionsHolder.setVisibility(View.VISIBLE);
				imgChartMenuOption.setImageDrawable(
						getResources().getDrawable(R.drawable.chart_menu_minimize));

			}else{
				llOrderTypeHolder.setVisibility(View.VISIBLE);
				llAccountQtyCompleteHolder.setVisibility(View.VISIBLE);
				linearLayoutBannerHolder.setVisibility(View.VISIBLE);
				showViewModeRelevantContent();
				rlChartOptionsHolder.setVisibility(View.GONE);
				imgChartMenuOption.setImageDrawable(
						getResources().getDrawable(R.drawable.chart_menu));
            }
        }
	}

	/**
	 * Shows the order type at index, which must lie inside orderTypeList, syncs the prices, and
	 * enables or disables price entry. Market clears and locks the price and time in force; every
	 * other type unlocks them.
	 */
	private void setOrderType(final int index) {
		if(orderTypeList != null && orderTypeList.size() > 0) {
			orderTypeText.setText(orderTypeList.get(index).toString());
			// Sync runs first, so for Market the price it writes is cleared again right after.
			SyncContigentPrice();
			if(orderTypeList.get(index).toString().equalsIgnoreCase(String.valueOf(OrderType.Market))) {
				llTimeInForce.setEnabled(false);
				timeInForceText.setText("");
				priceText.setText("");

				takeProfitText.setBackgroundColor(getResources().getColor(R.color.dark_grey));
				priceText.setFocusable(false);
				priceText.setBackgroundColor(getResources().getColor(R.color.dark_grey));
				priceDownArrow.setBackgroundColor(getResources().getColor(R.color.black_mixed_gary));
				priceDownArrow.setEnabled(false);
				priceUpArrow.setBackgroundColor(getResources().getColor(R.color.black_mixed_gary));
				priceUpArrow.setEnabled(false);
				if (CurrentAccount != null) {
					// Market orders offer a deviation only when the account settings include
					// DeviationEnabled; otherwise the row is invisible but keeps its place in the
					// layout.
					if (CurrentAccount.getAccountSettingDeviation().contains(AccountSettings1.DeviationEnabled)) {
						linearLayoutDeviationHolder.setVisibility(View.VISIBLE);
					} else {
						linearLayoutDeviationHolder.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				priceText.setFocusableInTouchMode(true);
				// Shows the priceValue that SyncContigentPrice just computed.
				priceText.setText(StringHelper.FormatNumber(receivedSymbol.getFormatString(), priceValue));
				priceDownArrow.setEnabled(true);
				priceUpArrow.setEnabled(true);
				timeInForceText.setText(timeInForceArray.get(timeInForceIndex).toString());
				llTimeInForce.setEnabled(true);
				linearLayoutDeviationHolder.setVisibility(View.INVISIBLE);
				priceDownArrow.setBackgroundColor(getResources().getColor(R.color.black));
				priceUpArrow.setBackgroundColor(getResources().getColor(R.color.black));
			}
		} else{
			// Without order types the type text is cleared and nothing else changes.
			orderTypeText.setText("");
		}

	}

	/**
	 * Sync Contingent Price as per order type.
	 */
	private void SyncContigentPrice(){
		try {


			// Needs an account and a symbol with a positive tick; otherwise no price is changed.
			if(CurrentAccount != null) {
				ISymbol  selectedSymbol = receivedSymbol;
				if(selectedSymbol != null) {
					if(selectedSymbol.getTick() > 0.0) {
						BigDecimal tickSize = BigDecimal.valueOf(selectedSymbol.getTick());
						double bidpriceCheck = selectedSymbol.getBid();
						double orderPrice = selectedSymbol.getAsk();

						// The selected order type decides how the main price is derived.
						OrderType orderType = (OrderType)orderTypeList.get(orderTypeIndex);
						//First Sync Price contigent
						double adjustCotingetPrice = GetContigentPrice(CurrentAccount, selectedSymbol, orderType, defaultTradingMode);
						// A suggestion of zero or below leaves the price empty.
						priceValue = (adjustCotingetPrice > 0.0) ? adjustCotingetPrice : 0.0;
						if (priceValue == 0.0) {
							priceText.setText("");
						} else {
							priceText.setText(StringHelper.FormatNumber(selectedSymbol.getFormatString(), priceValue));
						}
						//Second Sync Take Profit Contingent
						if (takeProfitCheckBox.isChecked()) {
							// Take profit closes the position, so it is priced as a limit order on
							// the opposite side.
							takeProfitValue = GetContigentPrice(CurrentAccount, selectedSymbol, OrderType.Limit, TradingModeEx.Toggle(defaultTradingMode));
							Log.i(TAG, "SynchContingetPrice:Take Profit Value->" + takeProfitValue);
							takeProfitText.setText(StringHelper.FormatNumber(selectedSymbol.getFormatString(), takeProfitValue));
						} else {
							takeProfitValue = 0.0;
							takeProfitText.setText("");
						}
						//Third Sync Stop Loss Contingent
						if (stopLossCheckBox.isChecked()) {
							// Stop loss is priced as a stop order on the opposite side.
							stopLossValue = GetContigentPrice(CurrentAccount, selectedSymbol, OrderType.Stop, TradingModeEx.Toggle(defaultTradingMode));
							Log.i(TAG, "SynchContingetPrice:Stop Price Value->" + stopLossValue);
							stopLossText.setText(StringHelper.FormatNumber(selectedSymbol.getFormatString(), stopLossValue));
						} else {
							stopLossValue = 0.0;
							stopLossText.setText("");
						}
					}
					// Revalidation runs even when the tick is not positive; only the prices are
					// left untouched then.
					ValidateContigentPrice();
				}
			}

		}catch (Exception ex){
			// An exception is printed, and the fields keep whatever was written before it.
			ex.printStackTrace();
		}
	}

	/**
	 * Syn Contigent price as per check Box update
	 */
	private void SynchContingentPriceCheckBoxUpdate(CheckBox checkBox){
		// Like SyncContigentPrice, but refreshes only the price of the box that changed and leaves
		// the main price alone.
		if(CurrentAccount != null) {
			ISymbol  selectedSymbol = receivedSymbol;
			if(selectedSymbol != null) {
				if(selectedSymbol.getTick() > 0.0) {
					BigDecimal tickSize = BigDecimal.valueOf(selectedSymbol.getTick());
					double bidpriceCheck = selectedSymbol.getBid();
					double orderPrice = selectedSymbol.getAsk();
					//update only the contingent price of the toggled check box
					switch (checkBox.getId()) {
						case R.id.check_box_take_profit:
							//Second Sync Take Profit Contingent
							if (takeProfitCheckBox.isChecked()) {
								takeProfitValue = GetContigentPrice(CurrentAccount, selectedSymbol, OrderType.Limit, TradingModeEx.Toggle(defaultTradingMode));
								Log.i(TAG, "SynchContingetPrice:Take Profit Value->" + takeProfitValue);
								takeProfitText.setText(StringHelper.FormatNumber(selectedSymbol.getFormatString(), takeProfitValue));
							} else {
								takeProfitValue = 0.0;
								takeProfitText.setText("");
							}
							break;
						case R.id.check_box_stop_loss:
							//Third Sync Stop Loss Contingent
							if (stopLossCheckBox.isChecked()) {
								stopLossValue = GetContigentPrice(CurrentAccount, selectedSymbol, OrderType.Stop, TradingModeEx.Toggle(defaultTradingMode));
								Log.i(TAG, "SynchContingetPrice:Stop Price Value->" + stopLossValue);
								stopLossText.setText(StringHelper.FormatNumber(selectedSymbol.getFormatString(), stopLossValue));
							} else {
								stopLossValue = 0.0;
								stopLossText.setText("");
							}
							break;
						default:
							break;
					}

				}
				// Revalidates only once order types are loaded.
				if(orderTypeList != null && orderTypeList.size() > 0) {
					ValidateContigentPrice();
				}
			}
		}
	}

    /**
     * Loads everything that depends on account and symbol, in order: symbol settings, quantity
     * list, delivery modes, default quantity, order types, which contingent sections are offered,
     * and finally the first order type.
     */
    private void updateFirstAccountDetails(IAccount iAccount) {
        if(iAccount!=null) {
            try {
                // Settings come from the account's group, so different accounts may allow
                // different quantities and order types.
                symbolSetting = communicatorAdapter.GetSymbolSetting(receivedItemCode,iAccount.getGroup().getGroupId());
                // Quantity choices run from the minimum to the maximum in steps of the order
                // quantity step.
                orderQuantityList = UtilityClass.PopulateQuantityComboboxItems(symbolSetting.getMinOrderQuantity(),
                        symbolSetting.getMaxOrderQuantity(), symbolSetting.getOrderQuantityStep(), true);


                Log.i(TAG, "Intraday Margin:" + symbolSetting.getIntradayMargin());
                if (deliveryModeList == null) {
                    deliveryModeList = new ArrayList<>();
                } else {
                    deliveryModeList.clear();
                }
                deliveryModeIndex = 0;
                // Regular is always offered; Intraday is added for a positive intraday margin and
                // Btst for a positive BTST margin. Example: intraday 0.2 and BTST 0 give [Regular,
                // Intraday].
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
                    // The current quantity index is kept and its entry shown; without a list the
                    // last quantityValue is shown.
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
                // Order types allowed for this account and symbol.
                orderTypeList = communicatorAdapter.getAvailableOrderTypes(iAccount,receivedSymbol);




                EnumSet accountOrderTypes = iAccount.getAvailableOrderTypes();
                EnumSet symbolOrderTypes = receivedSymbol.getAvailableOrderType();
                Log.i("Check","Account OrderType Enum:"+accountOrderTypes);
                Log.i("Check","Symbol OrderType Enum:"+symbolOrderTypes);
                // Take profit is offered only when account and symbol both allow Limit and the
                // setting allows both sides; otherwise its section is invisible but keeps its
                // place.
                if(accountOrderTypes!=null && symbolOrderTypes!=null && accountOrderTypes.contains(AvailableOrderType.Limit) && symbolOrderTypes.contains(AvailableOrderType.Limit) && OrderHelper.CanPlaceBuyAndSellOrder(symbolSetting)) {
                    linearLayoutTakeProfitSection.setVisibility(View.VISIBLE);
                    linearLayoutTakeProfitCheckBoxHolder.setVisibility(View.VISIBLE);
                    takeprofitsuggestion.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutTakeProfitSection.setVisibility(View.INVISIBLE);
                    linearLayoutTakeProfitCheckBoxHolder.setVisibility(View.INVISIBLE);
                    takeprofitsuggestion.setVisibility(View.INVISIBLE);
                }

                // Stop loss follows the same rule with Stop.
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
                // Selecting the first type also syncs the price fields.
                orderTypeIndex = 0;
                setOrderType(orderTypeIndex);
            } catch (Exception e) {
                // A failure, such as a null symbol setting, is printed and the steps after it are
                // skipped.
                e.printStackTrace();
            }

        }

    }

    /**
     * Mode 0 hides the contingent ticket and banner check boxes and shows the quick tiles, hiding
     * the depth or delivery panel in landscape. Mode 1 shows the contingent ticket, sets the
     * button for the current side, and hides the header and the depth or delivery panel.
     */
    protected void showViewModeRelevantContent() {

        if (orderTypePosition == 0) {
            bannerBuyCheckbox.setVisibility(View.GONE);
            bannerSellCheckbox.setVisibility(View.GONE);
            llContigentOrderHolder.setVisibility(View.GONE);
            header_Layout.setVisibility(View.VISIBLE);
            // In quick mode the depth or delivery panel shows only in portrait.
            DisplayMetrics dispMetrics = getCurrentDisplayMetrics();
            if(dispMetrics.widthPixels>dispMetrics.heightPixels)
            {
                if(OrderHelper.CanShowDeliveryInstrumentDetails(symbolSetting)) {
                    linearLayoutDeliveryInstrumentHolder.setVisibility(View.GONE);
                } else {
                    linearLayoutMarketDepthHolder.setVisibility(View.GONE);
                }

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
            // The banner check boxes mirror the side, and the place order button takes that side's
            // color and text.
            bannerBuyCheckbox.setVisibility(View.VISIBLE);
            bannerSellCheckbox.setVisibility(View.VISIBLE);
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

    /**
     * Builds both series, the price area and the shared bottom axis range, sizes axes for the
     * screen density, requests history and installs the label providers.
     */
    @Override
    protected void initChart() {
        ohlc_Series = new StockSeries();
        ohlc_Series.setName("price");
        ohlc_Series.setYAxisSide(Axis.Side.RIGHT);
        ohlc_Series.getAppearance().getFont().setColor(Color.YELLOW);
        // The names "price" and "sin" are the keys restoreChart passes to findSeriesByName, so
        // they must stay in step.
        line_Series = new LinearSeries();
        line_Series.setName("sin");
        line_Series.getAppearance().setOutlineColor(Color.GREEN);
        line_Series.getAppearance().setFillColors(0);
        line_Series.getAppearance().getFont().setColor(Color.YELLOW);
        line = new Line(0, Axis.Side.RIGHT);
        line.getAppearance().setOutlineWidth(2);
        line.getAppearance().setOutlineColor(Color.YELLOW);
        priceArea = getStockChartView().addArea();

        // The area's own bottom range is set up first; the global axisRange below is then enabled
        // for the bottom side.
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


        // Uses the format from the watchlist screen when one has been set, otherwise four
        // decimals.
        if(WatchListActivity.selectedSymbolFormatString!=null) {
            priceArea.getRightAxis().setDefaultLabelFormat(WatchListActivity.selectedSymbolFormatString);
        } else {
            priceArea.getRightAxis().setDefaultLabelFormat("#.0000");
        }
        // Only one series sits on the area at a time, chosen by chart type.
        if ((defaultChartType == ChartType.Area) || (defaultChartType == ChartType.Line)) {
            line_Series = setChartAreaFillColor(line_Series);
            priceArea.getSeries().add(line_Series);
        } else {
            ohlc_Series = setChartViewType(ohlc_Series, defaultChartType);
            priceArea.getSeries().add(ohlc_Series);
        }
        priceArea.getRightAxis().setLinesCount(6);
        priceArea.getRightAxis().getAxisRange().setMargin(0.07f);
        // Zoom limits: at most MAX_COUNT bars in view and at least min_zoom_value.
        priceArea.getBottomAxis().getAxisRange().setMaxMinViewLength(MAX_COUNT, min_zoom_value);
        priceArea.getRightAxis().setDrawMaxMin(false);
        priceArea.getLeftAxis().setDrawMaxMin(false);
        priceArea.getTopAxis().setDrawMaxMin(false);

        // Global range shared by every area's bottom axis; candleArrangement and the crosshair
        // toggle work on this object.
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


        // Exact density values pick the axis and font sizes; every density other than 0.75, 1 and
        // 1.5 uses the large sizes.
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

        // The answer is drawn later, through handler and ProcessChartResposne.
        GetChartHistoryData();

        // Uses the app locale so month names follow the chosen language.
        currentFormat = new SimpleDateFormat(chartTimeFormat, LanguageSetting.getAppLocale());
        minitueFormat();
        // Moves the view to the newest bars once the label providers are in place.
        candleArrangement();
    }

    /**
     * Recovers the two series by the names given in initChart.
     */
    @Override
    protected void restoreChart() {
        ohlc_Series = (StockSeries) getStockChartView().findSeriesByName("price");
        line_Series = (LinearSeries) getStockChartView().findSeriesByName("sin");
    }

    /**
     * Requests chart history data for the current symbol
     * */
    public void GetChartHistoryData() {

        // History is requested only with a network connection and a symbol; the progress dialog is
        // replaced by a new one only while a session adapter exists.
        int status = NetworkCheckUtil.getConnectivityStatus(MarketDepthChartActivity.this);
        if((NetworkCheckUtil.TYPE_NOT_CONNECTED != status) && (symbolValue!=null)) {
            if((ApplicationConstants.getCurrent() != null) && (ApplicationConstants.getCurrent().getAdapter()!=null)) {
                dismissProgressDialog();
                showProgressDialogWindow();
                show_Prograss = false;
            }
            // Each request gets its own callback object.
            onCompletedAction = new InnerClass();
            // Asks for BAR_COUNT bars of defaultBarSize periods each, for example 300 five-minute
            // bars.
            ChartHistory.GetHistoryAsyncGTS(symbolValue, this, DefaultPeriod, defaultBarSize, BAR_COUNT, onCompletedAction);
        }
    }

    /**
     * Copies the answer into chartBars and draws it; a null answer only clears chartBars. The
     * progress dialog is cancelled in both cases.
     */
    public void ProcessChartResposne(HistoryRequestAnswer result) {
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
     * Redraws both series from data: picks view and zoom limits from the bar count, plots the last
     * MAX_COUNT bars, moves the last-close line to the newest close, then snaps the view and
     * re-adds the series and indicators.
     */
    private void LoadHistoricData(ArrayList<BarData> data) {
        if (data != null) {
           ohlc_Series.getPoints().clear();
            line_Series.getPoints().clear();
            getStockChartView().invalidate();
            size = data.size();
            // With 100 bars or more the view shows 200 bars and zoom stays between 8 and 300. With
            // fewer, view width and limit become size plus one and zoom-in stops at 2, so 60 bars
            // give 61, 2 and 61.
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
            // Bars per view width, for example 300 bars over a 200-bar view gives 1.5.
            chatValue = (float)size/(float)candle_Move_value;
            // Only the newest MAX_COUNT bars are plotted: 500 bars with a limit of 300 start at
            // index 200.
            if(size>MAX_COUNT) {
                start = size - MAX_COUNT;
            } else {
                start = 0;
            }
                for (int i = start; i < size; i++) {
                    BarData dataValue = data.get(i);
                    // Each point gets its trade date as ID, and the label providers cast the ID
                    // back to Date.
                    ohlc_Series.addPoint(dataValue.getOpenPrice(), dataValue.getHighPrice(), dataValue.getLowPrice(), dataValue.getClosePrice()).setID(dataValue.getTradeDate());
                    line_Series.addPoint(dataValue.getClosePrice()).setID(dataValue.getTradeDate());
                    ohlc_Series.setLastValue(dataValue.getClosePrice());
                    // Only one last-close line stays on the area, and after the loop it sits at
                    // the newest close.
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
        // Snapping comes before reset_Analisis, which puts the right series back on the area and
        // re-creates the indicators.
        candleArrangement();
        reset_Analisis();
        getStockChartView().invalidate();
    }

    /**
     * These getters and setters expose symbol, interval, bar size, bars and time stamp to the
     * chart data code. Interval and bar size live in static fields, so every instance sees the
     * same values.
     */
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

    /**
     * Returns the live list, not a copy.
     */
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

    /**
     * While snapping is on, resizes the shared range to the current view length, moves it to the
     * end of the data and reapplies the density-based sizes; with snapping off it only redraws.
     */
    public void candleArrangement() {
        if (candle_Move) {
            // Example: a 200-bar view over 300 bars gives chatValue 1.5 and a move of 0.5.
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
            // Crosshair mode keeps panning locked after the range is reset.
            if (!cosshair_Enable) {
                axisRange.setMovable(false);
            }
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
        getStockChartView().invalidate();
    }

    /**
     * Installs the bottom axis and crosshair label providers; both turn an index into the date of
     * the point at that index.
     */
    public void minitueFormat() {
        bottomLfp = new Axis.ILabelFormatProvider() {
            @Override
            public String getAxisLabel(Axis axis, double v) {
                String XAxisTextValue = "";
                Calendar calendar = Calendar.getInstance();
                int second = calendar.get(Calendar.SECOND);
                // One index before the requested one, used when the request lies just past the
                // last point.
                double viewvalue = v - 1.0;
                // Clamp indices just outside the series back onto its first/last point
                if (v == -1.0) {
                    v = 0;
                } else if (v == ohlc_Series.getLastScaleIndex() + 1) {
                    // Reaching past the newest bar after a drag turns snapping back on, except on
                    // the weekly interval.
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
                    // The label is then taken from the last point.
                    v = viewvalue;
                }
                try {
                    // Every label call refreshes the view length and the bars-per-view value.
                    candle_Move_value = axisRange.getViewLength();
                    chatValue = size / (float) candle_Move_value;
                    // An index with no point makes getPointAt throw, and the catch returns "0" as
                    // the label.
                    String key = String.valueOf(ohlc_Series.getPointAt(((int) v)).getID());
                    Date objecttt = (Date) ohlc_Series.getPointAt(((int) v)).getID();
                    // Daily and weekly bars are labelled with dates (dd MMM), all others with
                    // times (HH:mm).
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
        // Crosshair label "X :" date or time followed by " Y :" price. Index handling matches the
        // bottom axis, except that here the weekly interval also turns snapping back on.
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
                        // The price uses the symbol's format when a symbol is known, otherwise
                        // four decimals.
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
     * Builds an order from the ticket and, when the adapter accepts it, opens the confirmation
     * dialog. Any failure re-enables the buttons and is explained in a dialog.
     */
    private void placeOrderConfirmation() {
        try {
            if (orderTypeList != null && orderTypeList.size() > 0) {
                Order formatedOrder = null;
                // deviationValue is the default; a typed deviation is used only when its row is
                // visible and checked.
                double deviation = deviationValue;
                if (linearLayoutDeviationHolder.getVisibility() == View.VISIBLE && deviationCheckBox.isChecked()) {
                    deviation = NumberHelper.TryParseStringToDouble(deviationText.getText().toString());
                }
                String takeProfitText_ = "";
                String stopLossText_ = "";
                // Contingent prices are sent only for sections that are visible and checked;
                // otherwise their text stays empty.
                if (linearLayoutTakeProfitSection.getVisibility() == View.VISIBLE && takeProfitCheckBox.isChecked()) {
                    takeProfitText_ = takeProfitText.getText().toString();
                }
                if (linearLayoutStopLossSection.getVisibility() == View.VISIBLE && stopLossCheckBox.isChecked()) {
                    stopLossText_ = stopLossText.getText().toString();
                }
                // The parsed price text is passed for both price arguments.
                formatedOrder = OrderHelper.GenerateOrder(CurrentAccount, receivedItemCode, defaultTradingMode, (OrderType) orderTypeList.get(orderTypeIndex), (DeliveryMode) deliveryModeList.get(deliveryModeIndex),
                        NumberHelper.TryParseStringToDouble(quantityText.getText().toString()), NumberHelper.TryParseStringToDouble(priceText.getText().toString()),
                        NumberHelper.TryParseStringToDouble(priceText.getText().toString()), NumberHelper.TryParseStringToDouble(takeProfitText_), NumberHelper.TryParseStringToDouble(stopLossText_), receivedSymbol.getSpread(), false, (TimeInForce) timeInForceArray.get(timeInForceIndex), deviation);
                // Trading is switched on in the adapter before validation when it is off.
                if (!communicatorAdapter.getTradingEnabled()) {
                    communicatorAdapter.EnableTrading();
                }
                // The adapter's checks decide validity; an invalid order only gets the buttons
                // back here.
                if (formatedOrder != null && communicatorAdapter.IsValidOrderToPlace(formatedOrder)) {
                    showConfirmationDialog(formatedOrder);
                } else {
                    makeAllButtonClickable();
                }
            } else {
                // With no order types the buttons come back and, while active, the R1068 message
                // is shown.
                makeAllButtonClickable();
                if (isActive) {
                    alertDialog = UtilityClass.showMessageAlertDialog(MarketDepthChartActivity.this, getResources().getString(R.string.R134), getResources().getString(R.string.R1068), true);
                    if (alertDialog != null && !alertDialog.isShowing()) {
                        alertDialog.show();
                    }
                }
            }
        } catch (OrderValidationException Ex) {
            // Validation failures are explained with the localized message for the invalid order
            // info.
            makeAllButtonClickable();
            InvalidOrderInfo info = Ex.getInfo();
            String exMsg = (InvalidOrderInfoEx.GetErrorMessage(info, AppLocalizer.getDefault()));
            UtilityClass.showAlertDialog(MarketDepthChartActivity.this, getResources().getString(R.string.R134), exMsg, getResources().getString(R.string.R167),
                    null, null);
        } catch (TraderException Ex) {
            // Other trader errors show the adapter's string for the error id.
            makeAllButtonClickable();
            Log.i(TAG, "jordan reached" + Ex.getId());
            UtilityClass.showAlertDialog(MarketDepthChartActivity.this, getResources().getString(R.string.R134), communicatorAdapter.GetString(Ex.getId()),
                    getResources().getString(R.string.R167), null, null);
        }
    }

    /**
     * Re-enables the place order button and both quote tiles after an order fails or is cancelled.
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
     * Switches the ticket to selling and updates both toggles, the banner boxes and the place
     * order button.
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
     * Pops up the account numbers under the account text; choosing one only sets that text and
     * does not change CurrentAccount.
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

    /**
     * Fills the confirmation dialog from the generated order and wires its buttons. Closing it any
     * way runs the dismiss listener, which re-enables the order buttons.
     */
    private void showConfirmationDialog(final Order formatedOrder) {
        try {
        	orderConfirmation = new Dialog(new ContextThemeWrapper(this, R.style.Theme_Holo_Light_Dialog_MinWidth));
        	orderConfirmation.requestWindowFeature(orderConfirmation.getWindow().FEATURE_NO_TITLE);
        	orderConfirmation.setContentView(R.layout.order_conformation_dialog);
        	final TextView tvOrder_confirm_ok     = ButterKnife.findById(orderConfirmation, R.id.order_dialogOk);
        	final TextView tvOrder_confirm_cancel = ButterKnife.findById(orderConfirmation, R.id.order_dialogCancel);
        	final TextView tvSymbolValue          = ButterKnife.findById(orderConfirmation, R.id.order_dialogSymbolValue);
        	final TextView tvAccountValue         = ButterKnife.findById(orderConfirmation, R.id.order_dialogAccountValue);
        	final TextView tvTradingModeValue     = ButterKnife.findById(orderConfirmation, R.id.order_dialogTradingModeValue);
        	final TextView tvQuantityValue        = ButterKnife.findById(orderConfirmation, R.id.order_dialogQuantityValue);
        	final TextView tvOrderTypeValue       = ButterKnife.findById(orderConfirmation, R.id.order_dialogOrderTypeValue);
        	final TextView tvValidityValue        = ButterKnife.findById(orderConfirmation, R.id.order_dialogValidityValue);
        	final TextView tvPriceValue           = ButterKnife.findById(orderConfirmation, R.id.order_dialogPriceValue);
        	final LinearLayout llTimeInForceHolder = ButterKnife.findById(orderConfirmation, R.id.ll_time_in_force_holder);
        	final TextView tvtimeInForceValue      = ButterKnife.findById(orderConfirmation, R.id.order_dialogTimeInForceValue);
        	final TextView tvOrder_confirm_Title  = ButterKnife.findById(orderConfirmation, R.id.dialogTitleText);
        	final LinearLayout llTakeProfitHolder  = ButterKnife.findById(orderConfirmation, R.id.ll_take_profit_holder);
        	final LinearLayout llStopLossHolder    = ButterKnife.findById(orderConfirmation, R.id.ll_stop_loss_holder);
        	final TextView tvOrder_confirm_tp     = ButterKnife.findById(orderConfirmation, R.id.order_dialogTakeProfit);
        	final TextView tvOrder_confirm_sl     = ButterKnife.findById(orderConfirmation, R.id.order_dialogStopLoss);
        	final LinearLayout llDeliveryOptionsUnfixedHolder = ButterKnife.findById(orderConfirmation, R.id.ll_delivery_options_unfixed_holder);
        	final LinearLayout llDeliveryOptionsFixedHolder = ButterKnife.findById(orderConfirmation, R.id.ll_delivery_options_fixed_holder);    	
        	final TextView tvOrder_confirm_buy_unfixed_price   = ButterKnife.findById(orderConfirmation,R.id.order_dialog_buy_unfixed_price);
        	final TextView tvOrder_confirm_buy_fixed_price     = ButterKnife.findById(orderConfirmation,R.id.order_dialog_buy_fixed_price);
        	final LinearLayout llValidityHolder     = ButterKnife.findById(orderConfirmation, R.id.ll_validity_holder);

        	final TextView orderDialogLabelSymbol = (TextView)orderConfirmation.findViewById(R.id.txt_label_symbol);
        	final TextView orderDialogLabelAcountId = (TextView)orderConfirmation.findViewById(R.id.txt_label_account_id);
        	orderDialogLabelSymbol.setText(UtilityClass.getRelevantString(this,R.string.R11));
        	orderDialogLabelAcountId.setText(UtilityClass.getRelevantString(this,R.string.R12));
        	// The title asks to confirm the order for the symbol's title text.
        	final String containtOrderTitle = getResources().getString(R.string.R123)+ " " +UtilityClass.showSymbolTitleText(this,formatedOrder.getSymbol()) + " ? ";
        	tvOrder_confirm_Title.setText(containtOrderTitle);
        	tvSymbolValue.setText(formatedOrder.getItemCode());
        	tvAccountValue.setText(formatedOrder.getAccount().getAccountNumber());
        	tvTradingModeValue.setText(formatedOrder.getMode() == TradingMode.B ? getResources().getString(R.string.R9): getResources().getString(R.string.R10));
        	tvTradingModeValue.setTextColor(formatedOrder.getMode() == TradingMode.B ? getResources().getColor(R.color.green):getResources().getColor(R.color.red));
        	tvQuantityValue.setText(String.valueOf(formatedOrder.getQuantity()));    	
        	tvOrderTypeValue.setText(formatedOrder.getOrderType().toString());    	
        	tvValidityValue.setText(formatedOrder.getDelivery().toString());    	

        	if (formatedOrder.getMode() == TradingMode.B) {
                tvOrder_confirm_Title.setBackgroundColor(getResources().getColor(R.color.selected_buy_green));//selected_buy_green
            } else {
                tvOrder_confirm_Title.setBackgroundColor(getResources().getColor(R.color.selected_sell_red));//selected_sell_red
            }

        	// Market orders show the R68 text instead of a price and hide time in force.
        	if (formatedOrder.getOrderType().equals(OrderType.Market)) {
            	tvPriceValue.setText(getResources().getString(R.string.R68));
                llTimeInForceHolder.setVisibility(View.GONE);
            } else {
                tvPriceValue.setText(StringHelper.FormatNumber((formatedOrder.getFormatString()),formatedOrder.getOrderPrice(), UtilityClass.isThousandSeparatorEnabled , "#,##0"));     	
                llTimeInForceHolder.setVisibility(View.VISIBLE);
                tvtimeInForceValue.setText(formatedOrder.getTimeInForce().toString());                
            }
        	
        	// Take profit and stop loss rows appear only for positive prices.
        	if(formatedOrder.getLimitPrice() > 0){
            	llTakeProfitHolder.setVisibility(View.VISIBLE);
            	tvOrder_confirm_tp.setText(StringHelper.FormatNumber((formatedOrder.getFormatString()),formatedOrder.getLimitPrice(), UtilityClass.isThousandSeparatorEnabled , "#,##0"));            	
            }else{
            	llTakeProfitHolder.setVisibility(View.GONE);
            	tvOrder_confirm_tp.setText("0.00");
            }
        	
        	if(formatedOrder.getStopPrice() > 0){
        		llStopLossHolder.setVisibility(View.VISIBLE);
        		tvOrder_confirm_sl.setText(StringHelper.FormatNumber((formatedOrder.getFormatString()),formatedOrder.getStopPrice(), UtilityClass.isThousandSeparatorEnabled , "#,##0"));            	
            }else{
            	tvOrder_confirm_sl.setText("0.00");
            	llStopLossHolder.setVisibility(View.GONE);    	
            }

        	tvOrder_confirm_ok.setText(formatedOrder.getMode() == TradingMode.B ? getResources().getString(R.string.R9): getResources().getString(R.string.R10));        	

        	// Read Instrument Details
            SymbolSetting symbolInfo = communicatorAdapter.GetSymbolSetting(formatedOrder.getSymbol().getId(), formatedOrder.getAccount().getGroupId());

            // Delivery instruments hide the plain OK button; the user chooses the fixed or unfixed
            // delivery button instead, each made visible when the setting allows it.
            if(OrderHelper.CanShowDeliveryInstrumentDetails(symbolInfo)){

                if(OrderHelper.CheckAvaiableOrderSetting(symbolInfo,AvailableOrderSettings.DeliveryFixed)){
                    llDeliveryOptionsFixedHolder.setVisibility(View.VISIBLE);
                    if (formatedOrder.getMode() == TradingMode.B) {
                    	tvOrder_confirm_buy_fixed_price.setText(getResources().getString(R.string.R9) + "\n" + getResources().getString(R.string.R11051));
                    } else {
                    	tvOrder_confirm_buy_fixed_price.setText(getResources().getString(R.string.R10) + "\n" + getResources().getString(R.string.R11051));
                    }
                }

                if(OrderHelper.CheckAvaiableOrderSetting(symbolInfo,AvailableOrderSettings.DeliveryUnFixed)){
                    llDeliveryOptionsUnfixedHolder.setVisibility(View.VISIBLE);
                    if (formatedOrder.getMode() == TradingMode.B) {
                    	tvOrder_confirm_buy_unfixed_price.setText(getResources().getString(R.string.R9) + "\n" + getResources().getString(R.string.R11050));
                    } else {
                    	tvOrder_confirm_buy_unfixed_price.setText(getResources().getString(R.string.R10) + "\n" + getResources().getString(R.string.R11050));
                    }
                }
                tvOrder_confirm_ok.setVisibility(View.GONE);
            }else{
                llDeliveryOptionsUnfixedHolder.setVisibility(View.GONE);
                llDeliveryOptionsFixedHolder.setVisibility(View.GONE);
                tvOrder_confirm_ok.setVisibility(View.VISIBLE);
            }

            // With product delivery enabled and only Regular delivery offered, the validity row is
            // hidden.
            if(getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
                if (checkValidityVisible()) {
                    llValidityHolder.setVisibility(View.GONE);
                }
            }

        	// Plain confirmation: the order is tagged Unknown and placed.
        	tvOrder_confirm_ok.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
                    orderConfirmation.dismiss();
                    formatedOrder.setOrderTag(OrderTag.Unknown);
                    placeConfirmedOrder(formatedOrder);
    			}
    		});

            // Unfixed delivery: with product delivery enabled the side is flipped before placing,
            // buy becoming sell and sell becoming buy.
            tvOrder_confirm_buy_unfixed_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderConfirmation.dismiss();

                    if(getResources().getBoolean(R.bool.enable_product_delivery_mode)){
                        if(formatedOrder.getMode() == TradingMode.B){
                            formatedOrder.setMode(TradingMode.S);
                        } else if(formatedOrder.getMode() == TradingMode.S){
                            formatedOrder.setMode(TradingMode.B);
                        }
                    }

                    formatedOrder.setOrderTag(OrderTag.DeliveryUnFixed);
                    placeConfirmedOrder(formatedOrder);
                }
            });

            // Fixed delivery keeps the side and tags the order DeliveryFixed.
            tvOrder_confirm_buy_fixed_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderConfirmation.dismiss();
                    formatedOrder.setOrderTag(OrderTag.DeliveryFixed);
                    placeConfirmedOrder(formatedOrder);
                }
            });

        	tvOrder_confirm_cancel.setOnClickListener(new  View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				orderConfirmation.dismiss();
    			}
    		});
        	
        	// Runs for OK, both delivery buttons and Cancel, since each of them dismisses the
        	// dialog.
        	orderConfirmation.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                	btnPlaceOrder.setClickable(true);
                	btnPlaceOrder.setEnabled(true);                	
                	linearLayoutBuyHolder.setClickable(true);
                	linearLayoutBuyHolder.setEnabled(true);                	
                	linearLayoutSellHolder.setClickable(true);
                	linearLayoutSellHolder.setEnabled(true);                	
                }
        	});
          
        	// Not cancelable, so back or a tap outside does not close it.
        	orderConfirmation.setCancelable(false);
        	orderConfirmation.show();
    	}catch (OrderValidationException e1) {
    		// Errors while building the dialog show the localized validation message or the
    		// adapter's trader error string.
    		InvalidOrderInfo info =  e1.getInfo();
    		UtilityClass.showAlertDialog(this,
				getResources().getString(R.string.R134),
				InvalidOrderInfoEx.GetErrorMessage(info, AppLocalizer.getDefault()),
				getResources().getString(R.string.R167),
				null,null);
		}catch (TraderException e) {
			Log.i(TAG, "alex reached"+ e.getId());
			UtilityClass.showAlertDialog(this,
				getResources().getString(R.string.R134),
				communicatorAdapter.GetString(e.getId()),
				getResources().getString(R.string.R167),
				null,null);
		}         
    }

    /**
     * Sends the confirmed order: its source is set to the Android trade ticket, the trade manager
     * resets its price, and the returned pending order is kept for matching status events.
     */
    protected void placeConfirmedOrder(Order formatedOrder) {

        try {
        	// Marks the screen active so the status dialogs for this order can show.
        	isActive = true;
			formatedOrder.setOrderSource(OrderSource.AndroidTradeTicket);
            // The order sent is the one ResetOrderPrice returns, not the one passed in.
            Order resetOrder = formatedOrder.getAccount().getTradeManager().ResetOrderPrice(formatedOrder);
			placedPendingOrder = communicatorAdapter.PlaceOrder(resetOrder);
			 if (placedPendingOrder != null) {
				 Log.i(TAG,"Pending Order Created------------>");
				 Log.i(TAG,"<--------------->");
				 Log.i(TAG,"Pending Order:"+ placedPendingOrder.getItemCode());
			 } else {
				 Log.i(TAG,"Pending Order Not Created--------------->");
			 }
		}catch (OrderValidationException e1) {
	    	InvalidOrderInfo info =  e1.getInfo();
			UtilityClass.showAlertDialog(this,
				getResources().getString(R.string.R134),
				InvalidOrderInfoEx.GetErrorMessage(info, AppLocalizer.getDefault()),
				getResources().getString(R.string.R167),
				null,null);
		}catch (TraderException e1) {
			UtilityClass.showAlertDialog(this,
				getResources().getString(R.string.R134),
				communicatorAdapter.GetString(e1.getId()),
				getResources().getString(R.string.R167),
				null,null);
		}
    }

    /**
     * Builds the indicator dialog with the last periods and toggle states. Each toggle adds or
     * removes its indicator and closes the dialog; Done re-creates the active indicators from the
     * values typed.
     */
    public void analysis_Dialog() {
    	dialogAnalysis = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialogAnalysis.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAnalysis.setContentView(R.layout.analysis_dialog);
		// Keeps the soft keyboard hidden when the dialog opens.
		dialogAnalysis.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog_Show = true;
        sma_Toggle_Text =  (TextView) dialogAnalysis.findViewById(R.id.smatoggle);
        ema_Toggle_Text =  (TextView) dialogAnalysis.findViewById(R.id.ematoggle);
        bb_Toggle_Text =   (TextView) dialogAnalysis.findViewById(R.id.bbtoggle);
        macd_Toggle_Text = (TextView) dialogAnalysis.findViewById(R.id.macdtoggle);
        roc_Toggle_Text =  (TextView) dialogAnalysis.findViewById(R.id.roctoggle);
        done_Text =        (TextView) dialogAnalysis.findViewById(R.id.donetext);
        smaperiod =        (EditText) dialogAnalysis.findViewById(R.id.smaperiod);
        emaperiod =        (EditText) dialogAnalysis.findViewById(R.id.emaperiod);   
        bbperiod =         (EditText) dialogAnalysis.findViewById(R.id.bbperiod); 
        bbdeviation =      (EditText) dialogAnalysis.findViewById(R.id.bbdeviation);
        macdfastperiod =   (EditText) dialogAnalysis.findViewById(R.id.macdfastperiod);
        macdslowperiod =   (EditText) dialogAnalysis.findViewById(R.id.macdslowperiod);
        macdsingleperiod = (EditText) dialogAnalysis.findViewById(R.id.macdsingleperiod);
        rocperiod =        (EditText) dialogAnalysis.findViewById(R.id.rocperiod);
                 
		smaperiod.setText(sma_Period_Value);
		emaperiod.setText(ema_Period_Value);
		bbperiod.setText(bb_Period_Value);
		bbdeviation.setText(bb_Deviation_value);          
		macdfastperiod.setText(macd_FastPeriod_Value);
		macdslowperiod.setText(macds_LowPeriod_Value);
		macdsingleperiod.setText(macd_SinglePeriod_Value);
		rocperiod.setText(roc_Period_Value);
		// Only active toggles get the on background; the others keep the layout's background.
		if (smatoggle_On) sma_Toggle_Text.setBackgroundResource(R.drawable.toggle_on); 
	    if (ematoggle_On) ema_Toggle_Text.setBackgroundResource(R.drawable.toggle_on); 
	    if (bbtoggle_On)  bb_Toggle_Text.setBackgroundResource(R.drawable.toggle_on);   
	    if (macdtoggle_On)  macd_Toggle_Text.setBackgroundResource(R.drawable.toggle_on);   
	    if (roctoggle_On)  roc_Toggle_Text.setBackgroundResource(R.drawable.toggle_on); 	
	    
	    done_Text.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View v) {
            	// Re-creates every active indicator with the values now in the fields.
            	reset_Analisis();
                dialogAnalysis.cancel();                               	             		             		             		             		      		             		
            }
        });  
	    
	    sma_Toggle_Text.setOnClickListener(new View.OnClickListener() {        	
            public void onClick(View v) {
            	try {
            	// An add or remove failure is printed and the toggle flag stays as it was; the
            	// dialog closes either way.
            	if (!smatoggle_On) {
            		addSmaAnalysis();
            		sma_Toggle_Text.setBackgroundResource(R.drawable.toggle_on); 	            			            		            		
            		smatoggle_On = true;
            		}
            		else
            		{
            		removeSmaAnalysis();
            		sma_Toggle_Text.setBackgroundResource(R.drawable.toggle_off);
            		smatoggle_On = false;
            		}
            		}catch (Exception e) {e.printStackTrace(); }
            			            		            			            		             		             		             		             		            												
                dialogAnalysis.dismiss();            	
            }
        });
	    
	    ema_Toggle_Text.setOnClickListener(new View.OnClickListener() {        	
            public void onClick(View v) {
            	try {
	            	if (!ematoggle_On) {
	            		addEmaAnalysis();
	            		ema_Toggle_Text.setBackgroundResource(R.drawable.toggle_on); 	            			            		            		
	            		ematoggle_On = true;
	            	}
	            	else
	            	{
	            		removeEmaAnalysis();
	            		ema_Toggle_Text.setBackgroundResource(R.drawable.toggle_off);
	            		ematoggle_On = false;
	            	}
	            } catch (Exception e) { e.printStackTrace(); }                			
                dialogAnalysis.dismiss();
            }
        });
	    
	    bb_Toggle_Text.setOnClickListener(new View.OnClickListener() {        	
            public void onClick(View v) {
            	try {
	            	if (!bbtoggle_On) {
	            		addBollingerBand();
	            		bb_Toggle_Text.setBackgroundResource(R.drawable.toggle_on);		             			            		            		
	            		bbtoggle_On = true;
	            	}	             		
	             	else
	            	{
	            		removeBolingerBand();
	            		bb_Toggle_Text.setBackgroundResource(R.drawable.toggle_off);
	            		bbtoggle_On = false;
	            	}
            	}catch (Exception e) {e.printStackTrace(); } 
                dialogAnalysis.dismiss();         			
            }
        });
	    
	    macd_Toggle_Text.setOnClickListener(new View.OnClickListener() {        	
            public void onClick(View v) {
            	try {
                	if (!macdtoggle_On) {
                		addMacdAnalysis();
                		macd_Toggle_Text.setBackgroundResource(R.drawable.toggle_on); 	            			            		            		
                		macdtoggle_On = true;
                	}	             		
                 	else {
                		removeMacdAnalysis();
                		macd_Toggle_Text.setBackgroundResource(R.drawable.toggle_off);
                		macdtoggle_On = false;
                	}
            	} catch (Exception e) {e.printStackTrace(); } 
                dialogAnalysis.dismiss();             		             		             		             		             		            													
            }
        });
	    
	    
	    roc_Toggle_Text.setOnClickListener(new View.OnClickListener() {        	
            public void onClick(View v) {
            	try {
            		if (!roctoggle_On) {
		            		addRocAnalysis();
		            		roc_Toggle_Text.setBackgroundResource(R.drawable.toggle_on); 	            			            		            		
		            		roctoggle_On = true;
            		}	             		
                	else
                	{
	            		removeRocAnalysis();
	            		roc_Toggle_Text.setBackgroundResource(R.drawable.toggle_off);
	            		roctoggle_On = false;
                	}
            	}catch (Exception e) {e.printStackTrace(); }  
                dialogAnalysis.dismiss();              		             		             		             		             		            													
            }
        });
              
        dialogAnalysis.show();
    }

    /**
     * Line and area charts compute from value index 0 of line_Series, bar and candle charts from
     * the close value of ohlc_Series.
     */
    private void addSmaAnalysis() {
        if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area) {
            sma_Indicator = getStockChartView().getIndicatorManager().addSma(line_Series, 0);
        } else {
            sma_Indicator = getStockChartView().getIndicatorManager().addSma(ohlc_Series, StockPoint.getValueIndex(StockPoint.PointValue.CLOSE));

        }
        // The period is read from the dialog field. Toggles turn on only from the dialog, so the
        // fields exist whenever reset_Analisis calls this.
        sma_Period_Value = smaperiod.getText().toString();
        sma_Indicator.setPeriodsCount(NumberHelper.TryParseStringToInt(sma_Period_Value));
        refreshChartIndicators();
    }

    /**
     * Removes the indicator when one was made, then recalculates and redraws.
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
        // The deviation text is parsed as a decimal and applied to both bands.
        bb_Indicator.setLowerCoeff(NumberHelper.TryParseStringToDouble(bb_Deviation_value));
        bb_Indicator.setUpperCoeff(NumberHelper.TryParseStringToDouble(bb_Deviation_value));

        refreshChartIndicators();
    }

    private void removeBolingerBand() {
        if (bb_Indicator != null) {
            getStockChartView().getIndicatorManager().removeIndicator(bb_Indicator);
        }
        refreshChartIndicators();
    }

    /**
     * The three MACD periods are read from the fast, slow and signal fields, which default to 20,
     * 2 and 20.
     */
    private void addMacdAnalysis() {
        if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area) {
            macd_Indicator = getStockChartView().getIndicatorManager().addMacd(line_Series, 0);
        } else {
            macd_Indicator = getStockChartView().getIndicatorManager().addMacd(ohlc_Series, StockPoint.getValueIndex(StockPoint.PointValue.CLOSE));
        }

        macd_FastPeriod_Value = macdfastperiod.getText().toString();
        macds_LowPeriod_Value = macdslowperiod.getText().toString();
        macd_SinglePeriod_Value = macdsingleperiod.getText().toString();
        // The long period takes the fast field's value and the short period the slow field's.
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

    /**
     * The roc toggle adds an RSI indicator whose period comes from the roc field, 12 by default.
     */
    private void addRocAnalysis() {
        if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area) {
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
     * Indicators are recalculated before redrawing, so they match the current points.
     */
    private void refreshChartIndicators() {
        getStockChartView().recalcIndicators();
        getStockChartView().invalidate();
    }

    /**
     * Puts the series for the current type back on the area and re-creates each active indicator
     * by removing and adding it, so every indicator attaches to the series now shown.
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
                removeSmaAnalysis();
                addSmaAnalysis();
            }
            if (ematoggle_On) {
                removeEmaAnalysis();
                addEmaAnalysis();
            }
            if (bbtoggle_On) {
                removeBolingerBand();
                addBollingerBand();
            }
            if (macdtoggle_On) {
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
        // Depth instruments register for depth and refresh the list; delivery instruments build
        // the advanced info panel instead. Both need a session adapter, and without one the
        // unable-to-connect dialog is shown.
        if (!OrderHelper.CanShowDeliveryInstrumentDetails(symbolSetting)) {
            this.isFirstFlag = isFirstFlag;
            boolean isCanExec = ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null;

            if (isCanExec) {
                // Removed before being added, so the listener is never registered twice.
                communicatorAdapter.removeMarketDepthRecieved(MarketDepthListener, CommunicatorAdapter.MarketDepthRecieved);
                communicatorAdapter.addMarketDepthRecieved(MarketDepthListener, CommunicatorAdapter.MarketDepthRecieved);
                updateMarketDeptDetails(this.isFirstFlag, receivedItemCode);
            } else {
                unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(MarketDepthChartActivity.this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
                if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing()) {
                    unableTOConnectConfirmation.show();
                }
            }
        } else {

            boolean isCanExec = ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null;


            if (isCanExec) {
                // Makes sure advanced info exists for the symbol before reading it; when a
                // GetAllInstrumentsAdvancedInfo task completes, the code 6 branch rebuilds the
                // panel again.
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

    /**
     * Rebuilds the delivery details panel: an optional description row, one row per extra info
     * entry, the quantity with its unit, and an empty premium row that the quantity watcher fills.
     * Null advanced info leaves the panel untouched.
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
                // Height 0 with weight 1 shares the panel height evenly among the rows; labels
                // take 30% and values 70% of the width.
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

            // Extra info rows follow the map's iteration order.
            HashMap<InstrumentExtraData, String> hashMap = (HashMap<InstrumentExtraData, String>) symbol.getExtraInfo();
            if (hashMap != null) {
                linearDynamicLayout = new LinearLayout[hashMap.size()];
                TextView []txt=new TextView[hashMap.size()];
                TextView []txt1=new TextView[hashMap.size()];
                int i = 0;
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
            // Quantity followed by the unit named by the symbol's unit id.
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

            // A new premium view is made on each rebuild; it stays empty until the quantity is
            // edited.
            txtDeliveryInstrumentTotalValue = new TextView(this);
            txtDeliveryInstrumentTotalValue.setLayoutParams(new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.7f));
            txtDeliveryInstrumentTotalValue.setText("");
            txtDeliveryInstrumentTotalValue.setTextColor(getResources().getColor(R.color.white));
            txtDeliveryInstrumentTotalValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_14));
            linearDynamicLayout2.addView(txt_premium);
            linearDynamicLayout2.addView(txtDeliveryInstrumentTotalValue);

            linearLayoutDeliveryInstrumentContentHolder.addView(linearDynamicLayout2);


            // The icon is shown last, from storage or from the resource repository.
            setInstrumentImage(symbol.getIconResource());

        }
    }

    /**
     * Shows the icon for a resource name: from the app folder when external storage is usable,
     * otherwise from the resource repository. When neither has it a download is requested, and the
     * code 6 branch stores the file once the IconResourceDownload task completes.
     */
    private void setInstrumentImage(String iconValue) {
        if (iconValue != null) {
            try {
                if (StorageHelper.isExternalStorageReadableAndWritable()) {
                    String root = Environment.getExternalStorageDirectory().toString();
                    File myDir = new File(root + folderName);
                    if (!myDir.exists()) {
                        myDir.mkdirs();
                    }

                    File path = new File(myDir, iconValue);
                    // An existing file is shown by URI; a missing one triggers a download.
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
                    // Without usable storage the bytes are decoded straight from the repository.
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
     * Refreshes the depth list from the adapter's collection for the item code, or requests depth
     * when there is no collection yet.
     */
    protected void updateMarketDeptDetails(boolean isFirstTime,String itemcode) {
        MarketDepthCollection marketDepthCollection = communicatorAdapter.GetMarketDepthCollection(itemcode);

        if(marketDepthCollection !=null) {

            marketDepthArray = marketDepthCollection.GetMarketDepth();

            if (marketDepthArray != null) {
                // The first call builds the adapter over the array; later calls rebuild it once
                // while isFirstFlag is set and otherwise only notify it.
                if (marketDepthAdapter == null) {

                    marketDepthAdapter = new MarketDepthAdapter(MarketDepthChartActivity.this, marketDepthArray);
                    lvMarketDepth.setAdapter(marketDepthAdapter);
                } else {

                    if (isFirstFlag) {
                        isFirstFlag = false;
                        marketDepthAdapter = new MarketDepthAdapter(MarketDepthChartActivity.this, marketDepthArray);
                        lvMarketDepth.setAdapter(marketDepthAdapter);
                    } else {

                        marketDepthAdapter.notifyDataSetChanged();
                    }
                }
            }
        }else{
            // Requests depth for the symbol; the depth listener refreshes the list when events for
            // this item code arrive.
            communicatorAdapter.RequestMarketDepth(receivedSymbol);

        }

    }

    /**
     * Shows the placed pending order: id, account, symbol, quantity, type, delivery, price, time,
     * time in force, contingent prices and tag. The dialog closes only through its OK button.
     */
    protected void showPendingOrderConfirmation(final Order order) {

        final Dialog traderConfirmation = new Dialog(new ContextThemeWrapper(this, R.style.Theme_Holo_Light_Dialog_MinWidth));   //Creating dialog box

        traderConfirmation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        traderConfirmation.setContentView(R.layout.tradeconformation_dialog);  //Set layout of traderConfirmation dialog

        TextView txtOrderId = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogOrderIdValue);

        TextView txtAccount = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogAccountValue);

        TextView txtSymbol = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogSymbolValue);


        TextView txtQuantity = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogQuantityValue);

        TextView txtOrderType = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogOrderTypeValue);


        TextView txtValidity = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogValidityValue);


        TextView txtPrice = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogPriceValue);


        TextView txtConfirmedTime = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogConfirmedTimeValue);

        TextView ok = (TextView) ButterKnife.findById(traderConfirmation, R.id.okButton);

        LinearLayout llTimeInForce = (LinearLayout) ButterKnife.findById(traderConfirmation, R.id.ll_timeInForce);
        TextView txtTimeInForce = ButterKnife.findById(traderConfirmation, R.id.trade_dialogTimeInForceValue);

        TextView txtVOrderConfirmation = ButterKnife.findById(traderConfirmation, R.id.txt_order_confirmation);

        RelativeLayout llOrderMessage = ButterKnife.findById(traderConfirmation, R.id.ll_order_message);

        LinearLayout llValidityHolder = ButterKnife.findById(traderConfirmation, R.id.ll_validity_holder);

        LinearLayout llTakeProfitHolder = ButterKnife.findById(traderConfirmation, R.id.ll_take_profit_holder);
        LinearLayout llStopLossHolder = ButterKnife.findById(traderConfirmation, R.id.ll_stop_loss_holder);

        TextView txtTakeProfit = ButterKnife.findById(traderConfirmation, R.id.order_dialogTakeProfit);
        TextView txtStopLoss = ButterKnife.findById(traderConfirmation, R.id.order_dialogStopLoss);

        TextView txtOrderTag = ButterKnife.findById(traderConfirmation, R.id.trade_dialogOrderTagValue);
        TextView txtTimeFieldText = ButterKnife.findById(traderConfirmation, R.id.tv_time_field_Text);


        TextView txtTitle = (TextView) ButterKnife.findById(traderConfirmation, R.id.dialogTitleText);

        TextView lblOrderId = (TextView) ButterKnife.findById(traderConfirmation, R.id.lbl_order_id);
        TextView txtLabelSymbol = ButterKnife.findById(traderConfirmation, R.id.txt_label_symbol);
        TextView txtLabelAccount = ButterKnife.findById(traderConfirmation, R.id.txt_label_account_id);
        txtLabelSymbol.setText(UtilityClass.getRelevantString(this, R.string.R11));
        txtLabelAccount.setText(UtilityClass.getRelevantString(this, R.string.R12));


        llOrderMessage.setVisibility(View.VISIBLE);
        txtVOrderConfirmation.setVisibility(View.VISIBLE);

        // Buy text is green and sell text red; with product delivery, an unfixed-delivery order
        // swaps the R284 and R285 labels.
        if (order.getMode() == TradingMode.B) {

            txtVOrderConfirmation.setTextColor(getResources().getColor(R.color.green));
            txtVOrderConfirmation.setText(getResources().getString(R.string.R1019) + " " + order.getItemCode() + "\n" +
                    getResources().getString(R.string.R284) + ": " + String.valueOf(order.getQuantity()));
            if (getResources().getBoolean(R.bool.enable_product_delivery_mode) &&
                    (order.getOrderTag() == OrderTag.DeliveryUnFixed)) {
                txtVOrderConfirmation.setText(getResources().getString(R.string.R1019) + " " + order.getItemCode() + "\n" +
                        getResources().getString(R.string.R285) + ": " + String.valueOf(order.getQuantity()));
            }

        } else {
            txtVOrderConfirmation.setTextColor(getResources().getColor(R.color.red));
            txtVOrderConfirmation.setText(getResources().getString(R.string.R1019) + " " + order.getItemCode() + "\n" +
                    getResources().getString(R.string.R285) + ": " + String.valueOf(order.getQuantity()));
            if (getResources().getBoolean(R.bool.enable_product_delivery_mode) &&
                    (order.getOrderTag() == OrderTag.DeliveryUnFixed)) {
                txtVOrderConfirmation.setText(getResources().getString(R.string.R1019) + " " + order.getItemCode() + "\n" +
                        getResources().getString(R.string.R284) + ": " + String.valueOf(order.getQuantity()));
            }

        }


        txtTitle.setText(getResources().getString(R.string.R2139)); //set title

        txtTimeFieldText.setText(getResources().getString(R.string.R153));  //time label
        txtOrderId.setText(String.valueOf(order.getPendingId()));
        txtAccount.setText(order.getAccount().getAccountNumber());
        txtSymbol.setText(order.getItemCode());
        txtQuantity.setText(String.valueOf(order.getQuantity()));
        txtOrderType.setText(order.getOrderType().toString());
        txtValidity.setText(order.getDelivery().toString());
        // With product delivery the price carries the currency name.
        if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            txtPrice.setText(StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                    UtilityClass.isThousandSeparatorEnabled, "#,##0") + " " +
                    communicatorAdapter.GetCurrecyName(order.getSymbol().getCurrencyId()));  //Format the price
        } else {
            txtPrice.setText(StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                    UtilityClass.isThousandSeparatorEnabled, "#,##0"));  //Format the price
        }

        // Placed time as month-day-year and 24-hour time.
        txtConfirmedTime.setText(DateHelper.DateFormatter(order.getPlacedTime(), "MM-dd-yyyy HH:mm:ss"));


        if (order.getOrderType().equals(OrderType.Market)) {
            llTimeInForce.setVisibility(View.GONE);

        } else {
            llTimeInForce.setVisibility(View.VISIBLE);
            txtTimeInForce.setText(order.getTimeInForce().toString());

        }


        if (order.getLimitPrice() > 0) {
            llTakeProfitHolder.setVisibility(View.VISIBLE);
            txtTakeProfit.setText(StringHelper.FormatNumber(order.getFormatString(), order.getLimitPrice(),
                    UtilityClass.isThousandSeparatorEnabled, "#,##0"));
        } else {
            llTakeProfitHolder.setVisibility(View.GONE);
            txtTakeProfit.setText("0.00");
        }

        if (order.getStopPrice() > 0) {
            llStopLossHolder.setVisibility(View.VISIBLE);
            txtStopLoss.setText(StringHelper.FormatNumber(order.getFormatString(), order.getStopPrice(),
                    UtilityClass.isThousandSeparatorEnabled, "#,##0"));
        } else {
            txtStopLoss.setText("0.00");
            llStopLossHolder.setVisibility(View.GONE);
        }

        lblOrderId.setText(getResources().getString(R.string.R70));
        // The tag is shown only when it is known.
        if (order.getOrderTag() != OrderTag.Unknown) {
            txtOrderTag.setText(order.getOrderTag().toString());
        }

        if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            if (checkValidityVisible()) {
                llValidityHolder.setVisibility(View.GONE);
            }
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                traderConfirmation.dismiss();
            }
        });

        traderConfirmation.setCancelable(false);    //Set dialog box in non-cancelable mode
        traderConfirmation.show();


    }

    /**
     * Short toast for an execution: the R25 text for buys and R26 for sells, followed by quantity,
     * item code and price. Nothing is shown while inactive.
     */
    protected void showPositionStatusAlert(final OpenOrder order) {
        if (isActive) {
            if (order.getMode() == TradingMode.B) {

                UtilityClass.showToastMessage(this,
                        getResources().getString(R.string.R25) + " " + String.valueOf(order.getOrderQuantity()) + " " + order.getItemCode() + " @ " +
                                StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                                        UtilityClass.isThousandSeparatorEnabled, "#,##0"));

            } else {

                UtilityClass.showToastMessage(this,
                        getResources().getString(R.string.R26) + " " + String.valueOf(order.getOrderQuantity()) + " " + order.getItemCode() + " @ " +
                                StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                                        UtilityClass.isThousandSeparatorEnabled, "#,##0"));

            }

        }
    }

    /**
     * Full confirmation for an executed market order. The message depends on side, order tag and
     * product delivery, and the id shown is the order id.
     */
    protected void showTraderConfirmation(final OpenOrder order) {
        final Dialog traderConfirmation = new Dialog(new ContextThemeWrapper(this, R.style.Theme_Holo_Light_Dialog_MinWidth));   //Creating dialog box

        traderConfirmation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        traderConfirmation.setContentView(R.layout.tradeconformation_dialog);  //Set layout of traderConfirmation dialog

        TextView txtOrderId = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogOrderIdValue);

        TextView txtAccount = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogAccountValue);

        TextView txtSymbol = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogSymbolValue);


        TextView txtQuantity = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogQuantityValue);

        TextView txtOrderType = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogOrderTypeValue);


        TextView txtValidity = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogValidityValue);


        TextView txtPrice = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogPriceValue);


        TextView txtConfirmedTime = (TextView) ButterKnife.findById(traderConfirmation, R.id.trade_dialogConfirmedTimeValue);

        TextView ok = (TextView) ButterKnife.findById(traderConfirmation, R.id.okButton);

        LinearLayout llTimeInForce = (LinearLayout) ButterKnife.findById(traderConfirmation, R.id.ll_timeInForce);
        TextView txtTimeInForce = ButterKnife.findById(traderConfirmation, R.id.trade_dialogTimeInForceValue);


        TextView txtVOrderConfirmation = ButterKnife.findById(traderConfirmation, R.id.txt_order_confirmation);

        TextView txtOrderTag = ButterKnife.findById(traderConfirmation, R.id.trade_dialogOrderTagValue);

        RelativeLayout llOrderMessage = ButterKnife.findById(traderConfirmation, R.id.ll_order_message);

        LinearLayout llValidityHolder = ButterKnife.findById(traderConfirmation, R.id.ll_validity_holder);

        TextView lblOrderId = ButterKnife.findById(traderConfirmation, R.id.lbl_order_id);
        TextView txtLabelSymbol = ButterKnife.findById(traderConfirmation, R.id.txt_label_symbol);
        TextView txtLabelAccount = ButterKnife.findById(traderConfirmation, R.id.txt_label_account_id);
        txtLabelSymbol.setText(UtilityClass.getRelevantString(this, R.string.R11));
        txtLabelAccount.setText(UtilityClass.getRelevantString(this, R.string.R12));


        llOrderMessage.setVisibility(View.VISIBLE);
        txtVOrderConfirmation.setVisibility(View.VISIBLE);

        if (order.getMode() == TradingMode.B) {

            txtVOrderConfirmation.setTextColor(getResources().getColor(R.color.green));
            // A tagged buy uses the R20263 message, except that with product delivery an
            // unfixed-delivery order uses the R26 text; unfixed delivery is shown green and other
            // tags red.
            if (order.getOrderTag() != OrderTag.Unknown) {
                String confirmationText;
                if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
                    if (order.getOrderTag() == OrderTag.DeliveryUnFixed) {
                        confirmationText = getResources().getString(R.string.R26) + " " + String.valueOf(order.getOrderQuantity()) + " " + order.getItemCode() + " @ " +
                                StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                                        UtilityClass.isThousandSeparatorEnabled, "#,##0");
                    } else {
                        confirmationText = String.format(LanguageSetting.getAppLocale(), UtilityClass.msgFormat(getResources().getString(R.string.R20263), String.valueOf(order.getOrderQuantity()) + " " + UnitsExp.forValue(order.getSymbol().getUnitId()),
                                order.getItemCode(),
                                StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                                        UtilityClass.isThousandSeparatorEnabled, "#,##0"), communicatorAdapter.GetCurrecyName(order.getSymbol().getCurrencyId()), UtilityClass.GetOrderTagString(this, order.getOrderTag()))).trim();
                    }
                } else {
                    confirmationText = String.format(LanguageSetting.getAppLocale(), UtilityClass.msgFormat(getResources().getString(R.string.R20263), String.valueOf(order.getOrderQuantity()),
                            order.getItemCode(),
                            StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                                    UtilityClass.isThousandSeparatorEnabled, "#,##0"), communicatorAdapter.GetCurrecyName(order.getSymbol().getCurrencyId()), UtilityClass.GetOrderTagString(this, order.getOrderTag()))).trim();
                }

                txtVOrderConfirmation.setText(confirmationText);


                if (order.getOrderTag() == OrderTag.DeliveryUnFixed) {

                    txtVOrderConfirmation.setTextColor(getResources().getColor(R.color.green));
                } else {
                    txtVOrderConfirmation.setTextColor(getResources().getColor(R.color.red));
                }
            } else {
                txtVOrderConfirmation.setText(getResources().getString(R.string.R25) + " " + String.valueOf(order.getOrderQuantity()) + " " + order.getItemCode() + " @ " +
                        StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                                UtilityClass.isThousandSeparatorEnabled, "#,##0"));
            }

        } else {
            // For sells, only an unfixed-delivery order with product delivery enabled uses the
            // R20263 message in green; all others use the red R26 text.
            if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
                if (order.getOrderTag() == OrderTag.DeliveryUnFixed) {
                    String confirmationText = String.format(LanguageSetting.getAppLocale(), UtilityClass.msgFormat(getResources().getString(R.string.R20263),
                            String.valueOf(order.getOrderQuantity()) + " " + UnitsExp.forValue(order.getSymbol().getUnitId()),
                            order.getItemCode(),
                            StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                                    UtilityClass.isThousandSeparatorEnabled, "#,##0"), communicatorAdapter.GetCurrecyName(order.getSymbol().getCurrencyId()), UtilityClass.GetOrderTagString(this, order.getOrderTag()))).trim();
                    txtVOrderConfirmation.setText(confirmationText);
                    txtVOrderConfirmation.setTextColor(getResources().getColor(R.color.green));
                } else {
                    txtVOrderConfirmation.setTextColor(getResources().getColor(R.color.red));
                    txtVOrderConfirmation.setText(getResources().getString(R.string.R26) + " " + String.valueOf(order.getOrderQuantity()) + " " + order.getItemCode() + " @ " +
                            StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                                    UtilityClass.isThousandSeparatorEnabled, "#,##0"));
                }
            } else {
                txtVOrderConfirmation.setTextColor(getResources().getColor(R.color.red));
                txtVOrderConfirmation.setText(getResources().getString(R.string.R26) + " " + String.valueOf(order.getOrderQuantity()) + " " + order.getItemCode() + " @ " +
                        StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                                UtilityClass.isThousandSeparatorEnabled, "#,##0"));
            }

        }

        txtOrderId.setText(String.valueOf(order.getOrderId()));
        txtAccount.setText(order.getAccount().getAccountNumber());
        txtSymbol.setText(order.getItemCode());
        // With product delivery the quantity carries the unit.
        if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            txtQuantity.setText(String.valueOf(order.getOrderQuantity()) + " " + UnitsExp.forValue(order.getSymbol().getUnitId()));
        } else {
            txtQuantity.setText(String.valueOf(order.getOrderQuantity()));
        }

        txtOrderType.setText(order.getOrderType().toString());
        txtValidity.setText(order.getDelivery().toString());

        if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            txtPrice.setText(StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                    UtilityClass.isThousandSeparatorEnabled, "#,##0") + " " +
                    communicatorAdapter.GetCurrecyName(order.getSymbol().getCurrencyId()));  //Format the price
        } else {
            txtPrice.setText(StringHelper.FormatNumber(order.getFormatString(), order.getOrderPrice(),
                    UtilityClass.isThousandSeparatorEnabled, "#,##0"));  //Format the price
        }
        txtConfirmedTime.setText(DateHelper.DateFormatter(order.getPlacedTime(), "MM-dd-yyyy HH:mm:ss"));


        if (order.getOrderType().equals(OrderType.Market)) {
            llTimeInForce.setVisibility(View.GONE);

        } else {
            llTimeInForce.setVisibility(View.VISIBLE);
            txtTimeInForce.setText(order.getTimeInForce().toString());

        }

        lblOrderId.setText(UtilityClass.getRelevantString(this, R.string.R317));
        if (order.getOrderTag() != OrderTag.Unknown) {
            txtOrderTag.setText(order.getOrderTag().toString());
        }
        if (getResources().getBoolean(R.bool.enable_product_delivery_mode)) {
            if (checkValidityVisible()) {
                llValidityHolder.setVisibility(View.GONE);
            }
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                traderConfirmation.dismiss();
            }
        });
        traderConfirmation.setCancelable(false);    //Set dialog box in non-cancelable mode
        traderConfirmation.show();
    }

    /**
     * True only for a delivery mode list that is exactly [Regular]; callers hide the validity row
     * when it returns true.
     */
    private boolean checkValidityVisible() {
        return deliveryModeList != null && deliveryModeList.size() == 1 &&
                deliveryModeList.contains(DeliveryMode.Regular);
    }

    /**
     * Works out the limit or stop price the rules allow and writes the rule and value into
     * suggestion. The reference is the order price when getOverOrderPrice is set, else ask for
     * buys and bid for sells, each falling back to the last price when zero; the distance is the
     * group's minimum pips times the price tick.
     */
    public static ContigentPriceSuggestionInfo GetContigentPriceSuggestion(ContigentPriceSuggestionInfo suggestion) {
        IAccount account = suggestion.getAccount();
        ISymbol symbol = suggestion.getSymbol();
        OrderType orderType = suggestion.getOrderType();
        TradingMode tradingMode = suggestion.getMode();

        double CurrentBid = symbol.getBid();
        if (CurrentBid == 0.0) {
            CurrentBid = symbol.getLast();
        }

        double CurrentAsk = symbol.getAsk();
        if (CurrentAsk == 0.0) {
            CurrentAsk = symbol.getLast();
        }
        SymbolSetting settings = account.getGroup().GetGroupSettings(symbol.getId());

        double minimumDistanceBaseOnDistance = 0.00;
        if (orderType == OrderType.Limit) {
            // Example: 20 limit minimum pips with a price tick of 0.0001 gives a distance of
            // 0.002; other order types use 0.
            minimumDistanceBaseOnDistance = settings.getLimitMinPips() * symbol.getPriceTick();
        } else if (orderType == OrderType.Stop) {
            minimumDistanceBaseOnDistance = settings.getStopMinPips() * symbol.getPriceTick();
        }

        if (orderType == OrderType.Stop) {
            if (tradingMode == TradingMode.B) {
                // Buy stop: measured from the ask or the order price with true as the direction
                // flag, under a greater-or-equal rule.
                double pendingStopPrice = suggestion.getOverOrderPrice() ? suggestion.getOrderPrice() : CurrentAsk;
                double validStopPrice = OrderValidationHelper.CalculateContingentPrice(pendingStopPrice, minimumDistanceBaseOnDistance, true);
                // Rounded to the symbol's dot position by formatting and parsing back, so with 2
                // digits 101.236 becomes 101.24.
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
            // Buy limit uses false as the direction flag under a less-or-equal rule; sell limit
            // uses true with greater-or-equal, and sell stop false with less-or-equal.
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
     * Writes the rule's message, then colors the field green when its value meets the rule and red
     * otherwise: buy stop and sell limit need at least the value, sell stop and buy limit at most.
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

    /**
     * Builds an order from the ticket fields for the given side. It returns null when there is no
     * account or trade manager, or when any step throws, since the exception is only printed.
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
                    // Contingent order types read the selected time in force.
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

    /**
     * Checks an order against the daily fluctuation limits and then the minimum pip distance. The
     * first failed rule returns with its reason and limit value; passing every rule marks the
     * order valid.
     */
    public InvalidOrderInfo VerifyOrder(OrderValidationInfo info) {
        InvalidOrderInfo result = new InvalidOrderInfo();
        try {
            // A null info gives an invalid result with no reason.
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

            // A zero bid or ask falls back to the last price.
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
            // Only limit and stop orders have a minimum distance; other types keep 0.
            if (orderType == OrderType.Limit) {
                priceTick = symbol.getTick();
                minDistance = settings.getLimitMinPips() * priceTick;
            } else if (orderType == OrderType.Stop) {
                priceTick = symbol.getTick();
                minDistance = settings.getStopMinPips() * priceTick;
            }

            double newAsk = 0;
            double newBid = 0;
            // Contingent legs are checked against a given price, the main order price, instead of
            // the live quotes.
            if (info.getValidateOverOrderPrice()) {
                newAsk = info.getValidationPrice();
                newBid = info.getValidationPrice();
            } else {
                newAsk = priceAsk;
                newBid = priceBid;
            }

            // check if daily limit.
            if (OrderHelper.IsContigentOrder(orderType) && OrderHelper.CanValidateCircuitLimit(symbol)) {
                // Contingent orders on symbols with circuit limits must lie between the down and
                // up limits, and both limits are returned on failure.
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


            // Symbols flagged to skip pip checks pass here. Otherwise a buy stop must be at least
            // the bound from the ask, a sell stop at most the bound from the bid, a buy limit at
            // most the bound from the ask, and a sell limit at least the bound from the bid, each
            // bound rounded to the symbol's digits.
            if (!OrderHelper.CanIgnoreContingentPipChecking(symbol)) {
                if (orderType == OrderType.Stop) {
                    if (tradingMode == TradingMode.B) {
                        double referencePrice = newAsk;
                        double max = OrderValidationHelper.CalculateContingentPrice(referencePrice, minDistance, true);
                        double formatmax = Double.valueOf(String.format(LanguageSetting.getAppLocale(), "%." + (int) symbol.getDotPosition() + "f", max));

                        // Example: if the bound from the ask comes out at 1.2020, a buy stop at
                        // 1.2010 fails and 1.2020 is returned as the value.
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
     * Shows a new progress dialog with the R473 message.
     */
    private void showProgressDialogWindow() {
        String message = this.getResources().getString(R.string.R473);
        progress = UtilityClass.showProgressDialog(this, message);
        progress.show();
    }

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

    /**
     * Checks the ticket's prices and refreshes the hints: builds the order, checks take profit and
     * stop loss as opposite-side limit and stop orders, then shows the suggested bounds for price,
     * take profit and stop loss.
     */
    private void ValidateContigentPrice() {
        Log.i("TradeTicket", "ValidateContigentPrice");

        try {
            Order order = GenerateOrder(defaultTradingMode, false);
            if (order != null) {

                double orderPrice = order.getOrderPrice();
                // The order's time is set to the symbol's quote time.
                order.setItemTime(order.getSymbol().getTime());

                double limitOrderPrice = order.getLimitPrice();
                double stopOrderPrice = order.getStopPrice();

                // The contingent prices are saved and cleared from the order, which is then reused
                // for each leg.
                order.setLimitPrice(0.0);
                order.setStopPrice(0.0);

                OrderValidationInfo validationInfo = new OrderValidationInfo();
                validationInfo.setOrder(order);

                validationInfo.setValidateOverOrderPrice(false);

                // The legs close the position, so they are checked on the opposite side.
                order.setMode(TradingModeEx.Toggle(order.getMode()));

                if (limitOrderPrice > 0) {
                    validationInfo.setValidateOverOrderPrice(false);
                    // For a contingent main order, the legs are checked against its price rather
                    // than the live quotes.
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


                // The price hint shows only for contingent order types and is measured from the
                // live quotes.
                if (OrderHelper.IsContigentOrder((OrderType) orderTypeList.get(orderTypeIndex))) {
                    suggestion.ResetResults();
                    suggestion.setOverOrderPrice(false);
                    GetContigentPriceSuggestion(suggestion);
                    DisplaySuggesstion(suggestion, pricesuggestion, priceText);
                } else {
                    pricesuggestion.setText("");
                }

                if (takeProfitCheckBox.isChecked()) {
                    suggestion.ResetResults();
                    if (OrderHelper.IsContigentOrder((OrderType) orderTypeList.get(orderTypeIndex))) {
                        // For contingent main orders the take-profit hint is measured from the
                        // typed price.
                        suggestion.setOverOrderPrice(true);
                        suggestion.setOrderPrice(NumberHelper.TryParseStringToDouble(priceText.getText().toString()));
                    }
                    suggestion.setMode(TradingModeEx.Toggle(defaultTradingMode));
                    suggestion.setOrderType(OrderType.Limit);
                    GetContigentPriceSuggestion(suggestion);
                    DisplaySuggesstion(suggestion, takeprofitsuggestion, takeProfitText);
                } else {
                    takeprofitsuggestion.setText("");
                }

                // Same for stop loss, using a stop rule on the opposite side.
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
                // No order could be built, for example with no account: any open confirmation is
                // closed and the screen goes back.
                if (orderConfirmation != null && orderConfirmation.isShowing()) {
                    orderConfirmation.dismiss();
                }
                MarketDepthChartActivity.this.onBackPressed();
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Live bars from ChartRealTimeUpdate replace chartBars and redraw the chart, except while the
     * history progress dialog is showing.
     */
    @Override
    public void realTimeChartUpdate(ArrayList<BarData> barDatas) {
        if (progress == null || (progress != null && !progress.isShowing())) {
            chartBars.clear();
            if (barDatas != null) {
                for (BarData data : barDatas) {
                    chartBars.add(data);
                }
                LoadHistoricData(barDatas);
            }
        }
    }

    /**
     * Wraps the base context with the app's chosen locale before anything else uses it.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void PriceUpdate(String symbolId, Date time, double value, long size) {

    }

    @Override
    public void BarUpdate(String symbolId, Periodicity periodicity, int barIndex, BarData bar, boolean completed) {

    }

    /**
     * The activity itself serves as the data subscriber.
     */
    @Override
    public IDataSubscriber getSubscriber() {
        return MarketDepthChartActivity.this;
    }
}
