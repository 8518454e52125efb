/*
 * Follows a Play Store install from the start screen to router info and back. It checks three
 * things: isfromplay is set, the interstitial is loaded when the screen opens, and back leaves the
 * ad no longer loaded and the screen finishing.
 */
package sylaza.wifi.routermanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdPathTest extends AppTest {

    @Test
    public void playStoreInstallShowsInterstitialOnBackAndClosesThroughIt() {
        // The installer name has to be set before launch, because the start screen reads it when
        // it is created.
        context().getPackageManager().setInstallerPackageName(context().getPackageName(), "com.android.vending");
        // This makes two taps: start opens home, and home's router info button opens the info
        // screen.
        SYLAZA_WifiRouterInfoActivity info = (SYLAZA_WifiRouterInfoActivity) tap(tap(launch(), R.id.btn_start), R.id.iv_wifi_router_info);
        assertTrue(SYLAZA_StartActivity.isfromplay);
        assertTrue(info.interstitialAd.isLoaded());

        info.onBackPressed();
        assertFalse(info.interstitialAd.isLoaded());
        assertTrue(info.isFinishing());
    }
}
