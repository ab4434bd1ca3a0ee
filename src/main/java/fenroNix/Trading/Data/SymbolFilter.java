package fenroNix.Trading.Data;

/**
 * Conditions a symbol must meet to be listed. Used as an EnumSet; every selected filter must hold.
 */
public enum SymbolFilter {
    Enabled(1),
    Watchlist(2),
    Group(4),
    Subscribed(8),
    Tradable(16);

    private final int value;

    SymbolFilter(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SymbolFilter forValue(int value) {
        for (SymbolFilter f : values()) {
            if (f.value == value) {
                return f;
            }
        }
        return null;
    }
}
