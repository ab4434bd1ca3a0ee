package fenroNix.Amp.Trade;

/**
 * Keys of the extra details of a delivery instrument, shown name and value on the contract screen.
 */
public enum InstrumentExtraData {
    Purity(1),
    Weight(2),
    Brand(3),
    Origin(4),
    DeliveryCenter(5);

    private final int intValue;

    InstrumentExtraData(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static InstrumentExtraData forValue(int value) {
        for (InstrumentExtraData item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
