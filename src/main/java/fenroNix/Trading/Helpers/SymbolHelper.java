/*
 * Static helpers for trading symbols and quotes. GetAllSymbolTypes groups symbols under their type
 * name. ApplySpread rewrites a quote's bid and ask using the quote's spread settings, through the
 * tick-rounding helpers. The fluctuation-limit methods work out upper and lower price bounds from
 * a symbol and check an order value against them. Clone copies a Symbol field by field, and
 * getOrderSettings2 turns an integer bit mask into an EnumSet of OrderSettings2. No method keeps
 * state between calls.
 */
package fenroNix.Trading.Helpers;

import android.util.Log;

import fenroNix.Amp.Trade.AvailableOrderType;
import fenroNix.Amp.Trade.OrderSettings2;
import fenroNix.Trading.Data.ConsolidatedSymbolType;
import fenroNix.Trading.Data.IPriceCache;
import fenroNix.Trading.Data.IPriceUpdate;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.ISymbolType;
import fenroNix.Trading.Data.Symbol;
import fenroNix.Utils.EnumHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tangible.RefObject;

public class SymbolHelper {

	/**
	 * Builds one ConsolidatedSymbolType per distinct type name in list, then appends each symbol
	 * in list2 to the entry matching its type's name. A null or empty list gives an empty array.
	 * Symbols whose type name has no entry are dropped. The result order is the HashMap's
	 * iteration order, not input order.
	 */
	public static ConsolidatedSymbolType[] GetAllSymbolTypes(ISymbolType[] list,  ISymbol[]  list2)  {
		Map<String, ConsolidatedSymbolType> dicSymbolTypes = new HashMap<String, ConsolidatedSymbolType>();
		
		if (list != null && list.length > 0) {
		    for (ISymbolType s:list)
		    {
		    	// Only the first ISymbolType with a given name is kept; later ones with the same
		    	// name are ignored.
		    	if (!dicSymbolTypes.containsKey(s.getTypeName())) {
			        ISymbolType[] tmpSymType = new ISymbolType[1];
			        tmpSymType[0]=s;
			        ConsolidatedSymbolType newSymType = new ConsolidatedSymbolType(s.getTypeName(), tmpSymType);
			        dicSymbolTypes.put(s.getTypeName(), newSymType);
			    }
		    }
		    
		    for (ISymbol s1:list2)
		    {
		    	if(dicSymbolTypes.containsKey(s1.getType().getTypeName()))
		    	{
		    		ConsolidatedSymbolType currentType = dicSymbolTypes.get(s1.getType().getTypeName()); 
		    		 ISymbol[] currentSymbols = currentType.getSymbols();
		
		                // The first symbol for a type gets a one-element array. Later symbols
		                // rebuild the array with the new symbol at the end, so list2's order is
		                // kept within each type.
		                if (currentSymbols == null) {
		                	ISymbol[] tmpSymbol = new ISymbol[1];
		                	tmpSymbol[0]=s1;
		                    currentType.setSymbols(tmpSymbol);
		                } else {
		                	List<ISymbol> tmpCurrentType = new ArrayList<ISymbol>();
		                    for(ISymbol sc : currentSymbols)
		                    {
		                    	tmpCurrentType.add(sc);
		                    }
		                    tmpCurrentType.add(s1);
		                    ISymbol[] tmpAry = new ISymbol[tmpCurrentType.size()];
		                    tmpCurrentType.toArray(tmpAry);
		                    currentType.setSymbols(tmpAry);		                    
		                }
		    	}
		    	
		    }
	    
		}
		
		ConsolidatedSymbolType[] result = new ConsolidatedSymbolType[dicSymbolTypes.values().size()];
        result = dicSymbolTypes.values().toArray(result);
   		
		return result;
	}

