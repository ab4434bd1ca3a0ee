/*
 * Event data carrying the symbols to subscribe to.
 */
package fenroNix.Trading.Data;

import fenroNix.Eventing.EventArgs;

public class SubscribeSymbolEventArgs extends EventArgs {

    private static final long serialVersionUID = 1L;

    private ISymbol[] symbols;

    public final ISymbol[] getSymbols() {
        return this.symbols;
    }

    public final void setSymbols(ISymbol[] value) {
        this.symbols = value;
    }

    public final boolean getInitialized() {
        // True only for a non-null array with at least one entry.
        return this.symbols != null && this.symbols.length > 0;
    }
}
