package fenroNix.Amp.Trade;

/**
 * Further order settings of an instrument. The values are bit flags (None is no flag), combined
 * with OR on the wire; SymbolHelper.getOrderSettings2 turns them into a set.
 */
public enum OrderSettings2 {
    None(0),
    IgnoreContingentMinPips(1),
    EnableCircuitLimitClientValidation(2);

    private final int intValue;

    OrderSettings2(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static OrderSettings2 forValue(int value) {
        for (OrderSettings2 item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
