/*
 * Drives the binary option trading screen: a price chart with indicators, account, instrument and
 * contract pickers, an amount field with call and put buttons, and sliding panels of open and
 * closed positions. Adapter events are reposted by message code to handleEventMessage, and chart
 * history answers reach ProcessChartResposne through InnerClass and handler. Picking an account
 * fills the instruments; picking an instrument fills the contracts, sets the chart symbol and
 * requests trader choice; picking a contract starts its expiry countdown. Orders pass
 * TryPlaceBinaryOptionOrder's checks, then a confirmation dialog, then PlaceBinaryOrder. Static
 * period, bar size and bar count fields are reset in onDestroy.
 */
package com.brilaria.binaryoptiontrader;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import fenroNix.Adapters.Communicator.CommunicatorAdapter;
import fenroNix.Adapters.Tasks.AmpTaskEventArgs;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.BinaryOptions.AccountBinaryOptionOrderEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionContract;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractStatusEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiredOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrument;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderStatusChangedEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradersChoiceEventArgs;
import fenroNix.Trading.Chart.Action;
import fenroNix.Trading.Chart.BarData;
import fenroNix.Trading.Chart.ChartType;
import fenroNix.Trading.Chart.ChartUpdateMode;
import fenroNix.Trading.Chart.HistoryRequestAnswer;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Chart.Periodicity;
import fenroNix.Trading.ComponentModel.UITimer;
import fenroNix.Trading.Data.PriceUpdateEventArgs;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Errors.GenericResponseEventArgs;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.SymbolSetting;

import butterknife.BindView;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.brilaria.adapters.ChartTypeAdapter;
import com.brilaria.boadapter.BOContractsAdapter;
import com.brilaria.boadapter.BOExpandableExpiredOrderAdapter;
import com.brilaria.boadapter.BOExpandableOrderAdapter;
import com.brilaria.boadapter.BONavigationDrawerAdapter;
import com.brilaria.chartfeature.ChartRealTimeUpdate;
import com.brilaria.commonevents.CommonEventsClass;
import com.brilaria.networkcheck.NetworkChangeReceiver;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.DecimalDigitsInputFilter;
import com.brilaria.utils.OverlayInstructions;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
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

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.brilaria.adapters.TimeIntervalAdapter;
import com.brilaria.boadapter.BOAccountAdapter;
import com.brilaria.boadapter.BOInstrumentAdapter;
import com.brilaria.chartfeature.ChartOptions;
import com.brilaria.networkcheck.NetworkCheckUtil;
import com.brilaria.priceformat.PriceFormat;
import com.brilaria.traderclient.AccountStatementActivity;
import com.brilaria.traderclient.AccountsActivity;
import com.brilaria.traderclient.ChatQueueActivity;
import com.brilaria.traderclient.LoginActivity;
import com.brilaria.traderclient.MessageActivity;
import com.brilaria.traderclient.NewsActivity;
import com.brilaria.traderclient.SettingsActivity;
import com.brilaria.traderclient.WatchListActivity;
import com.brilaria.utils.ApplicationConstants;
import com.brilaria.utils.LocaleHelper;
import com.brilaria.utils.ResourceConstant;
import com.brilaria.utils.UtilityClass;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Amp.Trade.AvailableOrderType;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractStatus;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiryPriceSource;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderGenerator;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderStatus;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradersChoice;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradingMode;
import fenroNix.Trading.Chart.ChartHistory;
import fenroNix.Trading.Chart.IDataSubscriber;
import fenroNix.Trading.Data.IPriceUpdate;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.PriceTrend;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Helpers.SymbolHelper;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Utils.DateHelper;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.NumberHelper;
import fenroNix.Utils.StringHelper;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.stockchart.StockChartView;
import org.stockchart.core.Plot;
import org.stockchart.core.Theme;
import org.stockchart.points.AbstractPoint;
import org.stockchart.points.StockPoint;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

