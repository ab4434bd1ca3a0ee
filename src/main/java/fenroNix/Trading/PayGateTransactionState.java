package fenroNix.Trading;

/**
 * What a pay gate transaction event reports: a new master request, an update of a master's
 * status, or a transaction result added to a master.
 */
public enum PayGateTransactionState {
    MasterAdded(1),
    MasterUpdated(2),
    TransactionAdded(3);

    private final int intValue;

    PayGateTransactionState(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    public static PayGateTransactionState forValue(int value) {
        for (PayGateTransactionState state : values()) {
            if (state.intValue == value) {
                return state;
            }
        }
        return null;
    }
}
