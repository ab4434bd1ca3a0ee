package fenroNix.Trading.Approval;

/**
 * Narration attached to a fund transfer made from an approval edit. None means no narration.
 */
public enum FundTransferNarration {
    None(0);

    private final int intValue;

    FundTransferNarration(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    public static FundTransferNarration forValue(int value) {
        for (FundTransferNarration narration : values()) {
            if (narration.intValue == value) {
                return narration;
            }
        }
        return null;
    }
}
