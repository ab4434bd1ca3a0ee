package com.brilaria.applicationconfiginfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * The application's name and version as declared in its manifest.
 */
public class GetApplicationConfigInfo {
    private static final String TAG = "GetApplicationConfigInfo";

    /**
     * The application label, such as "My Trader", or the package name when there is no label.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(applicationInfo);
        return label != null ? label.toString() : context.getPackageName();
    }

    /**
     * The manifest's versionName, such as "1.0.1.19", or an empty string when it is missing.
     */
    public static String getApplicationVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName != null ? packageInfo.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getApplicationVersionName: ", e);
            return "";
        }
    }
}
