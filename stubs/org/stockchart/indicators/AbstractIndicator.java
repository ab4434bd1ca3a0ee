/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.indicators;

import org.stockchart.series.AbstractSeries;
import org.stockchart.series.SeriesBase;

/**
 * Common base of the indicators: a source series, the index of the point value it reads and a
 * period count. calculate() gives the lines to draw over the source's area, one value per source
 * point (NaN where undefined); indicators that would need their own pane give no lines.
 */
public abstract class AbstractIndicator {
    private final SeriesBase source;
    private final int valueIndex, color;
    protected int periodsCount = 14;

    protected AbstractIndicator(SeriesBase source, int valueIndex, int color) {
        this.source = source;
        this.valueIndex = valueIndex;
        this.color = color;
    }

    public SeriesBase getSource() { return source; }
    public int getColor() { return color; }
    public void setPeriodsCount(int count) { periodsCount = count; }
    public abstract double[][] calculate();

    /** The chosen value of every source point. */
    protected double[] input() {
        int n = source instanceof AbstractSeries ? ((AbstractSeries<?>) source).getPoints().size() : 0;
        double[] in = new double[n];
        for (int i = 0; i < n; i++) {
            double[] v = source.getPointAt(i).getValues();
            in[i] = v[Math.max(0, Math.min(valueIndex, v.length - 1))];
        }
        return in;
    }

    protected static double[] sma(double[] in, int n) {
        double[] out = new double[in.length];
        double sum = 0;
        for (int i = 0; i < in.length; i++) {
            sum += in[i] - (i >= n ? in[i - n] : 0);
            out[i] = (n > 0 && i >= n - 1) ? sum / n : Double.NaN;
        }
        return out;
    }
}
