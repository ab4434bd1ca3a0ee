/*
 * Keeps an ordered list of watch-list symbols and raises the SymbolsChanged event through its own
 * event manager whenever the list changes. Every change goes through OnSymbolChanged, which counts
 * pending changes. While SuspendSymbolsChanged has been called more times than
 * ResumeSymbolsChanged, the event is held back, and the resume that brings the count back to zero
 * raises a single event if anything changed in between. Listeners are added and removed through
 * addSymbolsChanged and removeSymbolsChanged.
 */
package fenroNix.Adapters.Communicator;

import android.util.Log;

import fenroNix.Eventing.EventArgs;
import fenroNix.Eventing.EventManagerInstance;
import fenroNix.Eventing.EventSource;
import fenroNix.Eventing.Interfaces.GenericEventListener;
import fenroNix.Trading.Data.Symbol;

import java.util.ArrayList;

public class WatchListSymbolManager
{
    
// #region Ctor
	
	public static final EventSource SymbolsChanged = new EventSource("SymbolsChanged", EventArgs.class);
	
	private final EventManagerInstance eventManager = new EventManagerInstance();
    
	public WatchListSymbolManager()
    {
        
    }

// #endregion

    private int suspendSymbolsChangedCount = 0;
    /**
     * Changes made since the event was last raised; ResumeSymbolsChanged reads it to decide
     * whether a held-back event is due.
     */
    private int symbolChangedCount = 0;
    ArrayList<Symbol> watchListSymbols = new ArrayList<Symbol>();

// #region Public Methods

    public void addSymbol(Symbol symbol)
    {
    	// Skip symbols that are already in the watch list
    	if (!watchListSymbols.contains(symbol))
    	{
    		watchListSymbols.add(symbol);
	        
	       OnSymbolChanged(EventArgs.EMPTY);
    	}
    }

    public void removeSymbol(Symbol symbol)
    {
    	// Index of the match, or -1 when there is none; the loop keeps overwriting it, so for item
    	// codes [5, 7, 5] and code 5 it ends at 2.
    	int count = -1;
    	
    	// Find the last entry with the same item code
    	for (int i= 0; i < watchListSymbols.size(); i++)
    	{
    		if (watchListSymbols.get(i).getItemCode() == symbol.getItemCode())    			
    			count = i;
    	}
    	
    	if (count != -1) 
        {		                    
    		// count is an int, so this removes by position, and only that one entry.
    		watchListSymbols.remove(count);
	       
	       OnSymbolChanged(EventArgs.EMPTY);
        }
    }
    
    public void ClearWatchlistSymbols()
    {
    	watchListSymbols.clear();
    	// A change is signalled even when the list was already empty.
    	OnSymbolChanged(EventArgs.EMPTY);
    }
    
    public Symbol[] getCurrentWatchListSymbols()
    {
        Symbol[] symbols = new Symbol[watchListSymbols.size()];
        
        // toArray fills the presized array and returns it, so the caller gets a new array and
        // changing it leaves the watch list as it is.
        symbols = watchListSymbols.toArray(symbols);
        return symbols;
    }

    protected void OnSymbolChanged(EventArgs eventArgs)
    {
        // Counted before the suspension check, so changes made while suspended are remembered for
        // ResumeSymbolsChanged.
        symbolChangedCount++;

        if (IsSymbolsChangedSuspended())
            return;

        try
        {
              // Listeners run on the calling thread before this returns; a RuntimeException from
              // them is logged and not passed on.
              eventManager.triggerEventSynchronously(this, eventArgs, SymbolsChanged);
        }
        catch (RuntimeException ex)
        {
            Log.e("WatchListSymbolManager", ex.getMessage(), ex);
           
        }
        finally
        {
            // Reset whether or not a listener threw.
            symbolChangedCount = 0;
        }
    }

    /// <summary>
    /// Suspends the symbolsChanged events.
    /// </summary>
    public void SuspendSymbolsChanged()
    {
        // Suspensions nest: each call needs one matching ResumeSymbolsChanged before events flow
        // again.
        synchronized (this)
        {
            suspendSymbolsChangedCount ++;
        }
    }

    /// <summary>
    /// Resumes the symbolsChanged events.
    /// </summary>
    public void ResumeSymbolsChanged()
    {
        boolean raise;
        synchronized (this)
        {
            // A resume with no matching suspend is ignored, so the count never drops below zero.
            if (suspendSymbolsChangedCount == 0)
                return;

        	suspendSymbolsChangedCount --;

            // Check and raise only if someone changed and raising is suspended.
            raise = suspendSymbolsChangedCount == 0 && symbolChangedCount > 0;
        }

        // Example: suspend twice, add two symbols, resume twice; the first resume leaves the count
        // at 1 and raises nothing, the second reaches 0 with two changes pending and raises one
        // event, outside the lock.
        if (raise)
            OnSymbolChanged(EventArgs.EMPTY);
    }

    /// <summary>
    /// Checks whether symbolsChanged raising event is suspended.
    /// </summary>
    /// <returns>Symbols changed event is suspended = true or not suspended = false</returns>
    public boolean IsSymbolsChangedSuspended()
    {
        return suspendSymbolsChangedCount > 0;
    }

// #endregion
    public void addSymbolsChanged(GenericEventListener eventListener, EventSource eventSource)
    {
        // The source's event class and condition are both passed, so a listener hears only events
        // that match them.
        eventManager.registerEventListener(eventListener,eventSource.EventClass, eventSource.Condition);
    }

    public void removeSymbolsChanged(GenericEventListener eventListener, EventSource eventSource)
    {
    	// Unregisters by event class alone; the condition is not used here.
    	eventManager.unregisterEventListener(eventListener,eventSource.EventClass);
    }

}
