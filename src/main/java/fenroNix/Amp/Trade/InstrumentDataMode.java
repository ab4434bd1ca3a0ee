package fenroNix.Amp.Trade;

/**
 * Layout of an AmpInstrument record. Requests carry the value as their state.
 */
public enum InstrumentDataMode {
    Login(1),
    AdvancedInfo(2),
    InstrumentIdCodeList(3);

    private final int intValue;

    InstrumentDataMode(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static InstrumentDataMode forValue(int value) {
        for (InstrumentDataMode item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
