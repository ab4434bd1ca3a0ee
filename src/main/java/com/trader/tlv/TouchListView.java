package com.trader.tlv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListView;

/**
 * A ListView whose rows can be reordered by dragging and removed by sliding them sideways.
 * <ul>
 * <li>Drag: touch a row at its right-hand end (the grabber area, where a drag handle usually
 * sits), or press and hold it anywhere, then move it. A copy of the row follows the finger, the
 * list scrolls when the finger nears its top or bottom edge, and on release the DropListener is
 * told the row's position and the position under the finger.</li>
 * <li>Slide: move a row sideways by more than a third of the list's width and let go; the
 * RemoveListener is told the row's position and the direction. A shorter slide springs back.</li>
 * </ul>
 * Each gesture needs its listener; without it, touches behave as in a plain ListView. The view
 * changes no data itself: the listeners move or remove the items in the adapter and notify it.
 * Positions given to the listeners are adapter data positions, not counting header views.
 */
public class TouchListView extends ListView {

    public interface DropListener {
        /**
         * The row at position from was dropped on position to; the two differ.
         */
        void drop(int from, int to);
    }

    public interface RemoveListener {
        /**
         * The row at position which was slid off the list, towards SLIDE_RIGHT or SLIDE_LEFT.
         */
        void remove(int which, int direction);
    }

    public static final int SLIDE_RIGHT = 1;
    public static final int SLIDE_LEFT = 2;

    private static final int MODE_NONE = 0;
    /** A finger is down on a row and no gesture is decided yet. */
    private static final int MODE_PENDING = 1;
    private static final int MODE_DRAG = 2;
    private static final int MODE_SLIDE = 3;

    private DropListener dropListener;
    private RemoveListener removeListener;

    private final int touchSlop;
    private final int grabberWidth;
    private final int markerHeight;
    private final Paint dragPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint markerPaint = new Paint();

    private int mode = MODE_NONE;
    /** List position (header views included) of the row being touched. */
    private int downPosition = INVALID_POSITION;
    private float downX;
    private float downY;

    private View slideView;

    private Bitmap dragBitmap;
    private int dragOffsetY;
    private float dragY;
    /** List position (header views included) under the finger while dragging. */
    private int dragTo = INVALID_POSITION;

    private final Runnable startDragOnLongPress = new Runnable() {
        @Override
        public void run() {
            if (mode == MODE_PENDING && startDrag()) {
                cancelSuperTouch(null);
            }
        }
    };

    public TouchListView(Context context) {
        this(context, null);
    }

