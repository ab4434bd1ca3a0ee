package fenroNix.Adapters.Communicator;

import android.util.Log;
import fenroNix.Adapters.Tasks.AmpTaskCancelEventArgs;
import fenroNix.Adapters.Tasks.AmpTaskEventArgs;
import fenroNix.Adapters.Tasks.AmpTaskFactory;
import fenroNix.Adapters.Tasks.AmpTaskProgressEventArgs;
import fenroNix.Adapters.Tasks.IAmpTaskCompletionService;
import fenroNix.Amp.AmpMessageEventArgs;
import fenroNix.Amp.Trade.AmpAccountCurrencies;
import fenroNix.Amp.Trade.AmpEquityHitPriceInfos;
import fenroNix.Amp.Trade.AmpFinancialTransactions;
import fenroNix.Amp.Trade.AmpInstruments;
import fenroNix.Amp.Trade.AmpUserAccountMaps;
import fenroNix.Eventing.EventArgs;
import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Net.Client.ConnectionStatusListener;
import fenroNix.Net.Client.DataEventArgs;
import fenroNix.Net.Client.EncodedPriceEventArgs;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Net.Client.MessageEventArgs;
import fenroNix.Net.Client.ZmqRequestor;
import fenroNix.Net.Client.ZmqRequestorInfo;
import fenroNix.Trading.Approval.ApprovalRequests;
import fenroNix.Trading.Approval.ApprovalResponseEventArgs;
import fenroNix.Trading.Approval.FinancialApprovals;
import fenroNix.Trading.BinaryOptions.AccountBinaryOptionOrderEventArgs;
import fenroNix.Trading.BinaryOptions.AddRemoveBinaryOptionOrderEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractStatusEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiredOrdersCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrumentCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderStatusChangedEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrdersCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradersChoiceEventArgs;
import fenroNix.Trading.Connection.ConnectionAttemptEventArgs;
import fenroNix.Trading.Connection.ConnectionQuality;
import fenroNix.Trading.Connection.ConnectionStatusEventArgs;
import fenroNix.Trading.Connection.NetworkFailureEventArgs;
import fenroNix.Trading.Data.MarketDepthCollection;
import fenroNix.Trading.Data.MarketDepthEventArgs;
import fenroNix.Trading.Data.PriceUpdateEventArgs;
import fenroNix.Trading.Data.SubscribeSymbolEventArgs;
import fenroNix.Trading.Data.SymbolType;
import fenroNix.Trading.Dealing.MarketSessionSchedules;
import fenroNix.Trading.Errors.GenericResponseEventArgs;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.PayGateSettings;
import fenroNix.Trading.PayGateTransactionEventArgs;
import fenroNix.Trading.PayGateTransactions;
import fenroNix.Trading.Resource.FileResource;
import fenroNix.Trading.Settings.PasswordChangedEventArgs;
import fenroNix.Trading.Templates.DataTemplateType;
import fenroNix.Trading.Templates.DataTemplates;
import fenroNix.Trading.Threading.SafeThread;
import fenroNix.Trading.Trade.AccountCurrency;
import fenroNix.Trading.Trade.AccountEventArgs;
import fenroNix.Trading.Trade.AccountGroup;
import fenroNix.Trading.Trade.AccountStatusEventArgs;
import fenroNix.Trading.Trade.AddRemoveOrderEventArgs;
import fenroNix.Trading.Trade.BalanceEventArgs;
import fenroNix.Trading.Trade.CurrecyList;
import fenroNix.Trading.Trade.OpenOrderEventArgs;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderSettledEventArgs;
import fenroNix.Trading.Trade.OrderStatusEventArgs;
import fenroNix.Trading.Trade.PositionStatusEventArgs;
import fenroNix.Trading.Trade.ProductInfo;
import fenroNix.Trading.Trade.SessionChangedEventArgs;
import fenroNix.Trading.Trade.SessionSetting;
import fenroNix.Trading.Trade.SymbolCollection;
import fenroNix.Trading.Trade.UserInfo;
import fenroNix.Trading.Trade.UserInfoEventArgs;
import fenroNix.Trading.Utilities.LinearInt32Generator;
import java.util.ArrayList;
import java.util.HashMap;

public class CommunicatorAdapter implements IDisposable {
    /**
     * Tracks which order-history loads (pending, settled, cancelled) are under way. The flags are
     * independent, so any combination can be set at once.
     */
    private static class InitializingMarker {
        private boolean initializingCancelledOrders;
        private boolean initializingPendingOrders;
        private boolean initializingSettledOrders;

