/*
 * Static helpers that turn message tag strings into order enums, test symbol and account order
 * permissions, and compute floating profit and loss, prorated commission, margin and reference
 * prices for limit and stop orders. They also build new order objects. Each parse method looks the
 * string up as a MessageTagValue through EnumHelper and maps it to a domain enum, falling back to
 * a default when the lookup gives null or a tag it does not map. Price and margin routines read
 * live bid, ask, tick and contract size from the symbol, and per-symbol settings from the account
 * group or a passed SymbolSetting. The public overloads check their inputs and pass work to
 * private workers. The class holds no fields, so calls may come in any order.
 */
package fenroNix.Trading.Helpers;

import fenroNix.Amp.MessageTagValue;
import fenroNix.Amp.Trade.AvailableOrderSettings;
import fenroNix.Amp.Trade.AvailableOrderType;
import fenroNix.Amp.Trade.CurrencyConversionMode;
import fenroNix.Amp.Trade.MarginType;
import fenroNix.Amp.Trade.OrderSettings2;
import fenroNix.Amp.Trade.OrderTag;
import fenroNix.Amp.Trade.TimeInForce;
import fenroNix.Amp.Trade.TradeAccountType;
import fenroNix.Amp.Trade.TradingAccount;
import fenroNix.Trading.Collections.CollectionUtils;
import fenroNix.Trading.Collections.IPredicate;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Trading.Trade.AccountCurrency;
import fenroNix.Trading.Trade.DeliveryMode;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.NewOrder;
import fenroNix.Trading.Trade.OpenOrder;
import fenroNix.Trading.Trade.Order;
import fenroNix.Trading.Trade.OrderStatus;
import fenroNix.Trading.Trade.OrderType;
import fenroNix.Trading.Trade.PendingOrder;
import fenroNix.Trading.Trade.SymbolSetting;
import fenroNix.Trading.Trade.TradingMode;
import fenroNix.Utils.EnumHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;

