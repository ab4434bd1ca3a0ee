package com.brilaria.crop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image for a screen and hands it back as a PNG file of at least a minimum size.
 *
 * <pre>
 * CropImage.activity().setMinCropResultSize(550, 500).start(activity);
 * ...
 * onActivityResult: if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
 *     CropImage.ActivityResult result = CropImage.getActivityResult(data);
 * </pre>
 *
 * start opens the system image picker with CROP_IMAGE_ACTIVITY_REQUEST_CODE. getActivityResult
 * then reads the picked image, scales it up when it is smaller than the minimum size (keeping its
 * shape), writes it to a new file in the app's cache directory and gives that file's Uri. The
 * caller owns the file and may delete it. There is no crop frame on screen, so the picked image
 * is kept whole and the guidelines choice is only carried as an option.
 */
public final class CropImage {

    private static final String TAG = "CropImage";

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /**
     * The result code a cropper screen gives when it fails. The system picker never returns it,
     * so failures here arrive as a result whose getError is set.
     */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    /**
     * Longest side that a picked image is decoded at, unless the minimum size needs more.
     */
    private static final int MAX_DECODE_SIDE = 2048;

    /**
     * Options of the last start, kept until its result comes back: the system picker returns
     * none of them. The application context is kept, not the activity, so nothing leaks.
     */
    private static Context appContext;
    private static int pendingMinWidth;
    private static int pendingMinHeight;

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /**
     * Turns the data of a CROP_IMAGE_ACTIVITY_REQUEST_CODE result into the image file. Never
     * returns null. When nothing was picked, or the picked image cannot be read or written, the
     * result has no Uri and carries the error. The picked image's own Uri is never handed back,
     * since callers delete the file they are given.
     */
    public static ActivityResult getActivityResult(Intent data) {
        Uri picked = data != null ? data.getData() : null;
        if (picked == null) {
            return new ActivityResult(null, new IOException("No image was picked"));
        }
        if (appContext == null) {
            return new ActivityResult(null, new IOException("The image picker was not started through CropImage"));
        }
        try {
            Bitmap bitmap = decode(appContext, picked, pendingMinWidth, pendingMinHeight);
            bitmap = scaleToMinimum(bitmap, pendingMinWidth, pendingMinHeight);
            File file = new File(appContext.getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return new ActivityResult(Uri.fromFile(file), null);
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            Log.e(TAG, "getActivityResult: ", e);
            return new ActivityResult(null, e instanceof Exception ? (Exception) e : new IOException(e));
        }
    }

    /**
     * Decodes the image at uri, sub-sampled by a power of two while its longest side stays above
     * MAX_DECODE_SIDE and both sides stay at or above the minimum.
     */
    private static Bitmap decode(Context context, Uri uri, int minWidth, int minHeight) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + uri);
        }

        int sampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_DECODE_SIDE
                && bounds.outWidth / (sampleSize * 2) >= minWidth
                && bounds.outHeight / (sampleSize * 2) >= minHeight) {
            sampleSize *= 2;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return bitmap;
    }

    /**
     * Scales bitmap up, keeping its shape, until both sides reach the minimum; for example 400 x
     * 600 with a minimum of 550 x 500 becomes 550 x 825. A bitmap already large enough is
     * returned as it is.
     */
    static Bitmap scaleToMinimum(Bitmap bitmap, int minWidth, int minHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        double scale = Math.max((double) minWidth / width, (double) minHeight / height);
        if (scale <= 1) {
            return bitmap;
        }
        int newWidth = Math.max(minWidth, (int) Math.ceil(width * scale));
        int newHeight = Math.max(minHeight, (int) Math.ceil(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Options of one image pick; start launches it.
     */
    public static final class ActivityBuilder {

        private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
        private int minCropResultWidth;
        private int minCropResultHeight;

        private ActivityBuilder() {
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        /**
         * The smallest width and height, in pixels, of the image handed back.
         */
        public ActivityBuilder setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
            this.minCropResultWidth = Math.max(0, minCropResultWidth);
            this.minCropResultHeight = Math.max(0, minCropResultHeight);
            return this;
        }

        public CropImageView.Guidelines getGuidelines() {
            return guidelines;
        }

        /**
         * The picker intent: any openable image.
         */
        public Intent getIntent() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            return intent;
        }

        /**
         * Opens the picker; the result reaches activity.onActivityResult with
         * CROP_IMAGE_ACTIVITY_REQUEST_CODE. Without any picker on the device, nothing opens and
         * the failure is logged.
         */
        public void start(Activity activity) {
            appContext = activity.getApplicationContext();
            pendingMinWidth = minCropResultWidth;
            pendingMinHeight = minCropResultHeight;
            try {
                activity.startActivityForResult(getIntent(), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "start: no image picker", e);
            }
        }
    }

    /**
     * The outcome of one pick: the image file's Uri, and the error when something failed.
     */
    public static final class ActivityResult {

        private final Uri uri;
        private final Exception error;

        public ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
