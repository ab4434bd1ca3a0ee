package fenroNix.Amp.Resource;

import java.util.HashMap;

/**
 * Layout of an AmpFileResource string (see AmpFileResource).
 */
public enum AmpFileResourceDataMode {
    AllData(1);

    private static final HashMap<Integer, AmpFileResourceDataMode> mappings = new HashMap<Integer, AmpFileResourceDataMode>();

    static {
        for (AmpFileResourceDataMode item : values()) {
            mappings.put(item.intValue, item);
        }
    }

    private final int intValue;

    AmpFileResourceDataMode(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static AmpFileResourceDataMode forValue(int value) {
        return mappings.get(value);
    }
}
