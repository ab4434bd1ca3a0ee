package fenroNix.Amp.Trade;

/**
 * Day of a market session schedule, numbered from Sunday = 0.
 */
public enum DayOfWeek {
    Sunday(0),
    Monday(1),
    Tuesday(2),
    Wednesday(3),
    Thursday(4),
    Friday(5),
    Saturday(6);

    private final int intValue;

    DayOfWeek(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static DayOfWeek forValue(int value) {
        for (DayOfWeek item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
