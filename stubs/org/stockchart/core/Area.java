/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.core;

import android.graphics.Color;
import org.stockchart.series.SeriesBase;
import java.util.ArrayList;

/** One pane of the chart: four axes, its series and its horizontal lines. */
public class Area extends ChartElement {
    private final Axis left = new Axis(Axis.Side.LEFT, 10), right = new Axis(Axis.Side.RIGHT, 60);
    private final Axis top = new Axis(Axis.Side.TOP, 10), bottom = new Axis(Axis.Side.BOTTOM, 30);
    private final ArrayList<SeriesBase> series = new ArrayList<>();
    private final ArrayList<Line> lines = new ArrayList<>();
    private final Appearance appearance = new Appearance();
    private final Plot plot = new Plot();

    public Area() {
        appearance.setFillColors(Color.BLACK);
        appearance.setOutlineColor(0xFF303030);
    }

    public Axis getLeftAxis() { return left; }
    public Axis getRightAxis() { return right; }
    public Axis getTopAxis() { return top; }
    public Axis getBottomAxis() { return bottom; }
    public ArrayList<SeriesBase> getSeries() { return series; }
    public ArrayList<Line> getLines() { return lines; }
    public Appearance getAppearance() { return appearance; }
    public Plot getPlot() { return plot; }
}
