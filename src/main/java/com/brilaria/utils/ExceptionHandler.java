package com.brilaria.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * The default uncaught exception handler. It records in the rate-the-app preferences that the
 * app has crashed, so the rating prompt can stay away after a crash, and then hands the
 * exception to the handler that was installed before it.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "ExceptionHandler";
    /** The preferences file and key RateTheApp reads. */
    private static final String PREFS_NAME = "apprate_prefs";
    private static final String KEY_APP_HAS_CRASHED = "pref_app_has_crashed";

    private final Thread.UncaughtExceptionHandler defaultExceptionHandler;
    private final Context context;

    public ExceptionHandler(Thread.UncaughtExceptionHandler defaultExceptionHandler, Context context) {
        this.defaultExceptionHandler = defaultExceptionHandler;
        // The application context is kept so a crashed activity is not held.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext != null ? applicationContext : context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // commit, not apply: the process is about to end.
            preferences.edit().putBoolean(KEY_APP_HAS_CRASHED, true).commit();
        } catch (Exception ex) {
            Log.e(TAG, "uncaughtException: unable to record the crash", ex);
        }
        if (defaultExceptionHandler != null) {
            defaultExceptionHandler.uncaughtException(thread, throwable);
        } else {
            Log.e(TAG, "Uncaught exception in " + thread.getName(), throwable);
        }
    }
}
