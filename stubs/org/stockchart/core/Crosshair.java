/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.core;

import android.graphics.Color;

/** Crosshair settings; while visible, the view draws it at the last touch point. Hidden by default. */
public class Crosshair {
    public interface ILabelFormatProvider {
        /** xValue is the bar (scale) index, yValue the price. */
        String getLabel(Crosshair sender, Plot plot, double xValue, double yValue);
    }

    private final Appearance appearance = new Appearance();
    private boolean visible, auto = true;
    private ILabelFormatProvider labelFormatProvider;

    public Crosshair() { appearance.setAllColors(Color.YELLOW); }

    public Appearance getAppearance() { return appearance; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isVisible() { return visible; }
    public void setAuto(boolean auto) { this.auto = auto; }
    public ILabelFormatProvider getLabelFormatProvider() { return labelFormatProvider; }
    public void setLabelFormatProvider(ILabelFormatProvider provider) { labelFormatProvider = provider; }
}
