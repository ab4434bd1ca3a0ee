package fenroNix.Trading.Approval;

/**
 * How the money of a deposit is transferred. Unknown (0) is never offered; the others start at 1
 * in the order they are offered, with OnlinePayment last because it is offered only to some
 * accounts.
 */
public enum FinancialTransferMode {
    Unknown(0),
    TTCopy(1),
    BankTransfer(2),
    OnlinePayment(3);

    private final int intValue;

    FinancialTransferMode(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Null when no mode has the given value.
     */
    public static FinancialTransferMode forValue(int value) {
        for (FinancialTransferMode mode : values()) {
            if (mode.intValue == value) {
                return mode;
            }
        }
        return null;
    }
}
