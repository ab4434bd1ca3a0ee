package fenroNix.Adapters.Approval;

/**
 * Transaction type of a financial approval, sent as its FinancialTransactionTypeId. The values
 * are those of fenroNix.Amp.Trade.FinancialTransactionType.
 */
public enum FinancialTransactionType {
    DEP(fenroNix.Amp.Trade.FinancialTransactionType.DEP.getValue()),
    WID(fenroNix.Amp.Trade.FinancialTransactionType.WID.getValue());

    private final int intValue;

    FinancialTransactionType(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    public static FinancialTransactionType forValue(int value) {
        for (FinancialTransactionType item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
