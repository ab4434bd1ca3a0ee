package fenroNix.Trading.BinaryOptions;

/**
 * Result of an expired binary option order.
 */
public enum BinaryOptionOrderResult {
    None(0),
    Win(1),
    Loss(2),
    Tie(3);

    private final int intValue;

    BinaryOptionOrderResult(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Null when no constant has the given value.
     */
    public static BinaryOptionOrderResult forValue(int value) {
        for (BinaryOptionOrderResult item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