    public TouchListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public TouchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        grabberWidth = (int) (48 * density);
        markerHeight = Math.max(1, (int) (2 * density));
        dragPaint.setAlpha(200);
        markerPaint.setColor(Color.rgb(0x33, 0xB5, 0xE5));
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetGesture();
                downX = x;
                downY = y;
                downPosition = dataRowAt((int) x, (int) y);
                if (downPosition != INVALID_POSITION && (dropListener != null || removeListener != null)) {
                    mode = MODE_PENDING;
                    if (dropListener != null) {
                        if (x >= getWidth() - grabberWidth && startDrag()) {
                            // The list itself never sees this gesture.
                            return true;
                        }
                        postDelayed(startDragOnLongPress, ViewConfiguration.getLongPressTimeout());
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    updateDrag(y);
                    return true;
                }
                if (mode == MODE_SLIDE) {
                    slideView.setTranslationX(x - downX);
                    return true;
                }
                if (mode == MODE_PENDING) {
                    float dx = Math.abs(x - downX);
                    float dy = Math.abs(y - downY);
                    if (dx > touchSlop || dy > touchSlop) {
                        removeCallbacks(startDragOnLongPress);
                        if (removeListener != null && dx > touchSlop && dx > 2 * dy && startSlide()) {
                            cancelSuperTouch(ev);
                            slideView.setTranslationX(x - downX);
                            return true;
                        }
                        if (dy > touchSlop) {
                            // A vertical move is the list's own scroll.
                            mode = MODE_NONE;
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDragOnLongPress);
                boolean commit = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (mode == MODE_DRAG) {
                    finishDrag(commit);
                    return true;
                }
                if (mode == MODE_SLIDE) {
                    finishSlide(commit, x);
                    return true;
                }
                mode = MODE_NONE;
                break;

            default:
                if (mode == MODE_DRAG || mode == MODE_SLIDE) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The list position of the data row at x, y, or INVALID_POSITION for none, a header or a
     * footer.
     */
    private int dataRowAt(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION || position < getHeaderViewsCount()
                || position >= getCount() - getFooterViewsCount()) {
            return INVALID_POSITION;
        }
        return position;
    }

    private View rowView(int position) {
        return getChildAt(position - getFirstVisiblePosition());
    }

    /**
     * Tells the list that the gesture so far is cancelled, so it neither clicks nor scrolls.
     */
    private void cancelSuperTouch(MotionEvent current) {
        MotionEvent cancel;
        if (current != null) {
            cancel = MotionEvent.obtain(current);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
        } else {
            long now = SystemClock.uptimeMillis();
            cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, downX, downY, 0);
        }
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void keepTouchFromParent() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private boolean startDrag() {
        View row = rowView(downPosition);
        if (row == null) {
            return false;
        }
        row.setPressed(false);
        if (row.getWidth() > 0 && row.getHeight() > 0) {
            dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
            row.draw(new Canvas(dragBitmap));
        }
        dragOffsetY = (int) downY - row.getTop();
        dragY = downY;
        dragTo = downPosition;
        mode = MODE_DRAG;
        keepTouchFromParent();
        invalidate();
        return true;
    }

    private void updateDrag(float y) {
        dragY = y;
        // Near the top or bottom edge the list scrolls, faster the closer the finger is.
        int edge = getHeight() / 6;
        if (edge > 0) {
            if (y < edge && canScrollList(-1)) {
                scrollListBy(-((int) (edge - y) / 4 + 1));
            } else if (y > getHeight() - edge && canScrollList(1)) {
                scrollListBy((int) (y - (getHeight() - edge)) / 4 + 1);
            }
        }
        dragTo = dropPositionAt(y);
        invalidate();
    }

    /**
     * The data row under y; above the first row the first visible one, below the last row the
     * last visible one.
     */
    private int dropPositionAt(float y) {
        int position = pointToPosition(getWidth() / 2, (int) y);
        if (position == INVALID_POSITION) {
            if (getChildCount() == 0) {
                return downPosition;
            }
            position = getLastVisiblePosition();
            for (int i = 0; i < getChildCount(); i++) {
                if (y < getChildAt(i).getBottom()) {
                    position = getFirstVisiblePosition() + i;
                    break;
                }
            }
        }
        int first = getHeaderViewsCount();
        int last = getCount() - getFooterViewsCount() - 1;
        return Math.max(first, Math.min(last, position));
    }

    private void finishDrag(boolean commit) {
        int from = downPosition;
        int to = dragTo;
        resetGesture();
        if (commit && dropListener != null && from != INVALID_POSITION && to != INVALID_POSITION && from != to) {
            dropListener.drop(from - getHeaderViewsCount(), to - getHeaderViewsCount());
        }
    }

    private boolean startSlide() {
        View row = rowView(downPosition);
        if (row == null) {
            return false;
        }
        row.setPressed(false);
        slideView = row;
        mode = MODE_SLIDE;
        keepTouchFromParent();
        return true;
    }

    private void finishSlide(boolean commit, float x) {
        View row = slideView;
        int which = downPosition;
        float dx = x - downX;
        slideView = null;
        resetGesture();
        if (row == null) {
            return;
        }
        if (commit && removeListener != null && Math.abs(dx) > getWidth() / 3f) {
            // The row view is put back before the listener runs, so it is clean when recycled.
            row.setTranslationX(0);
            removeListener.remove(which - getHeaderViewsCount(), dx > 0 ? SLIDE_RIGHT : SLIDE_LEFT);
        } else {
            row.animate().translationX(0).setDuration(150).start();
        }
    }

    private void resetGesture() {
        removeCallbacks(startDragOnLongPress);
        if (slideView != null) {
            slideView.setTranslationX(0);
            slideView = null;
        }
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        boolean wasDragging = mode == MODE_DRAG;
        mode = MODE_NONE;
        dragTo = INVALID_POSITION;
        if (wasDragging) {
            invalidate();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // While dragging, the row's place in the list stays empty; its copy is drawn on top.
        if (mode == MODE_DRAG && indexOfChild(child) + getFirstVisiblePosition() == downPosition) {
            return false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mode != MODE_DRAG) {
            return;
        }
        // A line marks where the row will land: above the target row when moving up, below it
        // when moving down.
        if (dragTo != INVALID_POSITION && dragTo != downPosition) {
            View target = rowView(dragTo);
            if (target != null) {
                int lineY = dragTo < downPosition ? target.getTop() : target.getBottom() - markerHeight;
                canvas.drawRect(0, lineY, getWidth(), lineY + markerHeight, markerPaint);
            }
        }
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, 0, dragY - dragOffsetY, dragPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        resetGesture();
        super.onDetachedFromWindow();
    }
}
