package fenroNix.Adapters.Communicator;

/**
 * Why order counts are reported: a full load (None), or one order added or removed.
 */
public enum NotifyOrderCountMode {
    None(0),
    OrderAdded(1),
    OrderRemoved(2);

    private final int intValue;

    NotifyOrderCountMode(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    public static NotifyOrderCountMode forValue(int value) {
        for (NotifyOrderCountMode item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