	/**
	 * Keeps only the last maxCount entries. For example, with 10 entries and maxCount 3,
	 * beginIndex is 7 and entries 7 to 9 are copied into a new array. A null src gives null. When
	 * src is no longer than maxCount, the same array instance is returned rather than a copy.
	 */
	public static IPriceCache[] GetReducedPriceCache(  IPriceCache[] src, int maxCount)  
	{
	    IPriceCache[] dest = null;
	    int beginIndex = 0;
	
	    if (src != null)
	    {
	        if (src.length > maxCount)
	        {
	            beginIndex = src.length - maxCount;
	            dest = new IPriceCache[maxCount];
	            System.arraycopy(src, beginIndex, dest, 0, maxCount);
	        }
	        else
	        {
	            dest = src;
	        }
	    }
	    return dest;
	}
	
	/// <summary>
    /// Applies the symbol's spread to the bid and ask of the market data.
    /// </summary>
    /// <param name="marketData">marketData.</param>
    public static void ApplySpread(IPriceUpdate marketData) {
        // Quotes without a valid bid/ask pair are left untouched.
        if (!marketData.IsBidAskValid()) 
        {
            return;
        }

        switch (marketData.getSpreadType()) {
	        // Fixed recentres the quote on its tick-rounded mid price. For example, bid 1.2000 and
	        // ask 1.2004 give mid 1.2002; with tick 0.0001, priceTick 0.0001, bidSpread 2 and
	        // askSpread 3, the result is bid 1.2000 and ask 1.2005.
	        case Fixed:
	            ApplyFixedSpread(marketData, marketData.getBidSpread(), marketData.getAskSpread());
	            break;
	        // Minimum widens to the fixed spread only when both tick values are non-zero and
	        // GetSpread(priceTick) is below bidSpread + askSpread. Otherwise the quote stays as
	        // received.
	        case Minimum:
	            if (marketData.getTick()!=0 && marketData.getPriceTick()!=0) {

	                double originalSpread = marketData.getAskSpread() + marketData.getBidSpread();
	                if (marketData.GetSpread(marketData.getPriceTick()) < originalSpread) {
	                    ApplyFixedSpread(marketData, marketData.getBidSpread(), marketData.getAskSpread());
	                }
	            }
	            break;
	        // Topup pushes the existing bid down and the existing ask up by the spread counts,
	        // without recentring.
	        case Topup:
	            ApplyTopupSpread(marketData, marketData.getBidSpread(), marketData.getAskSpread());
	            break;
	        default:
	            break;
        }
    }
    
    /**
     * Spreads are counts of priceTick. The mid is rounded to tick before they are applied, so both
     * sides are offset from a tick-aligned price.
     */
    private static void ApplyFixedSpread(IPriceUpdate marketData, double bidSpread, double askSpread) {
        double midPrice = DoMidPriceTickCorrection(marketData, (marketData.getBid() + marketData.getAsk()) / 2);
        marketData.setBid(midPrice - bidSpread * marketData.getPriceTick());
        marketData.setAsk(midPrice + askSpread * marketData.getPriceTick());
    }

    private static void ApplyTopupSpread(IPriceUpdate marketData, double bidSpread, double askSpread) {
        marketData.setBid(marketData.getBid() - bidSpread * marketData.getPriceTick());
        marketData.setAsk(marketData.getAsk() + askSpread * marketData.getPriceTick());
    }
    
    /// <summary>
    /// Does the mid price tick correction.
    /// </summary>
    /// <param name="marketData">market data.</param>
    /// <param name="midPrice">midPrice.</param>
    /// <returns>double.</returns>
    private static double DoMidPriceTickCorrection(IPriceUpdate marketData, double midPrice) {
        double tick = marketData.getTick();
        double correctedMidPrice = midPrice;

        if (tick==0) {
            return correctedMidPrice;
        }

        // BigDecimal.valueOf goes through the decimal string form of each double, so the remainder
        // is taken on decimal values rather than on their binary approximations.
        BigDecimal value = BigDecimal.valueOf(midPrice);
        BigDecimal tickDec = BigDecimal.valueOf(tick);
        BigDecimal fractionPrice =value.remainder(tickDec);
        correctedMidPrice = value.subtract(fractionPrice).doubleValue();

        //to true-up the price if needed on spread
        if (fractionPrice.compareTo(tickDec.divide(new BigDecimal(2))) > 0) {
            correctedMidPrice += tick;
        }

        return correctedMidPrice;
    }
    
