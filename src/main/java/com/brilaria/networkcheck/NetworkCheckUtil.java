package com.brilaria.networkcheck;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

/**
 * Tells whether the device has a network connection and of which kind.
 */
public class NetworkCheckUtil {
    private static final String TAG = "NetworkCheckUtil";

    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    /** Connected through something else, such as Ethernet or Bluetooth tethering. */
    public static final int TYPE_OTHER = 3;

    /**
     * One of the TYPE_ constants for the active network. A network that is present but not
     * connected counts as TYPE_NOT_CONNECTED.
     */
    @SuppressWarnings("deprecation")
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return TYPE_NOT_CONNECTED;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return TYPE_NOT_CONNECTED;
        }
        switch (activeNetwork.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return TYPE_MOBILE;
            default:
                return TYPE_OTHER;
        }
    }

    /**
     * The name (SSID) of the connected Wi-Fi network without the surrounding quotes, or an empty
     * string when it cannot be read (no Wi-Fi, or the system withholds it).
     */
    @SuppressWarnings("deprecation")
    public static String getConnectedWifiName(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return "";
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null || wifiInfo.getSSID() == null) {
                return "";
            }
            String ssid = wifiInfo.getSSID();
            if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            // The platform reports this placeholder when the name is not available.
            if ("<unknown ssid>".equals(ssid)) {
                return "";
            }
            return ssid;
        } catch (SecurityException ex) {
            Log.w(TAG, "getConnectedWifiName: not allowed to read the Wi-Fi name", ex);
            return "";
        }
    }
}
