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

/**
 * Screen that pairs a stock chart with the market depth book for one symbol. It takes chart data,
 * click and real-time chart update callbacks through the interfaces it implements.
 */
public class MarketDepthChartActivity extends StockChartActivity
   implements IChartItemDataSubscriber, View.OnClickListener, ChartRealTimeUpdate.IRealTimeChartUpdate {
//region ============Global Variable Declaration====================
    //region ====Binding Control Id============
    @BindView(R.id.img_chart_move_to_end)
    ImageView imgChartMoveToEnd;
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
    private NetworkChangeReceiver networkChangeReceiver;
    private IAccount CurrentAccount;
    Area priceArea;
    boolean isFirstFlag;
    private IntentFilter filter;
    private List<Object> orderQuantityList;
    private ArrayList<Object> deliveryModeList;
    private ArrayList<Object> orderTypeList;
    private ArrayList<Object> timeInForceArray;
    private ArrayList<IAccount> accountNumberList;
    private String[] orderTypeResource;
    private MarketDepthAdapter marketDepthAdapter;
    private ChartTypeAdapter chartTypeAdapter;
    /**
     * Static fields are shared by every instance of this activity and keep their values when the
     * activity is recreated in the same process. A change made by one screen is seen by the next.
     */
    private static Periodicity DefaultPeriod = Periodicity.Minutely;
    private LinearSeries line_Series;
    private UITimer mMarketDepthUITimer;
    private TextView txtDeliveryInstrumentTotalValue;
    /**
     * Starts empty rather than null, so loops over the bars can run before any history has
     * arrived.
     */
    private ArrayList<BarData> chartBars = new ArrayList<>();
    private ISymbol[] isymbolForSymbolChange;
    double density;
    float chatValue;
    private Dialog orderConfirmation;
    private Dialog unableTOConnectConfirmation;
    private PendingOrder placedPendingOrder;
    private CommonEventsClass customLogout;
    IndicatorManager indicatorManager;
    String symbolValue;
    private ISymbol receivedSymbol;
    String receivedItemCode;
    private Date lastTimeStamp;
    AxisRange axisRange;
    float x1, x2;
    float y1, y2;
    CommunicatorAdapter communicatorAdapter;
    /**
     * Static, so an orientation value set by one instance is still seen after the activity is
     * recreated.
     */
    private static boolean isPortrait = false;
    EmaIndicator ema_Indicator;
    SmaIndicator sma_Indicator;
    BollingerBandsIndicator bb_Indicator;
    MacdIndicator macd_Indicator;
    RsiIndicator rsi_Indicator;
    TextView sma_Toggle_Text, ema_Toggle_Text, bb_Toggle_Text, macd_Toggle_Text, roc_Toggle_Text;
    TextView done_Text;
    EditText smaperiod, emaperiod, bbperiod, bbdeviation, macdsingleperiod, macdfastperiod, macdslowperiod, rocperiod;
    String sma_Period_Value = "20", ema_Period_Value = "20", bb_Period_Value = "20", bb_Deviation_value = "20", macd_FastPeriod_Value = "20", macds_LowPeriod_Value = "2", macd_SinglePeriod_Value = "20", roc_Period_Value = "12";
    int start = 0;
    int size;
    Line line;
    Toast fToast;
    /**
     * A single instance is kept for the life of the activity. Each history answer it receives
     * reaches ProcessChartResposne on the main thread through the handler.
     */
    InnerClass onCompletedAction = new InnerClass();
    private static int defaultBarSize = 1;
    private static int MAX_COUNT = 300;
    boolean macdtoggle_On = false;
    boolean roctoggle_On = false;
    boolean smatoggle_On = false;
    boolean ematoggle_On = false;
    boolean bbtoggle_On = false;
    boolean show_Prograss = true;
    boolean isChartMove = false;
    int totlaLandscapeCandle = 300;
    int totlaPortrateCandle = 250;
    double candle_Move_value = 200;
    boolean candle_Move = true;
    /**
     * HH gives a 24-hour clock, so 14:05 stays "14:05" rather than "02:05".
     */
    String chartTimeFormat = "HH:mm";
    /**
     * Produces a two-digit day and the short month name, for example "05 Mar". The month text
     * depends on the default locale.
     */
    String chartDateFormat = "dd MMM";
    //endregion
    //region ===================================Global Variable===============================
    private final Handler handlerMarketDepthTest = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only code 1 is handled. The market depth listener is the only sender shown, and it
            // always uses 1.
            if (msg.what == 1) {
                MarketDepthEventArgs mde = (MarketDepthEventArgs) msg.obj;
                // Events that carry no depth book are dropped before any view work.
                if (mde.getMarketDepth() == null)
                    return;
                // Depth events for other symbols are ignored. The item code is matched
                // case-insensitively, and if receivedItemCode is null nothing matches.
                if (mde.getItemCode().equalsIgnoreCase(receivedItemCode)) {
                    updateMarketDeptDetails(false, receivedItemCode);
                }

            }
        }
    };
    private MarketDepth[] marketDepthArray;
    ProgressDialog progress;
    private Dialog alertDialog;
    private StockSeries ohlc_Series;
    private Intent intents;
    private int BAR_COUNT = 300;
    private ChartType defaultChartType = ChartType.Bar;
    private IAccount[] iaccount;
    private SymbolSetting symbolSetting;
    private String folderName;
    boolean cosshair_Enable = true;
    boolean dialog_Show = false;
    Crosshair.ILabelFormatProvider s;
    Axis.ILabelFormatProvider bottomLfp;

    /**
     * This handler is also bound to the constructing thread's Looper, so chart history answers are
     * processed on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The cast holds only while every code 1 message on this handler carries a
                // HistoryRequestAnswer, as InnerClass's messages do.
                HistoryRequestAnswer history = (HistoryRequestAnswer) msg.obj;
                ProcessChartResposne(history);
            }
        }
    };
    /**
     * Runs on whatever thread raises the depth event. It only wraps the event in a message so the
     * views are updated by the handler.
     */
    private GenericEventListener MarketDepthListener = new GenericEventListener() {
        @Override
        public void eventTriggered(
            Object sender, Event event) {
            MarketDepthEventArgs marketDepthEventArgs = (MarketDepthEventArgs) event;

            // obtainMessage takes a pooled Message that already targets this handler, so
            // sendMessage needs no extra target.
            Message msg = handlerMarketDepthTest.obtainMessage();
            msg.obj = marketDepthEventArgs;
            msg.what = 1;
            handlerMarketDepthTest.sendMessage(msg);
        }
    };
    /**
     * Session changes, price updates, task replies and symbol changes all go to handlerTest as
     * codes 8, 7, 6 and 5. These codes must stay equal to the cases that handler checks, or the
     * events are silently lost.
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
        @Override
        public void eventTriggered(
            Object sender, Event event) {
            Log.i("WatchList", "SymbolChangedListener");
            EventArgs eventArgs = (EventArgs) event;
            // Only the code 5 is sent here. The event object is not attached, so the receiver
            // cannot learn which symbol changed from the message.
            Message msg = handlerTest.obtainMessage();
            msg.what = 5;
            handlerTest.sendMessage(msg);
        }
    };

    private ChartRealTimeUpdate chartRealTimeUpdate;
    private long mLastClickTime = 0;
    private TradingMode defaultTradingMode = TradingMode.B;
    /**
     * SimpleDateFormat keeps internal state while formatting, so one instance must not be used
     * from several threads at once.
     */
    SimpleDateFormat currentFormat;

    private String TAG = MarketDepthChartActivity.class.getSimpleName();
    private int orderTypePosition = 0;
    private int accountArrayIndex = 0;
    private int orderQuantityIndex = 0;
    private int deliveryModeIndex = 0;
    private int orderTypeIndex = 0;
    private int timeInForceIndex = 0;
    private double quantityValue = 0.0;
    /**
     * Starts as NaN rather than 0.0. NaN is unequal to every value, itself included, so any test
     * for "not set" must use Double.isNaN.
     */
    private double deviationValue = Double.NaN;
    private double takeProfitValue = 0.0;
    private double stopLossValue = 0.0;
    private double priceValue = 0.0;
    public boolean isActive = false;
    int timeIntravel = 20000;
    /**
     * These are boxed Long values. Arithmetic unboxes them, but == between two Long objects
     * compares references and is only reliable for small cached values, so compare them with
     * equals or after unboxing.
     */
    Long currentClickTime = 0l, startTime = 0l, endTime = 0l, previousUpTime = 0l, consecutiveTwoClickTime = 0l, timeBetweenTwoClick = 0l;
    Long previousClickTime = (long) 0;
    Long upCounter = 0l;
    /**
     * Fixed at 400. It is final, so it cannot be changed at run time.
     */
    final Long doubleClickTimeDiffrence = (long) 400;


    boolean weekly_enable = false;

    String text = "";
    int min_zoom_value = 8;

    /**
     * Forwards a history request answer to the UI thread handler.
     */
    public class InnerClass implements Action<HistoryRequestAnswer> {
        @Override
        public void OnAction(final HistoryRequestAnswer historyRequestAnswer) {
            // The message is posted because OnAction may be called on a thread other than the main
            // one.
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = historyRequestAnswer;
            handler.sendMessage(msg);
        }
    }

//endregion
//endregion

}