    /**
     * Same rounding as the private overload, but takes the tick from the symbol instead of from a
     * price update.
     */
    public static double DoMidPriceTickCorrection(ISymbol symbol, double midPrice) {
        double tick = symbol.getTick();
        double correctedMidPrice = midPrice;

        if (tick==0) {
            return correctedMidPrice;
        }

        BigDecimal value = BigDecimal.valueOf(midPrice);
        BigDecimal tickDec = BigDecimal.valueOf(tick);
        BigDecimal fractionPrice =value.remainder(tickDec);
        correctedMidPrice = value.subtract(fractionPrice).doubleValue();

        //to true-up the price if needed on spread
        if (fractionPrice.compareTo(tickDec.divide(new BigDecimal(2))) > 0) {
            correctedMidPrice += tick;
        }

        return correctedMidPrice;
    }

    /**
     * Moves a price onto a tick multiple: down for sells, and up to the next multiple for buys
     * when there is any remainder. For example, with tick 0.25 and price 101.3 the remainder is
     * 0.05, so a sell gives 101.25 and a buy gives 101.50. A tick of zero or less returns the
     * price unchanged.
     */
    public static double DoPriceTickCorrection(double tick, double priceToCorrect, boolean isBuy) {
        double correctedPrice = priceToCorrect;

        if (tick > 0) {
            BigDecimal priceDecimal = BigDecimal.valueOf(priceToCorrect);
            BigDecimal tickDecimal = BigDecimal.valueOf(tick);
            BigDecimal correction = priceDecimal.remainder(tickDecimal);
            
            correctedPrice -= correction.doubleValue();
            // Each call with a positive tick writes the comparison result to the Android log under
            // the tag Compare.
            Log.i("Compare","Check:"+(correction.compareTo(new BigDecimal(0))>0));
            if ((correction.compareTo(new BigDecimal(0))>0) && isBuy) {
            	Log.i("Compare","True");
                correctedPrice += tick;
            }else{
            	Log.i("Compare","False");
            }
        }
        return correctedPrice;
    }

	/**
	 * Returns a new Symbol carrying src's values, or null when src is null.
	 */
	public static fenroNix.Trading.Data.Symbol Clone(fenroNix.Trading.Data.Symbol src) 
	{
		Symbol dest=null;
        if (src != null){
        	dest = new Symbol();
            dest.setName(src.getName());
            dest.setItemCode(src.getItemCode());
            dest.setProvider(src.getProvider());
            dest.setType(src.getType());
            dest.setTime(src.getTime());
            dest.setId(src.getId());
            dest.setTick(src.getTick());
            dest.setDotPosition(src.getDotPosition());
            dest.setContractSize(src.getContractSize());
            dest.setEnabled(src.getEnabled());
            dest.setCurrencyId(src.getCurrencyId());
            dest.setUnderlyingInstrumentId(src.getUnderlyingInstrumentId());
            dest.setAvailableInWatchlist(src.getAvailableInWatchlist());
            dest.setMonthCode(src.getMonthCode());
            dest.setMaxPriceCacheCount(src.getMaxPriceCacheCount());
            dest.setAvailableForTrading(src.isAvailableForTrading());
            dest.setPointValue(src.getPointValue());
            dest.setCircuitLimit(src.getCircuitLimit());
            dest.setCalculationId(src.getCalculationId());
            dest.setCalculationSymbol(src.getCalculationSymbol());
            dest.setFirstNoticeDate(src.getFirstNoticeDate());
            dest.setLastTradeDate(src.getLastTradeDate());
            dest.setIsSubscribed(src.getIsSubscribed());
            dest.setBidSpread(src.getBidSpread());
            dest.setAskSpread(src.getAskSpread());
            dest.setSpreadType(src.getSpreadType());
            dest.setSession(src.getSession());
            dest.setTradingStatus(src.getTradingStatus());
            dest.setHedgeMode(src.getHedgeMode());
            dest.setMaxHoldingDays(src.getMaxHoldingDays());
            dest.setHighlightColor(src.getHighlightColor());

            // Order types are copied element by element into the set dest returns, after that set
            // is cleared.
            EnumSet<AvailableOrderType> destAOrderType = dest.getAvailableOrderType();
            destAOrderType.clear();
            for(AvailableOrderType ao: src.getAvailableOrderType())
            	destAOrderType.add(ao);
            
            dest.setTradeRouteId(src.getTradeRouteId());
            dest.setDefaultRouteId(src.getDefaultRouteId());
        }
		return dest;

	}