        public final boolean getInitializingPendingOrders() {
            return initializingPendingOrders;
        }

        public final void setInitializingPendingOrders(boolean value) {
            initializingPendingOrders = value;
        }

        public final boolean getInitializingSettledOrders() {
            return initializingSettledOrders;
        }

        public final void setInitializingSettledOrders(boolean value) {
            initializingSettledOrders = value;
        }

        public final boolean getInitializingCancelledOrders() {
            return initializingCancelledOrders;
        }

        public final void setInitializingCancelledOrders(boolean value) {
            initializingCancelledOrders = value;
        }
    }

    public static final String ProviderName = "S";
    /**
     * Event descriptors are static, so every adapter instance shares them. Each one pairs an event
     * name with the args class its handlers receive.
     */
    public static final EventSource LoginResponse = new EventSource("LoginResponse", MessageEventArgs.class);
    public static final EventSource LoginFailed = new EventSource("Loginfailed", MessageEventArgs.class);
    public static final EventSource ConnectionStatusChanged = new EventSource("ConnectionStatusChanged", ConnectionStatusEventArgs.class);
    public static final EventSource ConnectionResponse = new EventSource("ConnectionResponse", MessageEventArgs.class);
    public static final EventSource PriceUpdated = new EventSource("PriceUpdated", PriceUpdateEventArgs.class);
    public static final EventSource SubscribeSymbol = new EventSource("SubscribeSymbol", SubscribeSymbolEventArgs.class);
    public static final EventSource SymbolAdded = new EventSource("SymbolAdded", SymbolAddedEventArgs.class);
    public static final EventSource PositionStatusChanged = new EventSource("PositionStatusChanged", PositionStatusEventArgs.class);
    public static final EventSource OrderStatusChanged = new EventSource("OrderStatusChanged", OrderStatusEventArgs.class);
    public static final EventSource OrderSettled = new EventSource("OrderSettled", OrderSettledEventArgs.class);
    public static final EventSource MarketDepthRecieved = new EventSource("MarketDepthRecieved", MarketDepthEventArgs.class);
    public static final EventSource TraderChoiceRecieved = new EventSource("TraderChoiceRecieved", BinaryOptionTradersChoiceEventArgs.class);
    public static final EventSource BalanceChanged = new EventSource("BalanceChanged", BalanceEventArgs.class);
    public static final EventSource AccountStatusChanged = new EventSource("AccountStatusChanged", AccountStatusEventArgs.class);

    /**
     * Only the pre-start event carries AmpTaskCancelEventArgs. The perform and complete events
     * carry plain AmpTaskEventArgs, and progress has its own args type.
     */
    public static final EventSource BeforeStartTask = new EventSource("BeforeStartTask", AmpTaskCancelEventArgs.class);
    public static final EventSource PerformTask = new EventSource("PerformTask", AmpTaskEventArgs.class);
    public static final EventSource TaskComplete = new EventSource("TaskComplete", AmpTaskEventArgs.class);
    public static final EventSource TaskProgress = new EventSource("TaskProgress", AmpTaskProgressEventArgs.class);

    public static final EventSource UnrealisedPlUpdated = new EventSource("UnrealisedPlUpdated", OpenOrderEventArgs.class);
    public static final EventSource AccountSummaryUpdated = new EventSource("AccountSummaryUpdated", AccountEventArgs.class);
    public static final EventSource UserSummaryUpdated = new EventSource("UserSummaryUpdated", UserInfoEventArgs.class);
    public static final EventSource UserLogout = new EventSource("UserLogout", LogoutEventArgs.class);
    public static final EventSource PasswordChanged = new EventSource("PasswordChanged", PasswordChangedEventArgs.class);
    public static final EventSource SessionChanged = new EventSource("SessionChanged", SessionChangedEventArgs.class);

