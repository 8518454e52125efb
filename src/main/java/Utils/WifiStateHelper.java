/*
 * Answers two Wi-Fi questions through system services looked up on each call: whether the radio is
 * on, and whether a Wi-Fi network is connected.
 */
package Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Tells whether Wi-Fi is on and whether its network is connected.
 */
public class WifiStateHelper {

    private final Context context;

    public WifiStateHelper(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo for the Wi-Fi type reads as not connected instead of failing.
        return wifi != null && wifi.isConnected();
    }

    public boolean isWifiEnabled() {
        return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }
}