    /// <summary>
    /// Verifies the fluctuation limit.
    /// </summary>
    /// <param name="symbol">Symbol to quote.</param>
    /// <param name="orderValue">The order value.</param>
    /// <param name="upLimitPrice">The up limit price.</param>
    /// <param name="downLimitPrice">The down limit price.</param>
    /// <returns>Result.</returns>
    public static boolean VerifyFluctuationLimit(ISymbol symbol, double orderValue, RefObject<Double> upLimitPrice, RefObject<Double> downLimitPrice){
        upLimitPrice.argvalue = GetFluctuationLimitUpPrice(symbol);
        downLimitPrice.argvalue = GetFluctuationLimitDownPrice(symbol);
        boolean result = false;

        if (upLimitPrice.argvalue > 0 && downLimitPrice.argvalue > 0){
            result = upLimitPrice.argvalue >= orderValue && downLimitPrice.argvalue <= orderValue;
        }
        else if (upLimitPrice.argvalue > 0){
            result = upLimitPrice.argvalue >= orderValue;
        }
        else if (downLimitPrice.argvalue > 0){
            result = downLimitPrice.argvalue <= orderValue;
        }
        else {
            result = true;
        }
        return result;
    }

    /// <summary>
    /// Gets the fluctuation limit up price.
    /// </summary>
    /// <param name="symbol">The symbol.</param>
    /// <returns>double.</returns>
    public static double GetFluctuationLimitUpPrice(ISymbol symbol) {
        if (symbol == null) {
            return 0;
        }

        if (symbol.getCircuitLimitUp() > 0) {
            return symbol.getCircuitLimitUp();
        }

        if (symbol.getCircuitLimit() > 0) {
            double limitPrice = symbol.getPreviousClose() + (symbol.getPreviousClose() * symbol.getCircuitLimit()/100);
            return DoPriceTickCorrection(symbol.getTick(), limitPrice, false);
        }

        return 0;
    }

    /// <summary>
    /// Gets the fluctuation limit down price.
    /// </summary>
    /// <param name="symbol">The symbol.</param>
    /// <returns>double.</returns>
    public static double GetFluctuationLimitDownPrice(ISymbol symbol) {
        if (symbol == null) {
            return 0;
        }

        if (symbol.getCircuitLimitDown() > 0) {
            return symbol.getCircuitLimitDown();
        }

        if (symbol.getCircuitLimit() > 0) {
            double limitPrice = symbol.getPreviousClose() - (symbol.getPreviousClose() * symbol.getCircuitLimit()/100);
            return DoPriceTickCorrection(symbol.getTick(), limitPrice, true);
        }

        return 0;
    }
    
    /**
     * Decodes a bit mask: 0 gives a set holding only None. Otherwise, each non-None constant is
     * added when all bits of its value from EnumHelper.GetValueSafe are set in the mask. A
     * non-zero mask that matches no constant gives an empty set, not one holding None.
     */
    public static final EnumSet<OrderSettings2> getOrderSettings2(int orderSettings2) {
    	EnumSet<OrderSettings2> enumSet;
        if (orderSettings2==0) {
            enumSet = EnumSet.of(OrderSettings2.None);
        }else{
            enumSet = EnumSet.noneOf(OrderSettings2.class);
            for (OrderSettings2 e: EnumSet.allOf(OrderSettings2.class))
            {
                if (e == OrderSettings2.None) {
                    continue;
                }
                int value = EnumHelper.GetValueSafe(e);

                if ((orderSettings2 & value) == value) {
                    enumSet.add(e);
                }
            }
        }

        return enumSet;
    }

	static boolean setFlag = false;

}
