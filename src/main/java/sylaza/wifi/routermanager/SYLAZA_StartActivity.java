package sylaza.wifi.routermanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen: a start button that opens the home screen. It also decides whether the screens
 * ask for ads.
 */
public class SYLAZA_StartActivity extends AppCompatActivity {

    /**
     * True only when the Play Store installed this app; every screen asks for ads only then.
     */
    static boolean isfromplay = false;

    ImageView btn_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1, 1024 and 128 are Window.FEATURE_NO_TITLE, FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        getWindow().addFlags(128);
        setContentView(R.layout.sylaza_activity_start);
        isfromplay = "com.android.vending".equals(getPackageManager().getInstallerPackageName(getPackageName()));

        btn_start = findViewById(R.id.btn_start);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SYLAZA_StartActivity.this, SYLAZA_MainActivity.class));
            }
        });
        Resize();
    }

    private void Resize() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Scaled from the 1080x1920 design like the other screens.
        btn_start.setLayoutParams(new LinearLayout.LayoutParams(600 * width / 1080, 180 * height / 1920));
    }
}
