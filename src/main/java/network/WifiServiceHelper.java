package network;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import Utils.utils;

/**
 * The device's own Wi-Fi addresses.
 */
public class WifiServiceHelper {

    private final WifiManager wifiManager;

    public WifiServiceHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public String getIpAddress() {
        return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
    }

    /**
     * The wlan0 hardware address, or "" where there is none.
     */
    public static String getMacAddr() {
        return utils.getMACAddress("wlan0");
    }
}
