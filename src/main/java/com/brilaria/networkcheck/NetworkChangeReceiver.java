package com.brilaria.networkcheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import com.brilaria.reymounttrader.R;

/**
 * Registered by the screens for CONNECTIVITY_ACTION while they are in the foreground. When the
 * device loses its network it tells the user with a short message; the trading connection
 * itself reports its own status through the adapter.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // A sticky broadcast is delivered on registration with the state at that time. Only a
        // change while the screen is showing is reported.
        if (isInitialStickyBroadcast()) {
            return;
        }
        int status = NetworkCheckUtil.getConnectivityStatus(context);
        Log.i(TAG, "Network status changed: " + status);
        if (status == NetworkCheckUtil.TYPE_NOT_CONNECTED) {
            Toast.makeText(context, context.getResources().getString(R.string.R1074), Toast.LENGTH_SHORT).show();
        }
    }
}
