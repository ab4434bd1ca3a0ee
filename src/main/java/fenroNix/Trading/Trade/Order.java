package fenroNix.Trading.Trade;

import fenroNix.Amp.OrderSource;
import fenroNix.Amp.Trade.OrderTag;
import fenroNix.Amp.Trade.TimeInForce;
import fenroNix.Trading.Data.ISymbol;

import java.util.Date;

/** 
 An order of an account on a symbol; the base of new, pending, open and settled orders.
*/
public class Order implements IOrder, Comparable<Order>
{
	private String itemCode;
	private ISymbol symbol;
	private IAccount account;
	private int requestId;
	private int pendingId;
	private int orderId;
	private int orderTicketId;
	private int executionId;
	private int routeId;
	private TradingMode mode = TradingMode.B;
	private OrderType orderType = OrderType.None;
	private DeliveryMode delivery = DeliveryMode.None;
	private OrderStatus status = OrderStatus.WaitingForResponse;
	private OrderRejectReason rejectReason = OrderRejectReason.None;
	private TimeInForce timeInForce = TimeInForce.Unknown;
	private OrderTag orderTag = OrderTag.Unknown;
	private OrderSource orderSource = OrderSource.AndroidTradeTicket;
	private double quantity;
	private double orderQuantity;
	private double executedQuantity;
	private double remainingQuantity;
	private double orderPrice;
	private double limitPrice;
	private double stopPrice;
	private double spread;
	private double deviation = Double.NaN;
	private double baseCurrencyRate;
	private double bid;
	private double ask;
	private double last;
	private double high;
	private double low;
	private double commisionPaid;
	private double margin;
	private double storage;
	private double equityHitPrice;
	private double currentPriceCalc;
	private Date itemTime = new Date(0);
	private Date placedTime = new Date(0);
	private Date confirmedTime = new Date(0);
	private Date cancelledTime = new Date(0);

	/** 
	 Creates an order
	 @param itemCode item code of the symbol
	 @param symbol symbol traded
	 @param account owning account (may be null for a local order)
	*/
	public Order(String itemCode, ISymbol symbol, IAccount account)
	{
		this.itemCode = itemCode;
		this.symbol = symbol;
		this.account = account;
	}

