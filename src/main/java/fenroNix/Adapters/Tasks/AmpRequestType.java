package fenroNix.Adapters.Tasks;

/**
 * Why a server request is made: the first load, a reload of data already held, or a search with
 * criteria in the request state.
 */
public enum AmpRequestType {
    Default(0),
    Refresh(1),
    Search(2);

    private final int intValue;

    AmpRequestType(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    public static AmpRequestType forValue(int value) {
        for (AmpRequestType item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
