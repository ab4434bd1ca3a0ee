/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.series;

import org.stockchart.points.StockPoint;

/** OHLC series, drawn as candles or as OHLC bars. */
public class StockSeries extends AbstractSeries<StockPoint> {
    public enum ViewType { CANDLESTICK, BAR }

    /**
     * A field named like the enum, so that a caller can also reach the constants through an
     * instance (series.ViewType.BAR): static access never dereferences it.
     */
    public static final ViewType ViewType = Enum.valueOf(ViewType.class, "CANDLESTICK");

    private ViewType viewType = StockSeries.ViewType.CANDLESTICK;

    public StockPoint addPoint(double open, double high, double low, double close) { return add(new StockPoint(open, high, low, close)); }
    public void setViewType(ViewType type) { viewType = type; }
    public ViewType getViewType() { return viewType; }
}
