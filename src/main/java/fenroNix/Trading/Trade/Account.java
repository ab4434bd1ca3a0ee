package fenroNix.Trading.Trade;

import fenroNix.Amp.AccountSettings1;
import fenroNix.Amp.Trade.AccountAccessType;
import fenroNix.Amp.Trade.AccountMarginStatus;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Amp.Trade.AmpEquityHitPriceInfo;
import fenroNix.Amp.Trade.AutoExecutionMode;
import fenroNix.Amp.Trade.AvailableOrderType;
import fenroNix.Amp.Trade.TradeAccountType;
import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Eventing.Interfaces.Event;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.BinaryOptions.AddRemoveBinaryOptionOrderEventArgs;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiredOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionExpiredOrdersCollection;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrder;
import fenroNix.Trading.BinaryOptions.BinaryOptionOrdersCollection;

import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;

/** 
 A trading account: its settings and figures, and its orders kept in one collection per kind
 (pending, cancelled, open, executed, settled) plus its binary option orders. Orders added to or
 removed from the collections are announced through OrderAdded and OrderRemoved, with the account
 as sender.
*/
public class Account implements IAccount
{
	public static final EventSource OrderAdded = new EventSource("OrderAdded", AddRemoveOrderEventArgs.class);
	public static final EventSource OrderRemoved = new EventSource("OrderRemoved", AddRemoveOrderEventArgs.class);
	public static final EventSource BoOrderAdded = new EventSource("BoOrderAdded", AddRemoveBinaryOptionOrderEventArgs.class);
	public static final EventSource BoOrderRemoved = new EventSource("BoOrderRemoved", AddRemoveBinaryOptionOrderEventArgs.class);
	public static final EventSource BoOrderCollectionChanged = new EventSource("BoOrderCollectionChanged", fenroNix.Eventing.EventArgs.class);

	private final EventManagerInstance eventManager = new EventManagerInstance();

	private final int accountId;
	private final AccountGroup[] groups;
	private String accountName;
	private boolean enabled;
	private boolean isSimulation;
	private String emailId;
	private HedgeMode hedgeMode = HedgeMode.None;
	private int tradeRouteId;
	private short instrumentLimit;
	private short watchlistItemLimit;
	private double collateralSecurity;
	private double leverage;
	private double balance;
	private double usedMargin;
	private double availableMargin;
	private double unRealisedPl;
	private double equity;
	private double storage;
	private double oneSideMargin = Double.NaN;
	private AutoExecutionMode executionMode;
	private TradeAccountType accountType;
	private AccountAccessType access = AccountAccessType.None;
	private int primaryAccountHolderUserId;
	private int agentAccountId;
	private int highlightColor;
	private AccountTradingStatus tradingStatus = AccountTradingStatus.Unknown;
	private AccountMarginStatus marginStatus = AccountMarginStatus.Unknown;
	private int accountSettings1;
	private int accountSettings2;
	private int currencyId;
	private AccountCurrency accountCurrency;
	private boolean chatEnabled;
	private boolean mailEnabled;
	private boolean expertAdvisorEnabled;
	private boolean newsEnabled;
	private boolean trailingStopEnabled;
	private boolean tradingEnabled;
	private double marginCallLevel;
	private double stopOutLevel;
	private double maxOrderQuantity;
	private double orderQuantityStep;
	private int reportHistoryDaysLimit;
	private Date equityHitTime = new Date(0);
	private final EnumSet<AvailableOrderType> availableOrderTypes = EnumSet.noneOf(AvailableOrderType.class);
	private final HashMap<Integer, AmpEquityHitPriceInfo> equityHitInfos = new HashMap<Integer, AmpEquityHitPriceInfo>();
	private final SymbolCollection symbols = new SymbolCollection();
	private final TradeManager tradeManager;
	private boolean isDisposed;

