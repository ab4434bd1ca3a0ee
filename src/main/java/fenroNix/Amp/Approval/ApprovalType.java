package fenroNix.Amp.Approval;

import java.util.HashMap;

/**
 * Kind of approval request, sent as the ApprovalType tag.
 */
public enum ApprovalType {
    FinancialApproval(1);

    private static final HashMap<Integer, ApprovalType> mappings = new HashMap<Integer, ApprovalType>();

    static {
        for (ApprovalType item : values()) {
            mappings.put(item.intValue, item);
        }
    }

    private final int intValue;

    ApprovalType(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static ApprovalType forValue(int value) {
        return mappings.get(value);
    }
}
