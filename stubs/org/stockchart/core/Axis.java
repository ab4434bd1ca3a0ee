/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.core;

/** One side of an Area: its band size in pixels, label settings and its own AxisRange. */
public class Axis {
    public enum Side { LEFT, RIGHT, TOP, BOTTOM }

    public interface ILabelFormatProvider {
        String getAxisLabel(Axis sender, double value);
    }

    private final Side side;
    private final AxisRange axisRange = new AxisRange();
    private float size;
    private int linesCount = 5;
    private String defaultLabelFormat = "#.####";
    private boolean drawMaxMin = true;
    private ILabelFormatProvider labelFormatProvider;

    Axis(Side side, float size) {
        this.side = side;
        this.size = size;
    }

    public AxisRange getAxisRange() { return axisRange; }
    public void setSize(float size) { this.size = size; }
    public float getSize() { return size; }
    public void setLinesCount(int count) { linesCount = count; }
    public int getLinesCount() { return linesCount; }
    public void setDefaultLabelFormat(String format) { defaultLabelFormat = format; }
    public String getDefaultLabelFormat() { return defaultLabelFormat; }
    public void setDrawMaxMin(boolean draw) { drawMaxMin = draw; }
    public void setLabelFormatProvider(ILabelFormatProvider provider) { labelFormatProvider = provider; }
    public ILabelFormatProvider getLabelFormatProvider() { return labelFormatProvider; }
}
