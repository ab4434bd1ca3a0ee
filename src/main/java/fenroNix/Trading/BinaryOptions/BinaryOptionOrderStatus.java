package fenroNix.Trading.BinaryOptions;

/**
 * State of a binary option order on the server.
 */
public enum BinaryOptionOrderStatus {
    Unknown(0),
    Active(1),
    Expired(2);

    private final int intValue;

    BinaryOptionOrderStatus(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Null when no constant has the given value.
     */
    public static BinaryOptionOrderStatus forValue(int value) {
        for (BinaryOptionOrderStatus item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