	private final PendingOrderCollection pendingOrders;
	private final CancelledOrderCollection cancelledOrders;
	private final OpenOrderCollection openOrders;
	private final ExecutedOrderCollection executedOrders;
	private final SettledOrderCollection settledOrders;
	private final BinaryOptionOrdersCollection binaryOptionOrders;
	private final BinaryOptionExpiredOrdersCollection binaryOptionExpiredOrders;

	/** 
	 Re-raises the collections' add and remove events as the account's own
	*/
	private final GenericEventListener collectionOrderAdded = new GenericEventListener()
	{
		@Override
		public void eventTriggered(Object sender, Event e)
		{
			eventManager.triggerEventSynchronously(Account.this, e, OrderAdded);
		}
	};
	private final GenericEventListener collectionOrderRemoved = new GenericEventListener()
	{
		@Override
		public void eventTriggered(Object sender, Event e)
		{
			eventManager.triggerEventSynchronously(Account.this, e, OrderRemoved);
		}
	};

	/** 
	 Creates an account
	 @param accountId account number
	 @param dependantGroups groups the account belongs to (one for a client, several for a dealer)
	*/
	public Account(int accountId, AccountGroup[] dependantGroups)
	{
		this.accountId = accountId;
		this.groups = (dependantGroups != null) ? dependantGroups : new AccountGroup[0];
		pendingOrders = new PendingOrderCollection(this);
		cancelledOrders = new CancelledOrderCollection(this);
		openOrders = new OpenOrderCollection(this);
		executedOrders = new ExecutedOrderCollection(this);
		settledOrders = new SettledOrderCollection(this);
		binaryOptionOrders = new BinaryOptionOrdersCollection(this);
		binaryOptionExpiredOrders = new BinaryOptionExpiredOrdersCollection(this);
		for (OrderCollection<?> collection : new OrderCollection<?>[] { pendingOrders, cancelledOrders, openOrders, executedOrders, settledOrders })
		{
			collection.addOrderAdded(collectionOrderAdded, OrderCollection.OrderAdded);
			collection.addOrderRemoved(collectionOrderRemoved, OrderCollection.OrderRemoved);
		}
		tradeManager = new TradeManager(this);
	}

