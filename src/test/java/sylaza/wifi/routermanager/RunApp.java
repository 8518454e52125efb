package sylaza.wifi.routermanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;

/**
 * The README's example, run with: mvn -q test -Dtest=RunApp
 * Starts the launcher's activity under Robolectric, prints what it shows, taps start and prints
 * the home screen.
 */
public class RunApp extends AppTest {

    @Test
    public void run() {
        // Robolectric has no traffic counters: give it some, so the home screen's readout runs.
        ShadowTrafficStats.setTotalRxBytes(4096);
        ShadowTrafficStats.setTotalTxBytes(4096);
        Activity start = launch();
        print(start);
        Activity home = tap(start, R.id.btn_start);
        ShadowTrafficStats.setTotalRxBytes(4096 + 3 * 1024);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print(home);
    }

    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.findViewById(android.R.id.content), "");
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) line += " " + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) line += " \"" + ((TextView) view).getText() + "\"";
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int art = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            line += " [" + view.getResources().getResourceEntryName(art) + "]";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
