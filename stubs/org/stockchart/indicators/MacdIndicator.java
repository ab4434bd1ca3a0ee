/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.indicators;

import org.stockchart.series.SeriesBase;

/** MACD settings are kept; the stand-in draws nothing for it (it would need its own pane). */
public class MacdIndicator extends AbstractIndicator {
    private int longPeriod = 26, shortPeriod = 12, signalPeriod = 9;

    public MacdIndicator(SeriesBase source, int valueIndex) { super(source, valueIndex, 0xFF80FF80); }

    public void setLongMacdPeriod(int period) { longPeriod = period; }
    public void setShortMacdPeriod(int period) { shortPeriod = period; }
    public void setSignalPeriod(int period) { signalPeriod = period; }
    @Override public double[][] calculate() { return new double[0][]; }
}