	public final int getAccountId()
	{
		return accountId;
	}
	/** 
	 Gets the account number as shown to the user
	*/
	public final String getAccountNumber()
	{
		return String.valueOf(accountId);
	}
	/** 
	 Gets the groups of the account
	*/
	public final AccountGroup[] getGroups()
	{
		return groups;
	}
	/** 
	 Gets the account's group (the first one), null when it has none
	*/
	public final AccountGroup getGroup()
	{
		return (groups.length > 0) ? groups[0] : null;
	}
	/** 
	 Gets the id of the account's group, 0 when it has none
	*/
	public final int getGroupId()
	{
		AccountGroup group = getGroup();
		return (group != null) ? group.getGroupId() : 0;
	}
	/** 
	 Name of the account
	*/
	public final String getAccountName()
	{
		return accountName;
	}
	public final void setAccountName(String value)
	{
		accountName = value;
	}
	public final boolean getEnabled()
	{
		return enabled;
	}
	public final void setEnabled(boolean value)
	{
		enabled = value;
	}
	/** 
	 True for a simulation (demo) account
	*/
	public final boolean getIsSimulation()
	{
		return isSimulation;
	}
	public final void setIsSimulation(boolean value)
	{
		isSimulation = value;
	}
	public final String getEmailId()
	{
		return emailId;
	}
	public final void setEmailId(String value)
	{
		emailId = value;
	}
	/** 
	 Whether opposite positions are kept apart
	*/
	public final HedgeMode getHedgeMode()
	{
		return hedgeMode;
	}
	public final void setHedgeMode(HedgeMode value)
	{
		hedgeMode = value;
	}
	public final int getTradeRouteId()
	{
		return tradeRouteId;
	}
	public final void setTradeRouteId(int value)
	{
		tradeRouteId = value;
	}
	/** 
	 Most instruments the account may use
	*/
	public final short getInstrumentLimit()
	{
		return instrumentLimit;
	}
	public final void setInstrumentLimit(short value)
	{
		instrumentLimit = value;
	}
	/** 
	 Most items in the watch list
	*/
	public final short getWatchlistItemLimit()
	{
		return watchlistItemLimit;
	}
	public final void setWatchlistItemLimit(short value)
	{
		watchlistItemLimit = value;
	}
	public final double getCollateralSecurity()
	{
		return collateralSecurity;
	}
	public final void setCollateralSecurity(double value)
	{
		collateralSecurity = value;
	}
	/** 
	 Share of the floating P/L counted in the equity
	*/
	public final double getLeverage()
	{
		return leverage;
	}
	public final void setLeverage(double value)
	{
		leverage = value;
	}
	public final double getBalance()
	{
		return balance;
	}
	public final void setBalance(double value)
	{
		balance = value;
	}
	public final double getUsedMargin()
	{
		return usedMargin;
	}
	public final void setUsedMargin(double value)
	{
		usedMargin = value;
	}
	/** 
	 Free margin: equity less used margin
	*/
	public final double getAvailableMargin()
	{
		return availableMargin;
	}
	public final void setAvailableMargin(double value)
	{
		availableMargin = value;
	}
	/** 
	 Floating P/L of the open positions
	*/
	public final double getUnRealisedPl()
	{
		return unRealisedPl;
	}
	public final void setUnRealisedPl(double value)
	{
		unRealisedPl = value;
	}
	public final double getEquity()
	{
		return equity;
	}
	public final void setEquity(double value)
	{
		equity = value;
	}
	public final double getStorage()
	{
		return storage;
	}
	public final void setStorage(double value)
	{
		storage = value;
	}
	public final double getOneSideMargin()
	{
		return oneSideMargin;
	}
	public final void setOneSideMargin(double value)
	{
		oneSideMargin = value;
	}
	public final AutoExecutionMode getExecutionMode()
	{
		return executionMode;
	}
	public final void setExecutionMode(AutoExecutionMode value)
	{
		executionMode = value;
	}
	public final TradeAccountType getAccountType()
	{
		return accountType;
	}
	public final void setAccountType(TradeAccountType value)
	{
		accountType = value;
	}
	/** 
	 What the user may do with the account
	*/
	public final AccountAccessType getAccess()
	{
		return access;
	}
	public final void setAccess(AccountAccessType value)
	{
		access = value;
	}
	public final int getPrimaryAccountHolderUserId()
	{
		return primaryAccountHolderUserId;
	}
	public final void setPrimaryAccountHolderUserId(int value)
	{
		primaryAccountHolderUserId = value;
	}
	public final int getAgentAccountId()
	{
		return agentAccountId;
	}
	public final void setAgentAccountId(int value)
	{
		agentAccountId = value;
	}
	public final int getHighlightColor()
	{
		return highlightColor;
	}
	public final void setHighlightColor(int value)
	{
		highlightColor = value;
	}
	public final AccountTradingStatus getTradingStatus()
	{
		return tradingStatus;
	}
	public final void setTradingStatus(AccountTradingStatus value)
	{
		tradingStatus = value;
	}
	public final AccountMarginStatus getMarginStatus()
	{
		return marginStatus;
	}
	public final void setMarginStatus(AccountMarginStatus value)
	{
		marginStatus = value;
	}
	/** 
	 Raw AccountSettings1 flags
	*/
	public final int getAccountSettings1()
	{
		return accountSettings1;
	}
	public final void setAccountSettings1(int value)
	{
		accountSettings1 = value;
	}
	/** 
	 Raw account settings 2 flags
	*/
	public final int getAccountSettings2()
	{
		return accountSettings2;
	}
	public final void setAccountSettings2(int value)
	{
		accountSettings2 = value;
	}
	public final int getCurrencyId()
	{
		return currencyId;
	}
	public final void setCurrencyId(int value)
	{
		currencyId = value;
	}
	/** 
	 Currency of the account, null when unknown
	*/
	public final AccountCurrency getAccountCurrency()
	{
		return accountCurrency;
	}
	public final void setAccountCurrency(AccountCurrency value)
	{
		accountCurrency = value;
	}
	public final boolean getChatEnabled()
	{
		return chatEnabled;
	}
	public final void setChatEnabled(boolean value)
	{
		chatEnabled = value;
	}
	public final boolean getMailEnabled()
	{
		return mailEnabled;
	}
	public final void setMailEnabled(boolean value)
	{
		mailEnabled = value;
	}
	public final boolean getExpertAdvisorEnabled()
	{
		return expertAdvisorEnabled;
	}
	public final void setExpertAdvisorEnabled(boolean value)
	{
		expertAdvisorEnabled = value;
	}
	public final boolean getNewsEnabled()
	{
		return newsEnabled;
	}
	public final void setNewsEnabled(boolean value)
	{
		newsEnabled = value;
	}
	public final boolean getTrailingStopEnabled()
	{
		return trailingStopEnabled;
	}
	public final void setTrailingStopEnabled(boolean value)
	{
		trailingStopEnabled = value;
	}
	public final boolean getTradingEnabled()
	{
		return tradingEnabled;
	}
	public final void setTradingEnabled(boolean value)
	{
		tradingEnabled = value;
	}
	public final double getMarginCallLevel()
	{
		return marginCallLevel;
	}
	public final void setMarginCallLevel(double value)
	{
		marginCallLevel = value;
	}
	public final double getStopOutLevel()
	{
		return stopOutLevel;
	}
	public final void setStopOutLevel(double value)
	{
		stopOutLevel = value;
	}
	public final double getMaxOrderQuantity()
	{
		return maxOrderQuantity;
	}
	public final void setMaxOrderQuantity(double value)
	{
		maxOrderQuantity = value;
	}
	public final double getOrderQuantityStep()
	{
		return orderQuantityStep;
	}
	public final void setOrderQuantityStep(double value)
	{
		orderQuantityStep = value;
	}
	public final int getReportHistoryDaysLimit()
	{
		return reportHistoryDaysLimit;
	}
	public final void setReportHistoryDaysLimit(int value)
	{
		reportHistoryDaysLimit = value;
	}
	/** 
	 Time the equity stop was hit
	*/
	public final Date getEquityHitTime()
	{
		return equityHitTime;
	}
	public final void setEquityHitTime(Date value)
	{
		equityHitTime = value;
	}
	/** 
	 Gets the AccountSettings1 flags that are set
	*/
	public final EnumSet<AccountSettings1> getAccountSettingDeviation()
	{
		EnumSet<AccountSettings1> set = EnumSet.noneOf(AccountSettings1.class);
		for (AccountSettings1 setting : AccountSettings1.values())
		{
			if (setting.getValue() != 0 && (accountSettings1 & setting.getValue()) == setting.getValue())
				set.add(setting);
		}
		return set;
	}
	/** 
	 Gets the order types the account may place; the set is the account's own and changes in place
	*/
	public final EnumSet<AvailableOrderType> getAvailableOrderTypes()
	{
		return availableOrderTypes;
	}
	/** 
	 Gets the equity hit price infos of the positions, keyed by position id
	*/
	public final HashMap<Integer, AmpEquityHitPriceInfo> getEquityHitInfos()
	{
		return equityHitInfos;
	}
	public final void ClearEquityHitInfos()
	{
		equityHitInfos.clear();
	}
	/** 
	 True when the account hit its equity stop
	*/
	public final boolean IsEquityHit()
	{
		return tradingStatus == AccountTradingStatus.EquityHit;
	}
	/** 
	 True when the account is in margin call
	*/
	public final boolean IsMarginCall()
	{
		return marginStatus == AccountMarginStatus.MarginCall;
	}
	/** 
	 True when live prices may be shown for the account
	*/
	public final boolean getCanShowLivePrice()
	{
		return enabled && CanShowLivePrice(tradingStatus, access);
	}
	/** 
	 True when the account's positions may be shown
	*/
	public final boolean getCanShowPosition()
	{
		return access != AccountAccessType.None && tradingStatus != AccountTradingStatus.Closed;
	}
	/** 
	 Whether live prices may be shown for an account with the given status and access: not for a
	 closed account nor without access
	*/
	public static boolean CanShowLivePrice(AccountTradingStatus status, AccountAccessType access)
	{
		return status != AccountTradingStatus.Closed && access != null && access != AccountAccessType.None;
	}
	/** 
	 Gets the symbols the account may trade
	*/
	public final SymbolCollection getSymbols()
	{
		return symbols;
	}
	/** 
	 Gets the order generator of the account
	*/
	public final TradeManager getTradeManager()
	{
		return tradeManager;
	}

