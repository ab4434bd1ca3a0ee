package fenroNix.Trading.BinaryOptions;

/**
 * Why a binary option order was refused. None (0) means not refused.
 */
public enum BinaryOptionOrderRejectReason {
    None(0),
    InvalidRequest(1),
    InstrumentOrContractDisabled(2),
    ContractNotActive(3),
    ContractExpiredOrLocked(4),
    NotEnoughFreeMargin(5),
    AccessDeniedForAccount(6),
    InstrumentDisabled(7),
    AmountGreaterThanMaxContractAmount(8),
    AmountGreaterThanMaxOrderAmount(9),
    AmountLessThanMinOrderAmount(10),
    NoLivePrice(11);

    private final int intValue;

    BinaryOptionOrderRejectReason(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Null when no constant has the given value.
     */
    public static BinaryOptionOrderRejectReason forValue(int value) {
        for (BinaryOptionOrderRejectReason item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
