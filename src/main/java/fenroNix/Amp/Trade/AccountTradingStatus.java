package fenroNix.Amp.Trade;

/**
 * Trading state of an account. EquityHit means the account reached its equity stop.
 */
public enum AccountTradingStatus {
    Unknown(0),
    Active(1),
    Suspended(2),
    Closed(3),
    EquityHit(4);

    private final int intValue;

    AccountTradingStatus(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or Unknown when there is none.
     */
    public static AccountTradingStatus forValue(int value) {
        for (AccountTradingStatus item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return Unknown;
    }
}
