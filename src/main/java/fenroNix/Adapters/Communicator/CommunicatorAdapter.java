package fenroNix.Adapters.Communicator;

import android.text.TextUtils;
import android.util.Log;
import apporLib.Trading.Simulation.DemoUserCreationInfo;
import fenroNix.Adapters.Approval.ApprovalFactory;
import fenroNix.Adapters.Approval.ApprovalProcessor;
import fenroNix.Adapters.Approval.FinancialTransactionType;
import fenroNix.Adapters.Tasks.AmpRequestType;
import fenroNix.Adapters.Tasks.AmpServerRequest;
import fenroNix.Adapters.Tasks.AmpTask;
import fenroNix.Adapters.Tasks.AmpTaskCancelEventArgs;
import fenroNix.Adapters.Tasks.AmpTaskEventArgs;
import fenroNix.Adapters.Tasks.AmpTaskFactory;
import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Adapters.Tasks.AmpTaskProgressEventArgs;
import fenroNix.Adapters.Tasks.IAmpTaskCompletionService;
import fenroNix.Adapters.Tasks.ServerErrorEx;
import fenroNix.Amp.AmpDateFormatter;
import fenroNix.Amp.AmpMessageEventArgs;
import fenroNix.Amp.AmpPayGateSetting;
import fenroNix.Amp.AmpPayGateSettings;
import fenroNix.Amp.AmpPayGateTransaction;
import fenroNix.Amp.AmpPayGateTransactionDataMode;
import fenroNix.Amp.Approval.AmpApprovalRequest;
import fenroNix.Amp.Approval.AmpApprovalRequests;
import fenroNix.Amp.Approval.AmpFinancialApproval;
import fenroNix.Amp.Approval.AmpFinancialApprovals;
import fenroNix.Amp.Approval.ApprovalType;
import fenroNix.Amp.Approval.FinancialApprovalDataMode;
import fenroNix.Amp.Errors.ServerError;
import fenroNix.Amp.Login.AmpInstrumentType;
import fenroNix.Amp.Login.AmpLoginResponse;
import fenroNix.Amp.Login.AmpProductInfo;
import fenroNix.Amp.Login.AmpUserInfo;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageCracker;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageTagValue;
import fenroNix.Amp.MessageType;
import fenroNix.Amp.OrderSource;
import fenroNix.Amp.Resource.AmpFileResource;
import fenroNix.Amp.Resource.AmpFileResourceDataMode;
import fenroNix.Amp.Resource.AmpFileResources;
import fenroNix.Amp.TimeSpan;
import fenroNix.Amp.Trade.AccountAccessType;
import fenroNix.Amp.Trade.AccountMarginStatus;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Amp.Trade.AmpAccountCurrencies;
import fenroNix.Amp.Trade.AmpAccountCurrency;
import fenroNix.Amp.Trade.AmpAccountGroupMap;
import fenroNix.Amp.Trade.AmpCancelledOrder;
import fenroNix.Amp.Trade.AmpCancelledOrders;
import fenroNix.Amp.Trade.AmpClosePositionDetails;
import fenroNix.Amp.Trade.AmpClosePositioninfo;
import fenroNix.Amp.Trade.AmpDataExtensions;
import fenroNix.Amp.Trade.AmpEquityHitPriceInfo;
import fenroNix.Amp.Trade.AmpEquityHitPriceInfoDataMode;
import fenroNix.Amp.Trade.AmpEquityHitPriceInfos;
import fenroNix.Amp.Trade.AmpFinancialTransaction;
import fenroNix.Amp.Trade.AmpFinancialTransactions;
import fenroNix.Amp.Trade.AmpGroup;
import fenroNix.Amp.Trade.AmpInstrument;
import fenroNix.Amp.Trade.AmpInstrumentTemplate;
import fenroNix.Amp.Trade.AmpInstrumentTemplateInfo;
import fenroNix.Amp.Trade.AmpInstruments;
import fenroNix.Amp.Trade.AmpOpenPosition;
import fenroNix.Amp.Trade.AmpOpenPositions;
import fenroNix.Amp.Trade.AmpPendingOrder;
import fenroNix.Amp.Trade.AmpPendingOrders;
import fenroNix.Amp.Trade.AmpSessionSchedule;
import fenroNix.Amp.Trade.AmpSessionSchedules;
import fenroNix.Amp.Trade.AmpSessionSetting;
import fenroNix.Amp.Trade.AmpSettledPosition;
import fenroNix.Amp.Trade.AmpSettledPositions;
import fenroNix.Amp.Trade.AmpUserAccountMap;
import fenroNix.Amp.Trade.AmpUserAccountMaps;
import fenroNix.Amp.Trade.AutoExecutionMode;
import fenroNix.Amp.Trade.AvailableOrderSettings;
import fenroNix.Amp.Trade.AvailableOrderType;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionContract;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionContracts;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionExpiredOrder;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionExpiredOrders;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionInstrument;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionInstruments;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionOrder;
import fenroNix.Amp.Trade.BinaryOptions.AmpBinaryOptionOrders;
import fenroNix.Amp.Trade.CurrencyConversionMode;
import fenroNix.Amp.Trade.DayOfWeek;
import fenroNix.Amp.Trade.FinancialTransactionDataMode;
import fenroNix.Amp.Trade.InstrumentDataMode;
import fenroNix.Amp.Trade.InstrumentExtraData;
import fenroNix.Amp.Trade.InstrumentTradingStatus;
import fenroNix.Amp.Trade.MarginType;
import fenroNix.Amp.Trade.OrderTag;
import fenroNix.Amp.Trade.S_AmpGroupInstrument;
import fenroNix.Amp.Trade.TimeInForce;
import fenroNix.Amp.Trade.TradeAccountType;
import fenroNix.Amp.Trade.TradingAccount;
import fenroNix.Amp.Trade.UnitsExp;
import fenroNix.Amp.Trade.UserAccountMapDataMode;
import fenroNix.Eventing.EventArgs;
import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Net.Chat.ChatClient;
import fenroNix.Net.Client.BooleanEventArgs;
import fenroNix.Net.Client.CancelEventArgs;
import fenroNix.Net.Client.CommunicatorConnection;
import fenroNix.Net.Client.ConnectionStatusListener;
import fenroNix.Net.Client.DataEventArgs;
import fenroNix.Net.Client.EncodedMessageType;
import fenroNix.Net.Client.EncodedPriceEventArgs;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Net.Client.MessageEventArgs;
import fenroNix.Net.Client.MultiPartMessageReceiveStrategy;
import fenroNix.Net.Client.SingleFrameStrategy;
import fenroNix.Net.Client.ZmqRequestMessage;
import fenroNix.Net.Client.ZmqRequestor;
import fenroNix.Net.Client.ZmqRequestorInfo;
import fenroNix.Trading.Approval.ApprovalRequest;
import fenroNix.Trading.Approval.ApprovalRequests;
import fenroNix.Trading.Approval.ApprovalResponseEventArgs;
import fenroNix.Trading.Approval.ApprovalSubType;
import fenroNix.Trading.Approval.DualKey;
import fenroNix.Trading.Approval.FinancialApproval;
import fenroNix.Trading.Approval.FinancialApprovals;
import fenroNix.Trading.Approval.FinancialTransferMode;
import fenroNix.Trading.Approval.NewDeposit;
import fenroNix.Trading.Approval.NewWithdrawal;
import fenroNix.Trading.Approval.TripleKey;
import fenroNix.Trading.BinaryOptions.AccountBinaryOptionOrderEventArgs;
import fenroNix.Trading.BinaryOptions.AddRemoveBinaryOptionOrderEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionContract;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractStatus;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractStatusEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiredOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiredOrdersCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrument;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrumentCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderRejectReason;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderRejectReasonEx;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderResult;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderStatus;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrderStatusChangedEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrdersCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradersChoice;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradersChoiceEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionTradingMode;
import fenroNix.Trading.Chart.BarData;
import fenroNix.Trading.Chart.ChartHistory;
import fenroNix.Trading.Chart.ChartRequestEventArgs;
import fenroNix.Trading.Chart.HistoryDataInfo;
import fenroNix.Trading.Chart.HistoryRequestAnswer;
import fenroNix.Trading.Chart.IChartItemDataSubscriber;
import fenroNix.Trading.Chart.Periodicity;
import fenroNix.Trading.Collections.CollectionUtils;
import fenroNix.Trading.Collections.IPredicate;
import fenroNix.Trading.Connection.ConnectionAttemptEventArgs;
import fenroNix.Trading.Connection.ConnectionQuality;
import fenroNix.Trading.Connection.ConnectionQualityChangedEventArgs;
import fenroNix.Trading.Connection.ConnectionQualityEventArgs;
import fenroNix.Trading.Connection.ConnectionStatus;
import fenroNix.Trading.Connection.ConnectionStatusEventArgs;
import fenroNix.Trading.Connection.NetworkFailureEventArgs;
import fenroNix.Trading.Data.IPriceCache;
import fenroNix.Trading.Data.IPriceUpdate;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.MarketDepth;
import fenroNix.Trading.Data.MarketDepthAction;
import fenroNix.Trading.Data.MarketDepthCollection;
import fenroNix.Trading.Data.MarketDepthEventArgs;
import fenroNix.Trading.Data.MarketDepthSide;
import fenroNix.Trading.Data.PriceEncoder;
import fenroNix.Trading.Data.PriceUpdate;
import fenroNix.Trading.Data.PriceUpdateEventArgs;
import fenroNix.Trading.Data.SessionScheduleInfo;
import fenroNix.Trading.Data.SubscribeSymbolEventArgs;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Data.SymbolAdvancedInfo;
import fenroNix.Trading.Data.SymbolFilter;
import fenroNix.Trading.Data.SymbolType;
import fenroNix.Trading.Dealing.MarketSessionSchedules;
import fenroNix.Trading.Equity.EquityHitResponseInfo;
import fenroNix.Trading.Errors.GenericResponseEventArgs;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Extensions.DeliveryModeEx;
import fenroNix.Trading.Extensions.OrderStatusEx;
import fenroNix.Trading.Extensions.OrderTypeEx;
import fenroNix.Trading.Extensions.TimeInForceEx;
import fenroNix.Trading.Extensions.TradingModeEx;
import fenroNix.Trading.Helpers.AccountHelper;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Helpers.SymbolHelper;
import fenroNix.Trading.Helpers.TradeHelper;
import fenroNix.Trading.Journal.JournalEntry;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Trading.Logging.ILog;
import fenroNix.Trading.Logging.LogWriter;
import fenroNix.Trading.PayAPIStatus;
import fenroNix.Trading.PayGateSetting;
import fenroNix.Trading.PayGateSettings;
import fenroNix.Trading.PayGateTransaction;
import fenroNix.Trading.PayGateTransactionEventArgs;
import fenroNix.Trading.PayGateTransactionState;
import fenroNix.Trading.PayGateTransactions;
import fenroNix.Trading.PayProcessStatus;
import fenroNix.Trading.PayTransactionStatus;
import fenroNix.Trading.Resource.FileResource;
import fenroNix.Trading.Search.SearchInfo;
import fenroNix.Trading.Search.TransationsSearchInfo;
import fenroNix.Trading.Settings.ApplicationConstantsBase;
import fenroNix.Trading.Settings.PasswordChangedEventArgs;
import fenroNix.Trading.Templates.DataTemplate;
import fenroNix.Trading.Templates.DataTemplateMode;
import fenroNix.Trading.Templates.DataTemplateType;
import fenroNix.Trading.Templates.DataTemplates;
import fenroNix.Trading.Templates.DataTemplatesManager;
import fenroNix.Trading.Templates.SymbolTemplateInfo;
import fenroNix.Trading.Templates.WatchListDataTemplate;
import fenroNix.Trading.Threading.SafeThread;
import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.AccountCollection;
import fenroNix.Trading.Trade.AccountCurrency;
import fenroNix.Trading.Trade.AccountEventArgs;
import fenroNix.Trading.Trade.AccountGroup;
import fenroNix.Trading.Trade.AccountOrderEventArgs;
import fenroNix.Trading.Trade.AccountStatementRequestInfo;
import fenroNix.Trading.Trade.AccountStatusEventArgs;
import fenroNix.Trading.Trade.AddRemoveOrderEventArgs;
import fenroNix.Trading.Trade.BalanceEventArgs;
import fenroNix.Trading.Trade.BracketOrderEditInfo;
import fenroNix.Trading.Trade.CurrecyList;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.HedgeMode;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OffsetablePosition;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.OpenOrderEventArgs;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderCloseInfo;
import fenroNix.Trading.Trade.OrderCollection;
import fenroNix.Trading.Trade.OrderCollectionStatusEventArgs;
import fenroNix.Trading.Trade.OrderCollectionType;
import fenroNix.Trading.Trade.OrderEditInfo;
import fenroNix.Trading.Trade.OrderRejectReason;
import fenroNix.Trading.Trade.OrderSettledEventArgs;
import fenroNix.Trading.Trade.OrderStatus;
import fenroNix.Trading.Trade.OrderStatusEventArgs;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.PositionOffsetInfo;
import fenroNix.Trading.Trade.PositionStatusEventArgs;
import fenroNix.Trading.Trade.ProductInfo;
import fenroNix.Trading.Trade.SessionChangedEventArgs;
import fenroNix.Trading.Trade.SessionSetting;
import fenroNix.Trading.Trade.SettledOrder;
import fenroNix.Trading.Trade.SpreadType;
import fenroNix.Trading.Trade.SymbolCollection;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Trading.Trade.UserInfo;
import fenroNix.Trading.Trade.UserInfoEventArgs;
import fenroNix.Trading.Utilities.LinearInt32Generator;
import fenroNix.Trading.Utilities.MessageInner;
import fenroNix.Trading.Validation.BinaryOptionOrderValidator;
import fenroNix.Trading.Validation.CancelOrderValidator;
import fenroNix.Trading.Validation.DepositValidationInfo;
import fenroNix.Trading.Validation.DepositValidator;
import fenroNix.Trading.Validation.OffsetPositionValidator;
import fenroNix.Trading.Validation.OrderTypeInfo;
import fenroNix.Trading.Validation.OrderValidationInfo;
import fenroNix.Trading.Validation.OrderValidator;
import fenroNix.Trading.Validation.Validator;
import fenroNix.Trading.Validation.WithdrawalValidationInfo;
import fenroNix.Trading.Validation.WithdrawalValidator;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.NumberHelper;
import fenroNix.Utils.StringHelper;
import fenroNix.Utils.Tuple;
import fenroNix.Utils.UnitConversion;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import tangible.DotNetToJavaStringHelper;
import tangible.RefObject;

/**
 * Turns Amp task responses into trading-model objects and keeps adapter-wide caches of symbols,
 * account currencies, file resources, pay-gate settings, approval requests, instrument advanced
 * info and market session schedules.
 *
 * Holds the session state (accounts, symbols, orders, settings) and raises the static event
 * sources below through its own eventManager. Clear() empties the state and Logout() also drops
 * the credentials.
 *
 * Holds the state built from a login response (products, user info, symbols, sessions, groups,
 * currencies and watchlist templates) and raises adapter events through its own event manager.
 *
 * Adapter that turns login data into registered accounts and groups, and keeps watchlist templates
 * and symbol spreads in step with them.
 *
 * Adapter that turns incoming Message objects into order state changes on accounts and raises the
 * matching status events.
 *
 * Builds and sends order, edit, close and offset requests, and routes price updates and
 * subscriptions to symbols.
 *
 * Keeps the client-side cache of binary option instruments, contracts and pending orders in step
 * with server messages. It raises the public events, and requests reference data from the server
 * on demand.
 *
 * Exposes paired add/remove methods that register listeners on one event manager per adapter. It
 * also turns pay gate server messages into updates of cached transactions, followed by events.
 */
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

    private class SubscribeSymbolsInfo
    {
        public String Itemcode;

        public String Marketdepth;
    }

    /**
     * Body of the P/L calculator thread started on each connection response.
     */
    public class AccountSummaryRunnable implements Runnable {
        @Override
        public void run() {

            StartCalculatingPL();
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
    /**
     * Raised once for each order collection whose count is reported.
     */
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
    /**
     * Event raised with the outcome of pay gate transaction requests.
     */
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
    /**
     * Currency id to currency. Accounts look up their currency here by id while they are filled.
     */
    private HashMap<Integer, AccountCurrency> accountCurrencyMap = new HashMap<Integer, AccountCurrency>();
    private HashMap<Integer, SymbolType> symbolTypesById = new HashMap<Integer, SymbolType>();
    /**
     * Keyed by resource name. Blank names never get an entry.
     */
    private HashMap<String, FileResource> fileResourceMap = new HashMap<String, FileResource>();
    /**
     * Market depth and traders' choice are kept as the same collection type but in separate maps.
     * String keys are case-sensitive.
     */
    private HashMap<String, MarketDepthCollection> marketDepthCollection = new HashMap<String, MarketDepthCollection>();
    private HashMap<String, MarketDepthCollection> traderChoiceCollection = new HashMap<String, MarketDepthCollection>();
    private HashMap<Integer, ProductInfo> products = new HashMap<Integer, ProductInfo>();
    private HashMap<Integer, SessionSetting> sessionSettings = new HashMap<Integer, SessionSetting>();
    /**
    PayGate setting information for the creating PayGate transactions
     */
    private PayGateSettings payGateSettings = new PayGateSettings();
    /**
     * Cache of known pay gate master transactions. The transaction response looks masters up by
     * RefRequestId and the status response by master id, both through this one collection.
     */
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
    /**
    Additional user information
     */
    private UserInfo userInfo = new UserInfo();
    /**
     * Marks "absent" for parsed numbers. Ids are compared against it as well, so an id of 0 counts
     * as present, since 0 > -1.
     */
    private double defaultDoubleValue = -1;
    /**
    Approval requests and their responses from the server
     */
    private ApprovalRequests approvalRequests = new ApprovalRequests();
    // All financial approvals of logged in user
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
    /**
     * This name is compared with each product name at login to pick the user's product id.
     */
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
    protected ILog logger;
    private ApprovalFactory approvalFactory = null;

    /**
     * ArrayList keeps duplicates, so a listener added twice is held twice.
     */
    private ArrayList<ConnectionStatusListener> LoginResponseReceieved = new ArrayList<ConnectionStatusListener>();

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

    private GenericEventListener changePasswordResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs ea = (AmpMessageEventArgs) e;
            Log.e("Checking","Inside changePasswordResponseListener ");
            messageCracker_OnChangePasswordResponse(ea);
        }
    };
    private GenericEventListener connectionAttemptFailed = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            ConnectionAttemptEventArgs ea = (ConnectionAttemptEventArgs) e;
            OnConnectionAttemptFailed(ea);
        }
    };
    private GenericEventListener networkFailure = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            NetworkFailureEventArgs ea = (NetworkFailureEventArgs) e;
            OnNetworkFailure(ea);
        }
    };
    private GenericEventListener approvalRequestResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs ea = (AmpMessageEventArgs) e;
            Log.i("Checking","Inside approvalRequestResponseListener ");
            messageCracker_OnApprovalRequestResponse(ea);
        }
    };
    private GenericEventListener binaryOptionContractStatusChangeListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs ea = (AmpMessageEventArgs) e;
            Log.i("Checking","Inside binaryOptionContractStatusChangeListener ");
            messageCracker_OnBinaryOptionContractStatusChange(ea);
        }
    };
    private GenericEventListener GenericResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs ea = (AmpMessageEventArgs) e;
            Log.i("Checking","Inside GenericresponseListener ");
            messageCracker_OnGenericresponseListener(ea);
        }
    };
    private GenericEventListener BinaryOptionOrderResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs ea = (AmpMessageEventArgs) e;
            Log.i("Checking","Inside BinaryOptionOrderResponseListener ");
            messageCracker_OnBinaryOptionOrderResponse(ea);
        }
    };
    private GenericEventListener marketDepthResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs ea = (AmpMessageEventArgs) e;
            Log.i("Checking","Inside marketDepthResponseListener ");
            messageCracker_OnMarketDepthResponse(ea);
        }
    };
    private GenericEventListener binaryOptionTraderChoiceResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs ea = (AmpMessageEventArgs) e;
            Log.i("Checking","Inside Binary Option trader choice ");
            messageCracker_OnBinaryOptionTraderChoiceResponse(ea);
        }
    };
    private GenericEventListener userReloginResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs ea = (AmpMessageEventArgs) e;
            messageCracker_OnUserReloginRequest(ea);
        }
    };
    private GenericEventListener PayGateMasterRequestListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs ea = (AmpMessageEventArgs) e;
            Log.i("Checking","Inside PayGateMasterRequestListener ");

        }
    };
    private GenericEventListener PayGateMasterResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs ea = (AmpMessageEventArgs) e;
            Log.i("Checking","Inside PayGateMasterResponseListener ");
            messageCracker_OnPayGateMasterResponse(ea);
        }
    };
    private GenericEventListener PayGateStatusResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs ea = (AmpMessageEventArgs) e;
            Log.i("Checking","Inside PayGateStatusResponseListener ");
            messageCracker_OnPayGateStatusResponse(ea);
        }
    };
    private GenericEventListener PayGateTransactionResponseListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpMessageEventArgs ea = (AmpMessageEventArgs) e;
            Log.i("Checking","Inside PayGateTransactionResponseListener ");
            messageCracker_OnPayGateTransactionResponse(ea);
        }
    };
    private GenericEventListener chartRequestListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            ChartRequestEventArgs args = (ChartRequestEventArgs) e;
            SendChartRequest(args.getRequest());
        }
    };

    /**
     * Field initializers run in textual order before the constructor body, so connection must be
     * assigned here before chatClient and messageCracker read it. CreateConnection and
     * CreateChatClient are called during construction, before a subclass's own fields are set, so
     * overrides must not rely on those fields.
     */
    protected CommunicatorConnection connection = CreateConnection();
    protected ChatClient chatClient = CreateChatClient(connection);
    protected MessageCracker messageCracker = connection.getMessageCracker();

    public CommunicatorAdapter() {
        // Each listener is removed from the shared task factory before it is added, so the same
        // listener is never registered twice.
        AmpTask.getFactory().removeBeforeStartTask(BeforeStartTaskListener,AmpTaskFactory.BeforeStartTask);
        AmpTask.getFactory().addBeforeStartTask(BeforeStartTaskListener,AmpTaskFactory.BeforeStartTask);
        AmpTask.getFactory().removePerformTask(PerformTaskListener,AmpTaskFactory.PerformTask);
        AmpTask.getFactory().addPerformTask(PerformTaskListener,AmpTaskFactory.PerformTask);
        AmpTask.getFactory().removeTaskComplete(TaskCompleteListener,AmpTaskFactory.TaskComplete);
        AmpTask.getFactory().addTaskComplete(TaskCompleteListener,AmpTaskFactory.TaskComplete);
        AmpTask.getFactory().removeTaskProgress(TaskProgressListener,AmpTaskFactory.TaskProgress);
        AmpTask.getFactory().addTaskProgress(TaskProgressListener,AmpTaskFactory.TaskProgress);

        logger = new ILog("CommunicatorAdapter" );
        SubscribeConnectionEvents();
        SubscribeMessageCrackerEvents();
        ChartHistory.addChartRequest(chartRequestListener, ChartHistory.ChartRequest);
    }

    public boolean isGetAllBinaryContactsTaskCompleted() {
        return IsGetAllBinaryContactsTaskCompleted;
    }

    public void setGetAllBinaryContactsTaskCompleted(boolean getAllBinaryContactsTaskCompleted) {
        IsGetAllBinaryContactsTaskCompleted = getAllBinaryContactsTaskCompleted;
    }

    public final void Dispose() {
        Dispose(true);
    }

    /**
     * Adapter, task factory and message cracker events are unsubscribed before the connection is
     * disposed.
     * Afterwards historyRequestor and connection are null, so getConnected, getAmpLoginResponse
     * and getLastNetworkIntervalElapsed must not be called on a disposed adapter.
     */
    protected void Dispose(boolean disposing) {
        UnSubscribeAdapterEvents();
        UnSubscribeMessageCrackerEvents();
        ChartHistory.removeChartRequest(chartRequestListener, ChartHistory.ChartRequest);
        AmpTask.getFactory().removeBeforeStartTask(BeforeStartTaskListener, AmpTaskFactory.BeforeStartTask);
        AmpTask.getFactory().removePerformTask(PerformTaskListener, AmpTaskFactory.PerformTask);
        AmpTask.getFactory().removeTaskComplete(TaskCompleteListener, AmpTaskFactory.TaskComplete);
        AmpTask.getFactory().removeTaskProgress(TaskProgressListener, AmpTaskFactory.TaskProgress);

        if (historyRequestor != null) historyRequestor.Dispose();
        historyRequestor = null;
        if (connection != null) connection.Dispose();
        connection = null;

        // The thread is aborted before it is disposed; the field keeps its reference.
        if (plCalculatorThread != null) {
            plCalculatorThread.AbortImmediately();
            plCalculatorThread.Dispose();
        }
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String value) {
        password = value;
    }

    public final String getServer() {
        return server;
    }

    public final void setServer(String value) {
        server = value;
    }

    public final short getPort() {
        return port;
    }

    public final void setPort(short value) {
        port = value;
    }

    public final boolean getSavePassword() {
        return savePassword;
    }

    public final void setSavePassword(boolean value) {
        savePassword = value;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String value) {
        userName = value;
    }

    public final boolean getManualPriceMode() {
        return manualPriceMode;
    }

    public final void setManualPriceMode(boolean value) {
        manualPriceMode = value;
    }

    public final String getProductVersion() {
        return productVersion;
    }

    public final void setProductVersion(String value) {
        productVersion = value;
    }

    public final String getProductName() {
        return productName;
    }

    public final void setProductName(String value) {
        productName = value;
    }

    public final int getMaxPriceCacheCount() {
        return maxPriceCacheCount;
    }

    protected final short getDealingPort() {
        return dealingPort;
    }

    protected final void setDealingPort(short value) {
        dealingPort = value;
    }

    protected final short getPriceSubscriberPort() {
        return priceSubscriberPort;
    }

    protected final void setPriceSubscriberPort(short value) {
        priceSubscriberPort = value;
    }

    public final short getHdServerPort() {
        return hdServerPort;
    }

    public final void setHdServerPort(short value) {
        hdServerPort = value;
    }

    public final MessageCracker getCracker() {
        return messageCracker;
    }

    public final double getAvailableMargin() {
        return userInfo.getAvailableMargin();
    }

    public  final UserInfo getUserInfo() {
        return userInfo;
    }

    public final ChatClient getChatClient() {
        return chatClient;
    }

    public final boolean getIsInitializing() {
        return isInitializing;
    }

    public final boolean getChatEnabled() {
        // Once disabled, chat stays disabled; otherwise it is enabled if any account allows it
        if (chatEnabled == null || chatEnabled) {
            boolean enabled = false;
            IAccount[] accounts = getAccounts();
            if (accounts != null) {
                for (IAccount account : accounts) {
                    if (account.getChatEnabled()) {
                        enabled = true;
                        break;
                    }
                }

            }
            // The result is cached in chatEnabled, where null means not computed yet. A null or
            // empty accounts array also gives false, and that value is then kept.
            chatEnabled = enabled;
        }
        return chatEnabled;

    }

    /**
     * Returns true as soon as one account allows live prices; an empty account array gives false.
     */
    public final boolean getCanShowLivePrice(){
        boolean canShow = false;
        IAccount[] accounts = getAccounts();
        for (IAccount account : accounts) {
            if(account.getCanShowLivePrice()){
                canShow = true;
                return canShow;
            }
        }
        return false;
    }

    /**
     * True when the current user is the primary holder of at least one account.
     */
    public boolean getCanShowAERights(){
        boolean canShow = false;
        IAccount[] accounts = getAccounts();
        for (IAccount account : accounts) {
            if(account.getPrimaryAccountHolderUserId() == getUserId()){
                canShow = true;
                return canShow;
            }
        }
        return false;
    }

    public final String getSecondLevelPassword() {
        return userInfo.getSecondLevelPassword();
    }

    public final Boolean getIsDemoUser() {
        return userInfo.getIsDemoUser();
    }

    public final int getUserId() {
        return userInfo.getUserId();
    }

    /**
     * True only for the Connected status; every other status counts as not connected.
     */
    public final boolean getConnected() {
        return connection.getConnectionStatus() == ConnectionStatus.Connected;
    }

    public final IAccount[] getAccounts() {
        return this.getAccountsCollection().GetAccounts();
    }

    /**
     * Returns null only when getAccounts() does. Otherwise it returns an array, possibly empty, of
     * accounts that are enabled, trading-enabled and of type TradeClient, ClearingMember or
     * MarketMaker.
     */
    public final IAccount[] getTradableAccounts() {
        IAccount[] accounts = getAccounts();
        if (accounts == null) return null;

        TradeAccountType[] tradeClients =
                new TradeAccountType[] { TradeAccountType.TradeClient, TradeAccountType.ClearingMember,
                        TradeAccountType.MarketMaker };
        ArrayList<IAccount> tradableAccounts = new ArrayList<IAccount>();
        for (IAccount account : accounts) {
            if (account.getEnabled() && account.getTradingEnabled()
                    && Arrays.asList(tradeClients).contains(account.getAccountType())) {
                tradableAccounts.add(account);
            }
        }
        return tradableAccounts.toArray(new IAccount[tradableAccounts.size()]);
    }

    public final boolean getHasTradableAccounts() {
        IAccount[] tradableAccounts = getTradableAccounts();
        // Treats both a null and an empty result from getTradableAccounts as having no tradable
        // accounts.
        return tradableAccounts != null && tradableAccounts.length > 0;
    }

    public final AmpLoginResponse getAmpLoginResponse() {
        return connection.getAmpLoginResponse();
    }

    public final boolean getMultipleAccount() {
        // True only for two or more accounts; a null array counts as none.
        return getAccounts() != null && getAccounts().length > 1;
    }

    //region Collections

    public  AmpFinancialTransactions getAmpFinancialTransactions() {
        return ampFinancialTransactions;
    }

    public AmpEquityHitPriceInfos getEquityHitPriceInfos() {
        return equityHitPriceInfos;
    }

    protected final HashMap<Integer, AccountGroup> getAccountGroups() {
        return accountGroups;
    }

    protected final SymbolCollection getSymbolCollection() {
        return symbolCollection;
    }

    protected final SymbolCollection getDisbaledSymbols() {
        return disbaledSymbols;
    }

    protected final HashMap<Integer, SessionSetting> getSessionSettings() {
        return sessionSettings;
    }

    protected final HashMap<Integer, SymbolType> getSymbolTypesById() {
        return symbolTypesById;
    }

    protected final HashMap<String, MarketDepthCollection> getMarketDepthCollection() {
        return marketDepthCollection;
    }

    protected final HashMap<Integer, ProductInfo> getProducts() {
        return products;
    }

    public final PayGateSettings getPayGateSettings() {
        return payGateSettings;
    }

    public final AmpUserAccountMaps getUserMapWithMyAccounts() {
        return userMapWithMyAccounts;
    }

    public final void setUserMapWithMyAccounts(AmpUserAccountMaps userMapWithMyAccounts) {
        this.userMapWithMyAccounts = userMapWithMyAccounts;
    }

    public final TimeSpan getLastNetworkIntervalElapsed() {
        return connection.getLastNetworkIntervalElapsed();
    }
    //endregion

    private void provider_SymbolAdded(Object sender, SymbolAddedEventArgs args) {
        // Only the type is copied onto the new symbol. It comes from the symbol already known
        // under the same item code, and is copied only when the new symbol is a concrete Symbol.
        // Runtime exceptions are logged and not rethrown, so a failure stops here.
        try {
            ISymbol sym = GetSymbol(args.getItemCode());
            if (sym != null) {
                ISymbol nsymbol = args.getSymbol();
                Symbol symbol = (nsymbol instanceof Symbol) ? (Symbol) nsymbol : null;
                if (symbol != null) {
                    symbol.setType(sym.getType());
                }
            }
        } catch (RuntimeException ex) {
            WriteLog("provider_SymbolAdded :", ex, true);
        }
    }

    protected Account CreateAccount(int accNumber, AccountGroup[] dependantGroups) {
        return new Account(accNumber, dependantGroups);
    }

    protected CommunicatorConnection CreateConnection() {
        return new CommunicatorConnection();
    }

    protected ChatClient CreateChatClient(CommunicatorConnection iConnection) {
        return new ChatClient(iConnection);
    }

    protected OpenOrder CreateOpenOrder(String orderId, ISymbol symbol, IAccount account) {
        return new OpenOrder(orderId, symbol, account);
    }

    protected PendingOrder CreatePendingOrder(String orderId, ISymbol symbol, IAccount account) {
        return new PendingOrder(orderId, symbol, account);
    }

    protected SettledOrder CreateSettledOrder(String orderId, ISymbol symbol, IAccount account) {
        return new SettledOrder(orderId, symbol, account);
    }

    protected Symbol CreateSymbol(int id, String itemCode) {
        Symbol sym = new Symbol();
        sym.setItemCode(itemCode);
        sym.setId(id);
        // Both CreateSymbol overloads set the same provider value.
        sym.setProvider("S");
        return sym;

    }

    protected Symbol CreateSymbol(IPriceUpdate priceUpdate) {
        Symbol sym = new Symbol(priceUpdate);
        sym.setProvider("S");
        return sym;
    }

    protected SymbolType CreateSymbolType(int id, String name) {
        return new SymbolType(name, id);
    }

    protected JournalEntry CreateJournalEntry(String msg) {
        JournalEntry entry = new JournalEntry();
        entry.setMessage(msg);
        entry.setTime(getConstants().getServerMessageTime());
        return entry;
    }

    protected SymbolSetting CreateSymbolSetting(AccountGroup accountGroup, int symbolId) {
        return new SymbolSetting(accountGroup, symbolId);
    }

    protected AccountGroup CreateAccountGroup(int groupId) {
        return new AccountGroup(groupId);

    }

    /**
     * Keeps one group per id, and repeated calls return the same instance. The map key is taken
     * from the created group's getGroupId().
     */
    private AccountGroup CreateOrGetAccountGroup(int groupId) {
        AccountGroup accountGroup;
        if (accountGroups.containsKey(groupId)) {
            accountGroup = (AccountGroup) accountGroups.get(groupId);
        } else {
            accountGroup = CreateAccountGroup(groupId);
            accountGroups.put(accountGroup.getGroupId(), accountGroup);
        }
        return accountGroup;
    }

    /**
     * In all four Factory_ handlers the adapter's own handling runs before the On... notification.
     * Listeners of the public event therefore see collections already updated, for example cleared
     * before a reload.
     */
    private void Factory_BeforeStartTask(Object onj, AmpTaskCancelEventArgs args) {
        AmpTaskBeforeStart(args);
        OnBeforeStartTask(args);
    }

    private void Factory_TaskProgress(Object onj, AmpTaskProgressEventArgs args) {
        AmpTaskProgress(args);
        OnTaskProgress(args);
    }

    private void Factory_TaskComplete(Object onj, AmpTaskEventArgs args) {
        AmpTaskComplete(args);
        OnTaskComplete(args);
    }

    private void Factory_PerformTask(Object onj, AmpTaskEventArgs args) {
        AmpPerformTask(args);
        OnPerformTask(args);
    }

    /**
     * Clears the target collection before a task reloads it, so the new results replace the old
     * ones instead of being added to them.
     */
    protected void AmpTaskBeforeStart(AmpTaskCancelEventArgs args) {
        switch (args.getTaskId()) {
            case GetAllFinancialTransactions:
                // A non-default request keeps the transactions already held.
                if (args.getRequest().IsDefault())
                    this.ampFinancialTransactions.clear();
                break;
            case GetEquityPriceInfos:
                this.equityHitPriceInfos.clear();
                break;
            case GetAllDisabledInstruments:
                this.disbaledSymbols.Clear();
                break;

            default:
                break;
        }
    }

    /**
     * Reports order counts for the completed order-loading task and, for account access edits,
     * updates the matching entry in the user account map.
     */
    protected void AmpTaskComplete(AmpTaskEventArgs tea) {
        switch (tea.getTaskId()) {
            case GetAllOpenPositions: {
                {
                    // This one task reports two counts, open and executed orders, each as its own
                    // NotifyOrderCountResponse event.
                    final NotifyOrderCountEventArgs waiting = getNotifyOrderCountEventArgs(OrderCollectionType.OpenOrders);
                    // Counts from a full load raise no notification and are not flagged as new.
                    waiting.setNotifyMode(NotifyOrderCountMode.None);
                    waiting.setCanShowNewCount(false);
                    this.eventManager.triggerEvent(this, waiting, CommunicatorAdapter.NotifyOrderCountResponse);
                }
                {
                    final NotifyOrderCountEventArgs waiting = getNotifyOrderCountEventArgs(OrderCollectionType.ExecutedOrders);
                    waiting.setNotifyMode(NotifyOrderCountMode.None);
                    waiting.setCanShowNewCount(false);
                    this.eventManager.triggerEvent(this, waiting, CommunicatorAdapter.NotifyOrderCountResponse);
                }
                // Subscribes to the symbols of the open orders; a null array means nothing is
                // subscribed.
                final ISymbol[] symbolsArray = this.GetOpenOrderSymbols();
                if (symbolsArray != null) {
                    this.SubscrbeForSymbols(symbolsArray);
                }
                break;
            }
            case GetAllPendingOrders: {
                final NotifyOrderCountEventArgs waiting2 = getNotifyOrderCountEventArgs(OrderCollectionType.PendingOrders);
                waiting2.setCanShowNewCount(false);
                waiting2.setNotifyMode(NotifyOrderCountMode.None);
                this.eventManager.triggerEvent(this, waiting2, CommunicatorAdapter.NotifyOrderCountResponse);
                break;
            }
            case GetAllCancelledOrders: {
                final NotifyOrderCountEventArgs waiting = getNotifyOrderCountEventArgs(OrderCollectionType.CancelledOrders);
                waiting.setCanShowNewCount(false);
                waiting.setNotifyMode(NotifyOrderCountMode.None);
                this.eventManager.triggerEvent(this, waiting, CommunicatorAdapter.NotifyOrderCountResponse);
                break;
            }
            case GetAllSettledPositions: {
                final NotifyOrderCountEventArgs waiting = getNotifyOrderCountEventArgs(OrderCollectionType.SettledOrders);
                waiting.setCanShowNewCount(false);
                waiting.setNotifyMode(NotifyOrderCountMode.None);
                this.eventManager.triggerEvent(this, waiting, CommunicatorAdapter.NotifyOrderCountResponse);
                break;
            }
            case EditUserAccountAccessByClient: {
                // A failed edit leaves the cached account map as it was.
                if (!tea.getRequest().getFailed()) {
                    Object state = tea.getRequest().getState();
                    // A state that is null or not an AmpUserAccountMaps leaves the cached account
                    // map unchanged.
                    AmpUserAccountMaps ampMaps = state instanceof AmpUserAccountMaps ? (AmpUserAccountMaps) state : null;
                    if (ampMaps != null) {
                        // Only the first value of the request state is applied; the state must
                        // hold at least one entry, since next() on an empty iterator throws
                        // NoSuchElementException.
                        AmpUserAccountMap amp = (AmpUserAccountMap) ampMaps.values().iterator().next();
                        if (amp != null) {
                            for (int idx = 0; idx <= userMapWithMyAccounts.size(); idx++) {
                                AmpUserAccountMap x = userMapWithMyAccounts.get(idx);
                                // An entry matches only when both user id and account id agree;
                                // just its access type is copied over, and the search stops at the
                                // first match.
                                if (x != null
                                        && x.getUserId() == amp.getUserId()
                                        && x.getAccountId() == amp.getAccountId()) {
                                    x.setAccountAccessTypeId(amp.getAccountAccessTypeId());
                                    userMapWithMyAccounts.put(idx, x);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

	/**
	 * Handles one progress event, chosen by the request's task id. Most cases catch
	 * RuntimeException themselves and only print the stack trace, so a malformed response ends
	 * that case without reaching the caller.
	 */
	protected void AmpTaskProgress(AmpTaskProgressEventArgs e) {
		try {
			SymbolSetting symSetting;
			AmpPayGateSetting ampPayGateSetting;
			AmpPendingOrder ampPendingOrder;
			AmpCancelledOrder ampCancelledOrder;

			switch (e.getRequest().getTaskId()) {
				case GetAllPayGateSettings:
					Log.i(TAG, "PayGateSetting Received");
					try {
						if (e.getRequest().getCurrentResponse() instanceof AmpPayGateSettings) {
							AmpPayGateSettings Settings = (AmpPayGateSettings) ((e.getRequest().getCurrentResponse() instanceof AmpPayGateSettings) ?
									e.getRequest().getCurrentResponse() : null);
							if (Settings == null)
								return;
							for (AmpPayGateSetting ampPayGateSetting1 : Settings.values()) {
								ampPayGateSetting = ampPayGateSetting1;
								// Settings whose pay-gate id is zero or negative are ignored. A
								// repeated id replaces the earlier entry.
								if (ampPayGateSetting.getPayGateId() > 0) {
									PayGateSetting plgateSetting = new PayGateSetting();
									plgateSetting.setPayGateId(ampPayGateSetting.getPayGateId());
									plgateSetting.setName(ampPayGateSetting.getName());
									plgateSetting.setSystemWebURL(ampPayGateSetting.getSysWebURL());
									plgateSetting.setEnabled(ampPayGateSetting.getEnabled());
									plgateSetting.setCurrencyId(ampPayGateSetting.getCurrencyId());
									// The currency is null when the account currency map has no
									// entry for this id.
									plgateSetting.setCurrency(accountCurrencyMap.get(ampPayGateSetting.getCurrencyId()));
									payGateSettings.put(ampPayGateSetting.getPayGateId(), plgateSetting);
								}
							}
							// Completion is signalled once, after the whole list is stored, and
							// only when the response had the expected type.
							OnTaskComplete(e);
						}
					} catch (RuntimeException ex1) {
						ex1.printStackTrace();
					}
					break;
				case GetAccountStatment:
					if (e.getRequest().getCurrentResponse() != null)
						OnTaskComplete(e);
					break;
				case GetAllSessionSchedules:
					try {
						AmpSessionSchedules ampSessionSchedules = (AmpSessionSchedules) ((e.getRequest().getCurrentResponse() instanceof AmpSessionSchedules) ? e.getRequest().getCurrentResponse() : null);
						// The request state carries the SessionScheduleInfo naming the market.
						// Without it, or with a negative market id, nothing is stored and the task
						// is not completed.
						SessionScheduleInfo sesInfo = (SessionScheduleInfo) ((e.getRequest().getState() instanceof SessionScheduleInfo) ? e.getRequest().getState() : null);
						if (ampSessionSchedules != null && sesInfo != null) {
							if (sesInfo.getMarketId() < 0) {
								return;
							}
							// Either way, the received schedule replaces whatever was stored for
							// that market.
							AmpSessionSchedules regMarketSessionSchedule = instrumentsMarketSessionSchedules.get(sesInfo.getMarketId());
							if (regMarketSessionSchedule != null) {
								instrumentsMarketSessionSchedules.put(sesInfo.getMarketId(), ampSessionSchedules);
							} else {
								instrumentsMarketSessionSchedules.put(sesInfo.getMarketId(), ampSessionSchedules);
							}
							OnTaskComplete(e);
						}
					} catch (RuntimeException ex) {
						ex.printStackTrace();
					}
					break;

				case GetAllInstrumentsAdvancedInfo:
					AmpInstrument ampInstrumentAdvancedInfo;
					Log.i("Adapter", "Get All Instrument Adavcned Info" + e);
					try {
						if (e.getRequest().getCurrentResponse() instanceof AmpInstruments) {
							AmpInstruments advancedInfos = (AmpInstruments) e.getRequest().getCurrentResponse();
							if (advancedInfos == null)
								return;
							
							for (AmpInstrument amp_Instrument : advancedInfos.values()) {
								ampInstrumentAdvancedInfo = amp_Instrument;
								if (ampInstrumentAdvancedInfo != null && ampInstrumentAdvancedInfo.getInstrumentId() > 0) {
									AmpInstrument instrumentsAdvancedInfoItem = instrumentsAdvancedInfo.get(ampInstrumentAdvancedInfo.getInstrumentId());
									// A known instrument has only its AdvancedInfo data reloaded
									// into the cached object, so references to it stay valid. An
									// unknown one is cached only if its symbol exists. Otherwise
									// it is dropped and will take this branch again next time.
									if (instrumentsAdvancedInfoItem != null) {
										instrumentsAdvancedInfoItem.LoadFromString(ampInstrumentAdvancedInfo.GetString(InstrumentDataMode.AdvancedInfo), InstrumentDataMode.AdvancedInfo);
									} else {
										Symbol symbol = symbolCollection.GetSymbolById(ampInstrumentAdvancedInfo.getInstrumentId());
										if (symbol != null) {
											instrumentsAdvancedInfo.put(ampInstrumentAdvancedInfo.getInstrumentId(), ampInstrumentAdvancedInfo);
											// The symbol is updated from the advanced info before
											// being stored back under its item code.
											UpdateSymbolObject(symbol, ampInstrumentAdvancedInfo, InstrumentDataMode.AdvancedInfo);
											symbolCollection.setItem(symbol.getItemCode(), symbol);
										}
									}
								}
							}
							OnTaskComplete(e);
						}
					} catch (RuntimeException ex1) {
						ex1.printStackTrace();
					}
					break;

				case IconResourceDownload:
					Log.i("Check", "IconResource" + e);
					try {
						if (e.getRequest().getCurrentResponse() instanceof AmpFileResources) {
							AmpFileResources fileResources = (AmpFileResources) e.getRequest().getCurrentResponse();
							if (fileResources == null)
								return;
							for (AmpFileResource ampFileResource : fileResources.values()) {
								// Null, empty and whitespace-only resource names are skipped,
								// because they would be useless as map keys.
								if (ampFileResource.getResourceName() != null && ampFileResource.getResourceName().trim().length() > 0) {
									FileResource fileResourceMapItem = fileResourceMap.get(ampFileResource.getResourceName());
									// Here an existing resource is kept unchanged. Only names not
									// yet in the map are wrapped and added.
									if (fileResourceMapItem != null) {
										fileResourceMap.put(ampFileResource.getResourceName(), fileResourceMapItem);
									} else {
										fileResourceMapItem = new FileResource(ampFileResource);
										fileResourceMap.put(ampFileResource.getResourceName(), fileResourceMapItem);
									}
								}
							}
							OnTaskComplete(e);
						}
					} catch (RuntimeException ex12) {
						ex12.printStackTrace();
					}
					break;

				case GetAllIconResources:
					Log.i("Check", "IconResource" + e);
					try {
						if (e.getRequest().getCurrentResponse() instanceof AmpFileResources) {
							AmpFileResources fileResources = (AmpFileResources) e.getRequest().getCurrentResponse();
							if (fileResources == null)
								return;
							for (AmpFileResource ampFileResource : fileResources.values()) {
								if (ampFileResource.getResourceName() != null && ampFileResource.getResourceName().trim().length() > 0) {
									FileResource fileResourceMapItem = fileResourceMap.get(ampFileResource.getResourceName());
									// Unlike the download case, an existing resource reloads all
									// its data from the new response.
									if (fileResourceMapItem != null) {
										fileResourceMapItem.getAmpFileResource().LoadFromString(ampFileResource.GetString(AmpFileResourceDataMode.AllData), AmpFileResourceDataMode.AllData);
										fileResourceMap.put(ampFileResource.getResourceName(), fileResourceMapItem);
									} else {
										fileResourceMapItem = new FileResource(ampFileResource);
										fileResourceMap.put(ampFileResource.getResourceName(), fileResourceMapItem);
									}
								}
							}
						}
					} catch (RuntimeException ex13) {
						ex13.printStackTrace();
					}
					break;
				case GetAllBinaryOptionInstruments:
					processGetAllBinaryOptionInstruments(e);
					break;
				case GetAllBinaryOptionContracts:
					processGetAllBinaryContracts(e);
					break;
				case GetAllBinaryOptionOrders:
					Log.i("Binary", "Response:" + e);
					processGetAllBinaryOptionOrders(e);
					break;
				case GetAllBinaryOptionExpiredOrders:
					Log.i("Binary", "GetAllBinaryOptionExpiredOrders" + e);
					processGetAllBinaryOptionExpiredOrders(e);
					break;
				case GetAllApprovalRequests:
					AmpApprovalRequest ampApprovalRequest;
					try {
						if (e.getRequest().getCurrentResponse() instanceof AmpApprovalRequests) {
							AmpApprovalRequests ampApprovalRequests = (AmpApprovalRequests) ((e.getRequest().getCurrentResponse() instanceof AmpApprovalRequests) ? e.getRequest().getCurrentResponse() : null);
							ApprovalRequests requests;
							boolean isNew;
							ApprovalRequest request;
							// A search gathers results in the collection stored on the request
							// tag. The first event creates it, and later progress events for the
							// same request add to it. Other requests fill the adapter's shared
							// collection.
							if (e.getRequest().IsSearch()) {
								requests = (e.getRequest().getTag() instanceof ApprovalRequests) ?
										(ApprovalRequests) e.getRequest().getTag() : null;
								if (requests == null) {
									requests = new ApprovalRequests();
									e.getRequest().setTag(requests);
								}
							} else {
								requests = getApprovalRequests();
							}
							for (AmpApprovalRequest ampApprovalRequest1 : ampApprovalRequests.values()) {
								ampApprovalRequest = ampApprovalRequest1;
								// An existing entry is updated in place, so holders of that
								// ApprovalRequest see the new values. Only unseen ids get a new
								// object.
								isNew = !requests.containsKey(ampApprovalRequest.getApprovalRequestId());
								request = requests.get(ampApprovalRequest.getApprovalRequestId());
								if (isNew) {
									request = new ApprovalRequest();
									request.setApprovalRequestId(ampApprovalRequest.getApprovalRequestId());
									requests.put(ampApprovalRequest.getApprovalRequestId(), request);
								}
								request.setApprovalType(ApprovalType.forValue(ampApprovalRequest.getApprovalTypeId()));
								request.setRefRequestId(ampApprovalRequest.getRefRequestId());
								request.setRequestedByUserId(ampApprovalRequest.getRequestedByUserId());
								request.setRequestedDateTime(ampApprovalRequest.getRequestedDateTime());
								request.setIsOpen(ampApprovalRequest.getIsOpen());
								request.setIsRequestSentToCMS(ampApprovalRequest.getIsRequestSentToCMS());
								request.setIsReadyToPost(ampApprovalRequest.getIsReadyToPost());
								request.setRemarks(ampApprovalRequest.getRemarks());
								request.setApprovalSubType(ApprovalSubType.forValue(ampApprovalRequest.getApprovalSubTypeId()));
								// Every request received is also stored in the adapter-wide map,
								// whether or not this is a search.
								approvalRequests.put(ampApprovalRequest.getApprovalRequestId(), request);
							}
						}
					} catch (RuntimeException ex14) {
						ex14.printStackTrace();
					}
					break;
				case GetAllPendingOrders:
					// Marks the pending-order list as initializing before any order is built. The
					// finally block clears the mark only when the request is the default one.
					initializeMarker.setInitializingPendingOrders(true);
					if (e.getRequest().getCurrentResponse() instanceof AmpPendingOrders) {
						AmpPendingOrders ampPendingOrders = (AmpPendingOrders) ((e.getRequest().getCurrentResponse() instanceof AmpPendingOrders) ? e.getRequest().getCurrentResponse() : null);
						for (AmpPendingOrder ampPendingOrderInstance : ampPendingOrders.values()) {
							ampPendingOrder = ampPendingOrderInstance;
							// The account, instrument and pending order ids must all be positive
							// before the order is built.
							if (ampPendingOrder.getAccountId() > 0 && ampPendingOrder.getInstrumentId() > 0 && ampPendingOrder.getPendingOrderId() > 0) {
								ISymbol sym = GetSymbol(ampPendingOrder.getInstrumentId());
								IAccount acc = GetAccount(ampPendingOrder.getAccountId());
								if (sym != null && acc != null) {
									PendingOrder ord = CreatePendingOrder(sym.getItemCode(), sym, acc);
									ord.setDelivery(EnumHelper.GetEnum(ampPendingOrder.getDeliveryModeId(), DeliveryMode.class));
									ord.setMode(ampPendingOrder.getIsBuy() ? TradingMode.B : TradingMode.S);
									ord.setOrderPrice(ampPendingOrder.getOrderPrice());
									ord.setQuantity(ampPendingOrder.getOrderQty());
									ord.setPendingId(ampPendingOrder.getPendingOrderId());
									ord.setRemainingQuantity(ampPendingOrder.getRemainingQty());
									ord.setLimitPrice(ampPendingOrder.getLimitPrice());
									ord.setStopPrice(ampPendingOrder.getStopPrice());
									ord.setOrderType(EnumHelper.GetEnum(ampPendingOrder.getOrderTypeId(), OrderType.class));
									ord.setPlacedTime(ampPendingOrder.getOrderAtServerDateTime());
									ord.setReferenceBracketOpenOrderId(ampPendingOrder.getRefPositionIdOfBracket());
									ord.setTimeInForce(EnumHelper.GetEnum(ampPendingOrder.getTimeInForceId(), TimeInForce.class));
									ord.setSpread(ampPendingOrder.getSpread());
									ord.setRefAssociatedPendingOrderId(ampPendingOrder.getRefAssociatedPendingOrderId());
									ord.setOrderTag(EnumHelper.GetEnum(ampPendingOrder.getOrderTag(), OrderTag.class));
									SetOpenOrderBracketPrice(ord);
									OrderStatus pendStat = OrderStatus.Pending;
									// Status comes from filled quantity. Quantity 10 with
									// remaining 10 gives Pending, remaining 0 gives FullyFilled,
									// remaining 4 gives PartiallyFilled. Equality is tested first,
									// so 0 and 0 stays Pending.
									if (ord.getQuantity() == ord.getRemainingQuantity())
										pendStat = OrderStatus.Pending;
									else if (ord.getQuantity() > 0 && ord.getRemainingQuantity() <= 0)
										pendStat = OrderStatus.FullyFilled;
									else if (ord.getRemainingQuantity() < ord.getQuantity())
										pendStat = OrderStatus.PartiallyFilled;
									ord.setStatus(pendStat);
									// Because of this check, an order whose remaining quantity is
									// zero or less, including every FullyFilled one, is never
									// added to the account.
									if (ord.getRemainingQuantity() > 0) // add orders only if order is pending partially or fully
										acc.AddOrder(ord, true);
								} else {
									// The symbol is checked first, so when both lookups fail only
									// the missing symbol is logged.
									if (sym == null) {
										WriteLog("AmpTaskProgress : symbol is null id " + ampPendingOrder.getInstrumentId() + " Pending ID " + ampPendingOrder.getPendingOrderId(), true);
									} else if (acc == null) {
										WriteLog("AmpTaskProgress : account is null id " + ampPendingOrder.getAccountId() + " Pending ID " + ampPendingOrder.getPendingOrderId(), true);
									}
								}
							}
						}
					}
					break;
				case GetAllFinancialApprovals:

					processGetAllFinancialApprovals(e);
					break;
				case GetBankAccountBankName:
					Log.i("Adapter", "Get All Bank Account Bank Name" + e);
					
					OnTaskComplete(e);
					
					break;
				case GetAllCancelledOrders:
					initializeMarker.setInitializingCancelledOrders(true);
					if (e.getRequest().getCurrentResponse() instanceof AmpCancelledOrders) {

						AmpCancelledOrders ampCancelledOrders = (AmpCancelledOrders) ((e.getRequest().getCurrentResponse() instanceof AmpCancelledOrders) ? e.getRequest().getCurrentResponse() : null);
						OrderCollection<PendingOrder> cancelledOrders = null;
						// In a search, cancelled orders go into an OrderCollection on the request
						// tag, keyed by pending id, so a repeated pending id replaces the earlier
						// entry. Otherwise they go onto the owning account.
						boolean isSearch = e.getRequest().IsSearch();
						if (isSearch) {
							cancelledOrders = (OrderCollection<PendingOrder>) e.getRequest().getTag();
							if (cancelledOrders == null) {
								cancelledOrders = new OrderCollection<PendingOrder>(null);
								e.getRequest().setTag(cancelledOrders);
							}
						}
						

						for (AmpCancelledOrder ampCancelledOrderInstance : ampCancelledOrders.values()) {
							ampCancelledOrder = ampCancelledOrderInstance;
							// Orders with no cancelled quantity are skipped, along with those
							// lacking a positive account, instrument or cancellation id.
							if (ampCancelledOrder.getAccountId() > 0 && ampCancelledOrder.getInstrumentId() > 0 && ampCancelledOrder.getCancelledOrderId() > 0 && ampCancelledOrder.getCancelledQty() > 0) {
								ISymbol sym = GetSymbol(ampCancelledOrder.getInstrumentId());
								Account acc = GetAccount(ampCancelledOrder.getAccountId());
								if (sym != null && acc != null) {
									PendingOrder ord = new PendingOrder(sym.getItemCode(), sym, acc);
									ord.setOrderType(EnumHelper.GetEnum(ampCancelledOrder.getOrderTypeId(), OrderType.class));
									ord.setDelivery(EnumHelper.GetEnum(EnumHelper.GetValueSafe(ampCancelledOrder.getDeliveryMode()), DeliveryMode.class));
									ord.setMode(ampCancelledOrder.getIsBuy() ? TradingMode.B : TradingMode.S);
									ord.setPlacedTime(ampCancelledOrder.getOrderTime());
									ord.setCancelledTime(ampCancelledOrder.getCancelDateTime());
									// Quantity holds the cancelled amount, not the original order
									// size.
									ord.setQuantity(ampCancelledOrder.getCancelledQty());
									ord.setRejectReason(EnumHelper.GetEnum(EnumHelper.GetValueSafe(ampCancelledOrder.getCancelReason()), OrderRejectReason.class));
									// Cancelled orders are recorded as Rejected, with the cancel
									// reason mapped to a reject reason.
									ord.setStatus(OrderStatus.Rejected);
									ord.setOrderPrice(ampCancelledOrder.getOrderPrice());
									ord.setAsk(ampCancelledOrder.getOrderAsk());
									ord.setBid(ampCancelledOrder.getOrderBid());
									ord.setHigh(ampCancelledOrder.getOrderHigh());
									ord.setLow(ampCancelledOrder.getOrderLow());
									// The referenced pending order id becomes the pending id,
									// which is also the key in the search collection.
									ord.setPendingId(ampCancelledOrder.getRefPendingOrderId());
									if (isSearch)// add to cancelledOrders while searching
									{
										cancelledOrders.put(ord.getPendingId(), ord);
									} else// add order to account only
									{
										ord.getAccount().AddOrder(ord, true);
									}

								} else {
									// Only a missing symbol is logged. A missing account drops the
									// order without a log entry.
									if (sym == null) {
										WriteLog("AmpTaskProgress : symbol is null id " + ampCancelledOrder.getInstrumentId() + " Cancel Id " + ampCancelledOrder.getCancelledOrderId(), true);

									}

								}
							}
						}
					}
					break;
				case GetAllFinancialTransactions:
					OnFinancialTransactionsReceived(e);
					break;
				case GetAllDisabledInstruments:
					OnDisabledInstrumentsReceived(e);
					break;
				case GetEquityPriceInfos:

					OnEquityHitPriceInfoReceived(e);
					break;
				case GetAllOpenPositions:
					if (e.getRequest().getCurrentResponse() instanceof AmpOpenPositions) {
						AmpOpenPositions ampOpenPositions = (AmpOpenPositions) ((e.getRequest().getCurrentResponse() instanceof AmpOpenPositions) ? e.getRequest().getCurrentResponse() : null);
						for (AmpOpenPosition ampOpenPos : ampOpenPositions.values()) {
							if (ampOpenPos.getAccountId() > 0 && ampOpenPos.getInstrumentId() > 0 && ampOpenPos.getPositionId() > 0) {
								ISymbol sym = GetSymbol(ampOpenPos.getInstrumentId());
								Account acc = GetAccount(ampOpenPos.getAccountId());
								if (sym != null && acc != null) {
									// A position already on the account, matched by position id,
									// is left untouched. A repeated response neither duplicates
									// nor refreshes it.
									if (GetOpenOrder(acc, ampOpenPos.getPositionId()) == null) {
										OpenOrder oord = CreateOpenOrder(sym.getItemCode(), sym, acc);
										oord.setMode(ampOpenPos.getIsBuy() ? TradingMode.B : TradingMode.S);
										oord.setOrderId(ampOpenPos.getPositionId());
										oord.setConfirmedTime(ampOpenPos.getPositionDate());
										oord.setQuantity(ampOpenPos.getPositionQty());
										oord.setPendingId(ampOpenPos.getRefPendingOrderId());
										oord.setOrderTicketId(ampOpenPos.getRefOrderTicketId());
										oord.setStatus(OrderStatus.Executed);
										oord.setUnrealisedPl(ampOpenPos.getUnrealisedPL());
										oord.setOrderPrice(ampOpenPos.getOrderPrice());
										oord.setExecutionId(ampOpenPos.getOrderExecutionId());
										oord.setDelivery(EnumHelper.GetEnum(EnumHelper.GetValueSafe(ampOpenPos.getDeliveryMode()), DeliveryMode.class));
										oord.setOrderType(EnumHelper.GetEnum(ampOpenPos.getOrderTypeId(), OrderType.class));
										// Order type and base order type start from the same id.
										oord.setBaseOrderType(EnumHelper.GetEnum(ampOpenPos.getOrderTypeId(), OrderType.class));
										oord.setStorage(ampOpenPos.getStorage());
										oord.setValueDate(ampOpenPos.getValueDate());
										oord.setExpiryDate(ampOpenPos.getExpiryDate());
										oord.setOrderQuantity(ampOpenPos.getPositionInitialQty());
										oord.setCommisionPaid(ampOpenPos.getCommisionPaid());
										oord.setOrderTag(EnumHelper.GetEnum(ampOpenPos.getOrderTag(), OrderTag.class));
										OrderHelper.CalculateCommission(oord);
										// The setting is looked up by symbol id and the account's
										// group id, so the account must already be attached to the
										// order.
										symSetting = GetSymbolSetting(oord.getSymbol().getId(), oord.getAccount().getGroupId());
										oord.setLockedForCS(ampOpenPos.getLockedForCS());
										oord.setBaseCurrencyRate(ampOpenPos.getBaseCurrencyRate());
										oord.setMargin(CalculateMargin(oord, symSetting));
										this.AddOpenOrder(oord, true);
									}
								} else {
									if (sym == null) {
										WriteLog("AmpTaskProgress : symbol is null id " + ampOpenPos.getInstrumentId() + " position ID " + ampOpenPos.getPositionId(), true);
									} else if (acc == null) {
										WriteLog("AmpTaskProgress : account is null id " + ampOpenPos.getAccountId() + " position ID " + ampOpenPos.getPositionId(), true);
									}
								}
							}
						}
					}
					break;
				case GetAllSettledPositions:
					initializeMarker.setInitializingSettledOrders(true);
					if (e.getRequest().getCurrentResponse() instanceof AmpSettledPositions) {
						AmpSettledPositions ampSettledPositions = (AmpSettledPositions) ((e.getRequest().getCurrentResponse() instanceof AmpSettledPositions) ? e.getRequest().getCurrentResponse() : null);
						for (AmpSettledPosition ampSettledPos : ampSettledPositions.values()) {
							if (ampSettledPos.getAccountId() > 0 && ampSettledPos.getInstrumentId() > 0 && ampSettledPos.getSettlementId() > 0) {
								ISymbol sym = GetSymbol(ampSettledPos.getInstrumentId());
								IAccount acc = GetAccount(ampSettledPos.getAccountId());
								if (sym != null && acc != null) {
									SettledOrder sord = CreateSettledOrder(sym.getItemCode(), sym, acc);
									sord.setSettledId(ampSettledPos.getSettlementId());
									sord.setStatus(OrderStatus.Settled);
									sord.setOpenOrderId(ampSettledPos.getRefPositionId());
									sord.setClosedOrderId(ampSettledPos.getRefClosingPositionId());
									// The open and closed links are looked up only among the
									// account's executed orders present at this moment.
									sord.setOpenOrder(acc.getExecutedOrders().TryGetOrderById(sord.getOpenOrderId()));
									sord.setClosedOrder(acc.getExecutedOrders().TryGetOrderById(sord.getClosedOrderId()));
									sord.setSettledTime(ampSettledPos.getSettlementDate());
									sord.setQuantity(ampSettledPos.getSettledQty());
									sord.setSettledPl(ampSettledPos.getSettledPL());
									sord.setCommissionPaid(ampSettledPos.getCommisionPaid());
									sord.setStorage(ampSettledPos.getStorage());
									sord.setOtherCharges(ampSettledPos.getOtherCharges());
									sord.setCurrencyRate(ampSettledPos.getCurrencyRate());
									sord.setOpenOrderPrice(ampSettledPos.getOpenPrice());
									sord.setOpenOrderDate(ampSettledPos.getOpenPositionDate());
									sord.setCloseOrderPrice(ampSettledPos.getClosePrice());
									sord.setCloseOrderDate(ampSettledPos.getClosePositionDate());
									sord.setMode(ampSettledPos.getIsBuy() ? TradingMode.B : TradingMode.S);
									sord.setDelivery(EnumHelper.GetEnum(ampSettledPos.getDeliveryModeId(), DeliveryMode.class));
									sord.setAccountCurrencyRate(ampSettledPos.getAccountCurrencyRate());

									// A settled order is kept only with a positive settlement id,
									// open order id and quantity. The closing position id may be
									// zero.
									if (sord.getSettledId() > 0 && sord.getOpenOrderId() > 0 && sord.getQuantity() > 0)
										sord.getAccount().AddOrder(sord, true);
								} else {
									if (sym == null) {
										WriteLog("AmpTaskProgress : symbol is null id " + ampSettledPos.getInstrumentId() + " Settled ID " + ampSettledPos.getSettlementId(), true);
									} else if (acc == null) {
										WriteLog("AmpTaskProgress : account is null id " + ampSettledPos.getAccountId() + " Settlement ID " + ampSettledPos.getSettlementId(), true);
									}

								}
							}
						}
					}
					break;
				case GetUsersMapWithMyAccount:

					OnGetUserMapWithMyAccounts(e);
					break;
				default:
					break;
			}
		} finally {
			// This block runs even after an early return or an exception. The pending-order,
			// cancelled-order, open-position and settled-position cases have no catch of their
			// own, so their exceptions reach the caller only after this block. The flags are
			// cleared only for default requests, so a non-default run leaves its flag set.
			if (e.getTaskId() == AmpTaskId.GetAllPendingOrders && e.getRequest().IsDefault())
			{
				initializeMarker.setInitializingPendingOrders(false);
			}
			else if (e.getTaskId() == AmpTaskId.GetAllSettledPositions && e.getRequest().IsDefault()){
				initializeMarker.setInitializingSettledOrders(false);
			}
		}
	}

	public final AmpServerRequest RequestPayGateSettings() {
		return RequestPayGateSettings(AmpRequestType.Default);
	}

	public final AmpServerRequest RefreshPayGateSettings() {
		return RequestPayGateSettings(AmpRequestType.Refresh);
	}

	/**
	 * Returns null when disconnected and queues nothing. Otherwise the queued request is returned
	 * so the caller can track it.
	 */
	protected final AmpServerRequest RequestPayGateSettings(AmpRequestType requestType) {
		if (getConnected()) {
			AmpServerRequest request = new AmpServerRequest();
			request.setTaskId(AmpTaskId.GetAllPayGateSettings);
			// The request asks the server for at most numberOfHistoryRecords records, which
			// defaults to 1000.
			request.setNoOfRecords(numberOfHistoryRecords);
			request.setRequestType(requestType);
			AmpTask.getFactory().QueueTask(request);
			return request;
		} else {
			return null;
		}
	}

	/**
	 * The live map is returned, so changes made by callers affect the adapter's own repository.
	 */
	public HashMap<String, FileResource> GetResourceRepository() {
		return this.fileResourceMap;
	}

	private void processGetAllFinancialApprovals(AmpTaskProgressEventArgs e) {
		try {
			if (!(e.getRequest()
					.getCurrentResponse() instanceof AmpFinancialApprovals)) {
				return;
			}
			AmpFinancialApprovals tempIncomingFinancialApprovals = (AmpFinancialApprovals) ((e
					.getRequest()
					.getCurrentResponse() instanceof AmpFinancialApprovals)
							? e.getRequest()
									.getCurrentResponse()
							: null);

			FinancialApprovals tempFinancialApprovals = getFinancialApprovals();

			for (AmpFinancialApproval ampFinancialApproval : tempIncomingFinancialApprovals
					.values()) {
				// If the Approval is not already parsed and saved then create
				// financialApproval
				// Also update the approvalRequest mapped to the same approval
				boolean alreadyMapped = tempFinancialApprovals.containsKey(ampFinancialApproval.getApprovalRequestId());
				FinancialApproval ft = tempFinancialApprovals.get(ampFinancialApproval.getApprovalRequestId());
				boolean alreadyMappedApprovalRequest = getApprovalRequests().containsKey(ampFinancialApproval.getApprovalRequestId());

				ApprovalRequest tempApprovalRequest = getApprovalRequests().get(ampFinancialApproval.getApprovalRequestId());

				// A financial approval is built only when its approval request is already known.
				// Responses for unknown requests leave ft null and are skipped below.
				if (!alreadyMapped && alreadyMappedApprovalRequest) {
					ft = new fenroNix.Trading.Approval.FinancialApproval(tempApprovalRequest);
					tempApprovalRequest.setInformation(ft);
					getFinancialApprovals().put(ampFinancialApproval.getApprovalRequestId(), ft);
				} else if (alreadyMappedApprovalRequest && tempApprovalRequest.getInformation() == null) {
					ft = new fenroNix.Trading.Approval.FinancialApproval(tempApprovalRequest);
					tempApprovalRequest.setInformation(ft);
					getApprovalRequests().put(ampFinancialApproval.getApprovalRequestId(), tempApprovalRequest);
				}

				if (ft != null && ampFinancialApproval != null) {
					ft.SetAmpInformation(ampFinancialApproval);
					getFinancialApprovals().put(ampFinancialApproval.getApprovalRequestId(), ft);
				}
			}
			// If any approval fails to process, the exception is only printed and task completion
			// is not signalled.
			OnTaskComplete(e);
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}
	}

	private void processGetAllBinaryContracts(AmpTaskProgressEventArgs e) {
		if (e.getRequest()
				.getCurrentResponse() instanceof AmpBinaryOptionContracts) {
			try {
				AmpBinaryOptionContracts tempIncomingBinaryOptionContracts = (AmpBinaryOptionContracts) ((e.getRequest()
						.getCurrentResponse() instanceof AmpBinaryOptionContracts) ? e.getRequest()
								.getCurrentResponse()
								: null);
				if (tempIncomingBinaryOptionContracts != null) {
					for (AmpBinaryOptionContract contract : tempIncomingBinaryOptionContracts.values()) {
						// Contracts whose instrument is not loaded yet are dropped, so the binary
						// option instruments must be processed before the contracts.
						if (contract.getBOContractId() > 0) {
							BinaryOptionInstrument tempBinaryOptionInstrument = GetBinaryOptionInstrument(contract.getBOInstrumentId());
							if (tempBinaryOptionInstrument != null) {
								BoContractFactory tempBoContractFactory = new BoContractFactory();
								BinaryOptionContract boContract = tempBoContractFactory.CreateBinaryOptionContract(tempBinaryOptionInstrument,
										contract);
								allBinaryOptionContracts.put(boContract.getBOContractId(), boContract);
							}
						}
					}
				}
				OnTaskComplete(e);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// The completed flag is set on every call, even when the response is not a contract list
		// or processing threw, so it shows the task finished, not that it succeeded.
		setGetAllBinaryContactsTaskCompleted(true);
	}

	private void processGetAllBinaryOptionInstruments(AmpTaskProgressEventArgs e) {
		try {
			if (e.getRequest()
					.getCurrentResponse() instanceof AmpBinaryOptionInstruments) {
				AmpBinaryOptionInstruments tempIncomingBinaryOptionInstruments = (AmpBinaryOptionInstruments) ((e.getRequest()
						.getCurrentResponse() instanceof AmpBinaryOptionInstruments) ? e.getRequest()
								.getCurrentResponse()
								: null);

				for (AmpBinaryOptionInstrument binaryinstrument : tempIncomingBinaryOptionInstruments.values()) {
					Symbol tempSymbol = GetSymbol(binaryinstrument.getInstrumentId());

					if (tempSymbol != null) {
						BOInstrumentFactory tempBoinstrumentFactory = new BOInstrumentFactory();
						BinaryOptionInstrument boinstrument = tempBoinstrumentFactory.CreateBoInstrument(tempSymbol,
								binaryinstrument);
						allBinaryOptionInstruments.put(boinstrument.getBinaryOptionInstrumentId(), boinstrument);
					}
				}
				// Completion is signalled only for a response of the expected type. Instruments
				// without a matching symbol are skipped.
				OnTaskComplete(e);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void processGetAllBinaryOptionOrders(AmpTaskProgressEventArgs e) {
		if (e.getRequest()
				.getCurrentResponse() instanceof AmpBinaryOptionOrders) {
			AmpBinaryOptionOrders tempAllBinaryOptionOrders = (AmpBinaryOptionOrders) ((e.getRequest()
					.getCurrentResponse() instanceof AmpBinaryOptionOrders) ? e.getRequest()
							.getCurrentResponse()
							: null);
			if (tempAllBinaryOptionOrders != null) {
				for (AmpBinaryOptionOrder binaryOrder : tempAllBinaryOptionOrders.values()) {
					// AmpAccountId of incoming binaryOrder
					Account tempAccount = GetAccount(binaryOrder.getAccountId());
					if (tempAccount != null && binaryOrder.getBOContractId() > 0 && binaryOrder.getBOOrderId() > 0) {
						// BOContractId of incoming binaryOrder
						BinaryOptionContract tempBinaryOptionContract = GetBinaryOptionContract(binaryOrder.getBOContractId());

						if (tempBinaryOptionContract != null) {
							// An order already held for this account and order id is left
							// unchanged, so a repeated response does not update existing orders or
							// add them to the account twice.
							if (GetBinaryOptionOrder(binaryOrder.getAccountId(), binaryOrder.getBOOrderId()) == null) {
								BinaryOptionOrder tempBinaryOptionOrder = new BinaryOptionOrder(tempAccount, tempBinaryOptionContract);

								tempBinaryOptionOrder.setAmount(binaryOrder.getAmount());
								tempBinaryOptionOrder.setBOOrderId(binaryOrder.getBOOrderId());
								tempBinaryOptionOrder.setClientSessionId(binaryOrder.getClientSessionId());
								tempBinaryOptionOrder.setOrderDate(binaryOrder.getOrderDate());
								tempBinaryOptionOrder
										.setOrderSide(BinaryOptionTradingMode.forValue(binaryOrder.getOrderType().getValue()));
								tempBinaryOptionOrder.setPayoutAmount(binaryOrder.getPayoutAmount());
								tempBinaryOptionOrder.setPriceLastUpdateAtClient(binaryOrder.getPriceLastUpdateAtClient());
								tempBinaryOptionOrder.setRequestedByUserid(binaryOrder.getRequestedByUserid());
								tempBinaryOptionOrder.setStatus(BinaryOptionOrderStatus.forValue(binaryOrder.getStatus().getValue()));
								tempBinaryOptionOrder.setStrikePrice(binaryOrder.getStrikePrice());
								tempBinaryOptionOrder.setBOOrderResult(BinaryOptionOrderResult.forValue(binaryOrder.getOrderResult().getValue()));
								tempBinaryOptionOrder.setCommisionPaid(binaryOrder.getCommisionPaid());
								tempBinaryOptionOrder.setOtherCharges(binaryOrder.getOtherCharges());

								allBinaryOptionOrders.put(tempBinaryOptionOrder.getBOOrderId(), tempBinaryOptionOrder);

								tempBinaryOptionOrder.getAccount().AddBinaryOptionOrder(tempBinaryOptionOrder);
							}
						}
					}
				}
			}
		}
	}

	private void processGetAllBinaryOptionExpiredOrders(AmpTaskProgressEventArgs e) {
		if (e.getRequest()
				.getCurrentResponse() instanceof AmpBinaryOptionExpiredOrders) {
			AmpBinaryOptionExpiredOrders tempAmpbinaryExpiredOrders = (AmpBinaryOptionExpiredOrders) ((e.getRequest()
					.getCurrentResponse() instanceof AmpBinaryOptionExpiredOrders) ? e.getRequest()
							.getCurrentResponse()
							: null);
			if (tempAmpbinaryExpiredOrders != null) {
				// Expired orders are stored even when their account is unknown. They are linked to
				// the account only if it is found. A later entry with the same order id replaces
				// the earlier one.
				for (AmpBinaryOptionExpiredOrder ampExpiredOrder : tempAmpbinaryExpiredOrders.values()) {
					if (ampExpiredOrder.getBOContractId() > 0 && ampExpiredOrder.getBOOrderId() > 0) {
						BinaryOptionExpiredOrder tempExpiredOrder = new BinaryOptionExpiredOrder();

						tempExpiredOrder.setBOOrderId(ampExpiredOrder.getBOOrderId());
						tempExpiredOrder.setAccountId(ampExpiredOrder.getAccountId());
						tempExpiredOrder.setBOContractId(ampExpiredOrder.getBOContractId());
						tempExpiredOrder.setStrikePrice(ampExpiredOrder.getStrikePrice());
						tempExpiredOrder
								.setOrderSide(BinaryOptionTradingMode.forValue(ampExpiredOrder.getOrderType().getValue()));
						tempExpiredOrder.setAmount(ampExpiredOrder.getAmount());
						tempExpiredOrder.setPayoutAmount(ampExpiredOrder.getPayoutAmount());
						tempExpiredOrder
								.setStatus(BinaryOptionOrderStatus.forValue(ampExpiredOrder.getStatus().getValue()));
						tempExpiredOrder.setOrderDate(ampExpiredOrder.getOrderDate());
						tempExpiredOrder.setClientSessionId(ampExpiredOrder.getClientSessionId());
						tempExpiredOrder.setPriceLastUpdateAtClient(ampExpiredOrder.getPriceLastUpdateAtClient());
						tempExpiredOrder.setRequestedByUserid(ampExpiredOrder.getRequestedByUserid());
						tempExpiredOrder.setBOOrderResult(
								BinaryOptionOrderResult.forValue(ampExpiredOrder.getOrderResult().getValue()));
						tempExpiredOrder.setCommisionPaid(ampExpiredOrder.getCommisionPaid());
						tempExpiredOrder.setOtherCharges(ampExpiredOrder.getOtherCharges());
						tempExpiredOrder.setCode(ampExpiredOrder.getCode());
						tempExpiredOrder.setInterval(ampExpiredOrder.getInterval());
						tempExpiredOrder.setInstrumentId(ampExpiredOrder.getInstrumentId());
						tempExpiredOrder.setBOInstrumentId(ampExpiredOrder.getBOInstrumentId());
						tempExpiredOrder.setExpiryPrice(ampExpiredOrder.getExpiryPrice());
						tempExpiredOrder.setPayoutPercentage(ampExpiredOrder.getPayoutPercentage());
						tempExpiredOrder.setDecimalPlaces(ampExpiredOrder.getDecimalPlaces());
						tempExpiredOrder.setExpiryTime(ampExpiredOrder.getExpiryTime());
						tempExpiredOrder.setActualExpiryProcessTime(ampExpiredOrder.getActualExpiryProcessTime());
						allBinaryOptionExpiredOrders.put(tempExpiredOrder.getBOOrderId(), tempExpiredOrder);

						Account tempAccount = GetAccount(tempExpiredOrder.getAccountId());
						if (tempAccount != null) {
							tempExpiredOrder.setAccount(tempAccount);
							tempExpiredOrder.getAccount().AddBinaryOptionExpiredOrder(tempExpiredOrder);
						}
					}
				}
			}
		}
	}

	public BinaryOptionInstrument[] GetAllBinaryOptionInstrument() {
		return allBinaryOptionInstruments.GetBinaryOptionInstruments();
	}

	protected void AmpPerformTask(AmpTaskEventArgs ampTaskEventArgs) {
		// Nothing is sent until the request message has been created. The user id is stamped
		// before the other message properties are applied.
		if (ampTaskEventArgs.getRequest().getRequestCreated()) {
			ampTaskEventArgs.getRequest().getRequestMesage().setItem(MessageTagKey.UserId,
					userInfo.getUserId());

			SetMessageProperties(ampTaskEventArgs.getRequest().getRequestMesage());
			switch (ampTaskEventArgs.getRequest().getTaskId()) {
			// Icon downloads send a single frame but receive a multi-part reply. All other tasks
			// use the default send and receive strategies.
			case IconResourceDownload:
				ZmqRequestMessage downloadRequest
						= new ZmqRequestMessage(ampTaskEventArgs.getRequest().getRequestMesage(), new SingleFrameStrategy(),
								new MultiPartMessageReceiveStrategy());
				SendHistoryMessage(downloadRequest);
				break;
			default:
				SendHistoryMessage(new ZmqRequestMessage(ampTaskEventArgs.getRequest().getRequestMesage()));
				break;
			}
		}
	}

	/**
	 * Function to get a <see cref="PositionOffsetInfo"/> object for a open
	 * order, containing position that can be offseted with the target position
	 *
	 * @param targetPosition
	 *            a trading position for which offsettable position to be found.
	 * @return <see cref="PositionOffsetInfo"/> object
	 */
	public final PositionOffsetInfo GetOffsetablePositions(OpenOrder targetPosition) {
		// Writing the test as !(q > 0.0) also rejects NaN quantities, not only zero and negative
		// ones.
		if (targetPosition == null || !(targetPosition.getQuantity() > 0.0)) {
			return null;
		}
		PositionOffsetInfo positionOffsetInfo = new PositionOffsetInfo();
		positionOffsetInfo.setTargetPosition(targetPosition);

		// Candidate offsets come from the open orders of the target's own account.
		fenroNix.Trading.Trade.OpenOrder[] orders = targetPosition.getAccount().GetOpenOrders();

		ArrayList<OffsetablePosition> offsetablePositions = new ArrayList<OffsetablePosition>();

		for (int count = 0; count < orders.length; count++) {
			// Account, symbol and delivery are compared by reference, so only the very same
			// objects match, not equal copies.
			if (targetPosition.getAccount() != orders[count].getAccount()) {
				continue;
			}
			if (targetPosition.getSymbol() != orders[count].getSymbol()) {
				continue;
			}
			if (targetPosition.getDelivery() != orders[count].getDelivery()) {
				continue;
			}

			// Only orders on the opposite side of the target, as given by toggling its mode, can
			// offset it.
			if (TradingModeEx.Toggle(targetPosition.getMode()) != orders[count].getMode()) {
				continue;
			}
			if (!(orders[count].getQuantity() > 0.0)) {
				continue;
			}

			// Each offsettable position keeps references to the target, the matching order and the
			// shared offset info.
			offsetablePositions.add(new OffsetablePosition(targetPosition, orders[count], positionOffsetInfo));
		}

		positionOffsetInfo.setOffsetableOrders(offsetablePositions.toArray(new OffsetablePosition[offsetablePositions.size()]));
		return positionOffsetInfo;
	}

	protected final void OnFinancialTransactionsReceived(AmpTaskProgressEventArgs taskProgressEventArgs) {
		Log.i("CommunicationAdapter", "OnFinancialTransactionsReceived");
		try {
			if (taskProgressEventArgs.getRequest()
					.getCurrentResponse() instanceof AmpFinancialTransactions) {
				AmpFinancialTransactions financialTransactions = (AmpFinancialTransactions) ((taskProgressEventArgs
						.getRequest()
						.getCurrentResponse() instanceof AmpFinancialTransactions) ? taskProgressEventArgs
								.getRequest().getCurrentResponse()
								: null);

				// Clear everything
				getAmpFinancialTransactions().clear();

				for (AmpFinancialTransaction ampTransaction : financialTransactions.values()) {
					if (ampTransaction.getSubTransactionId() > 0) {
						// Directly add to final collection if not available
						if (!ampFinancialTransactions.containsKey(ampTransaction.getSubTransactionId())) {
							ampFinancialTransactions.put(ampTransaction.getSubTransactionId(), ampTransaction);
						} else {
							FinancialTransactionDataMode mode = FinancialTransactionDataMode.allData;
							ampFinancialTransactions.get(ampTransaction.getSubTransactionId())
									.LoadFromString(ampTransaction.GetString(mode), mode);
						}
					}

				}
				Log.i("Test", "" + ampFinancialTransactions.size());
			}
			// Task completion fires whether or not the response held transactions. It is skipped
			// only if processing throws.
			OnTaskComplete(taskProgressEventArgs);
		} catch (RuntimeException ex) {
			WriteLog("OnFinancialTransactionsReceived :", ex, true);
		}
	}

	protected void OnEquityHitPriceInfoReceived(AmpTaskProgressEventArgs taskProgressEventArgs) {
		try {
			if (taskProgressEventArgs.getRequest()
					.getCurrentResponse() instanceof EquityHitResponseInfo) {
				EquityHitResponseInfo tempResponseInfo = (EquityHitResponseInfo) ((taskProgressEventArgs
						.getRequest()
						.getCurrentResponse() instanceof EquityHitResponseInfo) ? taskProgressEventArgs.getRequest()
								.getCurrentResponse()
								: null);

				AmpEquityHitPriceInfos ampEquityHitPriceInfos = tempResponseInfo.getEquityHitPriceInfo();

				AmpEquityHitPriceInfos tempEquityHitInfos = this.equityHitPriceInfos;
				for (AmpEquityHitPriceInfo ampEquityHitPriceInfo : ampEquityHitPriceInfos.values()) {
					if (ampEquityHitPriceInfo.getPositionId() > 0) {
						AmpEquityHitPriceInfo equityHit;
						// Unlike financial transactions, hit infos are never cleared. An existing
						// entry is updated in place, so the same object stays shared with the
						// account's map and keeps its identity across responses.
						if (!tempEquityHitInfos.containsKey(ampEquityHitPriceInfo.getPositionId())) {
							tempEquityHitInfos.put(ampEquityHitPriceInfo.getPositionId(), ampEquityHitPriceInfo);
							equityHit = ampEquityHitPriceInfo;
						} else {
							AmpEquityHitPriceInfoDataMode mode = AmpEquityHitPriceInfoDataMode.AllData;
							equityHit = tempEquityHitInfos.get(ampEquityHitPriceInfo.getPositionId());
							equityHit.LoadFromString(ampEquityHitPriceInfo.GetString(mode), mode);
						}
						Account account = GetAccount(equityHit.getAccountId());
						if (account != null) {
							account.getEquityHitInfos().put(equityHit.getPositionId(), equityHit);
							SetEquityHitPriceInOrders(account, equityHit);
						}
					}
				}
				// The hit time is applied only when the response names an account, meaning a
				// positive id.
				if (tempResponseInfo.getAccount() > 0) {
					IAccount account = GetAccount(tempResponseInfo.getAccount());
					if (account != null) {
						account.setEquityHitTime(tempResponseInfo.getHitTime());
					}
				}
			}
		} catch (RuntimeException ex) {
			WriteLog("OnEquityHitPriceInfoReceived :", ex, true);
		}
	}

	protected void OnDisabledInstrumentsReceived(AmpTaskProgressEventArgs ampTaskProgressEventArg) {
		try {
			if (ampTaskProgressEventArg.getRequest()
					.getCurrentResponse() instanceof AmpInstruments) {
				AmpInstruments tempResponseInfo = (AmpInstruments) ((ampTaskProgressEventArg.getRequest()
						.getCurrentResponse() instanceof AmpInstruments) ? ampTaskProgressEventArg.getRequest()
								.getCurrentResponse()
								: null);
				for (AmpInstrument instrument : tempResponseInfo.values()) {
					// Instruments need a positive id and a non-empty code, because the code is the
					// cache key.
					if (instrument != null && instrument.getInstrumentId() > 0
							&& !DotNetToJavaStringHelper.isNullOrEmpty(instrument.getCode())) {
						Symbol symbol = null;
						// Disabled symbols are cached by instrument code, so a repeated instrument
						// updates the same Symbol object instead of creating a new one.
						if (disbaledSymbols.Contains(instrument.getCode())) {
							symbol = disbaledSymbols.getItem(instrument.getCode());
						} else {
							symbol = CreateSymbol(instrument.getInstrumentId(), instrument.getCode());
							disbaledSymbols.setItem(instrument.getCode(), symbol);
						}
						symbol.setType(GetSymbolType(instrument.getInstrumentTypeId()));
						symbol.setAvailableInWatchlist(false);
						// The cast keeps only the low 8 bits of the decimal places, so 300 would
						// become 44. Values up to 127 pass through unchanged.
						symbol.setDotPosition((byte) instrument.getDecimalPlaces());
						symbol.setEnabled(instrument.getEnabled());
						symbol.setName(instrument.getName());
						// Whatever the instrument's enabled flag says, these symbols are marked
						// disabled for trading and hidden from the watchlist.
						symbol.setTradingStatus(InstrumentTradingStatus.Disabled);
					}
				}
			}
		} catch (RuntimeException ex) {
			WriteLog("OnDisabledInstrumentsReceived :", ex, true);
		}
	}

	protected void OnGetUserMapWithMyAccounts(AmpTaskProgressEventArgs eventArg) {
		try {
			if (eventArg.getRequest()
					.getCurrentResponse() instanceof AmpUserAccountMaps) {
				AmpUserAccountMaps mapWithMyAccounts = (AmpUserAccountMaps) ((eventArg.getRequest()
						.getCurrentResponse() instanceof AmpUserAccountMaps) ? eventArg.getRequest()
								.getCurrentResponse()
								: null);
				// New maps are appended after the existing ones: with 3 entries already present,
				// incoming maps get keys 4, 5 and so on. Null maps are skipped without using up a
				// key.
				int index = getUserMapWithMyAccounts().size();
				for (AmpUserAccountMap userAccountMap : mapWithMyAccounts.values()) {
					if (userAccountMap != null) {
						getUserMapWithMyAccounts().put(++index, userAccountMap);
					}
				}
				OnTaskComplete(eventArg);
			}
		} catch (RuntimeException ex) {
			WriteLog("OnUserMapWithMyAccounts :", ex, true);
		}
	}

	private void SetEquityHitPriceInOrders(Account account, AmpEquityHitPriceInfo equityHit) {
		if (account != null && equityHit != null) {
			// The open order is looked up by the hit info's position id. Both the calculated
			// current price and the equity hit price are set to the hit price before the refresh
			// event is raised.
			OpenOrder order = account.getOpenOrders().TryGetOrderById(equityHit.getPositionId());
			if (order != null) {
				order.setCurrentPriceCalc(equityHit.getHitPrice());
				order.setEquityHitPrice(equityHit.getHitPrice());
				order.setUnrealisedPl(equityHit.getUnrealisedPL());
				OnRefreshPosition(new PositionStatusEventArgs(order));
			}
		}
	}

	private void connection_EncodedPriceRecieved(Object sender, EncodedPriceEventArgs e) {
		if (e.getMessageType() == EncodedMessageType.Price) {
			ProcessEncodedPrice(e.getMessage());
		} else if (e.getMessageType() == EncodedMessageType.MarketDepth) {
			processMarketDepthMessage(e);
		} else if ((e.getMessageType() == EncodedMessageType.StatusChanged
				|| e.getMessageType() == EncodedMessageType.EventMessages
				|| e.getMessageType() == EncodedMessageType.BinaryOptions) && !DotNetToJavaStringHelper.isNullOrEmpty(e.getMessage())) {
			connection.CrackMessage(e.getMessage());
		}
	}

    private void processMarketDepthMessage(EncodedPriceEventArgs e) {
        // Needs a non-empty item code and at least three price-data entries: index 1 holds buy
        // levels and index 2 holds sell levels.
        if (!DotNetToJavaStringHelper.isNullOrEmpty(e.getItemCode()) && e.getPriceData() != null && e.getPriceData().length >= 3) {
            MarketDepthCollection md;
            if (marketDepthCollection.containsKey(e.getItemCode())) {
                md = marketDepthCollection.get(e.getItemCode());
            } else {
// create MarketDepth Collection
                Symbol sym = GetSymbol(e.getItemCode());
                md = new MarketDepthCollection(e.getItemCode());
                // Every item gets exactly five depth levels. Server levels beyond the fifth are
                // ignored by the size check further down.
                for (int i = 0; i < 5; i++) {
                    MarketDepth mddata = new MarketDepth(e.getItemCode());
                    mddata.setDotPosition(sym.getDotPosition());
                    md.Add(mddata);
                }
                marketDepthCollection.put(e.getItemCode(), md);
            }
// clear current data;
            for (int i = 0; i < 5; i++) {
                if (i < md.size()) {
                    md.getItem(i).Clear();
                }
            }
// raise Market depth clear
            MarketDepthEventArgs clearEvent = new MarketDepthEventArgs();
            clearEvent.setAction(MarketDepthAction.Clear);
            clearEvent.setItemCode(e.getItemCode());
            clearEvent.setMarketDepth(null);
            OnMarketDepthRecieved(clearEvent);

// Process new values
            String[] buySeries = e.getPriceData()[1].split(Pattern.quote(String.valueOf('|').toString()), -1);
            String[] sellSeries = e.getPriceData()[2].split(Pattern.quote(String.valueOf('|').toString()), -1);
            char setColumnSeperator = ',';
            int maxCount = Math.max(buySeries.length, sellSeries.length);
            for (int j = 0; j < maxCount; j++) {
                // An Updated event is raised for each level within the first five, even when its
                // buy and sell entries are both empty, which leaves that level cleared.
                if (j < md.size()) {
                    MarketDepth mdData = md.getItem(j);
// buy series
                    if (j < buySeries.length && !DotNetToJavaStringHelper.isNullOrEmpty(buySeries[j])) {
                        // Uses the default split limit, so trailing empty columns are dropped and
                        // a row like "1.5,,"  has fewer than 3 columns and is ignored.
                        String[] buyValues = buySeries[j].split(String.valueOf(setColumnSeperator));
                        SetMarketDepthDetails(mdData.getBidSide(), buyValues);
                    }
// sell series
                    if (j < sellSeries.length && !DotNetToJavaStringHelper.isNullOrEmpty(sellSeries[j])) {
                        String[] sellValues = sellSeries[j].split(String.valueOf(setColumnSeperator));
                        SetMarketDepthDetails(mdData.getOfferSide(), sellValues);
                    }

                    MarketDepthEventArgs updatedEvent = new MarketDepthEventArgs();
                    updatedEvent.setAction(MarketDepthAction.Updated);
                    updatedEvent.setItemCode(e.getItemCode());
                    updatedEvent.setMarketDepth(mdData);
                    OnMarketDepthRecieved(updatedEvent);
                }
            }
        }
    }

    /**
     * Rows with fewer than 3 columns change nothing. Only columns 0 to 2 (price, quantity, order
     * count) are read, and any extra columns are ignored.
     */
    private void SetMarketDepthDetails(MarketDepthSide mdSide, String[] columns) {
        if (mdSide != null && columns != null && columns.length >= 3) {
            for (int setIndex = 0; setIndex < columns.length; setIndex++) {
// Price
                double d;
                if (setIndex == 0) {
                    d = NumberHelper.TryParseDoubleOrDefault(columns[setIndex], defaultDoubleValue);
                    // A value equal to defaultDoubleValue (-1), which is also what unparsable text
                    // yields, leaves the field untouched. Any value above -1, including 0, is
                    // stored.
                    if (d > defaultDoubleValue) {
                        mdSide.setPrice(d);
                    }
                }

// Quantity
                else if (setIndex == 1) {
                    d = NumberHelper.TryParseDoubleOrDefault(columns[setIndex], defaultDoubleValue);
                    if (d > defaultDoubleValue) {
                        mdSide.setQuantity(d);
                    }
                }

// OrderCount
                else if (setIndex == 2) {
                    d = NumberHelper.TryParseIntOrDefault(columns[setIndex]);
                    if (d > defaultDoubleValue) {
                        mdSide.setOrderCount((int) d);
                    }
                }
            }
        }
    }

    private void connection_ConnectionResponse(Object sender, MessageEventArgs e) {
// initialize chat client
        if (getChatEnabled()) {
            chatClient.setUserName(userName);
            chatClient.setPassword(password);
            chatClient.setServer(server);
            chatClient.Initialize();
            SubscribeChatClientEvents();
            chatClient.ConnectionResponse(e.getMessage());
        } else {
            chatClient.setUserName(null);
            chatClient.setPassword(null);
            chatClient.setServer(null);
            chatClient.UnbindChat();
        }

        // Pending requests are cleared before the history requestor starts and the initial data is
        // requested, so stale requests are gone before new ones are issued.
        ClearPendingRequest();
        StartHistoryRequestor();
        RequestInitialData();
        EnsureIconResourcesCreated();
        OnConnectionResponse(e);
        // A new calculation thread is started on every connection response, and plCalculatorThread
        // then refers to the newest one.
        AccountSummaryRunnable threadFunc = new AccountSummaryRunnable();
        plCalculatorThread = new SafeThread(threadFunc);
        plCalculatorThread.Start();
        OnConnectionComplete(EventArgs.EMPTY);
        // Runs last, after the initial data requests have been issued and the completion event has
        // been raised.
        RepopulateWatchListSymbols();
    }

    private void RepopulateWatchListSymbols() {
        // Symbol-change notifications are suspended during the rebuild. The finally block resumes
        // them even if a lookup or add throws.
        symbolManager.SuspendSymbolsChanged();
        try {
// get previously loaded watchlist symbols
            Symbol[] wlSymbols = symbolManager.getCurrentWatchListSymbols();
// clear all
            symbolManager.ClearWatchlistSymbols();
// loop and repopulate watchlist symbols using latest symbol data
            for (int i = 0; i < wlSymbols.length; i++) {
                // Replaces each old watchlist entry with the current Symbol for its item code,
                // falling back to the disabled symbols.
                Symbol symbol = GetSymbol(wlSymbols[i].getItemCode());
                symbolManager.addSymbol(symbol);
            }
        } finally {
            symbolManager.ResumeSymbolsChanged();
        }
    }

    /**
     * Runs on plCalculatorThread and recomputes all account and user summaries about once per
     * second until aborted or interrupted.
     */
    protected void StartCalculatingPL() {
        try {
            while (true) {
                if (plCalculatorThread.getAbortRequested()) {
                    plCalculatorThread.Abort();
                }

                Account[] accounts = userInfo.getAccounts().GetAccounts();
                if (accounts != null) {
                    try {
                        int accountsCount = accounts.length;
                        // User totals restart at zero on every pass, so they always reflect only
                        // the accounts processed in this pass.
                        double userEquity = 0.0;
                        double userAvailableMargin = 0.0;
                        double unrealisedPl;
                        double leverage;
                        for (int accountIndex = 0; accountIndex < accountsCount; accountIndex++) {
                            Account account = accounts[accountIndex];
                            // Disposed and equity-hit accounts are skipped and keep their last
                            // values, so they add nothing to the user totals.
                            if (!account.getIsDisposed() && !AccountHelper.IsEquityHit(account.getTradingStatus())) {
                                AccountGroup accountGroup = account.getGroup();
                                OpenOrder[] openOrders = account.GetOpenOrders();
                                int openOrdersCount = openOrders.length;
                                unrealisedPl = 0.0;
// Calculate Un-realised PL
                                for (int orderIndex = 0; orderIndex < openOrdersCount; orderIndex++) {
                                    OpenOrder order = openOrders[orderIndex];
                                    // Orders with zero or negative quantity are neither
                                    // recalculated nor counted in unrealised P/L.
                                    if (order.getQuantity() > 0.0) {
                                        order.CalculateFloatingPL();
                                        unrealisedPl += order.getUnrealisedPl();
                                        OnUnrealisedPlUpdated(new OpenOrderEventArgs(order));
                                    }
                                }
                                account.setUnRealisedPl(unrealisedPl);

                                // An account with no group, or with a group id of 0 or less, gets
                                // leverage 0, so its equity ignores floating P/L entirely.
                                leverage = 0.0;
                                if (accountGroup != null && accountGroup.getGroupId() > 0) {
                                    if (unrealisedPl > 0) {
                                        // Only the group-scaled share of floating P/L reaches
                                        // equity. For example, 250.00 profit with a profit
                                        // leverage of 40 gives 100.00, and -123.456 loss with a
                                        // loss leverage of 50 gives -61.728, rounded to -61.73.
                                        leverage = unrealisedPl * accountGroup.getLeverageOnFProfit() / 100;
                                    } else {
                                        leverage = unrealisedPl * accountGroup.getRevLeverageOnFLoss() / 100;
                                    }

                                    // Rounds to two decimals. Math.round rounds half up, so
                                    // -6172.8 hundredths becomes -6173, giving -61.73.
                                    leverage = Math.round(leverage * Math.pow((int) 10, (int) 2)) / Math.pow((int) 10, (int) 2);
                                }
                                account.setLeverage(leverage);
                                // Equity is balance + storage + collateral + leverage. For
                                // example, 1000 - 5 + 0 + 100 = 1095, and with a used margin of
                                // 200 the available margin below is 895.
                                account.setEquity(account.getBalance() + account.getStorage() + account.getCollateralSecurity() + leverage);
                                account.setAvailableMargin(account.getEquity() - account.getUsedMargin());
                                userEquity += account.getEquity();
                                userAvailableMargin += account.getAvailableMargin();
                                OnAccountSummaryUpdated(new AccountEventArgs(account));
                            }
                        }
                        userInfo.setAvailableMargin(userAvailableMargin);
                        userInfo.setEquity(userEquity);
                        OnUserSummaryUpdated(new UserInfoEventArgs(userInfo));
                    } catch (RuntimeException ex) {
                        WriteLog("StartCalculatingPL Processing :", ex, true);
                    }
                }
                Thread.sleep(1000);
            }
        } catch (RuntimeException ex) {
            WriteLog("StartCalculatingPL :", ex, true);
        } catch (InterruptedException iex) {
            WriteLog("StartCalculatingPL :", true);
        }
    }

    private void StartHistoryRequestor() {
        historyRequestor.getInfo().setPort(hdServerPort);
        historyRequestor.getInfo().setRecieveTimeout(30);
        historyRequestor.getInfo().setServer(server);
        // Removing before adding keeps repeated connection responses from registering the listener
        // twice.
        historyRequestor.removeDataRecieved(DataRecievedListener, ZmqRequestor.DataRecieved);
        historyRequestor.addDataRecieved(DataRecievedListener, ZmqRequestor.DataRecieved);
        // The requestor is only started when its info reports valid, so otherwise history replies
        // never arrive.
        if (historyRequestor.getInfo().getValid()) {
            historyRequestor.Start();
        }
    }

    protected void RequestInitialData() {
// Request IDS to be loaded first
        AmpServerRequest serverRequest = new AmpServerRequest();
        serverRequest.setTaskId(AmpTaskId.GetAllDisabledInstruments);
        serverRequest.setNoOfRecords(numberOfHistoryRecords);
        serverRequest.setState(InstrumentDataMode.InstrumentIdCodeList.getValue());
        AmpTask.getFactory().Start(serverRequest);

// Request Constants.
        getConstants();
        // The binary-option requests are queued only for binary traders, and contracts, orders and
        // expired orders use numberOfBORecords (100) rather than numberOfHistoryRecords (1000).
        if (ApplicationConstantsBase.isBinaryTrader()) {
// get all binaryinstruments;
            AmpServerRequest binaryInstruments = new AmpServerRequest();
            binaryInstruments.setTaskId(AmpTaskId.GetAllBinaryOptionInstruments);
            binaryInstruments.setNoOfRecords(numberOfHistoryRecords);
            AmpTask.getFactory().QueueTask(binaryInstruments);

// Queue All Contracts
            AmpServerRequest binayContracts = new AmpServerRequest();
            binayContracts.setTaskId(AmpTaskId.GetAllBinaryOptionContracts);
            binayContracts.setNoOfRecords(numberOfBORecords);
            AmpTask.getFactory().QueueTask(binayContracts);

// Queue All Orders
            AmpServerRequest binaryOrders = new AmpServerRequest();
            binaryOrders.setTaskId(AmpTaskId.GetAllBinaryOptionOrders);
            binaryOrders.setNoOfRecords(numberOfBORecords);
            AmpTask.getFactory().QueueTask(binaryOrders);

// Queue all expired orders
            AmpServerRequest boExpiredOrders = new AmpServerRequest();
            boExpiredOrders.setTaskId(AmpTaskId.GetAllBinaryOptionExpiredOrders);
            boExpiredOrders.setNoOfRecords(numberOfBORecords);
            AmpTask.getFactory().QueueTask(boExpiredOrders);
        }

// Request advanced instrument info next
        AmpServerRequest svrReq = new AmpServerRequest();
        svrReq.setTaskId(AmpTaskId.GetAllInstrumentsAdvancedInfo);
        svrReq.setNoOfRecords(numberOfHistoryRecords);
        svrReq.setState(InstrumentDataMode.AdvancedInfo.getValue());
        AmpTask.getFactory().QueueTask(svrReq);

// Open Positions
        AmpServerRequest positionRequest = new AmpServerRequest();
        positionRequest.setTaskId(AmpTaskId.GetAllOpenPositions);
        positionRequest.setNoOfRecords(numberOfHistoryRecords);
        AmpTask.getFactory().QueueTask(positionRequest);

// Settled Positions
        AmpServerRequest settledPositionRequest = new AmpServerRequest();
        settledPositionRequest.setTaskId(AmpTaskId.GetAllSettledPositions);
        settledPositionRequest.setNoOfRecords(numberOfHistoryRecords);
        AmpTask.getFactory().QueueTask(settledPositionRequest);

// pending Orders
        AmpServerRequest orderRequest = new AmpServerRequest();
        orderRequest.setTaskId(AmpTaskId.GetAllPendingOrders);
        orderRequest.setNoOfRecords(numberOfHistoryRecords);
        AmpTask.getFactory().QueueTask(orderRequest);

//Cancelled Orders
        AmpServerRequest cancelledOrderRequest = new AmpServerRequest();
        cancelledOrderRequest.setTaskId(AmpTaskId.GetAllCancelledOrders);
        cancelledOrderRequest.setNoOfRecords(numberOfHistoryRecords);
        AmpTask.getFactory().QueueTask(cancelledOrderRequest);


// get all approval requests
        AmpServerRequest approvalRequest = new AmpServerRequest();
        approvalRequest.setTaskId(AmpTaskId.GetAllApprovalRequests);
        approvalRequest.setNoOfRecords(numberOfHistoryRecords);
        AmpTask.getFactory().QueueTask(approvalRequest);

        // Price information is gathered only for accounts already flagged as equity-hit.
        for(IAccount account: getAccounts()) {
            // Equity Hit Price information Gathering
            if (account.IsEquityHit()) {
                RequestEquityPriceInfos(account.getAccountId());
            }
        }

        AmpServerRequest financialApprovals = new AmpServerRequest();
        financialApprovals.setTaskId(AmpTaskId.GetAllFinancialApprovals);
        financialApprovals.setNoOfRecords(numberOfHistoryRecords);
        AmpTask.getFactory().QueueTask(financialApprovals);


    }

    /**
     * Empty payloads are dropped. Other history replies are passed to the connection's message
     * parser, so they surface through the same events as live messages.
     */
    private void historyRequestor_DataRecieved(Object sender,DataEventArgs e) {
        if (!DotNetToJavaStringHelper.isNullOrEmpty(e.getData())) {
            connection.CrackMessage(e.getData());
        }
    }

    public final MarketDepthCollection GetMarketDepthCollection(String itemCode) {
        MarketDepthCollection output = null;
        if (!DotNetToJavaStringHelper.isNullOrEmpty(itemCode)) {
            if (marketDepthCollection.containsKey(itemCode)) {
                output = marketDepthCollection.get(itemCode);
            }
        }
        return output;
    }

    /**
     * A request is sent only while no depth collection exists for the item code, so once the first
     * depth message has arrived, no further request is sent for that item.
     */
    public void RequestMarketDepth(ISymbol symbol) {
        if (symbol != null && !marketDepthCollection.containsKey(symbol.getItemCode())) {
            Message msg = new Message(MessageType.MarketDepthRequest);
            msg.setItem(MessageTagKey.Instrument, String.valueOf(symbol.getId()));
            SetMessageProperties(msg);
            SendHistoryMessage(msg);
        }
    }

    public void RequestBinaryOptionTraderChoice(BinaryOptionInstrument instrument) {
        if (instrument != null) {
            Message message = new Message(MessageType.BinaryOptionTraderChoiceRequest);
            message.setItem(MessageTagKey.Instrument, String.valueOf(instrument.getInstrumentId()));
            SetMessageProperties(message);
            Log.i("BinaryTraderChoice", "Request:" + message.rawData);
            SendHistoryMessage(message);
        }
    }

    public final SessionSetting GetSessionSetting(int id) {
        return sessionSettings.get(id);
    }

    public final SessionSetting[] GetSessionSettings() {
        return sessionSettings.values().toArray(new SessionSetting[0]);
    }

    public final Symbol GetSymbol(String itemCode) {
        return GetSymbol(itemCode, false);
    }

    /**
     * Passing true limits the lookup to the enabled collection. Passing false, the default, falls
     * back to the disabled symbols.
     */
    public final Symbol GetSymbol(String itemCode, boolean checkInDisbaledSymbols) {
        Symbol s = symbolCollection.GetSymbol(itemCode);
        if (s == null && !checkInDisbaledSymbols) {
            s = disbaledSymbols.GetSymbol(itemCode);
        }
        return s;
    }

    public final Symbol GetWatchlistSymbol(String itemCode) {
        Symbol s = symbolCollection.GetSymbol(itemCode);
        if (s != null) {
            if (!(s.getEnabled() && s.getAvailableInWatchlist())) {
                s = null;
            }
        }

        return s;
    }

    public final boolean IsSymbolAllowedForWatchlist(Symbol symbol) {
        if (symbol == null || !symbol.getEnabled() || !symbol.getAvailableInWatchlist()) {
            return false;
        }
        return true;
    }

    /**
     * Returns false for a null symbol or account, or for an account whose group id is 0 or less.
     */
    public final boolean IsSymbolMapped(ISymbol symbol, IAccount account) {
        if (symbol != null && account != null && account.getGroupId() > 0) {
            AccountGroup accountGroup = CreateOrGetAccountGroup(account.getGroupId());
            if (accountGroup != null) {
                return accountGroup.Contains(symbol.getId());
            }
        }

        return false;
    }

    /**
     * Unlike the string overload with true, this lookup always falls back to the disabled symbols.
     */
    public final Symbol GetSymbol(int symbolId) {
        Symbol s = symbolCollection.GetSymbolById(symbolId);
        if (s == null) {
            s = disbaledSymbols.GetSymbolById(symbolId);
        }
        return s;
    }

    public final Symbol[] GetSymbols() {
        EnumSet<SymbolFilter> filter = EnumSet.noneOf(SymbolFilter.class);
        return GetSymbols(filter, -1);
    }

    /**
     * An empty filter returns the collection's array unfiltered. Otherwise all selected filters
     * must hold, and a Group filter with an unknown group id yields an empty array.
     */
    public final Symbol[] GetSymbols(EnumSet<SymbolFilter> symbolFilter, int groupId) {
        Symbol[] symbols = symbolCollection.GetSymbols();

        if (!symbolFilter.isEmpty()) {

            boolean fEnabled = symbolFilter.contains(SymbolFilter.Enabled);
            boolean fWatchlist = symbolFilter.contains(SymbolFilter.Watchlist);
            boolean fGroup = symbolFilter.contains(SymbolFilter.Group);
            boolean fSubscribed = symbolFilter.contains(SymbolFilter.Subscribed);
            boolean fTradable = symbolFilter.contains(SymbolFilter.Tradable);

            ArrayList<Symbol> list = new ArrayList<Symbol>();
            if (symbols != null && symbols.length > 0) {
                for (Symbol s : symbols) {
                    if (s != null) {
                        if (!fEnabled || s.getEnabled()) {
                            if (!fWatchlist || s.getAvailableInWatchlist()) {
                                if (!fGroup || (accountGroups.containsKey(groupId)
                                        && accountGroups.get(groupId).getGroupSettings().containsKey(s.getId()))) {
                                    if (!fSubscribed || s.getIsSubscribed()) {
                                        if (!fTradable || s.getTradable()) {
                                            list.add(s);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            symbols = list.toArray(new Symbol[0]);
        }

        return symbols;
    }

    public final SymbolType[] GetSymbolTypes() {
        return symbolTypesById.values().toArray(new SymbolType[symbolTypesById.size()]);
    }

    public final SymbolType GetSymbolType(int id) {
        SymbolType symType = null;
        if (symbolTypesById.containsKey(id)) {
            symType = symbolTypesById.get(id);
        }

        return symType;
    }

    protected final AccountCollection getAccountsCollection() {
        return userInfo.getAccounts();
    }

    public final Account GetAccount(int accountId) {
        return userInfo.getAccounts().get(accountId);
    }

    public final AccountGroup GetAccountGroup(int groupId) {
        if (accountGroups.containsKey(groupId)) {
            return accountGroups.get(groupId);
        } else {
            return null;
        }
    }

    public final SymbolSetting GetSymbolSetting(String itemCode, int groupId) {
        SymbolSetting output = null;
        Symbol s = GetSymbol(itemCode);
        if (s != null) {
            output = GetSymbolSetting(s.getId(), groupId);
        }
        return output;
    }

    public final SymbolSetting GetSymbolSetting(int symbolId, int groupId) {
        SymbolSetting output = null;
        AccountGroup group = GetAccountGroup(groupId);
        if (group != null) {
            if (group.Contains(symbolId)) {
                output = group.GetGroupSettings(symbolId);
            }
        }
        return output;
    }

    public final Symbol[] GetWatchlistSymbols() {
        return GetWatchlistSymbols(-1);
    }

    /**
     * A groupId of 0 or less, including the default -1, applies no group filtering.
     */
    public final Symbol[] GetWatchlistSymbols(int groupId) {
        EnumSet<SymbolFilter> symbolfliter = EnumSet.of(SymbolFilter.Enabled, SymbolFilter.Watchlist);
        if (groupId > 0) {
            symbolfliter.add(SymbolFilter.Group);
        }
        return GetSymbols(symbolfliter, groupId);
    }

    public final Symbol[] GetSubscribedWatchlistSymbols(int groupId) {
        EnumSet<SymbolFilter> symbolfliter = EnumSet.of(SymbolFilter.Enabled, SymbolFilter.Watchlist, SymbolFilter.Subscribed);
        if (groupId > 0) {
            symbolfliter.add(SymbolFilter.Group);
        }
        return GetSymbols(symbolfliter, groupId);
    }

    public final Symbol[] GetSubscribedTradableSymbols(int groupId) {
        EnumSet<SymbolFilter> symbolfliter = EnumSet.of(SymbolFilter.Enabled, SymbolFilter.Watchlist, SymbolFilter.Subscribed, SymbolFilter.Tradable);
        if (groupId > 0) {
            symbolfliter.add(SymbolFilter.Group);
        }
        return GetSymbols(symbolfliter, groupId);
    }

    /**
     * Each symbol appears once, judged by contains(), across all accounts' open orders.
     */
    private ISymbol[] GetOpenOrderSymbols() {
        ArrayList<ISymbol> output = new ArrayList<ISymbol>();
        Account[] accounts = getAccountsCollection().GetAccounts();
        int accountsCount = accounts.length;
        for (int index = 0; index < accountsCount; index++) {
            Account account = accounts[index];
            OpenOrder[] openOrders = account.GetOpenOrders();
            for (OpenOrder order : openOrders) {
                if (order.getSymbol() != null && !output.contains(order.getSymbol())) {
                    output.add((Symbol) order.getSymbol());
                }
            }
        }
        return output.toArray(new ISymbol[0]);
    }

    /**
     * Returns null when the symbol is unknown or its calculation symbol is not a Symbol instance.
     */
    public final Symbol GetCalculationSymbol(String itemCode) {
        Symbol symbol = GetSymbol(itemCode);
        if (symbol != null) {
            ISymbol calculationSymbol = symbol.getCalculationSymbol();
            return ((calculationSymbol instanceof Symbol) ? (Symbol) calculationSymbol : null);
        }
        return null;
    }

    public final boolean IsMyAccount(int accountId) {
        return userInfo.getAccounts().containsKey(accountId);
    }

    /**
     * The comparison ignores case.
     */
    public final boolean IsMyUser(String userName) {
        return (this.userName.equalsIgnoreCase(userName));
    }

    protected final boolean IsContigentOrder(Order order) {
        return OrderHelper.IsContigentOrder(order.getOrderType());
    }

    protected final boolean IsCancelledOrRejectedOrder(fenroNix.Trading.Trade.Order order) {
        return OrderStatusEx.IsCancelledOrRejected(order.getStatus());
    }

    /**
     * Returns null when no account matches accountId.
     */
    public final OpenOrder GetOpenOrder(int accountId, int ticket) {
        IAccount account = GetAccount(accountId);
        if (account != null) {
            return account.getOpenOrders().TryGetOrderById(ticket);
        }
        return null;
    }

    /**
     * A code is valid exactly when GetSymbol finds it.
     */
    public final boolean IsValidSymbol(String code) {
        return GetSymbol(code) != null;
    }

    /**
     * Every value is checked before TryLogin, so a missing value fails fast with
     * IllegalArgumentException naming that value, and nothing is sent.
     */
    public final void Login() {
        if (DotNetToJavaStringHelper.isNullOrEmpty(server)) throw new IllegalArgumentException("Server");
        if (DotNetToJavaStringHelper.isNullOrEmpty(userName)) throw new IllegalArgumentException("UserName");
        if (DotNetToJavaStringHelper.isNullOrEmpty(password)) throw new IllegalArgumentException("Password");
        if (DotNetToJavaStringHelper.isNullOrEmpty(productVersion))
            throw new IllegalArgumentException("ProductVersion");
        if (DotNetToJavaStringHelper.isNullOrEmpty((productName))) throw new IllegalArgumentException("ProductName");
        // Port is a short and Logout() resets it to 0, so Login() after Logout() throws here until
        // a port is set again.
        if (port <= 0) throw new IllegalArgumentException("Port");

        TryLogin();
    }

    /**
     * chatEnabled goes back to null rather than false, so it reads as unknown until the next
     * session sets it.
     */
    protected void Clear() {
        try {
            chatEnabled = null;
            // Stopped before the account and symbol collections are emptied below, so it is not
            // left running over half-cleared state.
            if (plCalculatorThread != null && plCalculatorThread.getIsAlive())
                plCalculatorThread.Abort();

            accountGroups.clear();
            // Each account is disposed before the collection drops its references. Clearing first
            // would leave them undisposed.
            for (Account account : getAccountsCollection().GetAccounts())
                account.Dispose();
            getAccountsCollection().Clear();

            ordersByRequestId.clear();
            symbolCollection.Clear();
            symbolTypesById.clear();
            instrumentsAdvancedInfo.clear();
            currecnyList.clear();
            marketDepthCollection.clear();
            products.clear();
            payGateSettings.clear();
            sessionSettings.clear();
            userInfo.Reset();
            accountCurrencyMap.clear();
            allBinaryOptionInstruments.clear();
            allBinaryOptionContracts.clear();
            allBinaryOptionOrders.clear();
            allBinaryOptionExpiredOrders.clear();
            binaryOptionOrdersByRequestId.clear();
            setGetAllBinaryContactsTaskCompleted(false);
        } catch (RuntimeException ex) {
            WriteLog("Clear : ", ex, true);
        }
    }

    /**
     * The finally block runs even when connection.Logout throws, so local state is always reset.
     * Order matters: args capture the credentials before they are nulled, Clear runs before
     * listeners hear of the logout, and the history requestor stops last.
     */
    public void Logout() {
        try {
            connection.Logout();
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        } finally {
            LogoutEventArgs args = new LogoutEventArgs();
            args.setUserName(getUserName());
            args.setServer(getServer());
            args.setPort(getPort());

            Clear();
            userName = null;
            password = null;
            server = null;
            port = 0;
            savePassword = false;
            OnUserLogout(args);

            historyRequestor.Stop();
        }
    }

    /**
     * Unlike Logout(), this keeps userName, password, server and port, so a later login can reuse
     * them. Only the session state is cleared.
     */
    private void DisconnectUser() {
        try {
            connection.LogoutUserForRelogin();
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        } finally {
            LogoutEventArgs args = new LogoutEventArgs();
            args.setForceRelogin(true);
            args.setServer(getServer());
            args.setPort(getPort());

            Clear();
        }
    }

    /**
     * Only sets the name, password, server and product fields. Port and savePassword keep their
     * previous values, so port must already be positive or Login() throws.
     */
    public final void Login(String userName, String password, String server, String productName, String productVersion) {
        this.userName = userName;
        this.password = password;
        this.server = server;

        this.productName = productName;
        this.productVersion = productVersion;

        Login();
    }

    private void messageCracker_OnOrderSettled(AmpMessageEventArgs e) {
        Message message = e.getMessage();
        ProcessSettledOrder(message, false);
    }

    /**
     * Reset in finally so the flag is cleared even when processing the response throws.
     */
    private void messageCracker_OnOrderStatusResponse(AmpMessageEventArgs e) {
        try {
            Message message = e.getMessage();
            ProcessReceivedOrder(message, false);
        } finally {
            orderPlaced = false;
        }
    }


    private void messageCracker_OnPriceUpdationMessage(Message message, Object o) {
        ProcessPriceMessage(message);
    }

    /**
     * The order is always added first, then marked removed when its quantity is 0 or less. A fully
     * closed order still passes through AddOrder.
     */
    private void AddOpenOrder(OpenOrder order, boolean isLogicalOrder) {
        order.getAccount().AddOrder(order, isLogicalOrder);
        if (order.getQuantity() <= 0)
            order.getAccount().MarkAsRemoved(order, isLogicalOrder);
    }

    /**
     * Like the other On* raisers below, any RuntimeException from raising the event is logged and
     * not rethrown. A failing listener does not propagate into the caller.
     */
    protected void OnAccountSummaryUpdated(AccountEventArgs args) {
        try {
            eventManager.triggerEventSynchronously(this, args, CommunicatorAdapter.AccountSummaryUpdated);
        } catch (RuntimeException ex) {
            WriteLog("OnAccountSummaryUpdated :", ex, true);
        }
    }

    protected void OnAccountStatusChanged(AccountStatusEventArgs e) {
        try {
            // Symbols are resubscribed only when the status or access change has a conflict and
            // live prices may be shown. Listeners fill args first. If no listener initialized
            // them, null is passed to SubscrbeForSymbols.
            if ((e.getChangedStatusHasConflict() || e.getChangedAccessHasConflict()) && getCanShowLivePrice()) {
                SubscribeSymbolEventArgs args = new SubscribeSymbolEventArgs();
                OnSubscribeSymbol(args);
                SubscrbeForSymbols(args.getInitialized() ? args.getSymbols() : null);
            }
            // Raised whether or not a resubscription happened above.
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.AccountStatusChanged);
        } catch (RuntimeException ex) {
            WriteLog("OnAccountStatusChanged :", ex, true);
        }
    }

    protected void OnBalanceChanged(BalanceEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.BalanceChanged);
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    protected void OnBeforeStartTask(AmpTaskCancelEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.BeforeStartTask);
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    protected void OnConnectionAttemptFailed(ConnectionAttemptEventArgs e) {
        try {
            Log.i("NETCHECK", "Connection Attempt Failed");
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.ConnectionAttemptFailed);
        } catch (RuntimeException ex) {
            WriteLog("OnConnectionAttemptFailed :", ex, true);
        }
    }

    protected void OnConnectionComplete(EventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.ConnectionComplete);
        } catch (RuntimeException ex) {
            WriteLog("OnConnectionComplete :", ex, true);
        }
    }

    /**
     * Only logs. No event source exists for a connection problem, so no listener is notified.
     */
    protected void OnConnectionProblem(EventArgs e) {
        try {
            Log.i("NETCHECK", "Connection Problem");
        } catch (RuntimeException ex) {
            WriteLog("OnConnectionProblem :", ex, true);
        }
    }

    protected void OnNetworkFailure(NetworkFailureEventArgs e) {
        try {
            Log.i("NETCHECK", "NETWORK Failure");
            Log.i("CommunicatorAdapter", "--------------------------------NetwokFailure");
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.NetworkFailure);
        } catch (RuntimeException ex) {
            WriteLog("OnNetworkFailure :", ex, true);
        }
    }

    protected void OnConnectionResponse(MessageEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.ConnectionResponse);
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    protected void OnConnectionStatusChanged(ConnectionStatusEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.ConnectionStatusChanged);
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    protected void OnLoginFailed(MessageEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.LoginFailed);
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    protected void OnLoginResponse(MessageEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.LoginResponse);
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    /**
     * Raised with triggerEvent, while the other events here use triggerEventSynchronously. The
     * count args come from all accounts for the collection type of the added order.
     */
    protected void OnOrderAdded(AccountOrderEventArgs e) {
        try {
            NotifyOrderCountEventArgs args = getNotifyOrderCountEventArgs(e.getCollectionType());
            args.setCanShowNewCount(true);
            args.setOrder(e.getOrder());
            args.setNotifyMode(NotifyOrderCountMode.OrderAdded);
            eventManager.triggerEvent(this, args, CommunicatorAdapter.NotifyOrderCountResponse);
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    /**
     * Same as OnOrderAdded, with the OrderRemoved mode.
     */
    protected void OnOrderRemoved(AccountOrderEventArgs e) {
        try {
            NotifyOrderCountEventArgs args = getNotifyOrderCountEventArgs(e.getCollectionType());
            args.setCanShowNewCount(true);
            args.setOrder(e.getOrder());
            args.setNotifyMode(NotifyOrderCountMode.OrderRemoved);
            eventManager.triggerEvent(this, args, CommunicatorAdapter.NotifyOrderCountResponse);
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    /**
     * Nothing is journaled or raised when the event carries no order.
     */
    protected void OnOrderStatusChanged(OrderStatusEventArgs e) {
        Log.e("Cheking", "Inside OnOrderStatusChanged");
        try {
            Order order = e.getOrder();
            if (order != null) {
                if (IsContigentOrder(order)) {
                    // A contingent order that is not a PendingOrder reaches
                    // SetOpenOrderBracketPrice as null.
                    SetOpenOrderBracketPrice((PendingOrder) (order instanceof PendingOrder ? order : null));
                }

                // The journal entry is written before listeners are notified.
                LogOrderStatusToJournal(order);

                eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.OrderStatusChanged);
            }
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    private NotifyOrderCountEventArgs getNotifyOrderCountEventArgs(OrderCollectionType type) {
        return ListUtils.getCount(getAccounts(), type);
    }

    private void OnPasswordChanged(PasswordChangedEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.PasswordChanged);
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    private void onUserReLogin(AmpMessageEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.OnUserReLogin);
        } catch (RuntimeException ex) {
        }
    }

    protected void OnRefreshPosition(PositionStatusEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.RefreshPosition);
        } catch (RuntimeException ex) {
            WriteLog("OnRefreshPosition :", ex, true);
        }
    }

    protected void OnPerformTask(AmpTaskEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.PerformTask);
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    protected void OnPositionStatusChanged(PositionStatusEventArgs e) {
        Log.e("Cheking", "Inside OnPositionStatusChanged ");
        try {

            OpenOrder openOrder = e.getOrder();
            if (openOrder != null) {
                if (openOrder.getStatus() == OrderStatus.Executed) {
                    OpenOrder settlementOrder = openOrder instanceof OpenOrder ? (OpenOrder) openOrder : null;
                    if (settlementOrder != null) {
                        if (settlementOrder.getOrderQuantity() == settlementOrder.getQuantity()) {
                            AddJournalEntry(CreateJournalEntry(String.format(LanguageSetting.getAppLocale(), "%1$s %2$s #%3$s @%4$s", GetString(LocalizationId.OrderConfirmed), openOrder.getItemCode(), settlementOrder.getOrderId(), settlementOrder.getOrderPrice())));
                        } else if (settlementOrder.getQuantity() > 0) {
                            AddJournalEntry(CreateJournalEntry(String.format(LanguageSetting.getAppLocale(), "%1$s:%2$s %3$s %4$s %5$s:%6$s", GetString(LocalizationId.OrderId), settlementOrder.getOrderId(), settlementOrder.getItemCode(), GetString(LocalizationId.Edited), GetString(LocalizationId.Quantity), settlementOrder.getQuantity())));
                        }
                    }
                }
            }
            // Raised even when the event has no order or the order is not executed.
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.PositionStatusChanged);
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    protected void OnOrderSettled(OrderSettledEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.OrderSettled);
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    protected void OnMarketDepthRecieved(MarketDepthEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.MarketDepthRecieved);
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    protected void OnPriceUpdated(PriceUpdateEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.PriceUpdated);
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    protected void OnSessionChanged(SessionChangedEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.SessionChanged);
        } catch (RuntimeException ex) {
            WriteLog("OnSessionChanged :", ex, true);
        }
    }

    protected void OnSymbolAdded(SymbolAddedEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.SymbolAdded);
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    /**
     * Raised synchronously so that listeners have filled the args before OnAccountStatusChanged
     * reads getInitialized and getSymbols.
     */
    protected void OnSubscribeSymbol(SubscribeSymbolEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, CommunicatorAdapter.SubscribeSymbol);
        } catch (RuntimeException ex) {
            Log.e("Exception", "OnSubscribeSymbol");
            WriteLog("OnSubscribeSymbol :", ex, true);
        }
    }

    /**
     * Runtime exceptions from the trigger are logged and never reach the caller.
     */
    protected void OnTaskComplete(AmpTaskEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, TaskComplete);
        } catch (RuntimeException ex) {
            this.WriteLog(ex, true);
        }
    }

    protected void OnTaskProgress(AmpTaskProgressEventArgs e) {

        try {
            eventManager.triggerEventSynchronously(this, e, TaskProgress);
        } catch (RuntimeException ex) {
            this.WriteLog(ex, true);
        }
    }

    /**
     * Unlike the other raisers, this one has no catch, so a runtime exception from the trigger
     * propagates to the caller.
     */
    protected void OnUnrealisedPlUpdated(OpenOrderEventArgs e) {
        eventManager.triggerEventSynchronously(this, e, UnrealisedPlUpdated);
    }

    protected void OnUserLogout(LogoutEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, UserLogout);
        } catch (RuntimeException ex) {
            this.WriteLog(ex, true);
        }
    }

    /**
     * This raises the same UserLogout event as OnUserLogout, so listeners cannot tell the two
     * apart by event source.
     */
    protected void OnUserLogoutRelogin(LogoutEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, UserLogout);
        } catch (RuntimeException ex) {
            this.WriteLog(ex, true);
        }
    }

    /**
     * Failures here are logged with a method-name prefix.
     */
    protected void OnUserSummaryUpdated(UserInfoEventArgs e) {
        try {
            eventManager.triggerEventSynchronously(this, e, UserSummaryUpdated);
        } catch (RuntimeException ex) {
            this.WriteLog("OnUserSummaryUpdated :", ex, true);
        }
    }

    /**
     * Applies a login response to the adapter's caches. Every section checks its source for null,
     * and each entry has its own catch, so one bad entry is logged and skipped while the rest
     * still load. The maps only gain or update entries here; nothing is cleared between calls.
     */
    protected void ProcessLoginResponse(AmpLoginResponse response) {
        try {

            // reset the data
            if (response == null) {
                this.setSystemCurrency(null);
                return;
            }
            if (response != null) {
                /* Fill the product info*/
                if (response.getMyProducts() != null) {
                    for (AmpProductInfo mineProductInfo : response.getMyProducts().values()) {
                        {

                            try {
                                // Only products with a non-negative id that are not already cached
                                // are added. A product seen on an earlier login keeps its first
                                // values, and the product id below is set only when the product is
                                // first added.
                                if (mineProductInfo.getProductId() >= 0 && !products.containsKey(mineProductInfo.getProductId())) {
                                    ProductInfo productInfo = new ProductInfo();
                                    productInfo.setDownloadUrl(mineProductInfo.getDownloadUrl());
                                    productInfo.setLatestSupportedVersion(mineProductInfo.getLatestSupportedBuild());
                                    productInfo.setLatestVersion(mineProductInfo.getLatestBuild());
                                    productInfo.setProductId(mineProductInfo.getProductId());
                                    productInfo.setProductName(mineProductInfo.getProductName());

                                    // The match is exact and case-sensitive against productName. A
                                    // null product name throws here, and the catch then skips that
                                    // product.
                                    if (mineProductInfo.getProductName().compareTo(this.productName) == 0) {
                                        this.userInfo.setProductId(mineProductInfo.getProductId());
                                    }

                                    products.put(productInfo.getProductId(), productInfo);
                                }

                            } catch (RuntimeException ex) {
                                this.WriteLog(ex, true);
                            }

                        }
                    }
                }

                /*fill user info*/
                if (response.getUserInfo() != null) {
                    AmpUserInfo lm_userInfo = response.getUserInfo();
                    try {
                        this.userInfo.setAppModeId(lm_userInfo.getAppModeId());
                        // The log mode is switched as soon as the app mode is known, so later log
                        // writes in this login follow it.
                        LogWriter.setAppLogMode(this.userInfo.getAppModeId());
                        this.userInfo.setCanChangePassword(lm_userInfo.getCanChangePassword());
                        this.userInfo.setDdeEnabled(lm_userInfo.getDdeEnabled());
                        this.userInfo.setForceLogoutLoadServerId(lm_userInfo.getForceLogoutLoadServerId());
                        this.userInfo.setForceLogoutRefId(lm_userInfo.getForceLogoutRefId());
                        this.userInfo.setLastRefId(lm_userInfo.getLastRefId());
                        this.userInfo.setRefId(lm_userInfo.getNewRefId());
                        this.userInfo.setUserEnabled(lm_userInfo.getUserEnabled());
                        this.userInfo.setUserId(lm_userInfo.getUserId());
                        this.userInfo.setUserType(lm_userInfo.getUserTypeId());
                        this.userInfo.setExpiryDate(lm_userInfo.getExpiryDate());

                        this.userInfo.setSecondLevelPassword(lm_userInfo.getSecondLevelPassword());
                        this.userInfo.setCurrencyId(lm_userInfo.getCurrencyId());

                        // The three server ports are held as shorts.
                        this.dealingPort = lm_userInfo.getTradePubPort();
                        this.priceSubscriberPort = lm_userInfo.getMarketdepthPort();
                        this.hdServerPort = lm_userInfo.getHdServerPort();

                    } catch (RuntimeException ex) {
                        this.WriteLog(ex, true);
                    }
                }

                /*Fill Symbol types*/
                if (response.getInstrumentTypes() != null) {
                    for (AmpInstrumentType instrument : response.getInstrumentTypes().values()) {
                        {
                            try {
                                // Types that report themselves invalid are logged and not stored.
                                SymbolType myInstrumentType = CreateSymbolType(instrument.getTypeId(), instrument.getTypeName());
                                if (myInstrumentType.getValid()) {
                                    symbolTypesById.put(myInstrumentType.getTypeId(), myInstrumentType);
                                } else {
                                    this.WriteLog(String.format(LanguageSetting.getAppLocale(), "Invalid SymbolInfo Id:%1$s, Name:%2$s", myInstrumentType.getTypeId(), myInstrumentType.getTypeName()));
                                }
                            } catch (RuntimeException ex) {
                                this.WriteLog(ex, true);
                            }
                        }
                    }
                }
                /*Fill Session Settings info*/
                if (response.getSessionSettings() != null) {

                    for (AmpSessionSetting mySession : response.getSessionSettings().values()) {
                        {
                            try {

                                // Sessions need a positive id. An existing SessionSetting is
                                // updated in place, so any holder of that object sees the new
                                // values.
                                if (mySession.getSessionId() > 0) {
                                    SessionSetting setting;
                                    if (sessionSettings.containsKey(mySession.getSessionId())) {
                                        setting = sessionSettings.get(mySession.getSessionId());
                                    } else {
                                        setting = new SessionSetting(mySession.getSessionId());
                                        sessionSettings.put(setting.getSessionId(), setting);
                                    }

                                    setting.setSessionId(mySession.getSessionId());
                                    setting.setName(mySession.getSessionName());
                                    // Contingent and TP/SL permissions both take the session's
                                    // limit-order flags, here for edit and below for new orders.
                                    setting.setAllowEditContigent(mySession.getEditLimitOrder());
                                    setting.setAllowEditTpSl(mySession.getEditLimitOrder());
                                    setting.setAllowEditMarket(mySession.getEditMarketOrder());
                                    setting.setAllowNewContigent(mySession.getEnterLimitOrder());
                                    setting.setAllowNewTpSl(mySession.getEnterLimitOrder());
                                    setting.setAllowNewMarket(mySession.getEnterMarketOrder());
                                    setting.setAllowNewMarketMakerOrder(mySession.getEnterMarketMakerOrder());
                                    setting.setExecuteOrders(mySession.getExecuteOrders());
                                    setting.setMatchMMwithMMOrders(mySession.getMatchMMwithMMOrders());
                                    setting.setPublishMarketData(mySession.getPublishMarketData());
                                    setting.setPublishTradeData(mySession.getPublishTradeData());
                                    setting.setAllowManualOrders(mySession.getAllowManualOrders());
                                    setting.setColor(mySession.getSessionColor());
                                    setting.setMarketTradingStatus(mySession.getMarketTradingStatus());
                                }

                            } catch (RuntimeException ex) {
                                this.WriteLog(ex, true);
                            }
                        }
                    }
                }

                /*Fill Instrument*/
                if (response.getInstruments() != null) {
                    for (AmpInstrument instrument : response.getInstruments().values()) {
                        {
                            try {
                                // Instruments need a positive id and a non-empty code. The
                                // resulting symbol is stored under its item code.
                                if (instrument.getInstrumentId() > 0 && !DotNetToJavaStringHelper.isNullOrEmpty(instrument.getCode())) {
                                    Symbol obj = CreateSymbol(instrument.getInstrumentId(), instrument.getCode());
                                    obj.setBid(instrument.getBid());
                                    obj.setAsk(instrument.getAsk());
                                    obj.setLast(instrument.getLast());
                                    obj.setHigh(instrument.getHigh());
                                    obj.setLow(instrument.getLow());
                                    obj.setOpen(instrument.getDayOpen());
                                    obj.setPreviousClose(instrument.getPrevClose());
                                    obj.setTime(instrument.getUpdateTime());

                                    // Every symbol built at login gets the same cache limit from
                                    // maxPriceCacheCount.
                                    obj.setMaxPriceCacheCount(this.maxPriceCacheCount);

                                    // Login mode is passed so the remaining instrument fields are
                                    // applied after the price fields set above.
                                    UpdateSymbolObject(obj, instrument, InstrumentDataMode.Login);
                                    symbolCollection.setItem(obj.getItemCode(), obj);
                                }
                            } catch (RuntimeException ex) {
                                Log.e("Exception", "Instrument to symbol inside ProcessLoginResponse");
                                this.WriteLog(ex, true);
                            }
                        }
                    }

                    // This second pass runs only after every instrument is stored. That way the
                    // calculation and base-currency symbols resolve no matter what order the
                    // instrument map returns them in.
                    Symbol[] all = this.GetSymbols();
                    if (all != null) {
                        for (Symbol obj : all) {
                            if (obj.getCurrencyId() > 0) {
                                obj.setCalculationSymbol(this.GetSymbol(obj.getCurrencyId()));
                            }
                            if (obj.getBaseCurrencyId() > 0) {
                                obj.setBaseCurrency(this.GetSymbol(obj.getBaseCurrencyId()));
                            }
                        }
                    }
                }

                /*Fill groups*/
                if (response.getGroups() != null) {
                    // Groups are filled before group instruments. The settings below fetch their
                    // group through the same CreateOrGetAccountGroup call, so they attach to the
                    // group objects filled here.
                    for (AmpGroup group : response.getGroups().values()) {
                        {
                            try {
                                AccountGroup g = CreateOrGetAccountGroup(group.getGroupId());
                                g.setGroupId(group.getGroupId());
                                g.setName(group.getName());
                                g.setTradingEnabled(group.getTradingEnabled());
                                g.setCompanyId(group.getCompanyId());
                                g.setIsNewsEnabled(group.getIsNewsEnabled());
                                g.setIsMailEnabled(group.getIsMailEnabled());
                                g.setIsChatEnabled(group.getIsChatEnabled());
                                g.setIsEAEnabled(group.getIsEAEnabled());
                                g.setIsTrailingStopEnabled(group.getIsTrailingStopEnabled());
                                // The narrowing cast keeps only the low 16 bits. For example, a
                                // limit of 40000 becomes -25536.
                                g.setInstrumentLimit((short) group.getInstrumentLimit());
                                // This has the same 16-bit narrowing as the instrument limit, so
                                // values above 32767 wrap to negative.
                                g.setWatchlistItemLimit((short) group.getWatchListItemLimit());
                                g.setMaxOrderQty(group.getMaxOrderQty());
                                g.setOrderQtyStep(group.getOrderQtyStep());
                                g.setMarginCallLevel(group.getMarginCallLevel());
                                g.setStopOutLevel(group.getStopOutLevel());
                                g.setLeverageOnFProfit(group.getLeverageOnFProfit());
                                g.setRevLeverageOnFLoss(group.getRevLeverageOnFLoss());
                                g.setReportHistoryDaysLimit(group.getReportHistoryDaysLimit());
                                g.setSendMailReports(group.getSendMailReports());
                                g.setSendExecutionSMS(group.getSendExecutionSMS());
                                g.setCreditRating(group.getCreditRating());
                            } catch (RuntimeException ex) {
                                this.WriteLog(ex, true);
                            }
                        }
                    }
                }

                /*Fill Group Instruments*/
                if (response.getGroupInstruments() != null) {
                    for (S_AmpGroupInstrument gi : response.getGroupInstruments().values()) {
                        {
                            try {
                                // Both ids must be positive, otherwise the entry is ignored.
                                if (gi.getGroupId() > 0 && gi.getInstrumentId() > 0) {

                                    AccountGroup g = CreateOrGetAccountGroup(gi.getGroupId());
                                    SymbolSetting setting = CreateSymbolSetting(g, gi.getInstrumentId());
                                    Symbol symbol = this.symbolCollection.GetSymbolById(setting.getInstrumentId());
                                    setting.setSymbol(symbol);
                                    setting.setAllowShortSell(gi.getAllowShortSelling());
                                    // Server numeric fields come as strings. The TryParse helpers
                                    // turn unparseable text into the helper's default instead of
                                    // throwing.
                                    setting.setBtstMargin(NumberHelper.TryParseDoubleOrDefault(gi.getBTSTOrderMargin()));
                                    setting.setBuyInterestRate(NumberHelper.TryParseDoubleOrDefault(gi.getBuyInterestRate()));
                                    setting.setCommission(NumberHelper.TryParseDoubleOrDefault(gi.getCommission()));
                                    setting.setInitialMargin(NumberHelper.TryParseDoubleOrDefault(gi.getInitialmargin()));
                                    setting.setIntradayMargin(NumberHelper.TryParseDoubleOrDefault(gi.getIntradayOrderMargin()));
                                    setting.setLimitMinPips(NumberHelper.TryParseIntOrDefault(gi.getLimitMinPips()));
                                    setting.setLimitOrderMargin(NumberHelper.TryParseDoubleOrDefault(gi.getLimitOrderMargin()));
                                    setting.setLiquidationOrderMargin(NumberHelper.TryParseDoubleOrDefault(gi.getLiquidationMargin()));
                                    setting.setMaxOrderQuantity(NumberHelper.TryParseDoubleOrDefault(gi.getMaxOrderQty()));
                                    setting.setMinOrderQuantity(NumberHelper.TryParseDoubleOrDefault(gi.getMinOrderQty()));
                                    setting.setOrderQuantityStep(NumberHelper.TryParseDoubleOrDefault(gi.getOrderQtyStep()));
                                    setting.setOverNightMargin(NumberHelper.TryParseDoubleOrDefault(gi.getOverNightMargin()));
                                    setting.setSellInterestRate(NumberHelper.TryParseDoubleOrDefault(gi.getSellInterestRate()));
                                    setting.setAskSpread(NumberHelper.TryParseIntOrDefault(gi.getSpreadAsk()));
                                    setting.setBidSpread(NumberHelper.TryParseIntOrDefault(gi.getSpreadBid()));

                                    // These enum values are looked up by the numeric ids sent from
                                    // the server.
                                    setting.setAutoExecutionMode(EnumHelper.GetEnum(gi.getAutoExecutionModeId(), AutoExecutionMode.class));
                                    setting.setMarginCalculationMode(EnumHelper.GetEnum(gi.getMarginCalcModeId(), MarginType.class));
                                    setting.setSpreadType(EnumHelper.GetEnum(gi.getSpreadTypeId(), SpreadType.class));
                                    setting.setStopMinPips(NumberHelper.TryParseIntOrDefault(gi.getStopMinPips()));
                                    setting.setInitialSellMargin(NumberHelper.TryParseDoubleOrDefault(gi.getInitialSellMargin()));
                                    // When the server sends no availability flag, the symbol's own
                                    // value is used.
                                    setting.setAvailableForTrading(gi.getIsAvailableForTrading() != null ? gi.getIsAvailableForTrading() : symbol.isAvailableForTrading());
                                    setting.setAvailableOrderSettings(gi.getOrderSettings() != null ? gi.getAvailableOrderSettings() : symbol.getAvailableOrderSettings());

                                    g.AddGroupSettings(setting);
                                }
                            } catch (RuntimeException ex) {
                                this.WriteLog(ex, true);
                            }
                        }
                    }
                }
                // Fill Data Templates
                if (response.getInstrumentTemplates() != null) {
                    Collection<AmpInstrumentTemplate> templates = response.getInstrumentTemplates().values();
                    if (templates.size() > 0) {
                        AmpInstrumentTemplateInfo[] templatesInfo = new AmpInstrumentTemplateInfo[0];
                        if (response.getInstrumentTemplatesInfo() != null && response.getInstrumentTemplatesInfo().size() > 0) {
                            Collection<AmpInstrumentTemplateInfo> templateInfo = response.getInstrumentTemplatesInfo().values();
                            templatesInfo = templateInfo.toArray(new AmpInstrumentTemplateInfo[templateInfo.size()]);
                        }

                        ArrayList<WatchListDataTemplate> loadDataTemplateInfo = new ArrayList<WatchListDataTemplate>();
                        WatchListDataTemplate dataTemplateInfo;

                        for (AmpInstrumentTemplate template : templates) {
                            dataTemplateInfo = new WatchListDataTemplate(DataTemplateType.WatchList, template.getTemplateName(),
                                    DataTemplateMode.Server);

                            ArrayList<SymbolTemplateInfo> symbols = new ArrayList<SymbolTemplateInfo>();
                            // Every info entry is scanned for each template. A symbol is included
                            // only if it exists and is available in the watchlist.
                            for (AmpInstrumentTemplateInfo ti : templatesInfo) {
                                if (template.getTemplateId() == ti.getTemplateId()) {
                                    Symbol symbol = GetSymbol(ti.getInstrumentId());
                                    if (symbol != null && symbol.getAvailableInWatchlist()) {
                                        {
                                            Log.i("Check", "MySymbol:" + symbol.getName());
                                        }
                                        SymbolTemplateInfo info = new SymbolTemplateInfo();
                                        info.setId(symbol.getId());
                                        info.setItemCode(symbol.getItemCode());
                                        symbols.add(info);
                                    }
                                }
                            }

                            // Symbols within a template are ordered by ascending id.
                            Collections.sort(symbols, new Comparator<SymbolTemplateInfo>() {
                                public int compare(SymbolTemplateInfo a, SymbolTemplateInfo b) {
                                    return (int) (a.getId() - b.getId());
                                }
                            });
                            dataTemplateInfo.setSymbolInfo(symbols.toArray(new SymbolTemplateInfo[symbols.size()]));
                            dataTemplateInfo.setEnabled(template.getEnabled());
                            dataTemplateInfo.setOrganizationId(template.getOrganizationId());
                            loadDataTemplateInfo.add(dataTemplateInfo);
                        }

                        this.LoadDataTemplates(loadDataTemplateInfo.toArray(new WatchListDataTemplate[loadDataTemplateInfo.size()]));
                    }

                }

                /*Fill Currence List*/
                if (response.getCurrenyList() != null) {
                    // Entries are keyed by instrument id, so a later duplicate id replaces the
                    // earlier entry through HashMap.put. Non-positive ids are skipped.
                    for (AmpInstrument instrument : response.getCurrenyList().values()) {
                        {
                            try {
                                if (instrument.getInstrumentId() > 0) {
                                    CurrecyList obj = new CurrecyList();
                                    obj.setInstrumentId(instrument.getInstrumentId());
                                    obj.setCode(instrument.getCode());
                                    currecnyList.put(instrument.getInstrumentId(), obj);
                                }
                            } catch (RuntimeException ex) {
                                Log.e("Exception", "Instrument to CurrecyList inside ProcessLoginResponse");
                                this.WriteLog(ex, true);
                            }
                        }
                    }
                }

                /* Fill Conversion rates*/
                if (response.getAmpAccountCurrencies() != null) {
                    // This runs after the instrument step so that GetSymbol can find the
                    // instrument each rate points to. Null entries are skipped, and entries are
                    // keyed by currency id.
                    for (AmpAccountCurrency instrument : response.getAmpAccountCurrencies().values()) {
                        if (instrument != null) {
                            try {
                                AccountCurrency obj = new AccountCurrency();
                                obj.setCurrencyId(instrument.getCurrencyId());
                                obj.setCurrencyCode(instrument.getCurrencyCode());
                                obj.setInstrumentId(instrument.getInstrumentId());
                                obj.setBidRate(instrument.getBidRate());
                                obj.setAskRate(instrument.getAskRate());
                                obj.setConversionMode(EnumHelper.GetEnum(instrument.getConversionMode(), CurrencyConversionMode.class));
                                obj.setIsDirect(instrument.getIsDirect());
                                obj.setSymbol(this.GetSymbol(instrument.getInstrumentId()));
                                obj.setDepositRate(instrument.getDepositRate());
                                accountCurrencyMap.put(obj.getCurrencyId(), obj);
                            } catch (RuntimeException ex) {
                                this.WriteLog(ex, true);

                            }
                        }
                    }
                }
                FillAccounts(response);

                //populate spread for all instrument bid/ask calculation
                this.SetAllSymbolsSpread();

                // With no user info the id stays 0, and HashMap.get then gives null unless some
                // account currency was stored under id 0. So the system currency ends up null
                // rather than keeping its old value.
                int myUserCurrencyId = 0;
                if (response.getUserInfo() != null) {
                    myUserCurrencyId = response.getUserInfo().getCurrencyId();
                }
                // The account currency map is filled earlier in this method, so the lookup sees
                // this response's rates.
                this.setSystemCurrency(accountCurrencyMap.get(myUserCurrencyId));

            }
        } catch (RuntimeException ex) {
            this.WriteLog("ProcessReceivedDataset :", ex, true);
        }
    }

    public boolean isEnabledDataTemplate() {
        return EnabledDataTemplate;
    }

    public DataTemplateType getDataTemplateType() {
        return this.dataTemplateType;
    }

    public DataTemplates getDataTemplates() {
        return this.dataTemplates;
    }

    /**
     * The count is logged before populating, so it shows the templates held before this load.
     */
    private void LoadDataTemplates(WatchListDataTemplate[] listOfData) {
        Log.i("Test", "Templates:" + this.dataTemplates.size());
        this.PopulateDataTemplates(listOfData);
    }

    /**
     * Returns null for a null template. Otherwise it casts to WatchListDataTemplate, so any other
     * DataTemplate subtype throws ClassCastException. The passed template is changed in place, and
     * that same instance is returned.
     */
    protected DataTemplate GetCurrentDataTemplateInfo(DataTemplate currentTemplate) {
        if (null == currentTemplate) {
            return null;
        }

        WatchListDataTemplate watchListDataTemplate = (WatchListDataTemplate) currentTemplate;
        SymbolTemplateInfo[] symbolTemplateInfo = GetSymbolTemplateInfo();
        // Replaces the template's symbol list with the result of GetSymbolTemplateInfo.
        watchListDataTemplate.setSymbolInfo(symbolTemplateInfo);
        return watchListDataTemplate;
    }

    /**
     * Returns an id and item code pair for each symbol on the current watchlist. It returns an
     * empty array, never null, when there are no symbols.
     */
    private SymbolTemplateInfo[] GetSymbolTemplateInfo()
    {
        ArrayList<SymbolTemplateInfo> list = new ArrayList<SymbolTemplateInfo>();
        Symbol[] symbols = symbolManager.getCurrentWatchListSymbols();
        if (symbols != null) {
            for (int i = 0, loopCount = symbols.length; i < loopCount; i++) {
                ISymbol symbol = symbols[i];
                SymbolTemplateInfo symbolTemplateInfo = new SymbolTemplateInfo();
                symbolTemplateInfo.setId(symbol.getId());
                symbolTemplateInfo.setItemCode(symbol.getItemCode());
                list.add(symbolTemplateInfo);
            }
        }
        return list.toArray(new SymbolTemplateInfo[list.size()]);
    }

    /**
     * The server templates are cleared before the new ones are added, so no template from an
     * earlier load stays behind. Any RuntimeException is swallowed. A failure after the clear
     * leaves the manager without server templates.
     */
    private void PopulateDataTemplates(WatchListDataTemplate[] dataTemplates)
    {
        try {
            DataTemplatesManager templatesManager = ApplicationConstantsBase.getCurrent().getWatchlistTemplateManager();
            templatesManager.ClearServerTemplates();
            templatesManager.AddServerTemplates(dataTemplates);
            templatesManager.RefreshTemplates();
        }
        catch (RuntimeException e) {
        }
    }

    /**
     * Runs two passes. The first collects the group ids of each account from the group maps. The
     * second builds one Account per trading account. Each entry has its own try block, so one bad
     * entry is logged and the rest are still processed.
     */
    private void FillAccounts(AmpLoginResponse response)
    {
        // account id -> (account id, group ids of that account)
        HashMap<Integer, Tuple<Integer, ArrayList<Integer>>> mapGroups = new HashMap<Integer, Tuple<Integer, ArrayList<Integer>>>();
        if (response.getAccountGroupMaps() != null) {
            for (AmpAccountGroupMap groupAccountMapEntity : response.getAccountGroupMaps().values()) {
                try {
                    // Entries with a zero or negative account id or group id are ignored.
                    if (groupAccountMapEntity.getAccountId() > 0 && groupAccountMapEntity.getGroupId() > 0) {
                        Tuple<Integer, ArrayList<Integer>> tuple = null;
                        if (mapGroups.containsKey(groupAccountMapEntity.getAccountId())) {
                            tuple = mapGroups.get(groupAccountMapEntity.getAccountId());
                        }
                        else {
                            tuple = new Tuple<Integer, ArrayList<Integer>>(groupAccountMapEntity.getAccountId(), new ArrayList<Integer>());
                            mapGroups.put(tuple.obj1, tuple);
                        }

                        // If a group is listed twice for the same account, it is kept only once.
                        if (!tuple.obj2.contains(groupAccountMapEntity.getGroupId())) {
                            tuple.obj2.add(groupAccountMapEntity.getGroupId());
                        }
                    }
                }
                catch (RuntimeException e) {
                    this.WriteLog(e, true);
                }
            }

        }

        if (response.getAccounts() != null) {

            for (TradingAccount mtrd : response.getAccounts().values()) {
                try {
                    boolean isDealer = IsDealer(mtrd.getAccountType());
                    // A non-dealer needs a positive trade group id. A dealer may have none,
                    // because its groups come from the first pass.
                    if (mtrd.getAccountId() > 0 && (mtrd.getTradeGroupId() > 0 || isDealer)) {
                        ArrayList<AccountGroup> groupsArr = new ArrayList<AccountGroup>();
                        AccountGroup accgr = null;

                        // A non-dealer always gets exactly one group, so accgr is never null on
                        // the non-dealer paths below.
                        if (!isDealer) {
                            //Fill Group information to Account
                            accgr = CreateOrGetAccountGroup(mtrd.getTradeGroupId());
                            groupsArr.add(accgr);

                        }
                        else {
                            Tuple<Integer, ArrayList<Integer>> tuple = null;
                            if (mapGroups.containsKey(mtrd.getAccountId())) {
                                tuple = mapGroups.get(mtrd.getAccountId());
                            }

                            // A map entry only exists once a group has been added to it, so
                            // groupsArr is never empty here. accgr is set only when there is
                            // exactly one group. With more groups, the limits are taken as
                            // maximums further down.
                            if (tuple != null) {
                                for (int groupId : tuple.obj2) {
                                    AccountGroup dealerGroup = CreateOrGetAccountGroup(groupId);
                                    if (!groupsArr.contains(dealerGroup)) {
                                        groupsArr.add(dealerGroup);
                                    }

                                }

                                if (groupsArr.size() == 1) {
                                    accgr = groupsArr.get(0);
                                }
                            }
                            else //Default sub account
                            {
                                //Fill Group information to Account
                                accgr = CreateOrGetAccountGroup(0);
                                // A dealer with no group mapping falls back to group 0.
                                groupsArr.add(accgr);
                            }
                        }

                        Account account = CreateAccount(mtrd.getAccountId(), groupsArr.toArray(new AccountGroup[]{}));
                        account.setAccountName(mtrd.getName());
                        account.setEnabled(mtrd.getEnabled());
                        account.setIsSimulation(mtrd.getIsSimulationAccount());
                        account.setEmailId(mtrd.getEmailId());

                        account.setHedgeMode(EnumHelper.GetEnum(mtrd.getHedgeModeId(), HedgeMode.class));
                        account.setTradeRouteId(mtrd.getRouteInterfaceId());
                        if (accgr != null) {
                            // The limit is the larger of the account value and the group value.
                            // For example, an account limit of 50 and a group limit of 100 give
                            // 100. The account value is cast to short first, so a value outside
                            // the short range would wrap before the comparison.
                            account.setInstrumentLimit((short)Math.max((short) (mtrd.getInstrumentLimit()), accgr.getInstrumentLimit()));
                            account.setWatchlistItemLimit((short)Math.max((short) (mtrd.getWatchListItemLimit()), accgr.getWatchlistItemLimit()));
                        }
                        else {
                            // This runs only for a dealer with several groups, and groupsArr is
                            // non-empty, so Collections.max does not throw. Each limit takes its
                            // own group maximum. For example, groups (instruments 10, watchlist
                            // 50) and (instruments 20, watchlist 30) give 20 and 50.
                            Comparator<AccountGroup> compareBy = new Comparator<AccountGroup>()
                            {
                                @Override
                                public int compare(AccountGroup o1, AccountGroup o2) {
                                    return Double.compare(o1.getInstrumentLimit(), o2.getInstrumentLimit());
                                }
                            };
                            accgr = Collections.max(groupsArr, compareBy);

                            Comparator<AccountGroup> compareBy1 = new Comparator<AccountGroup>()
                            {
                                @Override
                                public int compare(AccountGroup o1, AccountGroup o2) {
                                    return Double.compare(o1.getWatchlistItemLimit(), o2.getWatchlistItemLimit());
                                }
                            };
                            AccountGroup accgr1 = Collections.max(groupsArr, compareBy1);

                            account.setInstrumentLimit((short)Math.max((short) (mtrd.getInstrumentLimit()), accgr.getInstrumentLimit()));
                            account.setWatchlistItemLimit((short)Math.max((short) (mtrd.getWatchListItemLimit()), accgr1.getWatchlistItemLimit()));
                        }
                        account.setCollateralSecurity(mtrd.getCollateralSecurity());
                        account.setLeverage(mtrd.getLeverageOnPositions());
                        account.setBalance(mtrd.getBalance());
                        account.setUsedMargin(mtrd.getUsedMargin());
                        account.setAvailableMargin(mtrd.getAvailableMargin());
                        account.setUnRealisedPl(mtrd.getUnrealisedPL());
                        account.setEquity(mtrd.getEquity());
                        account.setStorage(mtrd.getStorage());
                        account.setExecutionMode(mtrd.getAutoExecutionMode());
                        account.setAccountType(mtrd.getAccountType());
                        account.setAccess(EnumHelper.GetEnum(mtrd.getAccountAccessTypeId(), AccountAccessType.class));
                        account.setPrimaryAccountHolderUserId(mtrd.getPrimaryAccountHolderUserid());
                        account.setAgentAccountId(mtrd.getAccountId());
                        account.setHighlightColor(mtrd.getHighlightColor());
                        // The account's own set is changed in place. Clearing it first drops any
                        // order types left from an earlier fill.
                        EnumSet<AvailableOrderType> availableOrderType = account.getAvailableOrderTypes();
                        availableOrderType.clear();

                        for (AvailableOrderType type : mtrd.getAvailableOrderTypes()) {
                            availableOrderType.add(type);
                        }
                        account.setTradingStatus(mtrd.getTradingStatus());
                        account.setAccountSettings1(mtrd.getAccountSettings1());
                        // closed accounts are not registered
                        if (account.getTradingStatus() == AccountTradingStatus.Closed) {
                            // A closed account stops here. It gets no listeners, currency, group
                            // flags or registration, and settings 2 and one-side margin are not
                            // applied to it.
                            continue;
                        }
                        account.setAccountSettings2(mtrd.getAccountSettings2());
                        account.setOneSideMargin(mtrd.getOneSideMargin());

                        // Each listener is removed before it is added, so filling the same account
                        // again never registers the same listener twice.
                        account.removeOrderAdded(OrderAddedListener, account.OrderAdded);
                        account.addOrderAdded(OrderAddedListener, account.OrderAdded);

                        account.removeOrderRemoved(OrderRemovedListener, account.OrderRemoved);
                        account.addOrderRemoved(OrderRemovedListener, account.OrderRemoved);
                        account.setCurrencyId(mtrd.getCurrencyId());
                        // If the currency id is not in the map, the account currency is set to
                        // null.
                        if (accountCurrencyMap != null) {
                            account.setAccountCurrency(accountCurrencyMap.get(account.getCurrencyId()));
                        }


                        account.removeBoOrderAdded(BoOrderAddedListener, account.BoOrderAdded);
                        account.addBoOrderAdded(BoOrderAddedListener, account.BoOrderAdded);
                        account.removeBoOrderRemoved(BoOrderRemovedListener, account.BoOrderRemoved);
                        account.addBoOrderRemoved(BoOrderRemovedListener, account.BoOrderRemoved);
                        account.removeBoOrderCollectionChanged(BoOrderCollectionChangedListener, account.BoOrderCollectionChanged);
                        account.addBoOrderCollectionChanged(BoOrderCollectionChangedListener, account.BoOrderCollectionChanged);

                        // A non-dealer copies every flag and setting straight from its single
                        // group.
                        if (!isDealer) {
                            account.setChatEnabled(accgr.getIsChatEnabled());
                            account.setMailEnabled(accgr.getIsMailEnabled());
                            account.setExpertAdvisorEnabled(accgr.getIsEAEnabled());
                            account.setNewsEnabled(accgr.getIsNewsEnabled());
                            account.setTrailingStopEnabled(accgr.getIsTrailingStopEnabled());
                            account.setMarginCallLevel(accgr.getMarginCallLevel());
                            account.setStopOutLevel(accgr.getStopOutLevel());
                            account.setMaxOrderQuantity(accgr.getMaxOrderQty());
                            account.setOrderQuantityStep(accgr.getOrderQtyStep());
                            account.setReportHistoryDaysLimit(accgr.getReportHistoryDaysLimit());
                            account.setTradingEnabled(accgr.getTradingEnabled());
                            for (SymbolSetting setting : accgr.getGroupSettings().values()) {
                                // A symbol is added only if it belongs to a setting of the
                                // account's own group (groups are compared by reference) and its
                                // item code is not already present. The first setting seen for an
                                // item code wins.
                                if (setting != null && setting.getSymbol() != null &&
                                    !DotNetToJavaStringHelper.isNullOrEmpty(setting.getSymbol().getItemCode()) && account.getGroup() == setting.getGroup() &&
                                    !account.getSymbols().Contains(setting.getSymbol().getItemCode())) {
                                    account.getSymbols().Add(setting.getSymbol().getItemCode(), setting.getSymbol());
                                }
                            }
                            // The account is registered both in the account collection and in its
                            // group.
                            getAccountsCollection().Add(account.getAccountId(), account);
                            accgr.getAccounts().Add(account.getAccountId(), account);
                        }
                        else {

                            // For a dealer, a feature is enabled if any of its groups enables it.
                            boolean isChatEnabled = CollectionUtils.Any(groupsArr, new IPredicate<AccountGroup>()
                            {
                                public boolean IsMatch(AccountGroup a) {
                                    return a.getIsChatEnabled();
                                }
                            });
                            boolean isMailEnabled = CollectionUtils.Any(groupsArr, new IPredicate<AccountGroup>()
                            {
                                public boolean IsMatch(AccountGroup a) {
                                    return a.getIsMailEnabled();
                                }
                            });

                            boolean isEAEnabled = CollectionUtils.Any(groupsArr, new IPredicate<AccountGroup>()
                            {
                                public boolean IsMatch(AccountGroup a) {
                                    return a.getIsEAEnabled();
                                }
                            });

                            boolean isNewsEnabled = CollectionUtils.Any(groupsArr, new IPredicate<AccountGroup>()
                            {
                                public boolean IsMatch(AccountGroup a) {
                                    return a.getIsNewsEnabled();
                                }
                            });

                            boolean isTrailingStopEnabled = CollectionUtils.Any(groupsArr, new IPredicate<AccountGroup>()
                            {
                                public boolean IsMatch(AccountGroup a) {
                                    return a.getIsTrailingStopEnabled();
                                }
                            });

                            // Each numeric setting takes the largest value across the dealer's
                            // groups, and each may come from a different group. For example,
                            // margin call levels of 50 and 80 give 80.
                            Comparator<AccountGroup> comparemarginCallLevel = new Comparator<AccountGroup>()
                            {
                                @Override
                                public int compare(AccountGroup o1, AccountGroup o2) {
                                    return Double.compare(o1.getMarginCallLevel(), o2.getMarginCallLevel());
                                }
                            };
                            AccountGroup agrMarginCallLevel = Collections.max(groupsArr, comparemarginCallLevel);

                            Comparator<AccountGroup> comparestopOutLevel = new Comparator<AccountGroup>()
                            {
                                @Override
                                public int compare(AccountGroup o1, AccountGroup o2) {
                                    return Double.compare(o1.getStopOutLevel(), o2.getStopOutLevel());
                                }
                            };
                            AccountGroup agrStopOutLevel = Collections.max(groupsArr, comparestopOutLevel);

                            Comparator<AccountGroup> comparemaxOrderQty = new Comparator<AccountGroup>()
                            {
                                @Override
                                public int compare(AccountGroup o1, AccountGroup o2) {
                                    return Double.compare(o1.getMaxOrderQty(), o2.getMaxOrderQty());
                                }
                            };
                            AccountGroup agrMaxOrderQty = Collections.max(groupsArr, comparemaxOrderQty);

                            Comparator<AccountGroup> compareorderQtyStep = new Comparator<AccountGroup>()
                            {
                                @Override
                                public int compare(AccountGroup o1, AccountGroup o2) {
                                    return Double.compare(o1.getOrderQtyStep(), o2.getOrderQtyStep());
                                }
                            };
                            AccountGroup agrOrderQtyStep = Collections.max(groupsArr, compareorderQtyStep);

                            Comparator<AccountGroup> comparereportHistoryDaysLimit = new Comparator<AccountGroup>()
                            {
                                @Override
                                public int compare(AccountGroup o1, AccountGroup o2) {
                                    return Double.compare(o1.getReportHistoryDaysLimit(), o2.getReportHistoryDaysLimit());
                                }
                            };
                            AccountGroup agrReportHistoryDaysLimit = Collections.max(groupsArr, comparereportHistoryDaysLimit);

                            account.setChatEnabled(isChatEnabled);
                            account.setMailEnabled(isMailEnabled);
                            account.setExpertAdvisorEnabled(isEAEnabled);
                            account.setNewsEnabled(isNewsEnabled);
                            account.setTrailingStopEnabled(isTrailingStopEnabled);
                            account.setMarginCallLevel(agrMarginCallLevel.getMarginCallLevel());
                            account.setStopOutLevel(agrStopOutLevel.getStopOutLevel());
                            account.setMaxOrderQuantity(agrMaxOrderQty.getMaxOrderQty());
                            account.setOrderQuantityStep(agrOrderQtyStep.getOrderQtyStep());
                            account.setReportHistoryDaysLimit(agrReportHistoryDaysLimit.getReportHistoryDaysLimit());
                            // A dealer is always trading-enabled, whatever its groups say.
                            account.setTradingEnabled(true);
                            getAccountsCollection().Add(account.getAccountId(), account);
                            // A dealer is registered under every one of its groups, not just one.
                            for (AccountGroup group : groupsArr) {
                                group.getAccounts().Add(account.getAccountId(), account);
                            }
                        }

                    }
                }
                catch (RuntimeException e) {
                    this.WriteLog(e, true);
                }
            }
        }
    }

    /**
     * Dealer, SuperDealer, ChiefDealer and Admin count as dealers. Any other value, including
     * null, does not.
     */
    protected final boolean IsDealer(TradeAccountType tradeAccountType) {
        return (tradeAccountType == TradeAccountType.Dealer ||
                                tradeAccountType == TradeAccountType.SuperDealer ||
                                tradeAccountType == TradeAccountType.ChiefDealer ||
                                tradeAccountType == TradeAccountType.Admin);
    }

    /**
     * A symbol keeps a spread only if every non-dealer account that has a group, and whose group
     * setting has a spread, agrees on the spread type, bid spread and ask spread. One mismatch
     * sets NoSpread with 0/0. For example, spreads of 2/2 and 2/3 give NoSpread.
     */
    protected void SetAllSymbolsSpread()
    {
        Symbol[] symbols = GetSymbols();
        if (symbols != null) {
            for (Symbol symbol : symbols) {
                for (IAccount account : getAccounts()) {
                    // Dealer accounts and accounts without a group never affect the symbol spread.
                    if (!IsDealer(account.getAccountType()) && account.getGroup() != null) {
                        SymbolSetting symbolSetting = GetSymbolSetting(symbol.getId(), account.getGroupId());
                        if (symbolSetting != null && symbolSetting.getSpreadType().HasSpread()) {
                            // The first account that has a spread sets the value. Later accounts
                            // are compared against it. A symbol that already has a known spread
                            // type is compared from the start.
                            if (symbol.getSpreadType() == SpreadType.UnKnown) {
                                symbol.setBidSpread(symbolSetting.getBidSpread());
                                symbol.setAskSpread(symbolSetting.getAskSpread());
                                symbol.setSpreadType(symbolSetting.getSpreadType());
                            }
                            else {
                                // spreads differ between accounts: no common spread
                                if ((symbol.getSpreadType() != symbolSetting.getSpreadType()) ||
                                        (symbol.getBidSpread() != symbolSetting.getBidSpread()) ||
                                        (symbol.getAskSpread() != symbolSetting.getAskSpread())) {
                                    // Once NoSpread is set, any later account that has a spread
                                    // differs from it, so the symbol stays NoSpread.
                                    symbol.setBidSpread(0);
                                    symbol.setAskSpread(0);
                                    symbol.setSpreadType(SpreadType.NoSpread);
                                }
                            }
                        }
                    }
                }

                //Apply the symbol's spread to its current prices
                if (symbol.getSpreadType().HasSpread()) {
                    // The current prices are copied into an update so that ApplySpread can adjust
                    // them. The adjusted values are then written back to the symbol.
                    PriceUpdate priceUpdate = new PriceUpdate();
                    priceUpdate.setItemCode(symbol.getItemCode());
                    priceUpdate.setAsk(symbol.getAsk());
                    priceUpdate.setBid(symbol.getBid());
                    priceUpdate.setDotPosition(symbol.getDotPosition());
                    priceUpdate.setHigh(symbol.getHigh());
                    priceUpdate.setLast(symbol.getLast());
                    priceUpdate.setLow(symbol.getLow());
                    priceUpdate.setOpen(symbol.getOpen());
                    priceUpdate.setTime(symbol.getTime());

                    symbol.ApplySpread(priceUpdate);
                    symbol.setBid(priceUpdate.getBid());
                    symbol.setAsk(priceUpdate.getAsk());
                    symbol.setLast(priceUpdate.getLast());
                    symbol.setHigh(priceUpdate.getHigh());
                    symbol.setLow(priceUpdate.getLow());
                    symbol.setOpen(priceUpdate.getOpen());
                    symbol.setPreviousClose(priceUpdate.getPreviousClose());
                }

            }
        }
    }

	/**
	 * Handles Executed and PositionStatusUpdate messages for open positions. Any RuntimeException,
	 * including a NullPointerException from a missing symbol or account, is logged here and not
	 * rethrown.
	 */
	protected void ProcessOpenOrder(Message message)
	{
		try
		{
			// A tag whose value is not a String reads as null, so the parse helpers below fall
			// back to their defaults.
			String orderStatusTxt = message.getItem(MessageTagKey.OrderStatus) instanceof String ? (String) message.getItem(MessageTagKey.OrderStatus) : null;
			String itemCode = message.getItem(MessageTagKey.Item) instanceof String ? (String) message.getItem(MessageTagKey.Item) : null;
			String orderQuantityTxt = message.getItem(MessageTagKey.OrderQty) instanceof String ? (String) message.getItem(MessageTagKey.OrderQty) : null;
			String pendingIdTxt = message.getItem(MessageTagKey.PendingOrderId) instanceof String ? (String) message.getItem(MessageTagKey.PendingOrderId) : null;
			String executionIdTxt = message.getItem(MessageTagKey.ExecutionId) instanceof String ? (String) message.getItem(MessageTagKey.ExecutionId) : null;
			String openPositionIdTxt = message.getItem(MessageTagKey.OpenPositionId) instanceof String ? (String) message.getItem(MessageTagKey.OpenPositionId) : null;
			String executedQtyTxt = message.getItem(MessageTagKey.ExecutedQty) instanceof String ? (String) message.getItem(MessageTagKey.ExecutedQty) : null;
			String remainingQtyTxt = message.getItem(MessageTagKey.RemainingQty) instanceof String ? (String) message.getItem(MessageTagKey.RemainingQty) : null;
			String orderPriceTxt = message.getItem(MessageTagKey.OrderPrice) instanceof String ? (String) message.getItem(MessageTagKey.OrderPrice) : null;
			String accountTxt = message.getItem(MessageTagKey.Account) instanceof String ? (String) message.getItem(MessageTagKey.Account) : null;
			String orderQtyTxt = message.getItem(MessageTagKey.OrderQty) instanceof String ? (String) message.getItem(MessageTagKey.OrderQty) : null;
			String transactionDateTimeTxt = message.getItem(MessageTagKey.TransactionDateTime) instanceof String ? (String) message.getItem(MessageTagKey.TransactionDateTime) : null;
			String commissionTxt = message.getItem(MessageTagKey.Commision) instanceof String ? (String) message.getItem(MessageTagKey.Commision) : null;
			String storageTxt = message.getItem(MessageTagKey.Storage) instanceof String ? (String) message.getItem(MessageTagKey.Storage) : null;
			String valueDateTxt = message.getItem(MessageTagKey.ValueDate) instanceof String ? (String) message.getItem(MessageTagKey.ValueDate) : null;
			String expiryDateTxt = message.getItem(MessageTagKey.OrderExpiryDateTime) instanceof String ? (String) message.getItem(MessageTagKey.OrderExpiryDateTime) : null;
			String deliveryModeTxt = message.getItem(MessageTagKey.DeliveryMode) instanceof String ? (String) message.getItem(MessageTagKey.DeliveryMode) : null;
			String orderTagTxt = message.getItem(MessageTagKey.OrderTag) instanceof String ? (String) message.getItem(MessageTagKey.OrderTag) : null;
			String baseCurrencyRateTxt = message.getItem(MessageTagKey.BaseCurrencyRate) instanceof String ? (String) message.getItem(MessageTagKey.BaseCurrencyRate) : null;
			// The message is ignored unless it has both an item code and a status.
			if (!DotNetToJavaStringHelper.isNullOrEmpty(itemCode) && !DotNetToJavaStringHelper.isNullOrEmpty(orderStatusTxt))
			{
				OrderStatus orderStatus = this.ParseOrderStatus(orderStatusTxt);
				// With a default of -1, a missing or unparseable account fails the positive check
				// below.
				int accountId = NumberHelper.TryParseIntOrDefault(accountTxt, -1);
				if (accountId > 0)
				{
					Account account = this.GetAccount(accountId);
					// A positive pending order id is required even when the message only updates
					// an existing open position.
					int pendingOrderId = NumberHelper.TryParseIntOrDefault(pendingIdTxt);
					if (pendingOrderId > 0)
					{
						PendingOrder pendingOrder = this.GetPendingOrder(account, pendingOrderId);
						int openPositionId = NumberHelper.TryParseIntOrDefault(openPositionIdTxt);
						OpenOrder openOrder = this.GetOpenOrder(account, openPositionId);
						boolean isNewOpenOrder = false;
						// Getting past this return with openOrder null means pendingOrder is
						// non-null and matches the item code. The creation branch depends on that.
						if ((pendingOrder == null || !itemCode.equalsIgnoreCase(pendingOrder.getItemCode())) && openOrder == null)
						{
							return;
						}
						else if (orderStatus == OrderStatus.Executed || orderStatus == OrderStatus.PositionStatusUpdate)
						{
							if (orderStatus == OrderStatus.Executed && openOrder == null)
							{
								openOrder = this.CreateOpenOrder(pendingOrder.getItemCode(), pendingOrder.getSymbol(), account);
								// The setters below run after Assign, so their values win for any
								// field that Assign also sets.
								pendingOrder.Assign(openOrder);
								openOrder.setBaseOrderType(pendingOrder.getOrderType());
								openOrder.setStopPrice(0);
								// This copies the stop price just set, so both limit and stop
								// start at 0.
								openOrder.setLimitPrice(openOrder.getStopPrice());
								openOrder.setOrderId(openPositionId);
								openOrder.setExecutionId(NumberHelper.TryParseIntOrDefault(executionIdTxt));
								openOrder.setOrderQuantity(NumberHelper.TryParseDoubleOrDefault(orderQtyTxt));
								openOrder.setConfirmedTime(AmpDateFormatter.ConvertStringToDateFormat(transactionDateTimeTxt));
								openOrder.setValueDate(AmpDateFormatter.ConvertStringToDateFormat(valueDateTxt));
								openOrder.setExpiryDate(AmpDateFormatter.ConvertStringToDateFormat(expiryDateTxt));
								isNewOpenOrder = true;
							}
							if (openOrder != null)
							{
								openOrder.setStatus(orderStatus);
								// Only values above -1 overwrite the price. For example, "0"
								// parses to 0 and is stored, while a missing price yields -1 and
								// keeps the current one.
								double value = NumberHelper.TryParseDoubleOrDefault(orderPriceTxt, this.defaultDoubleValue);
								if (value > this.defaultDoubleValue)
								{
									openOrder.setOrderPrice(value);
								}
								// Delivery mode changes only when the text parses to a positive
								// int. A 0 or missing value keeps the current mode.
								if (NumberHelper.TryParseIntOrDefault(deliveryModeTxt) > 0)
								{
									DeliveryMode deliveryMode = this.ParseDeliveryMode(deliveryModeTxt);
									openOrder.setDelivery(deliveryMode);
								}
								openOrder.setQuantity(NumberHelper.TryParseDoubleOrDefault(remainingQtyTxt));
								openOrder.setCommisionPaid(NumberHelper.TryParseDoubleOrDefault(commissionTxt));
								openOrder.setStorage(NumberHelper.TryParseDoubleOrDefault(storageTxt));
								OrderHelper.CalculateCommission(openOrder);
								openOrder.setBaseCurrencyRate(NumberHelper.TryParseDoubleOrDefault(baseCurrencyRateTxt));
								// Margin is computed after quantity and base currency rate are
								// set. It needs a symbol and an account on the order.
								openOrder.setMargin(this.CalculateMargin(openOrder, this.GetSymbolSetting(openOrder.getSymbol().getId(), openOrder.getAccount().getGroupId())));
								openOrder.SetPlDirty();
								if (orderTagTxt != null)
								{
									openOrder.setOrderTag(OrderHelper.ParseOrderTag(NumberHelper.TryParseIntOrDefault(orderTagTxt)));
								}
								this.AddOpenOrder(openOrder, false);
								// A newly created open order gets only the position event. Only
								// existing ones also raise a collection change.
								if (!isNewOpenOrder)
								{
									OrderCollectionStatusEventArgs collectionArgs = new OrderCollectionStatusEventArgs();
									collectionArgs.setCollectionType(OrderCollectionType.OpenOrders);
									collectionArgs.setOrder(openOrder);
									this.OnOrderCollectionStatusChanged(collectionArgs);
								}
								PositionStatusEventArgs args = new PositionStatusEventArgs();
								args.setOrder(openOrder);
								this.OnPositionStatusChanged(args);
								if (openOrder.getStatus() == OrderStatus.Executed)
								{
								}
							}
						}
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			WriteLog("ProcessOpenOrder :", e, true);
		}
	}

	protected void ProcessReceivedOrder(Message message, boolean isYesterday)
	{
		if (message == null)
			return;

		int cliOrderId = NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.cliOrderId));
		int pendingOrderId = NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.PendingOrderId));
		
		// At least one of the client request id and the pending order id must be positive.
		if (cliOrderId > 0 || pendingOrderId > 0)
		{
			String orderStatusTxt = message.getItem(MessageTagKey.OrderStatus) instanceof String ? (String) message.getItem(MessageTagKey.OrderStatus) : null;
			String item = message.getItem(MessageTagKey.Item) instanceof String ? (String) message.getItem(MessageTagKey.Item) : null;
			String orderQtyTxt = message.getItem(MessageTagKey.OrderQty) instanceof String ? (String) message.getItem(MessageTagKey.OrderQty) : null;
			String executedQtyTxt = message.getItem(MessageTagKey.ExecutedQty) instanceof String ? (String) message.getItem(MessageTagKey.ExecutedQty) : null;
			String remainingQtyTxt = message.getItem(MessageTagKey.RemainingQty) instanceof String ? (String) message.getItem(MessageTagKey.RemainingQty) : null;
			String orderPriceTxt = message.getItem(MessageTagKey.OrderPrice) instanceof String ? (String) message.getItem(MessageTagKey.OrderPrice) : null;
			String accountTxt = message.getItem(MessageTagKey.Account) instanceof String ? (String) message.getItem(MessageTagKey.Account) : null;
			String transactionDateTimeTxt = message.getItem(MessageTagKey.TransactionDateTime) instanceof String ? (String) message.getItem(MessageTagKey.TransactionDateTime) : null;
			String orderSideTxt = message.getItem(MessageTagKey.OrderSide) instanceof String ? (String) message.getItem(MessageTagKey.OrderSide) : null;
			String deliverModeTxt = message.getItem(MessageTagKey.DeliveryMode) instanceof String ? (String) message.getItem(MessageTagKey.DeliveryMode) : null;
			String orderTypeTxt = message.getItem(MessageTagKey.OrderType) instanceof String ? (String) message.getItem(MessageTagKey.OrderType) : null;
			String orderLimitPriceTxt = message.getItem(MessageTagKey.OrderLimitPrice) instanceof String ? (String) message.getItem(MessageTagKey.OrderLimitPrice) : null;
			String orderStopPriceTxt = message.getItem(MessageTagKey.OrderStopPrice) instanceof String ? (String) message.getItem(MessageTagKey.OrderStopPrice) : null;
			String refPositionIdOfBracketTxt = message.getItem(MessageTagKey.RefPositionIdOfBracket) instanceof String ? (String) message.getItem(MessageTagKey.RefPositionIdOfBracket) : null;
			String timeInForceTxt = message.getItem(MessageTagKey.TimeInForce) instanceof String ? (String) message.getItem(MessageTagKey.TimeInForce) : null;
			String liquidationOrderNumberTxt = message.getItem(MessageTagKey.LiqOrderNumber) instanceof String ? (String) message.getItem(MessageTagKey.LiqOrderNumber) : null;
			String orderRejectReasonTxt = message.getItem(MessageTagKey.OrderRejectReason) instanceof String ? (String) message.getItem(MessageTagKey.OrderRejectReason) : null;
			String spreadTxt = message.getItem(MessageTagKey.Spread) instanceof String ? (String) message.getItem(MessageTagKey.Spread) : null;
			String cancelQtyTxt = message.getItem(MessageTagKey.CancelQty) instanceof String ? (String) message.getItem(MessageTagKey.CancelQty) : null;
			String refAssociatedPendingOrderIdTxt = message.getItem(MessageTagKey.RefAssociatedPendingOrderId) instanceof String ? (String) message.getItem(MessageTagKey.RefAssociatedPendingOrderId) : null;
			String orderTagTxt = message.getItem(MessageTagKey.OrderTag) instanceof String ? (String) message.getItem(MessageTagKey.OrderTag) : null;

			Date date = new Date(0);

			if (!DotNetToJavaStringHelper.isNullOrEmpty(item) && !DotNetToJavaStringHelper.isNullOrEmpty(orderStatusTxt))
			{
				Order order = null;
				boolean isNewOrder = false;
				OrderStatus orderStatus = ParseOrderStatus(orderStatusTxt);
				
				Log.i("Process Recived Order", "Request Id:"+cliOrderId);
				Log.i("Process Recived Order", "Pending Id:"+pendingOrderId);
				Log.i("Process recived Oder", "Request Object"+ordersByRequestId);
				// Lookup by request id wins. The account path runs only when the request id is not
				// positive or not in the map.
				if (cliOrderId > 0 && ordersByRequestId.containsKey(cliOrderId))
				{
					// instanceof is false for a null entry, which leaves order null, so the
					// message is then skipped.
					boolean isPendingOrder = ordersByRequestId.get(cliOrderId) instanceof Order;
					order = isPendingOrder ? (Order) (isPendingOrder ? ordersByRequestId.get(cliOrderId) : null) : null;
				}
				else
				{
					int accountId = NumberHelper.TryParseIntOrDefault(accountTxt);
					if (accountId > 0)
					{
						Account account = GetAccount(accountId);
						if (account != null)
						{
							// A new PendingOrder is built only when no pending order has this id
							// and the item resolves to a symbol.
							order = account.getPendingOrders().TryGetOrderById(pendingOrderId);
							if (order == null)
							{
								Symbol symbol = GetSymbol(item);
								if (symbol != null)
								{
									PendingOrder pendingOrder = CreatePendingOrder(item, symbol, account);
									order = pendingOrder;

									pendingOrder.setMode(ParseOrderSide(orderSideTxt));
									pendingOrder.setOrderType(ParseOrderType(orderTypeTxt));
									pendingOrder.setDelivery(ParseDeliveryMode(deliverModeTxt));

									int positionIdOfBracket = NumberHelper.TryParseIntOrDefault(refPositionIdOfBracketTxt);
									// Compared with -1, so a missing bracket reference still sets
									// the id when the parse default is 0 or more.
									if (positionIdOfBracket > this.defaultDoubleValue)
									{
										pendingOrder.setReferenceBracketOpenOrderId(positionIdOfBracket);
									}
									double value = NumberHelper.TryParseDoubleOrDefault(orderPriceTxt);
									if (value > this.defaultDoubleValue)
									{
										pendingOrder.setOrderPrice(value);
									}

									if (pendingOrderId > this.defaultDoubleValue)
									{
										order.setPendingId(pendingOrderId);
									}

									if (orderTagTxt != null)
									{
										pendingOrder.setOrderTag(OrderHelper.ParseOrderTag(NumberHelper.TryParseIntOrDefault(orderTagTxt)));
									}

									// Add new pending Order into Account
									if (orderStatus == OrderStatus.PartiallyFilled || orderStatus == OrderStatus.FullyFilled)
									{
										// A newly built order enters the account here only when
										// filled. For other statuses, the branches below decide
										// placement.
										pendingOrder.getAccount().AddOrder(order);
									}
								}
							}
						}
					}
				}
				// The order must match the item code. WaitingForResponse messages never change
				// state.
				if (order != null && item.equalsIgnoreCase(order.getItemCode()) && orderStatus != OrderStatus.WaitingForResponse)
				{
					if (OrderStatusEx.IsCancelledOrRejected(orderStatus))
					{
						// Remove existing pending Order from Account
						IAccount account = order.getAccount();
						// The original instance leaves the account. The fresh PendingOrder built
						// below takes its place.
						account.RemoveOrder(order);

						order.setStatus(orderStatus);
						if (orderTagTxt != null)
						{
							order.setOrderTag(OrderHelper.ParseOrderTag(NumberHelper.TryParseIntOrDefault(orderTagTxt)));
						}
						order.setRejectReason(EnumHelper.<OrderRejectReason>GetEnum(orderRejectReasonTxt, OrderRejectReason.class));
						date = AmpDateFormatter.ConvertStringToDateFormat(transactionDateTimeTxt);
						if (date != null)
						{
							order.setCancelledTime(date);
						}

						// The copy is created after the status, tag, reject reason and cancel time
						// are set, so it carries them through Assign.
						PendingOrder pendingOrder = CreatePendingOrder(order.getItemCode(), order.getSymbol(), order.getAccount());
						order.Assign(pendingOrder);

						// The cancel quantity overrides the copy's quantity only when present. The
						// original keeps its own.
						double value = NumberHelper.TryParseDoubleOrDefault(cancelQtyTxt, this.defaultDoubleValue);
						if (value > this.defaultDoubleValue)
						{
							pendingOrder.setQuantity(value);
						}

						// Add edited pending Order into Account
						account.AddOrder(pendingOrder);

						if (orderTagTxt != null)
						{
							order.setOrderTag(OrderHelper.ParseOrderTag(NumberHelper.TryParseIntOrDefault(orderTagTxt)));
						}

						OrderStatusEventArgs args = new OrderStatusEventArgs();
						args.setOrder(order);
						this.OnOrderStatusChanged(args);
					}
					else
					{
						if (pendingOrderId > this.defaultDoubleValue)
						{
							order.setPendingId(pendingOrderId);
						}

						if (orderTagTxt != null)
						{
							order.setOrderTag(OrderHelper.ParseOrderTag(NumberHelper.TryParseIntOrDefault(orderTagTxt)));
						}

						double value = NumberHelper.TryParseDoubleOrDefault(orderQtyTxt, this.defaultDoubleValue);
						if (value > this.defaultDoubleValue)
						{
							order.setQuantity(value);
						}

						value = NumberHelper.TryParseDoubleOrDefault(executedQtyTxt, this.defaultDoubleValue);
						if (value > this.defaultDoubleValue)
						{
							order.setExecutedQuantity(value);
						}

						value = NumberHelper.TryParseDoubleOrDefault(remainingQtyTxt, this.defaultDoubleValue);
						if (value > this.defaultDoubleValue)
						{
							order.setRemainingQuantity(value);
						}

						value = NumberHelper.TryParseDoubleOrDefault(orderLimitPriceTxt, this.defaultDoubleValue);
						// Unlike the other fields, limit and stop prices reset to 0 when absent
						// instead of keeping their previous value.
						if (value > this.defaultDoubleValue)
						{
							order.setLimitPrice(value);
						}
						else
						{
							order.setLimitPrice(0);
						}

						value = NumberHelper.TryParseDoubleOrDefault(orderStopPriceTxt, this.defaultDoubleValue);
						if (value > this.defaultDoubleValue)
						{
							order.setStopPrice(value);
						}
						else
						{
							order.setStopPrice(0);
						}

						value = NumberHelper.TryParseDoubleOrDefault(spreadTxt, this.defaultDoubleValue);
						if (value > this.defaultDoubleValue)
						{
							order.setSpread(value);
						}

						// To send Re-evaluate Bracket Order values after Limit or Stop Price is
						// changed
						boolean isPendingOrder = order instanceof PendingOrder;
						// This is null for non-pending orders. SetOpenOrderBracketPrice then does
						// nothing.
						PendingOrder pendingOrder = isPendingOrder ? (PendingOrder) (isPendingOrder ? order : null) : null;
						// Runs before the order price below is updated, so the bracket receives
						// the order price held before this message.
						this.SetOpenOrderBracketPrice(pendingOrder);
						date = AmpDateFormatter.ConvertStringToDateFormat(transactionDateTimeTxt);
						if (date != null)
						{
							order.setPlacedTime(date);
						}

						value = NumberHelper.TryParseDoubleOrDefault(orderPriceTxt, this.defaultDoubleValue);
						if (value > this.defaultDoubleValue)
						{
							order.setOrderPrice(value);
						}

						// Check if order is Edited
						if (orderStatus == OrderStatus.OrderEdited)
						{
							OrderStatusEventArgs args = new OrderStatusEventArgs();
							args.setOrder(order);
							this.OnOrderStatusChanged(args);
						}
						else if (orderStatus == OrderStatus.PartiallyFilled || orderStatus == OrderStatus.FullyFilled)
						{
							// Order is partillay or Fully Filled
							if (order.getRemainingQuantity() <= 0)
							{
								// A fully consumed order is marked as removed rather than removed
								// outright.
								order.getAccount().MarkAsRemoved(order);
							}

							order.setStatus(orderStatus);
							if (orderTagTxt != null)
							{
								order.setOrderTag(OrderHelper.ParseOrderTag(NumberHelper.TryParseIntOrDefault(orderTagTxt)));
							}

							// Refresh Order lists
							if (order.getRemainingQuantity() > 0)
							{
								OrderCollectionStatusEventArgs collectionArgs = new OrderCollectionStatusEventArgs();
								collectionArgs.setCollectionType(OrderCollectionType.PendingOrders);
								collectionArgs.setOrder(order);
								this.OnOrderCollectionStatusChanged(collectionArgs);
							}

							OrderStatusEventArgs args = new OrderStatusEventArgs();
							args.setOrder(order);
							this.OnOrderStatusChanged(args);

							if (this.ordersByRequestId.containsKey(order.getRequestId()))
							{
								// Remove order of existing orders in application
								this.ordersByRequestId.remove(order.getRequestId());
							}
						}
						else if (orderStatus == OrderStatus.New || orderStatus == OrderStatus.Pending)
						{
							// Order is new or pending
							if (!isPendingOrder)
							{
								// A non-pending order is replaced by a new PendingOrder and taken
								// out of the account. isNewOrder then suppresses the collection
								// event.
								pendingOrder = CreatePendingOrder(order.getItemCode(), order.getSymbol(), order.getAccount());
								order.Assign(pendingOrder);
								order.getAccount().RemoveOrder(order);
								isNewOrder = true;
							}
							if (orderTagTxt != null)
							{
								order.setOrderTag(OrderHelper.ParseOrderTag(NumberHelper.TryParseIntOrDefault(orderTagTxt)));
							}

							order.setStatus(orderStatus);
							// Keeps the converted instance in step with the status of the
							// original.
							pendingOrder.setStatus(order.getStatus());

							// Only Pending applies side, time in force, liquidation number and
							// account placement. A New order keeps its request-id entry, so a
							// later message still finds it through the map.
							if (pendingOrder.getStatus() == OrderStatus.Pending)
							{
								pendingOrder.setMode(ParseOrderSide(orderSideTxt));
								pendingOrder.setTimeInForce(ParseTimeInForce(timeInForceTxt));
								pendingOrder.setLiquidationOrderNo(NumberHelper.TryParseIntOrDefault(liquidationOrderNumberTxt));
								int refAssociatedPendingOrderId = NumberHelper.TryParseIntOrDefault(refAssociatedPendingOrderIdTxt);
								if (refAssociatedPendingOrderId > 0)
								{
									pendingOrder.setRefAssociatedPendingOrderId(refAssociatedPendingOrderId);
								}

								// An order with nothing left is removed instead of being re-added.
								if (pendingOrder.getRemainingQuantity() <= 0)
								{
									pendingOrder.getAccount().RemoveOrder(pendingOrder);
								}
								else
								{
									// Insert new pending Order into Account
									pendingOrder.getAccount().AddOrder(pendingOrder);
								}

								if (this.ordersByRequestId.containsKey(order.getRequestId()))
								{
									this.ordersByRequestId.remove(order.getRequestId());
								}
							}

							if (!isNewOrder)
							{
								OrderCollectionStatusEventArgs collectionArgs = new OrderCollectionStatusEventArgs();
								collectionArgs.setCollectionType(OrderCollectionType.PendingOrders);
								collectionArgs.setOrder(pendingOrder);
								this.OnOrderCollectionStatusChanged(collectionArgs);
							}

							OrderStatusEventArgs args = new OrderStatusEventArgs();
							args.setOrder(pendingOrder);
							this.OnOrderStatusChanged(args);
						}
						else
						{
							// Any other OrderStatus
							order.setStatus(orderStatus);
							if (orderTagTxt != null)
							{
								order.setOrderTag(OrderHelper.ParseOrderTag(NumberHelper.TryParseIntOrDefault(orderTagTxt)));
							}

							// Insert new pending Order into Account
							order.getAccount().AddOrder(order);

							OrderStatusEventArgs args = new OrderStatusEventArgs();
							args.setOrder(order);
							this.OnOrderStatusChanged(args);
						}
					}
				}
			}
		}
	}

	/**
	 * Syncs the referenced open position's bracket prices with a pending limit or stop order. A
	 * null order, a null account or an unknown reference id leaves everything unchanged.
	 */
	protected void SetOpenOrderBracketPrice(PendingOrder pendingOrder)
	{
		if (pendingOrder != null && pendingOrder.getAccount() != null)
		{
			OpenOrder openOrder = pendingOrder.getAccount().getOpenOrders().TryGetOrderById(pendingOrder.getReferenceBracketOpenOrderId());
			if (openOrder != null)
			{
				// A live order copies its price onto the limit or stop field. A filled, executed,
				// cancelled or rejected one clears that field to 0.
				if (pendingOrder.getRemainingQuantity() > 0 && pendingOrder.getStatus() != OrderStatus.FullyFilled && pendingOrder.getStatus() != OrderStatus.Executed && !this.IsCancelledOrRejectedOrder(pendingOrder))
				{
					if (pendingOrder.getOrderType() == OrderType.Limit)
					{
						openOrder.setLimitPrice(pendingOrder.getOrderPrice());
					}
					else if (pendingOrder.getOrderType() == OrderType.Stop)
					{
						openOrder.setStopPrice(pendingOrder.getOrderPrice());
					}
				}
				else if (pendingOrder.getOrderType() == OrderType.Limit)
				{
					// Is Order Fully Filled or Executed
					openOrder.setLimitPrice(0);
				}
				else if (pendingOrder.getOrderType() == OrderType.Stop)
				{
					openOrder.setStopPrice(0);
				}
				// The open order is marked edited and announced even when the order type is
				// neither Limit nor Stop.
				openOrder.setStatus(OrderStatus.OrderEdited);
				this.OnPositionStatusChanged(new PositionStatusEventArgs(openOrder));
			}
		}
	}

    protected void ProcessSettledOrder(Message msgInput, boolean raiseEvent)
    {
        if(msgInput == null)
        {
            return;
        }
        String accountID = null;
        // Each tag is taken only when it holds a String; any other type leaves the local value
        // null.
        if (msgInput.getItem(MessageTagKey.Account) instanceof String)
        {
            accountID = (String)msgInput.getItem(MessageTagKey.Account);
        }
        String symbolID = null;
        if (msgInput.getItem(MessageTagKey.Item) instanceof String)
        {
            symbolID = (String)msgInput.getItem(MessageTagKey.Item);
        }
        String smallMsg = null;
        if (msgInput.getItem(MessageTagKey.SettledQty) instanceof String)
        {
            smallMsg = (String)msgInput.getItem(MessageTagKey.SettledQty);
        }
        String openPositionID = null;
        if (msgInput.getItem(MessageTagKey.OpenPositionId) instanceof String)
        {
            openPositionID = (String)msgInput.getItem(MessageTagKey.OpenPositionId);
        }
        String ClosePositionID = null;
        if (msgInput.getItem(MessageTagKey.ClosingPositionId) instanceof String)
        {
            ClosePositionID = (String)msgInput.getItem(MessageTagKey.ClosingPositionId);
        }
        String smallMsg2 = null;
        if (msgInput.getItem(MessageTagKey.SettledPL) instanceof String)
        {
            smallMsg2 = (String)msgInput.getItem(MessageTagKey.SettledPL);
        }
        String smallMsg3 = null;
        if (msgInput.getItem(MessageTagKey.SettlementId) instanceof String)
        {
            smallMsg3 = (String)msgInput.getItem(MessageTagKey.SettlementId);
        }
        String settlementTime = null;
        if (msgInput.getItem(MessageTagKey.TransactionDateTime) instanceof String)
        {
            settlementTime = (String)msgInput.getItem(MessageTagKey.TransactionDateTime);
        }
        String storage = null;
        if (msgInput.getItem(MessageTagKey.Storage) instanceof String)
        {
            storage = (String)msgInput.getItem(MessageTagKey.Storage);
        }
        String otherCharges = null;
        if (msgInput.getItem(MessageTagKey.OtherCharges) instanceof String)
        {
            otherCharges = (String)msgInput.getItem(MessageTagKey.OtherCharges);
        }
        String _conversionRate = null;
        if (msgInput.getItem(MessageTagKey.Rate) instanceof String)
        {
            _conversionRate = (String)msgInput.getItem(MessageTagKey.Rate);
        }
        String smallMsg5 = null;
        if (msgInput.getItem(MessageTagKey.Commision) instanceof String)
        {
            smallMsg5 = (String)msgInput.getItem(MessageTagKey.Commision);
        }
        Date settlementDate = new Date(0);


            settlementDate = AmpDateFormatter.ConvertStringToDateFormat(settlementTime);


        int id = NumberHelper.TryParseIntOrDefault(symbolID);
        int accId = NumberHelper.TryParseIntOrDefault(accountID);
        int pid = NumberHelper.TryParseIntOrDefault(openPositionID);
        int cpid = NumberHelper.TryParseIntOrDefault(ClosePositionID);
        int stlId = NumberHelper.TryParseIntOrDefault(smallMsg3);
        Symbol symbol = GetSymbol(id);
        Account account = GetAccount(accId);
        // Settlements for a symbol or account that cannot be resolved are dropped without any
        // event.
        if(symbol == null || account == null)
        {
            return;
        }
        OpenOrder openedOrder = account.getExecutedOrders().TryGetOrderById(pid);
        OpenOrder closedOrder = account.getExecutedOrders().TryGetOrderById(cpid);

        // An existing settled order with this settlement id is reused, so a repeated message for
        // the same settlement updates one object instead of adding a second.
        SettledOrder settledOrder = this.GetSettledOrder(account, stlId);
        if(settledOrder == null)
        {
            settledOrder = CreateSettledOrder(symbol.getItemCode(), symbol, account);
        }
        if(openedOrder != null)
        {
            openedOrder.Assign(settledOrder);
        }

        // These three setters chain, so remaining, executed and total quantity all end at zero.
        // Total quantity is then replaced only by a parsed settled quantity above -1, and a parsed
        // zero still fails the check at the end.
        settledOrder.setRemainingQuantity(0);
        settledOrder.setExecutedQuantity(settledOrder.getRemainingQuantity());
        settledOrder.setQuantity(settledOrder.getExecutedQuantity());
        settledOrder.setSettledId(stlId);
        settledOrder.setStatus(OrderStatus.Settled);
        settledOrder.setOpenOrderId(pid);
        settledOrder.setClosedOrderId(cpid);
        settledOrder.setOpenOrder(openedOrder);
        settledOrder.setClosedOrder(closedOrder);
        settledOrder.setSettledTime(settlementDate);
        settledOrder.setStorage(NumberHelper.TryParseDoubleOrDefault(storage));
        settledOrder.setOtherCharges(NumberHelper.TryParseDoubleOrDefault(otherCharges));
        settledOrder.setCurrencyRate(NumberHelper.TryParseDoubleOrDefault(_conversionRate));
        settledOrder.setCommissionPaid(NumberHelper.TryParseDoubleOrDefault(smallMsg5));
        double qty = NumberHelper.TryParseDoubleOrDefault(smallMsg);
        // defaultDoubleValue is -1, so zero passes this test and becomes the quantity.
        if(qty > defaultDoubleValue)
        {
            settledOrder.setQuantity(qty);
        }
        settledOrder.setSettledPl(NumberHelper.TryParseDoubleOrDefault(smallMsg2));
        // A settlement is stored on the account and announced only with a positive settlement id,
        // open order id and quantity. Otherwise the object above is still updated, but no event is
        // raised.
        if(settledOrder.getSettledId() > 0 && settledOrder.getOpenOrderId() > 0 && settledOrder.getQuantity() > 0)
        {
            settledOrder.getAccount().AddOrder(settledOrder);
            OrderSettledEventArgs args = new OrderSettledEventArgs();
            args.setOrder(settledOrder);
            OnOrderSettled(args);
        }
    }

    protected final void UpdateSymbolObject(Symbol objBase, AmpInstrument instrument, InstrumentDataMode mode)
    {
        // AdvancedInfo touches only descriptive fields. Every other mode performs the full update
        // and leaves those descriptive-only fields such as the description unchanged.
        switch (mode) {
            case AdvancedInfo:
                objBase.setMarketId(instrument.getMarketId());
                objBase.setExchangeName(instrument.getExchangeName());
                objBase.setDescription(instrument.getDescription());
                objBase.setIconResource(instrument.getIconResource());
                objBase.setPriceUnitId(instrument.getPriceUnitId());
                objBase.setPriceUnitValue(instrument.getPriceUnitValue());
                if(instrument.getExtraInfo() != null)
                {
                    HashMap extraData = MessageInner.CreateMessageInner(instrument.getExtraInfo(), InstrumentExtraData.class);
                    // Parsed extra info replaces the current value only when parsing yields a map,
                    // so a null result keeps what the symbol already had.
                    if(extraData != null)
                    {
                        objBase.setExtraInfo(extraData);
                    }
                }
                break;
            default:
                objBase.setType(GetSymbolType(instrument.getInstrumentTypeId()));
                objBase.setAvailableInWatchlist(instrument.getIsAvailableForWatchList());
                objBase.setContractSize(instrument.getContractSize());
                objBase.setCurrencyId(instrument.getCurrencyID());
                objBase.setCutOffLimitPercentCP(instrument.getCutOffLimitPercentCP());
                // The decimal count is narrowed to byte, so anything above 127 wraps around.
                objBase.setDotPosition((byte) instrument.getDecimalPlaces());
                objBase.setEnabled(instrument.getEnabled());
                objBase.setTick(instrument.getTickSize());
                // Without a tick size, derive it from the number of decimal places
                if ((objBase.getTick() == 0) && objBase.getDotPosition() > 0)
                {

                    BigDecimal denominator = BigDecimal.valueOf(Math.pow(10, objBase.getDotPosition()));
                    // 1/10^n always has a finite decimal form, so this exact divide() without a
                    // MathContext cannot throw. Example: a dot position of 3 gives 1/1000.0 =
                    // 0.001 as the tick.
                    BigDecimal tempTick = (new BigDecimal(1).divide(denominator));
                    objBase.setTick(tempTick.doubleValue());
                    Log.i("Check","Temp Tick"+Math.abs(tempTick.doubleValue()));
                }

                objBase.setPriceTick(instrument.getPriceTick());
                // Falls back to the tick, so it must stay after the tick is read and possibly
                // derived above.
                if (objBase.getPriceTick() == 0)
                {
                    objBase.setPriceTick(objBase.getTick());
                }
                objBase.setMaxUpdateFrequency((int) instrument.getMaxUpdateFrequency());
                objBase.setMonthCode(instrument.getMonthCode());
                objBase.setName(instrument.getName());
                objBase.setUnderlyingInstrumentId(instrument.getUnderlyingInstrumentId());
                objBase.setPointValue(instrument.getPoint());
                objBase.setCalculationId(instrument.getPLCalcModeId());
                objBase.setCircuitLimit(instrument.getCircuitLimit());
                objBase.setFirstNoticeDate(instrument.getFND());
                objBase.setLastTradeDate(instrument.getLTD());
                objBase.setSession(GetSessionSetting(instrument.getTradeSessionSettingId()));
                objBase.setTradingStatus(instrument.getTradingStatus());
                objBase.setAvailableForTrading(instrument.getIsAvailableForTrading());
                objBase.setHedgeMode(instrument.getHedgeMode());
                objBase.setMaxHoldingDays(instrument.getMaxHoldingDays());
                objBase.setHighlightColor(instrument.getHighlightColor());
                // These sets are cleared and refilled in place with no setter call. The symbol
                // sees the change only if the getter returns its own set. The result mirrors the
                // instrument's types exactly, with none of the old entries kept.
                EnumSet<AvailableOrderType> endPeriod = objBase.getAvailableOrderType();
                endPeriod.clear();
                for (AvailableOrderType orderType : instrument.getAvailableOrderTypes()) {
                    endPeriod.add(orderType);
                }
                EnumSet<AvailableOrderSettings> orderSettings = objBase.getAvailableOrderSettings();
                orderSettings.clear();
                for (AvailableOrderSettings setting : instrument.getAvailableOrderSettings()) {
                    orderSettings.add(setting);

                }
                objBase.setTradeRouteId(instrument.getTradeRouteId());
                objBase.setDefaultRouteId(instrument.getDefaultRouteId());
                objBase.setMostSignificantDigitLength(instrument.getMostSignificantDigitLength());
                objBase.setLeastSignificantDigitLength(instrument.getLeastSignificantDigitLength());
                objBase.setCircuitLimitUp(instrument.getCircuitLimitUp());
                objBase.setCircuitLimitDown(instrument.getCircuitLimitDown());
                objBase.setAllowShortSelling(instrument.getAllowShortSelling());
                objBase.setInitialSellMargin(instrument.getInitialSellMargin());
                objBase.setIconResource(instrument.getIconResource());
                objBase.setPriceUnitId(instrument.getPriceUnitId());
                objBase.setPriceUnitValue(instrument.getPriceUnitValue());
                objBase.setExtraInfo(instrument.getExtraInfo());
                objBase.setUnitId(instrument.getUnitId());
                objBase.setOrderSettings2(SymbolHelper.getOrderSettings2(instrument.getOrderSettings2Id()));
                objBase.setBaseCurrencyId(instrument.getBaseCurrencyId());
                objBase.setMarginFormulaId(instrument.getMarginFormulaId());
                break;
        }
    }
    protected OrderStatus ParseOrderStatus(String input)
    {
        return OrderHelper.ParseOrderStatus(input);
    }

    protected OrderType ParseOrderType(String input)
    {
        return OrderHelper.ParseOrderType(input);
    }

    protected final DeliveryMode ParseDeliveryMode(String input)
    {
        return OrderHelper.ParseDeliveryMode(input);
    }

    protected final TimeInForce ParseTimeInForce(String input)
    {
        return OrderHelper.ParseTimeInForce(input);
    }

    protected final double CalculateMargin(OpenOrder order, SymbolSetting symbolSetting)
    {
        return OrderHelper.CalculateMargin(order,symbolSetting);
    }

    protected final TradingMode ParseOrderSide(String input)
    {
        // Integer.parseInt throws NumberFormatException for null or non-numeric input. Any number
        // other than the sell code is treated as a buy.
        if (MessageTagValue.OrderSell.getValue() == Integer.parseInt(input))
        {
            return TradingMode.S;
        }
        else
        {
            return TradingMode.B;
        }
    }



    /**
     * Each listener is removed before it is added, so calling this again keeps a single
     * registration per event and not duplicates.
     */
    private void SubscribeConnectionEvents()
    {
        connection.removeLoginfailed(loginFailedListener, CommunicatorConnection.LoginFailed);
        connection.addLoginfailed(loginFailedListener, CommunicatorConnection.LoginFailed);

        connection.removeLoginResponse(loginResponseListener, CommunicatorConnection.LoginResponse);
        connection.addLoginResponse(loginResponseListener, CommunicatorConnection.LoginResponse);

        connection.removeConnectionResponse(connectionResponseListener, CommunicatorConnection.ConnectionResponse);
        connection.addConnectionResponse(connectionResponseListener, CommunicatorConnection.ConnectionResponse);

        connection.removeConnectionStatus(connectionStatusChangedListener, CommunicatorConnection.ConnectionStatusChanged);
        connection.addConnectionStatus(connectionStatusChangedListener, CommunicatorConnection.ConnectionStatusChanged);


        connection.removeEncodedPriceRecieved(encodedPriceRecievedListener, CommunicatorConnection.EncodedPriceRecieved);
        connection.addEncodedPriceRecieved(encodedPriceRecievedListener, CommunicatorConnection.EncodedPriceRecieved);
        
        connection.removeForcedLogout(forcedLogoutListener, CommunicatorConnection.ForcedLogout);
        connection.addForcedLogout(forcedLogoutListener, CommunicatorConnection.ForcedLogout);


        connection.removeConnectionAttemptFailed(connectionAttemptFailed, CommunicatorConnection.ConnectionAttemptFailed);
        connection.addConnectionAttemptFailed(connectionAttemptFailed, CommunicatorConnection.ConnectionAttemptFailed);

        connection.removeNetworkFailure(networkFailure, CommunicatorConnection.NetworkFailure);
        connection.addNetworkFailure(networkFailure, CommunicatorConnection.NetworkFailure);

    }

    private void connection_NetworkFailure(Object sender, NetworkFailureEventArgs e)
    {
        OnNetworkFailure(e);
    }

    private void connection_ConnectionProblem()
    {
        // The session is logged out before listeners hear about the problem.
        Logout();
        OnConnectionProblem(EventArgs.EMPTY);
    }

    private void connection_CheckAllConnection(Object sender, BooleanEventArgs e)
    {
        Log.i("NETCHECK","Check All Connection");
    }
    /**
     * While not connected this reports true without asking the connection.
     */
    protected boolean CheckConnections()
    {
        if (this.getConnected())
        {
            return connection.CheckConnections();
        }
        else
        {
            return true;
        }
    }

    private void connection_ConnectionStatusChanged(Object sender, ConnectionStatusEventArgs e)
    {
        OnConnectionStatusChanged(e);
        Log.i("Check","Connection Changed");

    }
    private void connection_ForcedLogout(Object sender, MessageEventArgs e)
    {
        // The tag is used as the server name only when it is a String; otherwise the server is
        // null.
        String server = (e.getTag() instanceof String ? (String)e.getTag() : null);
        LogoutEventArgs args = new LogoutEventArgs();
        args.setServer(server);
        args.setForceLogout(true);
        OnUserLogout(args);

    }



    private void connection_LoginFailed(Object sender, MessageEventArgs e)
    {
        MessageEventArgs args = e;
        OnLoginFailed(args);
    }
    /**
     * isInitializing is true only while the cached state is cleared and rebuilt from the login
     * response.
     */
    private void connection_LoginResponse(Object sender, MessageEventArgs e)
    {
        try
        {
            isInitializing = true;
            Clear();
            if (connection.getAmpLoginResponse() != null)
            {
                ProcessLoginResponse(connection.getAmpLoginResponse());
            }
            OnLoginResponse(e);
        }
        finally
        {
            Log.i("LoginResponse","Manual Price Mode Flag:"+this.manualPriceMode);
            isInitializing = false;

            // The subscription list is handed to the connection before the stream starts, so the
            // first request carries it.
            SetSymbolsToSubscribeForPrice();

            // Manual price mode publishes prices instead of receiving them; the two are never both
            // started here.
            if(!this.manualPriceMode)
            {
                connection.StartReceivingPrice();
            }
            else
            {
                connection.StartPublishingPrice();
            }

        }
    }


    protected void SetSymbolsToSubscribeForPrice()
    {
        SubscribeSymbolEventArgs ev = new SubscribeSymbolEventArgs();
        OnSubscribeSymbol(ev);
        ISymbol [] symbols = null;
        // Symbols are used only when a handler marked the args initialized. Otherwise null is
        // passed on, and no symbol list is produced.
        if (ev.getInitialized())
        {
            symbols = ev.getSymbols();
        }
        String[] symbolsToSubscribe = GetSymbolsToSubscribe(symbols);
        // Port and subscription data are written together on every call, overwriting any earlier
        // list.
        connection.setPriceSubscriberPort(this.priceSubscriberPort);
        connection.getPriceSubscriberInfo().setDataToSubscribe(symbolsToSubscribe);
    }

    protected final String[] GetSymbolsToSubscribe(ISymbol [] symbols)
    {
        // Returns null when live prices cannot be shown or there are no symbols. An array holding
        // only null symbols or empty item codes still yields the three fixed entries below.
        if (this.getCanShowLivePrice() && symbols != null && symbols.length>0)
        {
            boolean isLiveMarketDataSubscription = getSubscribeLiveMarketData();
            List<SubscribeSymbolsInfo> itemCodes = new ArrayList<SubscribeSymbolsInfo>();
            for (ISymbol symbol : symbols)
            {
                if (symbol != null && DotNetToJavaStringHelper.isNullOrEmpty(symbol.getItemCode()) == false)
                {
                    SubscribeSymbolsInfo subscribeSymbolsInfo = new SubscribeSymbolsInfo();

                    // Each symbol contributes two entries, a quote code and a market depth code.
                    // For item code ABC that is "ABC" and "MD_ABC;". With live market data it is
                    // "LD_;ABC" and "LD_;MD_ABC;".
                    if (!isLiveMarketDataSubscription)
                    {
                        subscribeSymbolsInfo.Itemcode = symbol.getItemCode();
                        subscribeSymbolsInfo.Marketdepth = "MD_" + symbol.getItemCode() + ";";

                    }
                    else
                    {
                        subscribeSymbolsInfo.Itemcode = "LD_;" + symbol.getItemCode();
                        subscribeSymbolsInfo.Marketdepth = "LD_;MD_" + symbol.getItemCode() + ";";
                    }
                    itemCodes.add(subscribeSymbolsInfo);
                }
            }
            List<String> result = new ArrayList<String>();

            for (SubscribeSymbolsInfo val : itemCodes)
            {
                // The lookup uses the entry's code exactly as built above. Symbols that are found
                // are flagged as subscribed; the code is added to the result either way.
                ISymbol symbol = GetSymbol(val.Itemcode);
                if (symbol != null)
                {
                    symbol.setIsSubscribed(true);
                }
                result.add(val.Itemcode);
                result.add(val.Marketdepth);
            }

                // These three entries follow the per-symbol codes on every non-null result.
                result.add("IS;");
                result.add("EVT_;");
                result.add("BO_;");

            return result.toArray(new String[0]);
        }
        return null;
    }

    public void SubscribeMessageCrackerEvents() {
        this.messageCracker.removeOrderStatusResponse(OrderStatusResponseListener, MessageCracker.OrderStatusResponse);
        this.messageCracker.addOrderStatusResponse(OrderStatusResponseListener, MessageCracker.OrderStatusResponse);

        this.messageCracker.removePositionStatus(PositionStatusListener, MessageCracker.PositionStatus);
        this.messageCracker.addPositionStatus(PositionStatusListener, MessageCracker.PositionStatus);

        this.messageCracker.removeOrderSettled(OrderSettledListener, MessageCracker.OrderSettled);
        this.messageCracker.addOrderSettled(OrderSettledListener, MessageCracker.OrderSettled);

        this.messageCracker.removeAccountSummary(accountSummaryListener, MessageCracker.AccountSummary);
        this.messageCracker.addAccountSummary(accountSummaryListener, MessageCracker.AccountSummary);

        this.messageCracker.removeDSResponse(DSResponseListener, MessageCracker.DSResponse);
        this.messageCracker.addDSResponse(DSResponseListener, MessageCracker.DSResponse);

        this.messageCracker.removeChartDataResponse(chartDataResponseListener, MessageCracker.ChartDataResponse);
        this.messageCracker.addChartDataResponse(chartDataResponseListener, MessageCracker.ChartDataResponse);

        this.messageCracker.removeInstrumentStatusChange(InstrumentStatusChangeListener, MessageCracker.InstrumentStatusChange);
        this.messageCracker.addInstrumentStatusChange(InstrumentStatusChangeListener, MessageCracker.InstrumentStatusChange);

        this.messageCracker.removeChangePassword(changePasswordResponseListener, MessageCracker.ChangePassword);
        this.messageCracker.addChangePassword(changePasswordResponseListener, MessageCracker.ChangePassword);

        this.messageCracker.removeApprovalResponse(approvalRequestResponseListener, MessageCracker.ApprovalResponse);
        this.messageCracker.addApprovalResponse(approvalRequestResponseListener, MessageCracker.ApprovalResponse);

        this.messageCracker.removeMarketDepthResponse(marketDepthResponseListener, MessageCracker.MarketDepthResponse);
        this.messageCracker.addMarketDepthResponse(marketDepthResponseListener, MessageCracker.MarketDepthResponse);

        this.messageCracker.removeBinaryOptionTraderChoiceResponse(binaryOptionTraderChoiceResponseListener, MessageCracker.BinaryOptionTraderChoiceResponse);
        this.messageCracker.addBinaryOptionTraderChoiceResponse(binaryOptionTraderChoiceResponseListener, MessageCracker.BinaryOptionTraderChoiceResponse);

        this.messageCracker.removeUserReloginResponse(userReloginResponseListener, MessageCracker.UserReloginResponse);
        this.messageCracker.addUserReloginResponse(userReloginResponseListener, MessageCracker.UserReloginResponse);

        this.messageCracker.removeDSRequest(DSRequestListener, MessageCracker.DSRequest);
        this.messageCracker.addDSRequest(DSRequestListener, MessageCracker.DSRequest);

        this.messageCracker.removeGenericResponse(GenericResponseListener, MessageCracker.GenericResponse);
        this.messageCracker.addGenericResponse(GenericResponseListener, MessageCracker.GenericResponse);

        this.messageCracker.removeBinaryOptionContractStatusChange(binaryOptionContractStatusChangeListener, MessageCracker.BinaryOptionContractStatusChange);
        this.messageCracker.addBinaryOptionContractStatusChange(binaryOptionContractStatusChangeListener, MessageCracker.BinaryOptionContractStatusChange);

        this.messageCracker.removeBinaryOptionOrderResponse(BinaryOptionOrderResponseListener, MessageCracker.BinaryOptionOrderResponse);
        this.messageCracker.addBinaryOptionOrderResponse(BinaryOptionOrderResponseListener, MessageCracker.BinaryOptionOrderResponse);

        this.messageCracker.removePayGateMasterRequest(PayGateMasterRequestListener, MessageCracker.PayGateMasterRequest);
        this.messageCracker.addPayGateMasterRequest(PayGateMasterRequestListener, MessageCracker.PayGateMasterRequest);

        this.messageCracker.removePayGateMasterResponse(PayGateMasterResponseListener, MessageCracker.PayGateMasterResponse);
        this.messageCracker.addPayGateMasterResponse(PayGateMasterResponseListener, MessageCracker.PayGateMasterResponse);

        this.messageCracker.removePayGateTransactionResponse(PayGateTransactionResponseListener, MessageCracker.PayGateTransactionResponse);
        this.messageCracker.addPayGateTransactionResponse(PayGateTransactionResponseListener, MessageCracker.PayGateTransactionResponse);

        this.messageCracker.removePayGateStatusResponse(PayGateStatusResponseListener, MessageCracker.PayGateStatusResponse);
        this.messageCracker.addPayGateStatusResponse(PayGateStatusResponseListener, MessageCracker.PayGateStatusResponse);
    }

    private void messageCracker_OnCloseHedgedPositions(Message message, Object sender) {
        NumberHelper.TryParseBooleanOrDefault(((message.getItem(MessageTagKey.CurrentStatus) instanceof String) ? (String) message.getItem(
                MessageTagKey.CurrentStatus) : null));
    }

    private void messageCracker_OnInstrumentStatusChange(AmpMessageEventArgs ampMessageEventArgs) {
        try {
            Message message = ampMessageEventArgs.getMessage();
            String instrumentIds = (String) ((message.getItem(MessageTagKey.Item) instanceof String)
                    ? message.getItem(MessageTagKey.Item) : null);
            String sessionSettingIdText = (String) ((message.getItem(MessageTagKey.InstrumentSessionSettingId) instanceof String)
                    ? message.getItem(MessageTagKey.InstrumentSessionSettingId) : null);
            String statusUpdate = (String) ((message.getItem(MessageTagKey.StatusUpdate) instanceof String)
                    ? message.getItem(MessageTagKey.StatusUpdate) : null);
            String userName = (String) ((message.getItem(MessageTagKey.UserName) instanceof String)
                    ? message.getItem(MessageTagKey.UserName) : null);

            boolean isSuccess = NumberHelper.TryParseBooleanOrDefault(statusUpdate);
            boolean isMyUser = false;

            if (!DotNetToJavaStringHelper.isNullOrEmpty(userName) && (IsMyUser(userName))) {
                isMyUser = true;
            }

            if (DotNetToJavaStringHelper.isNullOrEmpty(instrumentIds)) {
                return;
            }

            String[] symbolNames = StringHelper.SplitRemoveEmptyEntries(instrumentIds, Character.valueOf('\u0005').charValue());
            if (symbolNames == null) {

                return;
            }

            int sessionSettingId = NumberHelper.TryParseIntOrDefault(sessionSettingIdText);
            if (sessionSettingId <= 0) {

                return;
            }

            for (String symbolName : symbolNames) {
                Symbol symbol = GetSymbol(symbolName);
                if (symbol != null) {
                    if (isSuccess == true) {
                        SessionSettingChanged(symbol.getId(), sessionSettingId);
                    } else {
                        if (isMyUser == true) {
                            SessionChangedEventArgs sessionArgs = new SessionChangedEventArgs();
                            sessionArgs.setSymbol(symbol);
                            sessionArgs.setIsSuccess(false);
                            OnSessionChanged(sessionArgs);
                        }
                    }
                }
            }
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    protected void SessionSettingChanged(int symbolId, int sessionSettingId) {
        Symbol symbol = GetSymbol(symbolId);
        if (symbol != null) {
            symbol.setSession(GetSessionSetting(sessionSettingId));

            SessionChangedEventArgs sessionArgs = new SessionChangedEventArgs();
            sessionArgs.setSymbol(symbol);
            sessionArgs.setIsSuccess(true);
            OnSessionChanged(sessionArgs);
        }
    }

    private void messageCracker_OnChartDataResponse(AmpMessageEventArgs ampMessageEventArgs) {
        Message message = ampMessageEventArgs.getMessage();
        int requestId = NumberHelper.TryParseIntOrDefault(((message.getItem(MessageTagKey.RequestId) instanceof String)
                ? (String) message.getItem(
                MessageTagKey.RequestId) : null), -1);

        if (requestId < 0) {
            return;
        }

        String chartData = (String) ((message.getItem(MessageTagKey.Message) instanceof String)
                ? message.getItem(MessageTagKey.Message) : null);
        if (!DotNetToJavaStringHelper.isNullOrEmpty(chartData)) {
            ChartHistory.ProcessChartDataResponse(requestId, chartData);
        }
    }

    private void messageCracker_OnDSResponse(AmpMessageEventArgs ampMessageEventArgs) {
        Log.e("Checking", "Inside messageCracker_OnDSResponse");
        Message message = ampMessageEventArgs.getMessage();
        AmpTask.getFactory().TaskResponseRecieved(message);
    }

    private void messageCracker_OnDSRequest(AmpMessageEventArgs ampMessageEventArgs) {
        Message message = ampMessageEventArgs.getMessage();
        if (message != null) {
            String parameter = (String) ((message.getItem(MessageTagKey.Parameter1) instanceof String)
                    ? message.getItem(MessageTagKey.Parameter1)
                    : null);

            if (!DotNetToJavaStringHelper.isNullOrEmpty(parameter)
                    && (parameter.equalsIgnoreCase("edituabycl"))) {

                String resData = (String) ((message.getItem(MessageTagKey.DSResData) instanceof String)
                        ? message.getItem(MessageTagKey.DSResData) : null);
                if (!DotNetToJavaStringHelper.isNullOrEmpty(resData)) {
                    AmpUserAccountMaps maps = AmpDataExtensions.GetUserAccountsMap(resData,
                            UserAccountMapDataMode.MapOnly);
                    OnUpdateUserAccountAccess(maps);
                }
            }
        }
    }

    protected void OnUpdateUserAccountAccess(AmpUserAccountMaps userAccountMap) {
        if (userAccountMap != null) {
            if (userAccountMap.size() > 0) {
                AmpUserAccountMap map = (AmpUserAccountMap) ((Map.Entry) userAccountMap.entrySet().iterator().next()).getValue();
                if (map != null) {
                    Account account = GetAccount(map.getAccountId());
                    if (account != null) {
                        AccountAccessType previousAccess = account.getAccess();

                        AccountAccessType newAccess = EnumHelper.GetEnum(map.getAccountAccessTypeId(),
                                AccountAccessType.class);
                        if (newAccess == null) {
                            newAccess = AccountAccessType.None;
                        }

                        account.setAccess(newAccess);

                        if (previousAccess != account.getAccess()) {
                            AccountStatusEventArgs statusArgs = new AccountStatusEventArgs(account);
                            statusArgs.setPreviousAccountAccess(previousAccess);
                            OnAccountStatusChanged(statusArgs);
                        }
                    }
                }
            }
        }
    }

    private void messageCracker_OnPositionStatus(AmpMessageEventArgs ampMessageEventArgs) {
        Message message = ampMessageEventArgs.getMessage();
        ProcessOpenOrder(message);
    }

    public PendingOrder GetPendingOrder(Account account, int Id) {
        PendingOrder order = (PendingOrder) account.getPendingOrders().TryGetOrderById(Id);
        if (order == null) {
            return null;
        }

        if (account != null) {
            if (order.getAccount() != account) {
                return null;
            }
        }

        return order;
    }

    public PendingOrder GetPendingOrder(int accountId, int orderId) {
        Account account = GetAccount(accountId);
        if (account == null) {
            return null;
        }
        PendingOrder order = (PendingOrder) account.getPendingOrders().TryGetOrderById(orderId);
        if (order == null) {
            return null;
        }
        if (account != null) {
            if (order.getAccount() != account) {
                return null;
            }
        }
        return order;
    }

    private OpenOrder GetOpenOrder(Account account, int orderId) {
        OpenOrder order = account.getOpenOrders().TryGetOrderById(orderId);
        if (order == null) {
            return null;
        }

        if (account != null) {
            if (order.getAccount() != account) {
                return null;
            }
        }

        return order;
    }

    public SettledOrder GetSettledOrder(int accountId, int orderId) {
        Account account = GetAccount(accountId);
        if (account == null) {
            return null;
        }

        SettledOrder order = account.getSettledOrders().TryGetOrderById(orderId);
        if (order == null) {
            return null;
        }

        if (account != null) {
            if (order.getAccount() != account) {
                return null;
            }
        }

        return order;
    }

    private SettledOrder GetSettledOrder(Account account, int orderId) {
        SettledOrder order = account.getSettledOrders().TryGetOrderById(orderId);
        if (order == null) {
            return null;
        }

        if (account != null) {
            if (order.getAccount() != account) {
                return null;
            }
        }

        return order;
    }

    private void messageCracker_OnAccountSummary(AmpMessageEventArgs ampMessageEventArgs) {
        AccountSummaryRecieved(ampMessageEventArgs);
    }

    //#region Other Stuff


    protected final AccountTradingStatus ParseAccountStatus(String statusStr)
    {
        return TradeHelper.ParseAccountStatus(statusStr);
    }

    //#endregion


    //#region Subscribe\Unsubscribe Events


    private void UnSubscribeAdapterEvents()
    {
        connection.removeLoginfailed(loginFailedListener, CommunicatorConnection.LoginFailed);
        connection.removeLoginResponse(loginResponseListener, CommunicatorConnection.LoginResponse);
        connection.removeConnectionResponse(connectionResponseListener, CommunicatorConnection.ConnectionResponse);
        connection.removeConnectionStatus(connectionStatusChangedListener, CommunicatorConnection.ConnectionStatusChanged);
        connection.removeEncodedPriceRecieved(encodedPriceRecievedListener, CommunicatorConnection.EncodedPriceRecieved);
        connection.removeForcedLogout(forcedLogoutListener, CommunicatorConnection.ForcedLogout);
    }

    private void UnSubscribeMessageCrackerEvents()
    {
        messageCracker.removeBinaryOptionContractStatusChange(binaryOptionContractStatusChangeListener, MessageCracker.BinaryOptionContractStatusChange);
        messageCracker.removeBinaryOptionOrderResponse(BinaryOptionOrderResponseListener, MessageCracker.BinaryOptionOrderResponse);
    }

    //#endregion

    //#region Orders and Settlement Handling

    private void account_OrderAdded(Object sender, AddRemoveOrderEventArgs eventArgs)
    {

        // Orders that arrive while the adapter is initializing are always flagged as history.
        // Otherwise the flag follows the marker for the order's own collection, and a collection
        // type other than pending, settled or cancelled is never history.
        boolean isHistory = isInitializing ? true
                : eventArgs.getCollectionType() == OrderCollectionType.PendingOrders ?
                initializeMarker.getInitializingPendingOrders()
                : eventArgs.getCollectionType() == OrderCollectionType.SettledOrders ?
                initializeMarker.getInitializingSettledOrders() :
                eventArgs.getCollectionType() == OrderCollectionType.CancelledOrders ?
                initializeMarker.getInitializingCancelledOrders() : false;
        AccountOrderEventArgs args = new AccountOrderEventArgs();
        // An order whose sender is not an IAccount is reported with a null account.
        args.setAccount((sender instanceof IAccount) ? (IAccount)sender : null);
        args.setOrder(eventArgs.getOrder());
        args.setCollectionType(eventArgs.getCollectionType());
        args.setHistory(isHistory);
        OnOrderAdded(args);

    }

    private void account_OrderRemoved(Object sender, AddRemoveOrderEventArgs eventArgs)
    {
        // A RuntimeException thrown while raising the removal event is logged here and does not
        // propagate back to the sender.
        try
        {

            AccountOrderEventArgs args = new AccountOrderEventArgs();
            args.setAccount(  (sender instanceof IAccount) ? (IAccount)sender : null);
            args.setOrder(eventArgs.getOrder());
            args.setCollectionType(eventArgs.getCollectionType());
            OnOrderRemoved(args);
        }
        catch (RuntimeException ex)
        {
            WriteLog(ex, true);
        }
    }


    //#endregion

    //#region Account Status Handling


    /// <summary>
    /// Account summary recieved from server.
    /// </summary>
    /// <param name="eventArgs">
    /// Default event arguments.
    /// </param>
    protected void AccountSummaryRecieved(AmpMessageEventArgs eventArgs)
    {
        Message message = eventArgs.getMessage();

        // A tag that is missing or not a String becomes null here, and the field is then left
        // unchanged on the account.
        String usedMargin = (message.getItem(MessageTagKey.UsedMargin) instanceof String) ? (String)message.getItem(MessageTagKey.UsedMargin) : null;
        String availableMargin = (message.getItem(MessageTagKey.AvailableMargin) instanceof String) ? (String)message.getItem(MessageTagKey.AvailableMargin) : null;
        String accountId = (message.getItem(MessageTagKey.Account) instanceof String) ? (String)message.getItem(MessageTagKey.Account) : null;
        String balance = (message.getItem(MessageTagKey.AccountBalance) instanceof String) ? (String)message.getItem(MessageTagKey.AccountBalance) : null;
        String equity = (message.getItem(MessageTagKey.Equity) instanceof String) ? (String)message.getItem(MessageTagKey.Equity) : null;
        String tradeStatus = (message.getItem(MessageTagKey.CurrentStatus) instanceof String) ? (String)message.getItem(MessageTagKey.CurrentStatus) : null;
        String marginStatus = (message.getItem(MessageTagKey.MarginStatus) instanceof String)  ? (String)message.getItem(MessageTagKey.MarginStatus) : null;
        String unrealizedPL = (message.getItem(MessageTagKey.UnrealisedPL) instanceof String)  ? (String)message.getItem(MessageTagKey.UnrealisedPL) : null;
        String leverage = (message.getItem(MessageTagKey.LeverageOnPositions) instanceof String)  ? (String)message.getItem(MessageTagKey.LeverageOnPositions) : null;
        String storage = (message.getItem(MessageTagKey.Storage) instanceof String) ? (String)message.getItem(MessageTagKey.Storage) : null;
        String collateralSecurity = (message.getItem(MessageTagKey.CollateralSecurity) instanceof String) ? (String)message.getItem(MessageTagKey.CollateralSecurity) : null;
        String oneSideMargin = (message.getItem(MessageTagKey.OneSideMargin) instanceof String) ? (String)message.getItem(MessageTagKey.OneSideMargin) : null;

        int accountID = NumberHelper.TryParseIntOrDefault(accountId);
        // A summary whose account id does not parse to a positive number is ignored. So is one for
        // an account that GetAccount does not return.
        if (accountID > 0)
        {
            Account myAccount = GetAccount(accountID);

            if (myAccount !=  null)
            {
                AccountTradingStatus ampStatus = ParseAccountStatus(tradeStatus);
                AccountTradingStatus oldTradeStatus = myAccount.getTradingStatus();

                // An unrecognised status leaves the stored trading status untouched. The
                // equity-hit check runs only after a recognised status is applied: it either
                // requests equity price infos or clears the old ones.
                if (ampStatus != AccountTradingStatus.Unknown)
                {

                    myAccount.setTradingStatus(ampStatus);

                    if (myAccount.IsEquityHit())
                    {
                        RequestEquityPriceInfos(myAccount.getAccountId());
                    }
                    else
                    {
                        myAccount.ClearEquityHitInfos();
                    }
                }

                // Values that could not be parsed come back as NaN and are skipped.
                double balanceValue = NumberHelper.TryParseDoubleOrDefault(balance, Double.NaN);
                if(!Double.isNaN(balanceValue)){
                    myAccount.setBalance(balanceValue);
                }

                double equityValue = NumberHelper.TryParseDoubleOrDefault(equity, Double.NaN);
                if(!Double.isNaN(equityValue)){
                    myAccount.setEquity(equityValue);
                }

                double usedMarginValue = NumberHelper.TryParseDoubleOrDefault(usedMargin, Double.NaN);
                if(!Double.isNaN(usedMarginValue)){
                    myAccount.setUsedMargin(usedMarginValue);
                }

                double availableMarginValue = NumberHelper.TryParseDoubleOrDefault(availableMargin, Double.NaN);
                if(!Double.isNaN(availableMarginValue)){
                    myAccount.setAvailableMargin(availableMarginValue);
                }


                double unrealizedPLvalue = NumberHelper.TryParseDoubleOrDefault(unrealizedPL, Double.NaN);
                if(!Double.isNaN(unrealizedPLvalue)){
                    myAccount.setUnRealisedPl(unrealizedPLvalue);
                }


                double leverageValue = NumberHelper.TryParseDoubleOrDefault(leverage, Double.NaN);
                if(!Double.isNaN(leverageValue)){
                    myAccount.setLeverage(leverageValue);
                }


                double storageValue = NumberHelper.TryParseDoubleOrDefault(storage, Double.NaN);
                if(!Double.isNaN(storageValue)){
                    myAccount.setStorage(storageValue);
                }


                double collateralSecurityValue = NumberHelper.TryParseDoubleOrDefault(collateralSecurity, Double.NaN);
                if(!Double.isNaN(collateralSecurityValue)){
                    myAccount.setCollateralSecurity(collateralSecurityValue);
                }


                double oneSideMarginValue = NumberHelper.TryParseDoubleOrDefault(oneSideMargin, Double.NaN);
                if(!Double.isNaN(oneSideMarginValue)){
                    myAccount.setOneSideMargin(oneSideMarginValue);
                }

                boolean statusChanged = false;
                AccountMarginStatus ampMarginStatus = EnumHelper.GetEnum(marginStatus, AccountMarginStatus.class);
                AccountMarginStatus oldMarginStatus = myAccount.getMarginStatus();

                // An unrecognised margin status keeps the previous one, so it never counts as a
                // change.
                if (ampMarginStatus != AccountMarginStatus.Unknown)
                {
                    myAccount.setMarginStatus(ampMarginStatus);

                }

                // A change in either trading or margin status raises one status event. The event's
                // previous status is always the old trading status, even when only the margin
                // status moved.
                if (oldTradeStatus != myAccount.getTradingStatus() || oldMarginStatus != myAccount.getMarginStatus())
                {
                    myAccount.IsEquityHit();

                    statusChanged = true;
                }

                if (oldMarginStatus != myAccount.getMarginStatus())
                {
                    myAccount.IsMarginCall();

                    statusChanged = true;
                }


                if (statusChanged)
                {

                    AccountStatusEventArgs args = new AccountStatusEventArgs(myAccount);
                    args.setPreviousStatus(oldTradeStatus);
                    OnAccountStatusChanged(args);


                }

                // The balance event fires for every summary of a known account, even when none of
                // the numeric fields could be parsed.
                BalanceEventArgs balArgs = new BalanceEventArgs();
                balArgs.setAccount(myAccount);
                OnBalanceChanged(balArgs);
            }

        }

    }

    //#endregion

    //#region Server Requests

    /// <summary>
    /// Requests the financial transactions when none have been received yet.
    /// </summary>
    /// <returns>TRUE when transactions are already available.</returns>
    public boolean EnsureFinancialTransactionCreated()
    {
        // A false result means a request has just been started, and the transactions will only be
        // there once the server replies. Each call made while the collection is still empty starts
        // another request.
        if (ampFinancialTransactions.size() <= 0)
        {
            RequestFinancialTransactions();
            return false;
        }
        return true;
    }

    public AmpServerRequest RequestFinancialTransactions()
    {
        return RequestFinancialTransactions(AmpRequestType.Default, null);
    }

    public AmpServerRequest RequestFinancialTransactions(AmpRequestType requestType)
    {
        return RequestFinancialTransactions(requestType, null);
    }

    public AmpServerRequest RequestFinancialTransactions(TransationsSearchInfo searchInfo)
    {
        return RequestFinancialTransactions(AmpRequestType.Search, searchInfo);
    }

    /**
     * Returns null, and sends nothing, when not connected or when a Search request has no search
     * criteria. Other request types accept null criteria.
     */
    protected AmpServerRequest RequestFinancialTransactions(AmpRequestType requestType, TransationsSearchInfo searchInfo)
    {
        // A search request needs search criteria.
        if (getConnected() && (requestType != AmpRequestType.Search || searchInfo != null))
        {
            AmpServerRequest request = new AmpServerRequest();
            request.setTaskId(AmpTaskId.GetAllFinancialTransactions);
            request.setNoOfRecords(numberOfHistoryRecords);
            request.setRequestType(requestType);
            AmpTask.getFactory().Start(request, searchInfo);
            return request;
        }
        return null;
    }

    public AmpServerRequest RequestEquityPriceInfos(int accountId)
    {
        Log.i("TE", "RequestEquityPriceInfos--------------------------->accountId:" + accountId);
        AmpServerRequest request;
        // The account id travels in the request state. A zero or negative id, or no connection,
        // returns null without queueing a task.
        if (getConnected() && accountId > 0)
        {
            request = new AmpServerRequest();
            request.setTaskId(AmpTaskId.GetEquityPriceInfos);
            request.setNoOfRecords(numberOfHistoryRecords);
            request.setState(accountId);
            Log.i("TE", "RequestEquityPriceInfos--------------------------->Request-" + request);
            AmpTask.getFactory().QueueTask(request);
        }
        else
        {
            request = null;
        }
        return request;
    }

    public final AmpServerRequest RequestUsersMapWithMyAccount(int accountId)
    {
        // Returns null without sending when the account id is not positive or the connection is
        // down.
        if (accountId > 0 && getConnected())
        {
            AmpServerRequest request = new AmpServerRequest();
            request.setTaskId(AmpTaskId.GetUsersMapWithMyAccount);
            request.setNoOfRecords(numberOfHistoryRecords);
            AmpTask.getFactory().Start(request, Integer.valueOf(accountId));
            return request;
        }
        return null;
    }

    public final AmpServerRequest EditUserAccountAccessSetting(AmpUserAccountMaps userAccountMaps)
    {
        // Returns null without sending when the maps are null or the connection is down.
        if (userAccountMaps != null && getConnected())
        {
            AmpServerRequest request = new AmpServerRequest();
            request.setTaskId(AmpTaskId.EditUserAccountAccessByClient);
            AmpTask.getFactory().Start(request, userAccountMaps);
            return request;
        }
        return null;
    }

    //#endregion

    //#region Validation

    protected boolean ValidateOrder(OrderValidationInfo info)
    {
        // The connection check runs first, so NotConnected is thrown before TradingNotEnabled when
        // both apply. The validator is reached only when both checks pass.
        if (!getConnected())
        {
            throw new TraderException(LocalizationId.NotConnected);
        }
        if (!getTradingEnabled())
        {
            throw new TraderException(LocalizationId.TradingNotEnabled);
        }
        return OrderValidator.getDefault().Validate(info);
    }

    protected boolean ValidateCancelOrder(OrderValidationInfo info)
    {
        if (!getConnected())
        {
            throw new TraderException(LocalizationId.NotConnected);
        }
        if (!getTradingEnabled())
        {
            throw new TraderException(LocalizationId.TradingNotEnabled);
        }
        return CancelOrderValidator.getDefault().Validate(info);
    }

    protected boolean ValidateOffsetPosition(OrderValidationInfo info)
    {
        if (!getConnected())
        {
            throw new TraderException(LocalizationId.NotConnected);
        }
        if (!getTradingEnabled())
        {
            throw new TraderException(LocalizationId.TradingNotEnabled);
        }
        return OffsetPositionValidator.getDefault().Validate(info);
    }

    public final boolean IsValidOrderToPlace(Order newOrder){

        return  IsValidOrderToPlace(newOrder, false);
    }

    public final boolean IsValidOrderToPlace(Order newOrder, boolean isRequiredDealingValidation)
    {

        OrderValidationInfo info = CreateOrderValidationInfo(newOrder, false);
        OrderTypeInfo orderTypeInfo = GetOrderTypeInfo(newOrder, true);
        info.setOrderTypeInfo(orderTypeInfo);
        info.setIsRequiredDealingValidation(isRequiredDealingValidation);

        if (ValidateOrder(info))
        {


            // Bracket prices are validated only when a limit or stop price is set. Every order
            // type other than Market is treated as contingent.
            if (newOrder.getLimitPrice() > 0
                    || newOrder.getStopPrice() > 0)
            {
                boolean isContingent = newOrder.getOrderType() != OrderType.Market;

                info.setValidationPrice(newOrder.getOrderPrice());
                ValidateBracketOrder(newOrder, newOrder.getLimitPrice(), newOrder.getStopPrice(), isContingent);
            }
        }

        return true;
    }

    protected final OrderTypeInfo GetOrderTypeInfo(Order newOrder, boolean isNew)
    {

        // A price counts as set only when it is greater than zero. Zero or negative limit and stop
        // prices mean no take-profit or stop-loss.
        boolean hasLimitOrStop = (newOrder.getLimitPrice() > 0)
                ||(newOrder.getStopPrice() > 0);

        OrderTypeInfo requestType = OrderTypeInfo.None;

        // Market orders map to NewMarket or NewMarketTPSl only when isNew is set, and to None when
        // editing. For example, a Stop order with a limit price of 1.2 and isNew false maps to
        // EditContingentTpSl. Both market maker quote types map to NewMarketMakerQuote whatever
        // isNew is, and any other type maps to None.
        switch (newOrder.getOrderType())
        {
            case Market:

                if (hasLimitOrStop)
                {
                    if (isNew)
                    {
                        requestType = OrderTypeInfo.NewMarketTPSl;
                    }
                }
                else
                {
                    if (isNew)
                    {
                        requestType = OrderTypeInfo.NewMarket;
                    }
                }

                break;
            case Limit:
            case Stop:

                if (hasLimitOrStop)
                {
                    if (isNew)
                    {
                        requestType = OrderTypeInfo.NewContingentTpSl;
                    }
                    else
                    {
                        requestType = OrderTypeInfo.EditContingentTpSl;
                    }
                }
                else
                {
                    if (isNew)
                    {
                        requestType = OrderTypeInfo.NewContingent;
                    }
                    else
                    {
                        requestType = OrderTypeInfo.EditContingent;
                    }
                }

                break;
            case MarketMakerEPLQuote:

            case MarketMakerQuote:

                requestType = OrderTypeInfo.NewMarketMakerQuote;
                break;

            default:

                break;
        }

        return requestType;

    }

    //#endregion


    /// <summary>
    /// Places an order in the server with validation.
    /// </summary>
    /// <param name="newOrder">Order to be placed.</param>
    /// <returns>Created pending order.</returns>
    public final PendingOrder PlaceOrder(Order newOrder)
    {

        OrderValidationInfo info = CreateOrderValidationInfo(newOrder, false);
        OrderTypeInfo orderTypeInfo = GetOrderTypeInfo(newOrder, true);
        info.setOrderTypeInfo(orderTypeInfo);

        if (ValidateOrder(info))
        {
            if (newOrder.getLimitPrice() > 0 || newOrder.getStopPrice() > 0)
            {

                boolean isContingent = newOrder.getOrderType() != OrderType.Market;
                info.setValidationPrice(newOrder.getOrderPrice());
                ValidateBracketOrder(newOrder, newOrder.getLimitPrice(), newOrder.getStopPrice(), isContingent);
            }

            // A caller-supplied positive request id is kept as is. Otherwise the counter is
            // pre-incremented, so the first generated id is 1.
            if (newOrder.getRequestId() <= 0)
            {
                newOrder.setRequestId(++this.orderRequestId);
            }
            // The placed time comes from the server message time, not from the device clock.
            newOrder.setPlacedTime(getConstants().getServerMessageTime());

            PendingOrder pendingOrder = CreatePendingOrder(newOrder.getItemCode(), newOrder.getSymbol(), newOrder.getAccount());
            // The pending order takes its values from the request, and its stop and limit prices
            // are then zeroed. The outgoing message is built from newOrder, so it still carries
            // the bracket prices.
            newOrder.Assign(pendingOrder);
            pendingOrder.setStopPrice(0);
            pendingOrder.setLimitPrice(pendingOrder.getStopPrice());

            // The pending order is keyed by request id and added to its account before the message
            // is sent. A request id that is already in the map replaces the earlier entry.
            this.ordersByRequestId.put(Integer.valueOf(pendingOrder.getRequestId()), pendingOrder);

            pendingOrder.getAccount().AddOrder(pendingOrder);

            Message m = CreateNewOrderMessage(newOrder);
            Log.i("Check", Message.BuildStringMessage(m));
            SetMessageProperties(m);
            SendMessage(m);
            // Set only after the message has been handed to SendMessage. If the send throws, the
            // flag stays unchanged, though the pending order is already registered.
            this.orderPlaced = true;

            LogOrderStatusToJournal(newOrder);

            return pendingOrder;
        }

        return null;

    }

    /**
     * Same flow as PlaceOrder(Order), but this overload passes the dealing-validation flag into
     * the validation info and does not log the message text.
     */
    public final PendingOrder PlaceOrder(Order newOrder, boolean isRequiredDealingValidation)
    {
        OrderValidationInfo info = CreateOrderValidationInfo(newOrder, false);
        OrderTypeInfo orderTypeInfo = GetOrderTypeInfo(newOrder, true);
        info.setOrderTypeInfo(orderTypeInfo);
        info.setIsRequiredDealingValidation(isRequiredDealingValidation);

        if (ValidateOrder(info))
        {
            if (newOrder.getLimitPrice() > 0 || newOrder.getStopPrice() > 0)
            {

                boolean isContingent = newOrder.getOrderType() != OrderType.Market;
                info.setValidationPrice(newOrder.getOrderPrice());
                ValidateBracketOrder(newOrder, newOrder.getLimitPrice(), newOrder.getStopPrice(), isContingent);
            }

            if (newOrder.getRequestId() <= 0)
            {
                newOrder.setRequestId(++this.orderRequestId);
            }
            newOrder.setPlacedTime(getConstants().getServerMessageTime());

            PendingOrder pendingOrder = CreatePendingOrder(newOrder.getItemCode(), newOrder.getSymbol(), newOrder.getAccount());
            newOrder.Assign(pendingOrder);
            pendingOrder.setStopPrice(0);
            pendingOrder.setLimitPrice(pendingOrder.getStopPrice());

            this.ordersByRequestId.put(Integer.valueOf(pendingOrder.getRequestId()), pendingOrder);

            pendingOrder.getAccount().AddOrder(pendingOrder);

            Message m = CreateNewOrderMessage(newOrder);
            SetMessageProperties(m);
            SendMessage(m);
            this.orderPlaced = true;

            LogOrderStatusToJournal(newOrder);

            return pendingOrder;
        }

        return null;

    }


    /**
     * validateOverOrderPrice is only stored on the info object. Both PlaceOrder overloads and
     * IsValidOrderToPlace pass false.
     */
    public final OrderValidationInfo CreateOrderValidationInfo(Order order, boolean validateOverOrderPrice)
    {
        OrderValidationInfo info = new OrderValidationInfo();
        info.setOrder(order);
        info.setValidateOverOrderPrice(validateOverOrderPrice);
        return info;
    }

    /**
     * Builds the full new-order request from the order and the connection's user and reference
     * ids; edits reuse it and then replace some tags.
     */
    protected final Message
    CreateNewOrderMessage(Order order) {
        Message msg = new Message(MessageType.NewOrderRequest);

        msg.setItem(MessageTagKey.Account,
                order.getAccountId());
        msg.setItem(MessageTagKey.UserName,
                connection.getUserName());
        msg.setItem(MessageTagKey.cliOrderId,
                order.getRequestId());
        msg.setItem(MessageTagKey.ReferenceId,
                connection.getReferenceId());
        msg.setItem(MessageTagKey.OrderSourceId,
                order.getOrderSource().getValue());

        msg.setItem(MessageTagKey.Item, order.getItemCode());
        msg.setItem(MessageTagKey.OrderType,
                OrderTypeEx.GetOrderTypeTagValue(order.getOrderType()));

        msg.setItem(MessageTagKey.DeliveryMode,
                DeliveryModeEx.GetValidityTagValue(order.getDelivery()));

        msg.setItem(MessageTagKey.OrderQty,
                new Double(order.getQuantity()).toString());

        // Any mode other than B is sent as sell.
        if (order.getMode() == TradingMode.B) {
            msg.setItem(MessageTagKey.OrderSide,
                    MessageTagValue.OrderBuy.getValue());
        } else {
            msg.setItem(MessageTagKey.OrderSide,
                    MessageTagValue.OrderSell.getValue());
        }

        msg.setItem(MessageTagKey.OrderPrice,
                StringHelper.FormatNumber(order.getFormatString(),
                        order.getOrderPrice()));

        // A limit or stop price of zero or less is left out.
        if (order.getLimitPrice() > 0) {
            msg.setItem(MessageTagKey.OrderLimitPrice,
                    StringHelper.FormatNumber(order.getFormatString(),
                            order.getLimitPrice()));
        }

        if (order.getStopPrice() > 0) {
            msg.setItem(MessageTagKey.OrderStopPrice,
                    StringHelper.FormatNumber(order.getFormatString(),
                            order.getStopPrice()));
        }

        msg.setItem(MessageTagKey.Spread, order.getSpread());

        // NaN means no deviation; the tag is then left out. The "#" pattern drops decimals with
        // half-even rounding, e.g. 2.6 gives "3" and 2.5 gives "2".
        if (!Double.isNaN(order.getDeviation())) {
            NumberFormat formatter = new DecimalFormat("#",
                    DecimalFormatSymbols.getInstance(LanguageSetting.getAppLocale()));
            msg.setItem(MessageTagKey.MaxDeviation,
                    formatter.format(order.getDeviation()));
        }

        // Time in force is sent only when known and its tag value is not negative.
        if (order.getTimeInForce() != null &&
                order.getTimeInForce() != TimeInForce.Unknown){
            int timeInForceTagValue =
                    TimeInForceEx.GetTimeInForceTagValue(order.getTimeInForce());
            if (timeInForceTagValue >= 0) {
                msg.setItem(MessageTagKey.TimeInForce, timeInForceTagValue);
            }
        }

        msg.setItem(MessageTagKey.CurrentStatus,
                order.getSymbol().getStatus());
        msg.setItem(MessageTagKey.Bid,
                new Double(order.getBid()).toString());

        msg.setItem(MessageTagKey.Ask,
                new Double(order.getAsk()).toString());

        msg.setItem(MessageTagKey.Last,
                new Double(order.getLast()).toString());

        msg.setItem(MessageTagKey.High,
                new Double(order.getHigh()).toString());

        msg.setItem(MessageTagKey.Low,
                new Double(order.getLow()).toString());

        msg.setItem(MessageTagKey.TimeUpdate,
                AmpDateFormatter.ConvertDateToAmpFormat(order.getItemTime()));

        msg.setItem(MessageTagKey.TransactionDateTime,
                AmpDateFormatter.ConvertDateToAmpFormat(order.getPlacedTime()));

        // Only the two delivery tags are sent; other order tags add nothing.
        if (order.getOrderTag() == OrderTag.DeliveryFixed) {
            msg.setItem(MessageTagKey.OrderTag,
                    MessageTagValue.DeliveryFixed);
        } else if (order.getOrderTag() == OrderTag.DeliveryUnFixed) {
            msg.setItem(MessageTagKey.OrderTag,
                    MessageTagValue.DeliveryUnFixed);
        }

        return msg;
    }

    /**
     * A cancel is an edit with isCancel set: price falls back to the current order price, and
     * quantity, spread, limit and stop are sent as zero.
     */
    public void CancelOrder(Order order) {
        // reseting order's time.
        order.setItemTime(
                order.getSymbol().getTime());
        EditOrder(order, 0.0, 0.0,
                true, 0.0, 0.0, 0.0, false);
    }

    public void
    EditOrder(OrderEditInfo editInfo) {
        if (editInfo == null || editInfo.getValid() == false)
            return;

        Order editOrder = editInfo.getOrder();
        // reseting order's time.
        editOrder.setItemTime(
                editOrder.getSymbol().getTime());

        // A disabled take profit or stop loss is passed as zero, which means not set.
        double takeProfit = 0.0;
        double stopLoss = 0.0;
        if (editInfo.getTakeProfitEnabled() == true)
            takeProfit = editInfo.getTakeProfit();

        if (editInfo.getStopLossEnabled() == true)
            stopLoss = editInfo.getStopLoss();

        // The spread is passed in the newLimitPrice parameter and ends up in the Spread tag.
        EditOrder(editInfo.getOrder(),
                editInfo.getPrice(),
                editInfo.getQuantity(),
                false, takeProfit, stopLoss,
                editInfo.getSpread(), false);
    }

    /**
     * The oldQuantity parameter carries the new order price, not a quantity: above zero it
     * replaces the clone's price, otherwise the message keeps the order's current price.
     * Validation runs on the discardable clone, but the message is built from the original order.
     */
    protected final void
    EditOrder(Order order, double oldQuantity,
              double newQuantity, boolean isCancel,
              double takeProfitPrice, double stopLossPrice,
              double newLimitPrice, boolean skipDealingValidation) {
        // create new discardable order.
        Order editOrder = (Order) order.Clone();

        // set new price if applicable.
        if (oldQuantity > 0)
            editOrder.setOrderPrice(oldQuantity);

        // a pending order referring to a bracket open order
        // keeps its remaining quantity.
        PendingOrder pending;
        // For a pending order linked to a bracket open order (id above zero), the requested
        // quantity is replaced by its remaining quantity.
        if ((order instanceof PendingOrder) &&
                (pending = (PendingOrder) order) != null &&
                pending.getReferenceBracketOpenOrderId() > 0) {
            newQuantity = pending.getRemainingQuantity();
        }

        if (newQuantity > 0)
            editOrder.setQuantity(newQuantity);

        // Take profit and stop loss validation is skipped for any order that is not Market.
        boolean skipTPSLValidation =
                editOrder.getOrderType() != OrderType.Market ? true : false;

        String actionType;
        boolean validOrder;

        OrderValidationInfo info =
                CreateOrderValidationInfo(editOrder, false);

        info.setIsRequiredDealingValidation(skipDealingValidation);

        // "CXL" marks a cancel and "EWO" an edit of the working order.
        if (isCancel) { // for cancel order.
            actionType = "CXL";

            info.setOrderTypeInfo(OrderTypeInfo.EditContingent);
            info.setIsCancelContingent(true);
            validOrder = ValidateCancelOrder(info);
        } else { // make sure that order can be placed.
            info.setOrderTypeInfo(
                    GetOrderTypeInfo(editOrder, false));
            validOrder = ValidateOrder(info) &&
                    ValidateBracketOrder(editOrder, takeProfitPrice,
                            stopLossPrice, skipTPSLValidation);
            actionType = "EWO";
        }

        // Validation comes before the contingent, pending-id and request-id steps, so a rejected
        // edit never consumes a request id.
        if (!validOrder)
            return;

        // if order is not contingent, do nothing.
        if (OrderHelper.IsContigentOrder(order.getOrderType()) == false &&
                OrderHelper.IsQuote(order.getOrderType()) == false)
            return;

        // or if pending-id is not set, do nothing.
        if (order.getPendingId() <= 0)
            return;

        // if request id is not set yet. Generate new request id.
        if (order.getRequestId() <= 0)
            order.setRequestId(++orderRequestId);

        // it looks like order is not yet filled completely with possible partial fill.
        // so new quantity should be sum of old quantity(which is remaining quantity)
        // and the changed quantity(newQuantity).
        double originalQuantity =
                order.getQuantity() - order.getRemainingQuantity();
        // The sent quantity adds back the part already filled, i.e. quantity minus remaining.
        // Example: order of 10 with 4 remaining has 6 filled; a requested quantity of 5 goes out
        // as 11.
        newQuantity += originalQuantity;
        Message msg = CreateNewOrderMessage(order);
        // Reuses the new-order fields and then changes only the message type.
        msg.messageType = MessageType.EditOrderRequest;

        msg.setItem(MessageTagKey.ActionType, actionType);

        msg.setItem(MessageTagKey.PendingOrderId, order.getPendingId());

        // setting order price from old price(if new value not set).
        if (oldQuantity <= 0)
            oldQuantity = order.getOrderPrice();
        // OrderPrice, OrderQty, Spread, OrderLimitPrice and OrderStopPrice are always overwritten
        // here, even with zero, unlike a new order where zero limit or stop prices are left out.
        msg.setItem(MessageTagKey.OrderPrice, oldQuantity);

        if (isCancel) {
            msg.setItem(MessageTagKey.OrderQty, 0.0);
        } else {
            msg.setItem(MessageTagKey.OrderQty, newQuantity);
        }
        msg.setItem(MessageTagKey.Spread, newLimitPrice);

        msg.setItem(MessageTagKey.OrderLimitPrice, takeProfitPrice);
        msg.setItem(MessageTagKey.OrderStopPrice, stopLossPrice);

        // Every send here lets the connection set its message properties first.
        SetMessageProperties(msg);

        SendMessage(msg);
    }

    /**
     * Take profit and stop loss are checked as orders in the opposite direction to the entry: take
     * profit as a Limit, stop loss as a Stop, both against the entry price. The same validation
     * order and info are reused for both legs. A price of zero or less skips that leg, so with
     * neither set this returns true.
     */
    protected final boolean
    ValidateBracketOrder(Order order, double takeProfitPrice,
                         double stopLossPrice, boolean skipValidation) {
        Order valOrder = new Order(order.getItemCode(),
                order.getSymbol(), order.getAccount());

        // assign the order fields to validation order.
        order.Assign(valOrder);

        OrderValidationInfo info =
                CreateOrderValidationInfo(valOrder, skipValidation);
        info.setValidationPrice(order.getOrderPrice());

        valOrder.setItemTime(order.getSymbol().getTime());
        valOrder.setMode(TradingModeEx.Toggle(order.getMode()));

        // if proper take profit price set.
        if (takeProfitPrice > 0) {
            valOrder.setOrderPrice(takeProfitPrice);
            valOrder.setOrderType(OrderType.Limit);
            info.setOrderTypeInfo(GetOrderTypeInfo(valOrder, false));

            // validate it, return false if not valid order.
            if (ValidateOrder(info) == false)
                return false;
        }

        // if proper stop loss price set.
        if (stopLossPrice > 0) {
            valOrder.setOrderPrice(stopLossPrice);
            valOrder.setOrderType(OrderType.Stop);
            info.setOrderTypeInfo(GetOrderTypeInfo(valOrder, false));

            // validate it, return false if not valid order.
            if (ValidateOrder(info) == false)
                return false;
        }

        return true;
    }

    private boolean
    ValidateEditBracketOrder(OpenOrder bracketEdit,
                             double takeProfitPrice, double stopLossPrice) {
        Order valOrder = null;
        OrderValidationInfo info = null;

        RefObject<Order> order = new RefObject<Order>(valOrder);
        RefObject<OrderValidationInfo> ordInfo =
                new RefObject<OrderValidationInfo>(info);
        CreateEditBracketOrder(bracketEdit, order, ordInfo);
        valOrder = order.argvalue;
        info = ordInfo.argvalue;

        // Type by case: new TP/SL with earlier ones gives EditContingentTpSl; new TP/SL without
        // earlier ones gives NewContingentTpSl; no new prices but earlier ones gives
        // EditContingentTpSl (removal); neither gives None. The type is set once and not
        // recomputed per leg.
        OrderTypeInfo typeInfo = OrderTypeInfo.None;
        boolean hasTPSL = takeProfitPrice > 0 || stopLossPrice > 0;
        boolean hasOldBracketTprices = bracketEdit.getLimitPrice() > 0 ||
                bracketEdit.getStopPrice() > 0;

        if (hasTPSL) {
            // to do an edit. We'd always use edit bracket order
            // if earlier tps/sls added.
            if (hasOldBracketTprices)
                typeInfo = OrderTypeInfo.EditContingentTpSl;
            else
                typeInfo = OrderTypeInfo.NewContingentTpSl;
        } else if (hasOldBracketTprices)
            typeInfo = OrderTypeInfo.EditContingentTpSl;

        info.setOrderTypeInfo(typeInfo);

        valOrder.setItemTime(bracketEdit.getSymbol().getTime());
        valOrder.setMode(TradingModeEx.Toggle(bracketEdit.getMode()));

        if (takeProfitPrice > 0) {
            valOrder.setOrderPrice(takeProfitPrice);
            valOrder.setOrderType(OrderType.Limit);

            // make sure valid.
            if (ValidateOrder(info) == false)
                return false;
        }

        if (stopLossPrice > 0) {
            valOrder.setOrderPrice(stopLossPrice);
            valOrder.setOrderType(OrderType.Stop);
            // make sure valid.
            if (ValidateOrder(info) == false)
                return false;
        }

        return true;
    }

    protected void
    CreateEditBracketOrder(OpenOrder editBracket,
                           RefObject<Order> valOrder,
                           RefObject<OrderValidationInfo> info) {
        valOrder.argvalue =
                new Order(editBracket.getItemCode(), editBracket.getSymbol(),
                        editBracket.getAccount());

        // assign the position fields to validation order.
        editBracket.Assign(valOrder.argvalue);

        info.argvalue = CreateOrderValidationInfo(valOrder.argvalue, false);
    }

    public final void
    EditBracketOrder(BracketOrderEditInfo editInfo) {
        if (editInfo == null || editInfo.getValid() == false)
            return;

        OpenOrder bracketEdit = editInfo.getOrder();
        double takeProfitPrice = 0.0;
        double stopLossPrice = 0.0;

        if (editInfo.getTakeProfitEnabled() == true)
            takeProfitPrice = editInfo.getTakeProfit();

        if (editInfo.getStopLossEnabled() == true)
            stopLossPrice = editInfo.getStopLoss();

        // Validation runs before the market-type and order-id checks, so invalid prices are
        // rejected even for orders that would be skipped anyway.
        if (ValidateEditBracketOrder(bracketEdit, takeProfitPrice,
                stopLossPrice) == false)
            return;

        // don't allow edit for non-market orders.
        if (bracketEdit.getOrderType() != OrderType.Market)
            return;

        if (bracketEdit.getOrderId() <= 0)
            return;

        // if request id is not set yet. Generate new request id.
        if (bracketEdit.getRequestId() <= 0)
            bracketEdit.setRequestId(++orderRequestId);

        Message msg = CreateNewOrderMessage(bracketEdit);
        msg.messageType = MessageType.EditOrderRequest;

        // The bracket is tied to the position through its order id.
        msg.setItem(MessageTagKey.ActionType, "EBO");
        msg.setItem(MessageTagKey.RefPositionIdOfBracket,
                bracketEdit.getOrderId());

        // A disabled leg is sent as zero, not left out.
        if (editInfo.getTakeProfitEnabled())
            msg.setItem(MessageTagKey.OrderLimitPrice,
                    editInfo.getTakeProfit());
        else
            msg.setItem(MessageTagKey.OrderLimitPrice, 0);

        if (editInfo.getStopLossEnabled())
            msg.setItem(MessageTagKey.OrderStopPrice,
                    editInfo.getStopLoss());
        else
            msg.setItem(MessageTagKey.OrderStopPrice, 0);

        SetMessageProperties(msg);

        SendMessage(msg);
    }

    public final PendingOrder
    CloseOrder(OrderCloseInfo orderClose) {
        if (orderClose == null || orderClose.getValid() == false)
            return null;

        return CloseOrder(orderClose.getOrder(),
                orderClose.getQuantity(), orderClose.getDeviation(),
                orderClose.getOrderSource());
    }

    /**
     * Closes a position with a market order in the opposite direction. Returns null when
     * validation fails; otherwise returns the pending order, already registered by request id and
     * added to the account.
     */
    private PendingOrder CloseOrder(OpenOrder order, double quantity,
                                    double deviation, OrderSource source) {
        // trading mode against current position.
        TradingMode mode = order.getMode() == TradingMode.S ?
                TradingMode.B : TradingMode.S;

        Order closeOrder = ((Account) order.getAccount()).
                getTradeManager().GenerateOrder(order.getItemCode(),
                mode, OrderType.Market, quantity, order.getDelivery(),
                order.getOrderId());

        // unset request id.
        closeOrder.setRequestId(0);
        closeOrder.setDeviation(deviation);

        OrderValidationInfo info =
                CreateOrderValidationInfo(closeOrder, false);

        // close position.
        info.setIsClosePosition(true);
        // check against full quantity, since this is a closure order.
        info.setRemainingQuantity(order.getQuantity());
        info.setOrderTypeInfo(
                GetOrderTypeInfo(closeOrder, true));

        // make this partial order is valid.
        if (ValidateOrder(info) == false)
            return null;

        // if request id is not set yet. Generate new request id.
        if (closeOrder.getRequestId() <= 0)
            closeOrder.setRequestId(++orderRequestId);

        closeOrder.setPlacedTime(getConstants().getServerMessageTime());

        closeOrder.setOrderSource(source);
        Message msg = CreateNewOrderMessage(closeOrder);

        // specify the liquidation id.
        msg.setItem(MessageTagKey.LiqOrderNumber, order.getOrderId());

        SetMessageProperties(msg);
        SendMessage(msg);

        orderPlaced = true;

        // The pending order is created only after the message is sent, and takes its fields,
        // including the request id, from the close order.
        PendingOrder pending = CreatePendingOrder(closeOrder.getItemCode(),
                closeOrder.getSymbol(), closeOrder.getAccount());
        closeOrder.Assign(pending);

        // set the order by request id.
        ordersByRequestId.put(pending.getRequestId(), pending);

        pending.getAccount().AddOrder(pending);

        // journalize.
        if (closeOrder.getOrderType() != OrderType.None &&
                closeOrder.getOrderType() == OrderType.Market) {
            // Example journal text: the OrderPlacedFor string, the item code, "@", then the
            // MarketRate string.
            String journal =
                    String.format(LanguageSetting.getAppLocale(), "%1$s %2$s @ %3$s",
                            GetString(LocalizationId.OrderPlacedFor),
                            closeOrder.getItemCode(),
                            GetString(LocalizationId.MarketRate));
            AddJournalEntry(CreateJournalEntry(journal));
        }

        return pending;
    }

    protected void
    CreateOffsetPosition(OpenOrder target, RefObject<Order> valOrder,
                         RefObject<OrderValidationInfo> info) {
        // offsetted order(exact opposite.).
        TradingMode mode = target.getMode() == TradingMode.S ?
                TradingMode.B : TradingMode.S;

        // create offsetted order based on target-position.
        valOrder.argvalue =
                ((Account) target.getAccount()).getTradeManager()
                        .GenerateOrder(target.getItemCode(), mode, OrderType.Market,
                                target.getQuantity(), target.getDelivery(), target.getOrderId());

        // unset request id.
        valOrder.argvalue.setRequestId(0);
        info.argvalue = CreateOrderValidationInfo(valOrder.argvalue, false);

        // close position.
        info.argvalue.setIsClosePosition(true);
        // Offsets are validated as a position closure of the full target quantity.
        info.argvalue.setOrderTypeInfo(OrderTypeInfo.OffsetPosition);
    }

    /**
     * Returns false only for a missing or invalid request. Only enabled offsets with a positive
     * quantity count.
     */
    public final boolean
    OffsetPosition(PositionOffsetInfo offsetInfo) {
        if (offsetInfo == null || offsetInfo.getValid() == false)
            return false;

        OpenOrder target = offsetInfo.getTargetPosition();

        Order offsettedOrder = null;
        OrderValidationInfo info = null;
        RefObject<Order> valOrder = new RefObject<Order>(offsettedOrder);
        RefObject<OrderValidationInfo> ordinfo =
                new RefObject<OrderValidationInfo>(info);
        CreateOffsetPosition(target, valOrder, ordinfo);
        if (ValidateOffsetPosition(ordinfo.argvalue) == false)
            return true;

        double totalQuantity = 0.0;

        // A target without quantity has nothing to offset.
        if (target.getQuantity() <= 0)
            return true;

        ArrayList<OffsetablePosition> listOffset =
                new ArrayList<OffsetablePosition>();

        OffsetablePosition[] offsetablePosition =
                offsetInfo.getOffsetableOrders();

        for (int i = 0; i < offsetablePosition.length; i++)
            if (offsetablePosition[i].getEnabled() == true &&
                    offsetablePosition[i].getOffsetQuantity() > 0)
                listOffset.add(offsetablePosition[i]);

        OffsetablePosition[] listToOffset = listOffset.toArray(
                new OffsetablePosition[listOffset.size()]);

        if (listToOffset.length <= 0)
            return true;

        // sum up the quantity to offset.
        for (OffsetablePosition offset : listToOffset) {
            totalQuantity += offset.getOffsetQuantity();
        }

        // the target position must cover the total offset quantity.
        if (target.getQuantity() < totalQuantity)
            return true;

        AmpClosePositionDetails positionDetails =
                new AmpClosePositionDetails();

        // add one position id with toalQuantity to be
        // match with multiple list of offset positions.
        positionDetails.ClosePositionIdListSideOne.
                AddClosePositioninfo(
                        new AmpClosePositioninfo(target.getOrderId(), totalQuantity));

        // add offset position list.
        for (OffsetablePosition position : listToOffset) {
            positionDetails.ClosePositionIdListSideTwo.
                    AddClosePositioninfo(new AmpClosePositioninfo(
                            position.getPositionId(), position.getOffsetQuantity()));
        }

        Message msg = new Message(MessageType.CloseHedgedPositions);
        msg.setItem(MessageTagKey.Account, target.getAccountId());
        msg.setItem(MessageTagKey.Item, target.getItemCode());
        msg.setItem(MessageTagKey.ClosePositionDetails,
                positionDetails.GetString());

        SetMessageProperties(msg);
        SendMessage(msg);

        return true;
    }

    public String GetString(LocalizationId id) {
        return localizer.GetString(id);
    }

    public void SetMessageProperties(Message msg) {
        connection.SetMessageProperties(msg);
    }

    /**
     * History requests go through the history requestor, not the order connection; null is
     * ignored.
     */
    protected void SendHistoryMessage(Message msg) {
        if (msg == null)
            return;

        historyRequestor.Request(new ZmqRequestMessage(msg));
    }

    protected void SendHistoryMessage(ZmqRequestMessage reqMsg) {
        if (reqMsg == null)
            return;
        historyRequestor.Request(reqMsg);
    }

    protected final void SendMessage(Message msg) {
        connection.SendMessage(msg);
    }

    private void TryLogin() {
        connection.Login(userName, password,
                server, port,
                productName, productVersion);
    }

    public final void PublishEncodedPriceManual(String data) {
        // Manual prices are dropped unless manual price mode is on.
        if (manualPriceMode) {
            connection.EnqueueManualPrice(data);
        }
    }

    protected final void ProcessEncodedPrice(String data) {
        // Null or empty data is ignored.
        if (!DotNetToJavaStringHelper.isNullOrEmpty(data)) {
            // parse encoded data.
            UpdatePrice(PriceEncoder.getDefault().Decode(data, 0.0));
        }
    }

    private void UpdatePrice(IPriceUpdate price) {
        Symbol symbol = null;
        if (price != null) {
            // Only the symbol lookup holds the collection lock; the update and event run outside
            // it.
            synchronized (symbolCollection) {
                symbol = GetSymbol(price.getItemCode());
            }

            if (symbol != null) {
                // The spread step runs before the symbol takes the update and before the event is
                // raised.
                ApplySpread(symbol, price);
                symbol.UpdatePrice(price);
                PriceUpdateEventArgs args = new PriceUpdateEventArgs();
                args.setPriceUpdate(price);
                args.setSymbol(symbol);
                OnPriceUpdated(args);
            }
        }
    }

    protected void
    ApplySpread(Symbol symbol, IPriceUpdate update) {
        if (symbol != null && update != null)
            symbol.ApplySpread(update);
    }

    public final void
    SubscrbeForSymbols(ISymbol[] symbols) {
        // Nothing is subscribed when live prices cannot be shown. Unknown item codes are dropped.
        if (getCanShowLivePrice() == false)
            return;

        if (symbols != null && symbols.length > 0) {
            ArrayList<Symbol> coreSymbols = new ArrayList<Symbol>();
            Symbol activeSymbol = null;
            for (ISymbol symbol : symbols) {
                activeSymbol = GetSymbol(symbol.getItemCode());

                if (activeSymbol != null)
                    coreSymbols.add(activeSymbol);
            }

            Symbol[] activeSymbols =
                    coreSymbols.toArray(new Symbol[coreSymbols.size()]);

            // This loop walks a snapshot array, so adding calculation symbols to coreSymbols
            // inside it is allowed.
            for (Symbol active : activeSymbols) {
                // check if calculation symbol also present.
                Symbol calcSymbol = (Symbol) active.getCalculationSymbol();

                if (calcSymbol != null) {
                    // skip it if the active symbol is already subscribed
                    // or the calculation symbol is already listed.
                    if (active.getIsSubscribed() == true ||
                            coreSymbols.contains(calcSymbol))
                        continue;

                    coreSymbols.add(calcSymbol);
                }
            }

            ISymbol[] symbolToSubscribe =
                    coreSymbols.toArray(new Symbol[coreSymbols.size()]);

            String[] itemCodes =
                    GetSymbolsToSubscribe(symbolToSubscribe);

            // A null result sends no subscription.
            if (itemCodes != null)
                connection.SubscribeSymbols(itemCodes);
        }
    }

    /**
     * Answers MiniTick chart requests from the symbol's local price cache instead of the server.
     * Returns true only when the answer has been delivered to onComplete. Returns false for any
     * other interval, a missing symbol, subscriber or callback, an unknown symbol, or a cache of
     * 500 entries or fewer, and the caller then asks the server.
     */
    private boolean SendChartDataResponse(HistoryDataInfo info) {
        if (info.Interval == Periodicity.MiniTick) {
            if (!DotNetToJavaStringHelper.isNullOrEmpty((info.symbol)) && info.Subscriber != null && info.onComplete != null &&
                    info.Subscriber != null) {
                IChartItemDataSubscriber subs = info.Subscriber;
                Symbol minuteSymbol = GetSymbol((info.symbol));
                if (minuteSymbol != null) {
                    IPriceCache[] symbolCache = minuteSymbol.GetPriceCache();

                    // The cache needs more than 500 entries. For example, 500 entries means a
                    // server request is sent, while 501 entries are answered locally.
                    if (symbolCache != null && symbolCache.length > 500) {
                        HistoryRequestAnswer ans = new HistoryRequestAnswer

                                ();
                        // 1000 is only the initial capacity; every cache entry is copied, and the
                        // list grows past 1000 if needed.
                        ans.Data = new ArrayList<BarData>(1000);

                        for (int index = 0; index < symbolCache.length; index++) {
                            IPriceCache candle = symbolCache[index];


                            BarData bar = new BarData();
                            // Each bar carries the bid as its open and the ask as its close. A
                            // non-numeric bid or ask makes parseDouble throw, so no answer reaches
                            // onComplete.
                            bar.setOpenPrice(Double.parseDouble(candle.getBid()));
                            bar.setClosePrice(Double.parseDouble
                                    (candle.getAsk()));
                            bar.setTradeDate(candle.getTime());
                            ans.Data.add(bar);
                        }

                        if (ans.Data.size() > 0) {
                            // The last bar becomes ans.Last, and its date becomes the subscriber's
                            // last time stamp. Both are set before onComplete runs, so the
                            // callback sees them.
                            subs.setLastTimeStamp((ans.Last = ans.Data.get(ans.Data.size() - 1)).getTradeDate());
                        }
                        info.onComplete.OnAction(ans);
                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * A null request is ignored. A MiniTick request is tried against the local cache first.
     * Otherwise the symbol, the interval derived from periodicity and bar size, the request id and
     * the maximum bar count go to the server.
     */
    public final void SendChartRequest(HistoryDataInfo req) {
        if (req == null) return;

        if (req.Interval == Periodicity.MiniTick) {
            if (this.SendChartDataResponse(req)) {
                return;
            }
        }

        Message msg = new Message(MessageType.ChartDataRequest);
        msg.setItem(MessageTagKey.Item, req.symbol);
        msg.setItem(MessageTagKey.Interval, ChartHistory.GetInterval(ChartHistory.TranslatePeriodicity(req.Interval, req.BarSize)));
        msg.setItem(MessageTagKey.RequestId, req.RequestId);
        msg.setItem(MessageTagKey.MaxItemCount, req.BarCount);
        // Shared message properties are applied before the message is sent.
        SetMessageProperties(msg);
        SendHistoryMessage(msg);
    }


    protected static ApplicationConstantsBase getConstants() {
        return ApplicationConstantsBase.getCurrent();
    }



    /**
     * A null info is ignored. The current product name and version accompany the request.
     */
    public final void CreateDemoAccount(DemoUserCreationInfo info) {
        if (info != null) {
            connection.CreateDemoAccount(info, this.productName, this.productVersion);
        }
    }

    public boolean getTradingEnabled() {
        return this.tradingEnabled;
    }

    public final void EnableTrading() {

        this.tradingEnabled = true;
    }

    public final void DisableTrading() {

        this.tradingEnabled = false;
    }

    /**
     * Nothing is sent unless both passwords are non-empty, and in that case no PasswordChanged
     * event follows. The stored password changes only when the success response arrives.
     */
    public final void ChangePassword(String oldPassword, String newPassword) {
        if (!DotNetToJavaStringHelper.isNullOrEmpty(oldPassword) && !DotNetToJavaStringHelper.isNullOrEmpty(newPassword)) {

            Message helperVar_Message = new Message(MessageType.PasswordChangeRequestMessage);
            helperVar_Message.setItem(MessageTagKey.UserName, getUserName());
            helperVar_Message.setItem(MessageTagKey.OldPassword, oldPassword);
            helperVar_Message.setItem(MessageTagKey.NewPassword, newPassword);
            SetMessageProperties(helperVar_Message);
            SendMessage(helperVar_Message);

        }
    }


    /**
     * The stored password is replaced only when the status is "Success" (any case) and a non-empty
     * new password came back. The event is raised in every case; on failure it carries the
     * unchanged password.
     */
    private void messageCracker_OnChangePasswordResponse(AmpMessageEventArgs e) {
        try {
            Message msg = e.getMessage();
            String status = (msg.MessageDetails.get(MessageTagKey.Message) instanceof String ? (String) msg.MessageDetails.get(MessageTagKey.Message) : (String) null);
            String newPw = (msg.getItem(MessageTagKey.NewPassword) instanceof String ? (String) msg.getItem(MessageTagKey.NewPassword) : (String) null);
            boolean succeeded = false;

            if ("Success".equalsIgnoreCase(status) && !DotNetToJavaStringHelper.isNullOrEmpty(newPw)) {
                setPassword(newPw);
                succeeded = true;
            }

            PasswordChangedEventArgs args = new PasswordChangedEventArgs();
            args.setUserName(this.userName);
            args.setPassword(this.password);
            args.setSucceeded(succeeded);
            OnPasswordChanged(args);
        } catch (RuntimeException ex) {
            WriteLog("messageCracker_OnChangePasswordResponse :", ex, true);
        }
    }

    /**
     * The factory picks a processor from the message; when it returns null, the response is
     * dropped.
     */
    private void messageCracker_OnApprovalRequestResponse(AmpMessageEventArgs m1) {
        try {
            Log.i("Deposit", "Approval Request Response:");
            Message msg = m1.getMessage();
            ApprovalFactory aFactory = new ApprovalFactory(this);
            final ApprovalProcessor approvalProcessor = aFactory.CreateProcessor(msg);
            if (approvalProcessor != null) {
                approvalProcessor.ProcessResponse(msg);
            }
        } catch (RuntimeException ex) {
            WriteLog("messageCracker_OnApprovalRequestResponse :", ex, true);
        }
    }

    private void messageCracker_OnMarketDepthResponse(AmpMessageEventArgs m1) {
        try {
            Log.i("Deposit", "Approval Request Response:");
            Message msg = m1.getMessage();
            if(msg != null){
                String msgString = msg.getItem(MessageTagKey.Message).toString();
                if(msgString != null &&
                        msgString.trim().length() > 0 &&
                        msgString.startsWith("MD_"))
                {
                    // Takes the text after the "MD_" prefix. For example, "MD_12;1.1;1.2" gives t
                    // = "12;1.1;1.2", fields ["12","1.1","1.2"] and code "12". The -1 limit keeps
                    // trailing empty fields, so "MD_12;1.1;" still yields three fields, the last
                    // one empty.
                    String t = msgString.split("MD_")[1];
                    String[] buff = t.split(";",-1);
                   String  code = buff[0];
                    processMarketDepthMessage(new EncodedPriceEventArgs(code,buff,t, EncodedMessageType.MarketDepth));
                }
            }


        } catch (RuntimeException ex) {
            WriteLog("messageCracker_OnMarketDepthResponse :", ex, true);
        }
    }

    private void messageCracker_OnBinaryOptionTraderChoiceResponse(AmpMessageEventArgs m) {
        try {
            ProcessTraderChoiceResponse(m.getMessage());
        } catch (RuntimeException ex) {
            WriteLog("messageCracker_BinaryTraderChoice :", ex, true);
        }
    }

    /**
     * The message text holds the up side and down side values separated by ';'.
     */
    private void ProcessTraderChoiceResponse(Message taderChoiceMessage) {
        String value = (String) taderChoiceMessage.getItem(MessageTagKey.Message);
        String instrumentStr = (String) taderChoiceMessage.getItem(
                MessageTagKey.Instrument);
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(instrumentStr)) {

            // The value must hold at least two ';'-separated fields, the up side first and the
            // down side second. For example, "60;40" sets up 60 and down 40. Exceptions here reach
            // the caller's catch and are logged.
            String[] valSplint = value.split(";",-1);

            // An instrument that resolves to no symbol raises no event.
            Symbol s = GetSymbol(NumberHelper.TryParseIntOrDefault(instrumentStr));
            if (s == null) {
                return;
            }

            BinaryOptionTradersChoice traderChoices = new BinaryOptionTradersChoice(s);
            traderChoices.setUpSide(NumberHelper.TryParseDoubleOrDefault(valSplint[0]));
            traderChoices.setDownSide(NumberHelper.TryParseDoubleOrDefault(valSplint[1]));
            BinaryOptionTradersChoiceEventArgs args = new
                    BinaryOptionTradersChoiceEventArgs(traderChoices);

            OnBinaryOptionTradersChoiceReceived(args);
        }
    }


    /**
     * Exceptions from listeners are printed and swallowed, so they never reach the message
     * handler.
     */
    protected void OnBinaryOptionTradersChoiceReceived(BinaryOptionTradersChoiceEventArgs binaryOptionTradersChoiceEventArgs) {
        try {
            eventManager.triggerEvent(this, binaryOptionTradersChoiceEventArgs, TraderChoiceRecieved);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Listeners run synchronously on the calling thread, before this method returns.
     */
    public void OnApprovalResponse(ApprovalResponseEventArgs approvalResponseEventArgs) {
        eventManager.triggerEventSynchronously(this, approvalResponseEventArgs,
                ApprovalRequestResponse);
    }

    /**
     * Returns true when any current task in the factory carries this id; ids are compared with ==.
     */
    public final boolean IsTaskCompleted(AmpTaskId taskId) {
        AmpServerRequest[] q = AmpTask.getFactory().getCurrentTasks();

        for (AmpServerRequest helperVar_AmpServerRequest : q) {
            AmpServerRequest sr = helperVar_AmpServerRequest;
            if (sr.getTaskId() == taskId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when approvals are already held or a GetAllFinancialApprovals task is current.
     * Otherwise it queues that request and returns false, so the caller should check again later.
     * Calls made while the task is current queue no duplicates.
     */
    public final boolean EnsureAllFinancialApprovalsCreated() {
        if (getFinancialApprovals().size() <= 0) {
            if (!IsTaskCompleted(AmpTaskId.GetAllFinancialApprovals)) {
                RequestFinancialApprovals(AmpRequestType.Default, null);
                return false;
            }
        }

        return true;
    }


    /**
     * Returns null and queues nothing while disconnected. Otherwise it queues one task and returns
     * it, sized by numberOfHistoryRecords.
     */
    protected final AmpServerRequest RequestFinancialApprovals(AmpRequestType requestType, ApprovalRequest targetFundRequest) {
        if (!getConnected()) {
            return null;
        }

        AmpServerRequest helperVar_AmpServerRequest = new AmpServerRequest();

        helperVar_AmpServerRequest.setTaskId(AmpTaskId.GetAllFinancialApprovals);
        helperVar_AmpServerRequest.setNoOfRecords(numberOfHistoryRecords);

        AmpTask.getFactory().QueueTask(helperVar_AmpServerRequest);

        return helperVar_AmpServerRequest;
    }


    private void messageCracker_OnUserReloginRequest(AmpMessageEventArgs e) {
        Message m = e.getMessage();

        if (m != null) {
            try {
                String userId = (m.getItem(MessageTagKey.UserId) instanceof String ? (String) m.getItem(MessageTagKey.UserId) : (String) null);
                String accountId = (m.getItem(MessageTagKey.Account) instanceof String ? (String) m.getItem(MessageTagKey.Account) : (String) null);
                OnReloginRequest(NumberHelper.TryParseIntOrDefault(userId), NumberHelper.TryParseIntOrDefault(accountId));
            } catch (RuntimeException ex) {
                WriteLog(ex, true);
            }
        }
    }

    /**
     * Relogin happens only while connected, and only when the user id is above -1 and equals this
     * user, or the account id is above -1 and belongs to this session.
     */
    private void OnReloginRequest(int userId, int accountId) {
        try {
            if (getConnected() && ((userId > -1 && userId == userInfo.getUserId()) ||
                    (accountId > -1 && IsMyAccount(accountId)))) {
                // The connection settings are captured before the logout event fires and the
                // disconnect runs. The finally block restores them as they were on entry, even if
                // either step throws.
                String Username = getUserName();
                String Password = getPassword();
                String Server = getServer();
                short Port = getPort();
                boolean SavePassword = getSavePassword();
                String UserAgent = getProductName();

                try {
                    LogoutEventArgs args = new LogoutEventArgs();
                    args.setForceRelogin(true);
                    args.setServer(getServer());
                    args.setPort(getPort());
                    OnUserLogoutRelogin(args);
                    DisconnectUser();
                } finally {
                    // Restore the connection settings cleared by the disconnect
                    setUserName(Username);
                    setPassword(Password);
                    setServer(Server);
                    setPort(Port);
                    setSavePassword(SavePassword);
                    setProductName(UserAgent);
                }
            }
        } catch (RuntimeException ex) {
            WriteLog(ex, true);
        }
    }

    /**
     * Builds a fresh list on each call, in the order Market, Limit, Stop. Each type is included
     * only when the account holds rights for it on the symbol; with no rights the list is empty.
     */
    public ArrayList<Object> getAvailableOrderTypes(IAccount account, ISymbol symbol) {
        ArrayList<Object> available = new ArrayList<Object>();

        if (OrderHelper.HasOrderTypeRights(account, symbol, AvailableOrderType.Market)) {

            if (!available.contains(OrderType.Market)) {
                available.add(OrderType.Market);
            }
        } else {
            available.remove(OrderType.Market);
        }

        if (OrderHelper.HasOrderTypeRights(account, symbol, AvailableOrderType.EntryLimit)) {

            if (!available.contains(OrderType.Limit)) {
                available.add(OrderType.Limit);
            }
        } else {
            available.remove(OrderType.Limit);
        }

        if (OrderHelper.HasOrderTypeRights(account, symbol, AvailableOrderType.EntryStop)) {

            if (!available.contains(OrderType.Stop)) {
                available.add(OrderType.Stop);
            }
        } else {
            available.remove(OrderType.Stop);
        }

        return available;
    }


    protected IOrderFactory CreateOrderFactory() {
        return new OrderFactory();
    }

    /**
     * The factory is created lazily on first use through the overridable CreateOrderFactory and
     * then reused.
     */
    protected final IOrderFactory getOrderFactory() {
        if (this.orderFactory == null) {
            this.orderFactory = CreateOrderFactory();
        }

        return this.orderFactory;
    }



    /**
     * Returns null when the account is unknown.
     */
    public final BinaryOptionOrder GetBinaryOptionOrder(int accountId, int id) {
        IAccount a = GetAccount(accountId);

        if (a != null) {
            return a.getBinaryOptionOrders().get(id);
        }

        return null;
    }

    public final BinaryOptionContract GetBoContactByInstrumentId(int instrumentId) {
        return allBinaryOptionContracts.GetBOContractByBOInstrumentId(instrumentId);
    }

    public final BinaryOptionContract[] GetBoContactsByInstrumentId(int userid) {
        return allBinaryOptionContracts.
                GetBOContractsByInstrumentId(userid);
    }

    public final BinaryOptionContract[] getBinaryOptionContracts() {
        return allBinaryOptionContracts.GetBinaryOptionContracts();
    }


    public final BinaryOptionContract[] GetAllActiveValidContracts() {
        return allBinaryOptionContracts.GetAllActiveValidContracts();
    }

    /**
     * Returns a new list, so changes to it leave the stored collection untouched.
     */
    public final ArrayList<BinaryOptionExpiredOrder> GetAllBinaryOptionExpiredOrder() {
        return new ArrayList<BinaryOptionExpiredOrder>(allBinaryOptionExpiredOrders.values());
    }

    protected BinaryOptionOrder CreateBinaryOptionOrder(IAccount account, BinaryOptionContract optionContract) {
        return new BinaryOptionOrder(account, optionContract);
    }

    /**
     * Order responses fall into two cases. A positive order id updates or creates the order,
     * records it if it expired, and raises a status-changed event. Otherwise, an error id is
     * routed back to whoever made the request. Any runtime exception is logged and not rethrown.
     */
    protected void ProcessBinaryOptionOrderResponse(AmpMessageEventArgs e) {
        try {
            Message msg = e.getMessage();
            int orderId = NumberHelper.TryParseIntOrDefault(msg.getItem(MessageTagKey.OrderId));
            int contractId = NumberHelper.TryParseIntOrDefault(msg.getItem(MessageTagKey.BOContractId));
            int orderstatus = NumberHelper.TryParseIntOrDefault(msg.getItem(MessageTagKey.OrderStatus));
            double orderPrice = NumberHelper.TryParseDoubleOrDefault((String) msg.getItem(MessageTagKey.OrderPrice));
            int accountId = NumberHelper.TryParseIntOrDefault(msg.getItem(MessageTagKey.Account));
            double amount = NumberHelper.TryParseDoubleOrDefault((String) msg.getItem(MessageTagKey.Amount));
            int orderSide = NumberHelper.TryParseIntOrDefault(msg.getItem(MessageTagKey.OrderSide));
            String transactionDateTime = (msg.getItem(MessageTagKey.TransactionDateTime) instanceof String ? (String) msg.getItem(MessageTagKey.TransactionDateTime) : (String) null);
            int clientOrderId = NumberHelper.TryParseIntOrDefault(msg.getItem(MessageTagKey.cliOrderId));
            int requestId = NumberHelper.TryParseIntOrDefault(msg.getItem(MessageTagKey.RequestId));
            double payoutAmount = NumberHelper.TryParseDoubleOrDefault((String) msg.getItem(MessageTagKey.PayoutAmount));
            int bOOrderResult = NumberHelper.TryParseIntOrDefault(msg.getItem(MessageTagKey.Result));
            double comissionPaid = NumberHelper.TryParseDoubleOrDefault((String) msg.getItem(MessageTagKey.Commision));
            double otherCharges = NumberHelper.TryParseDoubleOrDefault((String) msg.getItem(MessageTagKey.OtherCharges));
            double expiryPrice = NumberHelper.TryParseDoubleOrDefault((String) msg.getItem(MessageTagKey.ExpiryPrice));
            String errorId = (msg.getItem(MessageTagKey.ErrorId) instanceof String ? (String) msg.getItem(MessageTagKey.ErrorId) : (String) null);


            if (orderId > 0) {
                Date d = AmpDateFormatter.ConvertStringToDateFormat(transactionDateTime);
                BinaryOptionOrder binaryOptionOrder;
                IAccount binaryoptionAccount = GetAccount(accountId);

                BinaryOptionOrderStatus status = BinaryOptionOrderStatus.forValue(orderstatus);
                // Lookup by server order id comes first. An order found there only gets its
                // status, payout, result and charges refreshed; amount, date, side and strike
                // price keep their earlier values.
                binaryOptionOrder = binaryoptionAccount.getBinaryOptionOrders().get(orderId);
                if (binaryOptionOrder != null) {
                    binaryOptionOrder.setStatus(status);
                    binaryOptionOrder.setPayoutAmount(payoutAmount);
                    binaryOptionOrder.setBOOrderResult(BinaryOptionOrderResult.forValue(bOOrderResult));
                    binaryOptionOrder.setCommisionPaid(comissionPaid);
                    binaryOptionOrder.setOtherCharges(otherCharges);
                } else {
                    // An order registered under its client order id is taken out of the pending
                    // map on its first response. Later responses for it are then found through the
                    // account by order id.
                    if (clientOrderId > 0 && binaryOptionOrdersByRequestId.containsKey(clientOrderId)) {
                        if (binaryOptionOrdersByRequestId.get(clientOrderId) instanceof BinaryOptionOrder) {
                            binaryOptionOrder = binaryOptionOrdersByRequestId.get(clientOrderId
                            );
                        } else {
                            binaryOptionOrder = null;
                        }


                        binaryOptionOrdersByRequestId.remove(clientOrderId);
                    } else {
                        // With no pending entry, a new order is built from the contract and added
                        // to the account.
                        BinaryOptionContract contract = this.GetBinaryOptionContract(contractId);
                        if (binaryoptionAccount != null && contract != null) {
                            binaryOptionOrder = CreateBinaryOptionOrder(binaryoptionAccount, contract);
                        } else {
                            binaryOptionOrder = null;
                        }

                    }

                    binaryOptionOrder.setBOOrderId(orderId);
                    binaryOptionOrder.setAmount(amount);
                    binaryOptionOrder.setOrderDate(d);
                    binaryOptionOrder.setOrderSide(BinaryOptionTradingMode.forValue(orderSide));
                    binaryOptionOrder.setPayoutAmount(payoutAmount);
                    binaryOptionOrder.setStatus(BinaryOptionOrderStatus.forValue(orderstatus));
                    binaryOptionOrder.setStrikePrice(orderPrice);
                    binaryOptionOrder.setCommisionPaid(comissionPaid);
                    binaryoptionAccount.AddBinaryOptionOrder(binaryOptionOrder);
                }

                // The expiry price is set on every positive-order-id response, whether the order
                // was found or newly built.
                binaryOptionOrder.setExpiryPrice(expiryPrice);

                // An Expired status adds an expired-order record both to the global collection,
                // keyed by BO order id, and to the account. A repeated Expired response replaces
                // the global entry with the same key.
                if (status == BinaryOptionOrderStatus.Expired) {
                    BinaryOptionExpiredOrder binaryOptionExpiredOrder = CreateBinaryOptionExpiredOrder(binaryOptionOrder);
                    if (binaryOptionExpiredOrder != null) {
                        allBinaryOptionExpiredOrders.put(binaryOptionExpiredOrder.getBOOrderId(), binaryOptionExpiredOrder);
                        binaryoptionAccount.AddBinaryOptionExpiredOrder(binaryOptionExpiredOrder);
                    }
                }

                BinaryOptionOrderStatusChangedEventArgs args = new BinaryOptionOrderStatusChangedEventArgs();
                args.setBinaryOptionOrder(binaryOptionOrder);
                OnBinaryOptionOrderStatusChanged(args);
            } else if (errorId != null) {
                String requestIdstr = (msg.getItem(MessageTagKey.RequestId) instanceof String ? (String) msg.getItem(MessageTagKey.RequestId) : (String) null);
                String errorIdstr = (msg.getItem(MessageTagKey.ErrorId) instanceof String ? (String) msg.getItem(MessageTagKey.ErrorId) : (String) null);
                String usernamestr = (msg.getItem(MessageTagKey.UserName) instanceof String ? (String) msg.getItem(MessageTagKey.UserName) : (String) null);


                int requestIdnum = NumberHelper.TryParseIntOrDefault(requestIdstr);

                // Error routing needs a positive request id, this session's user name and an error
                // id.
                if (requestIdnum > 0 && IsMyUser(usernamestr) && errorIdstr != null) {
                    Object tag = null;
                    // An error id that cannot be parsed falls back to the UnKnownError value.
                    ServerError serverError = ServerError.forValue(NumberHelper.TryParseIntOrDefault(errorIdstr, ServerError.UnKnownError.getValue()));
                    if (serverError != null) {

                        tag = GetRequestObject(requestIdnum);

                        GenericResponseEventArgs args = new GenericResponseEventArgs(msg);
                        // A binary-option order request gets a reject-reason id, and only when the
                        // mapped reason is valid; any other request gets the generic server error
                        // id.
                        if (tag instanceof BinaryOptionOrder) {
                            BinaryOptionOrderRejectReason result = GetServerError(serverError);
                            if (BinaryOptionOrderRejectReasonEx.IsValid(result)) {
                                args.setId(BinaryOptionOrderRejectReasonEx.GetBOOrderRejectReason(result));
                            }
                        } else {

                            args.setId(ServerErrorEx.TryParseOrDefault(serverError));
                        }

                        args.setTag(tag);
                        // requestId and requestIdnum are parsed from the same RequestId tag.
                        args.setRequestId(requestId);
                        OnBinaryOptionOrderResponse(args);
                    } else {
                        ServerError succeededError = ServerError.OperationSucceeded;
                    }

                    binaryOptionOrdersByRequestId.remove(requestId);
                }
            }
        } catch (RuntimeException ex) {
            WriteLog("messageCracker_OnBinaryOptionOrderResponse", ex, true);
        }
    }

	/**
	 * Creates Expired Binary Order from Binary Order
	 *
	 * @param order Binary Order Object
	 * @return Expired Binary Order Object
	 */
	private BinaryOptionExpiredOrder CreateBinaryOptionExpiredOrder(BinaryOptionOrder order) {
		// A null order yields null. Otherwise the order's symbol, contract and the contract's
		// instrument must all be non-null.
		if (order != null) {
			BinaryOptionExpiredOrder expiredOrder = new BinaryOptionExpiredOrder();
			expiredOrder.setBOOrderId(order.getBOOrderId());
			expiredOrder.setAccountId(order.getAccountId());
			expiredOrder.setBOContractId(order.getBOContractId());
			expiredOrder.setStrikePrice(order.getStrikePrice());
			expiredOrder.setOrderSide(order.getOrderSide());
			expiredOrder.setAmount(order.getAmount());
			expiredOrder.setPayoutAmount(order.getPayoutAmount());
			expiredOrder.setStatus(order.getStatus());
			expiredOrder.setOrderDate(order.getOrderDate());
			expiredOrder.setClientSessionId(order.getClientSessionId());
			expiredOrder.setPriceLastUpdateAtClient(order.getPriceLastUpdateAtClient());
			expiredOrder.setRequestedByUserid(order.getRequestedByUserid());
			expiredOrder.setBOOrderResult(order.getBOOrderResult());
			expiredOrder.setCommisionPaid(order.getCommisionPaid());
			expiredOrder.setOtherCharges(order.getOtherCharges());
			expiredOrder.setCode(order.getSymbol().getItemCode());
			expiredOrder.setInterval(order.getBinaryOptionContract().getBinaryOptionInstrument().getInterval());
			expiredOrder.setInstrumentId(order.getSymbol().getId());
			expiredOrder.setBOInstrumentId(order.getBinaryOptionContract().getBOInstrumentId());
			Log.i("CH", "Contract Order Id:" + order.getBOOrderId());
			Log.i("CH", "Contract ID:" + order.getBinaryOptionContract().getBOContractId());
			Log.i("CH", "Contract Status:" + order.getBinaryOptionContract().getStatus());
			Log.i("CH", "Contract Expiry Price:" + order.getBinaryOptionContract().getExpiryPrice());
			// The expiry price is copied from the order. The contract's expiry price is only
			// logged above.
			expiredOrder.setExpiryPrice(order.getExpiryPrice());
			expiredOrder.setPayoutPercentage(order.getBinaryOptionContract().getPayoutPercentage());
			expiredOrder.setDecimalPlaces(order.getSymbol().getDotPosition());
			expiredOrder.setExpiryTime(order.getBinaryOptionContract().getExpiryTime());
			// The account is attached only if GetAccount finds it, so the expired order may carry
			// no account.
			Account account = GetAccount(order.getAccountId());
			if (account != null) {
				expiredOrder.setAccount(account);
			}
			return expiredOrder;
		}
		return null;
	}

	/**
	 * Change Contract Status from the Message
	 *
	 * @param message Message Object inside a Message Event
	 */
	protected void ProcessBinaryOptionContractStatusChange(Message message) {

		try {

			int contractId = NumberHelper.TryParseStringToInt(message.getItem(MessageTagKey.BOContractId).toString());
			String expiryTime = (String) ((message.getItem(MessageTagKey.ExpiryTime) instanceof String) ? message.getItem(MessageTagKey.ExpiryTime) : null);
			int instrumentId = NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.BOInstrumentId));
			int currentStatus = NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.CurrentStatus));
			// Missing or unparsable fields fall back to the NumberHelper defaults, and those
			// defaults are written into the contract.
			double expiryPrice = NumberHelper.TryParseDoubleOrDefault((String) message.getItem(MessageTagKey.ExpiryPrice));
			boolean enabled = NumberHelper.TryParseBooleanOrDefault((String) message.getItem(MessageTagKey.Enabled));
			byte payoutPercent = NumberHelper.TryParseByteOrDefault((String) message.getItem(MessageTagKey.PayoutPercentage));

			// Only positive contract ids are processed. Zero means the tag was absent or did not
			// parse, and the message is ignored.
			if (contractId > 0) {
				Date expiryDate = AmpDateFormatter.ConvertStringToDateFormat(expiryTime);
				BinaryOptionContract contract = GetBinaryOptionContract(contractId);

				// A known contract is updated in place, so existing holders of the reference see
				// the new values. The message's BOInstrumentId is ignored in this branch.
				if (contract != null) {
					contract.setStatus(BinaryOptionContractStatus.forValue(currentStatus));
					contract.setExpiryTime(expiryDate);
					contract.setEnabled(enabled);
					contract.setExpiryPrice(expiryPrice);
					contract.setPayoutPercentage(payoutPercent);
				} else {
					// A new contract is built only when its instrument is already known. A message
					// naming an unknown instrument is dropped without storing anything or raising
					// an event.
					if (contractId > 0 && instrumentId > 0) {
						BinaryOptionInstrument instrument = GetBinaryOptionInstrument(instrumentId);
						if (instrument == null)
							return;
						contract = new BinaryOptionContract(instrument);
						contract.setBOContractId(contractId);
						contract.setEnabled(enabled);
						contract.setExpiryTime(expiryDate);
						contract.setExpiryPrice(expiryPrice);
						contract.setStatus(BinaryOptionContractStatus.forValue(currentStatus));
						contract.setPayoutPercentage(payoutPercent);
					}
				}
				allBinaryOptionContracts.put(contract.getBOContractId(), contract);
				BinaryOptionContractStatusEventArgs args = new BinaryOptionContractStatusEventArgs();
				args.setBinaryOptionContract(contract);
				// The event fires after the contract is stored, so handlers calling
				// GetBinaryOptionContract get the updated entry.
				OnBinaryOptionContractStatusChanged(args);
			}
		} catch (RuntimeException exc) {
			// Any runtime failure while applying the message is logged, and no event is raised for
			// it.
			WriteLog("messageCracker_OnBinaryOptionContractStatusChange", exc, true);
		}
	}

	public BinaryOptionInstrument GetBinaryOptionInstrument(int instrumentId) {
		return allBinaryOptionInstruments.get(instrumentId);
	}

	public BinaryOptionContract GetBinaryOptionContract(int contractId) {
		return allBinaryOptionContracts.get(contractId);
	}

	/**
	 *
	 * @param order
	 * @return Boolean
	 */
	public final boolean ValidateBinaryOptionOrder(BinaryOptionOrder order) {
		if (!getConnected())
			throw new TraderException(LocalizationId.NotConnected);
		if (!getTradingEnabled())
			throw new TraderException(LocalizationId.TradingNotEnabled);
		return BinaryOptionOrderValidator.getDefault().Validate(order);
	}

	/**
	 *
	 * @param order
	 * @return Binary Order Object
	 */
	public final BinaryOptionOrder PlaceBinaryOptionOrder(BinaryOptionOrder order) {
		// Throws TraderException when disconnected or trading is disabled. It returns null only
		// when the validator rejects the order.
		if (ValidateBinaryOptionOrder(order)) {
			// A positive request id set by the caller is kept. Zero or negative gets a fresh id
			// from boOrdRequestIdGenerator.
			if (order.getRequestId() <= 0) {
				order.setRequestId(boOrdRequestIdGenerator.NewId());
			}
			// The order date is always overwritten with the server message time, even for an order
			// that already had one.
			order.setOrderDate(getConstants().getServerMessageTime());
			// The order is registered before the message is sent, so a generic response for this
			// request id can resolve back to this order object.
			binaryOptionOrdersByRequestId.put(order.getRequestId(), order);
			Message message = CreateNewBinaryOptionOrderMessage(order);
			SetMessageProperties(message);
			SendMessage(message);
			return order;
		}
		return null;

	}

	/**
	 * Creates Message of Binary Option Order
	 *
	 * @param order Binary Option Order
	 * @return Message
	 */
	protected final Message CreateNewBinaryOptionOrderMessage(BinaryOptionOrder order) {

		Message message = new Message(MessageType.BinaryOptionOrderRequest);
		message.setItem(MessageTagKey.Account, order.getAccountId());
		// The same request id goes out as both cliOrderId and RequestId. The generic response
		// handler matches on RequestId.
		message.setItem(MessageTagKey.cliOrderId, order.getRequestId());
		message.setItem(MessageTagKey.RequestId, order.getRequestId());
		message.setItem(MessageTagKey.Instrument, order.getSymbol().getId());
		message.setItem(MessageTagKey.BOContractId, order.getBOContractId());
		message.setItem(MessageTagKey.BOInstrumentId, order.getBinaryOptionContract().getBOInstrumentId());
		message.setItem(MessageTagKey.Amount, String.valueOf(order.getAmount()));
		message.setItem(MessageTagKey.OrderSide, order.getOrderSide().getValue());
		// The strike price is formatted with the order's own format string, so the decimals sent
		// follow the instrument's precision.
		message.setItem(MessageTagKey.OrderPrice, StringHelper.FormatNumber(order.getFormatString(),order.getStrikePrice()));
		message.setItem(MessageTagKey.TimeUpdate, AmpDateFormatter.ConvertDateToAmpFormat(order.getPriceLastUpdateAtClient()));
		message.setItem(MessageTagKey.TransactionDateTime, AmpDateFormatter.ConvertDateToAmpFormat(order.getOrderDate()));
		return message;
	}

	/**
	 * Event triggered when Binary Option Contract status is changed
	 *
	 * @param args Binary Option Contract Status Event Argument
	 */
	protected void OnBinaryOptionContractStatusChanged(BinaryOptionContractStatusEventArgs args) {
		try {
			// Handlers run synchronously on the caller's thread. A RuntimeException from a handler
			// is logged, not rethrown, so the message processing that raised the event continues.
			eventManager.triggerEventSynchronously(this, args, BinaryOptionContractStatusChanged);

		} catch (RuntimeException exc) {
			WriteLog("OnBinaryOptionContractStatusChanged", exc, true);
		}
	}

	@SuppressWarnings("unused")
	private void messageCracker_OnBinaryOptionOrderResponse(AmpMessageEventArgs e) {
		ProcessBinaryOptionOrderResponse(e);
	}

	/**
	 * Event triggered when Binary Option Order's status is changed
	 *
	 * @param args Binary Option's Order's Status Event Argument
	 */
	protected final void OnBinaryOptionOrderStatusChanged(BinaryOptionOrderStatusChangedEventArgs args) {
		try {
			eventManager.triggerEventSynchronously(this, args, BinaryOptionOrderStatusChanged);

		} catch (RuntimeException exc) {
			WriteLog("OnBinaryOptionOrderStatusChanged", exc, true);
		}
	}

	@SuppressWarnings("unused")
	private void messageCracker_OnBinaryOptionContractStatusChange(AmpMessageEventArgs e) {
		// Only the message is passed on, whereas the order response listener forwards the whole
		// event args.
		ProcessBinaryOptionContractStatusChange(e.getMessage());
	}

	/**
	 * Process Response to Generic Server Request
	 *
	 * @param e Message Event
	 */
	@SuppressWarnings("unused")
	private void messageCracker_OnGenericresponseListener(AmpMessageEventArgs e) {
		ServerError serverError;
		Message message = e.getMessage();

		String requestIdString = (String) ((message.getItem(MessageTagKey.RequestId) instanceof String) ? message.getItem(MessageTagKey.RequestId) : null);
		String errorIdString = (String) ((message.getItem(MessageTagKey.ErrorId) instanceof String) ? message.getItem(MessageTagKey.ErrorId) : null);
		String userNameString = (String) ((message.getItem(MessageTagKey.UserName) instanceof String) ? message.getItem(MessageTagKey.UserName) : null);
		int requestId = NumberHelper.TryParseIntOrDefault(requestIdString);
		// Responses with no positive request id, or addressed to another user, are ignored
		// entirely.
		if ((requestId > 0) && IsMyUser(userNameString)) {
			if (errorIdString != null) {
				// An ErrorId that does not parse falls back to the UnKnownError value.
				int errorId = NumberHelper.TryParseIntOrDefault(errorIdString, ServerError.UnKnownError.getValue());
				serverError = ServerError.forValue(errorId);
				// When the error id maps to no ServerError, no GenericResponse event is raised.
				if (serverError != null) {
					Object request = GetRequestObject(requestId);
					GenericResponseEventArgs args = new GenericResponseEventArgs(message);

					// Requests that were binary option orders get a reject reason from
					// GetServerError. If that reason is not valid, the args id stays unset. Every
					// other request, including an unresolved null one, goes through ServerErrorEx.
					if (request instanceof BinaryOptionOrder) {
						BinaryOptionOrderRejectReason rejectReason = GetServerError(serverError);
						if (BinaryOptionOrderRejectReasonEx.IsValid(rejectReason))
							args.setId(BinaryOptionOrderRejectReasonEx.GetBOOrderRejectReason(rejectReason));
					} else {
						args.setId(ServerErrorEx.TryParseOrDefault(serverError));
					}
					args.setTag(request);
					args.setRequestId(requestId);
					OnGenericResponse(args);
				} else {
					serverError = ServerError.OperationSucceeded;
				}

				// The pending entry is dropped for every response that carries an ErrorId, whether
				// or not an event was raised. A response without an ErrorId leaves the order in
				// the map. ordersByRequestId is never cleared here.
				binaryOptionOrdersByRequestId.remove(requestId);
			}
		}
	}

	/**
	 * Maps server errors to binary option reject reasons. Any error not listed, including
	 * OperationSucceeded, becomes None.
	 */
	public BinaryOptionOrderRejectReason GetServerError(ServerError error) {
		switch (error) {
			case InvalidRequest:
				return BinaryOptionOrderRejectReason.InvalidRequest;
			case InstrumentOrContractDisabled:
				return BinaryOptionOrderRejectReason.InstrumentOrContractDisabled;
			case ContractNotActive:
				return BinaryOptionOrderRejectReason.ContractNotActive;
			case ContractExpiredOrLocked:
				return BinaryOptionOrderRejectReason.ContractExpiredOrLocked;
			case NotEnoughFreeMargin:
				return BinaryOptionOrderRejectReason.NotEnoughFreeMargin;
			// The names differ here: AccountAccessDenied maps to AccessDeniedForAccount.
			case AccountAccessDenied:
				return BinaryOptionOrderRejectReason.AccessDeniedForAccount;
			case AmountGreaterThanMaxContractAmount:
				return BinaryOptionOrderRejectReason.AmountGreaterThanMaxContractAmount;
			case AmountGreaterThanMaxOrderAmount:
				return BinaryOptionOrderRejectReason.AmountGreaterThanMaxOrderAmount;
			case AmountLessThanMinOrderAmount:
				return BinaryOptionOrderRejectReason.AmountLessThanMinOrderAmount;
			case NoLivePrice:
				return BinaryOptionOrderRejectReason.NoLivePrice;
			default:
				return BinaryOptionOrderRejectReason.None;
		}
	}

	protected void OnGenericResponse(GenericResponseEventArgs eventArgs) {
		try {
			eventManager.triggerEventSynchronously(this, eventArgs, GenericResponse);
		} catch (RuntimeException exception) {
			WriteLog(exception, true);
		}
	}

	protected void OnBinaryOptionOrderResponse(GenericResponseEventArgs eventArgs) {
		try {
			eventManager.triggerEventSynchronously(this, eventArgs, BinaryOptionOrderResponse);
		} catch (RuntimeException exception) {
			WriteLog(exception, true);
		}
	}

	protected void OnBOOrderAdded(AccountBinaryOptionOrderEventArgs args) {
		try {
			eventManager.triggerEventSynchronously(this, args, BoOrderAdded);
		} catch (RuntimeException exception) {
			WriteLog(exception, true);
		}
	}

	protected void OnBOOrderRemoved(AccountBinaryOptionOrderEventArgs args) {
		try {
			eventManager.triggerEventSynchronously(this, args, BOOrderRemoved);
		} catch (RuntimeException exception) {
			WriteLog(exception, true);
		}
	}

	protected void OnBOOrderCollectionChanged(EventArgs args) {
		try {
			eventManager.triggerEventSynchronously(this, args, BOOrderCollectionChanged);
		} catch (RuntimeException exception) {
			WriteLog(exception, true);
		}
	}

	private void account_BoOrderRemoved(Object sender, AddRemoveBinaryOptionOrderEventArgs args) {
		AccountBinaryOptionOrderEventArgs eventArgs = new AccountBinaryOptionOrderEventArgs(args.getBoOrder());
		// If the sender is not an IAccount, the event is raised with a null account.
		eventArgs.setAccount((sender instanceof IAccount) ? (IAccount) sender : null);
		OnBOOrderRemoved(eventArgs);
	}

	private void account_BoOrderAdded(Object sender, AddRemoveBinaryOptionOrderEventArgs args) {
		AccountBinaryOptionOrderEventArgs eventArgs = new AccountBinaryOptionOrderEventArgs(args.getBoOrder());
		eventArgs.setAccount((sender instanceof IAccount) ? (IAccount) sender : null);
		OnBOOrderAdded(eventArgs);
	}

	private void account_BoOrderCollectionChanged(Object sender, EventArgs args) {
		OnBOOrderCollectionChanged(args);
	}

	/**
	 * The regular order map is checked first. If both maps hold the same request id, the Order
	 * wins over the BinaryOptionOrder.
	 */
	protected final Object GetRequestObject(int requestId) {
		Object retOrder = null;

		retOrder = GetRequestOrder(requestId);
		if (retOrder != null) {
			return retOrder;
		}

		retOrder = GetRequestBOOrder(requestId);
		return retOrder;
	}

	/**
	 * Returns null both for an absent key and for a key mapped to null.
	 */
	private Order GetRequestOrder(int requestId) {
		if (ordersByRequestId.containsKey(requestId)) {
			return ordersByRequestId.get(requestId);
		}
		return null;
	}

	private BinaryOptionOrder GetRequestBOOrder(int requestId) {
		if (binaryOptionOrdersByRequestId.containsKey(requestId)) {
			return binaryOptionOrdersByRequestId.get(requestId);
		}
		return null;
	}

	/**
	 * The symbol is used only for the null check. Any non-null symbol gives the same answer, which
	 * depends only on whether advanced info for all instruments is loaded.
	 */
	public final boolean EnsureSymbolAdvancedInfoCreated(ISymbol symbol) {
		boolean ret = true;
		if (symbol == null) {
			ret = false;
		} else {
			ret = EnsureInstrumentsAdvancedInfoCreated();
		}
		return ret;
	}

	/**
	 *
	 * @param symbol
	 * @return boolean
	 */
	public final boolean EnsureSymbolSessionScheduleCreated(ISymbol symbol) {
		if (symbol == null) {
			return false;
		} else {
			return EnsureSessionSchedulesCreatedInternal(symbol.getMarketId());
		}
	}

	/**
	 * While the collection is empty, every call sends another request (if connected) and returns
	 * false. Callers must try again once data arrives.
	 */
	public boolean EnsureInstrumentsAdvancedInfoCreated() {
		boolean ret = true;
		if (instrumentsAdvancedInfo.size() == 0) {
			RequestInstrumentsAdvancedInfo();
			ret = false;
		}
		return ret;
	}

	/**
	 *
	 * @param marketId
	 * @return boolean
	 */
	protected boolean EnsureSessionSchedulesCreatedInternal(int marketId) {
		// Negative market ids are rejected without a request, while 0 is accepted.
		if (marketId < 0) {
			return false;
		}
		boolean ret = true;
		MarketSessionSchedules marketSchedules = getMarketSessionSchedulesInternal();
		AmpSessionSchedules ampSchedule = marketSchedules.get(marketId);
		// A missing or empty schedule triggers a request and returns false. True means schedules
		// are already cached.
		if ((ampSchedule == null) || (ampSchedule.size() <= 0)) {
			SessionScheduleInfo symbolScheduleInfo = new SessionScheduleInfo(marketId);
			RequestMarketSessionSchedules(symbolScheduleInfo);
			ret = false;
		}

		return ret;
	}

	/**
	 * Returns null and sends nothing when disconnected. Otherwise it requests all session
	 * schedules, capped at numberOfHistoryRecords, carrying the market's info as state.
	 */
	protected AmpServerRequest RequestMarketSessionSchedules(SessionScheduleInfo symbolScheduleInfo) {
		if (!getConnected())
			return null;
		Log.i("MyLord", "Requested Market Session");
		AmpServerRequest request = new AmpServerRequest();
		request.setTaskId(AmpTaskId.GetAllSessionSchedules);
		request.setNoOfRecords(numberOfHistoryRecords);
		request.setState(symbolScheduleInfo);
		AmpTask.getFactory().Start(request);
		return request;
	}

	public final AmpServerRequest RequestAccountStatement(AccountStatementRequestInfo statmentRequetsInfo) {
		// Returns null when disconnected or when no request info is given.
		if (!(getConnected() && (statmentRequetsInfo != null)))
			return null;
		AmpServerRequest
				request = new AmpServerRequest();
		request.setTaskId(AmpTaskId.GetAccountStatment);
		request.setState(statmentRequetsInfo);
		AmpTask.getFactory().Start(request);
		return request;
	}

	protected AmpServerRequest RequestInstrumentsAdvancedInfo() {
		if (!getConnected()) {
			return null;
		}
		AmpServerRequest request = new AmpServerRequest();
		request.setTaskId(AmpTaskId.GetAllInstrumentsAdvancedInfo);
		request.setNoOfRecords(numberOfHistoryRecords);
		// The state carries the integer value of the AdvancedInfo data mode, not the enum itself.
		request.setState(InstrumentDataMode.AdvancedInfo.getValue());
		AmpTask.getFactory().Start(request);
		return request;
	}

	protected MarketSessionSchedules getMarketSessionSchedulesInternal() {
		return this.instrumentsMarketSessionSchedules;
	}

	/**
	 * Builds the session schedules of a market for each day of the week, sorted by schedule id
	 *
	 * @param marketId
	 * @return
	 */
	@SuppressWarnings("unused")
	private SessionScheduleInfo[] GetSessionSchedules(int marketId) {
		// Returns one entry for every DayOfWeek value, including days without sessions, or null
		// for a negative or unknown market.
		if (marketId < 0) {
			return null;
		}
		AmpSessionSchedules symbolSessionSchedules = getMarketSessionSchedulesInternal().get(marketId);

		if (symbolSessionSchedules == null)
			return null;

		// The values are copied once and rescanned for each day. With 7 days and 40 schedules,
		// that is 280 checks.
		Object[] valuesArray = symbolSessionSchedules.values().toArray();
		ArrayList<SessionScheduleInfo> list = new ArrayList<SessionScheduleInfo>();
		for (DayOfWeek day : DayOfWeek.values()) {
			SessionScheduleInfo scheduleInfo = new SessionScheduleInfo(marketId);
			scheduleInfo.setDay(day);
			ArrayList<AmpSessionSchedule> ampSessionSchedules = new ArrayList<AmpSessionSchedule>();
			for (Object valObj : valuesArray) {
				AmpSessionSchedule schedule = (AmpSessionSchedule) valObj;
				if (schedule.getDayOfTheWeek() == day) {
					ampSessionSchedules.add(schedule);
				}
			}
			if (ampSessionSchedules != null) {
				Collections.sort(ampSessionSchedules, new Comparator<AmpSessionSchedule>() {
					public int compare(AmpSessionSchedule o1, AmpSessionSchedule o2) {

						// Sessions within a day are ordered by ascending schedule id. For example,
						// ids 12, 3 and 7 become 3, 7, 12.
						return o1.getScheduleId() - o2.getScheduleId();
					}
				});
				scheduleInfo.setSessions(ampSessionSchedules.toArray(new AmpSessionSchedule[ampSessionSchedules.size()]));
			}
			// The schedule string is built from sessionSettings, keyed by session id.
			scheduleInfo.CreateScheduleString(sessionSettings);
			list.add(scheduleInfo);
		}
		return list.toArray(new SessionScheduleInfo[0]);
	}

	protected AmpInstrument GetInstrumentAdvancedInfo(int instrumentId) {
		return instrumentsAdvancedInfo.get(instrumentId);
	}

  /**
   * Builds the advanced info for a symbol. The result is never null, but its settings stay null
   * when no group of any account has settings for the symbol.
   */
  public final SymbolAdvancedInfo GetSymbolAdvancedInfo(ISymbol symbol)
  {
    SymbolSetting settings = null;
    // the first group setting found across all accounts wins
    accountLoop:
    for (IAccount account : this.getAccounts())
    {
      // Accounts without groups are skipped rather than ending the search.
      if (account.getGroups() != null){
        for (AccountGroup group : account.getGroups()){
          if (group.GetGroupSettings(symbol.getId()) != null) {
            settings = group.GetGroupSettings(symbol.getId());
            // The labelled break leaves both loops at once, so the first group found in account
            // order wins.
            break accountLoop;
          }
        }
      }
    }

    //initialize return no-null value
    SymbolAdvancedInfo returnData = new SymbolAdvancedInfo();
    returnData.setSymbol(symbol);
    // Instrument info is looked up by symbol id, and session schedules by the symbol's market id.
    returnData.setInstrument(GetInstrumentAdvancedInfo(symbol.getId()));
    returnData.setSessionSchedules(GetSessionSchedules(symbol.getMarketId()));
    returnData.setSettings(settings);

    return returnData;
  }

  public void addLoginResponse(GenericEventListener value, EventSource eventSource) {
    // The condition from the event source is passed on registration. Removal passes only the
    // listener and the event class.
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeLoginResponse(GenericEventListener value, EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  //onLoginFailed
  public void addLoginFailed(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }



  public void removeLoginFailed(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }
  public void addConnectionStatusChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void RemoveConnectionStatusChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addConnectionResponse(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeConnectionResponse (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addPriceUpdated (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removePriceUpdated(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addSubscribeSymbol(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeSubscribeSymbol(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addSymbolAdded (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeSymbolAdded (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addPositionStatusChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removePositionStatusChanged(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addOrderStatusChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void  removeOrderStatusChanged(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addOrderSettled(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void  removeOrderSettled (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void  addMarketDepthRecieved (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeMarketDepthRecieved (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addTraderChoiceRecieved(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeTraderChoiceRecieved (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }



  public void addBalanceChanged (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeBalanceChanged (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }



  public void addAccountStatusChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeAccountStatusChanged (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  // Background tasks
  public void addBeforeStartTask (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeBeforeStartTask (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addPerformTask (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removePerformTask (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addTaskComplete (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeTaskComplete(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addTaskProgress (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeTaskProgress (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }



  public void addUnrealisedPlUpdated (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);

  }
  public void removeUnrealisedPlUpdated(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }



  public void addAccountSummaryUpdated(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeAccountSummaryUpdated (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }



  public void addUserSummaryUpdated (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeUserSummaryUpdated(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }



  public void addUserLogout(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeUserLogout(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addPasswordChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removePasswordChanged(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addSessionChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeSessionChanged(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addConnectionComplete(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeConnectionComplete(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }



  public void addConnectionAttemptFailed (GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeConnectionAttemptFailed(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }
  public void addNetworkFailure(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeNetworkFailure(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }




  public void addRefreshPosition(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeRefreshPosition (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addApprovalRequestResponse(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);

  }
  public void removeApprovalRequestResponse (GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }
  public void addNotifyOrderCountResponse(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeNotifyOrderCountResponse(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addBinaryOptionContractStatusChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeBinaryOptionContractStatusChanged(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }


  public void addBinaryOptionOrderStatusChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeBinaryOptionOrderStatusChanged(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addBoOrderAdded(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeBoOrderAdded(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addBOOrderRemoved(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeBOOrderRemoved(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addBOOrderCollectionChanged(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeBOOrderCollectionChanged(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addGenericResponse(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeGenericResponse(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }
  public void addBinaryOptionOrderResponse(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }

  public void removeBinaryOptionOrderResponse(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  public void addOnUserReLogin(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removeOnUserReLogin(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }

  //PayGateTransactionResponse
  public void addPayGateTransactionResponse(GenericEventListener value, EventSource eventSource) {
    eventManager.registerEventListener(value, eventSource.EventClass, eventSource.Condition);
  }
  public void removePayGateTransactionResponse(GenericEventListener value,EventSource eventSource) {
    eventManager.unregisterEventListener(value, eventSource.EventClass);
  }



  /**
   * Listeners run on the calling thread. A RuntimeException from any of them is logged and not
   * rethrown, so the caller continues.
   */
  private void OnNotifyOrderCount(NotifyOrderCountEventArgs e) {
    try {
      this.eventManager.triggerEventSynchronously(this, e, NotifyOrderCountResponse);
    } catch (RuntimeException ex) {
      WriteLog(ex, true);
    }
  }





  /**
   * Handles a transaction response. The master is updated in place and TransactionAdded is raised
   * with any server error. Runtime failures are logged and not rethrown.
   */
  private void messageCracker_OnPayGateTransactionResponse(AmpMessageEventArgs e) {
    try {
      Message message = e.getMessage();

      fenroNix.Amp.Errors.ServerError error = fenroNix.Amp.Errors.ServerError.None;
      // RefObject carries the out-parameter. The error must be read back after the call, because
      // the parser assigns a new value rather than changing the one passed in.
      RefObject<fenroNix.Amp.Errors.ServerError> tempRef_error = new RefObject<fenroNix.Amp.Errors.ServerError>(error);
      PayGateTransaction payTrans = ParsePayGateTransactionResponse(message, tempRef_error);
      error = tempRef_error.argvalue;

      // A null result means no master matched or the message was null. In that case no event is
      // raised and the error is dropped.
      if (payTrans != null) {
        PayGateTransactionEventArgs eventArgs = new PayGateTransactionEventArgs();
        eventArgs.setState(PayGateTransactionState.TransactionAdded);
        eventArgs.setData(payTrans);
        eventArgs.setError(error);
        // A missing or unparsable RequestId gives a key built from -1.
        eventArgs.setRequestKey(this.CreateKey(NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.RequestId), -1)));

        this.RaiseEventPayGateTransactionResponse(eventArgs);
      }
    } catch (RuntimeException ex) {
      WriteLog("messageCracker_OnPayGateUpdateResponse :", ex, true);
    }
  }



  /** 
   Parses a pay gate transaction response from the server and applies it
   to the matching master transaction.
   
   @param response the server message
   @param error receives the server error carried by the message
   @return the updated master transaction, or null when none matches
  */
  protected PayGateTransaction ParsePayGateTransactionResponse(Message response, RefObject<fenroNix.Amp.Errors.ServerError> error) {

    // The error is reset to None before any early return, so a null message or an unknown master
    // always reports None to the caller, whatever value was passed in.
    error.argvalue = ServerError.None;

    if (response == null) {
      return null;
    }
    // A non-String error id is treated as null, the same as a missing one.
    String errMsg = (String)((response.getItem(MessageTagKey.ErrorId) instanceof String) ? response.getItem(MessageTagKey.ErrorId) : null);

    AmpPayGateTransaction aMasterTransaction = this.GetAmpPayGateTransaction(response);

    // The master is looked up by the response's RefRequestId, not by its own Id. The Id is only
    // copied onto the master after a match is found.
    PayGateTransaction master = this.payGateTransactions.get(aMasterTransaction.getRefRequestId());

    // An unmatched response is only logged with its mode and raw data. Nothing is added to the
    // cache for it.
    if (master == null) {
      Log.i(TAG, String.format("Not Found Master Request Id %s data mode %s data %s", aMasterTransaction.getRefRequestId(), response.getItem(MessageTagKey.AmpDataMode), response.getItem(MessageTagKey.AmpData)));
      return null;
    }

    master.setTransactionId(aMasterTransaction.getId());
    master.setPayRequestId(aMasterTransaction.getPayRequestId());
    master.setPayTransactionId(aMasterTransaction.getPayTransactionId());
    master.setTransactionDate(aMasterTransaction.getTransactionDate());
    master.setPayApprovedAmount(aMasterTransaction.getPayApprovedAmount());
    master.setAuthCode(aMasterTransaction.getAuthCode());
    master.setResultCode(aMasterTransaction.getResultCode());
    master.setResultDesc(aMasterTransaction.getResultDesc());
    master.setCurrency(aMasterTransaction.getCurrency());
    master.setRiskIndicator(aMasterTransaction.getRiskIndicator());
    master.setPayMethod(aMasterTransaction.getPayMethod());
    master.setPayMethodDetail(aMasterTransaction.getPayMethodDetail());
    // The numeric status from the payload is mapped to PayTransactionStatus.
    master.setTransStatus(EnumHelper.GetEnum(aMasterTransaction.getTransStatus(), PayTransactionStatus.class));

    // The updated master is written back to the cache before the error is decoded. This happens
    // whether or not the message carries an error.
    this.AddOrUpdatePayGateTransaction(master);


    // Only a positive parsed error id is mapped to a ServerError. Zero, a negative number or a
    // missing or non-numeric error text leaves the error at None, while the master is still
    // updated and returned.
    int result = NumberHelper.TryParseIntOrDefault(errMsg);
    if (result > 0) {
      error.argvalue = EnumHelper.GetEnum(result, ServerError.class);
    }
    return master;
  }

  /**
   * Reads the data mode first, because the payload string is decoded according to it.
   */
  private AmpPayGateTransaction GetAmpPayGateTransaction(Message response) {

    // With no AmpDataMode tag, the payload is read as AllData.
    AmpPayGateTransactionDataMode mode = AmpPayGateTransactionDataMode.AllData;
    AmpPayGateTransaction data = new AmpPayGateTransaction();

    if (response.MessageDetails.containsKey(MessageTagKey.AmpDataMode)) {
      mode = EnumHelper.GetEnum((String)response.getItem(MessageTagKey.AmpDataMode), AmpPayGateTransactionDataMode.class);
    }

    // With no AmpData tag, an empty transaction is returned. Its RefRequestId then decides which
    // master, if any, the caller matches.
    if (response.MessageDetails.containsKey(MessageTagKey.AmpData)) {
      data.LoadFromString((response.getItem(MessageTagKey.AmpData).toString()), mode);
    }

    return data;
  }

  /**
   * Handles a status response. MasterUpdated is raised with no error set, and only when a cached
   * master matched.
   */
  private void messageCracker_OnPayGateStatusResponse(AmpMessageEventArgs e) {
    try {
      Message message = e.getMessage();
      PayGateTransaction response = ParsePayGateStatusResponse(message);

      if (response != null) {
        PayGateTransactionEventArgs eventArgs = new PayGateTransactionEventArgs();
        eventArgs.setState(PayGateTransactionState.MasterUpdated);
        eventArgs.setData(response);
        eventArgs.setRequestKey(this.CreateKey(NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.RequestId), -1)));

        this.RaiseEventPayGateTransactionResponse(eventArgs);
      }
    } catch (RuntimeException ex) {
      WriteLog("messageCracker_OnPayGateStatusResponse :", ex, true);
    }
  }

  /**
   * Returns the updated cached master, or null when the message is null or no master has the given
   * id.
   */
  protected PayGateTransaction ParsePayGateStatusResponse(Message response) {
    if (response == null) {
      return null;
    }
    // A missing or unparsable master id becomes -1. GetPayGateTransaction rejects ids of zero or
    // below, so such a message never reaches the cache and ends in the "Not Found" log.
    int masterId = NumberHelper.TryParseIntOrDefault(response.getItem(MessageTagKey.TransMasterId), -1);


    // A non-String time value is treated as null, the same as a missing tag.
    String strInitiatedTime = (String)((response.getItem(MessageTagKey.InitiatedTime) instanceof String) ? response.getItem(MessageTagKey.InitiatedTime) : null);

    String strRedirectedTime = (String)((response.getItem(MessageTagKey.RedirectedTime) instanceof String) ? response.getItem(MessageTagKey.RedirectedTime) : null);

    String strNotifiedTime = (String)((response.getItem(MessageTagKey.NotifiedTime) instanceof String) ? response.getItem(MessageTagKey.NotifiedTime) : null);

    PayProcessStatus processStatus = EnumHelper.GetEnum(NumberHelper.TryParseIntOrDefault(response.getItem(MessageTagKey.StatusUpdate)), PayProcessStatus.class);
    PayAPIStatus statusApi = EnumHelper.GetEnum(NumberHelper.TryParseIntOrDefault(response.getItem(MessageTagKey.ApiStatus)), PayAPIStatus.class);

    // The cast assumes IsClosed holds a String. Any other value throws ClassCastException, which
    // the calling handler catches and logs, so no event is raised.
    boolean isclosed = NumberHelper.TryParseBooleanOrDefault((String)response.getItem(MessageTagKey.IsClosed));

    PayGateTransaction master = this.GetPayGateTransaction(masterId);

    if (master == null) {
      Log.i(TAG, String.format("Not Found Master Request Id %s Status %s", masterId, processStatus));
      return null;
    }

    // Every status field is overwritten on each status message. A missing time or status tag
    // replaces the earlier value with whatever the parsers return for null or unparsable input.
    master.setStatus(processStatus);
    master.setAPIStatus(statusApi);
    master.setIsClosed(isclosed);
    master.setInitiatedTime(AmpDateFormatter.ConvertStringToDateFormat(strInitiatedTime));
    master.setRedirectedTime(AmpDateFormatter.ConvertStringToDateFormat(strRedirectedTime));
    master.setNotifiedTime(AmpDateFormatter.ConvertStringToDateFormat(strNotifiedTime));

    return master;
  }

  protected final PayGateTransaction GetPayGateTransaction(int masterId) {
    // Ids of zero or below are never looked up. This covers the -1 fallback used by the status
    // parser.
    if (masterId <= 0) {
      return null;
    }

    return this.payGateTransactions.get(masterId);
  }

  /**
   * Handles a master response. Only newly created masters produce an event.
   */
  private void messageCracker_OnPayGateMasterResponse(AmpMessageEventArgs e) {
    try {
      Message message = e.getMessage();

      // isNew starts false, so if the parser never sets it, no event is raised.
      RefObject<Boolean> tempRef_isNew = new RefObject<Boolean>(false);
      PayGateTransaction master = ParsePayGateTransMasterResponse(message, tempRef_isNew);
      boolean isNew = tempRef_isNew.argvalue;


      // MasterAdded is raised only when the parser reports a new master. A message that matches a
      // master already held returns it with isNew false and raises nothing here.
      if ((master != null) && isNew) {
        PayGateTransactionEventArgs eventArgs = new PayGateTransactionEventArgs();
        eventArgs.setState(PayGateTransactionState.MasterAdded);
        eventArgs.setData(master);
        eventArgs.setRequestKey(this.CreateKey(NumberHelper.TryParseIntOrDefault(message.getItem(MessageTagKey.RequestId), -1)));

        this.RaiseEventPayGateTransactionResponse(eventArgs);
      }
    } catch (RuntimeException ex) {
      WriteLog("messageCracker_OnPayGateMasterResponse :", ex, true);
    }
  }

    protected PayGateTransaction ParsePayGateTransMasterResponse(Message message,
                                                                 RefObject<Boolean> isNewTransaction) {
        // Set before any return so the flag is false on every path, including a null message, a
        // rejected response and an unstorable transaction.
        isNewTransaction.argvalue = false;
        PayGateTransaction transaction = null;
        if (message == null) {
            return null;
        }
        // Ids that are missing or do not parse become -1. A -1 request id makes
        // AddOrUpdatePayGateTransaction refuse the transaction, and a -1 pay gate id gives a null
        // PayGate.
        int sessionId = NumberHelper.TryParseIntOrDefault(message.getItem
                (MessageTagKey.ReferenceId), -1);
        int requestId = NumberHelper.TryParseIntOrDefault(message.getItem
                (MessageTagKey.TransMasterId), -1);
        int payGateId = NumberHelper.TryParseIntOrDefault(message.getItem
                (MessageTagKey.PayGateId), -1);
        int accountId = NumberHelper.TryParseIntOrDefault(message.getItem
                (MessageTagKey.Account), -1);

        String status = null;
        Object tempVar = message.getItem(MessageTagKey.StatusUpdate);
        status = (String) ((tempVar instanceof String) ? tempVar : null);

        String requestedDateString = null;
        String strRequestedDate = null;
        Object tempVar2 = message.getItem(MessageTagKey.RequestedDate);
        strRequestedDate =
                tempVar2 instanceof String ? (String) (tempVar2) : null;

        if (strRequestedDate != null)
            requestedDateString = strRequestedDate;

        String errorMsg = null;
        Object tempVar4 = message.getItem(MessageTagKey.ErrorId);
        errorMsg = (String) ((tempVar4 instanceof String) ? tempVar4 : null);

        String strAmount = null;
        Object tempVar5 = message.getItem(MessageTagKey.Amount);
        strAmount = (String) ((tempVar5 instanceof String) ? tempVar5 : null);

        String strTransactedBy = null;
        Object tempVar6 = message.getItem(MessageTagKey.ActionBy);
        strTransactedBy = (String) ((tempVar6 instanceof String) ? tempVar6 : null);

        String strTransactionRemarks = null;
        Object tempVar7 = message.getItem(MessageTagKey.Remarks);
        strTransactionRemarks = (String) ((tempVar7 instanceof String) ? tempVar7 : null);

        String strEmail = null;
        Object tempVar8 = message.getItem(MessageTagKey.MailId);
        strEmail = (String) ((tempVar8 instanceof String) ? tempVar8 : null);

        String strPayGateTransKey = null;
        Object tempVar9 = message.getItem(MessageTagKey.TransactionDetails);
        strPayGateTransKey = (String) ((tempVar9 instanceof String) ? tempVar9 : null);


        transaction = new PayGateTransaction();
        transaction.setRequestId(requestId);
        transaction.setClientSessionId(sessionId);
        transaction.setAccountId(accountId);
        transaction.setPayGateId(payGateId);
        transaction.setPayGate(GetPayGateSetting(payGateId));
        transaction.setRemarks(strTransactionRemarks);
        transaction.setEmail(strEmail);
        transaction.setTransactionKey(strPayGateTransKey);
        transaction.setPayRequestAmount(NumberHelper.TryParseDoubleOrDefault(strAmount));
        transaction.setRequestedByUserId(NumberHelper.TryParseIntOrDefault(
                strTransactedBy));
        transaction.setStatus(EnumHelper.GetEnum(status, PayProcessStatus.class));
        transaction.setRequestTime(AmpDateFormatter.ConvertStringToDateFormat(requestedDateString));

        // A positive error id means the server rejected the request. The transaction goes back to
        // the caller but is not stored, and isNewTransaction stays false.
        if (NumberHelper.TryParseIntOrDefault(errorMsg) > 0) {
            return transaction;
        }

        // Returns null when the request id is not positive, in which case the caller gets null
        // instead of the unsaved transaction.
        PayGateTransaction storedTransaction = AddOrUpdatePayGateTransaction(transaction);
        if (storedTransaction == null) {
            return null;
        }

        // AddOrUpdatePayGateTransaction stores and returns the same instance it is given, so any
        // transaction that reaches this point was stored and is reported as new.
        if (storedTransaction == transaction) {
            isNewTransaction.argvalue = true;
        }

        return storedTransaction;
    }

    protected final void RaiseEventPayGateTransactionResponse(PayGateTransactionEventArgs args) {
        if (CommunicatorAdapter.PayGateTransactionResponse != null) {
            PayGateTransactionResponse(args);
        }
    }

    private void PayGateTransactionResponse(PayGateTransactionEventArgs e) {
        // Handler exceptions are caught and printed so raising the event never throws into the
        // caller.
        try {
            eventManager.triggerEvent(this,
                    e, PayGateTransactionResponse);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    protected final PayGateTransaction AddOrUpdatePayGateTransaction(
            PayGateTransaction tran) {

        // Only transactions with a positive request id are kept, because that id is the key they
        // are stored under.
        if (tran == null || tran.getRequestId() <= 0) {
            return null;
        }
        payGateTransactions.put(tran.getRequestId(), tran);
        return tran;
    }


    protected final PayGateSetting GetPayGateSetting(int payGateId) {
        // Non-positive ids, including the -1 used for an unparseable id, skip the lookup and
        // return null.
        if (payGateId <= 0) {
            return null;
        }
        return payGateSettings.get(payGateId);
    }

    private AmpFinancialApproval CreateAmpFinancialApproval(NewDeposit request) {
        AmpFinancialApproval approval = new AmpFinancialApproval();
        // Deposits credit the beneficiary account, are never collateral and carry the bank details
        // of both the source and the destination account.
        approval.setFinancialTransactionTypeId((byte) FinancialTransactionType.DEP.getValue());
        approval.setBeneficiaryAccount(request.getAccount().getAccountId());
        approval.setRequestedAmount(request.getAmount());
        approval.setIsCollateral(false);

        approval.setTransferMode(request.getMode().getValue());

        approval.setDateOfTransaction(request.getDepositDate());

        approval.setBankName(request.getBankName());
        approval.setBranch(request.getBankBranch());

        approval.setSourceBankAccount(request.getSourceAccount());

        approval.setDestinationBankAccount(request.getDepositedAccount());

        return approval;
    }

    private AmpFinancialApproval CreateAmpFinancialApproval(NewWithdrawal request) {
        AmpFinancialApproval approval =
                new AmpFinancialApproval();
        // Withdrawals debit the benefactor account and carry only the amount, with no bank
        // details.
        approval.setFinancialTransactionTypeId((byte)
                FinancialTransactionType.WID.getValue());
        approval.setBenefactorAccount(request.getAccount().getAccountId());
        approval.setRequestedAmount(request.getAmount());
        return approval;
    }

    public void SendDepositRequest(NewDeposit request) {
        DepositValidationInfo validationData = new DepositValidationInfo(request);
        validationData.setSystemCurrency(getSystemCurrency());

        boolean isValid = Validate(CreateDepositValidator(), validationData);
        if (isValid == false) {
            return;
        }

        // The id is taken only after validation passes, so a rejected request does not use up a
        // number. Post-increment hands out 0 first, then 1, 2 and so on, shared with withdrawals.
        int requestId = 0;
        requestId = orderRequestId++;


        Message message = null;
        // Online payments go to the pay gate, while every other transfer mode becomes a financial
        // approval request. The tags set below are common to both message types.
        if (request.getMode() == FinancialTransferMode.OnlinePayment) {
            message = CreateDepositPayGateRequest(request);
        } else {
            message = CreateDepositApprovalRequest(request);
        }

        message.setItem(MessageTagKey.Remarks, request.getRemarks());
        message.setItem(MessageTagKey.RequestId, requestId);
        message.setItem(MessageTagKey.ActionBy, getUserId());

        // The key pairs the local request id with the connection's reference id.
        request.setRequestKey(CreateKey(requestId));

        SetMessageProperties(message);

        Log.i("Deposit Message", "" + Message.BuildStringMessage(message).toString());

        SendMessage(message);
    }

    private Message CreateDepositApprovalRequest(NewDeposit request) {
        FinancialApprovalDataMode dataMode = FinancialApprovalDataMode.AllData;
        Message message = new Message(MessageType.ApprovalRequest);
        message.setItem(MessageTagKey.ApprovalType,
                ApprovalType.FinancialApproval.getValue());
        message.setItem(MessageTagKey.ActionType, MessageTagValue.Deposit.getValue());
        message.setItem(MessageTagKey.ApprovalDetails, CreateAmpFinancialApproval(request).
                GetString(dataMode));
        // The format tag records the mode that ApprovalDetails was serialised with, so both must
        // use the same dataMode.
        message.setItem(MessageTagKey.ApprovalDetailsDataFormat, dataMode.getValue());
        return message;
    }

    private Message CreateDepositPayGateRequest(NewDeposit request) {

        Message message = new Message(MessageType.PayGateMasterRequest);
        // For an online payment the request must carry a pay gate. Amount holds the requested
        // amount and the Deposit tag holds the estimated amount.
        message.setItem(MessageTagKey.PayGateId,
                request.getPayGate().getPayGateId());
        message.setItem(MessageTagKey.MailId, request.getEmail());
        message.setItem(MessageTagKey.Account, request.getAccount().getAccountId());
        message.setItem(MessageTagKey.Amount, request.getAmount());
        message.setItem(MessageTagKey.Deposit, request.getEstimatedAmount());

        return message;


    }

    public void SendWithdrawalRequest(NewWithdrawal request) {

        WithdrawalValidationInfo validationData = new WithdrawalValidationInfo(
                request);
        // The validator is given the current withdrawal approvals so it can take requests already
        // in progress into account.
        validationData.setApprovals(financialApprovals.GetWithdrawalApprovals());

        boolean isValid = Validate(CreateWithdrawalValidator(), validationData);
        if (isValid == false) {
            return;
        }

        FinancialApprovalDataMode dataMode = FinancialApprovalDataMode.AllData;

        int requestId = 0;
        requestId = orderRequestId++;

        Message message = new Message(MessageType.ApprovalRequest);
        message.setItem(MessageTagKey.ApprovalType,
                ApprovalType.FinancialApproval.getValue());
        message.setItem(MessageTagKey.ActionType, MessageTagValue.Withdrawal.getValue());
        message.setItem(MessageTagKey.Remarks,
                request.getRemarks());
        message.setItem(MessageTagKey.RequestId, requestId);
        message.setItem(MessageTagKey.ActionBy, getUserId());

        message.setItem(MessageTagKey.ApprovalDetails,
                CreateAmpFinancialApproval(request).
                        GetString(dataMode));
        message.setItem(MessageTagKey.ApprovalDetailsDataFormat, dataMode.getValue());

        // Withdrawals keep the bare request id as their key, unlike deposits, which use a DualKey.
        request.setRequestKey(requestId);

        SetMessageProperties(message);

        Log.i("Withdrawal Message", "" + Message.BuildStringMessage(message).toString());

        SendMessage(message);
    }

    protected Validator CreateDepositValidator() {
        return new DepositValidator();
    }

    protected Validator CreateWithdrawalValidator() {
        return new WithdrawalValidator();
    }

    protected boolean Validate(Validator validator, Object data) {
        // A null validator or null data counts as invalid, so a subclass whose factory returns
        // null stops the request from being sent.
        if (validator == null || data == null) {
            return false;
        }
        return validator.Validate(data);
    }

    void messageCracker_OnApprovalResponse(Message message, Object param) {
        OnProcessApprovalMessage(message);
    }

    protected void OnProcessApprovalMessage(Message message) {
        // Messages that the factory has no processor for are dropped without error.
        ApprovalProcessor processor = approvalFactory().CreateProcessor
                (message);
        if (processor == null)
            return;

        processor.ProcessResponse(message);
    }

    public final ApprovalRequests getApprovalRequests() {
        return approvalRequests;
    }

    public final FinancialApprovals getFinancialApprovals() {
        return financialApprovals;
    }

    /**
     * The factory is created on first use, which lets subclasses replace it by overriding
     * CreateApprovalFactory.
     */
    protected ApprovalFactory approvalFactory() {
        if (approvalFactory == null) {
            approvalFactory = CreateApprovalFactory();
        }
        return approvalFactory;
    }

    protected ApprovalFactory CreateApprovalFactory() {
        return new ApprovalFactory(this);
    }

    public final DualKey CreateKey(int requestId) {
        return new DualKey(requestId, connection.getReferenceId());
    }

    public final DualKey CreateKey(int requestId, String referenceId) {
        return new DualKey(requestId, referenceId);
    }

    public final TripleKey CreateKey(int requestId, String referenceId,
                                     String extraId) {
        return new TripleKey(requestId, referenceId, extraId);
    }

    /**
     * Totals the amounts still held by open withdrawal approvals for one account. If approval A
     * asked for 500 and had 300 approved, and approval B asked for 200 with nothing approved yet,
     * the result is 300 + 200 = 500.
     */
    public double ExistingWithdrawalAmount(IAccount benefactorAccount) {
        double existingRequestedAmount = 0;
        // Go through all the active approvals of the given benefactor account that are still open

        FinancialApproval[] financialApprovals = getFinancialApprovals().GetActiveApprovals();

        for (int i = 0; i < financialApprovals.length; i++) {

            // Approvals with no positive benefactor account are skipped, and so are requests that
            // are no longer open. benefactorAccount must not be null.
            if (financialApprovals[i].getBenefactorAccount() != null && financialApprovals[i].getBenefactorAccount() > 0 &&
                    (financialApprovals[i].getBenefactorAccount() ==
                            benefactorAccount.getAccountId()
                            &&
                            financialApprovals[i].getRequest().getIsOpen())) {
                // Prefer the approved amount over the requested one
                if (financialApprovals[i].getApprovedAmount() > 0) {
                    existingRequestedAmount += financialApprovals[i].getApprovedAmount();
                } else {
                    existingRequestedAmount += financialApprovals[i].getRequestedAmount();
                }


            }
        }

        return existingRequestedAmount;
    }

    public AmpServerRequest RequestBankAccountBankName(IAccount account) {
        // Returns null without starting a task when there is no account or no connection. The
        // account is passed as the task state.
        if (account == null || getConnected() == false) {
            return null;
        }
        AmpServerRequest request = new AmpServerRequest();
        request.setTaskId(AmpTaskId.GetBankAccountBankName);
        request.setNoOfRecords(numberOfHistoryRecords);
        request.setState(account);

        AmpTask.getFactory().Start(request);
        return request;
    }

    /**
     * The symbol collection is checked first and the currency list second. An id found in neither
     * gives an empty string.
     */
    public String GetCurrecyName(int currId) {

        String currShortName = "";
        Symbol symbol = symbolCollection.GetSymbolById(currId);
        if (symbol != null) {
            currShortName = symbol.getItemCode();
        } else {
            if (currecnyList.containsKey(currId)) {
                currShortName = currecnyList.get(currId).getCode();
            }
        }

        return currShortName;
    }

    public double GetQuantityWithUnitValue(ISymbol symbol)
    {
        UnitConversion convertUnit = new UnitConversion();
        UnitConversion.Mass amtMass = UnitConversion.Mass.Unkown,
                priceMass = UnitConversion.Mass.Unkown;


        // Maps the symbol's amount unit to a mass unit, and the price unit in the same way below.
        if (UnitsExp.forValue(symbol.getUnitId()) == UnitsExp.Gram)
        {
            amtMass = UnitConversion.Mass.Grams;
        }
        else if (UnitsExp.forValue(symbol.getUnitId()) == UnitsExp.Kilogram)
        {
            amtMass = UnitConversion.Mass.KiloGrams;
        }

        if (UnitsExp.forValue(symbol.getPriceUnitId()) == UnitsExp.Gram)
        {
            priceMass = UnitConversion.Mass.Grams;
        }
        else if (UnitsExp.forValue(symbol.getPriceUnitId()) == UnitsExp.Kilogram)
        {
            priceMass = UnitConversion.Mass.KiloGrams;
        }

        double qty;
        // Quantity is price unit value × contract size, or just the contract size when no price
        // unit value is set. A price unit value of 10 and a contract size of 5 give 50.
        if (symbol.getPriceUnitValue() > 0)
        {
            qty = symbol.getPriceUnitValue() * symbol.getContractSize();
        }
        else
        {
            qty = symbol.getContractSize();
        }
        // Conversion happens only when both units are known and differ. Any unit other than gram
        // or kilogram stays Unkown and leaves the quantity as it is.
        if (priceMass != amtMass
                && amtMass != UnitConversion.Mass.Unkown
                && priceMass != UnitConversion.Mass.Unkown)
        {
            qty = convertUnit.ConvertUnit(priceMass, amtMass, qty);
        }

        return  qty;
    }

    /**
     * Returns true only once the icon task has completed. Until then each call queues another
     * request, when connected, and returns false, so callers are expected to call again later.
     */
    public final boolean EnsureIconResourcesCreated() {
            if (IsTaskCompleted(AmpTaskId.GetAllIconResources)) {
                return true;
            }
            RequestIconResources(AmpRequestType.Default);
            return false;
    }

    protected final AmpServerRequest RequestIconResources(AmpRequestType requestType) {
        if (getConnected() == false) {
            return null;
        }

        FileResource resourceInfo = new FileResource();
        resourceInfo.setSearchKey("IIC");
        resourceInfo.setProductId(userInfo.getProductId());

        AmpServerRequest request = new AmpServerRequest();
        request.setTaskId(AmpTaskId.GetAllIconResources);
        request.setNoOfRecords(numberOfHistoryRecords);
        request.setState(resourceInfo);

        AmpTask.getFactory().QueueTask(request);
        return request;
    }


    public final AmpServerRequest IconResourceDownload(String iconSrc) {
        FileResource res = null;
        res = GetFileResourceByName(fileResourceMap, iconSrc);
        return FileResourceDownloadInternal(res, AmpTaskId.IconResourceDownload);
    }

    protected final FileResource GetFileResourceByName(HashMap<String,
            FileResource> resources,
                                                       String searchText) {
        // A null map or an empty name gives null, and so does a name with no exact key match.
        // FileResourceDownloadInternal then returns null too.
        if (resources == null || DotNetToJavaStringHelper.isNullOrEmpty(searchText) == true) {
            return null;
        }
        FileResource info = resources.get(searchText);

        if (info == null) {
            return null;
        }


        return info;
    }

    /**
     * Download a specific file resource
     */

    protected AmpServerRequest FileResourceDownloadInternal(FileResource fileResource,
                                                            AmpTaskId taskId) {
        // Nothing is queued while disconnected or when no resource was found, and the caller gets
        // null.
        if (getConnected() == false || fileResource == null) {
            return null;
        }

        AmpServerRequest request = new AmpServerRequest();
        request.setTaskId(taskId);
        request.setNoOfRecords(numberOfHistoryRecords);
        request.setState(fileResource);

        AmpTask.getFactory().QueueTask(request);
        return request;
    }


    public final AmpServerRequest RequestCancelledOrders(SearchInfo searchInfo){
        return RequestCancelledOrders(AmpRequestType.Search, searchInfo);

    }

    protected final AmpServerRequest RequestCancelledOrders(AmpRequestType requestType, SearchInfo searchInfo) {
        // A search request needs search criteria, while other request types may pass a null state.
        if (getConnected() == false || (requestType == AmpRequestType.Search && searchInfo == null)) {
            return null;
        }
        AmpServerRequest request = new AmpServerRequest();
        request.setTaskId(AmpTaskId.GetAllCancelledOrders);
        request.setNoOfRecords(this.numberOfHistoryRecords);
        request.setRequestType(requestType);
        request.setState(searchInfo);
        AmpTask.getFactory().Start(request);
        return request;
    }

    public final AccountCurrency getSystemCurrency() {
        return systemCurrency;
    }

    public final void setSystemCurrency(AccountCurrency value) {
        systemCurrency = value;
    }

    protected boolean getSubscribeLiveMarketData() {
        return false;
    }

    private void connection_BeforeLoginAttempt(Object sender,
                                               CancelEventArgs args) {

    }

    private void ClearPendingRequest() {
        AmpTask.getFactory().ClearPending();
    }

    private void ConnectExternalPriceSource() {

    }

    private void ProcessPriceMessage(Message message) {

    }

    private void connection_ConnectionFailed(Object sender, MessageEventArgs args) {

    }

    private void connection_ConnectionQualityChanged(Object sender, ConnectionQualityEventArgs args) {

    }

    private void messageCracker_OnTimeAndSaleResponse(Message message, Object param) {

    }

    private void messageCracker_OnUnknownMessage(Message message, Object param) {

    }

    protected final void AddJournalEntry(JournalEntry entry) {

    }

    protected final void LogOrderStatusToJournal(Order order) {

    }

    protected void OnConnectionQualityChanged(ConnectionQualityChangedEventArgs args) {

    }

    protected void OnOrderCollectionStatusChanged(OrderCollectionStatusEventArgs args) {

    }

    protected void SetAccessRole() {

    }

    protected void SubscribeChatClientEvents() {

    }

    protected final void WriteLog(String message,
                                  boolean withTimeStamp) {


    }

    protected final void WriteLog(String message) {

    }

    protected final void WriteLog(RuntimeException ex,
                                  boolean showStackTrace) {

    }

    protected final void WriteLog(String message, RuntimeException ex,
                                  boolean showStackTrace) {

    }

    /*
     * All translations from international symbols to Amp should be standard and use UTF-8
     */
    protected final String getStandardEncoding() {
        return "UTF-8";
    }
}
