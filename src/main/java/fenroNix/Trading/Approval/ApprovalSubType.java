package fenroNix.Trading.Approval;

/**
 * Kind of a financial approval request, as sent in the approval sub type id.
 */
public enum ApprovalSubType {
    None(0),
    Deposit(1),
    Withdrawal(2);

    private final int intValue;

    ApprovalSubType(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Null when no sub type has the given id.
     */
    public static ApprovalSubType forValue(int value) {
        for (ApprovalSubType type : values()) {
            if (type.intValue == value) {
                return type;
            }
        }
        return null;
    }
}
