/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.core;

import org.stockchart.indicators.*;
import org.stockchart.series.SeriesBase;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the indicators added to the chart; each reads one value of its source series' points and
 * puts its lines (an IndicatorSeries) into the area that holds the source.
 */
public class IndicatorManager {
    private final ArrayList<AbstractIndicator> indicators = new ArrayList<>();
    private final List<Area> areas;

    public IndicatorManager(List<Area> areas) { this.areas = areas; }

    private <T extends AbstractIndicator> T add(T indicator) {
        indicators.add(indicator);
        for (Area area : areas)
            if (area.getSeries().contains(indicator.getSource())) area.getSeries().add(new IndicatorSeries(indicator));
        return indicator;
    }

    public SmaIndicator addSma(SeriesBase src, int valueIndex) { return add(new SmaIndicator(src, valueIndex)); }
    public EmaIndicator addEma(SeriesBase src, int valueIndex) { return add(new EmaIndicator(src, valueIndex)); }
    public BollingerBandsIndicator addBollingerBands(SeriesBase src, int valueIndex) { return add(new BollingerBandsIndicator(src, valueIndex)); }
    public MacdIndicator addMacd(SeriesBase src, int valueIndex) { return add(new MacdIndicator(src, valueIndex)); }
    public RsiIndicator addRsi(SeriesBase src, int valueIndex) { return add(new RsiIndicator(src, valueIndex)); }
    public void removeIndicator(AbstractIndicator indicator) {
        indicators.remove(indicator);
        for (Area area : areas)
            for (int i = area.getSeries().size() - 1; i >= 0; i--)
                if (area.getSeries().get(i) instanceof IndicatorSeries && ((IndicatorSeries) area.getSeries().get(i)).getIndicator() == indicator)
                    area.getSeries().remove(i);
    }
    public List<AbstractIndicator> getIndicators() { return indicators; }
}
