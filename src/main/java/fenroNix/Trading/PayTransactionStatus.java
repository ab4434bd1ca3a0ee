/*
 * Maps each gateway outcome to its int code, 0 through 3, in both directions.
 */
package fenroNix.Trading;

/**
 * Outcome of a payment transaction reported by the pay gateway.
 */
public enum PayTransactionStatus {
    None(0),
    Requested(1),
    Success(2),
    Failed(3);

    private final int intValue;

    PayTransactionStatus(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Scans values() in order; a code outside 0 to 3 gives null, so forValue(4) returns null and
     * callers must check.
     */
    public static PayTransactionStatus forValue(int value) {
        for (PayTransactionStatus status : values()) {
            if (status.intValue == value) {
                return status;
            }
        }
        return null;
    }
}
