package standin;

import fenroNix.Amp.Approval.AmpApprovalRequests;
import fenroNix.Amp.Approval.AmpFinancialApprovals;
import fenroNix.Amp.Errors.ServerError;
import fenroNix.Amp.Login.AmpInstrumentType;
import fenroNix.Amp.Login.AmpLoginInfoDataMode;
import fenroNix.Amp.Login.AmpLoginInfoMessage;
import fenroNix.Amp.Login.AmpLoginResponse;
import fenroNix.Amp.Login.AmpProductInfo;
import fenroNix.Amp.Login.AmpUserInfo;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageDelimiterType;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageType;
import fenroNix.Amp.AmpPayGateSettings;
import fenroNix.Amp.Trade.AccountAccessType;
import fenroNix.Amp.Trade.AccountMarginStatus;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Amp.Trade.AmpAccountCurrency;
import fenroNix.Amp.Trade.AmpAccountGroupMap;
import fenroNix.Amp.Trade.AmpBankAccounts;
import fenroNix.Amp.Trade.AmpCancelledOrders;
import fenroNix.Amp.Trade.AmpFinancialTransactions;
import fenroNix.Amp.Trade.AmpGroup;
import fenroNix.Amp.Trade.AmpInstrument;
import fenroNix.Amp.Trade.AmpInstrumentTemplate;
import fenroNix.Amp.Trade.AmpInstrumentTemplateInfo;
import fenroNix.Amp.Trade.AmpOpenPosition;
import fenroNix.Amp.Trade.AmpOpenPositions;
import fenroNix.Amp.Trade.AmpPendingOrders;
import fenroNix.Amp.Trade.AmpSessionSchedule;
import fenroNix.Amp.Trade.AmpSessionSchedules;
import fenroNix.Amp.Trade.AmpSessionSetting;
import fenroNix.Amp.Trade.AmpSettledPositions;
import fenroNix.Amp.Trade.AutoExecutionMode;
import fenroNix.Amp.Trade.AvailableOrderSettings;
import fenroNix.Amp.Trade.AvailableOrderType;
import fenroNix.Amp.Trade.CurrencyConversionMode;
import fenroNix.Amp.Trade.DayOfWeek;
import fenroNix.Amp.Trade.InstrumentDataMode;
import fenroNix.Amp.Trade.InstrumentTradingStatus;
import fenroNix.Amp.Trade.MarginType;
import fenroNix.Amp.Trade.S_AmpGroupInstrument;
import fenroNix.Amp.Trade.TradeAccountType;
import fenroNix.Amp.Trade.TradingAccount;
import fenroNix.Trading.Trade.HedgeMode;
import fenroNix.Trading.Trade.SpreadType;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the trading server, for running and testing the client here: what the server knows,
 * held in memory. Users with their accounts (and each account's orders, positions and bank
 * accounts), the groups and their instrument settings, the trading session, the instruments with
 * their walking prices, the currencies and the watch-list template. Records are the project's own
 * Amp classes, so the replies are their GetString layouts.
 */
public final class ServerState {

    static final int UsdId = 101;
    static final int EurId = 102;
    private static final int SessionId = 1;
    private static final int TemplateId = 1;

    /**
     * An instrument: its definition (AmpInstrument, whose prices follow the walk) and its prices as
     * whole numbers of the last decimal place.
     */
    public static final class Instrument {
        final AmpInstrument info;
        private final BigDecimal unit;
        private final long start;
        private final long spread;
        private long bid;
        private long high;
        private long low;
        private long volume;

        Instrument(AmpInstrument info, long start, long spread) {
            this.info = info;
            this.unit = BigDecimal.ONE.movePointLeft(info.getDecimalPlaces());
            this.start = start;
            this.spread = spread;
            bid = high = low = start;
            Apply();
        }

        public String getCode() {
            return info.getCode();
        }

        public synchronized double getBid() {
            return Price(bid);
        }

        public synchronized double getAsk() {
            return Price(bid + spread);
        }

        private double Price(long raw) {
            return unit.multiply(BigDecimal.valueOf(raw)).doubleValue();
        }

