package com.brilaria.imagehandler;

import android.os.Environment;

/**
 * Checks whether the shared external storage can be used for the downloaded icon files.
 */
public class StorageHelper {

    /**
     * True only when the external storage is mounted for both reading and writing; a
     * read-only, removed or unmounted storage gives false.
     */
    public static boolean isExternalStorageReadableAndWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
