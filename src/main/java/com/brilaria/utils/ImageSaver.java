/*
 * Saves a bitmap as PNG, either to a private app directory or to the public Pictures directory,
 * and reads it back. File name and the external flag are set through chained setters, and save and
 * load both resolve the path through createFile, so the same settings must be used for both. It
 * also offers storage-state checks and 75×75 thumbnail helpers.
 */
package com.brilaria.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    public static final String MEDIA_IMAGE_FOLDER = "images";
    public static final String MEDIA_ROOT = "AX1Trader";

    private Context context;
    private String fileName = "image.png";
    private boolean external;
    /**
     * Static, so setDirectoryName on any instance changes the folder for every ImageSaver's later
     * saves and loads.
     */
    public static String directoryName = MEDIA_ROOT + "/" + MEDIA_IMAGE_FOLDER + "/";

    public ImageSaver(Context context) {
        this.context = context;
    }

    public ImageSaver setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public ImageSaver setExternal(boolean external) {
        this.external = external;
        return this;
    }

    public ImageSaver setDirectoryName(String directoryName) {
        ImageSaver.directoryName = directoryName;
        return this;
    }

    public void save(Bitmap bitmapImage) {
        Bitmap scaledBitmap = null;

        // Scale to a width of 512 while keeping the aspect ratio
        int dstWidth = 512;
        // Example: a 1024×768 bitmap becomes 512×384 (768 × 0.5). A 256-wide bitmap is scaled up
        // to 512, and the int cast drops any fraction of the height.
        int dstHeight = (int) (bitmapImage.getHeight() * (512.0 / bitmapImage.getWidth()));

        try {
            // filter=true smooths the result. An OutOfMemoryError leaves scaledBitmap null, which
            // leads to the toast below.
            scaledBitmap = Bitmap.createScaledBitmap(bitmapImage, dstWidth, dstHeight, true);
        } catch (OutOfMemoryError e) {
            Log.e("ImageSaver", "save: ", e);
        }

        if (scaledBitmap != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(createFile());

                // Use the compress method on the BitMap object to write image to the OutputStream
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
                Log.d("ImageSaver", "save: Success");
                // The caller's bitmap is recycled only after a successful write, so the caller
                // must not draw or reuse it after save returns. If opening or writing fails,
                // neither bitmap is recycled.
                if (bitmapImage != null && scaledBitmap != null) {
                    bitmapImage.recycle();
                    Log.d("ImageSaver", "save: saved original recycled");
                }
                if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                    scaledBitmap.recycle();
                    Log.d("ImageSaver", "save: scaled original recycled");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("ImageSaver", "save: ", e);
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("ImageSaver", "save: ", e);
                }
            }
        } else {
            Toast.makeText(context, "Please try again", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The external path is Pictures/directoryName, and the internal one comes from context.getDir
     * in private mode. A failed mkdirs is only logged, so the returned File may point into a
     * directory that does not exist, and opening it then fails.
     */
    @NonNull
    private File createFile() {
        File mypath;
        if (external) {
            mypath = getAlbumStorageDir(directoryName);
        } else {
            mypath = context.getDir(directoryName, Context.MODE_PRIVATE);
        }
        if (!mypath.exists() && !mypath.mkdirs()) {
            Log.e("ImageSaver", "Error creating directory " + mypath);
        }
        return new File(mypath, fileName);
    }


    public static File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        return file;
    }

    /**
     * Only MEDIA_MOUNTED counts as writable, while the read check below also accepts read-only
     * mounts.
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is available to at least read */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }


    /**
     * Returns null when the file is missing or cannot be decoded; exceptions are only printed.
     */
    public Bitmap load() {

        FileInputStream fis = null;
        Bitmap b = null;
        try {
            fis = new FileInputStream(createFile());
            b = BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return b;

    }
    /**
     * Both overloads produce a 75×75 image whatever the source aspect ratio, without filtering.
     * They return null when decoding fails, the input is null or memory runs out, and the source
     * bitmap is not recycled.
     */
    public static Bitmap getThumbNail(String url) {
        Bitmap thumNail = null;
        Bitmap image = null;
        try {
            image = BitmapFactory.decodeFile(url);
        } catch (OutOfMemoryError e) {
            Log.e("ImageSaver", "getThumbNail: ", e);
        }
        if (image != null)
            try {
                thumNail = Bitmap.createScaledBitmap(image,75,75,false);
            } catch (OutOfMemoryError e) {
                Log.e("ImageSaver", "getThumbNail: ", e);
            }
        return thumNail;
    }
    public static Bitmap getThumbNail(Bitmap image) {
        Bitmap thumNail = null;
        if (image != null)
            try {
                thumNail = Bitmap.createScaledBitmap(image,75,75,false);
            } catch (OutOfMemoryError e) {
                Log.e("ImageSaver", "getThumbNail: ", e);
            }
        return thumNail;
    }
}