@SuppressWarnings("deprecation")
public class BOTraderActivity extends StockChartActivity implements IChartItemDataSubscriber,
        CommonEventsClass.LoginResponseInterface,
        ChartRealTimeUpdate.IRealTimeChartUpdate,
        OnShowcaseEventListener , View.OnClickListener{

    private static final String TAG = BOTraderActivity.class.getSimpleName();

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.left_drawer)
    ListView mDrawerList;

    @BindView(R.id.content_frame)
    FrameLayout contentFrame;

    @BindView(R.id.headerlayout)
    FrameLayout header_Layout;

    private ChartTypeAdapter chartTypeAdapter;

    @BindView(R.id.sp_chart_type)
    Spinner spChartType;

    @BindView(R.id.sp_time_interval)
    Spinner spTimeInterval;
    @BindView(R.id.spinner_symbols)
    Spinner spinnerSymbols;
    @BindView(R.id.spinner_contracts)
    Spinner spinnerContracts;

    @BindView(R.id.txt_current_price)
    TextView txtCurrentPrice;

    @BindView(R.id.img_price_trend)
    ImageView imgPriceTreand;

    @BindView(R.id.txt_payout_percentage)
    TextView txtPayoutPercentage;

    @BindView(R.id.txt_payout_amount)
    TextView txtPayoutAmount;

    @BindView(R.id.txt_contract_name)
    TextView txtContractName;

    /**
     * Crosshair label provider built in minitueFormat and installed on the chart's crosshair
     * there; held in a field so the same instance stays attached.
     */
    Crosshair.ILabelFormatProvider s;
    /**
     * Global bottom-axis range created in initChart and enabled for the whole chart there.
     * candleArrangement rewrites it and the crosshair toggle switches its movability, so both need
     * initChart to have run first.
     */
    AxisRange axisRange;
    /**
     * Horizontal marker at the latest close on the right axis. addBarDataInChart removes the
     * previous instance from priceArea before adding a new one, so the area holds one such line at
     * a time.
     */
    Line line;
    @BindView(R.id.chart)
    LinearLayout chart_Area;

    /**
     * These dialog views are looked up again each time analysis_Dialog runs and stay null until
     * the dialog has opened once; the indicator add methods read the period fields.
     */
    TextView sma_Toggle_Text, ema_Toggle_Text, bb_Toggle_Text, macd_Toggle_Text, roc_Toggle_Text;
    EditText smaperiod, emaperiod, bbperiod, bbdeviation, macdfastperiod, macdsingleperiod, macdslowperiod, rocperiod;

    TextView done_Text;

    /**
     * Bar size in units of DefaultPeriod, e.g. 5 with Minutely means 5-minute bars. Static like
     * DefaultPeriod and updateMode, so the value outlives this activity instance; onDestroy puts
     * it back to 1.
     */
    private static int defaultBarSize = 1;
    /**
     * Chart periodicity sent with each history request and used when bars are built from ticks;
     * setInterval writes it, and the 15-minute case writes it directly.
     */
    private static Periodicity DefaultPeriod = Periodicity.Minutely;
    /**
     * Quote that feeds new chart prices; UpdateRealTimeChart derives it from the selected
     * instrument's expiry price source before reading each tick.
     */
    private static ChartUpdateMode updateMode = ChartUpdateMode.Last;

    /**
     * Backing list of the closed-position adapter; LoadBinaryOptionExpiredOrder clears and refills
     * it in place, because the adapter was built on this same list object.
     */
    private ArrayList<BinaryOptionExpiredOrder> expiryOrderList;

    /**
     * Backing list of the open-position adapter, refilled in place by LoadBinaryOrderActiveOrder
     * for the same reason; UpdateOrderListWithTimer starts only when it is not empty.
     */
    private ArrayList<BinaryOptionOrder> activeOrderList;

    @BindView(R.id.linear_trader_choice)
    LinearLayout linearTraderChoice;


    @BindView(R.id.progress_trader_choice)
    ProgressBar progressTraderChioce;

    @BindView(R.id.txt_trader_choice_call)
    TextView txtTraderChoiceCall;

    @BindView(R.id.txt_trader_choice_put)
    TextView txtTraderChoicePut;


    @BindView(R.id.expandable_list_open_position)
    ExpandableListView expandableOpenPosition;

    @BindView(R.id.expandable_list_closed_position)
    ExpandableListView expandableClosedPosition;

    @BindView(R.id.txtOrderSortByValue)
    TextView txtPositionSortBy;

    @BindView(R.id.txtExpiredOrderSortByValue)
    TextView txtExpiredPositionSortBy;

    @BindView(R.id.txt_open_position_count)
    TextView txtOpenPositionCount;

    @BindView(R.id.txt_closed_position_count)
    TextView txtClosedPositionCount;

    @BindView(R.id.txt_open_position_new_count)
    TextView txtNewOpenPositionCount;

    @BindView(R.id.txt_closed_position_new_count)
    TextView txtNewClosedPositionCount;

    @BindView(R.id.txt_empty_open_view)
    TextView txtEmptyActive;

    @BindView(R.id.txt_empty_closed_view)
    TextView txtEmptyExpiry;

    @BindView(R.id.txt_label_payout_in_content)
    TextView txtPayoutInContent;

    @BindView(R.id.txt_label_result_closed_position)
    TextView txtLabelResultInClosedPosition;

    @BindView(R.id.linear_open_position_holder)
    LinearLayout openPositionHolder;

    @BindView(R.id.linear_closed_position_holder)
    LinearLayout closedPositionHolder;

    @BindView(R.id.linear_layout_right_control_holder)
    LinearLayout rightContolHolder;

    /**
     * Session adapter taken from ApplicationConstants in onCreate; null when no session existed,
     * which isConnected treats as disconnected.
     */
    private CommunicatorAdapter communicatorAdapter;

    /**
     * Contract chosen in the contracts spinner; the payout label, price, lock-out display,
     * countdown and order validation all read it.
     */
    private BinaryOptionContract currentBOContract;

    /**
     * Amount increment for the plus and minus buttons and for the multiple check when placing an
     * order; updateSymbolSettings resets it to 1.0 and takes the symbol setting's step when one is
     * found.
     */
    private double orderQuantityStep = 1;

    @BindView(R.id.edit_amount)
    EditText editAmount;

    /**
     * Set once the selected contract has entered its lock-out interval so each countdown tick
     * redraws the contracts adapter; cleared whenever a contract is selected or reselected.
     */
    private boolean refreshContractAdapter = false;

    /**
     * Instruments offered to the current account, one per instrument id and sorted by code; a
     * non-empty list is also the condition for starting the first-launch tour.
     */
    private ArrayList<BinaryOptionInstrument> binaryOptionInstrumentList;

    /**
     * Accounts shown in the account spinner after filtering and sorting in
     * PopulateAvaiableAccounts.
     */
    private ArrayList<IAccount> accountNumberList;

    private DecimalDigitsInputFilter decimalDigitsInputFilter;

    /**
     * Repeating timer that re-binds the open-position rows while that panel is visible;
     * UpdateOrderListWithTimer replaces it and stopUpdateOrderListWithTimer halts it.
     */
    private UITimer mUITimerOrderUpdate;
    /**
     * Timer that refreshes the server clock label; started in onResume and stopped in onPause.
     */
    private UITimer timeUpdateUiTimer;

    /**
     * Symbol last applied to the chart; its format string drives the crosshair value text. While
     * null, crosshair values fall back to four decimals.
     */
    private Symbol receivedSymbol;

    /**
     * Bars currently charted, oldest first. History answers and realTimeChartUpdate replace its
     * contents, UpdateRealTimeChart extends it, and LoadHistoricData redraws from it.
     */
    private ArrayList<BarData> chartBars = new ArrayList<>();

    /**
     * Contracts shown in the contracts spinner. Each adapter is built on this same list, and
     * AddContract, RemoveContract and PopuplateExpiryCombo edit it in place.
     */
    ArrayList<BinaryOptionContract> listContrcat = new ArrayList<>();

    /**
     * Index of the first bar LoadHistoricData draws, so only the newest MAX_COUNT bars reach the
     * series.
     */
    int start = 0;

    private BONavigationDrawerAdapter drawerAdapter;
    private BOExpandableOrderAdapter expandablOpenOrderAdapter;
    private BOExpandableExpiredOrderAdapter expandableClosedOrderAdapter;
    BOContractsAdapter expiryTimeAdapter;

    /**
     * Login response and logout handling for this screen; registered in onCreate, removed in
     * onDestroy and handed to the logout dialog.
     */
    private CommonEventsClass customLogout;

    /**
     * Stored and returned through the subscriber accessors only.
     */
    private Date lastTimeStamp;

    /**
     * Progress dialog shown while contracts or chart history load; realTimeChartUpdate drops live
     * bars while it is showing.
     */
    ProgressDialog progress;

    /**
     * onDestroy assigns a new Handler here.
     */
    private Handler fHandler = new Handler();

    /**
     * The line series "sin" serves line and area charts, the stock series "price" serves bar and
     * candle charts; both always receive every bar so switching type needs no reload.
     */
    private LinearSeries line_Series;
    private StockSeries ohlc_Series;

    /**
     * Single chart area holding the active price series, the last-price line and the axes; created
     * in initChart.
     */
    Area priceArea;

    /**
     * Bottom-axis label provider from minitueFormat, which turns point indexes into times.
     */
    Axis.ILabelFormatProvider bottomLfp;

    SmaIndicator sma_Indicator;
    /**
     * Each indicator flag records whether that indicator is on, so reset_Analisis can rebuild it
     * after the series change and analysis_Dialog can paint its toggle.
     */
    boolean smatoggle_On = false;

    EmaIndicator ema_Indicator;
    boolean ematoggle_On = false;

    BollingerBandsIndicator bb_Indicator;
    boolean bbtoggle_On = false;

    MacdIndicator macd_Indicator;
    boolean macdtoggle_On = false;

    RsiIndicator rsi_Indicator;
    boolean roctoggle_On = false;

    boolean show_Prograss = true;

    IndicatorManager indicatorManager;
    /**
     * Set on the first drag over the chart, which also stops following the newest bar; the label
     * providers clear it when the index one past the last point gets labeled.
     */
    boolean isChartMove = false;
    /**
     * True while the crosshair is hidden and the bottom axis may scroll; false while the crosshair
     * is shown and touches report the values beneath them.
     */
    boolean cosshair_Enable = true;

    @BindView(R.id.spinner_accounts)
    Spinner spinnerAccounts;

    /**
     * Kept so the no-contracts message and the reconnect prompt are shown only when not already
     * showing.
     */
    private Dialog noContractsDialog;
    private Dialog unableTOConnectConfirmation;


    /**
     * Connectivity receiver and its filter, created once, registered on every resume and
     * unregistered on every pause.
     */
    private IntentFilter filter;
    private NetworkChangeReceiver networkChangeReceiver;

    @BindView(R.id.linear_call_up)
    LinearLayout linearCallUp;

    @BindView(R.id.linear_put_down)
    LinearLayout linearPutDown;


    @BindView(R.id.txt_label_payout)
    TextView txtLabelPayout;

    @BindView(R.id.txt_time_to_expire)
    TextView txtTimeToExpire;

    @BindView(R.id.txt_server_time)
    TextView txtServerTime;

    @BindView(R.id.chattype_text)
    TextView chattype_text;

    /**
     * Display density that chooses axis and font sizes; for example 3.0 lies past the 2.0 band and
     * gets a right axis of 200.
     */
    double density ;
    private Dialog dialogAnalysis;

    @BindView(R.id.toastdata)
    TextView txtCrosshairInfo;

    @BindView(R.id.toastlayout)
    LinearLayout toastlayout;

    /**
     * Dimming layer laid over the content during the first-launch tour; its id is how the tour and
     * the skip label find it.
     */
    RelativeLayout overlayRelative;
    /**
     * Reused formatter for axis and crosshair time labels; its pattern switches between time and
     * date by periodicity on each call.
     */
    SimpleDateFormat currentFormat;
    /**
     * Bar count from the last LoadHistoricData call; candleArrangement and the label providers
     * divide it by the visible length.
     */
    int size;
    /**
     * Bar count divided by visible length, e.g. 450 bars over a 200-bar view gives 2.25;
     * candleArrangement moves the view by this minus one.
     */
    float chatValue;
    /**
     * Item code of the charted symbol, sent with history requests; GetChartHistoryData requests
     * nothing while it is null.
     */
    String symbolValue;
    /**
     * Showcase view of the tour step currently built; the skip handler hides it.
     */
    ShowcaseView sv;
    Toast fToast;
    /**
     * Trading setting for the selected instrument and account group; refreshed by
     * updateSymbolSettings and looked up again at order time when still null.
     */
    private SymbolSetting symbolSetting;
    private BinaryOptionInstrument currentBinaryInstrument;
    private IAccount currentAccount;
    /**
     * Sort labels shared by the open and closed lists; the stored sort index picks one entry, so
     * stored indexes must stay within this array.
     */
    private String[] positionSortByArray;

    /**
     * Most bars drawn at once and largest zoom-out; LoadHistoricData lowers it for short histories
     * and onDestroy restores 300.
     */
    private static int MAX_COUNT = 300;
    private ChartRealTimeUpdate chartRealTimeUpdate;

    String receivedItemCode;

    @BindView(R.id.img_chart_crosshair)
    ImageView imgChartCrosshair;

    /**
     * Expiry countdown of the selected contract; cancelled before a new one starts and in
     * onDestroy.
     */
    CountDownTimer countDownTimer;

    /**
     * True only while the weekly interval is selected; the bottom-axis label provider then does
     * not resume following the newest bar.
     */
    boolean weekly_enable = false;


    /**
     * Receives the history answer from ChartHistory and posts it as message 1 to handler, so
     * ProcessChartResposne runs on the main thread where that handler was created.
     */
    public class InnerClass implements Action<HistoryRequestAnswer> {
        @Override
        public void OnAction(HistoryRequestAnswer obj) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    /**
     * Current history callback; GetChartHistoryData replaces it before every request.
     */
    InnerClass onCompletedAction = new InnerClass();


    /**
     * Visible candle count used when initChart sets up the axes; LoadHistoricData adjusts it by
     * history size.
     */
    int totlaLandscapeCandle = 300;
    int totlaPortrateCandle = 250;

    /**
     * Tap timing state kept by the chart touch listener: press and release times, the gap between
     * taps and the previous tap length.
     */
    long startTime = 0L;
    long upCounter = 0L;
    long timeBetweenTwoClick = 0L;
    long endTime = 0L;
    long currentClickTime = 0L;
    long consecutiveTwoClickTime = 0L;
    long previousClickTime = 0L;
    /**
     * Double-tap window in milliseconds, compared against two tap lengths plus the gap between
     * them.
     */
    long doubleClickTimeDiffrence = 400L;
    String text = "";
    int timeIntravel = 20000;
    /**
     * Number of bars asked for in each history request.
     */
    private int BAR_COUNT = 300;
    /**
     * Chart type restored from preferences in onCreate and saved whenever the chart type spinner
     * changes; it decides which series is drawn and which one indicators attach to.
     */
    private ChartType defaultChartType = ChartType.Area;
    /**
     * Smallest visible bar count when zooming in: 5 for histories under 100 bars, 8 otherwise.
     */
    int min_zoom_value = 8;
    /**
     * Label patterns: time of day for intraday periods, day and month for daily and weekly.
     */
    String chartTimeFormat = "HH:mm";
    String chartDateFormat = "dd MMM";
    /**
     * Even split shown in the trader choice widgets until the first answer for the instrument
     * arrives.
     */
    int defaultTraderChoice = 50;
    /**
     * Preferences file named by the login server details string; holds the last account,
     * instrument, contract and amount, chart type, sort choices and the tour flag.
     */
    private SharedPreferences sharedPreferences = null;
    /**
     * Tour steps keyed by instruction id; each shown step is removed so onShowcaseViewDidHide
     * moves to the next one.
     */
    HashMap<Integer, OverlayInstructions> overlayInstructions = new HashMap<>();
    String EMPTY = "";
    /**
     * Contract price seen on the previous refresh; UpdateCurrentPrice compares it with
     * currentPrice for the trend arrow.
     */
    private double previousPrice = 0.0;
    private double currentPrice = 0.0;


    /**
     * Indicator settings remembered between dialog openings; analysis_Dialog fills them into its
     * fields and the add methods read them back.
     */
    String sma_Period_Value = "20";
    String ema_Period_Value = "20";
    String bb_Period_Value = "20";
    String bb_Deviation_value = "20";


    String macd_FastPeriod_Value = "20";
    String macds_LowPeriod_Value = "2";
    String macd_SinglePeriod_Value = "20";
    String roc_Period_Value = "12";

    /*
     * Event listeners hand their arguments to handleEventMessage,
     * each with its own message code.
     * */

    private GenericEventListener binaryOptionContractStatusResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object o, Event event) {
            BinaryOptionContractStatusEventArgs args = (BinaryOptionContractStatusEventArgs) event;
            Message msg = handleEventMessage.obtainMessage();
            msg.what = 2;
            msg.obj = args;
            handleEventMessage.sendMessage(msg);
        }
    };

    public GenericEventListener taskCompleteListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object o, Event event) {
            AmpTaskEventArgs args = (AmpTaskEventArgs) event;
            Message msg = handleEventMessage.obtainMessage();
            msg.what = 3;
            msg.obj = args;
            handleEventMessage.sendMessage(msg);
        }
    };

    public GenericEventListener BinaryOrderStatusChangedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object o, Event event) {
            BinaryOptionOrderStatusChangedEventArgs args = (BinaryOptionOrderStatusChangedEventArgs) event;
            Message msg = handleEventMessage.obtainMessage();
            msg.what = 4;
            msg.obj = args;
            handleEventMessage.sendMessage(msg);
        }
    };

    public GenericEventListener BinaryOrderAddedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object o, Event event) {
            AccountBinaryOptionOrderEventArgs args = (AccountBinaryOptionOrderEventArgs) event;
            Message msg = handleEventMessage.obtainMessage();
            msg.what = 5;
            msg.obj = args;
            handleEventMessage.sendMessage(msg);
        }
    };

    public GenericEventListener BinaryOrderRemovedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object o, Event event) {
            AccountBinaryOptionOrderEventArgs args = (AccountBinaryOptionOrderEventArgs) event;
            Message msg = handleEventMessage.obtainMessage();
            msg.what = 6;
            msg.obj = args;
            handleEventMessage.sendMessage(msg);
        }
    };

    public GenericEventListener TraderChoiceReceivedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object o, Event event) {
            BinaryOptionTradersChoiceEventArgs args = (BinaryOptionTradersChoiceEventArgs) event;
            Message msg = handleEventMessage.obtainMessage();
            msg.what = 7;
            msg.obj = args;
            handleEventMessage.sendMessage(msg);
        }
    };

    private GenericEventListener priceUpdatedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object o, Event event) {
            PriceUpdateEventArgs args = (PriceUpdateEventArgs) event;
            Message msg = handleEventMessage.obtainMessage();
            msg.what = 8;
            msg.obj = args;
            handleEventMessage.sendMessage(msg);
        }
    };

    private GenericEventListener genericResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object o, Event event) {
            GenericResponseEventArgs args = (GenericResponseEventArgs) event;
            Message msg = handleEventMessage.obtainMessage();
            // Code 1 here is for handleEventMessage; InnerClass also uses 1, but posts to the
            // separate handler, so the two never meet.
            msg.what = 1;
            msg.obj = args;
            handleEventMessage.sendMessage(msg);
        }
    };

    /**
     * Runs on the main thread that created it, so every case may touch views. Each case casts
     * message.obj to the argument type its listener posted under that code.
     */
    private Handler handleEventMessage = new Handler() {
        @Override
        public void handleMessage(Message message) {
            Dialog alertDialog;
            switch (message.what) {
                case 1:
                    GenericResponseEventArgs genericResponseEventArgs = (GenericResponseEventArgs) message.obj;
                    // Only responses tagged with a BinaryOptionOrder and carrying a message id
                    // produce an alert with the localized text; any other response returns without
                    // doing anything.
                    if (genericResponseEventArgs.getTag() != null && genericResponseEventArgs.getTag() instanceof BinaryOptionOrder && genericResponseEventArgs.getId() != null) {
                        String LocalizedString = AppLocalizer.getDefault().GetString(genericResponseEventArgs.getId());
                        alertDialog = UtilityClass.showMessageAlertDialog(BOTraderActivity.this, BOTraderActivity.this.getResources().getString(R.string.R134), LocalizedString, true);
                        if (alertDialog != null && !alertDialog.isShowing()) {
                            alertDialog.show();
                        }
                        break;
                    } else {
                        return;
                    }
                case 2:
                    BinaryOptionContractStatusEventArgs boContractStatusEventArgs = (BinaryOptionContractStatusEventArgs) message.obj;

                    // Active contracts join the contracts spinner and expired ones leave it; other
                    // statuses are only logged.
                    switch (boContractStatusEventArgs.getBinaryOptionContract().getStatus()) {
                        case Active:
                            AddContract(boContractStatusEventArgs.getBinaryOptionContract());
                            break;
                        case Expired:
                            RemoveContract(boContractStatusEventArgs.getBinaryOptionContract());
                            break;
                    }
                    Log.i("Check", boContractStatusEventArgs.getBinaryOptionContract() + "");
                    break;

                case 3:
                    AmpTaskEventArgs ampTaskEventArgs = (AmpTaskEventArgs) message.obj;
                    // Contract loading finished: the progress dialog from onResume closes and the
                    // pickers fill. With a known account group, the instruments are rebuilt;
                    // otherwise the account spinner is filled first and its selection rebuilds the
                    // instruments.
                    if (ampTaskEventArgs.getTaskId() == AmpTaskId.GetAllBinaryOptionContracts) {
                        dismissProgressDialog();
                        Log.i("DSDS", "Handler");
                        Log.i("DSDS", "Handler with response");
                        if (currentAccount != null && currentAccount.getGroup() != null) {
                            PopulateAvaiableSymbols();
                        } else {
                            PopulateAvaiableAccounts();
                        }
                    } else if (ampTaskEventArgs.getTaskId() == AmpTaskId.GetAllBinaryOptionOrders) {
                        // Order lists reload only when the request did not fail and returned a
                        // response.
                        if (!ampTaskEventArgs.getRequest().getFailed()) {
                            if (ampTaskEventArgs.getRequest().getCurrentResponse() != null) {
                                LoadBinaryOrderActiveOrder();
                            }
                        }
                    } else if (ampTaskEventArgs.getTaskId() == AmpTaskId.GetAllBinaryOptionExpiredOrders) {
                        if (!ampTaskEventArgs.getRequest().getFailed()) {
                            if (ampTaskEventArgs.getRequest().getCurrentResponse() != null) {
                                LoadBinaryOptionExpiredOrder();
                            }
                        }
                    }
                    break;

                case 4:
                    BinaryOptionOrderStatusChangedEventArgs boOrderEventArgs = (BinaryOptionOrderStatusChangedEventArgs) message.obj;

                    if (boOrderEventArgs.getBinaryOptionOrder() != null) {

                        BinaryOptionOrder binaryOptionOrder = boOrderEventArgs.getBinaryOptionOrder();

                        if (binaryOptionOrder != null) {
                            // A newly active order is counted as new for the open panel and
                            // confirmed in a dialog; an expired one is counted for the closed
                            // panel, removed from the open count and announced in a notification.
                            if (binaryOptionOrder.getStatus() == BinaryOptionOrderStatus.Active) {
                                CommonEventsClass.newOptionOrderMap.put(binaryOptionOrder.getBOOrderId(), binaryOptionOrder);
                                showBinaryOptionOrderConfirmation(binaryOptionOrder);
                            } else if (binaryOptionOrder.getStatus() == BinaryOptionOrderStatus.Expired) {
                                CommonEventsClass.newOptionExpiredOrderMap.put(binaryOptionOrder.getBOOrderId(), binaryOptionOrder);

                                if (CommonEventsClass.newOptionOrderMap.containsKey(binaryOptionOrder.getBOOrderId())) {
                                    CommonEventsClass.newOptionOrderMap.remove(Integer.valueOf(binaryOptionOrder.getBOOrderId()));
                                }
                                showBinaryOrderResultNotification(binaryOptionOrder);
                            }
                        }
                        // Both lists reload for any order status change, including statuses other
                        // than Active and Expired.
                        LoadBinaryOrderActiveOrder();
                        LoadBinaryOptionExpiredOrder();
                    }
                    break;

                case 5:
                    AccountBinaryOptionOrderEventArgs binaryOptionOrderEventArgs = (AccountBinaryOptionOrderEventArgs) message.obj;

                    // An order added to an account rebuilds the open list.
                    if (binaryOptionOrderEventArgs.getBoOrder() != null) {
                        LoadBinaryOrderActiveOrder();
                    }
                    break;

                case 6:
                    AccountBinaryOptionOrderEventArgs orderEventArgs = (AccountBinaryOptionOrderEventArgs) message.obj;
                    // An order removed from an account rebuilds the open list too.
                    if (orderEventArgs.getBoOrder() != null) {
                        LoadBinaryOrderActiveOrder();
                    }
                    break;

                case 7:
                    BinaryOptionTradersChoiceEventArgs tradersChoiceEventArgs = (BinaryOptionTradersChoiceEventArgs) message.obj;

                    if (tradersChoiceEventArgs != null) {
                        if (tradersChoiceEventArgs.getBOTradersChoice() != null) {
                            BinaryOptionTradersChoice traderChoice = tradersChoiceEventArgs.getBOTradersChoice();

                            if (currentBinaryInstrument != null) {
                                // Answers for other instruments are dropped, matched by symbol id.
                                if (traderChoice.getSymbol().getId() == currentBinaryInstrument.getSymbol().getId()) {
                                    Log.i("BinaryTraderChoice", "UpSidePercentage:" + traderChoice.getUpSidePercentage() + "/ DownsidePercentage:" + traderChoice.getDownSidePercentage());
                                    UpdateTraderChoice(traderChoice);
                                }
                            }
                        }
                    }
                    break;

                case 8:
                    PriceUpdateEventArgs priceUpdateEventArgs = (PriceUpdateEventArgs) message.obj;

                    // Ticks count only while connected, with an instrument selected and the tick's
                    // symbol id equal to that instrument's id. The price label takes the selected
                    // contract's price, and the tick goes to ChartRealTimeUpdate together with
                    // this activity and the current chart state.
                    if (communicatorAdapter != null && communicatorAdapter.getConnected() && currentBinaryInstrument != null) {
                        if (priceUpdateEventArgs.getSymbol().getId() == currentBinaryInstrument.getInstrumentId() && isConnected()) {
                            UpdateCurrentPrice();
                            chartRealTimeUpdate.UpdateRealTimeChart(BOTraderActivity.this, priceUpdateEventArgs.getPriceUpdate(), getInterval(), getBarSize(), getSymbol(), getBars(), currentBinaryInstrument, communicatorAdapter);
                        }
                    }
                    break;

            }
        }
    };

    /**
     * Handles history answers only; its message 1 is unrelated to code 1 in handleEventMessage.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            if (message.what == 1) {
                HistoryRequestAnswer answer = (HistoryRequestAnswer) message.obj;
                BOTraderActivity.this.ProcessChartResposne(answer);
            }

        }
    };

    /**
     * True while the chart follows the newest bar; a drag clears it, and the move-to-end button or
     * returning to the right edge sets it again.
     */
    boolean candle_Move = true;

    /**
     * Visible bar count, read back from the axis range whenever candleArrangement or a label
     * provider runs.
     */
    double candle_Move_value = 200;

    /**
     * Countdown shown inside the order confirmation dialog; cancelled when that dialog closes or a
     * new one opens.
     */
    CountDownTimer dialogCountDownTimer = null;

    /**
     * Right-hand panels: order controls, open positions and closed positions.
     */
    enum RightView {
        CONTROLS, OPENPOSTIONS, CLOSEDPOSITIONS
    }

    /**
     * Binds views and wires the drawer, pickers, amount field, chart touch and spinner listeners,
     * and registers for adapter events. The adapter comes from ApplicationConstants; without it a
     * reconnect prompt appears and no listeners are registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The chart theme is set before super.onCreate; read or parse failures are printed and
            // startup continues.
            Theme.setCurrentThemeFromResources(this, R.raw.dark);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_botrader);
        // Binding must come before initVariable and anything else that touches the annotated
        // views.
        ButterKnife.bind(this);
        // initVariable inserts the chart view into chart_Area and positions the crosshair readout.
        initVariable();
        View headerView = getLayoutInflater().inflate(R.layout.bo_nav_header_main, null);
        LinearLayout linearLayout = (LinearLayout) headerView.findViewById(R.id.linear_header);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(mDrawerList);
            }
        });
        // The header row added next shifts list positions by one, so drawer items are matched by
        // label text instead of position.
        drawerAdapter = new BONavigationDrawerAdapter(this, this.getResources().getStringArray(R.array.left_drawer));
        mDrawerList.addHeaderView(headerView);
        mDrawerList.setAdapter(drawerAdapter);

        mDrawerList.setOnItemClickListener(
                new ListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Items are compared with their localized labels, ignoring case; each
                        // opens one screen, and the logout item asks for confirmation first.
                        String item = (String) parent.getItemAtPosition(position);
                        if (item != null) {

                            if (item.equalsIgnoreCase(getString(R.string.R84))) {
                                Intent i = new Intent(BOTraderActivity.this, AccountsActivity.class);
                                BOTraderActivity.this.startActivity(i);
                            } else if (item.equalsIgnoreCase(getString(R.string.R263))) {
                                Intent i = new Intent(BOTraderActivity.this, AccountStatementActivity.class);
                                BOTraderActivity.this.startActivity(i);
                            } else if (item.equalsIgnoreCase(getString(R.string.R101))) {
                                Intent i = new Intent(BOTraderActivity.this, NewsActivity.class);
                                BOTraderActivity.this.startActivity(i);
                            } else if (item.equalsIgnoreCase(getString(R.string.R90))) {
                                Intent i = new Intent(BOTraderActivity.this, ChatQueueActivity.class);
                                BOTraderActivity.this.startActivity(i);
                            } else if (item.equalsIgnoreCase(getString(R.string.R157))) {
                                Intent i = new Intent(BOTraderActivity.this, MessageActivity.class);
                                BOTraderActivity.this.startActivity(i);
                            }else if (item.equalsIgnoreCase(getString(R.string.R108))) {
                                Intent i = new Intent(BOTraderActivity.this, SettingsActivity.class);
                                BOTraderActivity.this.startActivity(i);
                            } else if (item.equalsIgnoreCase(getString(R.string.R38))) {
                                ShowLogoutDialog();
                            }

                        }
                    }
                }
        );
        if (ApplicationConstants.getCurrent() != null && ApplicationConstants.getCurrent().getAdapter() != null) {
            communicatorAdapter = ApplicationConstants.getCurrent().getAdapter();
            // Registers login response handling for this screen; onDestroy removes it.
            customLogout = new CommonEventsClass(this, communicatorAdapter);
            customLogout.addListener();
            // The unread counters came with the connection, before this screen listened.
            communicatorAdapter.getChatClient().RequestStatusInfo();
            // Listens to order, contract, trader choice and price updates
            communicatorAdapter.removeBoOrderAdded(BinaryOrderAddedListener, CommunicatorAdapter.BoOrderAdded);
            // Each listener is removed before it is added, and onDestroy removes all eight again.
            communicatorAdapter.addBoOrderAdded(BinaryOrderAddedListener, CommunicatorAdapter.BoOrderAdded);
            communicatorAdapter.removeBOOrderRemoved(BinaryOrderRemovedListener, CommunicatorAdapter.BOOrderRemoved);
            communicatorAdapter.addBOOrderRemoved(BinaryOrderRemovedListener, CommunicatorAdapter.BOOrderRemoved);
            communicatorAdapter.removeBinaryOptionOrderResponse(genericResponseListener, CommunicatorAdapter.BinaryOptionOrderResponse);
            communicatorAdapter.addBinaryOptionOrderResponse(genericResponseListener, CommunicatorAdapter.BinaryOptionOrderResponse);
            communicatorAdapter.removeBinaryOptionContractStatusChanged(binaryOptionContractStatusResponseListener, CommunicatorAdapter.BinaryOptionContractStatusChanged);
            communicatorAdapter.addBinaryOptionContractStatusChanged(binaryOptionContractStatusResponseListener, CommunicatorAdapter.BinaryOptionContractStatusChanged);
            communicatorAdapter.removeOrderStatusChanged(BinaryOrderStatusChangedListener,CommunicatorAdapter.BinaryOptionOrderStatusChanged);
            communicatorAdapter.addOrderStatusChanged(BinaryOrderStatusChangedListener,CommunicatorAdapter.BinaryOptionOrderStatusChanged);
            communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
            communicatorAdapter.addTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
            communicatorAdapter.removeTraderChoiceRecieved(TraderChoiceReceivedListener, CommunicatorAdapter.TraderChoiceRecieved);
            communicatorAdapter.addTraderChoiceRecieved(TraderChoiceReceivedListener, CommunicatorAdapter.TraderChoiceRecieved);
            communicatorAdapter.removePriceUpdated(priceUpdatedListener,CommunicatorAdapter.PriceUpdated);
            communicatorAdapter.addPriceUpdated(priceUpdatedListener,CommunicatorAdapter.PriceUpdated);
        } else {
            // Without an adapter there is no session to trade on; the user is asked to log in
            // again.
            unableTOConnectConfirmation = UtilityClass.showUnableTOConnect(this, ResourceConstant.CONNECTION_FAILED, ResourceConstant.UNABLE_TO_CONNECT_RELOGIN);
            if (unableTOConnectConfirmation != null && !unableTOConnectConfirmation.isShowing())
                unableTOConnectConfirmation.show();
        }

        Intent intent = getIntent();
        // Launched from a notification: that notification is cancelled and an optional action link
        // is read for later use.
        if (intent != null && intent.hasExtra("Notification")) {
            String actionName = null;
            String actionURL = null;
            if (intent.hasExtra("action_name")) {
                actionName = intent.getExtras().getString("action_name");
                actionURL = intent.getExtras().getString("action_url");
            }
            if (intent.hasExtra("NotificationId")) {
                UtilityClass.cancelNotification(this, intent.getIntExtra("NotificationId", 0));
            }

            // With no live connection, login starts on a cleared task with any action link passed
            // along, and this process ends.
            if (communicatorAdapter == null || (communicatorAdapter != null && !communicatorAdapter.getConnected())) {
                Intent launchNextActivity;
                launchNextActivity = new Intent(this, LoginActivity.class);
                launchNextActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                if (actionName != null && actionURL != null) {
                    launchNextActivity.putExtra("action_name", actionName);
                    launchNextActivity.putExtra("action_url", actionURL);
                }
                startActivity(launchNextActivity);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                // Connected: the Option extra opens the closed positions panel and an action link
                // opens in the browser.
                if (intent != null && intent.hasExtra("Option")) {
                    showRightView(RightView.CLOSEDPOSITIONS);
                }

                if (actionName != null && actionURL != null) {
                    UtilityClass.openInBrowser(this, actionURL);
                }
            }
        }

        if (sharedPreferences == null) {
            sharedPreferences = getSharedPreferences(getResources().getString(R.string.login_server_details), Context.MODE_PRIVATE);
        }
        // Stored chart type value, Area when none is stored.
        int index = sharedPreferences.getInt(getResources().getString(R.string.chart_type), ChartType.Area.getValue());
        defaultChartType = EnumHelper.GetEnum(index, ChartType.class);

        // Resource flags choose column labels: result or order id in closed positions, payout or
        // profit and loss in both payout labels.
        if (getResources().getBoolean(R.bool.show_result_instead_of_orderid)) {
            txtLabelResultInClosedPosition.setText(R.string.R621);
        } else {
            txtLabelResultInClosedPosition.setText(R.string.R28);
        }
        if (getResources().getBoolean(R.bool.show_Payout_instead_of_ProfitLoss)) {
            txtLabelPayout.setText(R.string.R602);
            txtPayoutInContent.setText(R.string.R602);
        } else {
            txtLabelPayout.setText(R.string.R168);
            txtPayoutInContent.setText(R.string.R168);
        }
        // Both sides start at defaultTraderChoice, 50 each, until UpdateTraderChoice receives real
        // figures.
        txtTraderChoicePut.setText(formatTraderChoiceValue(defaultTraderChoice));
        txtTraderChoiceCall.setText(formatTraderChoiceValue(defaultTraderChoice));
        progressTraderChioce.setProgress(defaultTraderChoice);


        activeOrderList = new ArrayList<>();
        expiryOrderList = new ArrayList<>();
        // Setup closed order list
        expandableClosedOrderAdapter = new BOExpandableExpiredOrderAdapter(this, expandableClosedPosition, expiryOrderList);
        expandableClosedPosition.setGroupIndicator(null);
        expandableClosedPosition.setAdapter(expandableClosedOrderAdapter);
        expandableClosedPosition.setEmptyView(txtEmptyExpiry);
        //Setup open order list

        expandablOpenOrderAdapter = new BOExpandableOrderAdapter(this, expandableOpenPosition, activeOrderList);
        expandableOpenPosition.setGroupIndicator(null);
        expandableOpenPosition.setAdapter(expandablOpenOrderAdapter);
        expandableOpenPosition.setEmptyView(txtEmptyActive);

       // Stored sort indexes, 0 when none is stored, pick the labels shown above each position
       // list.
       int selectedSortByPOS= sharedPreferences.getInt(getString(R.string.positions_sort_by), 0);
       int selectedExpiredSortByPOS= sharedPreferences.getInt(getString(R.string.expired_positions_sort_by), 0);

        positionSortByArray=getResources().getStringArray(R.array.position_sortby);
        txtPositionSortBy.setText(positionSortByArray[selectedSortByPOS]);
        txtExpiredPositionSortBy.setText(positionSortByArray[selectedExpiredSortByPOS]);

        //Setup account change listener
        spinnerAccounts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Selecting an account stores its id, rebuilds the instrument spinner for that
                // account and refreshes the order step.
                currentAccount = (IAccount) parent.getItemAtPosition(position);
                BOTraderActivity.this.sharedPreferences.edit()
                        .putInt(BOTraderActivity.this.getResources().getString(R.string.last_selected_account_id),
                                currentAccount.getAccountId()).commit();
                PopulateAvaiableSymbols();
                updateSymbolSettings();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerSymbols.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting an instrument sets the amount, fills the contracts, points the chart
                // at the symbol and asks for trader choice.
                currentBinaryInstrument = (BinaryOptionInstrument) parent.getItemAtPosition(position);
                if (currentBinaryInstrument != null) {
                    Log.i(TAG, "Selecte new BO Instrucment" + currentBinaryInstrument.getInstrumentId());
                    String lastAmount = sharedPreferences.getString(getResources().getString(R.string.last_added_amount), null);
                    int lastSelectedInstrument = sharedPreferences.getInt(getResources().getString(R.string.last_selected_instrument_id), -1);

                    BOTraderActivity.this.sharedPreferences.edit()
                            .putInt(BOTraderActivity.this.getResources().getString(R.string.last_selected_instrument_id),
                                    currentBinaryInstrument.getInstrumentId()).commit();
                    // A stored amount is reused only for the same instrument as last time;
                    // otherwise the instrument's minimum order amount is used.
                    if (lastSelectedInstrument == -1 || lastSelectedInstrument != currentBinaryInstrument.getInstrumentId())
                        lastAmount = null;

                    if (lastAmount == null) {
                        // The format pads to 20 characters and appends a line separator, which
                        // trim removes; a minimum of 10 shows as 10.00.
                        editAmount.setText(StringHelper.FormatNumber("%20.2f%n", currentBinaryInstrument.getMinAmountPerOrder()).trim());
                        UpdateLastAmount(editAmount.getText().toString());
                    } else
                        editAmount.setText(lastAmount);
                    PopuplateExpiryCombo(currentBinaryInstrument);
                    updateSymbolSettings();
                    setSymbol(currentBinaryInstrument.getInstrumentCode());
                    RequestTraderChoice(currentBinaryInstrument);
                    chartModuleOptionsChange(ChartOptions.Symbol, currentBinaryInstrument.getSymbol());
                }
                else{
                    // No instrument: the amount shows 0.00 and the stored amount is cleared.
                    editAmount.setText(StringHelper.FormatNumber("%20.2f%n", (double)0).trim());
                    UpdateLastAmount(null);
                }
                editAmount.selectAll();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerContracts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a contract stores its id, clears the lock-out refresh flag and redraws
                // payout, price and countdown.
                currentBOContract = (BinaryOptionContract) parent.getItemAtPosition(position);
                BOTraderActivity.this.sharedPreferences.edit()
                        .putInt(BOTraderActivity.this.getResources().getString(R.string.last_selected_contract_id),
                                currentBOContract.getBOContractId()).commit();
                refreshContractAdapter = false;
                UpdateContractDetails();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The second setFilters call replaces this array, so the field ends with the general
        // filter and the decimal filter.
        InputFilter editTextFilter = UtilityClass.getInputFilter(this);
        editAmount.setFilters(new InputFilter[]{editTextFilter});
        decimalDigitsInputFilter =new DecimalDigitsInputFilter(20,2, editAmount);
        editAmount.setFilters(new InputFilter[]{editTextFilter, decimalDigitsInputFilter});
        editAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Each text change, typed or set in code, stores the amount and recomputes the
                // payout.
                UpdateLastAmount(editAmount.getText().toString());
                UpdatePayoutField();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Receives each live tick from message case 8.
        chartRealTimeUpdate = new ChartRealTimeUpdate();

        // Tracks tap timing and, while the crosshair is disabled, shows the values under the touch point
        getStockChartView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the masked action matters; pointer-down and other actions leave the timing
                // state unchanged.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // On press, the gap since the previous release is recorded once a first
                        // tap has completed.
                        startTime = System.currentTimeMillis();
                        if (upCounter != 0) {
                            timeBetweenTwoClick = startTime - endTime;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release, the press length is stored and added to the previous one.
                        endTime = System.currentTimeMillis();
                        currentClickTime = endTime - startTime;
                        consecutiveTwoClickTime = currentClickTime + previousClickTime;
                        if (upCounter == 0) {
                            upCounter++;
                            previousClickTime = currentClickTime;
                        } else {
                            previousClickTime = currentClickTime;
                            int iResult = (int) (consecutiveTwoClickTime + timeBetweenTwoClick - doubleClickTimeDiffrence);
                            if(iResult < 0)
                            {
                            }
                            else if(iResult == 0)
                            {

                            }
                            else{

                            }
                        }
                        break;
                    // The first drag stops following the newest bar until the view reaches the
                    // right edge again.
                    case MotionEvent.ACTION_MOVE: {
                        if(!isChartMove) {
                            isChartMove = true;
                            candle_Move=false;
                        }
                    }
                    break;
                }

                // With the crosshair shown, each touch hit-tests the chart and collects the values
                // of the points under it.
                if(!cosshair_Enable) {
                    getStockChartView().getCrosshair().setAuto(true);
                    getStockChartView().getCrosshair().getLabelFormatProvider();

                    getStockChartView().getCrosshair().getAppearance().getFont().setSize(16);
                    getStockChartView().getCrosshair().getAppearance().setAllColors(Color.YELLOW);
                    getStockChartView().getCrosshair().getAppearance().getFont().setColor(Color.WHITE);
                    StockChartView.HitTestInfo testInfo = getStockChartView().getHitTestInfo((int) event.getX(), (int) event.getY());

                    if (testInfo.element != null) {
                        if (testInfo.points != null) {
                            Iterator<java.util.Map.Entry<String, AbstractPoint>> iterator = testInfo.points.entrySet().iterator();
                            // Four labels, used in order across all point entries; values past the
                            // fourth index beyond the array, and that exception is printed and
                            // those values left out.
                            String[] prices = {
                                    BOTraderActivity.this.getResources().getString(R.string.R10987),
                                    BOTraderActivity.this.getResources().getString(R.string.R195),
                                    BOTraderActivity.this.getResources().getString(R.string.R196),
                                    BOTraderActivity.this.getResources().getString(R.string.R246)
                            };
                            int counter = 0;
                             text = "";
                            while (iterator.hasNext()) {
                                java.util.Map.Entry<String, AbstractPoint> areaPoint = iterator.next();
                                double[] value = areaPoint.getValue().getValues();
                                for (Double pointVal : value) {
                                    try {
                                        if (BOTraderActivity.this.receivedSymbol != null) {
                                            // With a symbol, values use its format string; without
                                            // one, four decimals.
                                            text =text+
                                                    (String.format(LanguageSetting.getAppLocale(),
                                                    "%-5s", prices[counter]) + ":" + StringHelper.FormatNumber(receivedSymbol.getFormatString(), pointVal)).trim()+"\n";
                                        } else {
                                            text = text+ prices[counter] + ":"
                                                    + StringHelper.FormatNumber("%10.4f", pointVal).trim()+"\n";
                                        }
                                        counter++;
                                    }
                                    catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                        }
                        if (fToast == null) {
                            fToast = Toast.makeText(BOTraderActivity.this, text, Toast.LENGTH_SHORT);
                        } else {
                            fToast.setText(text);
                        }
                        // The readout changes only when the collected text contains the first
                        // label, so a touch yielding no values keeps the previous readout.
                        if(text.contains(BOTraderActivity.this.getResources().getString(R.string.R10987))) {
                            txtCrosshairInfo.setText(text);
                        }
                    }
                }
                else{
                    getStockChartView().getCrosshair().getAppearance().setAllColors(Color.TRANSPARENT);
                }

                // Returning false leaves the touch to the chart view for its own scrolling and
                // zooming.
                return false;
            }
        });
        TimeIntervalAdapter timeIntervalAdapter = new TimeIntervalAdapter(this, getResources().getStringArray(R.array.chart_time_interval));
        spTimeInterval.setAdapter(timeIntervalAdapter);
        // Selects 1 minute and stores its position in the tag before the listener is attached.
        setDefaultTimeInterval();
        spTimeInterval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The tag holds the last applied position, set by setDefaultTimeInterval or here,
                // so re-selecting it does nothing; it must hold an Integer for this cast.
                if (((int) spTimeInterval.getTag()) == position) {
                    return;
                }
                spTimeInterval.setTag(position);
                chartModuleOptionsChange(ChartOptions.TimeInterval, parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        chartTypeAdapter = new ChartTypeAdapter(this, getResources().getStringArray(R.array.chart_type_array));
        spChartType.setAdapter(chartTypeAdapter);
        // Shows the restored chart type in the spinner before its listener is set.
        selectRequiredChartType(getDefaultChartTypeString(defaultChartType));
        spChartType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ImageView imgvSelectedType = (ImageView) view.findViewById(R.id.img_spinner_selected_image);
                String selectedChart = (String) parent.getItemAtPosition(position);

                // Labels map back to chart types by text; an unmatched label keeps the previous
                // type.
                if (selectedChart.equalsIgnoreCase(BOTraderActivity.this.getResources().getString(R.string.area_chart))) {
                    defaultChartType = ChartType.Area;
                } else if (selectedChart.equalsIgnoreCase(BOTraderActivity.this.getResources().getString(R.string.line_chart))) {
                    defaultChartType = ChartType.Line;
                } else if (selectedChart.equalsIgnoreCase(BOTraderActivity.this.getResources().getString(R.string.candle_chart))) {
                    defaultChartType = ChartType.CandleStick;
                } else if (selectedChart.equalsIgnoreCase(BOTraderActivity.this.getResources().getString(R.string.bar_chart))) {
                    defaultChartType = ChartType.Bar;
                }
                if(sharedPreferences!=null) {

                    sharedPreferences.edit()
                            .putInt(BOTraderActivity.this.getResources().getString(R.string.chart_type),
                                    defaultChartType.getValue()).commit();
                }
                setChartTypeIcon(imgvSelectedType, defaultChartType);
                // The chosen type is stored, its icon shown and the chart rebuilt through a new
                // history request.
                spChartType.setTag(position);
                chartModuleOptionsChange(ChartOptions.ChartType, defaultChartType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Six tour steps in order: instrument, contract, interval, amount, call and put, each
        // pointing at its view with a title and text.
        overlayInstructions.put(R.id.instrution1,new OverlayInstructions(spinnerSymbols,R.id.instrution1,getString(R.string.R20278),getString(R.string.R20279)));
        overlayInstructions.put(R.id.instrution2,new OverlayInstructions(spinnerContracts,R.id.instrution2,getString(R.string.R20280),getString(R.string.R20281)));
        overlayInstructions.put(R.id.instrution3,new OverlayInstructions(spTimeInterval,R.id.instrution3,getString(R.string.R20282),getString(R.string.R20283)));
        overlayInstructions.put(R.id.instrution4,new OverlayInstructions(editAmount,R.id.instrution4,getString(R.string.R20284),getString(R.string.R20285)));
        overlayInstructions.put(R.id.instrution5,new OverlayInstructions(linearCallUp,R.id.instrution5,getString(R.string.R11075),getString(R.string.R20287)));
        overlayInstructions.put(R.id.instrution6,new OverlayInstructions(linearPutDown,R.id.instrution6,getString(R.string.R11074),getString(R.string.R20289)));

    }

    /**
     * Resets the step to 1.0 first, so with no instrument, no account or no setting for the pair,
     * amounts move in whole units.
     */
    private void updateSymbolSettings() {
        orderQuantityStep = 1.0;
        if (currentBinaryInstrument == null || currentAccount == null)
            return;
        // The setting is looked up by the symbol's item code and the account's group id.
        symbolSetting = communicatorAdapter.GetSymbolSetting(currentBinaryInstrument.getSymbol().getItemCode(), currentAccount.getGroupId());
        if (symbolSetting != null) {
            orderQuantityStep = symbolSetting.getOrderQuantityStep();
        }
    }

    /**
     * Asks for the instrument's call and put split; the answer comes back as message 7.
     */
    private void RequestTraderChoice(BinaryOptionInstrument binaryOptionInstrument) {

        communicatorAdapter.RequestBinaryOptionTraderChoice(binaryOptionInstrument);

    }

    /**
     * Shows the split: 62 up and 38 down label the sides 62% and 38% and set the bar's progress to
     * 62.
     */
    private void UpdateTraderChoice(BinaryOptionTradersChoice traderChoice) {

        linearTraderChoice.setVisibility(View.VISIBLE);
        txtTraderChoiceCall.setText(formatTraderChoiceValue(traderChoice.getUpSidePercentage()));
        txtTraderChoicePut.setText(formatTraderChoiceValue(traderChoice.getDownSidePercentage()));
        progressTraderChioce.setProgress(traderChoice.getUpSidePercentage());
    }

    @Override
    public void onConfigurationChanged(final Configuration config) {

        super.onConfigurationChanged(config);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
    }

    /**
     * Re-registers the connectivity receiver and restarts the clock each time. When connected,
     * reloads accounts and both order lists, and shows progress until contract loading ends;
     * message case 3 closes it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("BOT", "onResume");
        if (networkChangeReceiver == null)
            networkChangeReceiver = new NetworkChangeReceiver();
        if (filter == null)
            filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, filter);
        StartUpdateServerTime();

        if (!isConnected() || NetworkCheckUtil.TYPE_NOT_CONNECTED == NetworkCheckUtil.getConnectivityStatus(this))
            return;

        PopulateAvaiableAccounts();

        LoadBinaryOrderActiveOrder();
        LoadBinaryOptionExpiredOrder();
        if (!communicatorAdapter.isGetAllBinaryContactsTaskCompleted())
            showProgressDialogWindow();

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("BOT", "onPause");
        // Mirrors onResume: the receiver registered there is released, the clock timer stops and
        // the open-list timer stops.
        if (networkChangeReceiver != null)
            unregisterReceiver(networkChangeReceiver);
        if (timeUpdateUiTimer != null)
            timeUpdateUiTimer.stopUpdates();

        stopUpdateOrderListWithTimer();

    }

    /**
     * Cancels the countdown, drops logout handling and all eight adapter listeners, then restores
     * the static chart state, so a new instance starts with 1-minute bars of size 1 and 300 bars.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null)
            countDownTimer.cancel();
        if (customLogout != null)
            customLogout.removeListener();
        if (communicatorAdapter != null) {
            communicatorAdapter.removeTaskComplete(taskCompleteListener, CommunicatorAdapter.TaskComplete);
            communicatorAdapter.removeBinaryOptionContractStatusChanged(binaryOptionContractStatusResponseListener, CommunicatorAdapter.BinaryOptionContractStatusChanged);
            communicatorAdapter.removeOrderStatusChanged(BinaryOrderStatusChangedListener, CommunicatorAdapter.BinaryOptionOrderStatusChanged);
            communicatorAdapter.removeTraderChoiceRecieved(TraderChoiceReceivedListener, CommunicatorAdapter.TraderChoiceRecieved);
            communicatorAdapter.removeBoOrderAdded(BinaryOrderAddedListener, CommunicatorAdapter.BoOrderAdded);
            communicatorAdapter.removeBOOrderRemoved(BinaryOrderRemovedListener, CommunicatorAdapter.BOOrderRemoved);
            communicatorAdapter.removeBinaryOptionOrderResponse(genericResponseListener, CommunicatorAdapter.BinaryOptionOrderResponse);
            communicatorAdapter.removePriceUpdated(priceUpdatedListener, CommunicatorAdapter.PriceUpdated);


        }

        fHandler = new Handler();
        chartBars = new ArrayList<>();
        MAX_COUNT= 300;
        DefaultPeriod= Periodicity.Minutely;
        BAR_COUNT = 300;
        defaultBarSize = 1;
        onCompletedAction =  new InnerClass();

        finish();

    }

    /**
     * Gaining focus is one of two triggers of the tour; PopulateAvaiableSymbols is the other.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
            showFirstTimeLauchHelp();
    }

    /**
     * Runs the tour at most once: the flag is stored before the first step shows, so an
     * interrupted tour does not return. It starts only when instruments exist.
     */
    private void showFirstTimeLauchHelp() {
        if (binaryOptionInstrumentList != null && binaryOptionInstrumentList.size() > 0) {
            if (!sharedPreferences.getBoolean(getString(R.string.first_time_launch_help), false)) {
                sharedPreferences.edit().putBoolean(getString(R.string.first_time_launch_help), true).commit();
                overlayRelative = new RelativeLayout(this);
                overlayRelative.setId(R.id.relative_overlay_layout);
                overlayRelative.setLayoutParams(new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                overlayRelative.setBackgroundColor(getResources().getColor(R.color.black_20));
                contentFrame.addView(overlayRelative);

                overlayRelative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // consumes clicks so the views beneath the overlay stay untouched
                    }
                });
                OverlayInstructions instruction1 = overlayInstructions.get(R.id.instrution1);

                AddShowCaseView(instruction1);
            }
        }
    }

    /**
     * Builds one tour step: a material showcase over the step's view, a custom end button bottom
     * right and an underlined skip label bottom left. Hiding the step calls onShowcaseViewDidHide,
     * which shows the next.
     */
    private void AddShowCaseView(OverlayInstructions instruction1) {

        RelativeLayout.LayoutParams buttonLayoutParameters2 = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        buttonLayoutParameters2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonLayoutParameters2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        float dip = getResources().getDisplayMetrics().density;

        // 12 dp in pixels, e.g. 24 at density 2.0; used as margin for both buttons.
        int margin = Float.valueOf(12 * dip).intValue();

        buttonLayoutParameters2.setMargins(margin, margin, margin, margin);

        ViewTarget center = new ViewTarget(instruction1.getAlignedView().getId(), BOTraderActivity.this);

        RelativeLayout.LayoutParams centerRP = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        Button ok = new Button(BOTraderActivity.this);
        ok.setText(R.string.R11081);
        ok.setLayoutParams(centerRP);
        ok.setBackgroundResource(R.drawable.bo_instruction_button);
        ok.setTextColor(getResources().getColor(R.color.white));
        ok.setAllCaps(true);
        ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bo_content_medium));
        // The last step, on the put button, gets its own button label.
        if (instruction1.getInstructionid() == R.id.instrution6)
            ok.setText(getString(R.string.R167));
        else
            ok.setText(getString(R.string.R10854));

        TextPaint textPaint = new TextPaint();
        textPaint.setUnderlineText(true);

        sv = new ShowcaseView.Builder(BOTraderActivity.this)
                .withMaterialShowcase()
                .setTarget(center)
                .setContentTitle(instruction1.getTitle())
                .setContentText(instruction1.getContent())
                .setContentTitlePaint(textPaint)
                .setStyle(R.style.CustomShowcaseTheme2)
                .setShowcaseEventListener(this)
                .replaceEndButton(ok)
                .hideOnTouchOutside()
                .build();


        if (instruction1.getInstructionid() == R.id.instrution6)
            sv.setButtonText(getString(R.string.R167));
        sv.setId(instruction1.getInstructionid());
        sv.setButtonPosition(buttonLayoutParameters2);


        TextView textView = new TextView(BOTraderActivity.this);
        SpannableString spanString = new SpannableString(getString(R.string.R11081));
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        textView.setPadding(20, 20, 20, 20);
        textView.setText(spanString);
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setAllCaps(true);
        textView.setLayoutParams(centerRP);

        textView.setBackgroundResource(R.drawable.material_showcase_button_bg);
        textView.setTextColor(getResources().getColor(R.color.bo_orange));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bo_content_large));
        // onClick recognises the skip label by this id.
        textView.setId(R.id.skip);
        RelativeLayout.LayoutParams buttonLayoutParameters = new RelativeLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT);
        buttonLayoutParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonLayoutParameters.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        buttonLayoutParameters.setMargins(margin, margin, margin, margin);

        textView.setOnClickListener(this);

        sv.addView(textView, buttonLayoutParameters);

    }

    /**
     * Replaces any running clock timer with one that shows the last server message time, with a
     * period argument of 100.
     */
    private void StartUpdateServerTime() {

        if (timeUpdateUiTimer != null) {
            timeUpdateUiTimer.stopUpdates();
            timeUpdateUiTimer = null;
        }
        timeUpdateUiTimer = new UITimer(new java.lang.Runnable() {

            public void run() {
                if (ApplicationConstants.getCurrent() != null) {
                    txtServerTime.setText(DateHelper.DateFormatter(ApplicationConstants.getCurrent().getServerMessageTime(), "MM-dd-yyyy HH:mm:ss"));

                }

            }
        }, 100);


        timeUpdateUiTimer.startUpdates();

    }

    /**
     * Back closes the drawer first, then returns from a position panel to the controls, and only
     * from the controls offers logout.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
            mDrawerLayout.closeDrawer(mDrawerList);
        } else if (openPositionHolder.getVisibility() == View.VISIBLE) {
            showRightView(RightView.CONTROLS);
        } else if (closedPositionHolder.getVisibility() == View.VISIBLE) {
            showRightView(RightView.CONTROLS);
        } else
            ShowLogoutDialog();
    }

    @OnClick(R.id.logo_drawer)
    public void LightMenu(View view) {
        if ((!mDrawerLayout.isDrawerOpen(mDrawerList))) {
            mDrawerLayout.openDrawer(mDrawerList);
        }
    }

    /**
     * Moves down to the previous step multiple. With step 1, 2.5 becomes 2.00 and 3.0 becomes
     * 2.00; a result below zero leaves the field as it was. An empty field becomes 0 and the
     * stored amount is cleared.
     */
    @OnClick(R.id.btn_minus)
    public void AmountDecrease(View v) {
        if (editAmount.getText().toString().trim().length() > 0) {
            double value = NumberHelper.TryParseStringToDouble(editAmount.getText().toString().trim());
            double newvalue = value - StepRemainder(value);
            // Already on a multiple, so a whole step is taken off.
            if (newvalue == value) {
                newvalue -= (orderQuantityStep);
            }
            if (newvalue >= 0) {
                editAmount.setText(StringHelper.FormatNumber("%20.2f%n", newvalue).trim());
                UpdateLastAmount(editAmount.getText().toString());
            }
        } else
            {
                editAmount.setText("0");
                UpdateLastAmount(null);
            }
        editAmount.selectAll();
    }

    /**
     * Adds a step, then rounds down to a multiple. With step 1, 2.5 becomes 3.00 and 3.0 becomes
     * 4.00; an empty field becomes 0.
     */
    @OnClick(R.id.btn_plus)
    public void AmountIncrease(View v) {
        if (editAmount.getText().toString().trim().length() > 0) {
            double value = NumberHelper.TryParseStringToDouble(editAmount.getText().toString().trim());
            double newvalue = value + (orderQuantityStep);
            newvalue = newvalue - StepRemainder(newvalue);
            if (newvalue >= 0) {
                editAmount.setText(StringHelper.FormatNumber("%20.2f%n", newvalue).trim());
                UpdateLastAmount(editAmount.getText().toString());
            }
        } else
            {
                editAmount.setText("0");
                UpdateLastAmount(null);
            }
        editAmount.selectAll();
    }

    /** The amount's remainder by the step, in decimals: a double's % gives 10 % 0.01 = 0.0099.... */
    private double StepRemainder(double value) {
        return java.math.BigDecimal.valueOf(value).remainder(java.math.BigDecimal.valueOf(orderQuantityStep)).doubleValue();
    }

    /**
     * A null value clears the stored amount, so the next instrument selection falls back to the
     * minimum amount.
     */
    private void UpdateLastAmount(String value) {
        sharedPreferences.edit().putString(BOTraderActivity.this.getResources().getString(R.string.last_added_amount), value).commit();
    }

    /**
     * Both buttons share one validation path; only the direction differs.
     */
    @OnClick(R.id.btn_call)
    public void CallUp(View view101) {
        TryPlaceBinaryOptionOrder(BinaryOptionTradingMode.Up);
    }

    @OnClick(R.id.btn_put)
    public void PutDown(View view102) {
        TryPlaceBinaryOptionOrder(BinaryOptionTradingMode.Down);
    }

    @OnClick(R.id.img_open_positions)
    public void OpenPositions(View v) {
        showRightView(RightView.OPENPOSTIONS);
    }

    @OnClick(R.id.img_closed_positions)
    public void ClosedPositions(View v) {
        showRightView(RightView.CLOSEDPOSITIONS);
    }

    @OnClick(R.id.img_open_positions_back)
    public void OpenPositionBack(View view) {
        showRightView(RightView.CONTROLS);
    }

    @OnClick(R.id.img_closed_positions_back)
    public void ClosedPositionBack(View view) {
        showRightView(RightView.CONTROLS);
    }

    /**
     * Turns following back on and moves the view to the newest bar.
     */
    @OnClick(R.id.img_chart_move)
    public void imgChartMoveToEnd(View view) {
        candle_Move = true;

        candleArrangement();

    }

    @OnClick(R.id.img_chart_analyze)
    public void ChartAnalysis(View view) {
        analysis_Dialog();
    }

    @OnClick(R.id.txt_position_sort_by)
    public void OnPositionSortBy(View view) {
        showPositionsSortByOption();
    }

    @OnClick(R.id.txt_expired_sort_by)
    public void OnExpiredSortBy(View view) {
        showExpiredPositionsSortByOption();
    }

    /**
     * Toggles the crosshair. Showing it locks the axis range so touches read values instead of
     * scrolling; hiding it restores scrolling.
     */
    @OnClick(R.id.img_chart_crosshair)
    public void imgChatAnalysis(View view) {
        if (cosshair_Enable == false) {
            txtCrosshairInfo.setVisibility(View.GONE);
            cosshair_Enable = true;
            getStockChartView().getCrosshair().setVisible(false);
            axisRange.setMovable(true);
            getStockChartView().invalidate();
            imgChartCrosshair.setImageDrawable(getResources().getDrawable(R.drawable.chart_crosshair));
        } else if (cosshair_Enable == true) {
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

    }

    private void ShowLogoutDialog() {
        UtilityClass.showLogoutDialog(BOTraderActivity.this, customLogout,
                getResources().getString(R.string.R11036), getResources().getString(R.string.R20209));
    }

    /**
     * Keeps accounts with binary option rights that are neither suspended nor closed, sorts them
     * by ascending id and reselects the stored account when it is still listed.
     */
    private void PopulateAvaiableAccounts() {
        IAccount[] accountNumbers = communicatorAdapter.getTradableAccounts();
        accountNumberList = new ArrayList<>();
        for (IAccount accountNumber : accountNumbers) {
            if (OrderHelper.HasOrderTypeRights(accountNumber, AvailableOrderType.BinaryOptions) && accountNumber.getTradingStatus() != AccountTradingStatus.Suspended && accountNumber.getTradingStatus() != AccountTradingStatus.Closed)
                accountNumberList.add(accountNumber);
        }
        Collections.sort(accountNumberList, new Comparator<IAccount>() {
            @Override
            public int compare(IAccount lhs, IAccount rhs) {
                return lhs.getAccountId() - rhs.getAccountId();
            }
        });
        int lastSelectedAccountId = sharedPreferences.getInt(BOTraderActivity.this.getResources().getString(R.string.last_selected_account_id), -1);
        spinnerAccounts.setAdapter(new BOAccountAdapter(BOTraderActivity.this, accountNumberList));
        if (lastSelectedAccountId != -1 && spinnerAccounts.getAdapter() != null) {
            for (int i = 0; i < spinnerAccounts.getAdapter().getCount(); i++) {
                if (((IAccount) spinnerAccounts.getAdapter().getItem(i)).getAccountId() == lastSelectedAccountId) {
                    spinnerAccounts.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Builds instruments from all active valid contracts whose symbol is in the current account's
     * group. When contract loading is done and nothing qualifies, call and put take their pressed
     * backgrounds and a no-contracts message shows while UtilityClass.checkNoContracts is false,
     * which showing it sets.
     */
    private void PopulateAvaiableSymbols() {
        BinaryOptionContract[] contracts = communicatorAdapter.GetAllActiveValidContracts();
        // Several contracts share an instrument; keying by instrument id keeps one entry each.
        HashMap<Integer, BinaryOptionInstrument> hashMap = new HashMap<>();

        if (contracts != null) {
            for (BinaryOptionContract contract : contracts) {
                if (currentAccount != null && currentAccount.getGroup() != null && currentAccount.getGroup().Contains(contract.getBinaryOptionInstrument().getSymbol().getId())) {
                    hashMap.put(contract.getBinaryOptionInstrument().getInstrumentId(), contract.getBinaryOptionInstrument());
                }
            }
        }

        binaryOptionInstrumentList = new ArrayList<BinaryOptionInstrument>(hashMap.values());
        Collections.sort(binaryOptionInstrumentList, new Comparator<BinaryOptionInstrument>() {
            @Override
            public int compare(BinaryOptionInstrument o1, BinaryOptionInstrument o2) {
                return o1.getInstrumentCode().compareTo(o2.getInstrumentCode());
            }
        });

        // Restores the stored instrument when the list still holds it.
        int id = sharedPreferences.getInt(getResources().getString(R.string.last_selected_instrument_id), -1);
        Log.i(TAG, "Last Selected Instrcument Id" + id);
        spinnerSymbols.setAdapter(new BOInstrumentAdapter(this, binaryOptionInstrumentList));
        if (id != -1) {
            if (spinnerSymbols.getAdapter() != null) {
                Log.i(TAG, "Last Selected Id and Adapter not null");
                for (int i = 0; i < spinnerSymbols.getAdapter().getCount(); i++) {

                    if (((BinaryOptionInstrument) spinnerSymbols.getAdapter().getItem(i)).getInstrumentId() == id) {
                        Log.i(TAG, "Last Selected Id and Binary Option Id Matched");
                        spinnerSymbols.setSelection(i);
                        break;
                    } else {
                        Log.i(TAG, "Not Macthed:Last Selected Id and Binary Option ");
                    }
                }
            }
        }
        //Show the first time launch help.
        showFirstTimeLauchHelp();
        if(communicatorAdapter.isGetAllBinaryContactsTaskCompleted() && binaryOptionInstrumentList.size() <= 0){
            linearPutDown.setBackgroundResource(R.drawable.bo_put_button_pressed);
            linearCallUp.setBackgroundResource(R.drawable.bo_call_button_pressed);
            if(!UtilityClass.checkNoContracts) {
                noContractsDialog = UtilityClass.showMessageAlertDialog(BOTraderActivity.this, getResources().getString(R.string.R134), getResources().getString(R.string.R20275), false);
                if (noContractsDialog != null && !noContractsDialog.isShowing()) {
                    UtilityClass.checkNoContracts = true;
                    noContractsDialog.show();
                }
            }
        }else{
            linearPutDown.setBackgroundResource(R.drawable.bo_put_button);
            linearCallUp.setBackgroundResource(R.drawable.bo_call_button);
        }
    }

    /**
     * Fills the contracts spinner with the instrument's active contracts that expire after the
     * server time, ordered by the stored choice: 1 by interval, 2 by payout percentage, anything
     * else by expiry time.
     */
    private void PopuplateExpiryCombo(BinaryOptionInstrument instrument) {

        ArrayList<BinaryOptionContract> sortedList = new ArrayList<>();

        if (instrument == null) {
            return;
        }
        for (BinaryOptionContract c : communicatorAdapter.GetBoContactsByInstrumentId(instrument.getSymbol().getId())) {
            // A contract expiring exactly at the current server time is left out.
            if (c.getStatus() == BinaryOptionContractStatus.Active && c.getExpiryTime().getTime() > ApplicationConstants.getCurrent().getServerMessageTime().getTime()) {
                sortedList.add(c);
            }
        }

        int sortBy = sharedPreferences.getInt(getString(R.string.contracts_sort_by), 0);

        if (sortBy == 1) {
            //Sort by Interval
            Collections.sort(sortedList, new Comparator<BinaryOptionContract>() {
                @Override
                public int compare(BinaryOptionContract o1, BinaryOptionContract o2) {
                    return (o1.getBinaryOptionInstrument().getInterval() - o2.getBinaryOptionInstrument().getInterval());
                }
            });
        } else if (sortBy == 2) {
            //Sort by Percentage
            Collections.sort(sortedList, new Comparator<BinaryOptionContract>() {
                @Override
                public int compare(BinaryOptionContract o1, BinaryOptionContract o2) {
                    return o1.getPayoutPercentage() - o2.getPayoutPercentage();
                }
            });
        } else {
            //Sort by Time
            Collections.sort(sortedList, new Comparator<BinaryOptionContract>() {
                @Override
                public int compare(BinaryOptionContract o1, BinaryOptionContract o2) {
                    return o1.getExpiryTime().compareTo(o2.getExpiryTime());
                }
            });
        }

        // The list object stays the same, since AddContract and RemoveContract keep editing it
        // after the adapter is rebuilt.
        listContrcat.clear();
        listContrcat.addAll(sortedList);
        UpdateContractExpiryCombo();
    }

    /**
     * A new adapter over listContrcat, then the stored contract is reselected.
     */
    private void UpdateContractExpiryCombo() {

        expiryTimeAdapter = new BOContractsAdapter(this, listContrcat);
        spinnerContracts.setAdapter(expiryTimeAdapter);
        SelectRecentContract();
    }

    /**
     * Selects the stored contract id when listed; otherwise the spinner keeps its position.
     */
    private void SelectRecentContract() {
        int id = sharedPreferences.getInt(getResources().getString(R.string.last_selected_contract_id), -1);
        if (id != -1) {
            if (spinnerContracts.getAdapter() != null) {
                for (int i = 0; i < spinnerContracts.getAdapter().getCount(); i++) {
                    if (((BinaryOptionContract) spinnerContracts.getAdapter().getItem(i)).getBOContractId() == id) {
                        spinnerContracts.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Shows the total return for the typed amount with two decimals.
     */
    private void UpdatePayoutField() {
        double amount = CalculatePayoutAmount(NumberHelper.TryParseStringToDouble(editAmount.getText().toString().trim()));
        txtPayoutAmount.setText(StringHelper.FormatNumber("%20.2f%n", amount).trim());
    }

    /**
     * Stake plus the contract's percentage of it: 100 at 80% gives 180. Without a selected
     * contract, or with a percentage of 0 or less, the result is the stake alone.
     */
    private double CalculatePayoutAmount(double amountToInvest) {
        double payoutAmount = 0d;
        if (spinnerContracts.getSelectedItem() != null) {
            double percentage = ((BinaryOptionContract) spinnerContracts.getSelectedItem()).getPayoutPercentage();

            if (percentage > 0) {
                payoutAmount = amountToInvest * (percentage / 100);
            }
        }
        return payoutAmount + amountToInvest;
    }

    /**
     * Handles a newly active contract. For the selected instrument's symbol, compared as the same
     * object, it is added once, the list re-sorted by expiry and the stored contract reselected.
     * With no instrument selected yet, the instrument spinner is rebuilt so its instrument can
     * appear.
     */
    public void AddContract(BinaryOptionContract contract) {
        try {
            if (currentBinaryInstrument != null) {
                if (contract.getBinaryOptionInstrument().getSymbol() == currentBinaryInstrument.getSymbol()) {

                    if (!listContrcat.contains(contract)) {
                        listContrcat.add(contract);
                        expiryTimeAdapter.add(contract);
                    }
                    // Sorted by expiry here whatever sort choice is stored.
                    Collections.sort(listContrcat, new Comparator<BinaryOptionContract>() {
                        @Override
                        public int compare(BinaryOptionContract o1, BinaryOptionContract o2) {
                            return o1.getExpiryTime().compareTo(o2.getExpiryTime());
                        }
                    });

                    if (expiryTimeAdapter == null) {
                        UpdateContractExpiryCombo();
                    } else {
                        expiryTimeAdapter.notifyDataSetChanged();
                        SelectRecentContract();

                        // Reselection may change the selected contract, so details and countdown
                        // follow the spinner.
                        if (spinnerContracts.getSelectedItem() != null) {
                            currentBOContract = (BinaryOptionContract) spinnerContracts.getSelectedItem();
                            refreshContractAdapter = false;
                            UpdateContractDetails();
                        }
                    }
                }
            } else {
                // Rebuilding needs the account's group to filter contracts.
                if (currentAccount != null && currentAccount.getGroup() != null) {
                    PopulateAvaiableSymbols();
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops an expired contract of the selected instrument's symbol from the list and adapter,
     * re-sorts by expiry and reselects the stored contract if it is still listed.
     */
    public void RemoveContract(BinaryOptionContract contract) {
        try {
            if (currentBinaryInstrument != null && contract.getBinaryOptionInstrument().getSymbol() == currentBinaryInstrument.getSymbol()) {
                listContrcat.remove(contract);
                expiryTimeAdapter.remove(contract);
                Collections.sort(listContrcat, new Comparator<BinaryOptionContract>() {
                    @Override
                    public int compare(BinaryOptionContract o1, BinaryOptionContract o2) {
                        return o1.getExpiryTime().compareTo(o2.getExpiryTime());
                    }
                });

                if (expiryTimeAdapter == null) {
                    UpdateContractExpiryCombo();
                } else {
                    expiryTimeAdapter.notifyDataSetChanged();
                    SelectRecentContract();
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    /**
     * Shows payout percentage, contract name, payout and price, then restarts the expiry
     * countdown, whose length is expiry minus server time, ticking with interval 100.
     */
    private void UpdateContractDetails() {
        if (currentBOContract != null) {
            txtPayoutPercentage.setText((int) currentBOContract.getPayoutPercentage() + "%");
            // Before API 17 a lock drawable left from an earlier contract is cleared.
            if(Build.VERSION.SDK_INT < 17){
                txtPayoutPercentage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            txtPayoutPercentage.setBackgroundResource(UtilityClass.getPayoutPercentageBackground(currentBOContract.getPayoutPercentage()));
            txtContractName.setText(currentBinaryInstrument.getInstrumentCode() + " " + currentBOContract.getContractNameWithExpiryTime());
            txtContractName.setVisibility(View.VISIBLE);
            UpdatePayoutField();
            UpdateCurrentPrice();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            final long diff = currentBOContract.getExpiryTime().getTime() - ApplicationConstants.getCurrent().getServerMessageTime().getTime();
            countDownTimer = new CountDownTimer(diff, 100) {
                public void onTick(long millisUntilFinished) {
                    txtTimeToExpire.setText(UtilityClass.GetOpenOrderExpiryTimeString(millisUntilFinished));
                    if (currentBOContract != null) {
                        final long diff = currentBOContract.getExpiryTime().getTime() - ApplicationConstants.getCurrent().getServerMessageTime().getTime();
                        // Lock-out is in seconds: 30 gives 30000 ms. Once the remaining time is at
                        // or below it, the percentage turns into a lock on the put background and
                        // the contracts adapter redraws on every tick.
                        long totalLockOutTime = currentBOContract.getLockOutInterval()*1000;
                        if(diff <= totalLockOutTime){
                            txtPayoutPercentage.setBackgroundResource(R.drawable.bo_put_button);
                            if(Build.VERSION.SDK_INT < 17){
                                txtPayoutPercentage.setText("");
                                txtPayoutPercentage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock_icon,
                                        0, 0,0);
                            }else{
                                // API 17 and up shows a text glyph; older versions show a lock
                                // drawable with empty text.
                                txtPayoutPercentage.setText("\uD83D\uDD12");
                            }
                            if(!refreshContractAdapter){
                                refreshContractAdapter = true;
                            }
                            if(refreshContractAdapter && expiryTimeAdapter != null) {
                                expiryTimeAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // The countdown stops itself when the connection drops.
                    if (!BOTraderActivity.this.isConnected()) {
                        cancel();
                    }
                }

                // At expiry the label shows the finished text.
                public void onFinish() {
                    txtTimeToExpire.setText(R.string.R606);

                }
            }.start();

        } else {
            txtContractName.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the selected contract's price with an arrow against the previous one: 1.1050 then
     * 1.1062 gives Increased, equal values give Equal.
     */
    private void UpdateCurrentPrice() {
        if (currentBOContract != null) {
            previousPrice = getCurrentPrice();
            setCurrentPrice(currentBOContract.getPrice());

            PriceTrend trend;
            if (previousPrice > getCurrentPrice()) {
                trend = PriceTrend.Decreased;
            } else if (previousPrice < getCurrentPrice()) {
                trend = PriceTrend.Increased;
            } else {
                trend = PriceTrend.Equal;
            }

            txtCurrentPrice.setText(currentBOContract.getFormattedPrice());
            imgPriceTreand.setImageResource(PriceFormat.getPriceTrendArrow(this, trend));
        }
    }

    /**
     * Builds chart bars from a tick: picks the price by update mode, then either extends the last
     * bar or starts a new one once the elapsed time fills a bar. Ticks for other item codes change
     * nothing.
     */
    private void UpdateRealTimeChart(IPriceUpdate updateRecv) {

        double NewPrice = 0;
        double BarPercent = 0;

        String itemCode = updateRecv.getItemCode();
        Date time = updateRecv.getTime();
        double lastVolume = updateRecv.getVolume();
        double bid = updateRecv.getBid();
        double ask = updateRecv.getAsk();
        String STPCode = updateRecv.getSTPCode();
        //Set the target price for chart bars using the update mode.

        if (currentBinaryInstrument != null) {
            // Update mode follows the instrument's expiry price source.
            updateMode = GetUpdateMode(currentBinaryInstrument.getBOExpiryPriceSource());
        }
        switch (updateMode) {
            case Last:
                NewPrice = updateRecv.getLast();
                break;

            case Bid:
                NewPrice = updateRecv.getBid();
                break;

            case Ask:
                NewPrice = updateRecv.getAsk();
                break;

            // Mid averages bid and ask, e.g. 1.1000 and 1.1004 give 1.1002 before tick correction;
            // without a known symbol the last price is used.
            case Mid:
                NewPrice = (bid + ask) / 2;
                Symbol symbol = communicatorAdapter.GetSymbol(itemCode);
                if (symbol != null) {
                    NewPrice = SymbolHelper.DoMidPriceTickCorrection(symbol, NewPrice);
                } else {
                    NewPrice = updateRecv.getLast();
                }
                break;

            default:
                NewPrice = updateRecv.getLast();
                break;
        }

        // Labeled block, so each guard can leave with break item_code.
        item_code:
        if (itemCode.equals(getSymbol()))  //ignore inappropriate messages
        {
            // Always update if we are using mini tick.
            if ((DefaultPeriod != Periodicity.MiniTick) && (NewPrice <= 0)) {
                // Except for mini ticks, a zero or negative price is dropped.
                break item_code;
            }

            if ((chartBars == null)) {
                break item_code;
            }

            BarData BarToCheckFrom;

            // BarPercent counts whole elapsed units since the last bar's date, divided by the bar
            // size; 1 or more starts a new bar.
            if (chartBars.size() > 0) {

                BarToCheckFrom = chartBars.get(chartBars.size() - 1);

                //Build the new price bar it this one is full.
                switch (DefaultPeriod) {
                    case Tick:
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(time.getTime() - BarToCheckFrom.getTradeDate().getTime());
                        // Tick: any update not older than the last bar starts a new bar.
                        BarPercent = (seconds >= 0 ? 1	: 0);
                        break;
                    case MiniTick:
                        //Force a Bar for the mini-tick.
                        BarPercent = 1;
                        break;
                    case Secondly:
                        long seconds1 = TimeUnit.MILLISECONDS.toSeconds(time.getTime() - BarToCheckFrom.getTradeDate().getTime());
                        // Whole-unit division: 7 seconds with bar size 5 gives 1 and a new bar; 4
                        // seconds gives 0 and an update of the last bar.
                        BarPercent = (seconds1 / defaultBarSize);
                        break;
                    case Minutely:
                        long seconds2 = TimeUnit.MILLISECONDS.toMinutes(time.getTime() - BarToCheckFrom.getTradeDate().getTime());
                        BarPercent = (seconds2 / defaultBarSize);
                        break;
                    case Hourly:
                        long seconds3 = TimeUnit.MILLISECONDS.toHours(time.getTime() - BarToCheckFrom.getTradeDate().getTime());
                        BarPercent = (seconds3 / defaultBarSize);
                        break;
                    case Daily:
                    case Weekly:
                        long seconds4 = TimeUnit.MILLISECONDS.toDays(time.getTime() - BarToCheckFrom.getTradeDate().getTime());

                        if (DefaultPeriod == Periodicity.Weekly) {
                            // Weekly counts days and needs five of them for a new bar.
                            BarPercent = (seconds4 / 5L);
                        } else {
                            BarPercent = (seconds4 / defaultBarSize);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // First bar: its time is aligned with a step of 1, e.g. 10:07:42 at Minutely
                // becomes 10:07:00; an epoch time is kept as it is.
                Date date = new Date(0);
                if (time.compareTo(date) != 0) {
                    time = NextBarTime(time, 1, DefaultPeriod, time);
                } else {
                    time = date;
                }

                BarData newBar = new BarData();
                newBar.setTradeDate(time);
                newBar.setOpenPrice(NewPrice);
                newBar.setHighPrice(NewPrice);
                newBar.setLowPrice(NewPrice);
                newBar.setClosePrice(NewPrice);
                newBar.Volume = 0;
                newBar.setSourceCode(STPCode);
                chartBars.add(newBar);

                // Drawn at once; BarPercent stays 0 here, so the steps below also update this bar.
                LoadHistoricData(chartBars);
            }

            // Checking if this bar needs to end and a new one start.
            if (BarPercent >= 1) {
                // The new bar's time is aligned from the last bar's time and the tick time:
                // Minutely, size 5 and a tick at 10:12:30 give 10:10 with seconds cleared.
                Date newTime = NextBarTime(chartBars.get(chartBars.size() - 1).getTradeDate(), defaultBarSize, DefaultPeriod, time);
                BarData newBar = new BarData();
                newBar.setTradeDate(newTime);
                newBar.setOpenPrice(NewPrice);
                newBar.setHighPrice(NewPrice);
                newBar.setLowPrice(NewPrice);
                newBar.setClosePrice(NewPrice);
                newBar.setSourceCode(STPCode);
                // Mini ticks store bid as open and ask as close.
                if (DefaultPeriod == Periodicity.MiniTick) {
                    newBar.setOpenPrice(bid);
                    newBar.setClosePrice(ask);
                }
                chartBars.add(newBar);
                LoadHistoricData(chartBars);
                newBar.IsNewBar = true;
            } else // Bar is not full yet.
            {
                if (chartBars.size() > 0) {
                    BarData lastChartBar = chartBars.get(chartBars.size() - 1);

                    lastChartBar.setClosePrice(NewPrice);

                    if (NewPrice > lastChartBar.getHighPrice()) {
                        lastChartBar.setHighPrice(NewPrice);
                    }

                    if (NewPrice < lastChartBar.getLowPrice()) {
                        lastChartBar.setLowPrice(NewPrice);
                    }
                    // Daily and weekly bars also take the tick's own high and low.
                    if (DefaultPeriod == Periodicity.Daily || DefaultPeriod == Periodicity.Weekly) {
                        if (updateRecv.getHigh() > lastChartBar.getHighPrice()) {
                            lastChartBar.setHighPrice(updateRecv.getHigh());
                        }

                        if (updateRecv.getLow() < lastChartBar.getLowPrice()) {
                            lastChartBar.setLowPrice(updateRecv.getLow());
                        }
                    }

                    // Tick volume accumulates in the last bar.
                    lastChartBar.Volume += lastVolume;
                    lastChartBar.IsNewBar = false;
                    chartBars.set(chartBars.size() - 1, lastChartBar);
                    LoadHistoricData(chartBars);
                }
            }
        }
    }

    /**
     * Maps the expiry price source to an update mode; any other source gives None, which
     * UpdateRealTimeChart charts as the last price.
     */
    private ChartUpdateMode GetUpdateMode(BinaryOptionExpiryPriceSource boExpiryPriceSource) {

        if (boExpiryPriceSource == BinaryOptionExpiryPriceSource.Ask)
            return ChartUpdateMode.Ask;
        else if (boExpiryPriceSource == BinaryOptionExpiryPriceSource.Bid)
            return ChartUpdateMode.Bid;
        else if (boExpiryPriceSource == BinaryOptionExpiryPriceSource.Last)
            return ChartUpdateMode.Last;
        else if (boExpiryPriceSource == BinaryOptionExpiryPriceSource.Mid)
            return ChartUpdateMode.Mid;
        else
            return ChartUpdateMode.None;
    }

        /// <summary>
        /// Add the specified time to the given date. The actual time added will depend on the chart period as well.
        /// </summary>
        /// <param name="startTime">Date used to parse around.</param>
        /// <param name="timeToAdd">The time to add specified with timeUnits units.</param>
        /// <returns>A new Date offset by the requested amount.</returns>
        private static Date NextBarTime(Date startTime, int timeToAdd, Periodicity timeUnits, Date chartCurrentDate) {

            // If at least a day lies between the start time and the current date, start at the current date.
            if (!startTime.equals(new Date(0))) {
                // When the current date lies at least one whole day after the start time, it is
                // returned unaligned.
                if (!startTime.equals(new Date()) && !chartCurrentDate.equals(new Date(0)) && !chartCurrentDate.equals(new Date())) {
                    long ticks = chartCurrentDate.getTime() - startTime.getTime();
                    if (TimeUnit.MILLISECONDS.toDays(ticks) > 0) {
                        return chartCurrentDate;
                    }
                }
            }

            // Tick and mini tick keep the current date unchanged.
            switch (timeUnits) {
                case Tick:
                    return chartCurrentDate;

                case MiniTick:
                    return chartCurrentDate;

                case Secondly:
                    return startTime = AddTimeWithDate(startTime, timeToAdd, Periodicity.Secondly);

                case Minutely:
                    // Tidy up.
                    Calendar date = Calendar.getInstance();
                    // Minutely: seconds are cleared and the minute rounded down to a multiple of
                    // timeToAdd. 10:07:42 with 5 gives factor 1 and adds -7 + 5 = -2 minutes, so
                    // 10:05:00.
                    date.setTime(chartCurrentDate);

                    date.get(Calendar.SECOND);
                    date.set(Calendar.SECOND, 0);

                    date.getTime();
                    date.get(Calendar.MINUTE);
                    int minutelyFactor = (date.get(Calendar.MINUTE) / timeToAdd);

                    return startTime = AddTimeWithDate(date.getTime(), -date.get(Calendar.MINUTE)+(minutelyFactor* timeToAdd), Periodicity.Minutely);

                case Hourly:
                    // Tidy up.
                    date = Calendar.getInstance();
                    // Hourly: minutes and seconds cleared and the hour rounded down to a multiple,
                    // e.g. 14:37 with 1 gives 14:00.
                    date.setTime(chartCurrentDate);

                    date.set(Calendar.SECOND, 0);
                    date.set(Calendar.MINUTE, 0);

                    int hourlyFactor = (date.get(Calendar.HOUR_OF_DAY) / timeToAdd);

                    return startTime = AddTimeWithDate(date.getTime(), -date.get(Calendar.HOUR_OF_DAY)+ (hourlyFactor * timeToAdd), Periodicity.Hourly);

                case Daily:
                    // Tidy up.
                    date = Calendar.getInstance();
                    // Daily: time of day cleared, then the day moves by minus itself plus the
                    // rounded-down multiple; with 1 that adds 0, so day 17 stays day 17 at
                    // midnight.
                    date.setTime(chartCurrentDate);

                    date.set(Calendar.SECOND, 0);
                    date.set(Calendar.MINUTE, 0);
                    date.set(Calendar.HOUR_OF_DAY, 0);

                    int dailyFactor = (date.get(Calendar.DAY_OF_MONTH) / timeToAdd);

                    return startTime = AddTimeWithDate(date.getTime(), -date.get(Calendar.DAY_OF_MONTH)+(dailyFactor * timeToAdd), Periodicity.Daily);

                case Weekly:
                    // Tidy up.
                    date = Calendar.getInstance();
                    date.setTime(chartCurrentDate);

                    date.set(Calendar.SECOND, 0);
                    date.set(Calendar.MINUTE, 0);
                    date.set(Calendar.HOUR_OF_DAY, 0);

                    // Weekly: time cleared, and with timeToAdd 1 the date moves back by
                    // DAY_OF_WEEK days, e.g. day 17 with DAY_OF_WEEK 4 becomes day 13.
                    int weeklyFactor = (date.get(Calendar.DAY_OF_MONTH) / timeToAdd);

                    return startTime = AddTimeWithDate(date.getTime(), -date.get(Calendar.DAY_OF_MONTH)-date.get(Calendar.DAY_OF_WEEK)+(weeklyFactor * timeToAdd), Periodicity.Daily);

                default:
                    return chartCurrentDate;
            }
        }

    /**
     * Adds addValue units of the given period; periods without a case leave the date unchanged.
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
     * Places the crosshair readout bottom center, 7% of the screen height up (134 px on a 1920 px
     * high screen), and inserts the chart view into its container.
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
        params.bottomMargin = height * 7 / 100;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        toastlayout.setLayoutParams(params);
        chart_Area.addView(getStockChartView());
    
    }

    /*
     * Applies a change of symbol, chart type or time interval to the chart
     */
    private void chartModuleOptionsChange(ChartOptions options, Object obj) {

        // Applies one chart option. Symbol resets to 1-minute bars, chart type changes the series
        // look, time interval sets period and bar size; each of these three ends with a new
        // history request.
        switch (options) {
        case Symbol:
            ISymbol myISymbol_Data = (ISymbol) obj;
            receivedItemCode = myISymbol_Data.getItemCode();
            receivedSymbol = (Symbol) myISymbol_Data;
            // Right-axis format is "#." plus one zero per decimal digit, so dot position 5 gives
            // "#.00000"; it goes into WatchListActivity's static field, which initChart also
            // reads.
            byte dotPosition = receivedSymbol.getDotPosition();
            WatchListActivity.selectedSymbolFormatString = "#.";
            for (int i = 0; i < dotPosition; i++) {
                WatchListActivity.selectedSymbolFormatString = WatchListActivity.selectedSymbolFormatString
                        + "0";
            }
            if (priceArea != null) {
                priceArea.getRightAxis().setDefaultLabelFormat(
                        WatchListActivity.selectedSymbolFormatString);
            }
            txtCrosshairInfo.setText("");

            setSymbol(receivedSymbol.getItemCode());

            // A new symbol always starts at 1-minute bars of size 1.
            setInterval(Periodicity.Minutely);
            new InnerClass();
            defaultBarSize = 1;
            chattype_text.setText(symbolValue
                    + ","
                    + getResources().getString(
                            R.string.R10986));

            // Selecting 1 minute with the tag set keeps the interval listener from applying it
            // again.
            setDefaultTimeInterval();
            GetChartHistoryData();

            getStockChartView().invalidate();
            show_Prograss = true;

            break;

        case ChartType:
            // The series list is emptied here; reset_Analisis adds the matching series back once
            // LoadHistoricData draws the new history.
            if (priceArea != null && priceArea.getSeries() != null) {
                priceArea.getSeries().clear();
            }
            ChartType charType = (ChartType) obj;

            if (charType == ChartType.Area) {
                line_Series = setChartAreaFillColor(line_Series);
                timeIntravel = 20 * 1000;
            } else if (charType == ChartType.Line) {
                // Line is the area series with a transparent fill.
                line_Series.getAppearance().setFillColors(Color.TRANSPARENT);
                timeIntravel = 20 * 1000;
            } else if (charType == ChartType.Bar) {
                ohlc_Series = setChartViewType(ohlc_Series, charType);
                String currentTimeIntervel = (String) spTimeInterval
                        .getSelectedItem();
                // With tick selected, a bar or candle chart moves the interval to 1 minute.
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

            // Follows the newest bar after the redraw.
            candle_Move = true;

            break;

        case TimeInterval:

            String timeInterval = (String) obj;

            String text = "";
            timeIntravel = 20 * 1000;
            // Tick: only the line series stays in the area, and a bar or candle type becomes Line.
            if (timeInterval.equalsIgnoreCase(getResources().getString(
                    R.string.t1))) {
                priceArea.getSeries().clear();
                priceArea.getSeries().remove(ohlc_Series);
                priceArea.getSeries().add(line_Series);
                weekly_enable = false;
                defaultBarSize = 1;
                setInterval(Periodicity.Tick);
                timeIntravel = 4 * 1000;
                // Selecting Line in the type spinner also fires its listener, which stores and
                // applies Line.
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
                // Writes DefaultPeriod directly, the same effect as setInterval.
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
                // Weekly also stops the bottom-axis label provider from resuming following.
                weekly_enable = true;
                defaultBarSize = 1;
                setInterval(Periodicity.Weekly);
                text = getResources().getString(
                        R.string.R11011);

            }
            new InnerClass();

            // Header text shows symbol and interval label.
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
     * Switches the stock series between bar and candlestick view; other types leave it unchanged.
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

    /**
     * Area look: primary and secondary fill colors on the line series.
     */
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
        // Selects the 1-minute entry and stores its position as the tag the interval listener
        // compares with; without such an entry nothing changes.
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

        // Selects the entry whose label equals the name, ignoring case, and tags the spinner with
        // its position; null selects nothing.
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
        // A null type leaves the icon unchanged.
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
        // Display name for a chart type; null for a type without a case.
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

        // Builds the chart: stock series "price" and line series "sin" on the right axis, one area
        // with bottom-axis zoom limits, the shared bottom range, density-based sizes, then the
        // history request and label providers. restoreChart finds both series by these names.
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

        // The area's own bottom range and the global axisRange below get the same view and zoom
        // settings.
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
    
        // Right-axis labels use the last symbol's format, or four decimals.
        if (WatchListActivity.selectedSymbolFormatString != null) {
            priceArea.getRightAxis().setDefaultLabelFormat(
                    WatchListActivity.selectedSymbolFormatString);
        } else {
            priceArea.getRightAxis().setDefaultLabelFormat("#.0000");
    
        }
    
        // One series is added, chosen by chart type.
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
    
        // Zoom limits: at most MAX_COUNT bars and at least min_zoom_value bars visible.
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
        // From here candleArrangement and the crosshair toggle act on axisRange.
        getStockChartView().enableGlobalAxisRange(Axis.Side.BOTTOM, axisRange);
    
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        density = getResources().getDisplayMetrics().density;
    
        // Axis and font sizes by density band: up to 0.75, 1, 1.5, 2, and above 2.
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
    
        // With no symbol yet nothing is requested here; selecting an instrument requests history.
        GetChartHistoryData();
    
        priceArea.getAppearance().setPrimaryFillColor(
                getResources().getColor(R.color.bo_primary_color));
        priceArea.getAppearance().setSecondaryFillColor(
                getResources().getColor(R.color.bo_secondary_color));
    
        currentFormat = new SimpleDateFormat(chartTimeFormat, LanguageSetting.getAppLocale());
    
        // Installs the bottom-axis and crosshair label providers, which need currentFormat from
        // the line above.
        minitueFormat();
    
        candleArrangement();
    
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected void restoreChart() {

        // Reattaches the fields to the series made in initChart, found by name.
        ohlc_Series = (StockSeries) getStockChartView().findSeriesByName(
                "price");
        line_Series = (LinearSeries) getStockChartView()
                .findSeriesByName("sin");

    }

    /*
     * Requests the chart history for the current symbol asynchronously
     */
    public void GetChartHistoryData() {

        // Requests history for symbolValue with the current period, bar size and BAR_COUNT when
        // the device has a network and a symbol is set. With a session adapter, a new progress
        // dialog replaces any open one; ProcessChartResposne cancels it.
        if (NetworkCheckUtil.TYPE_NOT_CONNECTED != NetworkCheckUtil
                .getConnectivityStatus(this)) {

            if (symbolValue == null) {
                // Dummy for avoiding the crash
                return;
            }

            if (ApplicationConstants.getCurrent() != null &&
                    ApplicationConstants.getCurrent().getAdapter() != null) {
                dismissProgressDialog();
    
                showProgressDialogWindow();
                show_Prograss = false;
            }

            // A fresh callback for each request.
            onCompletedAction = new InnerClass();
            ChartHistory.GetHistoryAsyncGTS(symbolValue, BOTraderActivity.this,
                    DefaultPeriod, defaultBarSize, BAR_COUNT, onCompletedAction);

        }

    }

    /**
     * Login refresh: new-order counters are emptied and accounts reloaded.
     */
    @Override
    public void UpdateAccountDetails() {
        CommonEventsClass.newOptionExpiredOrderMap.clear();
        CommonEventsClass.newOptionOrderMap.clear();
        PopulateAvaiableAccounts();
    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

        Log.i("Showcase","onShowcaseViewHide");

    }

    /**
     * Chains the tour: hiding a step removes it from the map and shows the next, 1 through 6;
     * after step 6 the overlay is removed. Skip removes the overlay before hiding, so the overlay
     * check ends the chain there.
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

    /**
     * Skip label from the tour: removes the overlay, then hides the current step.
     */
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
     * Replaces chartBars with the answer's bars and draws them; a null answer clears chartBars and
     * leaves the drawn series as they were. The progress dialog is cancelled either way.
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
     * Redraws both series from the bars: sets zoom limits by count, draws the newest MAX_COUNT,
     * moves the view when following, then rebuilds series and indicators for the chart type.
     */
    private void LoadHistoricData(ArrayList<BarData> aryBars) {
        if (aryBars != null) {
            ohlc_Series.getPoints().clear();
            line_Series.getPoints().clear();
            getStockChartView().invalidate();
            size = aryBars.size();

            // With 100 or more bars the cap is 300 and the minimum zoom 8; with fewer, e.g. 40,
            // cap and visible count become 41 and the minimum zoom 5.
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
                totlaPortrateCandle =size+1;
                min_zoom_value =5;
                MAX_COUNT =size+1;
            }

            // E.g. 450 bars over a view of 200 gives 2.25.
            chatValue = (float)size/(float)candle_Move_value;

            // Only the last MAX_COUNT bars are drawn
            if (size > MAX_COUNT)
            {
                // 450 bars with a cap of 300 start drawing at index 150.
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
        // Appends one bar to both series with its trade date as point id, which the label
        // providers format, then moves the last-price line to this close.
        final double lastValue = data.getClosePrice();
        ohlc_Series.addPoint(data.getOpenPrice(), data.getHighPrice(), data.getLowPrice(), data.getClosePrice()).setID(data.getTradeDate());
        line_Series.addPoint(lastValue).setID(data.getTradeDate());
        ohlc_Series.setLastValue(lastValue);


        priceArea.getLines().remove(line);
        line = new Line(lastValue, Axis.Side.RIGHT);
        line.getAppearance().setOutlineWidth(2);
        line.getAppearance().setOutlineColor(getResources().getColor(R.color.chart_line_color));
        line.getAppearance().getFont().setSize(15);
        priceArea.getLines().add(line);
        line_Series.setLastValue(lastValue);

        getStockChartView().invalidate();

    }

    /**
     * Subscriber accessors for the chart data code; symbol, period and bar size write the same
     * fields the activity uses, period and bar size being static.
     */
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

    /**
     * Returns the live list itself, so callers see and make later changes.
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
    public void setLastTimeStamp(Date value) {
        lastTimeStamp = value;
    }

    /**
     * When following, re-anchors the axis range: view and range values become the current visible
     * length and the view moves by chatValue minus one, e.g. 1.25 for 450 bars over 200. A shown
     * crosshair keeps the range fixed. Sizes are reapplied by density.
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
            axisRange.setMaxMinViewLength(MAX_COUNT, min_zoom_value);
            axisRange.setMaxMinValues(candle_Move_value,0.0);
            axisRange.moveViewValues((float) (chatValue - 1.0));
            axisRange.setAuto(true);
            axisRange.setMargin((float)0.07);
            getStockChartView().invalidate();


            if(!cosshair_Enable) {
                axisRange.setMovable(false);
            }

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

    public void minitueFormat(){

        // Labels each bottom-axis index with its point's time. Index -1 reads point 0. The index
        // one past the last point reads the last point and, after a drag on a non-weekly chart,
        // turns following back on.
        bottomLfp =  new Axis.ILabelFormatProvider(){

            @Override
            public String getAxisLabel(Axis axis, double value) {
                Calendar.getInstance().get(Calendar.SECOND);

                double scaleOne=value-1;
                if(value==-1)
                    value=0.0;
                else if(value==ohlc_Series.getLastScaleIndex()+1) {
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

                    // Also refreshes the view length and ratio candleArrangement uses.
                    candle_Move_value = axisRange.getViewLength();
                    chatValue = (float)size/(float)candle_Move_value ;
                    String time1 = String.valueOf(ohlc_Series.getPointAt((int) value).getID());
                    Date date = (Date) ohlc_Series.getPointAt((int) value).getID();


                    // Intraday periods show HH:mm, daily and weekly dd MMM.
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

                    // Any exception gives the label 0.
                    String time1 = "";
                    time1 = "0";
                    return time1;
                }

            }
        };


        priceArea.getBottomAxis().setLabelFormatProvider(bottomLfp);

        // Crosshair label with the same index handling, minus the weekly check, then "X :" time
        // and "Y :" value in the symbol's format or four decimals.
        s = new Crosshair.ILabelFormatProvider()
        {

            @Override
            public String getLabel(Crosshair crosshair, Plot plot, double x, double y) {

                Calendar.getInstance().get(Calendar.SECOND);

                double scaleOne=x-1;
                if(x==-1)
                    x=0.0;
                else if(x==ohlc_Series.getLastScaleIndex()+1) {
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



                    if (DefaultPeriod != Periodicity.Daily && DefaultPeriod != Periodicity.Weekly)
                        currentFormat.applyPattern(chartTimeFormat);
                    else
                        currentFormat.applyPattern(chartDateFormat);

                    String valueOfLine = "";
                    if (time1 != null) {

                        time1 = currentFormat.format(date);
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
     * Opens the indicator dialog with remembered settings and on states. Turning an indicator on
     * adds it with the typed periods, off removes it, and each toggle closes the dialog. Done
     * rebuilds all active indicators.
     */
    public void analysis_Dialog(){


        dialogAnalysis = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        dialogAnalysis.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAnalysis.setContentView(R.layout.analysis_dialog);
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

        smaperiod.setText(sma_Period_Value);
        emaperiod.setText(ema_Period_Value);
        bbperiod.setText(bb_Period_Value);
        bbdeviation.setText(bb_Deviation_value);
        macdfastperiod.setText(macd_FastPeriod_Value);
        macdslowperiod.setText(macds_LowPeriod_Value);
        macdsingleperiod.setText(macd_SinglePeriod_Value);
        rocperiod.setText(roc_Period_Value);



        // Only the on state is painted; off shows the layout's own background.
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
                // Done re-reads the fields of every active indicator through reset_Analisis.
                reset_Analisis();
                dialogAnalysis.dismiss();
            }
        });

        sma_Toggle_Text.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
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

    /**
     * Line and area charts feed the indicator from value 0 of the line series; bar and candle
     * charts from each stock point's close. The period is read from the dialog field and
     * remembered.
     */
    private void  addSmaAnalysis() {

        if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area)
            sma_Indicator = getStockChartView().getIndicatorManager().addSma(line_Series, 0);
        else
            sma_Indicator = getStockChartView().getIndicatorManager().addSma(ohlc_Series, StockPoint.getValueIndex(StockPoint.PointValue.CLOSE));
        sma_Period_Value = smaperiod.getText().toString();
        sma_Indicator.setPeriodsCount(NumberHelper.TryParseStringToInt(sma_Period_Value));

        refreshChartIndicators();

    }

    private void removeSmaAnalysis()
    {
        if (sma_Indicator != null)
            getStockChartView().getIndicatorManager().removeIndicator(sma_Indicator);

        refreshChartIndicators();
    }

    /**
     * Add EMA analysis
     */
    private void addEmaAnalysis() {

        // Same source choice as the SMA.
        if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area) {
            ema_Indicator = getStockChartView().getIndicatorManager().addEma(line_Series, 0);
        } else {
            ema_Indicator = getStockChartView().getIndicatorManager().addEma(ohlc_Series, StockPoint.getValueIndex(StockPoint.PointValue.CLOSE));
        }

        ema_Period_Value = emaperiod.getText().toString();
        ema_Indicator.setPeriodsCount(NumberHelper.TryParseStringToInt(ema_Period_Value));
        refreshChartIndicators();
    }

    /**
     * Remove EMA analysis
     */
    private void removeEmaAnalysis() {
        if ((ema_Indicator != null)) {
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

        // Deviation and period are read from the dialog and remembered for the next opening.
        bb_Deviation_value = this.bbdeviation.getText().toString();
        bb_Period_Value = this.bbperiod.getText().toString();

        bb_Indicator.setPeriodsCount(NumberHelper.TryParseStringToInt(bb_Period_Value));
        // The deviation text is parsed as a decimal and applied to both bands.
        bb_Indicator.setLowerCoeff(NumberHelper.TryParseStringToDouble(bb_Deviation_value));
        bb_Indicator.setUpperCoeff(NumberHelper.TryParseStringToDouble(bb_Deviation_value));

        refreshChartIndicators();
    }

    /**
     * Remove bolinger band from chart
     */
    private void removeBolingerBand() {


        if ((bb_Indicator != null)) {
            getStockChartView().getIndicatorManager().removeIndicator(bb_Indicator);
        }
        refreshChartIndicators();

    }

    /**
     * Adds MACD on the same source as the other indicators, reading and remembering its three
     * period fields.
     */
    private void addMacdAnalysis() {

        if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area) {
            macd_Indicator = getStockChartView().getIndicatorManager().addMacd(line_Series, 0);

        } else {
            macd_Indicator = getStockChartView().getIndicatorManager().addMacd(ohlc_Series, StockPoint.getValueIndex(StockPoint.PointValue.CLOSE));
        }


        macd_FastPeriod_Value = this.macdfastperiod.getText().toString();
        macds_LowPeriod_Value = this.macdslowperiod.getText().toString();
        macd_SinglePeriod_Value = this.macdsingleperiod.getText().toString();

        macd_Indicator.setLongMacdPeriod(NumberHelper.TryParseStringToInt(macd_FastPeriod_Value));
        macd_Indicator.setShortMacdPeriod(NumberHelper.TryParseStringToInt(macds_LowPeriod_Value));
        macd_Indicator.setSignalPeriod(NumberHelper.TryParseStringToInt(macd_SinglePeriod_Value));

        refreshChartIndicators();
    }

    /**
     * Remove MACD analysis
     */
    private void removeMacdAnalysis() {
        if ((macd_Indicator != null)) {
            getStockChartView().getIndicatorManager().removeIndicator(macd_Indicator);
        }
        refreshChartIndicators();
    }

    /**
     * Adds RSI; its period uses the roc field and value.
     */
    private void addRocAnalysis() {

        if (defaultChartType == ChartType.Line || defaultChartType == ChartType.Area) {
            rsi_Indicator = getStockChartView().getIndicatorManager().addRsi(line_Series, 0);

        } else {
            rsi_Indicator = getStockChartView().getIndicatorManager().addRsi(ohlc_Series, StockPoint.getValueIndex(StockPoint.PointValue.CLOSE));
        }


        roc_Period_Value = this.rocperiod.getText().toString();
        rsi_Indicator.setPeriodsCount(NumberHelper.TryParseStringToInt(roc_Period_Value));

        refreshChartIndicators();
    }

    /**
     * Remove RSI analysis
     */
    private void removeRocAnalysis() {
        if ((rsi_Indicator != null)) {
            getStockChartView().getIndicatorManager().removeIndicator(rsi_Indicator);
        }
        refreshChartIndicators();
    }

    /**
     * Recalculate the indicators and invalidate the view after any change in analysis
     */
    private void refreshChartIndicators() {
        // Indicators are recalculated against the current points before the redraw.
        getStockChartView().recalcIndicators();
        getStockChartView().invalidate();
    }

    /**
     * Puts the series matching the chart type back into the area and re-adds each indicator that
     * is on, so it reads the current series and field values. These flags turn on only inside
     * analysis_Dialog, which creates the fields read here. Exceptions are printed.
     */
    public void reset_Analisis() {
        try {

            // clear all the analysis first and add value new item based on the chart type as per (Ohlc,Candlestick) or (Line,Area) chart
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
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    // Switch between right conttrol panel layout
    public void showRightView(RightView view) {

        // CONTROLS slides back from whichever panel is shown and blanks its new-count label when
        // no new orders remain; opening a panel clears its new-order map.
        switch (view) {
            case CONTROLS:
                if (openPositionHolder.getVisibility() == View.VISIBLE) {
                    slideOutRight(rightContolHolder, openPositionHolder, true);
                    if (CommonEventsClass.newOptionOrderMap.size() <= 0)
                        txtNewOpenPositionCount.setText(EMPTY);
                } else {
                    slideOutRight(rightContolHolder, closedPositionHolder, true);
                    if (CommonEventsClass.newOptionExpiredOrderMap.size() <= 0)
                        txtNewClosedPositionCount.setText(EMPTY);
                }
                break;

            case OPENPOSTIONS:
                CommonEventsClass.newOptionOrderMap.clear();
                slideOutRight(openPositionHolder, rightContolHolder, false);
                break;

            case CLOSEDPOSITIONS:
                CommonEventsClass.newOptionExpiredOrderMap.clear();
                slideOutRight(closedPositionHolder, rightContolHolder, false);
                break;
        }
    }

    // animated transition for the switch between right conttrol panel layout
    public void slideOutRight(final View viewToShow, final View hideView, boolean isEnter) {

        // The open-list timer stops during the slide and restarts at the end when the open panel
        // is then visible.
        stopUpdateOrderListWithTimer();

        Animation slide;
        // Returning to controls uses the left slide, opening a panel the right one, each 400 ms.
        if (isEnter) {
            slide = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        } else {
            slide = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        }

        slide.setDuration(400);

        // Brought to front so it slides over the panel being hidden.
        viewToShow.bringToFront();

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility switches after the animation; the hidden panel becomes invisible and
                // keeps its layout space.
                viewToShow.setVisibility(View.VISIBLE);
                hideView.setVisibility(View.INVISIBLE);

                if (openPositionHolder.getVisibility() == View.VISIBLE) {
                    UpdateOrderListWithTimer();
                }

                viewToShow.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        viewToShow.startAnimation(slide);
    }

    /**
     * Confirmation dialog for an order: account, contract, side in its color, amount and a live
     * countdown to expiry. Yes re-checks lock-out, refreshes the strike from the spinner when it
     * still shows the order's contract, and places it; any dismissal cancels the countdown.
     */
    private void showPlaceBinaryOrderDialog(final BinaryOptionOrder binaryOrder) {

        final Dialog placeOrderDialog = new Dialog(new ContextThemeWrapper(this, R.style.Theme_Holo_Light_Dialog_MinWidth));
        placeOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        placeOrderDialog.setContentView(R.layout.bo_place_binary_order_dialog);


        TextView txtTitle = ButterKnife.findById(placeOrderDialog, R.id.txt_title);
        TextView txtAccountId = ButterKnife.findById(placeOrderDialog, R.id.txt_account_id);
        TextView txtContractName = ButterKnife.findById(placeOrderDialog, R.id.txt_contract_name);
        TextView txtOrderSide = ButterKnife.findById(placeOrderDialog, R.id.txt_order_side);
        TextView txtAmount = ButterKnife.findById(placeOrderDialog, R.id.txt_amount);
        final TextView txtTimeToExpire = ButterKnife.findById(placeOrderDialog, R.id.txt_time_to_expire);
        TextView txtYes = ButterKnife.findById(placeOrderDialog, R.id.txt_yes);
        TextView txtNo = ButterKnife.findById(placeOrderDialog, R.id.txt_no);

        txtTitle.setText(getResources().getString(R.string.R123) + "?");
        txtOrderSide.setText(binaryOrder.getOrderSide().toString());

        txtTitle.setBackgroundColor(this.getResources().getColor(UtilityClass.getOrderSideColor(binaryOrder.getOrderSide())));
        txtOrderSide.setBackgroundColor(this.getResources().getColor(UtilityClass.getOrderSideColor(binaryOrder.getOrderSide())));

        txtAmount.setText(String.valueOf(binaryOrder.getAmount()));
        txtAccountId.setText(String.valueOf(binaryOrder.getAccountId()));
        txtContractName.setText(binaryOrder.getBinaryOptionContract().getBOContractName());

        if (dialogCountDownTimer != null) {
            dialogCountDownTimer.cancel();
        }

        // count down the time left until the contract expires
        long timeLeft = binaryOrder.getBinaryOptionContract().getExpiryTime().getTime() - ApplicationConstants.getCurrent().getServerMessageTime().getTime();
        dialogCountDownTimer = new CountDownTimer(timeLeft, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                String strTime = UtilityClass.GetOpenOrderExpiryTimeString(millisUntilFinished);
                txtTimeToExpire.setText(strTime);

                if(!isConnected())
                {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                txtTimeToExpire.setText(R.string.R606);
            }
        }.start();

        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrderDialog.dismiss();

                // Time passed since validation, so lock-out is checked again: with 30 s, 30000 ms
                // or less remaining refuses the order.
                long timetoExpire = binaryOrder.getBinaryOptionContract().getExpiryTime().getTime()-ApplicationConstants.getCurrent().getServerMessageTime().getTime();

                // orders are refused within the lock-out interval before expiry
                if (timetoExpire <= (binaryOrder.getBinaryOptionContract().getLockOutInterval() * 1000)) {
                    OnValidationError(getResources().getString(R.string.R20277));
                    return;
                }

                // If the spinner still shows the same contract, its current price becomes the
                // strike and the order time is the server time.
                if (binaryOrder.getBinaryOptionContract().getBOContractId() == ((BinaryOptionContract) spinnerContracts.getSelectedItem()).getBOContractId()) {
                    binaryOrder.setStrikePrice(((BinaryOptionContract) spinnerContracts.getSelectedItem()).getPrice());
                    binaryOrder.setOrderDate(ApplicationConstants.getCurrent().getServerMessageTime());
                    binaryOrder.setPriceLastUpdateAtClient(((BinaryOptionContract) spinnerContracts.getSelectedItem()).getPriceLastUpdatedTime());
                }
                PlaceBinaryOrder(binaryOrder);
            }
        });

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrderDialog.dismiss();
            }
        });

        placeOrderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialogCountDownTimer != null) {
                    dialogCountDownTimer.cancel();
                }
            }
        });

        placeOrderDialog.show();
    }

    // region Helper methods for place order

    private void TryPlaceBinaryOptionOrder(BinaryOptionTradingMode tradingMode) {
        // Checks in order: contract and instrument picked, account picked and usable, amount
        // positive and a step multiple, contract active and outside lock-out, per-contract limit.
        // Then builds the order, checks tradability and asks for confirmation.
        double quantity = NumberHelper.TryParseDoubleOrDefault(editAmount.getText().toString());
        // Without a contract or instrument nothing happens and no message is shown.
        if (spinnerContracts.getSelectedItem() == null || spinnerSymbols.getSelectedItem() == null) {
            return;
        }
        if (spinnerAccounts.getSelectedItem() == null) {
            OnValidationError(AppLocalizer.getDefault().GetString(LocalizationId.PleaseSelectAccount));
            return;
        }
        if (this.currentAccount == null || this.currentAccount.getIsDisposed()) {
            OnValidationError(AppLocalizer.getDefault().GetString(LocalizationId.InvalidAccount));
            return;
        }
        if (this.currentBinaryInstrument == null) {
            OnValidationError(AppLocalizer.getDefault().GetString(LocalizationId.PleaseSelectAValue));
            return;
        }
        if (quantity <= 0) {
            OnValidationError(AppLocalizer.getDefault().GetString(LocalizationId.InvalidAmount));
            return;
        }
        // Decimal remainder against the step. With a step of 1.0, an amount of 3.0 gives 0
        // and passes, while 2.5 gives 0.5 and is rejected. While the step stays 1.0, only whole
        // amounts get through.
        if (StepRemainder(quantity) != 0) {
            OnValidationError(String.format(LanguageSetting.getAppLocale(), UtilityClass.msgFormat(getResources().getString(R.string.R20276), String.valueOf(orderQuantityStep))));
            return;
        }
        if (this.currentBOContract.getStatus() != BinaryOptionContractStatus.Active) {
            OnValidationError(AppLocalizer.getDefault().GetString(LocalizationId.ContractAlreadyExpired));
            return;
        }

        long timetoExpire = this.currentBOContract.getExpiryTime().getTime()-ApplicationConstants.getCurrent().getServerMessageTime().getTime();

        if (timetoExpire <= (this.currentBOContract.getLockOutInterval() * 1000)) {
            OnValidationError(getResources().getString(R.string.R20277));
            return;
        }

        // The limit covers this account's active orders on the contract: max 500 with 400 placed
        // refuses 150 and reports 100 remaining.
        double amountPaidAlready = getAmountPaidForThisContract(this.currentBOContract);
        if (amountPaidAlready + quantity > currentBinaryInstrument.getMaxAmountPerContract()) {
            double remaining = currentBinaryInstrument.getMaxAmountPerContract() - amountPaidAlready;
            OnValidationError(String.format(LanguageSetting.getAppLocale(), UtilityClass.msgFormat(getResources().getString(R.string.R20274), String.valueOf(currentBinaryInstrument.getMaxAmountPerContract()), String.valueOf(remaining))));
            return;
        }

        BinaryOptionOrder binaryOrder = GenerateBinaryOptionOrder(tradingMode, quantity);
        if (binaryOrder != null) {

            // Looked up here when updateSymbolSettings found no setting earlier.
            if (this.symbolSetting == null)
                this.symbolSetting = this.communicatorAdapter.GetSymbolSetting(currentBinaryInstrument.getSymbol().getItemCode(), this.currentAccount.getGroupId());

            // A non-tradable symbol or a setting not available for trading stops the order with an
            // alert.
            if (!currentBinaryInstrument.getSymbol().getTradable() || (this.symbolSetting != null && !this.symbolSetting.isAvailableForTrading()))
            {
                final Context context = this;
                UtilityClass.showAlertDialog(context, context.getResources().getString(R.string.R134), UtilityClass.getRelevantString(this, R.string.R1069), context.getResources().getString(R.string.R167), null, null);
                return;
            }


            showPlaceBinaryOrderDialog(binaryOrder);
        }
    }

    /**
     * Sums the amounts of the current account's active orders on this contract id; 0 when there
     * are none.
     */
    private double getAmountPaidForThisContract(BinaryOptionContract boContract) {
        double amount = 0;
        for (BinaryOptionOrder b : this.currentAccount.getBinaryOptionOrders().GetActiveBinaryOptionOrders()) {
            if (boContract.getBOContractId() == b.getBOContractId()) {
                amount += b.getAmount();
            }
        }
        return amount;
    }

    /**
     * Sends the order; synchronous failures show an alert, a TraderException with its localized
     * text and other runtime errors with their message.
     */
    private void PlaceBinaryOrder(final BinaryOptionOrder anOrder) {
        try {
            this.communicatorAdapter.PlaceBinaryOptionOrder(anOrder);
        } catch (TraderException e) {
            final Context context = this;
            UtilityClass.showAlertDialog(context, context.getResources().getString(R.string.R134), this.communicatorAdapter.GetString(e.getId()), context.getResources().getString(R.string.R167), null, null);
            return;
        } catch (RuntimeException e) {
            final Context context = this;
            UtilityClass.showAlertDialog(context, context.getResources().getString(R.string.R134), e.getMessage(), context.getResources().getString(R.string.R167), null, null);
            return;
        }

    }

    /**
     * Shows one alert with the error and an OK button.
     */
    private void OnValidationError(String error) {
        final Context context = this;
        UtilityClass.showAlertDialog(context, context.getResources().getString(R.string.R134), error, context.getResources().getString(R.string.R167), null, null);
    }

    /**
     * Builds an order from the selected contract's expiry and price for the current account; null
     * when no contract is selected.
     */
    protected final BinaryOptionOrder GenerateBinaryOptionOrder(final BinaryOptionTradingMode tradingMode, double quantity) {
        final BinaryOptionContract selectedContract = (BinaryOptionContract) spinnerContracts.getSelectedItem();
        if (selectedContract == null)
            return null;

        final Date expiryTime = selectedContract.getExpiryTime();
        final double strikePrice = selectedContract.getPrice();
        return GenerateBinaryOptionOrder(this.currentAccount, selectedContract, expiryTime, quantity, strikePrice, tradingMode);
    }

    protected final BinaryOptionOrder GenerateBinaryOptionOrder(
            final IAccount account,
            final BinaryOptionContract boContract,
            final Date expiryTime,
            double quantity,
            double placeOrderContractPrice,
            BinaryOptionTradingMode tradingMode) {
        // The generator is bound to the account, and the order time is the server time.
        BinaryOptionOrderGenerator binaryOptionOrderGenerator = new BinaryOptionOrderGenerator(account);

        BinaryOptionOrder binaryOptionOrder = binaryOptionOrderGenerator.GenerateBinaryOptionOrder(boContract, quantity, placeOrderContractPrice, expiryTime,
                tradingMode, ApplicationConstants.getCurrent().getServerMessageTime());

        return binaryOptionOrder;
    }

    /**
     * Collects active orders of every account, sorts them by the stored choice (0 newest id first,
     * 1 account id descending, 2 instrument code, 3 contract code) and updates the count and the
     * new-order badge, e.g. (2).
     */
    private void LoadBinaryOrderActiveOrder() {
        activeOrderList.clear();

        for (IAccount account : communicatorAdapter.getAccounts()) {
            activeOrderList.addAll(account.getBinaryOptionOrders().GetActiveBinaryOptionOrders());
        }

        int positionSortBy = sharedPreferences.getInt(getString(R.string.positions_sort_by), 0);
        if (positionSortBy == 0) {
            Collections.sort(activeOrderList, new Comparator<BinaryOptionOrder>() {
                @Override
                public int compare(BinaryOptionOrder o1, BinaryOptionOrder o2) {
                    return o2.getBOOrderId() - o1.getBOOrderId();
                }
            });
        } else if (positionSortBy == 1) {
            Collections.sort(activeOrderList, new Comparator<BinaryOptionOrder>() {
                @Override
                public int compare(BinaryOptionOrder o1, BinaryOptionOrder o2) {
                    return o2.getAccountId() - o1.getAccountId();
                }
            });
        } else if (positionSortBy == 2) {
            Collections.sort(activeOrderList, new Comparator<BinaryOptionOrder>() {
                @Override
                public int compare(BinaryOptionOrder o1, BinaryOptionOrder o2) {
                    return o1.getBinaryOptionContract().getBinaryOptionInstrument().getInstrumentCode().
                            compareTo(o2.getBinaryOptionContract().getBinaryOptionInstrument().getInstrumentCode());
                }
            });
        } else if (positionSortBy == 3) {
            Collections.sort(activeOrderList, new Comparator<BinaryOptionOrder>() {
                @Override
                public int compare(BinaryOptionOrder o1, BinaryOptionOrder o2) {
                    return o1.getBOContractcode().compareTo(o2.getBOContractcode());
                }
            });
        }

        txtOpenPositionCount.setText(String.valueOf(activeOrderList.size()));
        if (CommonEventsClass.newOptionOrderMap.size() > 0) {
            txtNewOpenPositionCount.setText("(" + String.valueOf(CommonEventsClass.newOptionOrderMap.size()) + ")");
        } else {
            txtNewOpenPositionCount.setText(EMPTY);
        }
        expandablOpenOrderAdapter.notifyDataSetChanged();
        // Keeps open rows refreshing while the panel is visible.
        if (openPositionHolder.getVisibility() == View.VISIBLE) {
            UpdateOrderListWithTimer();
        }
    }

    /**
     * Same for expired orders, where choice 2 sorts by the order's code.
     */
    private void LoadBinaryOptionExpiredOrder() {
        expiryOrderList.clear();
        for (IAccount account : communicatorAdapter.getAccounts()) {
            expiryOrderList.addAll(account.getBinaryOptionExpiredOrdersCollection().GetValuesList());
        }

        int expiredPositionSortBy = sharedPreferences.getInt(getString(R.string.expired_positions_sort_by), 0);
        if (expiredPositionSortBy == 0) {
            Collections.sort(expiryOrderList, new Comparator<BinaryOptionExpiredOrder>() {
                @Override
                public int compare(BinaryOptionExpiredOrder o1, BinaryOptionExpiredOrder o2) {
                    return o2.getBOOrderId() - o1.getBOOrderId();
                }
            });
        } else if (expiredPositionSortBy == 1) {
            Collections.sort(expiryOrderList, new Comparator<BinaryOptionExpiredOrder>() {
                @Override
                public int compare(BinaryOptionExpiredOrder o1, BinaryOptionExpiredOrder o2) {
                    return o2.getAccountId() - o1.getAccountId();
                }
            });
        } else if (expiredPositionSortBy == 2) {
            Collections.sort(expiryOrderList, new Comparator<BinaryOptionExpiredOrder>() {
                @Override
                public int compare(BinaryOptionExpiredOrder o1, BinaryOptionExpiredOrder o2) {
                    return o1.getCode().compareTo(o2.getCode());
                }
            });
        } else if (expiredPositionSortBy == 3) {
            Collections.sort(expiryOrderList, new Comparator<BinaryOptionExpiredOrder>() {
                @Override
                public int compare(BinaryOptionExpiredOrder o1, BinaryOptionExpiredOrder o2) {
                    return o1.getBOContractcode().compareTo(o2.getBOContractcode());
                }
            });
        }
        txtClosedPositionCount.setText(String.valueOf(expiryOrderList.size()));
        if (CommonEventsClass.newOptionExpiredOrderMap.size() > 0) {
            txtNewClosedPositionCount.setText("(" + String.valueOf(CommonEventsClass.newOptionExpiredOrderMap.size()) + ")");
        } else {
            txtNewClosedPositionCount.setText(EMPTY);
        }
        expandableClosedOrderAdapter.notifyDataSetChanged();
    }

    /**
     * Non-cancelable dialog for a newly active order showing id, account, symbol, contract, side,
     * amount, time to expiry, expiry, strike price and order time; only OK closes it.
     */
    private void showBinaryOptionOrderConfirmation(final BinaryOptionOrder binaryOptionOrder) {

        final Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.Theme_Holo_Light_Dialog_MinWidth));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bo_order_confirmation_dialog);

        final TextView txtOrderId = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_order_id);
        final TextView txtAccountId = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_account_id);
        final TextView txtSymbol = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_symbol);
        final TextView txtContract = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_contract);
        final TextView txtOrderSide = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_order_side);
        final TextView txtAmount = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_amount);
        final TextView txtTimeToExpire = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_timetoexpire_date);
        final TextView txtExpiryDate = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_expiry_date);
        final TextView txtPrice = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_price);
        final TextView txtTime = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_time);
        final TextView txtOkBtn = (TextView) butterknife.ButterKnife.findById(dialog, R.id.txt_order_ok);

        txtOrderId.setText(String.valueOf(binaryOptionOrder.getBOOrderId()));
        txtAccountId.setText(String.valueOf(binaryOptionOrder.getAccountId()));
        txtSymbol.setText(binaryOptionOrder.getSymbol().getItemCode());
        txtContract.setText(binaryOptionOrder.getBinaryOptionContract().getBOContractName());
        txtOrderSide.setText(binaryOptionOrder.getOrderSide().toString());
        txtOrderSide.setBackgroundColor(getResources().getColor(UtilityClass.getOrderSideColor(binaryOptionOrder.getOrderSide())));
        txtAmount.setText(String.valueOf(binaryOptionOrder.getAmount()));
        // Time left is expiry minus server time when the dialog opens; it does not count down.
        txtTimeToExpire.setText(GetFormatedTimeToExpire(binaryOptionOrder.getExpiryTime().getTime() -
                ApplicationConstants.getCurrent().getServerMessageTime().getTime()));
        txtExpiryDate.setText(DateHelper.DateFormatter(binaryOptionOrder.getExpiryTime(), "MM-dd-yyyy HH:mm:ss"));
        txtPrice.setText(StringHelper.FormatNumber(binaryOptionOrder.getFormatString(), Double.valueOf(binaryOptionOrder.getStrikePrice())));
        txtTime.setText(DateHelper.DateFormatter(binaryOptionOrder.getOrderDate(), "MM-dd-yyyy HH:mm:ss"));

        txtOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Formats milliseconds as hours, minutes and seconds: 3725000 gives 01:02:05, and hours go
     * past 24 without wrapping.
     */
    private String GetFormatedTimeToExpire(long time) {
        return String.format(LanguageSetting.getAppLocale(), "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(time),
                TimeUnit.MILLISECONDS.toMinutes(time) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(time) % TimeUnit.MINUTES.toSeconds(1));

    }

    private void showBinaryOrderResultNotification(BinaryOptionOrder binaryOrder) {
        UtilityClass.showNotificationAlertBinaryOrder(this,
                getResources().getString(R.string.R20273),
                String.format(LanguageSetting.getAppLocale(), UtilityClass.msgFormat(getResources().getString(R.string.R20272), String.valueOf(binaryOrder.getBOOrderId()))),
                binaryOrder.getBOOrderId());
    }

    /**
     * Starts a repeating re-bind of the open list with period 100, replacing any previous timer;
     * with no open orders nothing starts.
     */
    private void UpdateOrderListWithTimer() {
        if (activeOrderList.size() > 0) {
            if (mUITimerOrderUpdate != null) {
                mUITimerOrderUpdate.stopUpdates();
                mUITimerOrderUpdate = null;
            }
            mUITimerOrderUpdate = new UITimer(new Runnable() {
                @Override
                public void run() {
                    expandablOpenOrderAdapter.notifyDataSetChanged();
                }
            }, 100);
            mUITimerOrderUpdate.startUpdates();
        }
    }

    /**
     * Stops the timer but keeps it; UpdateOrderListWithTimer replaces it next time.
     */
    private void stopUpdateOrderListWithTimer() {
        if (mUITimerOrderUpdate != null) {
            mUITimerOrderUpdate.stopUpdates();
        }
    }

    /**
     * Each call makes a new dialog and keeps it in progress.
     */
    private void showProgressDialogWindow() {
        progress = UtilityClass.showProgressDialog(this, getResources().getString(R.string.R473));
        progress.show();
    }

    private void dismissProgressDialog() {
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    /**
     * 50 gives "50%".
     */
    public String formatTraderChoiceValue(int value) {
        return value + "%";
    }

    /**
     * Replaces chartBars with the given bars and redraws, unless the progress dialog is up, in
     * which case the update is dropped.
     */
    @Override
    public void realTimeChartUpdate(ArrayList<BarData> barDataList) {
        if ((progress != null) && (progress.isShowing())) {

        } else {
            chartBars.clear();
            if (barDataList != null) {
                for (BarData barData : barDataList) {
                    chartBars.add(barData);
                }
                LoadHistoricData(barDataList);
            }
        }
    }

    @Override
    public void BarUpdate(String instrument, Periodicity periodicity, int timeInterval, BarData barData, boolean exchangeOpen) {

    }

    @Override
    public void PriceUpdate(String instrument, Date date, double dvalue, long value) {

    }

    @Override
    public IDataSubscriber getSubscriber() {
        return this;
    }

    /**
     * Connected means an adapter exists and reports a live connection.
     */
    public boolean isConnected() {
        return communicatorAdapter != null && communicatorAdapter.getConnected();
    }

    /**
     * Wraps the base context with the app locale so resources load in the chosen language.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Single-choice dialog for the open list sort: the choice is stored, the label changed and the
     * list reloaded.
     */
    public void showPositionsSortByOption() {
        final int sharedPreferencesSortByValue = sharedPreferences.getInt(getString(R.string.positions_sort_by), 0);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setSingleChoiceItems(positionSortByArray,
                sharedPreferencesSortByValue,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        sharedPreferences.edit().putInt(getResources().getString(R.string.positions_sort_by), item).commit();
                        txtPositionSortBy.setText(positionSortByArray[item]);
                        LoadBinaryOrderActiveOrder();
                    }
                });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * Same dialog for the closed list, stored under its own key.
     */
    public void showExpiredPositionsSortByOption() {
        final int sharedPreferencesSortByValue = sharedPreferences.getInt(getString(R.string.expired_positions_sort_by), 0);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setSingleChoiceItems(positionSortByArray,
                sharedPreferencesSortByValue,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        sharedPreferences.edit().putInt(getResources().getString(R.string.expired_positions_sort_by), item).commit();
                        txtExpiredPositionSortBy.setText(positionSortByArray[item]);
                        LoadBinaryOptionExpiredOrder();
                    }
                });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.show();
    }
}
