/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.series;

import org.stockchart.points.LinePoint;

/** Single-value series, drawn as a polyline (filled below when its fill colours are set). */
public class LinearSeries extends AbstractSeries<LinePoint> {
    public LinePoint addPoint(double value) { return add(new LinePoint(value)); }
}
