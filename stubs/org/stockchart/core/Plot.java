/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.core;

/** The drawing surface of one Area; passed to Crosshair.ILabelFormatProvider. */
public class Plot extends ChartElement {
}
