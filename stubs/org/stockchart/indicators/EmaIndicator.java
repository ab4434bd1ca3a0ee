/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.indicators;

import org.stockchart.series.SeriesBase;

/** Exponential moving average (seeded with the simple average), drawn over the source series. */
public class EmaIndicator extends AbstractIndicator {
    public EmaIndicator(SeriesBase source, int valueIndex) { super(source, valueIndex, 0xFFFF00FF); }

    @Override
    public double[][] calculate() {
        double[] in = input(), out = sma(in, periodsCount);
        double k = 2.0 / (periodsCount + 1);
        for (int i = Math.max(periodsCount, 1); i < in.length; i++) out[i] = out[i - 1] + k * (in[i] - out[i - 1]);
        return new double[][]{out};
    }
}
