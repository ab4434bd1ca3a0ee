package com.brilaria.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that hands back its image, cut to a crop rectangle when one is set. The rectangle
 * is in the image's own pixels and is outlined over the image, with rule-of-thirds guidelines
 * as chosen by setGuidelines.
 */
public class CropImageView extends ImageView {

    /**
     * When the rule-of-thirds lines are drawn inside the crop rectangle.
     */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private Rect cropRect;
    private boolean touched;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setColor(Color.argb(170, 255, 255, 255));
        guidelinePaint.setStrokeWidth(density);
    }

    public Guidelines getGuidelines() {
        return guidelines;
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines == null ? Guidelines.OFF : guidelines;
        invalidate();
    }

    /**
     * The crop rectangle in image pixels, or null for the whole image.
     */
    public Rect getCropRect() {
        return cropRect == null ? null : new Rect(cropRect);
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect == null ? null : new Rect(cropRect);
        invalidate();
    }

    /**
     * The image shown, cut to the crop rectangle (limited to the image) when one is set, or null
     * when there is no image or the rectangle lies outside it.
     */
    public Bitmap getCroppedImage() {
        Bitmap bitmap = getBitmap(getDrawable());
        if (bitmap == null || cropRect == null) {
            return bitmap;
        }
        return cropBitmap(bitmap, cropRect);
    }

    /**
     * Returns the part of bitmap inside rect, limited to the bitmap; the bitmap itself when rect
     * covers it all, and null when nothing of rect lies inside it.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, Rect rect) {
        Rect bounded = new Rect(rect);
        if (!bounded.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        if (bounded.width() == bitmap.getWidth() && bounded.height() == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, bounded.left, bounded.top, bounded.width(), bounded.height());
    }

    private static Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Other drawables are drawn once into a bitmap of their own size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only tracks whether a finger is down, for Guidelines.ON_TOUCH.
        int action = event.getActionMasked();
        boolean wasTouched = touched;
        touched = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        if (touched != wasTouched && guidelines == Guidelines.ON_TOUCH) {
            invalidate();
        }
        boolean handled = super.onTouchEvent(event);
        return handled || guidelines == Guidelines.ON_TOUCH;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect == null || getDrawable() == null) {
            return;
        }
        // Image pixels map to view pixels through the image matrix, offset by the padding.
        RectF frame = new RectF(cropRect);
        Matrix matrix = getImageMatrix();
        if (matrix != null) {
            matrix.mapRect(frame);
        }
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, borderPaint);

        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touched)) {
            float thirdWidth = frame.width() / 3;
            float thirdHeight = frame.height() / 3;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(frame.left + thirdWidth * i, frame.top, frame.left + thirdWidth * i, frame.bottom, guidelinePaint);
                canvas.drawLine(frame.left, frame.top + thirdHeight * i, frame.right, frame.top + thirdHeight * i, guidelinePaint);
            }
        }
    }
}
