package fenroNix.Amp.Login;

import java.util.HashMap;

/**
 * Layout of an AmpInstrumentType string: type id, type name.
 */
public enum AmpInstrumentTypeDataMode {
    AllData(1);

    private static final HashMap<Integer, AmpInstrumentTypeDataMode> mappings = new HashMap<Integer, AmpInstrumentTypeDataMode>();

    static {
        for (AmpInstrumentTypeDataMode item : values()) {
            mappings.put(item.intValue, item);
        }
    }

    private final int intValue;

    AmpInstrumentTypeDataMode(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static AmpInstrumentTypeDataMode forValue(int value) {
        return mappings.get(value);
    }
}
