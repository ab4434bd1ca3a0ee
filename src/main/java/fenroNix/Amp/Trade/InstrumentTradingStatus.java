package fenroNix.Amp.Trade;

/**
 * Trading state of an instrument.
 */
public enum InstrumentTradingStatus {
    Unknown(0),
    Enabled(1),
    Halted(2),
    Disabled(3);

    private final int intValue;

    InstrumentTradingStatus(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or Unknown when there is none.
     */
    public static InstrumentTradingStatus forValue(int value) {
        for (InstrumentTradingStatus item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return Unknown;
    }
}
