/*
 * Measures download speed by reading a whole file from a URL and timing the read. A tap on the
 * start button calls startTest. startTest takes the address from the stored preference or from the
 * built-in string, reads on a new thread, and posts the result text back on the UI thread. mbps
 * turns the byte count and elapsed milliseconds into the shown figure. Resize sets the sizes of
 * the back and start buttons from the screen's pixel size.
 */
package sylaza.wifi.routermanager;

import Utils.PreferenceUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

/**
 * Downloads a test file and shows the download speed in Mbps.
 */
public class SYLAZA_SpeedTestActivity extends AppCompatActivity {

    ImageView iv_back_navigate, speed_start;
    TextView speed_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.sylaza_activity_speed_test);
        iv_back_navigate = findViewById(R.id.iv_back_navigate);
        speed_start = findViewById(R.id.speed_start);
        speed_result = findViewById(R.id.speed_result);
        iv_back_navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        speed_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTest();
            }
        });
        Resize();
    }

    private void Resize() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Sizes scale from a 1080x1920 design, with integer division. On a 720-pixel-wide screen
        // the back button is 65 * 720 / 1080 = 43 pixels square.
        iv_back_navigate.setLayoutParams(new LinearLayout.LayoutParams(65 * width / 1080, 65 * width / 1080));
        // The start button takes 600/1080 of the width and 180/1920 of the height. Its top and
        // bottom margins are 300/1920 and 100/1920 of the height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(600 * width / 1080, 180 * height / 1920);
        params.setMargins(0, 300 * height / 1920, 0, 100 * height / 1920);
        speed_start.setLayoutParams(params);
    }

    /**
     * The download runs on its own thread; the result is posted back with runOnUiThread.
     */
    void startTest() {
        String url = PreferenceUtils.getStringPreferences(this, "speedTestUrlKey");
        // getStringPreferences returns "" where nothing is stored, so an unset or empty preference
        // falls back to the speed_test_url string.
        final String address = TextUtils.isEmpty(url) ? getString(R.string.speed_test_url) : url;
        speed_result.setText("Testing...");
        new Thread(new Runnable() {
            public void run() {
                long bytes = 0;
                Exception failure = null;
                // Timing starts before the connection opens, so connection time counts toward the
                // result.
                long start = System.nanoTime();
                try (InputStream in = new URL(address).openStream()) {
                    byte[] buffer = new byte[8192];
                    // Only the byte count is kept; the buffer is overwritten on each read.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes += n;
                    }
                } catch (Exception e) {
                    // Any exception, on connecting or partway through reading, marks the run
                    // failed, and the bytes read before it are not shown.
                    failure = e;
                }
                // The elapsed time is held to at least 1 ms, so mbps never divides by zero on a
                // very fast or empty read.
                final long millis = Math.max(1, (System.nanoTime() - start) / 1000000);
                // These are copied into final locals so the UI-thread runnable can capture them.
                final long total = bytes;
                final boolean failed = failure != null;
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (failed) {
                            speed_result.setText("");
                            Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
                        } else {
                            // Locale.US keeps a dot as the decimal separator whatever the device
                            // language.
                            speed_result.setText(String.format(Locale.US, "%.2f Mbps", mbps(total, millis)));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Megabits per second for the bytes read in the given milliseconds: 1,250,000 bytes in 1000 ms
     * is 10 Mbps.
     */
    static double mbps(long bytes, long millis) {
        // bytes * 8 is the bit count in long arithmetic, and the 1000.0 makes the rest double.
        // Bits divided by 1000 and then by milliseconds gives megabits per second. For example,
        // 500,000 bytes is 4,000,000 bits, which gives 4,000, and over 2000 ms that is 2.00 Mbps.
        return bytes * 8 / 1000.0 / millis;
    }
}
