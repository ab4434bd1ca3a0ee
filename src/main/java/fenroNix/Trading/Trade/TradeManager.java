package fenroNix.Trading.Trade;

import fenroNix.Amp.Trade.TimeInForce;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Exceptions.TraderException;
import fenroNix.Trading.Localization.LocalizationId;

/** 
 Builds the new orders of an account from the account's symbols and their current quotes. The
 request id is left 0; the adapter assigns it when the order is placed.
*/
public class TradeManager
{
	private final IAccount account;

	public TradeManager(IAccount account)
	{
		this.account = account;
	}

	public final IAccount getAccount()
	{
		return account;
	}

	/** 
	 Generates an order without time in force
	 @param spread spread of a market maker quote, 0 otherwise
	*/
	public final NewOrder GenerateOrder(String itemCode, TradingMode mode, OrderType orderType, double quantity, DeliveryMode deliveryMode, double orderPrice, double limitPrice, double stopPrice, double spread)
	{
		return GenerateOrder(itemCode, mode, orderType, quantity, deliveryMode, orderPrice, limitPrice, stopPrice, spread, TimeInForce.Unknown, Double.NaN);
	}
	/** 
	 Generates an order. A market order is priced at the ask for a buy and the bid for a sell; any
	 other order at orderPrice. limitPrice (the take profit) and stopPrice (the stop loss) are the
	 order's bracket; OrderHelper passes the tickets' take profit in its stopLoss slot, so it lands
	 here as limitPrice.
	 @param spread spread of a market maker quote, 0 otherwise
	 @param dealDeviation maximum deviation, NaN for none
	 @throws TraderException SymbolNotTradable when the account has no such symbol
	*/
	public final NewOrder GenerateOrder(String itemCode, TradingMode mode, OrderType orderType, double quantity, DeliveryMode deliveryMode, double orderPrice, double limitPrice, double stopPrice, double spread, TimeInForce timeInForce, double dealDeviation)
	{
		NewOrder order = CreateOrder(itemCode, mode, orderType, quantity, deliveryMode);
		if (orderType != OrderType.Market)
			order.setOrderPrice(orderPrice);
		order.setLimitPrice(limitPrice);
		order.setStopPrice(stopPrice);
		order.setSpread(spread);
		order.setTimeInForce(timeInForce);
		order.setDeviation(dealDeviation);
		return order;
	}
	/** 
	 Generates an order against an existing position (to close or offset it)
	 @param positionId order id of the position
	*/
	public final NewOrder GenerateOrder(String itemCode, TradingMode mode, OrderType orderType, double quantity, DeliveryMode deliveryMode, int positionId)
	{
		NewOrder order = CreateOrder(itemCode, mode, orderType, quantity, deliveryMode);
		order.setOrderId(positionId);
		return order;
	}
	/** 
	 Refreshes an order from its symbol's current quote: the quote fields and time, and for a market
	 order the price (ask for a buy, bid for a sell)
	 @return the same order
	*/
	public final Order ResetOrderPrice(Order order)
	{
		if (order == null || order.getSymbol() == null)
			return order;
		ISymbol symbol = order.getSymbol();
		SetQuote(order, symbol);
		if (order.getOrderType() == OrderType.Market)
			order.setOrderPrice(order.getMode() == TradingMode.B ? symbol.getAsk() : symbol.getBid());
		return order;
	}

	private NewOrder CreateOrder(String itemCode, TradingMode mode, OrderType orderType, double quantity, DeliveryMode deliveryMode)
	{
		ISymbol symbol = (itemCode != null) ? account.getSymbols().GetSymbol(itemCode) : null;
		if (symbol == null)
			throw new TraderException(LocalizationId.SymbolNotTradable);
		NewOrder order = new NewOrder(itemCode, symbol, account);
		order.setRequestId(0);
		order.setMode(mode);
		order.setOrderType(orderType);
		order.setQuantity(quantity);
		order.setDelivery(deliveryMode);
		SetQuote(order, symbol);
		if (orderType == OrderType.Market)
			order.setOrderPrice(mode == TradingMode.B ? symbol.getAsk() : symbol.getBid());
		return order;
	}

	private static void SetQuote(Order order, ISymbol symbol)
	{
		order.setItemTime(symbol.getTime());
		order.setBid(symbol.getBid());
		order.setAsk(symbol.getAsk());
		order.setLast(symbol.getLast());
		order.setHigh(symbol.getHigh());
		order.setLow(symbol.getLow());
	}
}
