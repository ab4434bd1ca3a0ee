package fenroNix.Trading.Data;

import fenroNix.Eventing.EventArgs;

/**
 * Raised for market depth changes of one item. For Clear the market depth is null; for Updated it
 * is the level that changed.
 */
public class MarketDepthEventArgs extends EventArgs {

    private static final long serialVersionUID = 1L;

    private MarketDepthAction action;

    public final MarketDepthAction getAction() {
        return this.action;
    }

    public final void setAction(MarketDepthAction value) {
        this.action = value;
    }

    private String itemCode;

    public final String getItemCode() {
        return this.itemCode;
    }

    public final void setItemCode(String value) {
        this.itemCode = value;
    }

    private MarketDepth marketDepth;

    public final MarketDepth getMarketDepth() {
        return this.marketDepth;
    }

    public final void setMarketDepth(MarketDepth value) {
        this.marketDepth = value;
    }
}
