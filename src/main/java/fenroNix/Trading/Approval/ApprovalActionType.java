package fenroNix.Trading.Approval;

/**
 * What happened to an approval request: it was created, cancelled, or posted to the trade system
 * (confirmed).
 */
public enum ApprovalActionType {
    None(0),
    NewApproval(1),
    Cancel(2),
    PostToTradeSystem(3);

    private final int intValue;

    ApprovalActionType(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    public static ApprovalActionType forValue(int value) {
        for (ApprovalActionType type : values()) {
            if (type.intValue == value) {
                return type;
            }
        }
        return null;
    }
}
