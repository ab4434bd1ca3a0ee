package fenroNix.Amp.Trade;

/**
 * Delivery tag of an order of a delivery instrument.
 */
public enum OrderTag {
    Unknown(0),
    DeliveryFixed(1),
    DeliveryUnFixed(2),
    DeliveryUnFixedDelivered(3);

    private final int intValue;

    OrderTag(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or Unknown when there is none.
     */
    public static OrderTag forValue(int value) {
        for (OrderTag item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return Unknown;
    }
}
