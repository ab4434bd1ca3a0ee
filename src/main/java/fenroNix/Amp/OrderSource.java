package fenroNix.Amp;

import java.util.HashMap;

/**
 * Screen an order was placed from, sent as the OrderSourceId tag.
 */
public enum OrderSource {
    AndroidTradeTicket(1),
    AndroidAdvanceWatchlist(2),
    AndroidCloseOrderTicket(3);

    private static final HashMap<Integer, OrderSource> mappings = new HashMap<Integer, OrderSource>();

    static {
        for (OrderSource item : values()) {
            mappings.put(item.intValue, item);
        }
    }

    private final int intValue;

    OrderSource(int value) {
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * The constant with the given value, or null when there is none.
     */
    public static OrderSource forValue(int value) {
        return mappings.get(value);
    }
}
