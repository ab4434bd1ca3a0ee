package fenroNix.Trading.BinaryOptions;

/**
 * State of a binary option contract. Orders can be placed only on Active contracts.
 */
public enum BinaryOptionContractStatus {
    Unknown(0),
    Active(1),
    Locked(2),
    Expired(3);

    private final int intValue;

    BinaryOptionContractStatus(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Null when no constant has the given value.
     */
    public static BinaryOptionContractStatus forValue(int value) {
        for (BinaryOptionContractStatus item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
