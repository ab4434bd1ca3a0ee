package fenroNix.Trading;

/**
 * Progress of an online-payment master request, as carried in the StatusUpdate tag.
 */
public enum PayProcessStatus {
    None(0),
    Requested(1),
    Error(2),
    Cancelled(3);

    private final int intValue;

    PayProcessStatus(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    public static PayProcessStatus forValue(int value) {
        for (PayProcessStatus status : values()) {
            if (status.intValue == value) {
                return status;
            }
        }
        return null;
    }
}
