package fenroNix.Trading.Approval;

/**
 * Whether an approval request is still open (Pending) or closed (History).
 */
public enum ApprovalStatus {
    Pending(1),
    History(2);

    private final int intValue;

    ApprovalStatus(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    public static ApprovalStatus forValue(int value) {
        for (ApprovalStatus status : values()) {
            if (status.intValue == value) {
                return status;
            }
        }
        return null;
    }
}
