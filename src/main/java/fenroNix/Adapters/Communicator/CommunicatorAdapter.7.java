package fenroNix.Adapters.Communicator;
import android.util.Log;
import fenroNix.Adapters.Tasks.AmpTaskCancelEventArgs;
import fenroNix.Adapters.Tasks.AmpTaskEventArgs;
import fenroNix.Amp.AmpMessageEventArgs;
import fenroNix.Amp.Message;
import fenroNix.Amp.Trade.AmpInstruments;
import fenroNix.Eventing.EventArgs;
import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Net.Client.CommunicatorConnection;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Net.Client.MessageEventArgs;
import fenroNix.Net.Client.ZmqRequestor;
import fenroNix.Net.Client.ZmqRequestorInfo;
import fenroNix.Trading.BinaryOptions.BinaryOptionContractCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiredOrdersCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrumentCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrdersCollection;
import fenroNix.Trading.Connection.ConnectionAttemptEventArgs;
import fenroNix.Trading.Connection.ConnectionStatusEventArgs;
import fenroNix.Trading.Connection.NetworkFailureEventArgs;
import fenroNix.Trading.Data.MarketDepthCollection;
import fenroNix.Trading.Data.MarketDepthEventArgs;
import fenroNix.Trading.Data.PriceUpdateEventArgs;
import fenroNix.Trading.Data.SubscribeSymbolEventArgs;
import fenroNix.Trading.Data.SymbolType;
import fenroNix.Trading.Extensions.OrderStatusEx;
import fenroNix.Trading.Localization.LocalizationId;
import fenroNix.Trading.PayGateSettings;
import fenroNix.Trading.Settings.PasswordChangedEventArgs;
import fenroNix.Trading.Threading.SafeThread;
import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.AccountCurrency;
import fenroNix.Trading.Trade.AccountEventArgs;
import fenroNix.Trading.Trade.AccountGroup;
import fenroNix.Trading.Trade.AccountOrderEventArgs;
import fenroNix.Trading.Trade.AccountStatusEventArgs;
import fenroNix.Trading.Trade.BalanceEventArgs;
import fenroNix.Trading.Trade.CurrecyList;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderCollectionType;
import fenroNix.Trading.Trade.OrderSettledEventArgs;
import fenroNix.Trading.Trade.OrderStatus;
import fenroNix.Trading.Trade.OrderStatusEventArgs;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.PositionStatusEventArgs;
import fenroNix.Trading.Trade.ProductInfo;
import fenroNix.Trading.Trade.SessionChangedEventArgs;
import fenroNix.Trading.Trade.SessionSetting;
import fenroNix.Trading.Trade.SymbolCollection;
import fenroNix.Trading.Trade.UserInfo;
import java.util.HashMap;

import tangible.DotNetToJavaStringHelper;

/**
 * Holds the session state (accounts, symbols, orders, settings) and raises the static event
 * sources below through its own eventManager. Clear() empties the state and Logout() also drops
 * the credentials.
 */
public class CommunicatorAdapter implements IDisposable {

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
    public static final EventSource BalanceChanged = new EventSource("BalanceChanged", BalanceEventArgs.class);
    public static final EventSource AccountStatusChanged = new EventSource("AccountStatusChanged", AccountStatusEventArgs.class);
    public static final EventSource BeforeStartTask = new EventSource("BeforeStartTask", AmpTaskCancelEventArgs.class);
    public static final EventSource PerformTask = new EventSource("PerformTask", AmpTaskEventArgs.class);
    public static final EventSource AccountSummaryUpdated = new EventSource("AccountSummaryUpdated", AccountEventArgs.class);
    public static final EventSource PasswordChanged = new EventSource("PasswordChanged", PasswordChangedEventArgs.class);
    public static final EventSource SessionChanged = new EventSource("SessionChanged", SessionChangedEventArgs.class);
    public static final EventSource ConnectionComplete = new EventSource("ConnectionComplete", EventArgs.class);
    public static final EventSource ConnectionAttemptFailed = new EventSource("ConnectionAttemptFailed", ConnectionAttemptEventArgs.class);
    public static final EventSource NetworkFailure = new EventSource("NetworkFailure", NetworkFailureEventArgs.class);
    public static final EventSource RefreshPosition = new EventSource("RefreshPosition", PositionStatusEventArgs.class);
    public static final EventSource NotifyOrderCountResponse = new EventSource("NotifyOrderCountResponse", NotifyOrderCountEventArgs.class);
    public static final EventSource OnUserReLogin = new EventSource("OnUserReLogin", AmpMessageEventArgs.class);
    private String userName;
    private String password;
    private String server;
    private short port;
    private Boolean chatEnabled;
    /**
     * Volatile so that a reset made on the message-handling thread is seen by other threads
     * without locking.
     */
    private volatile boolean orderPlaced = false;
    private HashMap<Integer, AccountGroup> accountGroups = new HashMap<>();
    protected HashMap<Integer, fenroNix.Trading.Trade.Order> ordersByRequestId = new HashMap<>();
    private SymbolCollection symbolCollection = new SymbolCollection();
    private HashMap<Integer, CurrecyList> currecnyList = new HashMap<>();
    private HashMap<Integer, AccountCurrency> accountCurrencyMap = new HashMap<>();
    private HashMap<Integer, SymbolType> symbolTypesById = new HashMap<>();
    private HashMap<String, MarketDepthCollection> marketDepthCollection = new HashMap<>();
    private HashMap<Integer, ProductInfo> products = new HashMap<>();
    private HashMap<Integer, SessionSetting> sessionSettings = new HashMap<>();
    private PayGateSettings payGateSettings = new PayGateSettings();
    protected fenroNix.Net.Client.ZmqRequestor historyRequestor = new ZmqRequestor(new ZmqRequestorInfo());
    protected SafeThread plCalculatorThread = null;
    private boolean savePassword;
    private UserInfo userInfo = new UserInfo();
    private AmpInstruments instrumentsAdvancedInfo = new AmpInstruments();
    private BinaryOptionInstrumentCollection allBinaryOptionInstruments = new BinaryOptionInstrumentCollection();
    private BinaryOptionContractCollection allBinaryOptionContracts = new BinaryOptionContractCollection();
    private BinaryOptionOrdersCollection allBinaryOptionOrders = new BinaryOptionOrdersCollection();
    private BinaryOptionExpiredOrdersCollection allBinaryOptionExpiredOrders = new BinaryOptionExpiredOrdersCollection();
    protected HashMap<Integer, BinaryOptionOrder> binaryOptionOrdersByRequestId = new HashMap<>();
    private String productVersion = "1.0.0.0";
    private String productName = "Chat";

    private final EventManagerInstance eventManager = new EventManagerInstance();
    /**
     * Field initializers run in declaration order, so eventManager and every collection above are
     * already set when CreateConnection runs. Moving this line above them would leave them null
     * during that call.
     */
    protected CommunicatorConnection connection = CreateConnection();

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


}
