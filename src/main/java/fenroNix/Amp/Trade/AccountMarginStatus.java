package fenroNix.Amp.Trade;

/**
 * Margin state of an account as reported in its account summary.
 */
public enum AccountMarginStatus {
    Unknown(0),
    Normal(1),
    MarginCall(2),
    StopOut(3);

    private final int intValue;

    AccountMarginStatus(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or Unknown when there is none.
     */
    public static AccountMarginStatus forValue(int value) {
        for (AccountMarginStatus item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return Unknown;
    }
}
