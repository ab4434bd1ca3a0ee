package fenroNix.Trading.BinaryOptions;

/**
 * Side of a binary option order: Up (call) or Down (put). None (0) until a side is chosen.
 */
public enum BinaryOptionTradingMode {
    None(0),
    Up(1),
    Down(2);

    private final int intValue;

    BinaryOptionTradingMode(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Null when no constant has the given value.
     */
    public static BinaryOptionTradingMode forValue(int value) {
        for (BinaryOptionTradingMode item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