    public static final EventSource ConnectionComplete = new EventSource("ConnectionComplete", EventArgs.class);
    public static final EventSource ConnectionAttemptFailed = new EventSource("ConnectionAttemptFailed", ConnectionAttemptEventArgs.class);
    public static final EventSource NetworkFailure = new EventSource("NetworkFailure", NetworkFailureEventArgs.class);
    /**
     * Carries the same args type as PositionStatusChanged, so one handler body can serve both.
     */
    public static final EventSource RefreshPosition = new EventSource("RefreshPosition", PositionStatusEventArgs.class);
    public static final EventSource ApprovalRequestResponse = new EventSource("ApprovalRequestResponse", ApprovalResponseEventArgs.class);
    public static final EventSource NotifyOrderCountResponse = new EventSource("NotifyOrderCountResponse", NotifyOrderCountEventArgs.class);
    public static final EventSource BinaryOptionContractStatusChanged = new EventSource("BinaryOptionContractStatusChanged", BinaryOptionContractStatusEventArgs.class);
    public static final EventSource BinaryOptionOrderStatusChanged = new EventSource("BinaryOptionOrderStatusChanged", BinaryOptionOrderStatusChangedEventArgs.class);
    public static final EventSource BoOrderAdded = new EventSource("BoOrderAdded", AccountBinaryOptionOrderEventArgs.class);
    public static final EventSource BOOrderRemoved = new EventSource("BOOrderRemoved", AccountBinaryOptionOrderEventArgs.class);
    public static final EventSource BOOrderCollectionChanged = new EventSource("BOOrderCollectionChanged", AccountBinaryOptionOrderEventArgs.class);

    public static final EventSource GenericResponse = new EventSource("GenericResponse", GenericResponseEventArgs.class);
    /**
     * Shares GenericResponseEventArgs with GenericResponse. The source, not the args type, tells
     * the two apart.
     */
    public static final EventSource BinaryOptionOrderResponse = new EventSource("BinaryOptionOrderResponse", GenericResponseEventArgs.class);
    public static final EventSource OnUserReLogin = new EventSource("OnUserReLogin", AmpMessageEventArgs.class);
    public static final EventSource PayGateTransactionResponse = new EventSource("PayGateTransactionResponse ", PayGateTransactionEventArgs.class);

    private AmpTaskFactory ampTaskFactory;
    /**
     * Boxed, so it stays null until assigned. Unboxing it before then throws NullPointerException.
     */
    private Boolean chatEnabled;
    /**
     * Ports are held as signed 16-bit values (-32768 to 32767). For example, port 40000 cast to
     * short reads back as -25536, and as 40000 again after masking with 0xFFFF.
     */
    private short dealingPort;
    private short hdServerPort;
    private boolean isInitializing;
    private IOrderFactory orderFactory;
    private boolean savePassword;
    private String server;
    private AccountCurrency systemCurrency;
    private boolean tradingEnabled;
    private String userName;
    /**
     * Uses the class literal rather than getClass(), so subclasses also log under
     * "CommunicatorAdapter".
     */
    private String TAG = CommunicatorAdapter.class
            .getSimpleName();

    protected IAmpTaskCompletionService taskCompletionService;
    private String password;
    private short port;
    private short priceSubscriberPort;
    /**
     * Default page sizes: 1000 for history records and 100 for binary option records. They are
     * protected so subclasses can change them.
     */
    protected int numberOfHistoryRecords = 1000;
    protected int numberOfBORecords = 100;
    /**
     * Public and mutable, so outside code can replace it.
     */
    public WatchListSymbolManager symbolManager = new WatchListSymbolManager();
    /**
     * Starts at 0 for each adapter instance.
     */
    protected int orderRequestId = 0;
    /**
     * Volatile makes a write visible to other threads without locking. It does not make a read
     * followed by a write atomic.
     */
    private volatile boolean orderPlaced = false;
    private ConnectionQuality connectionQuality = ConnectionQuality.forValue(-1);
    private AppLocalizer localizer = AppLocalizer.getDefault();
    /**
     * HashMap is not synchronized. If listener callbacks and other threads touch these maps
     * concurrently, access needs outside locking.
     */
    private HashMap<Integer, AccountGroup> accountGroups = new HashMap<Integer, AccountGroup>();
    /**
     * Keyed by request id. A second order stored under an id already present replaces the first,
     * and a lookup for an unknown id returns null.
     */
    protected HashMap<Integer, Order> ordersByRequestId = new HashMap<Integer, Order>();
    /**
     * Disabled symbols live in their own collection, apart from the main symbol collection.
     */
    private SymbolCollection symbolCollection = new SymbolCollection();
    private SymbolCollection disbaledSymbols = new SymbolCollection();


