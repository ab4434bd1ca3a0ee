package fenroNix.Trading.Components;

/**
 * Access rights a user can be given to an account. The values are those of
 * fenroNix.Amp.Trade.AccountAccessType, as stored in AmpUserAccountMap.getAccountAccessTypeId.
 */
public enum AccountAccessEnum {
    Unknown(0),
    ReadOnly(1),
    Trade(2);

    private final int value;

    AccountAccessEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AccountAccessEnum forValue(int value) {
        for (AccountAccessEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
