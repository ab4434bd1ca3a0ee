/*
 * Maps each edit kind to a fixed integer id and back; forValue scans the constants in declaration
 * order until one matches.
 */
package fenroNix.Trading.Approval;

/**
 * Kind of edit made to an approval request.
 */
public enum ApprovalEditType {
    None(0),
    FinancialApprovalEdit(1);

    private final int intValue;

    ApprovalEditType(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    public static ApprovalEditType forValue(int value) {
        for (ApprovalEditType type : values()) {
            if (type.intValue == value) {
                return type;
            }
        }
        // Any id other than 0 or 1 yields null, not an exception.
        return null;
    }
}
