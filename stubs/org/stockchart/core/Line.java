/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.core;

import android.graphics.Color;

/** A horizontal line at a value of the given vertical axis. */
public class Line {
    private final double value;
    private final Axis.Side side;
    private final Appearance appearance = new Appearance();

    public Line(double value, Axis.Side side) {
        this.value = value;
        this.side = side;
        appearance.setOutlineColor(Color.YELLOW);
    }

    public double getValue() { return value; }
    public Appearance getAppearance() { return appearance; }
}
