/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.indicators;

import org.stockchart.points.AbstractPoint;
import org.stockchart.series.SeriesBase;

/**
 * The lines of an indicator, kept among the series of its source's area: they are drawn while this
 * series is in the area, so clearing the area's series takes them off the chart.
 */
public class IndicatorSeries extends SeriesBase {
    private final AbstractIndicator indicator;

    public IndicatorSeries(AbstractIndicator indicator) { this.indicator = indicator; }

    public AbstractIndicator getIndicator() { return indicator; }
    /** It has no points of its own. */
    @Override public float getLastScaleIndex() { return -1; }
    @Override public AbstractPoint getPointAt(int index) { throw new IndexOutOfBoundsException(String.valueOf(index)); }
}
