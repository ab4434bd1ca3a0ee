/*
 * Thin wrapper over one private SharedPreferences file named at construction. A single editor is
 * created once and reused for all writes, and each write commits synchronously. Reads fall back to
 * DEFAULT_STRING or false when a key is missing.
 */
package com.brilaria.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

public class Pref {
    private static final String TAG = "Pref";
    String KEY = "";
    String DEFAULT_STRING = "";
    String ERR = "Error : Instance not created ...";
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public Pref(Context context, String pref_name) {
        this.context = context;
        this.KEY    = pref_name;
        sharedPreferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }


    public void putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value);
            // commit blocks until the change is written, and its boolean result is not checked.
            editor.commit();
        } else {
            Toast.makeText(context, ERR, Toast.LENGTH_SHORT).show();
            Log.d(TAG, "putString: " + ERR);
        }

    }

    /**
     * A missing key yields DEFAULT_STRING; null is returned only when no preferences object is
     * held.
     */
    public String getString(String key) {
        if (sharedPreferences != null)
            return sharedPreferences.getString(key, DEFAULT_STRING);
        else
            return null;
    }

    public void removeString(String key) {
        if (editor != null) {
            editor.remove(key);
            editor.commit();
        } else {
            Toast.makeText(context, ERR, Toast.LENGTH_SHORT).show();
            Log.d(TAG, "removeString: " + ERR);
        }
    }

    /**
     * Removes every key in this preferences file, including ones written through other Pref
     * instances with the same name.
     */
    public void clearAll() {
        if (editor != null) {
            editor.clear();
            editor.commit();
        } else {
            Toast.makeText(context, ERR, Toast.LENGTH_SHORT).show();
            Log.d(TAG, "clearAll: "+ERR);
        }
    }
    public void putBoolean(String key,boolean value){
        if (editor != null) {
            editor.putBoolean(key,value);
            editor.commit();
        } else {
            Toast.makeText(context, ERR, Toast.LENGTH_SHORT).show();
            Log.d(TAG, "putBoolean: "+ERR);
        }
    }
    /**
     * A missing key, or no preferences object, gives false.
     */
    public boolean getBoolean(String key){
        return sharedPreferences != null ? sharedPreferences.getBoolean(key,false) : false;
    }
}
