/*
 * Event data for one price update plus the symbol it belongs to; the update is kept in the base
 * class's updates slot.
 */
package fenroNix.Trading.Data;

public class PriceUpdateEventArgs extends PriceUpdateEventArgsBase {

    private static final long serialVersionUID = 1L;


    ///	<summary>
    ///	Get the price update
    ///	</summary>
    public final IPriceUpdate getPriceUpdate() {
        Object _obj = super.getUpdates();
        // Anything other than an IPriceUpdate, including null, yields null instead of a cast
        // failure.
        IPriceUpdate _val = (IPriceUpdate)((_obj instanceof IPriceUpdate) ? _obj : null);
        return _val;
    }

    public final void setPriceUpdate(IPriceUpdate value) {
        super.setUpdates(value);
    }
    private ISymbol symbol;
    public final ISymbol getSymbol() {
        return symbol;
    }
    public final void setSymbol(ISymbol value) {
        symbol = value;
    }
    public final String getItemCode() {
        // Needs a symbol set first; with none, this throws NullPointerException.
        return getSymbol().getItemCode();
    }
}
