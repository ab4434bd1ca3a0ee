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

public class BOTraderActivity extends StockChartActivity implements IChartItemDataSubscriber,
        CommonEventsClass.LoginResponseInterface,
        ChartRealTimeUpdate.IRealTimeChartUpdate,
        OnShowcaseEventListener , View.OnClickListener{

    private static final String TAG;

    /**
     * ButterKnife binds these fields by direct assignment, so they cannot be private or final.
     * They stay null until the view is bound.
     */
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

    Crosshair.ILabelFormatProvider s;
    AxisRange axisRange;
    Line line;
    @BindView(R.id.chart)
    LinearLayout chart_Area;

    TextView sma_Toggle_Text, ema_Toggle_Text, bb_Toggle_Text, macd_Toggle_Text, roc_Toggle_Text;
    EditText smaperiod, emaperiod, bbperiod, bbdeviation, macdfastperiod, macdsingleperiod, macdslowperiod, rocperiod;

    TextView done_Text;

    /**
     * These are static, so they are shared by every instance and outlive activity recreation while
     * the process lives.
     */
    private static int defaultBarSize;
    private static Periodicity DefaultPeriod;
    private static ChartUpdateMode updateMode;

    private ArrayList<BinaryOptionExpiredOrder> expiryOrderList;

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

    private CommunicatorAdapter communicatorAdapter;

    private BinaryOptionContract currentBOContract;

    private double orderQuantityStep = 1;

    @BindView(R.id.edit_amount)
    EditText editAmount;

    private boolean refreshContractAdapter = false;

    private ArrayList<BinaryOptionInstrument> binaryOptionInstrumentList;

    private ArrayList<IAccount> accountNumberList;

    private DecimalDigitsInputFilter decimalDigitsInputFilter;

    private UITimer mUITimerOrderUpdate;
    private UITimer timeUpdateUiTimer;

    private Symbol receivedSymbol;

    private ArrayList<BarData> chartBars = new ArrayList<>();

    ArrayList<BinaryOptionContract> listContrcat = new ArrayList<>();

    int start = 0;

    private BONavigationDrawerAdapter drawerAdapter;
    private BOExpandableOrderAdapter expandablOpenOrderAdapter;
    private BOExpandableExpiredOrderAdapter expandableClosedOrderAdapter;
    BOContractsAdapter expiryTimeAdapter;

    private CommonEventsClass customLogout;

    private Date lastTimeStamp;

    ProgressDialog progress;

    /**
     * The handler is created during field initialization, so it belongs to the looper of the
     * thread that constructs the activity, normally the main thread.
     */
    private Handler fHandler = new Handler();

    private LinearSeries line_Series;
    private StockSeries ohlc_Series;

    Area priceArea;

    Axis.ILabelFormatProvider bottomLfp;

    SmaIndicator sma_Indicator;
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
    boolean isChartMove = false;
    boolean cosshair_Enable = true;

    @BindView(R.id.spinner_accounts)
    Spinner spinnerAccounts;

    private Dialog noContractsDialog;
    private Dialog unableTOConnectConfirmation;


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

    double density ;
    private Dialog dialogAnalysis;

    @BindView(R.id.toastdata)
    TextView txtCrosshairInfo;

    @BindView(R.id.toastlayout)
    LinearLayout toastlayout;

    RelativeLayout overlayRelative;
    /**
     * SimpleDateFormat is not thread-safe. Use one instance from only one thread at a time.
     */
    SimpleDateFormat currentFormat;
    int size;
    float chatValue;
    String symbolValue;
    ShowcaseView sv;
    Toast fToast;
    private SymbolSetting symbolSetting;
    private BinaryOptionInstrument currentBinaryInstrument;
    private IAccount currentAccount;
    private String[] positionSortByArray;

    /**
     * This is static and not final, so a write through one instance changes it for all instances.
     */
    private static int MAX_COUNT = 300;
    private ChartRealTimeUpdate chartRealTimeUpdate;

    String receivedItemCode;

    @BindView(R.id.img_chart_crosshair)
    ImageView imgChartCrosshair;

    CountDownTimer countDownTimer;

    boolean weekly_enable = false;


    /**
     * Callback for a chart history request. It only forwards the answer, so it may be invoked from
     * any thread.
     */
    public class InnerClass implements Action<HistoryRequestAnswer> {
        @Override
        public void OnAction(HistoryRequestAnswer obj) {
            // Posts the answer instead of acting on it here, so the work runs on the handler's
            // looper thread, whichever thread calls OnAction. Code 1 on handler is separate from
            // code 1 on handleEventMessage, because the two handlers have their own codes.
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    /**
     * As a non-static inner class instance, it holds a reference to this activity for as long as
     * it is kept.
     */
    InnerClass onCompletedAction = new InnerClass();


    int totlaLandscapeCandle = 300;
    int totlaPortrateCandle = 250;

    long startTime = 0L;
    long upCounter = 0L;
    long timeBetweenTwoClick = 0L;
    long endTime = 0L;
    long currentClickTime = 0L;
    long consecutiveTwoClickTime = 0L;
    long previousClickTime = 0L;
    long doubleClickTimeDiffrence = 400L;
    String text = "";
    int timeIntravel = 20000;
    private int BAR_COUNT = 300;
    private ChartType defaultChartType = ChartType.Area;
    int min_zoom_value = 8;
    /**
     * With these SimpleDateFormat patterns, 2:05 pm shows as 14:05 and March 7 shows as "07 Mar".
     * The month name follows the default locale.
     */
    String chartTimeFormat = "HH:mm";
    String chartDateFormat = "dd MMM";
    int defaultTraderChoice = 50;
    /**
     * This is null until assigned, so any read before then throws NullPointerException.
     */
    private SharedPreferences sharedPreferences = null;
    HashMap<Integer, OverlayInstructions> overlayInstructions = new HashMap<>();
    String EMPTY = "";
    private double previousPrice = 0.0;
    private double currentPrice = 0.0;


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
            // This cast assumes the listener is registered only for contract status events. Any
            // other event type throws ClassCastException here, on the thread that fired the event.
            BinaryOptionContractStatusEventArgs args = (BinaryOptionContractStatusEventArgs) event;
            // obtainMessage takes a pooled Message that already targets handleEventMessage. Do not
            // touch it after sendMessage, because the looper recycles it once it has been
            // dispatched.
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
            // Codes 1 to 8 are each used once on handleEventMessage. Reusing a code would send two
            // argument types under the same what value.
            msg.what = 1;
            msg.obj = args;
            handleEventMessage.sendMessage(msg);
        }
    };


}
