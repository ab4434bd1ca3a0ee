package fenroNix.Trading.BinaryOptions;

import fenroNix.Trading.Data.ISymbol;

/**
 * How the traders of a symbol are split between Up (call) and Down (put) orders.
 */
public class BinaryOptionTradersChoice {
    private final ISymbol Symbol;
    private double UpSide;
    private double DownSide;

    public BinaryOptionTradersChoice(ISymbol symbol) {
        Symbol = symbol;
    }

    public final ISymbol getSymbol() {
        return Symbol;
    }

    public final double getUpSide() {
        return UpSide;
    }

    public final void setUpSide(double value) {
        UpSide = value;
    }

    public final double getDownSide() {
        return DownSide;
    }

    public final void setDownSide(double value) {
        DownSide = value;
    }

    /**
     * Up side's share of both sides in whole percent, rounded; e.g. 60 and 40 give 60, 1 and 3
     * give 25. 0 when both sides are 0 or less.
     */
    public final int getUpSidePercentage() {
        double total = UpSide + DownSide;
        if (total <= 0) {
            return 0;
        }
        return (int) Math.round(UpSide * 100.0 / total);
    }

    /**
     * The rest of 100 after the up side, so both add up to 100; 0 when both sides are 0 or less.
     */
    public final int getDownSidePercentage() {
        double total = UpSide + DownSide;
        if (total <= 0) {
            return 0;
        }
        return 100 - getUpSidePercentage();
    }
}
