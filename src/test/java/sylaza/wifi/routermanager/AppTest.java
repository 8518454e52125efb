package sylaza.wifi.routermanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as the launcher does and follows it from screen to screen, as a person taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static WifiManager wifi() {
        return (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
    }

    /** The Wi-Fi connection as the system reports it; tests set what else they need on it. */
    ShadowWifiInfo connection;
    DhcpInfo dhcp = new DhcpInfo();

    /** Every run puts the device's Wi-Fi on this machine's loopback: 127.0.0.9 in a /29. */
    @Before
    public void loopbackWifi() throws Exception {
        started.clear();
        WifiInfo info = ShadowWifiInfo.newInstance();
        connection = shadowOf(info);
        connection.setInetAddress(InetAddress.getByName("127.0.0.9"));
        shadowOf(wifi()).setConnectionInfo(info);
        dhcp.gateway = ip("127.0.0.1");
        dhcp.netmask = ip("255.255.255.248");
        shadowOf(wifi()).setDhcpInfo(dhcp);
    }

    /** An IPv4 address as WifiManager gives it: the first octet in the low byte. */
    static int ip(String address) throws Exception {
        return Integer.reverseBytes(ByteBuffer.wrap(InetAddress.getByName(address).getAddress()).getInt());
    }

    /** Starts the activity that the manifest names as the launcher's. */
    static Activity launch() {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return start(intent);
    }

    /** Taps the view and opens the screen that the tap started. */
    static Activity tap(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        return start(shadowOf(from).getNextStartedActivity());
    }

    static final Map<Activity, ActivityController<?>> started = new HashMap<>();

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<?> controller = Robolectric.buildActivity(type, intent).setup();
            started.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes a finishing screen through pause, stop and destroy, as the system does. */
    static void destroy(Activity activity) {
        started.remove(activity).pause().stop().destroy();
    }

    /** Runs the main looper until the condition holds, for at most the given seconds. */
    static boolean await(int seconds, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return true;
    }

    static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
