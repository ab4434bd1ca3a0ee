package fenroNix.Amp.Trade;

/**
 * How margin is calculated: as a percentage of the order value or as a fixed amount per lot.
 */
public enum MarginType {
    None(0),
    Percent(1),
    Fixed(2);

    private final int intValue;

    MarginType(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static MarginType forValue(int value) {
        for (MarginType item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
