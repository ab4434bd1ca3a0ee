package fenroNix.Trading.Data;

/**
 * One side (bid or offer) of a market depth level: price, quantity and number of orders.
 */
public class MarketDepthSide {

    private double price;

    public final double getPrice() {
        return this.price;
    }

    public final void setPrice(double value) {
        this.price = value;
    }

    private double quantity;

    public final double getQuantity() {
        return this.quantity;
    }

    public final void setQuantity(double value) {
        this.quantity = value;
    }

    private int orderCount;

    public final int getOrderCount() {
        return this.orderCount;
    }

    public final void setOrderCount(int value) {
        this.orderCount = value;
    }

    /**
     * Resets price, quantity and order count to zero, which shows as an empty level.
     */
    public void Clear() {
        this.price = 0;
        this.quantity = 0;
        this.orderCount = 0;
    }

    /**
     * Copies price, quantity and order count from source; a null source is ignored.
     */
    public void Assign(MarketDepthSide source) {
        if (source == null) {
            return;
        }
        this.price = source.getPrice();
        this.quantity = source.getQuantity();
        this.orderCount = source.getOrderCount();
    }
}
