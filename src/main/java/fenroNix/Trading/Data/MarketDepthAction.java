package fenroNix.Trading.Data;

/**
 * What a market depth event reports: all levels of the item were cleared, or one level was
 * updated.
 */
public enum MarketDepthAction {
    Clear(0),
    Updated(1);

    private final int value;

    MarketDepthAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MarketDepthAction forValue(int value) {
        for (MarketDepthAction a : values()) {
            if (a.value == value) {
                return a;
            }
        }
        return null;
    }
}
