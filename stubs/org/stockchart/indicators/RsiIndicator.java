/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.indicators;

import org.stockchart.series.SeriesBase;

/** RSI settings are kept; the stand-in draws nothing for it (a 0-100 scale would need its own pane). */
public class RsiIndicator extends AbstractIndicator {
    public RsiIndicator(SeriesBase source, int valueIndex) { super(source, valueIndex, 0xFFFFFF80); }

    @Override public double[][] calculate() { return new double[0][]; }
}