	public final PendingOrderCollection getPendingOrders()
	{
		return pendingOrders;
	}
	public final CancelledOrderCollection getCancelledOrders()
	{
		return cancelledOrders;
	}
	public final OpenOrderCollection getOpenOrders()
	{
		return openOrders;
	}
	public final ExecutedOrderCollection getExecutedOrders()
	{
		return executedOrders;
	}
	public final SettledOrderCollection getSettledOrders()
	{
		return settledOrders;
	}
	public final BinaryOptionOrdersCollection getBinaryOptionOrders()
	{
		return binaryOptionOrders;
	}
	public final BinaryOptionExpiredOrdersCollection getBinaryOptionExpiredOrdersCollection()
	{
		return binaryOptionExpiredOrders;
	}
	/** 
	 Gets the open positions (empty when positions may not be shown)
	*/
	public final OpenOrder[] GetOpenOrders()
	{
		return openOrders.GetOpenOrders();
	}

	/** 
	 Adds or updates an order in the collection of its kind
	*/
	public final void AddOrder(Order order)
	{
		AddOrder(order, false);
	}
	/** 
	 Adds or updates an order in the collection of its kind: a settled order among the settled, an
	 open order among the open and executed positions, a cancelled or rejected pending order among
	 the cancelled, any other pending order among the pending. A pending order that is filled or
	 cancelled leaves the pending orders.
	 @param order order to add
	 @param isHistory true when the order comes with the history loaded at start
	*/
	public void AddOrder(Order order, boolean isHistory)
	{
		if (order == null)
			return;
		if (order instanceof SettledOrder)
		{
			settledOrders.Add((SettledOrder) order);
		}
		else if (order instanceof OpenOrder)
		{
			OpenOrder open = (OpenOrder) order;
			executedOrders.Add(open);
			openOrders.Add(open);
		}
		else if (order instanceof PendingOrder)
		{
			PendingOrder pending = (PendingOrder) order;
			OrderStatus status = pending.getStatus();
			if (status == OrderStatus.Cancelled || status == OrderStatus.Rejected || status == OrderStatus.ExchangeRejected)
			{
				pendingOrders.Remove(pending);
				cancelledOrders.Add(pending);
			}
			else if (status == OrderStatus.FullyFilled || status == OrderStatus.Executed)
			{
				pendingOrders.Remove(pending);
			}
			else
			{
				pendingOrders.Add(pending);
			}
		}
	}
	/** 
	 Removes an order from the collection of its kind (an open order stays among the executed)
	*/
	public final void RemoveOrder(Order order)
	{
		if (order instanceof SettledOrder)
			settledOrders.Remove((SettledOrder) order);
		else if (order instanceof OpenOrder)
			openOrders.Remove((OpenOrder) order);
		else if (order instanceof PendingOrder)
			pendingOrders.Remove((PendingOrder) order);
	}
	/** 
	 Takes a closed position or a consumed pending order out of the active orders; the order stays
	 in the history (executed or cancelled orders)
	*/
	public final void MarkAsRemoved(Order order)
	{
		MarkAsRemoved(order, false);
	}
	public final void MarkAsRemoved(Order order, boolean isHistory)
	{
		if (order instanceof OpenOrder)
			openOrders.Remove((OpenOrder) order);
		else if (order instanceof PendingOrder)
			pendingOrders.Remove((PendingOrder) order);
	}

