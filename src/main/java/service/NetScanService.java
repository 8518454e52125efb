package service;

import android.app.IntentService;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import sylaza.wifi.routermanager.SYLAZA_WhoIsUsingWifiActivity;

/**
 * Probes every host address of the device's Wi-Fi subnet and reports to the receiver in its
 * intent: the percent done as it goes, then the addresses that answered.
 */
public class NetScanService extends IntentService {

    public static final int PROGRESS = 1;
    public static final int FINISHED = 2;
    public static final String PROGRESS_KEY = "progress";
    private static final int TIMEOUT_MS = 1000;
    private static final int PROBES_AT_ONCE = 32;

    public NetScanService() {
        super("NetScanService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(SYLAZA_WhoIsUsingWifiActivity.RECEIVER_KEY);
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        List<String> hosts = hosts(wifi.getConnectionInfo().getIpAddress(), wifi.getDhcpInfo().netmask);

        ExecutorService pool = Executors.newFixedThreadPool(PROBES_AT_ONCE);
        List<Future<Boolean>> answers = new ArrayList<>();
        for (String host : hosts) {
            answers.add(pool.submit(() -> InetAddress.getByName(host).isReachable(TIMEOUT_MS)));
        }
        ArrayList<String> found = new ArrayList<>();
        for (int i = 0; i < hosts.size(); i++) {
            try {
                if (answers.get(i).get()) {
                    found.add(hosts.get(i));
                }
            } catch (Exception e) {
                // a host whose probe failed did not answer
            }
            Bundle progress = new Bundle();
            progress.putFloat(PROGRESS_KEY, 100f * (i + 1) / hosts.size());
            receiver.send(PROGRESS, progress);
        }
        pool.shutdown();

        Bundle results = new Bundle();
        results.putStringArray(SYLAZA_WhoIsUsingWifiActivity.SCAN_RESULTS, found.toArray(new String[0]));
        receiver.send(FINISHED, results);
    }

    /**
     * The host addresses of ip's subnet under netmask, both as WifiManager gives them (first octet
     * in the low byte). A mask wider than /24 is narrowed to ip's /24, so at most 254 hosts.
     */
    public static List<String> hosts(int ip, int netmask) {
        int prefix = Math.max(Integer.bitCount(netmask), 24);
        int network = Integer.reverseBytes(ip) & (-1 << (32 - prefix));
        int count = (1 << (32 - prefix)) - 2;
        List<String> hosts = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            int a = network + i;
            hosts.add((a >>> 24) + "." + (a >>> 16 & 0xFF) + "." + (a >>> 8 & 0xFF) + "." + (a & 0xFF));
        }
        return hosts;
    }
}
