package fenroNix.Trading.Trade;

import fenroNix.Trading.Collections.SynchronizableDictionary;
import fenroNix.Trading.Data.Symbol;

/** 
 Symbols keyed by item code
*/
public class SymbolCollection extends SynchronizableDictionary<String, Symbol>
{
	private static final long serialVersionUID = 1L;

	public final void Add(String itemCode, Symbol symbol)
	{
		put(itemCode, symbol);
	}
	public final boolean Contains(String itemCode)
	{
		return itemCode != null && containsKey(itemCode);
	}
	public final Symbol getItem(String itemCode)
	{
		return (itemCode != null) ? get(itemCode) : null;
	}
	public final void setItem(String itemCode, Symbol symbol)
	{
		put(itemCode, symbol);
	}
	/** 
	 Gets the symbol with the item code, or null
	*/
	public final Symbol GetSymbol(String itemCode)
	{
		return getItem(itemCode);
	}
	/** 
	 Gets the symbol with the id, or null
	*/
	public final Symbol GetSymbolById(int id)
	{
		for (Symbol symbol : GetSymbols())
		{
			if (symbol != null && symbol.getId() == id)
				return symbol;
		}
		return null;
	}
	public final Symbol[] GetSymbols()
	{
		synchronized (this)
		{
			return values().toArray(new Symbol[size()]);
		}
	}
	public final void Clear()
	{
		clear();
	}
}
