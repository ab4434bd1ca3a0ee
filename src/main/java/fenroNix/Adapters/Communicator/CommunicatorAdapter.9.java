package fenroNix.Adapters.Communicator;
import fenroNix.Amp.Login.AmpLoginResponse;
import fenroNix.Amp.Trade.AccountAccessType;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Amp.Trade.AmpAccountGroupMap;
import fenroNix.Amp.Trade.AvailableOrderType;
import fenroNix.Amp.Trade.TradeAccountType;
import fenroNix.Amp.Trade.TradingAccount;
import fenroNix.Eventing.EventArgs;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Net.Client.IDisposable;
import fenroNix.Trading.BinaryOptions.AddRemoveBinaryOptionOrderEventArgs;
import fenroNix.Trading.Collections.CollectionUtils;
import fenroNix.Trading.Collections.IPredicate;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.PriceUpdate;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Settings.ApplicationConstantsBase;
import fenroNix.Trading.Templates.DataTemplatesManager;
import fenroNix.Trading.Templates.SymbolTemplateInfo;
import fenroNix.Trading.Templates.WatchListDataTemplate;
import fenroNix.Trading.Trade.Account;
import fenroNix.Trading.Trade.AccountCurrency;
import fenroNix.Trading.Trade.AccountGroup;
import fenroNix.Trading.Trade.AddRemoveOrderEventArgs;
import fenroNix.Trading.Trade.HedgeMode;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.SpreadType;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Utils.EnumHelper;
import fenroNix.Utils.Tuple;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;

import tangible.DotNetToJavaStringHelper;

/**
 * Adapter that turns login data into registered accounts and groups, and keeps watchlist templates
 * and symbol spreads in step with them.
 */
public class CommunicatorAdapter implements IDisposable
{
    public WatchListSymbolManager symbolManager = new WatchListSymbolManager();
    /**
     * Currency id to currency. Accounts look up their currency here by id while they are filled.
     */
    private HashMap<Integer, AccountCurrency> accountCurrencyMap = new HashMap<Integer, AccountCurrency>();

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
     * The listeners are kept as fields so the same instance is passed to both remove and add. That
     * is what lets the remove-before-add pairing match. The event must be an
     * AddRemoveOrderEventArgs, or the cast throws.
     */
    private GenericEventListener OrderAddedListener = new GenericEventListener()
    {
        public void eventTriggered(Object source, Event e) {
            AddRemoveOrderEventArgs args = (AddRemoveOrderEventArgs) e;
            account_OrderAdded(source, args);
        }
    };

    private GenericEventListener OrderRemovedListener = new GenericEventListener()
    {
        public void eventTriggered(Object source, Event e) {
            AddRemoveOrderEventArgs args = (AddRemoveOrderEventArgs) e;
            account_OrderRemoved(source, args);
        }
    };

    /**
     * The event must be an AddRemoveBinaryOptionOrderEventArgs, or the cast throws.
     */
    private GenericEventListener BoOrderAddedListener = new GenericEventListener()
    {
        public void eventTriggered(Object source, Event e) {
            AddRemoveBinaryOptionOrderEventArgs args = (AddRemoveBinaryOptionOrderEventArgs) e;
            account_BoOrderAdded(source, args);
        }
    };

    private GenericEventListener BoOrderRemovedListener = new GenericEventListener()
    {
        public void eventTriggered(Object source, Event e) {
            AddRemoveBinaryOptionOrderEventArgs args = (AddRemoveBinaryOptionOrderEventArgs) e;
            account_BoOrderRemoved(source, args);
        }
    };

    private GenericEventListener BoOrderCollectionChangedListener = new GenericEventListener()
    {
        public void eventTriggered(Object source, Event e) {
            EventArgs args = (EventArgs) e;
            account_BoOrderCollectionChanged(source, args);
        }
    };
}
