/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.core;

import org.stockchart.indicators.*;
import org.stockchart.series.SeriesBase;
import java.util.ArrayList;
import java.util.List;

/** Keeps the indicators added to the chart; each reads one value of its source series' points. */
public class IndicatorManager {
    private final ArrayList<AbstractIndicator> indicators = new ArrayList<>();

    private <T extends AbstractIndicator> T add(T indicator) {
        indicators.add(indicator);
        return indicator;
    }

    public SmaIndicator addSma(SeriesBase src, int valueIndex) { return add(new SmaIndicator(src, valueIndex)); }
    public EmaIndicator addEma(SeriesBase src, int valueIndex) { return add(new EmaIndicator(src, valueIndex)); }
    public BollingerBandsIndicator addBollingerBands(SeriesBase src, int valueIndex) { return add(new BollingerBandsIndicator(src, valueIndex)); }
    public MacdIndicator addMacd(SeriesBase src, int valueIndex) { return add(new MacdIndicator(src, valueIndex)); }
    public RsiIndicator addRsi(SeriesBase src, int valueIndex) { return add(new RsiIndicator(src, valueIndex)); }
    public void removeIndicator(AbstractIndicator indicator) { indicators.remove(indicator); }
    public List<AbstractIndicator> getIndicators() { return indicators; }
}
