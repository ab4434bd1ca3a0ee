package fenroNix.Trading.BinaryOptions;

/**
 * Which price of the symbol a binary option contract is priced and settled on.
 */
public enum BinaryOptionExpiryPriceSource {
    Last(0),
    Bid(1),
    Ask(2),
    Mid(3);

    private final int intValue;

    BinaryOptionExpiryPriceSource(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Null when no constant has the given value.
     */
    public static BinaryOptionExpiryPriceSource forValue(int value) {
        for (BinaryOptionExpiryPriceSource item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
