package fenroNix.Trading;

/**
 * State of the pay gateway's API call, as carried in the ApiStatus tag of a status message.
 */
public enum PayAPIStatus {
    None(0),
    Success(1),
    Failed(2);

    private final int intValue;

    PayAPIStatus(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    public static PayAPIStatus forValue(int value) {
        for (PayAPIStatus status : values()) {
            if (status.intValue == value) {
                return status;
            }
        }
        return null;
    }
}
