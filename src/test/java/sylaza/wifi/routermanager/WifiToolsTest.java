/*
 * Tests the ping, signal and speed-test tool screens, each reached by tapping from launch through
 * start and the more menu to a tool button. A loopback HttpServer gives ping's HTTP fallback and
 * the speed test something real to reach, and stopServer shuts it after each test. Ping and speed
 * checks poll with await because their results come from background work. Signal checks instead
 * advance the main looper so that the screen's posted updates run.
 */
package sylaza.wifi.routermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;

import Utils.PreferenceUtils;

public class WifiToolsTest extends AppTest {

    /**
     * Set by serve and stopped in stopServer; it stays null in tests that serve nothing.
     */
    HttpServer server;

    /** An HTTP server on this machine's loopback that answers every path with the given bytes. */
    String serve(byte[] body) throws Exception {
        // Port 0 lets the OS pick a free port, which the returned host:port reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // For an empty body this passes 0, which HttpServer takes as chunked encoding with
            // nothing written; the status is still 200.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    Activity tool(int button) {
        // Each tap returns the screen it opened, so the chain goes launch, start, more_layout,
        // then the given tool.
        return tap(tap(tap(launch(), R.id.btn_start), R.id.more_layout), button);
    }

    /** Types the address, taps ping and waits for the dialog to close. */
    static void ping(SYLAZA_WifiPingActivity screen, String address) throws Exception {
        // Cleared so that the toast a test asserts comes from this ping and not an earlier one.
        ShadowToast.reset();
        screen.editAddress.setText(address);
        screen.lin_ping.performClick();
        // Read right after the click, so it is the dialog this ping opened; its closing marks the
        // ping as done.
        Dialog pinging = ShadowDialog.getLatestDialog();
        assertTrue(await(60, () -> !pinging.isShowing()));
    }

    @Test
    public void pingShowsFiveRepliesAndRemembersTheAddress() throws Exception {
        SYLAZA_WifiPingActivity screen = (SYLAZA_WifiPingActivity) tool(R.id.ping_btn);
        ping(screen, "127.0.0.1");
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts the
        // reply lines exactly, five here.
        assertEquals(5, text(screen, R.id.textView1).split("bytes from 127.0.0.1", -1).length - 1);

        // A freshly opened screen shows the address saved by the previous ping.
        SYLAZA_WifiPingActivity again = (SYLAZA_WifiPingActivity) tool(R.id.ping_btn);
        assertEquals("127.0.0.1", again.editAddress.getText().toString());
        again.ic_action_reset.performClick();
        assertEquals("", again.editAddress.getText().toString());
        assertEquals("", text(again, R.id.textView1));
    }

    @Test
    public void pingFallsBackToHttpThenNamesWhatFailed() throws Exception {
        SYLAZA_WifiPingActivity screen = (SYLAZA_WifiPingActivity) tool(R.id.ping_btn);
        // A host:port gives no ping output, so the screen falls back to HTTP and toasts the status
        // code.
        ping(screen, serve(new byte[0]));
        assertEquals("", text(screen, R.id.textView1));
        assertEquals("Response code: 200", ShadowToast.getTextOfLatestToast());

        // Names under .invalid never resolve, so the toast reports the lookup failure.
        ping(screen, "no-such-host.invalid");
        assertEquals("no-such-host.invalid Address Not Found", ShadowToast.getTextOfLatestToast());

        // Only whitespace counts as empty; no dialog is awaited because the check fails before any
        // ping starts.
        screen.editAddress.setText("  ");
        screen.lin_ping.performClick();
        assertEquals("Please Enter IP Address or Website...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signalScreenShowsLevelOnBothRings() throws Exception {
        connection.setRssi(-70);
        connection.setLinkSpeed(72);
        connection.setFrequency(2437);
        Activity screen = tool(R.id.signal_btn);
        // Lets the screen's posted updates fill the views within 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("-70 dbm", text(screen, R.id.signal));
        // The next test pins -100 dBm to 0% and -50 to 100%, and -70 falls between them: (-70 +
        // 100) / 50 = 60%.
        assertEquals("60%", text(screen, R.id.percentage_tv));
        assertEquals(60, ((ProgressBar) screen.findViewById(R.id.prgview)).getProgress());
        assertEquals(60, ((ProgressBar) screen.findViewById(R.id.progressView_circle)).getProgress());
        assertEquals("72Mbps", text(screen, R.id.speed));
        assertEquals("127.0.0.9", text(screen, R.id.ip));
        assertEquals("2437 MHz", text(screen, R.id.frequency));
        // 2437 MHz is Wi-Fi channel 6 of the 2.4 GHz band.
        assertEquals("ch 6 - 2.437ghz", text(screen, R.id.channel));

        assertEquals(SYLAZA_WifiRouterInfoActivity.class, tap(screen, R.id.more).getClass());
        screen.findViewById(R.id.iv_back_navigate).performClick();
        assertTrue(screen.isFinishing());
        // After destroy, both texts are blanked and the looper is idled for 5 s; if they stay
        // blank, the screen's repeating updates stopped with it.
        destroy(screen);
        TextView signal = screen.findViewById(R.id.signal), percentage = screen.findViewById(R.id.percentage_tv);
        signal.setText("");
        percentage.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("", signal.getText().toString() + percentage.getText());
    }

    @Test
    public void signalLevelClampsAtMinus100AndMinus50() {
        // -100 dBm is the bottom of the range, so the level shows 0%.
        connection.setRssi(-100);
        Activity screen = tool(R.id.signal_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("0%", text(screen, R.id.percentage_tv));
        connection.setRssi(-50);
        // The RSSI changes while the screen is open, so reaching 100% after idling shows that the
        // screen reads the level again, not only at start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("100%", text(screen, R.id.percentage_tv));
    }

    @Test
    public void speedTestDownloadsTheFileAndShowsMbps() throws Exception {
        // Saving under speedTestUrlKey points the speed test at a 1 MiB (1 << 20 bytes) body on
        // the local server.
        PreferenceUtils.saveStringPreferences(context(), "http://" + serve(new byte[1 << 20]) + "/file", "speedTestUrlKey");
        Activity screen = tool(R.id.speed_btn);
        screen.findViewById(R.id.speed_start).performClick();
        assertTrue(await(20, () -> text(screen, R.id.speed_result).endsWith(" Mbps")));

        // With the server stopped the same URL fails, and the screen reports this by toast.
        stopServer();
        screen.findViewById(R.id.speed_start).performClick();
        assertTrue(await(20, () -> "Download failed".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void mbpsIsBitsPerMicrosecond() {
        // The numbers fit a byte count and milliseconds. 1,250,000 bytes is 10,000,000 bits, and
        // 1000 ms is 1,000,000 µs, so the rate is 10 bits per µs, that is, 10 Mbps. Likewise 8000
        // bits in 10,000 µs gives 0.8.
        assertEquals(10.0, SYLAZA_SpeedTestActivity.mbps(1_250_000, 1000), 1e-9);
        assertEquals(0.8, SYLAZA_SpeedTestActivity.mbps(1000, 10), 1e-9);
    }
}
