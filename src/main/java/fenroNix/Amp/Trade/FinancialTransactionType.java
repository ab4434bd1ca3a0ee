package fenroNix.Amp.Trade;

/**
 * Type of a financial transaction in an account statement: deposit or withdrawal.
 */
public enum FinancialTransactionType {
    DEP(1),
    WID(2);

    private final int intValue;

    FinancialTransactionType(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static FinancialTransactionType forValue(int value) {
        for (FinancialTransactionType item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
