/*
 * Tests the connected-devices scan in two ways. One test drives the screen from launch, runs the
 * scan service the screen asked for, then checks the progress ring and the listed hosts. The other
 * calls NetScanService.hosts directly, which lists a subnet's usable addresses but never more than
 * a /24. The class-wide ResultReceiver shadow makes the service's results go through the real
 * delivery path, so the first test polls for them instead of reading them at once.
 */
package sylaza.wifi.routermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;

import service.NetScanService;

@Config(shadows = WhoIsUsingWifiTest.PostingResultReceiver.class)
public class WhoIsUsingWifiTest extends AppTest {

    /**
     * Robolectric's own ResultReceiver reports on the sender's thread; this lets the real one post
     * to the receiver's handler, as on a device.
     */
    @Implements(ResultReceiver.class)
    public static class PostingResultReceiver {
        @RealObject
        ResultReceiver real;

        /**
         * Forwards to ResultReceiver's own send through the reflector, so delivery follows the
         * framework's code rather than Robolectric's default shadow.
         */
        @Implementation
        protected void send(int resultCode, Bundle resultData) {
            reflector(Real.class, real).send(resultCode, resultData);
        }

        @ForType(ResultReceiver.class)
        interface Real {
            @Direct
            void send(int resultCode, Bundle resultData);
        }
    }

    @Test
    public void scanCountsUpAndListsTheHostsThatAnswered() throws Exception {
        SYLAZA_WhoIsUsingWifiActivity screen = (SYLAZA_WhoIsUsingWifiActivity) tap(tap(launch(), R.id.btn_start), R.id.iv_who_use_router);
        // Robolectric records started services without running them: run the one the screen asked for.
        Intent scan = shadowOf(screen).getNextStartedService();
        // create() then startCommand runs the service on the intent the screen sent, with flags 0
        // and start id 1.
        Robolectric.buildService(NetScanService.class, scan).create().startCommand(0, 1);

        RecyclerView list = screen.findViewById(R.id.recy);
        // A set adapter is taken as the sign that results reached the screen; await polls until it
        // is set or the limit of 30 runs out.
        assertTrue(await(30, () -> list.getAdapter() != null));
        ProgressBar ring = screen.findViewById(R.id.progressBar);
        assertEquals(100, ring.getProgress());
        assertFalse(shown(ring));
        assertEquals(List.of("127.0.0.9", "127.0.0.10", "127.0.0.11", "127.0.0.12", "127.0.0.13", "127.0.0.14"),
                RouterScreensTest.column(list, R.id.tv_ip));
    }

    @Test
    public void subnetIsTheMasksHostsAtMostA24() throws Exception {
        List<String> hosts = NetScanService.hosts(ip("127.0.0.9"), ip("255.255.255.248"));
        assertEquals(List.of("127.0.0.9", "127.0.0.10", "127.0.0.11", "127.0.0.12", "127.0.0.13", "127.0.0.14"), hosts);
        hosts = NetScanService.hosts(ip("127.0.5.9"), ip("255.255.0.0"));
        assertEquals(254, hosts.size());
        assertEquals("127.0.5.1", hosts.get(0));
        assertEquals("127.0.5.254", hosts.get(253));
    }
}