public class OrderHelper {

/**
 * Maps a status tag string to OrderStatus through eleven explicit tag comparisons; any tag outside
 * those eleven keeps the initial value.
 */
public static OrderStatus ParseOrderStatus(String strTagValue)
{
	// Default result, returned both when the string is not a known MessageTagValue and when the
	// tag is not one of the status tags below.
	OrderStatus status= OrderStatus.WaitingForResponse;
	MessageTagValue tagValue = EnumHelper.GetEnum(strTagValue,MessageTagValue.class);
	// This if has no braces, so it owns the whole else-if chain and a null lookup skips every
	// comparison.
	if(tagValue!=null)
	if(tagValue== MessageTagValue.OrderStatusNew)
		status= OrderStatus.New;
		else if(tagValue== MessageTagValue.OrderRejected)
			status= OrderStatus.Rejected;
		else if(tagValue== MessageTagValue.OrderPartlyFilled)
			status= OrderStatus.PartiallyFilled;
		else if(tagValue== MessageTagValue.OrderFullyFilled)
			status= OrderStatus.FullyFilled;
		else if(tagValue== MessageTagValue.OrderPending)
			status= OrderStatus.Pending;
		else if(tagValue== MessageTagValue.OrderCancelled)
			status= OrderStatus.Cancelled;	
		else if(tagValue== MessageTagValue.OrderExecuted)
			status= OrderStatus.Executed;	
		else if(tagValue== MessageTagValue.StatusUpdate)
			status= OrderStatus.PositionStatusUpdate;
		else if(tagValue== MessageTagValue.OrderEdited)
			status= OrderStatus.OrderEdited;	
		else if(tagValue== MessageTagValue.OrderTouched)
			status= OrderStatus.Touched;
		else if(tagValue== MessageTagValue.OrderExchangeRejected)
			status= OrderStatus.ExchangeRejected;
		
			
	return status;
}

/**
 * Maps an order type tag string to one of seven OrderType values; an unknown or unmapped tag gives
 * OrderType.None, which the GenerateOrder overloads treat as "do not build".
 */
public static OrderType ParseOrderType(String strTagValue)
{
	OrderType type= OrderType.None;
	MessageTagValue tagValue = EnumHelper.GetEnum(strTagValue,MessageTagValue.class);
	if(tagValue != null)
	{
	if(tagValue== MessageTagValue.MarketOrderType)
		type= OrderType.Market;
		else if(tagValue== MessageTagValue.OCOOrderType)
			type= OrderType.OCO;
		else if(tagValue== MessageTagValue.LimitOrderType)
			type= OrderType.Limit;
		else if(tagValue== MessageTagValue.CloseNewOrderType)
			type= OrderType.CloseNew;
		else if(tagValue== MessageTagValue.StopOrderType)
			type= OrderType.Stop;
		else if(tagValue== MessageTagValue.MarketMakerEPLQuote)
			type= OrderType.MarketMakerEPLQuote;
		else if(tagValue== MessageTagValue.MarketMakerQuote)
			type= OrderType.MarketMakerQuote;
	
	}
	return type;
}

/**
 * Maps a delivery tag to Btst, Intraday or Regular; anything else gives DeliveryMode.None, which
 * GenerateOrder also rejects unless the order is forced to market.
 */
public static DeliveryMode ParseDeliveryMode(String strTagValue)
{
	DeliveryMode deliveryMode= DeliveryMode.None;
	MessageTagValue tagValue = EnumHelper.GetEnum(strTagValue,MessageTagValue.class);
	if(tagValue!=null)
	{
		if(tagValue== MessageTagValue.DeliveryModeBTST)
			deliveryMode= DeliveryMode.Btst;
			else if(tagValue== MessageTagValue.DeliveryModeIntraday)
				deliveryMode= DeliveryMode.Intraday;
			else if(tagValue== MessageTagValue.DeliveryModeRegular)
				deliveryMode= DeliveryMode.Regular;

	}
	return deliveryMode;
}

/**
 * Maps a time-in-force tag to Day, GTC or GTF, and gives Unknown otherwise.
 */
public static TimeInForce ParseTimeInForce(String strTagValue)
{
	TimeInForce timeInForce= TimeInForce.Unknown;
	MessageTagValue tagValue = EnumHelper.GetEnum(strTagValue,MessageTagValue.class);
	if(tagValue!=null)
	{
		if(tagValue== MessageTagValue.TimeInForceDayOrder)
			timeInForce= TimeInForce.Day;
			else if(tagValue== MessageTagValue.TimeInForceGTC)
				timeInForce= TimeInForce.GTC;
			else if(tagValue== MessageTagValue.TimeInForceGTF)
				timeInForce= TimeInForce.GTF;
	}
	return timeInForce;
}

/**
 * The argument is an int code, not a string, and is passed to GetEnum as an int; only the two
 * delivery tags map, and everything else gives OrderTag.Unknown.
 */
public static OrderTag ParseOrderTag(int strTagValue)
{
	OrderTag orderTag= OrderTag.Unknown;
	MessageTagValue tagValue = EnumHelper.GetEnum(strTagValue, MessageTagValue.class);
	if(tagValue!=null)
	{
		if(tagValue== MessageTagValue.DeliveryFixed)
			orderTag= OrderTag.DeliveryFixed;
			else if(tagValue== MessageTagValue.DeliveryUnFixed)
				orderTag= OrderTag.DeliveryUnFixed;
			
	}
	return orderTag;
}

/**
 * True only when the symbol's available settings hold both Buy and Sell; holding just one of them,
 * or a null symbol, gives false.
 */
public static boolean CanPlaceBuyAndSellOrder(ISymbol symbol)
{
	boolean blnCanPlace =false;
	if(symbol != null)
	{
		if(symbol.getAvailableOrderSettings().contains(AvailableOrderSettings.Buy) &&
				symbol.getAvailableOrderSettings().contains(AvailableOrderSettings.Sell))
		{
			blnCanPlace = true;
		}
	}
	return blnCanPlace;
}

/**
 * Same test as the ISymbol overload, but against the per-group SymbolSetting, whose flags can
 * differ from the symbol's own.
 */
public static boolean CanPlaceBuyAndSellOrder(SymbolSetting symbol)
{
	boolean blnCanPlace =false;
	if(symbol != null)
	{
		if(symbol.getAvailableOrderSettings().contains(AvailableOrderSettings.Buy) &&
				symbol.getAvailableOrderSettings().contains(AvailableOrderSettings.Sell))
		{
			blnCanPlace = true;
		}
	}
	return blnCanPlace;
}

/**
 * True when either delivery flag, DeliveryFixed or DeliveryUnFixed, is present; a null symbol
 * gives false.
 */
public static boolean CanShowDeliveryInstrumentDetails(ISymbol symbol)
{
	boolean blnCanShow=false;
	if(symbol != null)
	{
		if(symbol.getAvailableOrderSettings().contains(AvailableOrderSettings.DeliveryFixed) ||
				symbol.getAvailableOrderSettings().contains(AvailableOrderSettings.DeliveryUnFixed))
				blnCanShow=true;
	}
	return blnCanShow;
}

/**
 * Unlike the ISymbol overload, this one also treats a null settings set as "not shown" instead of
 * dereferencing it.
 */
public static boolean CanShowDeliveryInstrumentDetails(SymbolSetting symbol)
{
	boolean blnCanShow=false;
	if(symbol != null)
	{
		if(symbol.getAvailableOrderSettings() !=null && ( symbol.getAvailableOrderSettings().contains(AvailableOrderSettings.DeliveryFixed) ||
				symbol.getAvailableOrderSettings().contains(AvailableOrderSettings.DeliveryUnFixed)))
				blnCanShow=true;
	}
	return blnCanShow;
}

/**
 * Generic membership test for one AvailableOrderSettings flag; a null symbol or a null settings
 * set gives false.
 */
public static boolean CheckAvaiableOrderSetting(ISymbol symbol, AvailableOrderSettings setting)
{
	boolean blnAvailable = false;
	if(symbol != null && symbol.getAvailableOrderSettings() !=null)
	{
		if(symbol.getAvailableOrderSettings().contains(setting))
				blnAvailable = true;
	}
	return blnAvailable;
}

public static boolean CheckAvaiableOrderSetting(SymbolSetting symbol, AvailableOrderSettings setting)
{
	boolean blnAvailable = false;
	if(symbol != null && symbol.getAvailableOrderSettings() !=null)
	{
		if(symbol.getAvailableOrderSettings().contains(setting))
				blnAvailable = true;
	}
	return blnAvailable;
}


/**
 * Floating P/L against the order's current price, with no currency conversion; the sign and
 * formula rules are those of the five-argument overload.
 */
public static double CalculateFloatingPL(OpenOrder order)
{
	return CalculateFloatingPL(order.getSymbol(),order.getMode(),order.getQuantity(),order.getOrderPrice(),order.getCurrentPrice());
}

/**
 * Takes P/L from getCurrentPriceCalc instead of getCurrentPrice, then converts it into the account
 * currency.
 */
public static double CalculateFloatingPLWithCurrencyConversionMode(OpenOrder order)
{
	double pl = CalculateFloatingPLWithOrderPriceCalc(order);
	return CurrencyConversion(order.getAccount(),pl);
}

/**
 * Converts a P/L amount into the account currency using the account's conversion mode; a zero
 * amount, a null currency or mode None returns the amount unchanged.
 */
public static double CurrencyConversion(IAccount account, double pl)
{
	AccountCurrency currency = account.getAccountCurrency();
	if(pl!=0 && currency!=null)
	{
		if(currency.getConversionMode()!=CurrencyConversionMode.None)
		{
			Symbol symbol = currency.getSymbol();
			// Fixed uses rates stored on the currency and needs no symbol; every other mode
			// returns the unconverted amount when the currency has no symbol.
			if(symbol==null  && currency.getConversionMode()!=CurrencyConversionMode.Fixed)
				return pl;
			switch (currency.getConversionMode()) {
			case None:
				return pl;
				
			case UseBid:
				return GetPLBasedCurrencyConversion(pl, symbol.getBid(), currency.getIsDirect());
				
			case UseAsk:
				return GetPLBasedCurrencyConversion(pl, symbol.getAsk(), currency.getIsDirect());
				
			case UseBidAsk:
				// Losses convert at the ask and gains at the bid; for example pl -50 with ask 1.25
				// in direct mode gives -50 / 1.25 = -40.
				if(pl < 0)
					return GetPLBasedCurrencyConversion(pl, symbol.getAsk(), currency.getIsDirect());
				else
					return GetPLBasedCurrencyConversion(pl, symbol.getBid(), currency.getIsDirect());
				
			case Fixed:
				// Same loss/gain split as UseBidAsk, but using the currency's stored ask and bid
				// rates instead of live quotes.
				if(pl < 0)
					return GetPLBasedCurrencyConversion(pl, currency.getAskRate(), currency.getIsDirect());
				else
					return GetPLBasedCurrencyConversion(pl, currency.getBidRate(), currency.getIsDirect());
				
			case UseMid:
				// Mid of bid and ask, e.g. bid 1.2000 and ask 1.2004 give 1.2002, then snapped by
				// SymbolHelper's mid-price tick correction before conversion.
				double price =  (symbol.getBid()+symbol.getAsk())/2.0;
				price = SymbolHelper.DoMidPriceTickCorrection(symbol, price);
				return GetPLBasedCurrencyConversion(pl, price, currency.getIsDirect());
				
			default:
				return pl;
			}
		}
	}
	return pl;
}

public static double CalculateFloatingPLWithOrderPriceCalc(OpenOrder order)
{
	return CalculateFloatingPL(order.getSymbol(),order.getMode(),order.getQuantity(),order.getOrderPrice(),order.getCurrentPriceCalc());
}

/**
 * Scales the recorded commission to the quantity still open and writes it back onto the same order
 * object. For example, 10 paid on an order quantity of 4 with 1 remaining becomes 10 / 4 × 1 =
 * 2.5. Repeated calls compound the scaling, because each call reads the already-scaled value.
 */
public static void CalculateCommission(OpenOrder order)
{
	if(order != null)
	{
		double orderQty = order.getOrderQuantity();
		double remainigQty = order.getQuantity();
		double prevComm = order.getCommisionPaid();
		// A zero commission needs no scaling, and requiring orderQty above zero keeps the division
		// defined.
		if(prevComm > 0 && orderQty > 0)
		{
			double comm = (prevComm/orderQty)*remainigQty;
			order.setCommisionPaid(comm);
		}
	}
}

/**
 * Computes floating P/L from open price, second price and quantity, using the formula chosen by
 * the symbol's calculation id. Each formula takes the open price minus the second price, and mode
 * B negates the result at the end. A null symbol or a non-positive quantity gives 0.
 */
public static double  CalculateFloatingPL(ISymbol symbol,TradingMode mode,double orderQuantity,double orderPrice,double price2)
{
	if(symbol != null)
	{
		if(orderQuantity <= 0)
			return 0;
		
		double pl =0;
		ISymbol calSymbol=null;
		
		if(symbol != null)
			calSymbol = symbol.getCalculationSymbol();
		
		double contractSize = symbol.getContractSize();
		
		int calculationMethodId = symbol.getCalculationId();
		
		// Ids of zero or below fall back to formula 1; ids above 6 match no case and leave pl at
		// 0.
		if(calculationMethodId <=0)
			calculationMethodId=1;
		
		
		 switch ( calculationMethodId )
         {
             case 1:
                  // Linear P/L. For example, open 1.10, price 1.12, quantity 2 and contract size
                  // 1000 give -0.02 × 2 × 1000 = -40, which mode B then turns into +40.
                  pl = ( ( orderPrice - price2 ) * orderQuantity * contractSize);
                 break;

             case 2:
                 
                 // Reciprocal-price formula; a non-positive price on either side skips it and
                 // leaves pl at 0 instead of dividing by zero.
                 if ( ( orderPrice > 0 ) && ( price2 > 0 ) )
                         pl = ( ( ( ( 1 / orderPrice ) - ( 1 / price2 ) ) * orderQuantity * contractSize ) );                 
                 break;

             case 3:

                 if ( ( orderPrice > 0 ) && ( price2 > 0 ) )
                     pl = ( orderQuantity * symbol.getPointValue() * ( Math.round( (orderPrice - price2) * Math.pow( 10.0, symbol.getDotPosition() ) * Math.pow( 10.0, 0 ) ) / Math.pow( 10.0, 0 ) ) );
                 break;

             case 4:
                 if ( ( orderPrice > 0 ) && ( price2 > 0 ) )
                 	pl = (((orderPrice-price2)*contractSize*orderQuantity)/price2);
                 break;

             case 5:	         case 6: 
            		
            	 // Formulas 5 and 6 start from the linear P/L and then multiply (5) or divide (6)
            	 // it by the mid of the symbol's calculation symbol.
            	 double valPL = ((orderPrice - price2) * orderQuantity * contractSize);
            	 double price3=0;
            	 if(calSymbol != null)
            		 price3 = (calSymbol.getBid()+calSymbol.getAsk())/2.0;
            	
            	 // A missing calculation symbol or a zero mid falls back to a factor of 1, so the
            	 // division for formula 6 never divides by zero.
            	 if(price3==0)
            		 price3=1;
            	 
            	 pl = (calculationMethodId!=6) ?(valPL*price3): (valPL/price3);
            	 break;
           
         }
		
		pl=BigDecimal.valueOf(pl).doubleValue();

		if(mode==TradingMode.B)
			pl=-pl;
		
		return pl;
	}
	return 0;	
}
/**
 * Reference price with no minimum pip distance: one tick beyond the current quote, in the
 * direction set by order type and mode.
 */
public static double GetContigentPrice(ISymbol symbol,OrderType orderType,TradingMode mode)
{
	return GetContigentPrice(symbol,orderType, mode, 0);
}


/**
 * Finds the per-symbol settings in the account's group and converts the limit or stop minimum pips
 * into a price distance. A null account or symbol, a missing group, or a symbol not in the group
 * gives 0.
 */
public static double GetContigentPrice(IAccount account, ISymbol symbol, OrderType orderType,	TradingMode mode) {
	
	
	double minPoint = 0;
	
	if(account != null && symbol != null)
	{
		
		if(account.getGroup() != null){
			
			SymbolSetting setting = null;
			
			if(account.getGroup().Contains(symbol.getId()))
				setting  = account.getGroup().GetGroupSettings(symbol.getId());
			
			if(setting == null)
				return 0;
			else{
		
				
			// Distance is pips × tick; for example 4 pips with tick 0.05 gives 0.20. Order types
			// other than Limit and Stop keep 0, and the worker returns 0 for them anyway.
			if(orderType == OrderType.Limit)
			{
				minPoint = setting.getLimitMinPips()*symbol.getTick(); 				
			}
			else if(orderType == OrderType.Stop)
			{
				minPoint = setting.getStopMinPips()*symbol.getTick();   
			}
			
			return OrderHelper.GetContigentPrice(symbol, orderType, mode, minPoint);
			}
		}
		
	}
	return 0;
}

/**
 * Same as the IAccount overload, but the settings are passed in directly; the account is only
 * null-checked and not read.
 */
public static double GetContigentPrice(TradingAccount account, SymbolSetting setting,
		ISymbol symbol, OrderType orderType, TradingMode mode) {
	
	double minPoint = 0;
	if(account != null && symbol != null && setting != null){
		
		if(orderType == OrderType.Limit)
		{
			double pips = setting.getLimitMinPips();
			minPoint = symbol.getTick() * pips; 				
		}
		else if(orderType == OrderType.Stop)
		{
			double pips = setting.getStopMinPips();
			minPoint = symbol.getTick() * pips;   
		}
		
		return OrderHelper.GetContigentPrice(symbol, orderType, mode, minPoint);
		
	}
	return 0;
}

/**
 * Moves the current quote by the minimum distance, snaps it to the tick grid, then adds one more
 * tick in the same direction. Stop in mode B starts from ask and moves up, and Stop in any other
 * mode starts from bid and moves down; Limit reverses both directions. Other order types give 0.
 */
private static double GetContigentPrice(ISymbol symbol,OrderType orderType,TradingMode mode,double minPoint)
{
	double ask = symbol.getAsk();	
	double bid = symbol.getBid();
	
	double addValue = symbol.getTick() * 1;
	
	if(orderType == OrderType.Stop)
	{
		
		if(mode == TradingMode.B)
		{
			// The correction flag is true when the price is moved up and false when moved down.
			// For example, ask 100.00 plus 0.20 is 100.20, which on a 0.05 grid stays 100.20, and
			// then one tick more gives 100.25.
			ask = ask + minPoint;
			ask = SymbolHelper.DoPriceTickCorrection(symbol.getTick(), ask, true);
			return ask+addValue;
		}
		
		else
		{
			bid = bid - minPoint;
			bid  = SymbolHelper.DoPriceTickCorrection(symbol.getTick(), bid, false);				
			return bid-addValue;
		}	
		
	}
	else if(orderType == OrderType.Limit)
	{
		if(mode == TradingMode.B)
		{
			ask = ask - minPoint;
			ask = SymbolHelper.DoPriceTickCorrection(symbol.getTick(), ask, false);
			return ask-addValue;
		}
		
		else
		{
			bid = bid + minPoint;
			bid  = SymbolHelper.DoPriceTickCorrection(symbol.getTick(), bid, true);
			return bid+addValue;
		}	
	}		
	
	return 0;
}

/**
 * Margin for the order's full current quantity; a null order or null settings gives 0.
 */
public static double CalculateMargin(Order order,SymbolSetting symbolSettings){
	
	if(order != null && symbolSettings != null)
	{
		return CalculateMargin(order, symbolSettings, order.getQuantity());
	}
	return 0;
}

/**
 * Chooses the margin rate from delivery first and mode second, then scales it either as a percent
 * of notional or as a flat amount per lot.
 */
public static double CalculateMargin(Order order,SymbolSetting symbolSettings,double orderQty)
{
	if(order != null && symbolSettings != null)
	{
		double initialMargin = symbolSettings.getInitialMargin();	
		
		// Btst and Intraday rates take precedence, so a sell-specific rate applies only to other
		// delivery modes.
		if(order.getDelivery() == DeliveryMode.Btst)
		{
			initialMargin = symbolSettings.getBtstMargin();
		}
		else if(order.getDelivery() == DeliveryMode.Intraday)
		{
			initialMargin = symbolSettings.getIntradayMargin();
		}
		else if(order.getMode() == TradingMode.S)
		{
			// A sell rate of zero or less means none is configured, and the general initial rate
			// stays in use.
			if(symbolSettings.getInitialSellMargin() > 0)
			{
				initialMargin = symbolSettings.getInitialSellMargin();
			}
			else
				initialMargin = symbolSettings.getInitialMargin();
		}
		
		
				
		if(symbolSettings.getMarginCalculationMode() == MarginType.Percent)
		{
			
			int formulaId = order.getSymbol().getMarginFormulaId();
			
			double contactSize = order.getSymbol().getContractSize();
			
			// Percent mode: rate × quantity × contract size / 100. For example, 5% with quantity
			// 2, contract size 100 and price 50 gives 10, then 10 × 50 = 500 under formula 0 or 1.
			initialMargin = initialMargin*orderQty*contactSize;						
			initialMargin = initialMargin/100.0;
			
			
			// Formula 3 multiplies by the order's base currency rate and formula 4 divides by it
			// only when that rate is positive. Any other id keeps the value without a price
			// factor.
			if(formulaId == 1 || formulaId == 0)
			{
				initialMargin = initialMargin * order.getOrderPrice();
			}
			else if(formulaId == 3)
			{
				initialMargin = (initialMargin * order.getBaseCurrencyRate());
			}
				
			else if(formulaId == 4)
			{
				if(order.getBaseCurrencyRate() > 0)
				{
					initialMargin = (initialMargin / order.getBaseCurrencyRate());
				}
				
			}
		}
		
		else
		{
			// Non-percent mode treats the rate as a flat amount per lot.
			initialMargin = initialMargin*orderQty;
		}
		
		return initialMargin;
	}
	return 0;
	
}

/**
 * Single-lot version of CalculateMargin with the same rate selection, except that formulas 3 and 4
 * read the base rate live from the symbol's base currency instead of from the order. In
 * non-percent mode the raw per-lot rate is returned.
 */
public static double GetMarginForSingleLot(SymbolSetting symbolSettings,Order order)
{
	if(symbolSettings == null)
		return 0;
	
	double initialMargin = symbolSettings.getInitialMargin();	
	
	if(order.getDelivery() == DeliveryMode.Btst)
	{
		initialMargin = symbolSettings.getBtstMargin();
	}
	else if(order.getDelivery() == DeliveryMode.Intraday)
	{
		initialMargin = symbolSettings.getIntradayMargin();
	}
	else if(order.getMode() == TradingMode.S)
	{
		if(symbolSettings.getInitialSellMargin() > 0)
		{
			initialMargin = symbolSettings.getInitialSellMargin();
		}
		else
			initialMargin = symbolSettings.getInitialMargin();
	}
	
	
			
	if(symbolSettings.getMarginCalculationMode() == MarginType.Percent)
	{
		
		int formulaId = order.getSymbol().getMarginFormulaId();
		
		double contactSize = order.getSymbol().getContractSize();
		
		initialMargin = initialMargin*contactSize;						
		initialMargin = initialMargin/100.0;
		
		
		if(formulaId == 1 || formulaId == 0)
		{
			initialMargin = initialMargin * order.getOrderPrice();
		}
		else if(formulaId == 3)
		{
			initialMargin = (initialMargin * OrderHelper.GetBaseCurrencyRate(order.getSymbol()));
		}
			
		else if(formulaId == 4)
		{
			if(OrderHelper.GetBaseCurrencyRate(order.getSymbol()) > 0)
			{
				initialMargin = (initialMargin / OrderHelper.GetBaseCurrencyRate(order.getSymbol()));
			}
			
		}
	}
	
	return initialMargin;
	
	
}


/**
 * Margin for a combined buy and sell position. The order price can be discounted first, and is
 * then priced per leg when a separate sell price exists. Otherwise one price is used, with either
 * full-quantity margin or hedge treatment. A non-positive total quantity gives 0.
 */
public static double CalculateMargin(double buyQty,double sellQty,double orderPrice,MarginType marginType,double percentage,double initialMarginPerPer,
		double remainingBuyQty,boolean allowDiscount,
		double hedgeMarginPer,double remainingSellQty,double sellPrice,boolean fullQtyMargin,int formulaId,double baseCurrencyPrice)
{
	
	double totalQty = buyQty + sellQty;
	
	if(totalQty > 0)
	{
		
		double calOrdPrice = orderPrice;
		double calSellOrdPrice = 0;
		double margin = 0;
		// The discount applies only when allowed and when the percentage is positive; for example
		// price 200 at 50% becomes 100.
		if(allowDiscount && percentage > 0)
			calOrdPrice = (calOrdPrice * percentage)/100.0;
		
		
		if(formulaId == 0)
			formulaId = 1;
		
		// A nonzero sell price that differs from the order price makes each leg carry its own
		// price, and the total is buyQty × buy price + sellQty × sell price.
		if(sellPrice != 0 && sellPrice != orderPrice)
		{
			if(marginType == MarginType.Percent )
			{	
				// Both leg prices are reduced to the initial margin percentage before the formula
				// scaling below.
				calOrdPrice = (calOrdPrice * initialMarginPerPer)/100.0;					
				calSellOrdPrice = (sellPrice*initialMarginPerPer)/100.0;
				
				
				if(formulaId == 1)
				{
					// Formula 1 scales each leg by its own remaining-to-total ratio, and a zero
					// leg quantity skips its ratio to avoid dividing by zero.
					if(buyQty > 0)
						calOrdPrice = calOrdPrice * (remainingBuyQty / buyQty);		
					
					if(sellQty > 0)
						calSellOrdPrice = calSellOrdPrice * (remainingSellQty / sellQty);
					
				}
				else if(formulaId == 3)
				{
					// Spreads the base currency price evenly over the total quantity, which the
					// outer check keeps above zero.
					double lotCurrencyRate =  baseCurrencyPrice / totalQty;
					calOrdPrice = calOrdPrice * lotCurrencyRate;					
					calSellOrdPrice = calSellOrdPrice * lotCurrencyRate;
				}
				else if(formulaId == 4)
				{
					double lotCurrencyRate =  baseCurrencyPrice / totalQty;
					calOrdPrice = calOrdPrice / lotCurrencyRate;					
					calSellOrdPrice = calSellOrdPrice / lotCurrencyRate;
				}
				
			}						
			margin =  (buyQty * calOrdPrice) + (sellQty * calSellOrdPrice); 
		}
		else
		{
			
			
			if(marginType == MarginType.Percent )
			{
				// the price stays unscaled for formulas other than 1, 3 and 4
				double marginPrice = (calOrdPrice * initialMarginPerPer)/100.0;				
				if(formulaId == 1)
				{
				// Formula 1 scales the single price by the fraction of both sides still remaining;
				// for example 4 remaining out of 8 halves it.
				calOrdPrice = marginPrice * ((remainingBuyQty + remainingSellQty) / totalQty);						
				}
				
				else if(formulaId == 3)
				{
					calOrdPrice = marginPrice * (baseCurrencyPrice / totalQty);
				}
				
				else if(formulaId == 4)
				{
					calOrdPrice = marginPrice / (baseCurrencyPrice / totalQty);
				}
				
			}			
			
			// Without full-quantity margin the hedge rules apply. With it, only the larger side is
			// charged; for example buy 3, sell 1 at price 20 gives 60.
			if(!fullQtyMargin)
				return CalculateHedgeMargin(buyQty, sellQty, calOrdPrice, hedgeMarginPer);						
			else
			{
				if(buyQty > sellQty)
					return buyQty * calOrdPrice;
				else
					return sellQty * calOrdPrice;						
			}
		}					
		return margin;
	}
	
	
	return 0;
}

/**
 * Charges the matched quantity, min(buy, sell), at hedgePer percent and the net unmatched quantity
 * in full. For example, buy 3, sell 1, price 20 and 50% give 1 × 20 × 0.5 + 2 × 20 = 50. The final
 * Math.abs keeps the result non-negative even for a negative price.
 */
private static double CalculateHedgeMargin(double buyQty, double sellQty,double orderPrice,double hedgePer)
{
	double hedgeMargin  = 0;
	// For Hedged Margin
	
	if(buyQty >= sellQty)
		hedgeMargin =   sellQty * orderPrice * (hedgePer/100);
	else if(sellQty > buyQty)
		hedgeMargin=  buyQty * orderPrice  * (hedgePer/100);		
	
	
	double remainingExposureQty = 0;
	remainingExposureQty = Math.abs(buyQty - sellQty);
	
	
	double exposureMargin = remainingExposureQty * orderPrice;
	
	
	double usedMargin = hedgeMargin + exposureMargin;
	
	return Math.abs(usedMargin);	
}

/**
 * Mid of the base currency symbol's bid and ask; a null symbol or no base currency gives 0, which
 * formula 4 callers treat as "do not divide".
 */
public static double GetBaseCurrencyRate(ISymbol symbol)
{
	if(symbol != null && symbol.getBaseCurrency() != null)
	{
		Symbol baseSymbol = symbol.getBaseCurrency();
		double baseRate = (baseSymbol.getBid()+baseSymbol.getAsk())/2.0;
		return baseRate;
	}
	return 0 ;
	
}

/**
 * Settings from the account's group for this symbol, or null when the group does not contain the
 * symbol's id.
 */
public static SymbolSetting GetSymbolSetting(IAccount account,ISymbol symbol)
{
	return 	account.getGroup().Contains(symbol.getId()) ? account.getGroup().GetGroupSettings(symbol.getId()) : null;
}

public static Order  GenerateOrder(IAccount account,String itemCode,TradingMode mode,OrderType orderType,DeliveryMode deliveryMode,double lot)
{
	// Non-market order with no prices, stop loss, take profit or deviation; all of these default
	// to zero.
	return GenerateOrder(account, itemCode, mode, orderType, deliveryMode, lot, 0, 0, 0,0,0,false);
}

public static Order  GenerateOrder(IAccount account,String itemCode,TradingMode mode,OrderType orderType,DeliveryMode deliveryMode,double lot,double limitPrice,double stopPrice)
{
	return GenerateOrder(account, itemCode, mode, orderType, deliveryMode, lot, limitPrice, stopPrice, 0,0,0,false);
}

/**
 * Builds an order through the account's trade manager. isMarketOrder forces Market with Regular
 * delivery whatever type and delivery were passed in. Limit orders take limitPrice and Stop orders
 * take stopPrice as the order price. Quote types are built only for market-maker or
 * clearing-member accounts, using limitPrice and deviation. Every other case, including a null
 * account or trade manager, returns null.
 */
public static Order  GenerateOrder(IAccount account,String itemCode,TradingMode mode,OrderType orderType,DeliveryMode deliveryMode,double lot,double limitPrice,double stopPrice,double stopLoss,double takeProfit,double deviation,boolean isMarketOrder)
{
	NewOrder order = null;
	if(account != null && account.getTradeManager() != null)
	{
		
		OrderType newOrderType = orderType;
		DeliveryMode newDeliveryMode = deliveryMode;
		
		if(isMarketOrder){
			newOrderType = OrderType.Market;
			newDeliveryMode = DeliveryMode.Regular;
		}
		
		if(isMarketOrder || (newOrderType!=OrderType.None && newDeliveryMode!=DeliveryMode.None)){
			try {
				if(newOrderType == OrderType.Market)
				{
					order = account.getTradeManager().GenerateOrder(itemCode, mode, newOrderType, lot, newDeliveryMode,0,stopLoss,takeProfit,0);
				}
				else if(newOrderType == OrderType.Limit || newOrderType == OrderType.Stop )
				{
					double orderPrice=0;
					
					if(newOrderType == OrderType.Limit)
						orderPrice = limitPrice;
					else if(newOrderType == OrderType.Stop)
						orderPrice = stopPrice;
					
					order = account.getTradeManager().GenerateOrder(itemCode, mode, newOrderType, lot, newDeliveryMode, orderPrice,stopLoss,takeProfit,0);
				}
				
				else if(IsMarketMakerOrClearingMember(account) && (newOrderType==OrderType.MarketMakerEPLQuote || newOrderType==OrderType.MarketMakerQuote)){
					order = account.getTradeManager().GenerateOrder(itemCode, mode, newOrderType, lot, newDeliveryMode, limitPrice, 0, 0, deviation);
				}
			} catch (RuntimeException e) {
				// Runtime exceptions from the trade manager reach the caller as they were thrown.
				throw e;
			}
		}
		
	}
	
	return order;	
}


/**
 * Variant that also passes time in force and deal deviation to the trade manager. It does not
 * force Market, and it rejects None type or delivery up front. Only Limit and Stop orders carry
 * the given time in force; Market and quote orders send Unknown.
 */
public static Order  GenerateOrder(IAccount account,String itemCode,TradingMode mode,OrderType orderType,DeliveryMode deliveryMode,double lot,double limitPrice,double stopPrice,double stopLoss,double takeProfit,double deviation,boolean isMarketOrder,TimeInForce _tif,double dealDeviation)
{
	NewOrder order = null;
	if(account != null && account.getTradeManager() != null && orderType!=OrderType.None && deliveryMode!=DeliveryMode.None)
	{
		try {
			if(orderType == OrderType.Market)
			{
				TimeInForce tif =TimeInForce.Unknown;
				order = account.getTradeManager().GenerateOrder(itemCode, mode, orderType, lot, deliveryMode,0,stopLoss,takeProfit,0,tif,dealDeviation);
			}
			else if(orderType == OrderType.Limit || orderType == OrderType.Stop )
			{
				double orderPrice=0;
				
				if(orderType == OrderType.Limit)
					orderPrice = limitPrice;
				else if(orderType == OrderType.Stop)
					orderPrice = stopPrice;
				
				order = account.getTradeManager().GenerateOrder(itemCode, mode, orderType, lot, deliveryMode, orderPrice,stopLoss,takeProfit,0,_tif,dealDeviation);
			}
			
			else if(IsMarketMakerOrClearingMember(account) && IsQuote(orderType)){
				TimeInForce tif =TimeInForce.Unknown;
				order = account.getTradeManager().GenerateOrder(itemCode, mode, orderType, lot, deliveryMode, limitPrice, 0, 0, deviation,tif,dealDeviation);
			}
		} catch (RuntimeException e) {
			throw e;
		}
		
	}
	
	return order;	
}

/**
 * Builds an order locally from the symbol's quotes without a trade manager, using request id -1.
 * isMarketOrder forces Market with Regular delivery. Quote types and unsupported types give null.
 */
public static Order GenerateOrder(ISymbol symbol,TradingMode mode,OrderType orderType,DeliveryMode deliveryMode,double lot,double limitPrice,double stopPrice,double stopLoss,double takeProfit,double deviation,boolean isMarketOrder,TimeInForce _tif,double dealDeviation)			
{
	Order order = null;
	if(symbol != null)
	{
		
		OrderType newOrderType = orderType;
		DeliveryMode newDeliveryMode = deliveryMode;
		
		if(isMarketOrder){
			newOrderType = OrderType.Market;
			newDeliveryMode = DeliveryMode.Regular;
		}
		
		if(newOrderType!=OrderType.None && newDeliveryMode!=DeliveryMode.None){
			try {
				if(newOrderType == OrderType.Market)
				{
					// stopLoss and takeProfit go into the builder's limitPrice and stopPrice
					// slots, so they are stored through setLimitPrice and setStopPrice on the new
					// order.
					order = GenerateOrder(symbol, mode, newOrderType, newDeliveryMode, lot, 0,  stopLoss, takeProfit,0,-1, TimeInForce.Unknown, dealDeviation);
				}
				else if(newOrderType == OrderType.Limit || newOrderType == OrderType.Stop)
				{
					double orderPrice=0;
					
					if(newOrderType == OrderType.Limit)
						orderPrice = limitPrice;
					else if(newOrderType == OrderType.Stop)
						orderPrice = stopPrice;
					
					order = GenerateOrder(symbol, mode, newOrderType, newDeliveryMode, lot, orderPrice, stopLoss, takeProfit,0,-1,_tif,dealDeviation);
				}
			} catch (RuntimeException e) {
				throw e;
			}
		}
		
	}
	
	return order;	
	
}

/**
 * Fills a NewOrder from the symbol: market orders are priced at ask in mode B and at bid
 * otherwise, and other types use the given price. Last, bid, ask, high and low are copied from the
 * symbol at call time. dealBasePrice is stored through setDeviation.
 */
private static Order GenerateOrder(ISymbol symbol,TradingMode mode,OrderType orderType,DeliveryMode deliveryMode,double lot,double orderPrice,double limitPrice,double stopPrice,double spread,int requestId,TimeInForce tif,double dealBasePrice)
{
	NewOrder order = new NewOrder(symbol.getItemCode(),symbol,null);
	order.setRequestId(requestId);
	order.setMode(mode);
	order.setOrderType(orderType);
	order.setQuantity(lot);
	order.setItemTime(symbol.getTime());
	
	if(orderType == OrderType.Market)
	{
		if(order.getMode() == TradingMode.B) 
			order.setOrderPrice(symbol.getAsk());
		else 
			order.setOrderPrice(symbol.getBid());
	}
	else
	{
		order.setOrderPrice(orderPrice);
	}
	
	
	order.setSpread(spread);
	
	order.setDelivery(deliveryMode);
	
	order.setLast(symbol.getLast());
	order.setBid(symbol.getBid());
	order.setAsk(symbol.getAsk());
	order.setHigh(symbol.getHigh());
	order.setLow(symbol.getLow());
	
	order.setLimitPrice(limitPrice);
	order.setStopPrice(stopPrice);
	
	order.setTimeInForce(tif);
	
	order.setDeviation(dealBasePrice);
	
	return order;
}

/**
 * Delegates to the trade manager of the order's own account, so the order must carry an account.
 */
public static Order ResetOrderPrice(Order _order){
	return _order.getAccount().getTradeManager().ResetOrderPrice(_order);
}

/**
 * True only for MarketMaker and ClearingMember account types; these are the accounts allowed to
 * build quote orders.
 */
public static boolean IsMarketMakerOrClearingMember(IAccount account){
	return (account.getAccountType()==TradeAccountType.MarketMaker || account.getAccountType()==TradeAccountType.ClearingMember)?true:false;
}


/**
 * Copies the listed fields from source onto dest and returns dest; if either is null nothing is
 * copied. The symbol and account links are not among the copied fields.
 */
private static OpenOrder CloneOpenOrder(OpenOrder source,OpenOrder dest) {
	
	if(  source != null && dest != null ) {
	dest.setAsk( source.getAsk() );
	dest.setBid( source.getBid() );
	dest.setCommisionPaid(source.getCommisionPaid()) ;
	dest.setConfirmedTime( source.getConfirmedTime() );
	dest.setDelivery(source.getDelivery() );
	dest.setExecutedQuantity( source.getExecutedQuantity() );
	dest.setExecutionId( source.getExecutionId() );
	dest.setHigh( source.getHigh() );
	dest.setItemTime( source.getItemTime() );
	dest.setLast(  source.getLast() );
	dest.setLimitPrice(  source.getLimitPrice() );
	dest.setLow( source.getLow() );
	dest.setMargin( source.getMargin() );
	dest.setMode( source.getMode() );
	dest.setOrderId( source.getOrderId() );
	dest.setOrderPrice(  source.getOrderPrice() );
	dest.setOrderQuantity( source.getOrderQuantity() );
	dest.setOrderTicketId( source.getOrderTicketId() );
	dest.setOrderType( source.getOrderType() );
	dest.setPendingId(  source.getPendingId() );
	dest.setPlacedTime( source.getPlacedTime() );
	dest.setQuantity( source.getQuantity() );
	dest.setRemainingQuantity( source.getRemainingQuantity() );
	dest.setRequestId( source.getRequestId() );
	dest.setRouteId( source.getRouteId() );
	dest.setSpread( source.getSpread() );
	dest.setStatus( source.getStatus() );
	dest.setRejectReason(source.getRejectReason() );
	dest.setStopPrice( source.getStopPrice() );
	dest.setUnrealisedPl(source.getUnrealisedPl() );
	dest.setEquityHitPrice(source.getEquityHitPrice() );
	dest.setCurrentPriceCalc(source.getCurrentPriceCalc());
	dest.setStorage(source.getStorage());
	
	}
	
	return dest;
}

/**
 * Field copy for pending orders. Besides the common fields, it copies the bracket reference,
 * liquidation number and acting user id, while margin, commission and execution id are left as
 * they are on dest.
 */
private static PendingOrder ClonePendingOrder(PendingOrder source,PendingOrder dest) {
	
	if( source != null && dest != null ) {
		dest.setAsk( source.getAsk() );
		dest.setBid( source.getBid() );
		dest.setDelivery(source.getDelivery() );
		dest.setExecutedQuantity( source.getExecutedQuantity() );
		dest.setHigh( source.getHigh() );
		
		dest.setItemTime( source.getItemTime() );
		dest.setLast(  source.getLast() );
		dest.setLimitPrice(  source.getLimitPrice() );
		dest.setLow( source.getLow() );
		dest.setMode( source.getMode() );

		dest.setOrderPrice(  source.getOrderPrice() );
		dest.setOrderType( source.getOrderType() );
		dest.setPendingId(  source.getPendingId() );
		dest.setPlacedTime( source.getPlacedTime() );
		dest.setQuantity( source.getQuantity() );
		dest.setRemainingQuantity( source.getRemainingQuantity() );
		dest.setRequestId( source.getRequestId() );

		dest.setSpread( source.getSpread() );
		dest.setStatus( source.getStatus() );
		dest.setRejectReason(source.getRejectReason() );
		dest.setStopPrice( source.getStopPrice() );
		
		dest.setReferenceBracketOpenOrderId(source.getReferenceBracketOpenOrderId());
		dest.setLiquidationOrderNo(source.getLiquidationOrderNo());
		dest.setEquityHitPrice(source.getEquityHitPrice());
		dest.setActionByUserId(source.getActionByUserId());
		
		}
	
	return dest;
}

/**
 * True when the account's available order types include the item; a null account gives false.
 */
public static boolean HasOrderTypeRights(IAccount account,AvailableOrderType item) {
	boolean hasRight =false;
	if(account != null)
	{
		if(account.getAvailableOrderTypes().contains(item))
			hasRight=true;	
		
	}
	return hasRight;
}

/**
 * True as soon as one account allows binary options; a null array gives false, and an empty one
 * gives false because the loop never runs.
 */
public static boolean HasBinaryOptionOrderTypeAccess(IAccount[] accounts)
{
	if(accounts!=null)
	{
		for(IAccount acc:accounts)
		{
			if(acc.getAvailableOrderTypes().contains(AvailableOrderType.BinaryOptions))
				return true;
		}
	}
	return false;
}

/**
 * True only when the account's types and the symbol's types both include the item; either argument
 * being null gives false.
 */
public static boolean HasOrderTypeRights(IAccount account,ISymbol symbol,AvailableOrderType item) {
	boolean hasRight =false;
	if(account != null && symbol != null)
	{
		boolean accountRight = true , symbolRight = false;
		
		
		if(account != null && !account.getAvailableOrderTypes().contains(item))
			accountRight=false;	
		
		if(symbol != null)
		{
			if(symbol.getAvailableOrderType().contains(item))
				symbolRight=true;	
		}
		else
			symbolRight =true;
		
		if(accountRight && symbolRight)
			hasRight=true;	
	}
	return hasRight;
}

/**
 * True when any account's set contains every type in the given set. A null or empty array gives false.
 */
public static boolean HasOrderTypeRights(IAccount[] accounts,EnumSet<AvailableOrderType> availableOrderType) {
	if(accounts != null && accounts.length > 0)
	{
		// The array is wrapped in a list for CollectionUtils.Any. Because containsAll of an empty
		// set is true, an empty requested set matches any account.
		if(CollectionUtils.Any(new ArrayList<IAccount>(Arrays.asList(accounts)), new IPredicate<IAccount>() {
			@Override
			public boolean IsMatch(IAccount item) {
				return item.getAvailableOrderTypes().containsAll(availableOrderType);
			}
		}))
	return true;
	}	
	return false;
}

/**
 * Checks the symbol's own allowed order types only, without any account.
 */
public static boolean HasOrderTypeRights(ISymbol symbol,AvailableOrderType item) {
	boolean hasRight =false;
	if(symbol != null)
	{
		if(symbol.getAvailableOrderType().contains(item))
			hasRight=true;	
	}
	return hasRight;
}


/**
 * Quote types are the two market-maker kinds; GenerateOrder builds them only for market-maker or
 * clearing-member accounts.
 */
public static boolean IsQuote(OrderType _orderType){
	return (_orderType == OrderType.MarketMakerEPLQuote || _orderType == OrderType.MarketMakerQuote);
}

/**
 * Limit, Stop and OCO count as contingent; Market and the quote types do not.
 */
public static boolean IsContigentOrder(OrderType _orderType){
	return (_orderType == OrderType.Limit || _orderType == OrderType.Stop || _orderType == OrderType.OCO);
}

/**
 * True when the symbol's OrderSettings2 holds IgnoreContingentMinPips; a null symbol gives false.
 */
public static boolean CanIgnoreContingentPipChecking(ISymbol symbol){
	if(symbol==null) return false;
	return symbol.getOrderSettings2().contains( OrderSettings2.IgnoreContingentMinPips);
}

/**
 * True when the symbol enables client-side circuit limit validation; a null symbol gives false.
 */
public static boolean CanValidateCircuitLimit(ISymbol symbol){
	if(symbol==null) return false;
	return symbol.getOrderSettings2().contains(OrderSettings2.EnableCircuitLimitClientValidation);
}


/**
 * Direct mode divides by the rate, e.g. 100 at 1.25 gives 80, and returns the amount unchanged for
 * a zero or NaN rate. Indirect mode always multiplies, e.g. 100 × 1.25 = 125.
 */
public static double CurrencyConversion(double amt,double currencyConversionRate,boolean isDirect){	
	if(isDirect){
		if( !Double.isNaN(currencyConversionRate) && currencyConversionRate!=0)
			return amt / currencyConversionRate;
	}
	else{
		return amt * currencyConversionRate;
	}
	return amt ;
}

/**
 * Same rule as CurrencyConversion except that only a zero rate is skipped in direct mode, so a NaN
 * rate passes into the division.
 */
public static double GetPLBasedCurrencyConversion(double pl,double currencyConversionRate,boolean isDirect){	
	if(isDirect){
		if(currencyConversionRate != 0)
			return pl / currencyConversionRate;
	}
	else{
		return pl * currencyConversionRate;
	}
	return pl ;
}
	
}
