package fenroNix.Adapters.Communicator;
import android.util.Log;

import fenroNix.Adapters.Approval.ApprovalFactory;
import fenroNix.Adapters.Tasks.AmpTask;
import fenroNix.Adapters.Tasks.AmpTaskCancelEventArgs;
import fenroNix.Adapters.Tasks.AmpTaskEventArgs;
import fenroNix.Adapters.Tasks.AmpTaskFactory;
import fenroNix.Adapters.Tasks.AmpTaskProgressEventArgs;
import fenroNix.Amp.AmpMessageEventArgs;
import fenroNix.Amp.Login.AmpLoginResponse;
import fenroNix.Amp.MessageCracker;
import fenroNix.Amp.TimeSpan;
import fenroNix.Amp.Trade.AmpEquityHitPriceInfos;
import fenroNix.Amp.Trade.AmpFinancialTransactions;
import fenroNix.Amp.Trade.AmpUserAccountMaps;
import fenroNix.Amp.Trade.TradeAccountType;
import fenroNix.Eventing.EventSource;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Net.Chat.ChatClient;
import fenroNix.Net.Client.CommunicatorConnection;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Net.Client.ZmqRequestor;
import fenroNix.Net.Client.ZmqRequestorInfo;
import fenroNix.Trading.Connection.ConnectionAttemptEventArgs;
import fenroNix.Trading.Connection.ConnectionStatus;
import fenroNix.Trading.Connection.NetworkFailureEventArgs;
import fenroNix.Trading.Data.IPriceUpdate;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.MarketDepthCollection;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Data.SymbolType;
import fenroNix.Trading.Journal.JournalEntry;
import fenroNix.Trading.Logging.ILog;
import fenroNix.Trading.PayGateSettings;
import fenroNix.Trading.Threading.SafeThread;
import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.AccountGroup;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.ProductInfo;
import fenroNix.Trading.Trade.SessionSetting;
import fenroNix.Trading.Trade.SettledOrder;
import fenroNix.Trading.Trade.SymbolCollection;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Trading.Trade.UserInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CommunicatorAdapter implements IDisposable {
    /**
     * These event sources are static and shared by every adapter instance. The args class given
     * here is the type that listeners cast the event to.
     */
    public static final EventSource BeforeStartTask = new EventSource("BeforeStartTask", AmpTaskCancelEventArgs.class);
    public static final EventSource PerformTask = new EventSource("PerformTask", AmpTaskEventArgs.class);
    public static final EventSource TaskComplete = new EventSource("TaskComplete", AmpTaskEventArgs.class);
    public static final EventSource TaskProgress = new EventSource("TaskProgress", AmpTaskProgressEventArgs.class);
    /**
     * Boolean rather than boolean so that null can mark the chat flag as not computed yet.
     */
    private Boolean chatEnabled;
    private short dealingPort;
    private short hdServerPort;
    private boolean isInitializing;
    private boolean manualPriceMode;
    private String password;
    private short port;
    private short priceSubscriberPort;
    private boolean savePassword;
    private String server;
    private String userName;
    private HashMap<Integer, AccountGroup> accountGroups = new HashMap<Integer, AccountGroup>();
    private SymbolCollection symbolCollection = new SymbolCollection();
    private SymbolCollection disbaledSymbols = new SymbolCollection();
    private HashMap<Integer, SymbolType> symbolTypesById = new HashMap<Integer, SymbolType>();
    private HashMap<String, MarketDepthCollection> marketDepthCollection = new HashMap<String, MarketDepthCollection>();
    private HashMap<Integer, ProductInfo> products = new HashMap<Integer, ProductInfo>();
    private HashMap<Integer, SessionSetting> sessionSettings = new HashMap<Integer, SessionSetting>();
    private PayGateSettings payGateSettings = new PayGateSettings();
    protected ZmqRequestor historyRequestor = new ZmqRequestor(new ZmqRequestorInfo());
    protected SafeThread plCalculatorThread = null;
    private UserInfo userInfo = new UserInfo();
    private boolean IsGetAllBinaryContactsTaskCompleted = false;
    private String productVersion = "1.0.0.0";
    private String productName = "Chat";
    private int maxPriceCacheCount = 1000;
    private AmpFinancialTransactions ampFinancialTransactions = new AmpFinancialTransactions();
    private AmpEquityHitPriceInfos equityHitPriceInfos = new AmpEquityHitPriceInfos();
    private AmpUserAccountMaps userMapWithMyAccounts = new AmpUserAccountMaps();
    /**
     * The cast throws ClassCastException if the source delivers another event type; the same holds
     * for every listener below.
     */
    private GenericEventListener PerformTaskListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpTaskEventArgs ea = (AmpTaskEventArgs) e;
            Log.e("Checking","Inside PerformTaskListener ");
            Factory_PerformTask(sender,ea);
        }
    };
    private GenericEventListener TaskCompleteListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event e) {
            AmpTaskEventArgs ea = (AmpTaskEventArgs) e;
            Log.e("Checking","Inside TaskCompleteListener ");
            Factory_TaskComplete(sender,ea);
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
    private ApprovalFactory approvalFactory = null;
    /**
     * Field initializers run in textual order before the constructor body, so connection must be
     * assigned here before chatClient and messageCracker read it. CreateConnection and
     * CreateChatClient are called during construction, before a subclass's own fields are set, so
     * overrides must not rely on those fields.
     */
    protected CommunicatorConnection connection = CreateConnection();
    protected ChatClient chatClient = CreateChatClient(connection);
    protected MessageCracker messageCracker = connection.getMessageCracker();
    protected ILog logger;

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
     * Adapter and message cracker events are unsubscribed before the connection is disposed.
     * Afterwards historyRequestor and connection are null, so getConnected, getAmpLoginResponse
     * and getLastNetworkIntervalElapsed must not be called on a disposed adapter.
     */
    protected void Dispose(boolean disposing) {
        UnSubscribeAdapterEvents();
        UnSubscribeMessageCrackerEvents();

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
}
