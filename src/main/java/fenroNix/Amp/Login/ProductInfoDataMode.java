package fenroNix.Amp.Login;

import java.util.HashMap;

/**
 * Layouts of an AmpProductInfo string. AllData (and any mode the reader does not list) is id,
 * name, latest build, download URL, latest supported build.
 */
public enum ProductInfoDataMode {
    AllData(1),
    IdAndUserTypeId(2),
    IdAndName(3),
    IdNameAndOrganization(4);

    private static final HashMap<Integer, ProductInfoDataMode> mappings = new HashMap<Integer, ProductInfoDataMode>();

    static {
        for (ProductInfoDataMode item : values()) {
            mappings.put(item.intValue, item);
        }
    }

    private final int intValue;

    ProductInfoDataMode(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static ProductInfoDataMode forValue(int value) {
        return mappings.get(value);
    }
}