        /**
         * One step of a random walk of up to 5 units either way, held within 2% of the start.
         */
        synchronized void Walk(Random random) {
            long step = random.nextInt(11) - 5;
            if (Math.abs(bid + step - start) > start / 50) {
                step = -step;
            }
            bid += step;
            high = Math.max(high, bid);
            low = Math.min(low, bid);
            volume += 1 + random.nextInt(10);
            Apply();
        }

        private void Apply() {
            info.setBid(Price(bid));
            info.setAsk(Price(bid + spread));
            info.setLast(Price(bid));
            info.setHigh(Price(high));
            info.setLow(Price(low));
            info.setDayOpen(Price(start));
            info.setPrevClose(Price(start));
            info.setUpdateTime(new Date());
        }

        /**
         * The price line PriceEncoder.Decode reads: code, time, base 0, last, bid, ask, high, low,
         * open, previous close, volume, STP code, STP id, decimal places.
         */
        synchronized String PriceLine() {
            String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
            long scale = BigDecimal.ONE.movePointRight(info.getDecimalPlaces()).longValue();
            Object[] fields = { getCode(), time, 0, bid, bid, bid + spread, high, low, start, start, volume * scale, "", "",
                    info.getDecimalPlaces() };
            StringBuilder sb = new StringBuilder();
            for (Object field : fields) {
                if (sb.length() > 0) {
                    sb.append(MessageDelimiterType.MessageInnerTagSeperatorString);
                }
                sb.append(field);
            }
            return sb.toString();
        }

        /**
         * Market depth "MD_code;bids;asks", five levels a side as "price,quantity,orders|...".
         */
        synchronized String DepthLine() {
            StringBuilder bids = new StringBuilder();
            StringBuilder asks = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                String sep = i == 0 ? "" : "|";
                bids.append(sep).append(Level(bid - i * spread, i));
                asks.append(sep).append(Level(bid + (i + 1) * spread, i));
            }
            return "MD_" + getCode() + ";" + bids + ";" + asks;
        }

