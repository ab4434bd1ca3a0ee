package fenroNix.Amp.Trade;

/**
 * Order settings an instrument allows. The values are bit flags, combined with OR on the wire.
 */
public enum AvailableOrderSettings {
    Buy(1),
    Sell(2),
    DeliveryFixed(4),
    DeliveryUnFixed(8);

    private final int intValue;

    AvailableOrderSettings(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static AvailableOrderSettings forValue(int value) {
        for (AvailableOrderSettings item : values()) {
            if (item.intValue == value) {
                return item;
            }
        }
        return null;
    }
}
