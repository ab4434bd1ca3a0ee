/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart.core;

import android.graphics.Color;

/** Colours, outline width and font of a chart element. */
public class Appearance {
    private int outlineColor = Color.WHITE, primaryFillColor = Color.TRANSPARENT, secondaryFillColor = Color.TRANSPARENT;
    private float outlineWidth = 2f;
    private final Font font = new Font();

    public static class Font {
        private float size = 20f;
        private int color = Color.LTGRAY;

        public void setSize(float size) { this.size = size; }
        public float getSize() { return size; }
        public void setColor(int color) { this.color = color; }
        public int getColor() { return color; }
    }

    public Font getFont() { return font; }
    /** Outline, both fills and the font colour. */
    public void setAllColors(int color) { outlineColor = primaryFillColor = secondaryFillColor = color; font.setColor(color); }
    public void setOutlineColor(int color) { outlineColor = color; }
    public int getOutlineColor() { return outlineColor; }
    public void setOutlineWidth(float width) { outlineWidth = width; }
    public float getOutlineWidth() { return outlineWidth; }
    public void setFillColors(int color) { primaryFillColor = secondaryFillColor = color; }
    public void setPrimaryFillColor(int color) { primaryFillColor = color; }
    public int getPrimaryFillColor() { return primaryFillColor; }
    public void setSecondaryFillColor(int color) { secondaryFillColor = color; }
    public int getSecondaryFillColor() { return secondaryFillColor; }
}
