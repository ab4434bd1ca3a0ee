package fenroNix.Amp.Errors;

import java.util.HashMap;

/**
 * Error codes the server sends as ErrorId and as a login info message's error code. None and
 * OperationSucceeded are not errors; UpdatesAvailable comes with a successful login.
 */
public enum ServerError {
    None(0),
    OperationSucceeded(1),
    UnKnownError(2),
    LoginFailed(10),
    UnSupportedVersion(11),
    InConsistentOrganizationAccess(12),
    LoginDisabled(13),
    DemoExpired(14),
    UpdatesAvailable(15),
    AccessToProductDenied(16),
    UnSecureClientNotSupported(17),
    InvalidRequest(30),
    InstrumentOrContractDisabled(31),
    ContractNotActive(32),
    ContractExpiredOrLocked(33),
    NotEnoughFreeMargin(34),
    AccountAccessDenied(35),
    AmountGreaterThanMaxContractAmount(36),
    AmountGreaterThanMaxOrderAmount(37),
    AmountLessThanMinOrderAmount(38),
    NoLivePrice(39);

    private static final HashMap<Integer, ServerError> mappings = new HashMap<Integer, ServerError>();

    static {
        for (ServerError item : values()) {
            mappings.put(item.intValue, item);
        }
    }

    private final int intValue;

    ServerError(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static ServerError forValue(int value) {
        return mappings.get(value);
    }
}
