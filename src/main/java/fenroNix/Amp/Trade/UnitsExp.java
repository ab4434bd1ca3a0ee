package fenroNix.Amp.Trade;

/**
 * Unit of a delivery instrument's quantity or price. Screens print it after a quantity, so None
 * prints as nothing.
 */
public enum UnitsExp {
    None(0),
    Gram(1),
    Kilogram(2);

    private final int intValue;

    UnitsExp(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or None when there is none.
     */
    public static UnitsExp forValue(int value) {
        for (UnitsExp item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return None;
    }

    @Override
    public String toString() {
        return this == None ? "" : name();
    }
}
