/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.points;

/** An OHLC point; getValues() is {open, high, low, close}. */
public class StockPoint extends AbstractPoint {
    public enum PointValue { HIGH, LOW, OPEN, CLOSE }

    public StockPoint(double open, double high, double low, double close) { super(open, high, low, close); }

    public static int getValueIndex(PointValue value) {
        switch (value) {
            case OPEN: return 0;
            case HIGH: return 1;
            case LOW: return 2;
            default: return 3;
        }
    }
}
