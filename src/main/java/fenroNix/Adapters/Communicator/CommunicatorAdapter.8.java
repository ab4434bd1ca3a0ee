package fenroNix.Adapters.Communicator;
import android.util.Log;
import fenroNix.Adapters.Tasks.AmpTaskEventArgs;
import fenroNix.Adapters.Tasks.AmpTaskProgressEventArgs;
import fenroNix.Amp.Login.AmpInstrumentType;
import fenroNix.Amp.Login.AmpLoginResponse;
import fenroNix.Amp.Login.AmpProductInfo;
import fenroNix.Amp.Login.AmpUserInfo;
import fenroNix.Amp.Trade.AmpAccountCurrency;
import fenroNix.Amp.Trade.AmpGroup;
import fenroNix.Amp.Trade.AmpInstrument;
import fenroNix.Amp.Trade.AmpInstrumentTemplate;
import fenroNix.Amp.Trade.AmpInstrumentTemplateInfo;
import fenroNix.Amp.Trade.AmpSessionSetting;
import fenroNix.Amp.Trade.AutoExecutionMode;
import fenroNix.Amp.Trade.CurrencyConversionMode;
import fenroNix.Amp.Trade.InstrumentDataMode;
import fenroNix.Amp.Trade.MarginType;
import fenroNix.Amp.Trade.S_AmpGroupInstrument;
import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Data.SymbolType;
import fenroNix.Trading.Logging.LogWriter;
import fenroNix.Trading.Templates.DataTemplate;
import fenroNix.Trading.Templates.DataTemplateMode;
import fenroNix.Trading.Templates.DataTemplateType;
import fenroNix.Trading.Templates.DataTemplates;
import fenroNix.Trading.Templates.SymbolTemplateInfo;
import fenroNix.Trading.Templates.WatchListDataTemplate;
import fenroNix.Trading.Trade.AccountCurrency;
import fenroNix.Trading.Trade.AccountGroup;
import fenroNix.Trading.Trade.CurrecyList;
import fenroNix.Trading.Trade.OpenOrderEventArgs;
import fenroNix.Trading.Trade.ProductInfo;
import fenroNix.Trading.Trade.SessionSetting;
import fenroNix.Trading.Trade.SpreadType;
import fenroNix.Trading.Trade.SymbolCollection;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Trading.Trade.UserInfo;
import fenroNix.Trading.Trade.UserInfoEventArgs;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.NumberHelper;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import tangible.DotNetToJavaStringHelper;

/**
 * Holds the state built from a login response (products, user info, symbols, sessions, groups,
 * currencies and watchlist templates) and raises adapter events through its own event manager.
 */
public class CommunicatorAdapter implements IDisposable {

    private SymbolCollection symbolCollection = new SymbolCollection();
    private HashMap<Integer, CurrecyList> currecnyList = new HashMap<Integer, CurrecyList>();
    private HashMap<Integer, AccountCurrency> accountCurrencyMap = new HashMap<Integer, AccountCurrency>();
    private HashMap<Integer, SymbolType> symbolTypesById = new HashMap<Integer, SymbolType>();

    private HashMap<Integer, ProductInfo> products = new HashMap<Integer, ProductInfo>();
    private HashMap<Integer, SessionSetting> sessionSettings = new HashMap<Integer, SessionSetting>();

    private UserInfo userInfo = new UserInfo();

    private DataTemplates dataTemplates = new DataTemplates();
    /**
     * This name is compared with each product name at login to pick the user's product id.
     */
    private String productName = "Chat";
    private int maxPriceCacheCount = 1000;

    private final EventManagerInstance eventManager = new EventManagerInstance();

    /**
     * The event sources are static, so every adapter instance shares these definitions. Each
     * instance raises them through its own eventManager.
     */
    public final static EventSource TaskComplete = new EventSource("TaskComplete", AmpTaskEventArgs.class);
    public final static EventSource TaskProgress = new EventSource("TaskProgress", AmpTaskProgressEventArgs.class);
    public final static EventSource UnrealisedPlUpdated = new EventSource("UnrealisedPlUpdated", OpenOrderEventArgs.class);
    public final static EventSource UserSummaryUpdated = new EventSource("UserSummaryUpdated", UserInfoEventArgs.class);
    public final static EventSource UserLogout = new EventSource("UserLogout", LogoutEventArgs.class);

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

    private short dealingPort;
    private short priceSubscriberPort;
    private short hdServerPort;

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

    /**
     * The flag is a public field, so it can be changed directly as well as read through the
     * getter.
     */
    public boolean EnabledDataTemplate = true;
    public DataTemplateType dataTemplateType = DataTemplateType.WatchList;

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

}