	/** 
	 Adds or updates a binary option order, keyed by its order id
	*/
	public final void AddBinaryOptionOrder(BinaryOptionOrder order)
	{
		if (order == null)
			return;
		BinaryOptionOrder previous = binaryOptionOrders.put(order.getBOOrderId(), order);
		if (previous == null)
			eventManager.triggerEventSynchronously(this, new AddRemoveBinaryOptionOrderEventArgs(order), BoOrderAdded);
		else
			eventManager.triggerEventSynchronously(this, fenroNix.Eventing.EventArgs.EMPTY, BoOrderCollectionChanged);
	}
	/** 
	 Removes a binary option order
	*/
	public final void RemoveBinaryOptionOrder(BinaryOptionOrder order)
	{
		if (order != null && binaryOptionOrders.remove(order.getBOOrderId()) != null)
			eventManager.triggerEventSynchronously(this, new AddRemoveBinaryOptionOrderEventArgs(order), BoOrderRemoved);
	}
	/** 
	 Adds an expired binary option order, keyed by its order id
	*/
	public final void AddBinaryOptionExpiredOrder(BinaryOptionExpiredOrder order)
	{
		if (order == null)
			return;
		binaryOptionExpiredOrders.put(order.getBOOrderId(), order);
		eventManager.triggerEventSynchronously(this, fenroNix.Eventing.EventArgs.EMPTY, BoOrderCollectionChanged);
	}

