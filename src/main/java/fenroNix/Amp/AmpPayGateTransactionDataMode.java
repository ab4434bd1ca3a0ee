package fenroNix.Amp;

import java.util.HashMap;

/**
 * Layouts of an AmpPayGateTransaction string: AllData has every field, Sync only the reference
 * request id, pay transaction id and approved amount.
 */
public enum AmpPayGateTransactionDataMode {
    AllData(1),
    Sync(2);

    private static final HashMap<Integer, AmpPayGateTransactionDataMode> mappings = new HashMap<Integer, AmpPayGateTransactionDataMode>();

    static {
        for (AmpPayGateTransactionDataMode item : values()) {
            mappings.put(item.intValue, item);
        }
    }

    private final int intValue;

    AmpPayGateTransactionDataMode(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static AmpPayGateTransactionDataMode forValue(int value) {
        return mappings.get(value);
    }
}
