package fenroNix.Amp.Trade;

/**
 * What a user may do with an account: nothing, view it, or trade on it.
 */
public enum AccountAccessType {
    None(0),
    ReadOnly(1),
    Trade(2);

    private final int intValue;

    AccountAccessType(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or None when there is none.
     */
    public static AccountAccessType forValue(int value) {
        for (AccountAccessType item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return None;
    }
}
