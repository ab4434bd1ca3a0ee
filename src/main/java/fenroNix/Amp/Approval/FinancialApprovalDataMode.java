package fenroNix.Amp.Approval;

import java.util.HashMap;

/**
 * Layout of an AmpFinancialApproval string (see AmpFinancialApproval); its value is sent as
 * the ApprovalDetailsDataFormat tag.
 */
public enum FinancialApprovalDataMode {
    AllData(1);

    private static final HashMap<Integer, FinancialApprovalDataMode> mappings = new HashMap<Integer, FinancialApprovalDataMode>();

    static {
        for (FinancialApprovalDataMode item : values()) {
            mappings.put(item.intValue, item);
        }
    }

    private final int intValue;

    FinancialApprovalDataMode(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static FinancialApprovalDataMode forValue(int value) {
        return mappings.get(value);
    }
}
