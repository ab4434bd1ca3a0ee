/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.points;

/** A single-value point; getValues() is {value}. */
public class LinePoint extends AbstractPoint {
    public LinePoint(double value) { super(value); }
}
