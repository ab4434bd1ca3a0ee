/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.core;

/**
 * A range of axis values: the whole range (max/min values) and the part in view (max/min view
 * values). The view values are kept exactly as set, so getViewLength() is maxView - minView and
 * moveViewValues(f) shifts the view by f view lengths. The view-length limits only apply to what is
 * drawn (getVisibleMin): a view longer than the maximum is cut from its min side.
 */
public class AxisRange {
    private double maxValue = 100, minValue, maxViewValue = 100, minViewValue;
    private double maxViewLength = Double.NaN, minViewLength = Double.NaN, autoMax = Double.NaN, autoMin = Double.NaN;
    private float margin;
    private boolean zoomable = true, movable = true, auto = true;

    public void setMaxMinViewLength(double max, double min) { maxViewLength = max; minViewLength = min; }
    /** Kept only: the stand-in always scales to the visible data. */
    public void expandAutoValues(double max, double min) { autoMax = max; autoMin = min; }
    public void setViewValues(double max, double min) { maxViewValue = max; minViewValue = min; }
    public void setMaxMinValues(double max, double min) { maxValue = max; minValue = min; }
    public double getViewLength() { return maxViewValue - minViewValue; }
    public void setZoomable(boolean zoomable) { this.zoomable = zoomable; }
    public void setMovable(boolean movable) { this.movable = movable; }
    public boolean isMovable() { return movable; }
    public void setAuto(boolean auto) { this.auto = auto; }
    public void setMargin(float margin) { this.margin = margin; }
    public float getMargin() { return margin; }

    public void moveViewValues(float factor) {
        double delta = factor * getViewLength();
        maxViewValue += delta;
        minViewValue += delta;
    }

    /** Upper end of what is drawn. */
    public double getVisibleMax() { return maxViewValue; }

    /** Lower end of what is drawn, after the view-length limits. */
    public double getVisibleMin() {
        double len = getViewLength();
        if (maxViewLength > 0 && len > maxViewLength) return maxViewValue - maxViewLength;
        if (len < minViewLength) return maxViewValue - minViewLength;
        return minViewValue;
    }
}
