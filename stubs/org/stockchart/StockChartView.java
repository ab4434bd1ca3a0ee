/* Stand-in for the org.stockchart chart library (not available here): only the members this project calls; keeps the data and draws it plainly. */
package org.stockchart;

import android.content.Context;
import android.graphics.*;
import android.view.MotionEvent;
import android.view.View;
import org.stockchart.core.*;
import org.stockchart.indicators.AbstractIndicator;
import org.stockchart.indicators.IndicatorSeries;
import org.stockchart.points.AbstractPoint;
import org.stockchart.series.*;
import java.text.DecimalFormat;
import java.util.*;

/**
 * Keeps areas, series, lines and indicators and draws them plainly: areas stacked vertically, each
 * showing the bars in view of the bottom AxisRange (the global one when enabled), scaled to the
 * min/max of the visible values; point i is drawn at scale value i + 0.5. A drag pans the bottom
 * range while it is movable; while the crosshair is visible a touch moves the crosshair instead.
 */
public class StockChartView extends View {
    /** element is null when nothing was hit; points maps series name to the point under x. */
    public static class HitTestInfo {
        public ChartElement element;
        public TreeMap<String, AbstractPoint> points;
    }

    private final ArrayList<Area> areas = new ArrayList<>();
    private final Crosshair crosshair = new Crosshair();
    private final IndicatorManager indicatorManager = new IndicatorManager(areas);
    private final EnumMap<Axis.Side, AxisRange> globalRanges = new EnumMap<>(Axis.Side.class);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG), text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF plot = new RectF();
    private float touchX = Float.NaN, touchY = Float.NaN, lastX;
    private double xMin, xLen, yMin, yMax; // scale of the area last laid out

    public StockChartView(Context context) { super(context); }

    public Crosshair getCrosshair() { return crosshair; }
    public IndicatorManager getIndicatorManager() { return indicatorManager; }
    /** The range is kept by reference and used instead of each area's own range on that side. */
    public void enableGlobalAxisRange(Axis.Side side, AxisRange range) { globalRanges.put(side, range); }
    /** Indicators are computed when drawn, so this only redraws. */
    public void recalcIndicators() { invalidate(); }

    public List<Area> getAreas() { return areas; }

    public Area addArea() {
        Area area = new Area();
        areas.add(area);
        return area;
    }

    public SeriesBase findSeriesByName(String name) {
        for (Area a : areas)
            for (SeriesBase s : a.getSeries())
                if (Objects.equals(name, s.getName())) return s;
        return null;
    }

    public HitTestInfo getHitTestInfo(float x, float y) {
        HitTestInfo info = new HitTestInfo();
        for (int i = 0; i < areas.size() && info.element == null; i++) {
            Area area = areas.get(i);
            layout(i, area);
            if (!plot.contains(x, y)) continue;
            info.element = area;
            info.points = new TreeMap<>();
            int index = (int) Math.floor(valueAtX(x));
            for (SeriesBase s : area.getSeries()) {
                int n = (int) s.getLastScaleIndex() + 1;
                if (n > 0) info.points.put(String.valueOf(s.getName()), s.getPointAt(Math.max(0, Math.min(index, n - 1))));
            }
        }
        return info;
    }

    private AxisRange bottomRange(Area area) {
        AxisRange global = globalRanges.get(Axis.Side.BOTTOM);
        return global != null ? global : area.getBottomAxis().getAxisRange();
    }

    /** Sets plot and the x/y scale for area number i. */
    private void layout(int i, Area area) {
        float h = getHeight() / (float) areas.size();
        plot.set(area.getLeftAxis().getSize(), i * h + area.getTopAxis().getSize(),
                getWidth() - area.getRightAxis().getSize(), (i + 1) * h - area.getBottomAxis().getSize());
        AxisRange r = bottomRange(area);
        xMin = r.getVisibleMin();
        xLen = Math.max(1e-9, r.getVisibleMax() - xMin);
        double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
        for (SeriesBase s : area.getSeries()) {
            int end = (int) Math.min(s.getLastScaleIndex() + 1, Math.ceil(xMin + xLen));
            for (int k = Math.max(0, (int) Math.floor(xMin)); k < end; k++) {
                double[] v = s.getPointAt(k).getValues(); // {value} or {open, high, low, close}
                lo = Math.min(lo, v[v.length > 1 ? 2 : 0]);
                hi = Math.max(hi, v[v.length > 1 ? 1 : 0]);
            }
        }
        if (lo > hi) { lo = 0; hi = 1; }
        double pad = hi > lo ? (hi - lo) * area.getRightAxis().getAxisRange().getMargin() : Math.max(Math.abs(hi) * 0.01, 1e-6);
        yMin = lo - pad;
        yMax = hi + pad;
    }

    private float xOf(double value) { return (float) (plot.left + (value - xMin) / xLen * plot.width()); }
    private double valueAtX(float x) { return xMin + (x - plot.left) / plot.width() * xLen; }
    private float yOf(double value) { return (float) (plot.bottom - (value - yMin) / (yMax - yMin) * plot.height()); }

    private Paint stroke(int color, float width) {
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        return paint;
    }

    private Paint fill(int top, int bottom) {
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(0, plot.top, 0, plot.bottom, top, bottom, Shader.TileMode.CLAMP));
        return paint;
    }

    private Paint textPaint(Appearance.Font font, int color) {
        text.setTextSize(font.getSize());
        text.setColor(color);
        return text;
    }

    private static String format(Axis axis, double v) {
        try {
            return new DecimalFormat(axis.getDefaultLabelFormat()).format(v);
        } catch (RuntimeException e) {
            return String.valueOf(v);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < areas.size(); i++) {
            Area area = areas.get(i);
            layout(i, area);
            if (plot.width() <= 0 || plot.height() <= 0) continue;
            drawBackgroundAndAxes(canvas, area);
            canvas.save();
            canvas.clipRect(plot);
            int first = Math.max(0, (int) Math.floor(xMin)), last = (int) Math.ceil(xMin + xLen);
            for (SeriesBase s : area.getSeries()) {
                if (s instanceof StockSeries) drawStock(canvas, (StockSeries) s, first, last);
                else if (s instanceof LinearSeries) drawLinear(canvas, (LinearSeries) s, first, last);
                else if (s instanceof IndicatorSeries) {
                    AbstractIndicator ind = ((IndicatorSeries) s).getIndicator();
                    for (double[] values : ind.calculate()) drawPolyline(canvas, values, first, last, ind.getColor(), 2f);
                }
            }
            for (Line line : area.getLines())
                canvas.drawLine(plot.left, yOf(line.getValue()), plot.right, yOf(line.getValue()),
                        stroke(line.getAppearance().getOutlineColor(), line.getAppearance().getOutlineWidth()));
            if (crosshair.isVisible() && plot.contains(touchX, touchY)) drawCrosshair(canvas, area);
            canvas.restore();
            for (Line line : area.getLines())
                canvas.drawText(format(area.getRightAxis(), line.getValue()), plot.right + 4, yOf(line.getValue()) + 6,
                        textPaint(line.getAppearance().getFont(), line.getAppearance().getOutlineColor()));
        }
    }

    private void drawBackgroundAndAxes(Canvas canvas, Area area) {
        Appearance ap = area.getAppearance();
        canvas.drawRect(plot, fill(ap.getPrimaryFillColor(), ap.getSecondaryFillColor()));
        stroke(ap.getOutlineColor(), 1f);
        canvas.drawRect(plot, paint);
        Appearance.Font font = area.getSeries().isEmpty() || !(area.getSeries().get(0) instanceof AbstractSeries)
                ? new Appearance().getFont() : ((AbstractSeries<?>) area.getSeries().get(0)).getAppearance().getFont();
        textPaint(font, Color.LTGRAY);
        Axis right = area.getRightAxis(), bottom = area.getBottomAxis();
        int lines = Math.max(1, right.getLinesCount());
        for (int k = 0; k <= lines; k++) {
            float y = yOf(yMin + (yMax - yMin) * k / lines);
            canvas.drawLine(plot.left, y, plot.right, y, paint);
            canvas.drawText(format(right, yMin + (yMax - yMin) * k / lines), plot.right + 4, y + text.getTextSize() / 3, text);
        }
        // Bottom labels are anchored at the right end of the view, one every viewLength/linesCount bars.
        double step = Math.max(1, Math.round(xLen / Math.max(1, bottom.getLinesCount())));
        for (double v = Math.floor(xMin + xLen + 1e-3); v >= xMin; v -= step) {
            float x = xOf(v);
            canvas.drawLine(x, plot.top, x, plot.bottom, paint);
            String label = bottom.getLabelFormatProvider() != null ? bottom.getLabelFormatProvider().getAxisLabel(bottom, v) : String.valueOf((long) v);
            if (label != null) canvas.drawText(label, x - text.measureText(label) / 2, plot.bottom + text.getTextSize() + 2, text);
        }
    }

    private void drawCrosshair(Canvas canvas, Area area) {
        stroke(crosshair.getAppearance().getOutlineColor(), 1f);
        canvas.drawLine(touchX, plot.top, touchX, plot.bottom, paint);
        canvas.drawLine(plot.left, touchY, plot.right, touchY, paint);
        double x = Math.floor(valueAtX(touchX)), y = yMin + (plot.bottom - touchY) / plot.height() * (yMax - yMin);
        Crosshair.ILabelFormatProvider p = crosshair.getLabelFormatProvider();
        String label = p != null ? p.getLabel(crosshair, area.getPlot(), x, y) : (long) x + " : " + format(area.getRightAxis(), y);
        Appearance.Font font = crosshair.getAppearance().getFont();
        if (label != null) canvas.drawText(label, plot.left + 4, plot.top + font.getSize(), textPaint(font, font.getColor()));
    }

    private void drawStock(Canvas canvas, StockSeries s, int first, int last) {
        float half = (float) (plot.width() / xLen * 0.35);
        for (int k = first; k < Math.min(s.getPoints().size(), last + 1); k++) {
            double[] v = s.getPointAt(k).getValues(); // open, high, low, close
            float x = xOf(k + 0.5), yo = yOf(v[0]), yc = yOf(v[3]);
            canvas.drawLine(x, yOf(v[1]), x, yOf(v[2]), stroke(v[3] >= v[0] ? Color.GREEN : Color.RED, 1f));
            if (s.getViewType() == StockSeries.ViewType.BAR) {
                canvas.drawLine(x - half, yo, x, yo, paint);
                canvas.drawLine(x, yc, x + half, yc, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x - half, Math.min(yo, yc), x + half, Math.max(Math.max(yo, yc), Math.min(yo, yc) + 1), paint);
            }
        }
    }

    private void drawLinear(Canvas canvas, LinearSeries s, int first, int last) {
        int to = Math.min(s.getPoints().size() - 1, last);
        if (to < first) return;
        double[] values = new double[to + 1];
        path.reset();
        path.moveTo(xOf(first + 0.5), plot.bottom);
        for (int k = first; k <= to; k++) path.lineTo(xOf(k + 0.5), yOf(values[k] = s.getPointAt(k).getValues()[0]));
        path.lineTo(xOf(to + 0.5), plot.bottom);
        Appearance ap = s.getAppearance();
        if (Color.alpha(ap.getPrimaryFillColor()) != 0 || Color.alpha(ap.getSecondaryFillColor()) != 0)
            canvas.drawPath(path, fill(ap.getPrimaryFillColor(), ap.getSecondaryFillColor()));
        drawPolyline(canvas, values, first, to, ap.getOutlineColor(), ap.getOutlineWidth());
    }

    /** Polyline through values[k] at scale value k + 0.5 for k in [first, last], broken at NaN. */
    private void drawPolyline(Canvas canvas, double[] values, int first, int last, int color, float width) {
        path.reset();
        boolean open = false;
        for (int k = first; k < Math.min(values.length, last + 1); k++) {
            if (!Double.isNaN(values[k])) {
                if (open) path.lineTo(xOf(k + 0.5), yOf(values[k]));
                else path.moveTo(xOf(k + 0.5), yOf(values[k]));
            }
            open = !Double.isNaN(values[k]);
        }
        canvas.drawPath(path, stroke(color, width));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !crosshair.isVisible() && !areas.isEmpty()) {
            AxisRange r = bottomRange(areas.get(0));
            layout(0, areas.get(0));
            if (r.isMovable() && plot.width() > 0 && r.getViewLength() != 0)
                r.moveViewValues((float) (-(x - lastX) / plot.width() * xLen / r.getViewLength()));
        }
        lastX = x;
        touchX = x;
        touchY = event.getY();
        invalidate();
        return true;
    }
}
