/*
 * Sets up a full-screen, keep-screen-on menu screen whose back icon closes it and whose three
 * image buttons each open one tool screen: speed test, signal strength or ping. onCreate inflates
 * the layout, then init looks up the views and wires their click listeners, Resize sizes them from
 * the screen dimensions, and loadBanner requests an ad only when a static flag on
 * SYLAZA_StartActivity is set.
 */
package sylaza.wifi.routermanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SYLAZA_WifiToolsActivity extends AppCompatActivity {

    Context mContext;
    ImageView ping,signal,speed,iv_back_navigate;
    AdView  adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws,
        // so this call stays ahead of the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.sylaza_activity_wifi_tools);
        mContext = this;
        // init must run before Resize, because Resize dereferences the view fields that init
        // fills; swapping them causes a NullPointerException.
        init();
        Resize();
        loadBanner();
    }

    private void Resize() {
        int screenwidth = getResources().getDisplayMetrics().widthPixels;
        int screenheight = getResources().getDisplayMetrics().heightPixels;
        // Sizes scale from a 1080x1920 reference. On a 720-pixel-wide screen the back icon becomes
        // 65*720/1080 = 43 px square; multiplying first keeps integer truncation to a single step.
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(65 * screenwidth / 1080, 65 * screenwidth / 1080);
        this.iv_back_navigate.setLayoutParams(parms);
        // One params object is shared by all three buttons: 865/1080 of width by 200/1920 of
        // height, so 720x1280 gives 576 x 133 px.
        LinearLayout.LayoutParams parms1 = new LinearLayout.LayoutParams(865 * screenwidth / 1080, 200 * screenheight / 1920);
        this.speed.setLayoutParams(parms1);
        this.signal.setLayoutParams(parms1);
        this.ping.setLayoutParams(parms1);
    }

    private void init() {
        iv_back_navigate = findViewById(R.id.iv_back_navigate);
        speed = findViewById(R.id.speed_btn);
        signal = findViewById(R.id.signal_btn);
        ping = findViewById(R.id.ping_btn);
        this.iv_back_navigate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SYLAZA_WifiToolsActivity.this.onBackPressed();
            }
        });
        this.speed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(SYLAZA_WifiToolsActivity.this.mContext, SYLAZA_SpeedTestActivity.class));
            }
        });
        this.signal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(SYLAZA_WifiToolsActivity.this.mContext, SYLAZA_SignalStrengthActivity.class));
            }
        });
        this.ping.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(SYLAZA_WifiToolsActivity.this.mContext, SYLAZA_WifiPingActivity.class));
            }
        });
    }

    private void loadBanner() {
        this.adView = findViewById(R.id.adView);
        // When the flag is false no request is made, and the banner view stays empty.
        if (SYLAZA_StartActivity.isfromplay){
            AdRequest adRequest = ConsentSDK.getAdRequest(this);
            this.adView.loadAd(adRequest);
        }
    }
}
