package fenroNix.Amp.Login;

import java.util.HashMap;

/**
 * Layout of an AmpLoginInfoMessage string: display mode, message, error code.
 */
public enum AmpLoginInfoDataMode {
    AllData(1);

    private static final HashMap<Integer, AmpLoginInfoDataMode> mappings = new HashMap<Integer, AmpLoginInfoDataMode>();

    static {
        for (AmpLoginInfoDataMode item : values()) {
            mappings.put(item.intValue, item);
        }
    }

    private final int intValue;

    AmpLoginInfoDataMode(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static AmpLoginInfoDataMode forValue(int value) {
        return mappings.get(value);
    }
}
