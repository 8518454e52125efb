/*
 * Shows live statistics for the current Wi-Fi connection. init reads frequency, channel, IP, MAC
 * address and link speed once and wires the buttons. It then starts two self-reposting Handler
 * polls on the main thread: one writes the raw RSSI every 100 ms, and the other turns RSSI into a
 * percentage every 5 s for two circular views and a text label. onDestroy removes both polls.
 * Resize scales the views against a 1080x1920 reference screen, and the more button opens
 * SYLAZA_WifiRouterInfoActivity.
 */
package sylaza.wifi.routermanager;

import Utils.utils;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import at.grabner.circleprogress.CircleProgressView;

import java.net.NetworkInterface;
import java.util.Collections;

public class SYLAZA_SignalStrengthActivity extends AppCompatActivity {

    TextView signal,speed,ip,mac,frequency,channel;
    ImageView more;
    WifiManager wifiManager;
    /**
     * handler drives the 100 ms RSSI text poll and getHandler drives the 5 s percentage poll;
     * onDestroy clears both.
     */
    Handler handler,getHandler;
    boolean callagain,pollAgain;
    CircleProgressView prgview;
    com.moos.library.CircleProgressView progressView_circle;
    ImageView iv_back_navigate;
    TextView tv_wifi_info,percentage_tv;
    RelativeLayout box;
    Context mContext;
    int channelNumber,percentage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.sylaza_activity_signal_strength);
        // mContext must be set before init, which gets the WifiManager through it.
        mContext=SYLAZA_SignalStrengthActivity.this;
        init();
        // Resize runs after init because it sizes views that init looks up.
        Resize();
    }

    /**
     * Scales views from a 1080x1920 reference with integer division. At 720x1280 the box is
     * 1010*720/1080 = 673 px wide and 835*1280/1920 = 556 px tall.
     */
    private void Resize() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(65 * width / 1080, 65 * width / 1080);
        iv_back_navigate.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(568 * width / 1080, 109 * height / 1920);
        more.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(1010 * width / 1080, 835 * height / 1920);
        layoutParams3.setMargins(0, 10 * height / 1920, 0, 0);
        layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        box.setLayoutParams(layoutParams3);


        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(1010 * width / 1080,110 * height /1920);
        layoutParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_wifi_info.setLayoutParams(layoutParams4);

        // The circle view is sized from width only, so it stays square on any aspect ratio.
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(650 * width / 1080,650 * width / 1080);
        prgview.setLayoutParams(layoutParams5);

        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(170 * width / 1080,170 * width / 1080);
        layoutParams6.addRule(RelativeLayout.CENTER_IN_PARENT);
        percentage_tv.setLayoutParams(layoutParams6);
    }

    private void init() {

        wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);

        handler=new Handler();
        getHandler=new Handler();

        signal=findViewById(R.id.signal);
        speed=findViewById(R.id.speed);
        ip=findViewById(R.id.ip);
        mac=findViewById(R.id.mac);
        frequency=findViewById(R.id.frequency);
        channel=findViewById(R.id.channel);
        more=findViewById(R.id.more);
        progressView_circle=findViewById(R.id.progressView_circle);
        iv_back_navigate=findViewById(R.id.iv_back_navigate);
        box=findViewById(R.id.box);
        tv_wifi_info=findViewById(R.id.tv_wifi_info);
        percentage_tv=findViewById(R.id.percentage_tv);
        prgview=findViewById(R.id.prgview);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, SYLAZA_WifiRouterInfoActivity.class);
                startActivity(intent);
            }
        });

        // Frequency, channel, IP, MAC and speed are read once here and are not refreshed while the
        // screen is open.
        frequency.setText(getWifiFrequency() + " MHz");

        // The channel comes from the connection's frequency. For example, 2437 MHz shows
        // "ch 6 - 2.437ghz".
        channelNumber = utils.getChannel(getWifiFrequency());
        channel.setText("ch "  + channelNumber + " - " + getWifiFrequency() / 1000f + "ghz");

        ip.setText(getWifiIp());
        mac.setText(getWifiMacAddressNew());
        speed.setText(getWifiSpeed() + "Mbps");

        // Starts the two repeating polls; each first runs after 100 ms.
        checkNetworkStrengh();
        getWifiStrength();

        iv_back_navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();


            }
        });
    }

    /**
     * Returns the link speed in Mbps from the current connection, or 0 when the connection info is
     * null.
     */
    public int getWifiSpeed() {
        WifiInfo wifiInfo= wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            return wifiInfo.getLinkSpeed();
        }
        else{
            return  0;
        }
    }

    public int getWifiFrequency() {
        return wifiManager.getConnectionInfo().getFrequency();
    }

    /**
     * Formatter.formatIpAddress turns the IPv4 int into dotted text, so an address of 0 shows as
     * 0.0.0.0.
     */
    public String getWifiIp() {
        return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
    }


    /**
     * Finds the interface named wlan0 and formats its hardware address. It returns an empty string
     * when there is no wlan0, no hardware address, or any exception.
     */
    public String getWifiMacAddressNew()
    {
        try
        {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
            {
                if (! networkInterface.getName().equalsIgnoreCase("wlan0"))
                    continue;

                byte[] addrs = networkInterface.getHardwareAddress();
                if (addrs == null)
                    return "";

                StringBuilder buffer = new StringBuilder();
                // Each byte becomes two uppercase hex digits and a colon. Six bytes give 18
                // characters, and dropping the trailing colon leaves 17.
                for (byte addr : addrs)
                    buffer.append(String.format("%02X:", addr));

                if (buffer.length() > 0)
                    buffer.deleteCharAt(buffer.length() - 1);

                return buffer.toString();
            }
        }
        catch (Exception exception)
        {
            // Ignore
        }
        return "";
    }

    /**
     * Reposts itself every 100 ms to show the raw RSSI in dBm; only onDestroy stops it.
     */
    private void checkNetworkStrengh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int rssi = wifiInfo.getRssi();
                signal.setText("" + rssi+" dbm");
                callagain=true;
                if (callagain){
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    /**
     * Every 5 s, converts RSSI to a level from 0 to 100 and pushes it to both circle views and the
     * percentage text.
     */
    public void getWifiStrength() {
        getHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    WifiInfo wifiinfo      = wifiManager. getConnectionInfo ();
                    int      signal_Value  = wifiinfo. getRssi ();
                    int      level         = 0 ;
                    int      level_Minimum = - 100 ;
                    int      level_MaxAmum = - 50 ;
                    // Maps RSSI from -100..-50 dBm onto 0..100 percent
                    if   (signal_Value <= level_Minimum) {
                        level = 0 ;
                    }  else   if   (signal_Value >= level_MaxAmum) {
                        level = 100 ;
                    }  else  {
                        // Each dBm above -100 adds 2 percent: -75 gives (-75 + 100) * 2 = 50, and
                        // -60 gives 80.
                        level = (signal_Value + 100 ) * 2 ;
                    }
                    progressView_circle.setProgressTextColor(getResources().getColor(R.color.blue_glow));
                    progressView_circle.setEndProgress(level);
                    // The animation restarts on each poll and runs toward the new level.
                    progressView_circle.startProgressAnimation();

                    prgview.setValue(level);

                    percentage_tv.setText(""+level+"%");

                    pollAgain=true;
                    if(pollAgain){
                        getHandler.postDelayed(this, 5000);
                    }
                }catch ( Exception e) {
                    Toast.makeText(mContext,"Error found : "+e,Toast.LENGTH_SHORT).show();
                }
            }
        }, 100);

    }

    @Override
    protected void onDestroy() {
        // Both polls repost themselves, so they are removed when the screen goes.
        handler.removeCallbacksAndMessages(null);
        getHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
