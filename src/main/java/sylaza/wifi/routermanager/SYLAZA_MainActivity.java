/*
 * Shows a full-screen home screen with buttons that open the router tools, the current Wi-Fi name,
 * and a live count of bytes received and sent. onCreate binds views in init, sizes them in Resize,
 * takes TrafficStats baselines and, if the device supports them, starts mRunnable on mHandler. The
 * runnable shows the bytes moved since its last run and reposts itself every second until
 * onDestroy removes it. onResume reads the connection info each time the screen returns and stores
 * the MAC and SSID in static fields.
 */
package sylaza.wifi.routermanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class SYLAZA_MainActivity extends AppCompatActivity {

    /**
     * Static, so these values outlive any one activity instance; each onResume rewrites both.
     */
    static String MyMac = "";
    static String MySSID = "";

    Context mContext;
    int width, height;

    ImageView iv_wifi_list;
    ImageView iv_wifi_router_info;
    ImageView iv_router_pass;
    ImageView iv_router_setting;
    ImageView iv_who_use_router;
    ImageView iv_back_navigate;
    LinearLayout layout_speed_box;
    LinearLayout layout_speed;
    LinearLayout more_layout;
    LinearLayout layout_download_upload;
    TextView tv_down_speed, tv_up_speed, tv_download, tv_upload;
    TextView wifi_name;
    LinearLayout relative_top_bar;

    WifiManager wifi;

    /**
     * Created during construction on the main thread, so mRunnable runs on the UI thread and can
     * update the text views directly.
     */
    private Handler mHandler = new Handler();
    /**
     * Totals from the previous sample; each run subtracts them from fresh totals and then replaces
     * them, so the figure shown covers one interval, not the time since launch.
     */
    private long mStartRX = 0;
    private long mStartTX = 0;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.sylaza_activity_main);
        mContext = this;
        // init must run before Resize, because Resize sets layout params on the view fields that
        // init fills in.
        init();
        Resize();
        // Kept in a field because onResume, which always follows onCreate, reads the connection
        // info from it.
        wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        mStartRX = TrafficStats.getTotalRxBytes();
        mStartTX = TrafficStats.getTotalTxBytes();
        // TrafficStats returns UNSUPPORTED when the device cannot report totals; the poller is
        // then never started and the speed labels keep their layout text.
        if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Uh Oh!");
            alert.setMessage("Your device does not support traffic stat monitoring.");
            alert.show();
        } else {
            // The first sample comes one second after the baselines taken above.
            mHandler.postDelayed(mRunnable, 1000);
        }
    }

    /**
     * Scales views from sizes designed for a 1080x1920 canvas to the real screen size in pixels.
     */
    private void Resize() {
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;

        // For example, on a 1280 px tall screen the bar is 1280 * 150 / 1920 = 100 px.
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 150 / 1920);
        relative_top_bar.setLayoutParams(l);

        // On a 720 px wide screen, getWidth(1006) is 720 * 1006 / 1080 = 670 after integer
        // division.
        l = new LinearLayout.LayoutParams(getWidth(1006), getHeight(503));
        l.setMargins(getWidth(40), getHeight(20), getWidth(40), 0);
        layout_speed_box.setLayoutParams(l);

        // One LayoutParams object is shared by the four buttons below, so changing it later would
        // resize all four.
        l = new LinearLayout.LayoutParams(getWidth(804), getHeight(186));
        l.setMargins(getWidth(140), getHeight(75), getWidth(140), 0);

        iv_who_use_router.setLayoutParams(l);
        iv_router_pass.setLayoutParams(l);
        iv_router_setting.setLayoutParams(l);
        iv_wifi_router_info.setLayoutParams(l);

        l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 152 / 1920);
        more_layout.setLayoutParams(l);

        // Both sides come from the width alone, so the icon stays square whatever the screen's
        // aspect ratio.
        l = new LinearLayout.LayoutParams(width * 65 / 1080, width * 65 / 1080);
        iv_back_navigate.setLayoutParams(l);


        l = new LinearLayout.LayoutParams(width * 65 / 1080, width * 65 / 1080);
        iv_wifi_list.setLayoutParams(l);

    }

    /**
     * Multiplies before dividing so integer division loses only the final fraction; a 1440 px
     * width and size 40 give 57600 / 1080 = 53.
     */
    public int getWidth(int size) {
        return (width * size) / 1080;
    }

    public int getHeight(int size) {
        return (height * size) / 1920;
    }


    /**
     * Looks up the views and wires their clicks: back closes this screen, the Wi-Fi list opens the
     * system network picker, and the others start this app's tool screens.
     */
    private void init() {
        more_layout = findViewById(R.id.more_layout);
        relative_top_bar = findViewById(R.id.relative_top_bar);
        layout_speed_box = findViewById(R.id.layout_speed_box);
        layout_speed = findViewById(R.id.layout_speed);
        tv_down_speed = findViewById(R.id.tv_down_speed);
        tv_up_speed = findViewById(R.id.tv_up_speed);

        iv_wifi_list = findViewById(R.id.iv_wifi_list);
        iv_wifi_router_info = findViewById(R.id.iv_wifi_router_info);
        iv_router_pass = findViewById(R.id.iv_router_pass);
        iv_router_setting = findViewById(R.id.iv_router_setting);
        iv_who_use_router = findViewById(R.id.iv_who_use_router);
        iv_back_navigate = findViewById(R.id.iv_back_navigate);
        wifi_name = findViewById(R.id.wifi_name);

        iv_back_navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_wifi_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                startActivity(intent);
            }
        });

        iv_wifi_router_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SYLAZA_WifiRouterInfoActivity.class);
                startActivity(intent);
            }
        });

        iv_router_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SYLAZA_RouterPasswordActivity.class);
                startActivity(intent);
            }
        });

        iv_router_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SYLAZA_RouterSettingActivity.class);
                startActivity(intent);
            }
        });

        iv_who_use_router.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SYLAZA_WhoIsUsingWifiActivity.class);
            // REORDER_TO_FRONT brings an existing instance of that screen forward instead of
            // stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        });

        more_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SYLAZA_WifiToolsActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read on every return to the screen, so the name follows a network change made in the
        // system picker.
        WifiInfo info = wifi.getConnectionInfo();
        MyMac = info.getMacAddress();
        try {
            // A missing or too short MAC address sends the user back to the start screen
            MyMac.substring(0, MyMac.length() - 9);
        } catch (Exception e) {
            // finish() does not stop this method, so the SSID lines below still run after the
            // redirect.
            Intent intent = new Intent(getApplicationContext(), SYLAZA_StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
        // getSSID may return null; the fallback string is then stored in MySSID, but the label
        // keeps its previous text.
        MySSID = info.getSSID();
        if (MySSID != null) {
            wifi_name.setText(" " + MySSID);
        } else {
            MySSID = getResources().getString(R.string.SinConexion);
        }
    }


    @Override
    protected void onDestroy() {
        // The traffic poller reposts itself, so it is removed when the screen goes.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    /**
     * Each run turns the traffic counted since the previous run into a label, picking the largest
     * unit that still fits.
     */
    private final Runnable mRunnable = new Runnable() {
        public void run() {
            // TrafficStats counts every interface on the device - mobile, wifi, etc.

            // For downloads, this is the code to find out how much in bytes
            long totalRx = TrafficStats.getTotalRxBytes();

            // Calculate total downloaded - current bytes minus the bytes previously
            // for the time calculation
            long received = TrafficStats.getTotalRxBytes() - mStartRX;

            // Each step of the ladder divides by 1024 and overwrites the text, so the deepest step
            // reached wins: 3,500,000 bytes gives 3417 and then "3 MBs", and integer division
            // turns 1,500 bytes into "1 KBs".
            tv_down_speed.setText(received + " bytes");

            if (received >= 1024) {
                received = received / 1024;

                tv_down_speed.setText(received + " KBs");

                if (received >= 1024) {
                    received = received / 1024;

                    tv_down_speed.setText(received + " MBs");

                    if (received >= 1024) {
                        received = received / 1024;

                        tv_down_speed.setText(received + " GBs");
                    }
                }
            }
            // The first reading becomes the baseline for the next interval.
            mStartRX = totalRx;

            // For uploads, this is the code to find out how much in bytes
            long totalTx = TrafficStats.getTotalTxBytes();

            // Calculate total uploaded - current bytes minus the bytes previously
            // for the time calculation
            long sent = TrafficStats.getTotalTxBytes() - mStartTX;

            // Upload uses the same ladder, applied to the bytes sent.
            tv_up_speed.setText(sent + " bytes");

            if (sent >= 1024) {
                sent = sent / 1024;

                tv_up_speed.setText(sent + " KBs");

                if (sent >= 1024) {
                    sent = sent / 1024;

                    tv_up_speed.setText(sent + " MBs");

                    if (sent >= 1024) {
                        sent = sent / 1024;

                        tv_up_speed.setText(sent + " GBs");
                    }
                }
            }
            // Updated before reposting, so the next run measures only the following second.
            mStartTX = totalTx;

            // Call looper with a delay of one second for the next call
            mHandler.postDelayed(mRunnable, 1000);
        }
    };
}