	public final boolean getIsDisposed()
	{
		return isDisposed;
	}
	/** 
	 Drops the orders and listeners of the account
	*/
	public final void Dispose()
	{
		if (isDisposed)
			return;
		isDisposed = true;
		for (OrderCollection<?> collection : new OrderCollection<?>[] { pendingOrders, cancelledOrders, openOrders, executedOrders, settledOrders })
		{
			collection.removeOrderAdded(collectionOrderAdded, OrderCollection.OrderAdded);
			collection.removeOrderRemoved(collectionOrderRemoved, OrderCollection.OrderRemoved);
			collection.ClearItems();
		}
		binaryOptionOrders.clear();
		binaryOptionExpiredOrders.clear();
		equityHitInfos.clear();
	}

	public final void addOrderAdded(GenericEventListener listener, EventSource eventSource)
	{
		eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
	}
	public final void removeOrderAdded(GenericEventListener listener, EventSource eventSource)
	{
		eventManager.unregisterEventListener(listener, eventSource.EventClass);
	}
	public final void addOrderRemoved(GenericEventListener listener, EventSource eventSource)
	{
		eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
	}
	public final void removeOrderRemoved(GenericEventListener listener, EventSource eventSource)
	{
		eventManager.unregisterEventListener(listener, eventSource.EventClass);
	}
	public final void addBoOrderAdded(GenericEventListener listener, EventSource eventSource)
	{
		eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
	}
	public final void removeBoOrderAdded(GenericEventListener listener, EventSource eventSource)
	{
		eventManager.unregisterEventListener(listener, eventSource.EventClass);
	}
	public final void addBoOrderRemoved(GenericEventListener listener, EventSource eventSource)
	{
		eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
	}
	public final void removeBoOrderRemoved(GenericEventListener listener, EventSource eventSource)
	{
		eventManager.unregisterEventListener(listener, eventSource.EventClass);
	}
	public final void addBoOrderCollectionChanged(GenericEventListener listener, EventSource eventSource)
	{
		eventManager.registerEventListener(listener, eventSource.EventClass, eventSource.Condition);
	}
	public final void removeBoOrderCollectionChanged(GenericEventListener listener, EventSource eventSource)
	{
		eventManager.unregisterEventListener(listener, eventSource.EventClass);
	}
}
