package sylaza.wifi.routermanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
