package fenroNix.Trading.Trade;

import fenroNix.Trading.Data.ISymbol;

/** 
 The common view of an order, as carried by order events
*/
public interface IOrder
{
	String getItemCode();
	ISymbol getSymbol();
	IAccount getAccount();
	int getAccountId();
	int getRequestId();
	TradingMode getMode();
	OrderType getOrderType();
	OrderStatus getStatus();
	double getQuantity();
	double getOrderPrice();
}
