/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.series;

import org.stockchart.core.Appearance;
import org.stockchart.points.AbstractPoint;
import java.util.ArrayList;

/** A series holding points of one type. */
public abstract class AbstractSeries<T extends AbstractPoint> extends SeriesBase {
    private final ArrayList<T> points = new ArrayList<>();
    private final Appearance appearance = new Appearance();

    public ArrayList<T> getPoints() { return points; }
    public Appearance getAppearance() { return appearance; }
    @Override public float getLastScaleIndex() { return points.size() - 1; }
    @Override public T getPointAt(int index) { return points.get(index); }

    protected T add(T point) {
        points.add(point);
        return point;
    }
}
