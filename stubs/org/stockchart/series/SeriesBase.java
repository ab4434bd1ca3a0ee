/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.series;

import org.stockchart.core.Axis;
import org.stockchart.core.ChartElement;
import org.stockchart.points.AbstractPoint;

/** Common base of all series: a name, a vertical axis side and a last value. Point i sits at scale index i. */
public abstract class SeriesBase extends ChartElement {
    private String name;
    private Axis.Side yAxisSide = Axis.Side.RIGHT;
    private double lastValue = Double.NaN;

    public void setName(String name) { this.name = name; }
    public String getName() { return name; }
    public void setYAxisSide(Axis.Side side) { yAxisSide = side; }
    public void setLastValue(double value) { lastValue = value; }

    /** Scale index of the last point (-1 when empty). */
    public abstract float getLastScaleIndex();

    /** Throws IndexOutOfBoundsException for an index outside the points. */
    public abstract AbstractPoint getPointAt(int index);
}
