/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.core;

/** Common base of the things a hit test can report (an Area, a Plot, a series). */
public abstract class ChartElement {
}