    private HashMap<Integer, CurrecyList> currecnyList = new HashMap<Integer, CurrecyList>();
    private HashMap<Integer, AccountCurrency> accountCurrencyMap = new HashMap<Integer, AccountCurrency>();
    private HashMap<Integer, SymbolType> symbolTypesById = new HashMap<Integer, SymbolType>();
    private HashMap<String, FileResource> fileResourceMap = new HashMap<String, FileResource>();
    /**
     * Market depth and traders' choice are kept as the same collection type but in separate maps.
     * String keys are case-sensitive.
     */
    private HashMap<String, MarketDepthCollection> marketDepthCollection = new HashMap<String, MarketDepthCollection>();
    private HashMap<String, MarketDepthCollection> traderChoiceCollection = new HashMap<String, MarketDepthCollection>();
    private HashMap<Integer, ProductInfo> products = new HashMap<Integer, ProductInfo>();
    private HashMap<Integer, SessionSetting> sessionSettings = new HashMap<Integer, SessionSetting>();
    private PayGateSettings payGateSettings = new PayGateSettings();
    private PayGateTransactions payGateTransactions = new PayGateTransactions();

    /**
     * Built at construction with a default ZmqRequestorInfo, so it is never null.
     */
    protected ZmqRequestor historyRequestor = new ZmqRequestor(new ZmqRequestorInfo());
    private boolean manualPriceMode;
    /**
     * Null until a calculator thread is assigned, so callers must check for null before using it.
     */
    protected SafeThread plCalculatorThread = null;
    private UserInfo userInfo = new UserInfo();
    private double defaultDoubleValue = -1;
    /**
     * ArrayList keeps duplicates, so a listener added twice is held twice.
     */
    private ArrayList<ConnectionStatusListener> LoginResponseReceieved = new ArrayList<ConnectionStatusListener>();

    private ApprovalRequests approvalRequests = new ApprovalRequests();
    private FinancialApprovals financialApprovals = new FinancialApprovals();
    private AmpInstruments instrumentsAdvancedInfo = new AmpInstruments();
    private MarketSessionSchedules instrumentsMarketSessionSchedules = new MarketSessionSchedules();
    private DataTemplates dataTemplates = new DataTemplates();
    private AmpAccountCurrencies ampAccountCurrencies = new AmpAccountCurrencies();

    private BinaryOptionInstrumentCollection allBinaryOptionInstruments = new BinaryOptionInstrumentCollection();
    private BinaryOptionContractCollection allBinaryOptionContracts = new BinaryOptionContractCollection();
    private BinaryOptionOrdersCollection allBinaryOptionOrders = new BinaryOptionOrdersCollection();
    private BinaryOptionExpiredOrdersCollection allBinaryOptionExpiredOrders = new BinaryOptionExpiredOrdersCollection();
    /**
     * Binary option orders use their own id generator rather than the orderRequestId counter.
     * Their map is separate, so an id shared with a regular order does not clash.
     */
    protected HashMap<Integer, BinaryOptionOrder> binaryOptionOrdersByRequestId = new HashMap<Integer, BinaryOptionOrder>();
    protected LinearInt32Generator boOrdRequestIdGenerator = new LinearInt32Generator();

    /**
     * Starts false for each adapter instance.
     */
    private boolean IsGetAllBinaryContactsTaskCompleted = false;

    private String productVersion = "1.0.0.0";
    private String productName = "Chat";
    /**
     * Starts at 1000 entries.
     */
    private int maxPriceCacheCount = 1000;

    private AmpFinancialTransactions ampFinancialTransactions = new AmpFinancialTransactions();
    private AmpEquityHitPriceInfos equityHitPriceInfos = new AmpEquityHitPriceInfos();

    private AmpUserAccountMaps userMapWithMyAccounts = new AmpUserAccountMaps();

    /**
     * One marker per adapter, created once. All three flags start false.
     */
    private final InitializingMarker initializeMarker = new InitializingMarker();

    /**
     * Defaults to enabled, with the watch-list template type.
     */
    public boolean EnabledDataTemplate = true;

    public DataTemplateType dataTemplateType = DataTemplateType.WatchList;

    /**
     * Per instance and final, unlike the shared static descriptors. Registrations made through it
     * stay with this adapter.
     */
    private final EventManagerInstance eventManager = new EventManagerInstance();

