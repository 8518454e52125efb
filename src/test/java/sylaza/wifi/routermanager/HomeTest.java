/*
 * Drives the home screen. The tests check that it shows the SSID and per-second traffic, reports
 * missing traffic counters in a dialog, opens each feature screen from its button, and sends the
 * user back to start when the Wi-Fi MAC address is missing. ShadowTrafficStats supplies the byte
 * totals, and idling the main looper for a second advances the screen's periodic update.
 */
package sylaza.wifi.routermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;

public class HomeTest extends AppTest {

    @Test
    public void showsSsidAndPerSecondTraffic() {
        connection.setSSID("Home");
        // These starting totals are in place before home opens, so the first second's difference
        // is measured from them.
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(1000);
        Activity home = tap(launch(), R.id.btn_start);
        assertEquals(" \"Home\"", text(home, R.id.wifi_name));

        ShadowTrafficStats.setTotalRxBytes(1000 + 3 * 1024 * 1024);
        ShadowTrafficStats.setTotalTxBytes(1000 + 2048);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // In one second rx grew by 3 * 1024 * 1024 bytes and tx by 2048, shown as 3 MBs and 2 KBs.
        assertEquals("3 MBs", text(home, R.id.tv_down_speed));
        assertEquals("2 KBs", text(home, R.id.tv_up_speed));

        ShadowTrafficStats.setTotalTxBytes(1000 + 2048 + 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // rx did not change, so it reads 0 bytes. tx grew by 500, under 1024, so it stays in
        // bytes.
        assertEquals("0 bytes", text(home, R.id.tv_down_speed));
        assertEquals("500 bytes", text(home, R.id.tv_up_speed));

        home.findViewById(R.id.iv_back_navigate).performClick();
        // This takes home through pause, stop and destroy after back finished it.
        destroy(home);
        TextView down = home.findViewById(R.id.tv_down_speed);
        down.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The cleared text stays empty after another second, so the updates stopped once the
        // screen was destroyed.
        assertEquals("", down.getText().toString());
    }

    @Test
    public void deviceWithoutTrafficStatsGetsUhOh() {
        // TrafficStats reports -1 (UNSUPPORTED) where a device can't count traffic, so this stands
        // in for such a device.
        ShadowTrafficStats.setTotalRxBytes(-1);
        tap(launch(), R.id.btn_start);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your device does not support traffic stat monitoring.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void buttonsOpenTheirScreensAndBackCloses() {
        Activity home = tap(launch(), R.id.btn_start);
        int[] buttons = {R.id.iv_wifi_router_info, R.id.iv_router_pass, R.id.iv_router_setting,
                R.id.iv_who_use_router, R.id.more_layout};
        Class<?>[] screens = {SYLAZA_WifiRouterInfoActivity.class, SYLAZA_RouterPasswordActivity.class,
                SYLAZA_RouterSettingActivity.class, SYLAZA_WhoIsUsingWifiActivity.class, SYLAZA_WifiToolsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Each button is checked only by the class its intent names; the screen is never
            // opened.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.iv_wifi_list).performClick();
        // The Wi-Fi list button starts the system network picker by its action, not by a class.
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(home).getNextStartedActivity().getAction());
        home.findViewById(R.id.iv_back_navigate).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void missingMacSendsUserBackToStart() {
        connection.setMacAddress(null);
        Activity home = tap(launch(), R.id.btn_start);
        // This is the intent that home started, checked by class name without opening it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SYLAZA_StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
