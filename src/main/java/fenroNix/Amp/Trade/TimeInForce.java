package fenroNix.Amp.Trade;

/**
 * How long a pending order stays: the trading day, until cancelled, or until a given time.
 */
public enum TimeInForce {
    Unknown(0),
    Day(1),
    GTC(2),
    GTF(3);

    private final int intValue;

    TimeInForce(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or Unknown when there is none.
     */
    public static TimeInForce forValue(int value) {
        for (TimeInForce item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return Unknown;
    }
}
