/*
 * Event data pairing an item code with the symbol added under it. Both fields are mutable, so the
 * empty constructor plus the setters gives the same result as the two-argument one.
 */
package fenroNix.Adapters.Communicator;

import fenroNix.Eventing.EventArgs;
import fenroNix.Trading.Data.ISymbol;

/**
 * A symbol added under an item code.
 */
public class SymbolAddedEventArgs extends EventArgs {

    private String itemCode;
    private ISymbol symbol;

    public SymbolAddedEventArgs() {
    }

    public SymbolAddedEventArgs(String itemCode, ISymbol symbol) {
        this.itemCode = itemCode;
        this.symbol = symbol;
    }

    public final String getItemCode() {
        return itemCode;
    }

    public final void setItemCode(String value) {
        itemCode = value;
    }

    public final ISymbol getSymbol() {
        return symbol;
    }

    public final void setSymbol(ISymbol value) {
        symbol = value;
    }
}
