/*
 * Keeps a bid side and an offer side of market depth for one item code and exposes their best
 * price, quantity and order count, both as numbers and as display strings. The sides are built
 * lazily through the overridable CreateBidSide and CreateOfferSide hooks, so a subclass can supply
 * its own side objects. Every getter, Clear and Assign goes through getBidSide or getOfferSide and
 * so creates a side on first use. Price strings follow a format that is rebuilt whenever the dot
 * position changes.
 */
package fenroNix.Trading.Data;

import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.IAssignable;
import fenroNix.Trading.Utilities.StringConstants;

public class MarketDepth implements IMarketDepth, IAssignable<MarketDepth> {

    /**
     * Quantities are right-aligned in a width of 10 with two decimals, followed by a line
     * separator.
     */
    private String formatString = "%10.2f%n";

    /**
     * Price format used before any dot position is set; setDotPosition replaces it.
     */
    private String priceFormatString = "%10.4f%n";


    ///	<summary>
    ///	Get the string code of the item that this market depth is for
    ///	</summary>

    private String itemCode;

    public final String getItemCode() {
        return this.itemCode;
    }

    public final void setItemCode(String value) {
        this.itemCode = value;
    }

    public MarketDepth() {
    }

    public MarketDepth(String itemCode) {
        this.itemCode = itemCode;
    }

    private MarketDepthSide bidSide;

    public MarketDepthSide getBidSide() {
        // Created on first access rather than in the constructor, so a subclass's factory hook is
        // used.
        if (bidSide == null) {
            bidSide = this.CreateBidSide();
        }
        return bidSide;
    }

    private MarketDepthSide offerSide;

    public MarketDepthSide getOfferSide() {
        if (offerSide == null) {
            offerSide = this.CreateOfferSide();
        }
        return offerSide;
    }

    /// <summary>
    /// Gets the number of orders on the best bid
    /// </summary>
    /// <value>The bid.order count.</value>
    public int getBidOrderCount() {
        return this.getBidSide().getOrderCount();
    }

    public double getBidQuantity() {
        return this.getBidSide().getQuantity();
    }

    public double getBidPrice() {
        return this.getBidSide().getPrice();
    }

    public double getOfferPrice() {
        return this.getOfferSide().getPrice();
    }

    public double getOfferQuantity() {
        return this.getOfferSide().getQuantity();
    }

    public int getOfferOrderCount() {
        return this.getOfferSide().getOrderCount();
    }

    public String getFormattedBidOrderCount() {
        // Zero or negative values display as an empty string rather than as a number; the same
        // rule holds for each formatted getter below.
        return getBidOrderCount() > 0 ? String.valueOf(getBidOrderCount()) : "";
    }

    public String getFormattedBidQuantity() {
        // Formatting uses the application locale, so the decimal separator follows that setting.
        return getBidQuantity() > 0 ? String.format(LanguageSetting.getAppLocale(), formatString, getBidQuantity()) : "";
    }

    public String getFormattedBidPrice() {
        return getBidPrice() > 0 ? String.format(LanguageSetting.getAppLocale(), priceFormatString, getBidPrice()) : "";
    }

    public String getFormattedOfferPrice() {
        return getOfferPrice() > 0 ? String.format(LanguageSetting.getAppLocale(), priceFormatString, getOfferPrice()) : "";
    }

    public String getFormattedOfferQuantity() {
        return getOfferQuantity() > 0 ? String.format(LanguageSetting.getAppLocale(), formatString, getOfferQuantity()) : "";
    }

    public String getFormattedOfferOrderCount() {
        return getOfferOrderCount() > 0 ? String.valueOf(getOfferOrderCount()) : "";
    }

    /**
     * Override points for subclasses; each is called once per instance, at the first access of its
     * side.
     */
    protected MarketDepthSide CreateBidSide() {
        return new MarketDepthSide();
    }

    protected MarketDepthSide CreateOfferSide() {
        return new MarketDepthSide();
    }

    public final void Clear() {
        this.getBidSide().Clear();
        this.getOfferSide().Clear();
    }

    ///	<summary>
    ///	To assign from another MarketDepth object
    ///	</summary>
    ///	<param name="marketDepth"></param>
    public final void Assign(MarketDepth marketDepth) {
        if (marketDepth == null) {
            return;
        }
        // Each side copies from the matching side of the source; sides missing on either object
        // are created first.
        this.setItemCode(marketDepth.getItemCode());
        this.getBidSide().Assign(marketDepth.getBidSide());
        this.getOfferSide().Assign(marketDepth.getOfferSide());
    }

    private byte dotPosition;

    public byte getDotPosition() {
        return this.dotPosition;
    }

    public void setDotPosition(byte value) {
        this.dotPosition = value;
        // A zero or negative dot position falls back to the format for zero decimals.
        if (this.dotPosition > 0) {
            priceFormatString = StringConstants.FixedNumberformat(this.dotPosition);
        } else {
            priceFormatString = StringConstants.FixedNumberformat(Byte.parseByte("0"));
        }
    }

    public final void Dispose() {
    }

}