        private String Level(long raw, int i) {
            return unit.multiply(BigDecimal.valueOf(raw)).toPlainString() + "," + (i + 1) * 5 + "," + (i + 1);
        }
    }

    /**
     * A trading account and what is booked on it.
     */
    public static final class Account {
        final TradingAccount info;
        final AmpOpenPositions openPositions = new AmpOpenPositions();
        final AmpPendingOrders pendingOrders = new AmpPendingOrders();
        final AmpSettledPositions settledPositions = new AmpSettledPositions();
        final AmpCancelledOrders cancelledOrders = new AmpCancelledOrders();
        final AmpBankAccounts bankAccounts = new AmpBankAccounts();

        Account(TradingAccount info) {
            this.info = info;
        }

        public int getAccountId() {
            return info.getAccountId();
        }
    }

    /**
     * A user: the login, the accounts held and the user's approval requests and transactions.
     */
    public static final class User {
        final int id;
        final String name;
        String password;
        final List<Account> accounts = new ArrayList<Account>();
        final AmpApprovalRequests approvalRequests = new AmpApprovalRequests();
        final AmpFinancialApprovals financialApprovals = new AmpFinancialApprovals();
        final AmpFinancialTransactions financialTransactions = new AmpFinancialTransactions();

        User(int id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
        }

        public List<Account> getAccounts() {
            return accounts;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<Integer, User> sessions = new HashMap<Integer, User>();
    private final Map<String, Integer> products = new LinkedHashMap<String, Integer>();
    private final Map<String, Instrument> instruments = new LinkedHashMap<String, Instrument>();
    private final Map<Integer, AmpGroup> groups = new LinkedHashMap<Integer, AmpGroup>();
    private final Map<Integer, String> groupMargins = new HashMap<Integer, String>();
    private final Map<Integer, AmpInstrumentType> instrumentTypes = new LinkedHashMap<Integer, AmpInstrumentType>();
    private final Map<Integer, AmpAccountCurrency> currencies = new LinkedHashMap<Integer, AmpAccountCurrency>();
    private final Map<Integer, AmpInstrument> currencyList = new LinkedHashMap<Integer, AmpInstrument>();
    final AmpPayGateSettings payGateSettings = new AmpPayGateSettings();
    final AmpSessionSchedules sessionSchedules = new AmpSessionSchedules();
    private final Random random = new Random();
    private int nextUserId = 10;
    private int nextAccountId = 3001;
    private int nextRefId = 5001;

    ServerState() {
        Type(1, "Currencies");
        Type(2, "Metals");
        Add(1, "EURUSD", "Euro vs US Dollar", 1, 5, 108500, 15, 100000, 1, UsdId, 1, 1, true);
        Add(2, "GBPUSD", "British Pound vs US Dollar", 1, 5, 126500, 20, 100000, 1, UsdId, 2, 1, true);
        Add(3, "USDJPY", "US Dollar vs Japanese Yen", 1, 3, 151250, 18, 100000, 6, 3, 0, 2, true);
        Add(4, "XAUUSD", "Gold vs US Dollar", 2, 2, 235000, 50, 100, 1, UsdId, 0, 1, true);
        Add(5, "XAGUSD", "Silver vs US Dollar", 2, 3, 28500, 30, 5000, 1, UsdId, 0, 1, true);
        Add(6, "XPTUSD", "Platinum vs US Dollar", 2, 2, 95000, 80, 50, 1, UsdId, 0, 1, false);
        Currency(UsdId, "USD", "US Dollar", 0, CurrencyConversionMode.None);
        Currency(EurId, "EUR", "Euro", 1, CurrencyConversionMode.UseMid);
        Group(1, "Standard", "1");
        Group(2, "Premium", "0.5");

        User demo = NewUser(1, "demo", "demo123");
        demo.accounts.add(NewAccount(1001, "Demo USD", 1, UsdId, 10000, demo.id, "demo@example.com"));
        demo.accounts.add(NewAccount(1002, "Demo EUR", 1, EurId, 5000, demo.id, "demo@example.com"));
        User trader = NewUser(2, "trader", "trader123");
        trader.accounts.add(NewAccount(2001, "Trader USD", 2, UsdId, 25000, trader.id, "trader@example.com"));
        AccountDesk.Seed(this);
    }

    // #region Seeding

    private void Type(int id, String name) {
        AmpInstrumentType type = new AmpInstrumentType();
        type.setTypeId(id);
        type.setTypeName(name);
        instrumentTypes.put(id, type);
    }

    private void Add(int id, String code, String name, int typeId, int decimals, long start, long spread, double contractSize,
            int plCalcMode, int currencyId, int baseCurrencyId, int marginFormula, boolean enabled) {
        AmpInstrument i = new AmpInstrument();
        i.setInstrumentId(id);
        i.setCode(code);
        i.setName(name);
        i.setDescription(name);
        i.setInstrumentTypeId(typeId);
        i.setDecimalPlaces(decimals);
        i.setEnabled(enabled);
        i.setIsAvailableForWatchList(enabled);
        i.setIsAvailableForTrading(enabled);
        i.setContractSize(contractSize);
        i.setCurrencyID(currencyId);
        i.setBaseCurrencyId(baseCurrencyId);
        i.setTickSize(BigDecimal.ONE.movePointLeft(decimals).doubleValue());
        i.setPriceTick(i.getTickSize());
        i.setPoint(contractSize * i.getTickSize());
        i.setPLCalcModeId(plCalcMode);
        i.setMarginFormulaId(marginFormula);
        i.setTradeSessionSettingId(SessionId);
        i.setTradingStatus(enabled ? InstrumentTradingStatus.Enabled : InstrumentTradingStatus.Disabled);
        i.setHedgeMode(HedgeMode.Hedge);
        i.setAvailableOrderTypes(EnumSet.of(AvailableOrderType.Market, AvailableOrderType.Limit, AvailableOrderType.Stop,
                AvailableOrderType.EntryLimit, AvailableOrderType.EntryStop));
        // Metals (type 2) can also be ordered for delivery, at a fixed or an unfixed price.
        i.setAvailableOrderSettings(typeId == 2 ? EnumSet.allOf(AvailableOrderSettings.class)
                : EnumSet.of(AvailableOrderSettings.Buy, AvailableOrderSettings.Sell));
        // The large-text view enlarges the two pip digits, followed by a fractional pip where the
        // price has an odd number of decimals (1.08500, 151.250).
        i.setMostSignificantDigitLength(2);
        i.setLeastSignificantDigitLength(decimals % 2);
        i.setAllowShortSelling(true);
        i.setMarketId(1);
        i.setExchangeName("Stand-in market");
        instruments.put(code, new Instrument(i, start, spread));
    }

    /**
     * A currency: the account currency record (converted through the instrument's mid price, or
     * not at all) and its entry in the currency list, by which the client names an instrument's
     * currency id.
     */
    private void Currency(int id, String code, String name, int instrumentId, CurrencyConversionMode mode) {
        AmpInstrument entry = new AmpInstrument();
        entry.setInstrumentId(id);
        entry.setCode(code);
        entry.setName(name);
        currencyList.put(id, entry);
        AmpAccountCurrency c = new AmpAccountCurrency();
        c.setCurrencyId(id);
        c.setCurrencyCode(code);
        c.setInstrumentId(instrumentId);
        c.setBidRate(1);
        c.setAskRate(1);
        c.setConversionMode(mode.getValue());
        c.setIsDirect(true);
        c.setDepositRate(1);
        currencies.put(id, c);
    }

    private void Group(int id, String name, String margin) {
        AmpGroup g = new AmpGroup();
        g.setGroupId(id);
        g.setName(name);
        g.setTradingEnabled(true);
        g.setCompanyId(1);
        g.setIsNewsEnabled(true);
        g.setIsMailEnabled(true);
        g.setIsChatEnabled(true);
        g.setIsTrailingStopEnabled(true);
        g.setInstrumentLimit(50);
        g.setWatchListItemLimit(50);
        g.setMaxOrderQty(100);
        g.setOrderQtyStep(0.01);
        g.setMarginCallLevel(100);
        g.setStopOutLevel(50);
        g.setLeverageOnFProfit(100);
        g.setRevLeverageOnFLoss(100);
        g.setReportHistoryDaysLimit(90);
        groups.put(id, g);
        groupMargins.put(id, margin);
    }

    private S_AmpGroupInstrument GroupInstrument(int groupId, int instrumentId) {
        String margin = groupMargins.get(groupId);
        S_AmpGroupInstrument s = new S_AmpGroupInstrument();
        s.setGroupId(groupId);
        s.setInstrumentId(instrumentId);
        s.setAllowShortSelling(true);
        s.setInitialmargin(margin);
        s.setBTSTOrderMargin(margin);
        s.setIntradayOrderMargin(margin);
        s.setLimitOrderMargin(margin);
        s.setLiquidationMargin(margin);
        s.setOverNightMargin(margin);
        s.setInitialSellMargin("0");
        s.setBuyInterestRate("0");
        s.setSellInterestRate("0");
        s.setCommission("0");
        s.setLimitMinPips("10");
        s.setStopMinPips("10");
        s.setMinOrderQty("0.01");
        s.setMaxOrderQty("100");
        s.setOrderQtyStep("0.01");
        s.setSpreadBid("0");
        s.setSpreadAsk("0");
        s.setAutoExecutionModeId(AutoExecutionMode.Automatic.getValue());
        s.setMarginCalcModeId(MarginType.Percent.getValue());
        s.setSpreadTypeId(SpreadType.NoSpread.getValue());
        s.setIsAvailableForTrading(true);
        return s;
    }

    private User NewUser(int id, String name, String password) {
        User user = new User(id, name, password);
        users.put(name.toLowerCase(Locale.ENGLISH), user);
        return user;
    }

    private static Account NewAccount(int id, String name, int groupId, int currencyId, double balance, int userId, String email) {
        TradingAccount a = new TradingAccount();
        a.setAccountId(id);
        a.setName(name);
        a.setAccountType(TradeAccountType.TradeClient);
        a.setTradeGroupId(groupId);
        a.setEnabled(true);
        a.setIsSimulationAccount(true);
        a.setEmailId(email);
        a.setHedgeModeId(HedgeMode.Hedge.getValue());
        a.setInstrumentLimit(50);
        a.setWatchListItemLimit(50);
        a.setBalance(balance);
        a.setEquity(balance);
        a.setAvailableMargin(balance);
        a.setAutoExecutionMode(AutoExecutionMode.Automatic);
        a.setAccountAccessTypeId(AccountAccessType.Trade.getValue());
        a.setPrimaryAccountHolderUserid(userId);
        a.setAvailableOrderTypes(EnumSet.of(AvailableOrderType.Market, AvailableOrderType.Limit, AvailableOrderType.Stop,
                AvailableOrderType.EntryLimit, AvailableOrderType.EntryStop, AvailableOrderType.BinaryOptions));
        a.setTradingStatus(AccountTradingStatus.Active);
        a.setCurrencyId(currencyId);
        return new Account(a);
    }

    // #endregion

    // #region Users and sessions

    public synchronized User FindUser(String name) {
        return name == null ? null : users.get(name.toLowerCase(Locale.ENGLISH));
    }

    synchronized User Authenticate(String name, String password) {
        User user = FindUser(name);
        return user != null && user.password.equals(password) ? user : null;
    }

    synchronized List<User> Users() {
        return new ArrayList<User>(users.values());
    }

    synchronized int OpenSession(User user) {
        int refId = nextRefId++;
        sessions.put(refId, user);
        return refId;
    }

    synchronized User SessionUser(int refId) {
        return sessions.get(refId);
    }

    synchronized User CloseSession(int refId) {
        return sessions.remove(refId);
    }

    /**
     * A new user with one account in the Standard group funded with the deposit; its name and a
     * password are made up.
     */
    synchronized User CreateDemoUser(String name, String email, double deposit) {
        int id = nextUserId++;
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            password.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
        }
        User user = NewUser(id, "demo" + id, password.toString());
        user.accounts.add(NewAccount(nextAccountId++, name, 1, UsdId, deposit, id, email));
        AccountDesk.Open(this, user);
        return user;
    }

    // #endregion

    // #region Instruments

    public synchronized Instrument getInstrument(String code) {
        return instruments.get(code);
    }

    public synchronized List<Instrument> Instruments(boolean enabled) {
        List<Instrument> list = new ArrayList<Instrument>();
        for (Instrument i : instruments.values()) {
            if (i.info.getEnabled() == enabled) {
                list.add(i);
            }
        }
        return list;
    }

    synchronized Instrument InstrumentById(int id) {
        for (Instrument i : instruments.values()) {
            if (i.info.getInstrumentId() == id) {
                return i;
            }
        }
        return null;
    }

    void WalkPrices() {
        for (Instrument i : Instruments(true)) {
            i.Walk(random);
        }
    }

    // #endregion

    // #region Login

    /**
     * Everything the client builds its model from: the product it logs in with, the user and the
     * server ports, the instrument types, session, instruments with their latest prices, the
     * groups of the user's accounts with their instrument settings, the watch-list template, the
     * currencies and the accounts. An instrument's currency id names the currency it is quoted in
     * (an entry of the currency list) or, for USDJPY, the instrument whose mid price converts its
     * profit (calculation mode 6).
     */
    synchronized AmpLoginResponse LoginResponse(User user, int refId, String productName, short tradePort, short pricePort,
            short hdPort) {
        AmpLoginResponse r = new AmpLoginResponse();
        Integer productId = products.get(productName);
        if (productId == null) {
            productId = products.size() + 1;
            products.put(productName, productId);
        }
        AmpProductInfo product = new AmpProductInfo();
        product.setProductId(productId);
        product.setProductName(productName);
        product.setLatestBuild("");
        product.setLatestSupportedBuild("");
        product.setDownloadUrl("");
        r.getMyProducts().put(productId, product);

        AmpUserInfo u = new AmpUserInfo();
        u.setUserId(user.id);
        u.setUserTypeId(TradeAccountType.TradeClient.getValue());
        u.setUserEnabled(true);
        u.setCanChangePassword(true);
        u.setSecondLevelPassword("");
        u.setCurrencyId(UsdId);
        u.setNewRefId(refId);
        u.setTradePubPort(tradePort);
        u.setMarketdepthPort(pricePort);
        u.setHdServerPort(hdPort);
        r.setUserInfo(u);

        r.getInstrumentTypes().putAll(instrumentTypes);
        AmpSessionSetting session = new AmpSessionSetting();
        session.setSessionId(SessionId);
        session.setSessionName("Regular");
        session.setEditLimitOrder(true);
        session.setEditMarketOrder(true);
        session.setEnterLimitOrder(true);
        session.setEnterMarketOrder(true);
        session.setExecuteOrders(true);
        session.setAllowManualOrders(true);
        session.setPublishMarketData(true);
        session.setPublishTradeData(true);
        session.setMarketTradingStatus(1);
        session.setAllowManualOrders(true);
        r.getSessionSettings().put(SessionId, session);

        AmpInstrumentTemplate template = new AmpInstrumentTemplate();
        template.setTemplateId(TemplateId);
        template.setTemplateName("Default");
        template.setEnabled(true);
        r.getInstrumentTemplates().put(TemplateId, template);
        for (Instrument i : Instruments(true)) {
            int id = i.info.getInstrumentId();
            synchronized (i) {
                r.getInstruments().put(id, new AmpInstrument(i.info.GetString(InstrumentDataMode.Login),
                        InstrumentDataMode.Login));
            }
            AmpInstrumentTemplateInfo info = new AmpInstrumentTemplateInfo();
            info.setTemplateInfoId(id);
            info.setTemplateId(TemplateId);
            info.setInstrumentId(id);
            r.getInstrumentTemplatesInfo().put(id, info);
        }
        r.getCurrenyList().putAll(currencyList);
        for (Account account : user.accounts) {
            int groupId = account.info.getTradeGroupId();
            r.getAccounts().put(account.getAccountId(), account.info);
            AmpAccountGroupMap map = new AmpAccountGroupMap();
            map.setAccountId(account.getAccountId());
            map.setGroupId(groupId);
            r.getAccountGroupMaps().put(r.getAccountGroupMaps().size(), map);
            if (!r.getGroups().containsKey(groupId)) {
                r.getGroups().put(groupId, groups.get(groupId));
                for (Integer id : r.getInstruments().keySet()) {
                    r.getGroupInstruments().put(r.getGroupInstruments().size(), GroupInstrument(groupId, id));
                }
            }
        }
        for (AmpAccountCurrency c : currencies.values()) {
            r.getAmpAccountCurrencies().put(c.getCurrencyId(), c);
        }
        return r;
    }

    /**
     * A refused login: no user, only the message with the error.
     */
    static AmpLoginResponse LoginFailure(ServerError error, String text) {
        AmpLoginResponse r = new AmpLoginResponse();
        AmpLoginInfoMessage info = new AmpLoginInfoMessage("", AmpLoginInfoDataMode.AllData);
        info.setMessage(text);
        info.setErrorCode(error.getValue());
        r.getLoginInfoMessages().put(0, info);
        return r;
    }

    // #endregion

    // #region Product builds and sessions of a user (Sessions)

    private String latestBuild = "";
    private String latestSupportedBuild = "";
    private String downloadUrl = "";

    /**
     * Publishes the product's builds: the latest, the oldest still supported ("" for no limit) and
     * where to download the latest.
     */
    public synchronized void SetProductBuilds(String latest, String latestSupported, String url) {
        latestBuild = latest;
        latestSupportedBuild = latestSupported;
        downloadUrl = url;
    }

    synchronized String[] ProductBuilds() {
        return new String[] { latestBuild, latestSupportedBuild, downloadUrl };
    }

    synchronized List<Integer> SessionsOf(User user) {
        List<Integer> refIds = new ArrayList<Integer>();
        for (Map.Entry<Integer, User> session : sessions.entrySet()) {
            if (session.getValue() == user) {
                refIds.add(session.getKey());
            }
        }
        return refIds;
    }

    // #endregion

    // #region Orders and positions

    private int nextOrderId = 70001;
    private final Map<Integer, AccountMarginStatus> marginStatus = new HashMap<Integer, AccountMarginStatus>();

    /**
     * A new id for a pending order, position or execution: one sequence, so no two ids clash.
     */
    synchronized int NextOrderId() {
        return nextOrderId++;
    }

    /**
     * The user's account with the id, or null when the user holds no such account.
     */
    static Account AccountOf(User user, int accountId) {
        for (Account account : user == null ? new ArrayList<Account>() : user.accounts) {
            if (account.getAccountId() == accountId) {
                return account;
            }
        }
        return null;
    }

    /**
     * The open positions booked on the account.
     */
    public synchronized List<AmpOpenPosition> OpenPositions(int accountId) {
        for (User user : users.values()) {
            Account account = AccountOf(user, accountId);
            if (account != null) {
                return new ArrayList<AmpOpenPosition>(account.openPositions.values());
            }
        }
        return new ArrayList<AmpOpenPosition>();
    }

    /**
     * What one unit of the instrument's quote currency is worth in the account's currency, at mid
     * prices: the quote currency is US dollars or, for an instrument whose currency id names
     * another instrument (USDJPY), that instrument's second currency.
     */
    synchronized double QuoteRate(Instrument instrument, Account account) {
        int currencyId = instrument.info.getCurrencyID();
        double toUsd = currencyId == UsdId ? 1 : 1 / Mid(InstrumentById(currencyId));
        int accountCurrency = account.info.getCurrencyId();
        return accountCurrency == UsdId ? toUsd : toUsd / Mid(InstrumentById(currencies.get(accountCurrency).getInstrumentId()));
    }

    private static double Mid(Instrument instrument) {
        return (instrument.getBid() + instrument.getAsk()) / 2;
    }

    /**
     * Values the account's open positions at the current prices: used margin (the group's margin
     * percentage of each position's value at its open price), unrealised P/L (closing a buy at
     * the bid, a sell at the ask), equity, available margin and the margin status against the
     * group's margin-call and stop-out levels.
     */
    synchronized void Revalue(Account account) {
        double used = 0;
        double pl = 0;
        AmpGroup group = groups.get(account.info.getTradeGroupId());
        double marginPercent = Double.parseDouble(groupMargins.get(group.getGroupId()));
        for (AmpOpenPosition position : account.openPositions.values()) {
            Instrument instrument = InstrumentById(position.getInstrumentId());
            double size = position.getPositionQty() * instrument.info.getContractSize();
            double rate = QuoteRate(instrument, account);
            used += size * position.getOrderPrice() * marginPercent / 100 * rate;
            pl += (position.getIsBuy() ? instrument.getBid() - position.getOrderPrice() : position.getOrderPrice() - instrument.getAsk())
                    * size * rate;
        }
        TradingAccount info = account.info;
        info.setUsedMargin(used);
        info.setUnrealisedPL(pl);
        info.setEquity(info.getBalance() + pl);
        info.setAvailableMargin(info.getEquity() - used);
        double level = used > 0 ? info.getEquity() / used * 100 : Double.MAX_VALUE;
        marginStatus.put(account.getAccountId(), level <= group.getStopOutLevel() ? AccountMarginStatus.StopOut
                : level <= group.getMarginCallLevel() ? AccountMarginStatus.MarginCall : AccountMarginStatus.Normal);
    }

    /**
     * The account revalued, as the AccountSummary pushed to its sessions.
     */
    Message Summary(Account account) {
        Revalue(account);
        Message summary = new Message(MessageType.AccountSummary);
        summary.setItem(MessageTagKey.Account, "" + account.getAccountId());
        summary.setItem(MessageTagKey.AccountBalance, "" + account.info.getBalance());
        summary.setItem(MessageTagKey.Equity, "" + account.info.getEquity());
        summary.setItem(MessageTagKey.UsedMargin, "" + account.info.getUsedMargin());
        summary.setItem(MessageTagKey.UnrealisedPL, "" + account.info.getUnrealisedPL());
        return summary;
    }

    synchronized AccountMarginStatus MarginStatus(Account account) {
        AccountMarginStatus status = marginStatus.get(account.getAccountId());
        return status == null ? AccountMarginStatus.Normal : status;
    }

    // #endregion

    /**
     * What the account desk keeps beside the users' records.
     */
    final AccountDesk.Books accountBooks = new AccountDesk.Books();
    // #region Session schedules

    {
        SeedSessionSchedules();
    }

    /**
     * The stand-in market (id 1) trades in the Regular session from 00:00 to 23:59, Monday to
     * Friday; at weekends it is closed.
     */
    private void SeedSessionSchedules() {
        Calendar day = Calendar.getInstance(Locale.ENGLISH);
        day.set(2024, Calendar.JANUARY, 1, 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        Date start = day.getTime();
        day.set(Calendar.HOUR_OF_DAY, 23);
        day.set(Calendar.MINUTE, 59);
        Date end = day.getTime();
        for (DayOfWeek weekday : EnumSet.range(DayOfWeek.Monday, DayOfWeek.Friday)) {
            AmpSessionSchedule schedule = new AmpSessionSchedule();
            schedule.setScheduleId(weekday.getValue());
            schedule.setMarketId(1);
            schedule.setDayOfTheWeek(weekday);
            schedule.setSessionId(SessionId);
            schedule.setStartTime(start);
            schedule.setEndTime(end);
            sessionSchedules.put(schedule.getUniqueId(), schedule);
        }
    }

    // #endregion

    // #region Sessions of an account and the market price (PositionDesk)

    /**
     * The reference ids of the open sessions whose user holds the account.
     */
    synchronized List<Integer> SessionsOf(Account account) {
        List<Integer> refIds = new ArrayList<Integer>();
        for (Map.Entry<Integer, User> session : sessions.entrySet()) {
            if (session.getValue().accounts.contains(account)) {
                refIds.add(session.getKey());
            }
        }
        return refIds;
    }

    /**
     * Moves the instrument's bid to the price (the market reaching a price); the walk goes on
     * from there.
     */
    public void SetBid(String code, double price) {
        Instrument i = getInstrument(code);
        synchronized (i) {
            i.bid = BigDecimal.valueOf(price).movePointRight(i.info.getDecimalPlaces()).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
            i.high = Math.max(i.high, i.bid);
            i.low = Math.min(i.low, i.bid);
            i.Apply();
        }
    }

    // #endregion

    // #region Live-account forms and their documents (LiveAccountDesk)

    private final Map<String, byte[]> liveAccountFiles = new LinkedHashMap<String, byte[]>();
    private final List<Map<String, String>> liveAccountForms = new ArrayList<Map<String, String>>();

    /**
     * Keeps an uploaded document and gives the path it is kept under.
     */
    synchronized String StoreLiveAccountFile(byte[] data, String extension) {
        String path = "uploads/" + (liveAccountFiles.size() + 1) + "." + extension;
        liveAccountFiles.put(path, data);
        return path;
    }

    /** The document kept under the path, or null. */
    public synchronized byte[] getLiveAccountFile(String path) {
        return liveAccountFiles.get(path);
    }

    synchronized void AddLiveAccountForm(Map<String, String> form) {
        liveAccountForms.add(form);
    }

    /** The live-account forms received, oldest first. */
    public synchronized List<Map<String, String>> getLiveAccountForms() {
        return new ArrayList<Map<String, String>>(liveAccountForms);
    }

    // #endregion

    /** What the binary options desk holds (BinaryOptionDesk). */
    final BinaryOptionDesk.Book binaryOptions = new BinaryOptionDesk.Book();
}
