package fenroNix.Trading.Extensions;

import fenroNix.Trading.Trade.TradingMode;

public final class TradingModeEx {

    private TradingModeEx() {
    }

    /**
     * The opposite side: B gives S and S gives B. Null stays null.
     */
    public static TradingMode Toggle(TradingMode mode) {
        if (mode == null) {
            return null;
        }
        return mode == TradingMode.B ? TradingMode.S : TradingMode.B;
    }
}
