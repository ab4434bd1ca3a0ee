/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.points;

/** A point of a series: its values and an ID object (the callers store the bar's Date). */
public abstract class AbstractPoint {
    private final double[] values;
    private Object id;

    protected AbstractPoint(double... values) { this.values = values; }

    public double[] getValues() { return values; }
    public Object getID() { return id; }
    public void setID(Object id) { this.id = id; }
}
