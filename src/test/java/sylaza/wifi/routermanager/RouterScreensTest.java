package sylaza.wifi.routermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import Utils.utils;

public class RouterScreensTest extends AppTest {

    /**
     * Each call launches the app afresh and taps start, returning a new home screen.
     */
    Activity home() {
        return tap(launch(), R.id.btn_start);
    }

    @Test
    public void routerInfoShowsConnectionAndLease() throws Exception {
        // Under utils.getChannel, 2437 MHz is channel (2437 - 2407) / 5 = 6.
        connection.setFrequency(2437);
        dhcp.dns1 = ip("127.0.0.2");
        dhcp.dns2 = ip("127.0.0.3");
        dhcp.ipAddress = ip("127.0.0.9");
        Activity info = tap(home(), R.id.iv_wifi_router_info);
        assertEquals("127.0.0.9", text(info, R.id.ip_tv));
        assertEquals("127.0.0.1", text(info, R.id.gateway_tv));
        assertEquals("255.255.255.248", text(info, R.id.sbMask_tv));
        assertEquals("127.0.0.2", text(info, R.id.dns1_tv));
        assertEquals("127.0.0.3", text(info, R.id.dns2_tv));
        assertEquals("127.0.0.15", text(info, R.id.bdcast_tv));
        assertEquals("2437 MHz", text(info, R.id.freq_tv));
        assertEquals("ch 6 - 2.437ghz", text(info, R.id.channel_tv));
        // The expected value comes from the helper itself, because the test machine's interface
        // addresses vary.
        assertEquals(utils.getIPAddress(true), text(info, R.id.internal_ip_tv));
        info.onBackPressed();
        assertTrue(info.isFinishing());
    }

    @Test
    public void deviceAddressesSkipLoopbackAndTheirKind() {
        String v4 = utils.getIPAddress(true);
        // The address must be empty or a dotted quad outside 127, since getIPAddress skips
        // loopback addresses.
        assertTrue(v4, v4.isEmpty() || v4.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !v4.startsWith("127."));
        String v6 = utils.getIPAddress(false);
        // An IPv6 result must have no "%zone" suffix and must not be loopback written in full.
        assertTrue(v6, v6.isEmpty() || v6.contains(":") && !v6.contains("%") && !v6.equals("0:0:0:0:0:0:0:1"));
        // getByName returns null for an unknown name, which the helper turns into "".
        assertEquals("", utils.getMACAddress("no-such-interface"));
    }

    @Test
    public void passwordListNarrowsByBrandThenTypeAndWidensWhenCleared() {
        Activity screen = tap(home(), R.id.iv_router_pass);
        RecyclerView list = screen.findViewById(R.id.recycler);
        EditText brand = screen.findViewById(R.id.brand_edt);
        EditText type = screen.findViewById(R.id.type_edt);
        // With no filter text, all 12 entries of the password data are listed.
        assertEquals(12, list.getAdapter().getItemCount());

        brand.setText("LINK");
        // The brand match ignores case, so "LINK" keeps every brand containing "link", in the
        // list's own order.
        assertEquals(List.of("Linksys", "TP-Link", "D-Link"), column(list, R.id.tv_brand));
        type.setText("dir");
        // The type text narrows further: only the entry whose type also contains "dir" remains.
        assertEquals(List.of("D-Link"), column(list, R.id.tv_brand));
        assertEquals(List.of("admin"), column(list, R.id.tv_username));
        assertEquals(List.of(""), column(list, R.id.tv_password));
        brand.setText("");
        type.setText("");
        // Empty texts match every entry, so clearing both restores all 12.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /** What the rows that the adapter binds show in one column. */
    @SuppressWarnings("unchecked")
    static List<String> column(RecyclerView list, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> column = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row gets a new holder bound directly, so every row counts, not just those laid
            // out on screen.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            column.add(((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        return column;
    }

    void wifiConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are state, type, subtype 0, available true and the connected flag.
        // WifiStateHelper.isConnected reads the connected flag.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    @Test
    public void routerPageLoadsGatewayOnlyOnConnectedWifi() {
        wifiConnected(false);
        SYLAZA_RouterSettingActivity page = (SYLAZA_RouterSettingActivity) tap(home(), R.id.iv_router_setting);
        // Wi-Fi not connected gives this toast and leaves the refresh button visible.
        assertEquals("notConnectedWifi", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(page.refreshButton));

        wifiConnected(true);
        wifi().setWifiEnabled(false);
        page.refreshButton.performClick();
        // Connected but with the radio off, refresh gives the disabled toast.
        assertEquals("wifiDisabled", ShadowToast.getTextOfLatestToast());

        wifi().setWifiEnabled(true);
        page.refreshButton.performClick();
        assertEquals("http://127.0.0.1", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void routerLoginDialogAnswersAuthAndBackGoesBackInPage() {
        wifiConnected(true);
        wifi().setWifiEnabled(true);
        SYLAZA_RouterSettingActivity page = (SYLAZA_RouterSettingActivity) tap(home(), R.id.iv_router_setting);
        WebView web = page.webView;
        List<String> answers = new ArrayList<>();
        // The handler records each answer, so the sequence can be checked at the end.
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                answers.add(username + "/" + password);
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };

        // The screen's WebViewClient is called directly, as the WebView would call it when a page
        // asks for login.
        shadowOf(web).getWebViewClient().onReceivedHttpAuthRequest(web, handler, "127.0.0.1", "router");
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.login_user_name)).setText("admin");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        // The positive button answers with the typed username and password.
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog close before the next request arrives.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(web).getWebViewClient().onReceivedHttpAuthRequest(web, handler, "127.0.0.1", "router");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(web).getWebViewClient().onReceivedHttpAuthRequest(web, handler, "127.0.0.1", "router");
        // Dismissing the dialog with back also counts as a cancel.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("admin/secret", "cancel", "cancel"), answers);

        // With history available, the back key should move back within the page.
        shadowOf(web).setCanGoBack(true);
        // Robolectric's WebView hands key events to no listener, so the one the screen set is
        // called as View.dispatchKeyEvent would.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        // Returning true means the listener used the key, so it goes no further to the activity.
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // The page moved back once and the screen stayed open.
        assertFalse(page.isFinishing());
    }
}
