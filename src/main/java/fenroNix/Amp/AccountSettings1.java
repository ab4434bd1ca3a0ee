package fenroNix.Amp;

import java.util.HashMap;

/**
 * Account setting flags; getValue() is the bit, and an account's settings are the set of
 * constants whose bits are on (None when no bit is).
 */
public enum AccountSettings1 {
    None(0),
    DeviationEnabled(1),
    DepositRequest(2),
    WithdrawlRequest(4),
    OnlinePaymentForDeposit(8),
    StatementMode2(16);

    private static final HashMap<Integer, AccountSettings1> mappings = new HashMap<Integer, AccountSettings1>();

    static {
        for (AccountSettings1 item : values()) {
            mappings.put(item.intValue, item);
        }
    }

    private final int intValue;

    AccountSettings1(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static AccountSettings1 forValue(int value) {
        return mappings.get(value);
    }
}
