/*
 * Loads two localized message strings into static fields when constructed. The fields stay null
 * until the first instance is created, and each construction overwrites them from the given
 * context's resources.
 */
package com.brilaria.utils;

import android.content.Context;

import com.brilaria.reymounttrader.R;

public class ResourceConstant {
    Context context;
    public static String CONNECTION_FAILED;
    public static String UNABLE_TO_CONNECT_RELOGIN;


    public ResourceConstant(Context context) {
        this.context = context;
        ResourceConstant.CONNECTION_FAILED = context.getResources().getString(R.string.R52);
        ResourceConstant.UNABLE_TO_CONNECT_RELOGIN = context.getResources().getString(R.string.R20251);
    }
}