	public final String getItemCode()
	{
		return itemCode;
	}
	public final void setItemCode(String value)
	{
		itemCode = value;
	}
	public final ISymbol getSymbol()
	{
		return symbol;
	}
	public final void setSymbol(ISymbol value)
	{
		symbol = value;
	}
	public final IAccount getAccount()
	{
		return account;
	}
	public final void setAccount(IAccount value)
	{
		account = value;
	}
	/** 
	 Gets the account id, 0 without an account
	*/
	public final int getAccountId()
	{
		return (account != null) ? account.getAccountId() : 0;
	}
	/** 
	 Gets the symbol's price format, empty without a symbol
	*/
	public final String getFormatString()
	{
		return (symbol != null) ? symbol.getFormatString() : "";
	}
	/** 
	 Gets the market price the order would trade at now: the ask for a buy, the bid for a sell
	*/
	public double getCurrentPrice()
	{
		if (symbol == null)
			return 0;
		return (mode == TradingMode.B) ? symbol.getAsk() : symbol.getBid();
	}
	/** 
	 Client request id; 0 until the adapter assigns one
	*/
	public final int getRequestId()
	{
		return requestId;
	}
	public final void setRequestId(int value)
	{
		requestId = value;
	}
	/** 
	 Server id of the pending order
	*/
	public final int getPendingId()
	{
		return pendingId;
	}
	public final void setPendingId(int value)
	{
		pendingId = value;
	}
	/** 
	 Server id of the position (open order)
	*/
	public final int getOrderId()
	{
		return orderId;
	}
	public final void setOrderId(int value)
	{
		orderId = value;
	}
	/** 
	 Order ticket id
	*/
	public final int getOrderTicketId()
	{
		return orderTicketId;
	}
	public final void setOrderTicketId(int value)
	{
		orderTicketId = value;
	}
	/** 
	 Execution id
	*/
	public final int getExecutionId()
	{
		return executionId;
	}
	public final void setExecutionId(int value)
	{
		executionId = value;
	}
	/** 
	 Trade route id
	*/
	public final int getRouteId()
	{
		return routeId;
	}
	public final void setRouteId(int value)
	{
		routeId = value;
	}
	/** 
	 Buy or sell
	*/
	public final TradingMode getMode()
	{
		return mode;
	}
	public final void setMode(TradingMode value)
	{
		mode = value;
	}
	/** 
	 Order type
	*/
	public final OrderType getOrderType()
	{
		return orderType;
	}
	public final void setOrderType(OrderType value)
	{
		orderType = value;
	}
	/** 
	 Delivery mode
	*/
	public final DeliveryMode getDelivery()
	{
		return delivery;
	}
	public final void setDelivery(DeliveryMode value)
	{
		delivery = value;
	}
	/** 
	 Status
	*/
	public final OrderStatus getStatus()
	{
		return status;
	}
	public final void setStatus(OrderStatus value)
	{
		status = value;
	}
	/** 
	 Reject or cancel reason
	*/
	public final OrderRejectReason getRejectReason()
	{
		return rejectReason;
	}
	public final void setRejectReason(OrderRejectReason value)
	{
		rejectReason = value;
	}
	/** 
	 Time in force
	*/
	public final TimeInForce getTimeInForce()
	{
		return timeInForce;
	}
	public final void setTimeInForce(TimeInForce value)
	{
		timeInForce = value;
	}
	/** 
	 Order tag
	*/
	public final OrderTag getOrderTag()
	{
		return orderTag;
	}
	public final void setOrderTag(OrderTag value)
	{
		orderTag = value;
	}
	/** 
	 Where the order was entered
	*/
	public final OrderSource getOrderSource()
	{
		return orderSource;
	}
	public final void setOrderSource(OrderSource value)
	{
		orderSource = value;
	}
	/** 
	 Quantity (for an open order, the quantity still open)
	*/
	public final double getQuantity()
	{
		return quantity;
	}
	public final void setQuantity(double value)
	{
		quantity = value;
	}
	/** 
	 Quantity originally ordered
	*/
	public final double getOrderQuantity()
	{
		return orderQuantity;
	}
	public final void setOrderQuantity(double value)
	{
		orderQuantity = value;
	}
	/** 
	 Quantity executed so far
	*/
	public final double getExecutedQuantity()
	{
		return executedQuantity;
	}
	public final void setExecutedQuantity(double value)
	{
		executedQuantity = value;
	}
	/** 
	 Quantity not yet executed
	*/
	public final double getRemainingQuantity()
	{
		return remainingQuantity;
	}
	public final void setRemainingQuantity(double value)
	{
		remainingQuantity = value;
	}
	/** 
	 Order price
	*/
	public final double getOrderPrice()
	{
		return orderPrice;
	}
	public final void setOrderPrice(double value)
	{
		orderPrice = value;
	}
	/** 
	 Limit price (take profit for a bracket)
	*/
	public final double getLimitPrice()
	{
		return limitPrice;
	}
	public final void setLimitPrice(double value)
	{
		limitPrice = value;
	}
	/** 
	 Stop price (stop loss for a bracket)
	*/
	public final double getStopPrice()
	{
		return stopPrice;
	}
	public final void setStopPrice(double value)
	{
		stopPrice = value;
	}
	/** 
	 Spread
	*/
	public final double getSpread()
	{
		return spread;
	}
	public final void setSpread(double value)
	{
		spread = value;
	}
	/** 
	 Maximum deviation; NaN means none
	*/
	public final double getDeviation()
	{
		return deviation;
	}
	public final void setDeviation(double value)
	{
		deviation = value;
	}
	/** 
	 Rate of the symbol's base currency
	*/
	public final double getBaseCurrencyRate()
	{
		return baseCurrencyRate;
	}
	public final void setBaseCurrencyRate(double value)
	{
		baseCurrencyRate = value;
	}
	/** 
	 Bid when the order was made
	*/
	public final double getBid()
	{
		return bid;
	}
	public final void setBid(double value)
	{
		bid = value;
	}
	/** 
	 Ask when the order was made
	*/
	public final double getAsk()
	{
		return ask;
	}
	public final void setAsk(double value)
	{
		ask = value;
	}
	/** 
	 Last price when the order was made
	*/
	public final double getLast()
	{
		return last;
	}
	public final void setLast(double value)
	{
		last = value;
	}
	/** 
	 High when the order was made
	*/
	public final double getHigh()
	{
		return high;
	}
	public final void setHigh(double value)
	{
		high = value;
	}
	/** 
	 Low when the order was made
	*/
	public final double getLow()
	{
		return low;
	}
	public final void setLow(double value)
	{
		low = value;
	}
	/** 
	 Commission paid
	*/
	public final double getCommisionPaid()
	{
		return commisionPaid;
	}
	public final void setCommisionPaid(double value)
	{
		commisionPaid = value;
	}
	/** 
	 Margin held by the order
	*/
	public final double getMargin()
	{
		return margin;
	}
	public final void setMargin(double value)
	{
		margin = value;
	}
	/** 
	 Storage (swap)
	*/
	public final double getStorage()
	{
		return storage;
	}
	public final void setStorage(double value)
	{
		storage = value;
	}
	/** 
	 Price at which the account hit its equity stop
	*/
	public final double getEquityHitPrice()
	{
		return equityHitPrice;
	}
	public final void setEquityHitPrice(double value)
	{
		equityHitPrice = value;
	}
	/** 
	 Price used for the last P/L calculation
	*/
	public final double getCurrentPriceCalc()
	{
		return currentPriceCalc;
	}
	public final void setCurrentPriceCalc(double value)
	{
		currentPriceCalc = value;
	}
	/** 
	 Time of the quote the order was made from
	*/
	public final Date getItemTime()
	{
		return itemTime;
	}
	public final void setItemTime(Date value)
	{
		itemTime = value;
	}
	/** 
	 Time the order was placed
	*/
	public final Date getPlacedTime()
	{
		return placedTime;
	}
	public final void setPlacedTime(Date value)
	{
		placedTime = value;
	}
	/** 
	 Time the order was confirmed
	*/
	public final Date getConfirmedTime()
	{
		return confirmedTime;
	}
	public final void setConfirmedTime(Date value)
	{
		confirmedTime = value;
	}
	/** 
	 Time the order was cancelled
	*/
	public final Date getCancelledTime()
	{
		return cancelledTime;
	}
	public final void setCancelledTime(Date value)
	{
		cancelledTime = value;
	}
	/** 
	 Copies this order's fields into target (the target receives them, this order is unchanged)
	 @param target order to fill
	*/
	public void Assign(Order target)
	{
		if (target == null || target == this)
			return;
		target.itemCode = itemCode;
		target.symbol = symbol;
		target.account = account;
		target.requestId = requestId;
		target.pendingId = pendingId;
		target.orderId = orderId;
		target.orderTicketId = orderTicketId;
		target.executionId = executionId;
		target.routeId = routeId;
		target.mode = mode;
		target.orderType = orderType;
		target.delivery = delivery;
		target.status = status;
		target.rejectReason = rejectReason;
		target.timeInForce = timeInForce;
		target.orderTag = orderTag;
		target.orderSource = orderSource;
		target.quantity = quantity;
		target.orderQuantity = orderQuantity;
		target.executedQuantity = executedQuantity;
		target.remainingQuantity = remainingQuantity;
		target.orderPrice = orderPrice;
		target.limitPrice = limitPrice;
		target.stopPrice = stopPrice;
		target.spread = spread;
		target.deviation = deviation;
		target.baseCurrencyRate = baseCurrencyRate;
		target.bid = bid;
		target.ask = ask;
		target.last = last;
		target.high = high;
		target.low = low;
		target.commisionPaid = commisionPaid;
		target.margin = margin;
		target.storage = storage;
		target.equityHitPrice = equityHitPrice;
		target.currentPriceCalc = currentPriceCalc;
		target.itemTime = itemTime;
		target.placedTime = placedTime;
		target.confirmedTime = confirmedTime;
		target.cancelledTime = cancelledTime;
	}
	/** 
	 Creates an empty order of the same kind, for Clone
	*/
	protected Order CreateCopy()
	{
		return new Order(itemCode, symbol, account);
	}
	/** 
	 Creates a copy of this order, of the same kind
	 @return the copy
	*/
	public Object Clone()
	{
		Order copy = CreateCopy();
		Assign(copy);
		return copy;
	}
	/** 
	 Natural order of order lists: the most recently placed first; orders placed at the same time
	 by pending id, then order id, the highest first
	*/
	@Override
	public int compareTo(Order other)
	{
		long mine = (placedTime != null) ? placedTime.getTime() : 0;
		long theirs = (other.placedTime != null) ? other.placedTime.getTime() : 0;
		if (mine != theirs)
			return (mine > theirs) ? -1 : 1;
		if (pendingId != other.pendingId)
			return Integer.compare(other.pendingId, pendingId);
		return Integer.compare(other.orderId, orderId);
	}
}
