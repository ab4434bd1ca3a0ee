package fenroNix.Amp.Login;

import java.util.HashMap;

/**
 * Layout of an AmpDataFeed string: provider, server, port.
 */
public enum AmpDataFeedDataMode {
    AllData(1);

    private static final HashMap<Integer, AmpDataFeedDataMode> mappings = new HashMap<Integer, AmpDataFeedDataMode>();

    static {
        for (AmpDataFeedDataMode item : values()) {
            mappings.put(item.intValue, item);
        }
    }

    private final int intValue;

    AmpDataFeedDataMode(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static AmpDataFeedDataMode forValue(int value) {
        return mappings.get(value);
    }
}
