/*
 * Checks that the launcher opens the start screen with isfromplay still false, and that tapping
 * its start button opens the main screen.
 */
package sylaza.wifi.routermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensStartScreenWhoseButtonOpensHome() {
        Activity start = launch();
        assertEquals(SYLAZA_StartActivity.class, start.getClass());
        assertFalse(SYLAZA_StartActivity.isfromplay);
        assertEquals(SYLAZA_MainActivity.class, tap(start, R.id.btn_start).getClass());
    }
}
