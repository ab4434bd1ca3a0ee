package fenroNix.Amp.Trade;

/**
 * Which price converts a P/L into the account currency: the conversion symbol's bid, ask, both
 * (ask for losses, bid for gains), mid, or the fixed rates of the account currency.
 */
public enum CurrencyConversionMode {
    None(0),
    UseBid(1),
    UseAsk(2),
    UseBidAsk(3),
    Fixed(4),
    UseMid(5);

    private final int intValue;

    CurrencyConversionMode(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static CurrencyConversionMode forValue(int value) {
        for (CurrencyConversionMode item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
