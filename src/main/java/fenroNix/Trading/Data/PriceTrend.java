package fenroNix.Trading.Data;

/**
 * Direction of a price against the price before it. None means there was no earlier price to
 * compare with.
 */
public enum PriceTrend {
    None(0),
    Increased(1),
    Decreased(2),
    Equal(3);

    private final int value;

    PriceTrend(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PriceTrend forValue(int value) {
        for (PriceTrend t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }

    /**
     * The trend from oldPrice to newPrice. An old price of zero or less gives None.
     */
    public static PriceTrend Compare(double oldPrice, double newPrice) {
        if (oldPrice <= 0) {
            return None;
        }
        if (newPrice > oldPrice) {
            return Increased;
        }
        if (newPrice < oldPrice) {
            return Decreased;
        }
        return Equal;
    }
}
