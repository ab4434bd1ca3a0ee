package fenroNix.Amp.Trade;

/**
 * Order types an account or instrument allows. Limit and Stop are the take-profit and stop-loss
 * orders attached to a position; EntryLimit and EntryStop are pending entry orders. The values
 * are bit flags, combined with OR on the wire.
 */
public enum AvailableOrderType {
    Market(1),
    Limit(2),
    Stop(4),
    EntryLimit(8),
    EntryStop(16),
    BinaryOptions(32);

    private final int intValue;

    AvailableOrderType(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static AvailableOrderType forValue(int value) {
        for (AvailableOrderType item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