    /**
     * Each listener narrows the generic Event with an unchecked cast, so it must only be
     * registered on a source whose args class matches. Otherwise the cast throws
     * ClassCastException before the handler runs. Holding the listener in a field keeps one fixed
     * object that can be passed again when unsubscribing.
     */
    private GenericEventListener loginFailedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            MessageEventArgs args = (MessageEventArgs) e;
            connection_LoginFailed(sender, args);
        }
    };

    private GenericEventListener loginResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            MessageEventArgs args = (MessageEventArgs) e;
            connection_LoginResponse(sender, args);
        }
    };

    private GenericEventListener connectionStatusChangedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            ConnectionStatusEventArgs args = (ConnectionStatusEventArgs) e;
            connection_ConnectionStatusChanged(sender, args);
        }
    };

    private GenericEventListener connectionResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            MessageEventArgs args = (MessageEventArgs) e;
            connection_ConnectionResponse(sender, args);
        }
    };

    private GenericEventListener encodedPriceRecievedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            EncodedPriceEventArgs args = (EncodedPriceEventArgs) e;
            connection_EncodedPriceRecieved(sender, args);
        }
    };

    private GenericEventListener forcedLogoutListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            MessageEventArgs args = (MessageEventArgs) e;
            connection_ForcedLogout(sender, args);
        }
    };

    private GenericEventListener chartDataResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs args = (AmpMessageEventArgs) e;
            messageCracker_OnChartDataResponse(args);
        }
    };

    private GenericEventListener accountSummaryListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs args = (AmpMessageEventArgs) e;
            messageCracker_OnAccountSummary(args);
        }
    };

    private GenericEventListener OrderStatusResponseListener =  new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs args = (AmpMessageEventArgs) e;
            messageCracker_OnOrderStatusResponse(args);
        }
    };

    private GenericEventListener PositionStatusListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs args = (AmpMessageEventArgs) e;
            messageCracker_OnPositionStatus(args);
        }
    };

    private GenericEventListener OrderAddedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AddRemoveOrderEventArgs args = (AddRemoveOrderEventArgs) e;
            account_OrderAdded(sender, args);
        }
    };

    private GenericEventListener OrderRemovedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AddRemoveOrderEventArgs args = (AddRemoveOrderEventArgs) e;
            account_OrderRemoved(sender, args);
        }
    };

    private GenericEventListener BoOrderAddedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AddRemoveBinaryOptionOrderEventArgs args = (AddRemoveBinaryOptionOrderEventArgs) e;
            account_BoOrderAdded(sender, args);
        }
    };

    private GenericEventListener BoOrderRemovedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AddRemoveBinaryOptionOrderEventArgs args = (AddRemoveBinaryOptionOrderEventArgs) e;
            account_BoOrderRemoved(sender, args);
        }
    };

    /**
     * This one casts only to the base EventArgs, so it accepts any args subtype the source
     * delivers.
     */
    private GenericEventListener BoOrderCollectionChangedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            EventArgs args = (EventArgs) e;
            account_BoOrderCollectionChanged(sender, args);
        }
    };

    private GenericEventListener OrderSettledListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs args = (AmpMessageEventArgs) e;
            messageCracker_OnOrderSettled(args);
        }
    };

    /**
     * The DS, instrument-status and task listeners log at error level on every event before
     * dispatching.
     */
    private GenericEventListener DSRequestListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs args = (AmpMessageEventArgs) e;
            Log.e("Checking" , "Inside DSRequestListener");
            messageCracker_OnDSRequest(args);
        }
    };

    private GenericEventListener DSResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs args = (AmpMessageEventArgs) e;
            Log.e("Checking" , "Inside DSResponseListener");
            messageCracker_OnDSResponse(args);
        }
    };

    private GenericEventListener InstrumentStatusChangeListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs args = (AmpMessageEventArgs) e;
            Log.e("Checking" , "Inside InstrumentStatusChangeListener");
            messageCracker_OnInstrumentStatusChange(args);
        }
    };

    private GenericEventListener BeforeStartTaskListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpTaskCancelEventArgs args = (AmpTaskCancelEventArgs) e;
            Log.e("Checking","Inside BeforeStartTaskListener ");
            Factory_BeforeStartTask(sender, args);
        }
    };

    private GenericEventListener PerformTaskListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpTaskEventArgs args = (AmpTaskEventArgs) e;
            Log.e("Checking","Inside PerformTaskListener ");
            Factory_PerformTask(sender, args);
        }
    };

    private GenericEventListener TaskCompleteListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpTaskEventArgs args = (AmpTaskEventArgs) e;
            Log.e("Checking","Inside TaskCompleteListener ");
            Factory_TaskComplete(sender, args);
        }
    };

    private GenericEventListener TaskProgressListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpTaskProgressEventArgs args = (AmpTaskProgressEventArgs) e;
            Log.e("Checking","Inside TaskProgressListener ");
            Factory_TaskProgress(sender, args);
        }
    };

    private GenericEventListener DataRecievedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            DataEventArgs args = (DataEventArgs) e;
            historyRequestor_DataRecieved(sender, args);
        }
    };
}
