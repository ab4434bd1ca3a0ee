package fenroNix.Amp.Trade;

/**
 * How orders of an account or group instrument are executed: by a dealer or by the server.
 */
public enum AutoExecutionMode {
    None(0),
    Manual(1),
    Automatic(2);

    private final int intValue;

    AutoExecutionMode(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static AutoExecutionMode forValue(int value) {
        for (AutoExecutionMode item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
