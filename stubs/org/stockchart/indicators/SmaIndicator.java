/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.indicators;

import org.stockchart.series.SeriesBase;

/** Simple moving average, drawn over the source series. */
public class SmaIndicator extends AbstractIndicator {
    public SmaIndicator(SeriesBase source, int valueIndex) { super(source, valueIndex, 0xFF00BFFF); }

    @Override public double[][] calculate() { return new double[][]{sma(input(), periodsCount)}; }
}
