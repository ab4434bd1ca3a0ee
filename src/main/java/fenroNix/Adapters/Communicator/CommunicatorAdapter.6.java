package fenroNix.Adapters.Communicator;
import android.util.Log;
import fenroNix.Adapters.Tasks.AmpServerRequest;
import fenroNix.Adapters.Tasks.AmpTask;
import fenroNix.Adapters.Tasks.AmpTaskId;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageType;
import fenroNix.Amp.Trade.InstrumentDataMode;
import fenroNix.Eventing.EventArgs;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Net.Chat.ChatClient;
import fenroNix.Net.Client.CommunicatorConnection;
import fenroNix.Net.Client.DataEventArgs;
import fenroNix.Net.Client.EncodedPriceEventArgs;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Net.Client.MessageEventArgs;
import fenroNix.Net.Client.ZmqRequestor;
import fenroNix.Net.Client.ZmqRequestorInfo;
import fenroNix.Trading.BinaryOptions.BinaryOptionInstrument;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.MarketDepth;
import fenroNix.Trading.Data.MarketDepthAction;
import fenroNix.Trading.Data.MarketDepthCollection;
import fenroNix.Trading.Data.MarketDepthEventArgs;
import fenroNix.Trading.Data.MarketDepthSide;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Data.SymbolFilter;
import fenroNix.Trading.Data.SymbolType;
import fenroNix.Trading.Helpers.AccountHelper;
import fenroNix.Trading.Helpers.OrderHelper;
import fenroNix.Trading.Settings.ApplicationConstantsBase;
import fenroNix.Trading.Threading.SafeThread;
import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.AccountCollection;
import fenroNix.Trading.Trade.AccountEventArgs;
import fenroNix.Trading.Trade.AccountGroup;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.OpenOrderEventArgs;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.SessionSetting;
import fenroNix.Trading.Trade.SymbolCollection;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Trading.Trade.UserInfo;
import fenroNix.Trading.Trade.UserInfoEventArgs;
import fenroNix.Utils.NumberHelper;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.regex.Pattern;

import tangible.DotNetToJavaStringHelper;

public class CommunicatorAdapter implements IDisposable {

    /**
     * Body of the P/L calculator thread started on each connection response.
     */
    public class AccountSummaryRunnable implements Runnable {
        @Override
        public void run() {

            StartCalculatingPL();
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

    private GenericEventListener DataRecievedListener = new GenericEventListener() {
        @Override
        public void eventTriggered(Object sender, Event arg1) {
            DataEventArgs args = (DataEventArgs) arg1;
            historyRequestor_DataRecieved(sender, args);
        }
    };

    /**
     * Empty payloads are dropped. Other history replies are passed to the connection's message
     * parser, so they surface through the same events as live messages.
     */
    private void historyRequestor_DataRecieved(Object sender,DataEventArgs e) {
        if (!DotNetToJavaStringHelper.isNullOrEmpty(e.getData())) {
            connection.CrackMessage(e.getData());
        }
    }

    protected int numberOfHistoryRecords = 1000;
    protected int numberOfBORecords = 100;
    public WatchListSymbolManager symbolManager = new WatchListSymbolManager();
    private HashMap<Integer, AccountGroup> accountGroups = new HashMap<Integer, AccountGroup>();
    private SymbolCollection symbolCollection = new SymbolCollection();
    private SymbolCollection disbaledSymbols = new SymbolCollection();
    private HashMap<Integer, SymbolType> symbolTypesById = new HashMap<Integer, SymbolType>();
    private HashMap<String, MarketDepthCollection> marketDepthCollection = new HashMap<String, MarketDepthCollection>();
    private HashMap<Integer, SessionSetting> sessionSettings = new HashMap<Integer, SessionSetting>();
    protected ZmqRequestor historyRequestor = new ZmqRequestor(new ZmqRequestorInfo());
    protected SafeThread plCalculatorThread = null;
    private short hdServerPort;
    private String server;
    private String userName;
    private String password;
    private UserInfo userInfo = new UserInfo();
    /**
     * Sentinel for parse failures in depth parsing. Depth values must be greater than this to be
     * applied.
     */
    private double defaultDoubleValue = -1;
    /**
     * Field initializers run in order, so the connection exists before it is passed to
     * CreateChatClient.
     */
    protected CommunicatorConnection connection = CreateConnection();
    protected ChatClient chatClient = CreateChatClient(connection);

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
}
