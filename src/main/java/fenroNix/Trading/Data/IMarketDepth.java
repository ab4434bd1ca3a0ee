package fenroNix.Trading.Data;

/**
 * Best bid and offer of one depth level for an item.
 */
public interface IMarketDepth {

    String getItemCode();

    MarketDepthSide getBidSide();

    MarketDepthSide getOfferSide();

    double getBidPrice();

    double getBidQuantity();

    int getBidOrderCount();

    double getOfferPrice();

    double getOfferQuantity();

    int getOfferOrderCount();
}
