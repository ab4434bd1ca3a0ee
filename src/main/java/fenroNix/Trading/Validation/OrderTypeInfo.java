package fenroNix.Trading.Validation;

/**
 * The kind of order request being validated; the session rules checked depend on it.
 */
public enum OrderTypeInfo {
    None(0),
    NewMarket(1),
    NewMarketTPSl(2),
    NewContingent(3),
    NewContingentTpSl(4),
    EditContingent(5),
    EditContingentTpSl(6),
    NewMarketMakerQuote(7),
    OffsetPosition(8);

    private final int intValue;

    OrderTypeInfo(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    public static OrderTypeInfo forValue(int value) {
        for (OrderTypeInfo info : values()) {
            if (info.intValue == value) {
                return info;
            }
        }
        return null;
    }
}
