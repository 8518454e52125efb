/*
 * Shows the current Wi-Fi connection's addressing details and the device's own identifiers on a
 * full-screen page. onCreate gets the WifiManager and a DhcpInfo snapshot before init, which needs
 * both. init reads the frequency and channel, fills the text views from DhcpInfo fields converted
 * by intToIp, from the connection info and from utils helpers, and sizes the blocks against a
 * 1080x1920 grid through getWidth and getHeight. Back navigation shows a loaded interstitial
 * before finishing.
 */
package sylaza.wifi.routermanager;

import Utils.utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.net.NetworkInterface;
import java.util.Collections;

public class SYLAZA_WifiRouterInfoActivity extends AppCompatActivity {

    Context mContext;
    TextView ip_tv, gateway_tv, mac_tv, dns1_tv, dns2_tv, sbMask_tv, bdcast_tv, freq_tv, channel_tv, internal_ip_tv, d_mac_tv;
    DhcpInfo dhcpInfo;
    WifiManager wifiManager;
    ImageView iv_back;
    TextView tv_wifi_info, tv_device_info;
    int width, height;
    int channelNumber;
    InterstitialAd interstitialAd;
    LinearLayout layout_pass_list1, layout_pass_list2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.sylaza_activity_wifi_router_info);
        mContext = this;
        wifiManager = (WifiManager) mContext.getSystemService(WIFI_SERVICE);
        // Read once, so the page shows addresses as they were when it opened.
        dhcpInfo = wifiManager.getDhcpInfo();

        // init must run before Resize, because Resize uses iv_back, which init assigns; the other
        // order would throw a NullPointerException.
        init();
        Resize();
        loadInterstitial();
    }

    private void Resize() {

        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        int deviceHeight = getResources().getDisplayMetrics().heightPixels;

        int X = 65, Y = 65;
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(deviceWidth*X/1080, deviceWidth* Y/1080);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_back.setLayoutParams(layoutParams1);

    }

    private void init() {
        channelNumber = utils.getChannel(getWifiFrequency());

        ip_tv = findViewById(R.id.ip_tv);
        gateway_tv = findViewById(R.id.gateway_tv);
        sbMask_tv = findViewById(R.id.sbMask_tv);
        mac_tv = findViewById(R.id.mac_tv);
        dns1_tv = findViewById(R.id.dns1_tv);
        dns2_tv = findViewById(R.id.dns2_tv);
        bdcast_tv = findViewById(R.id.bdcast_tv);
        freq_tv = findViewById(R.id.freq_tv);
        channel_tv = findViewById(R.id.channel_tv);
        internal_ip_tv = findViewById(R.id.internal_ip_tv);
        d_mac_tv = findViewById(R.id.d_mac_tv);
        iv_back = findViewById(R.id.iv_back_navigate);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ip_tv.setText(getWifiIp());
        gateway_tv.setText(intToIp(dhcpInfo.gateway));
        sbMask_tv.setText(intToIp(dhcpInfo.netmask));
        mac_tv.setText(getWifiMacAddress());
        dns1_tv.setText(intToIp(dhcpInfo.dns1));
        dns2_tv.setText(intToIp(dhcpInfo.dns2));
        bdcast_tv.setText(intToIp(dhcpInfo.ipAddress & dhcpInfo.netmask | ~dhcpInfo.netmask));

        freq_tv.setText(getWifiFrequency() + " MHz");
        // Shows the frequency in GHz, so 2437 MHz becomes 2.437.
        channel_tv.setText("ch " + channelNumber + " - " + getWifiFrequency() / 1000f + "ghz");
        internal_ip_tv.setText(utils.getIPAddress(true));
        d_mac_tv.setText(utils.getMACAddress("wlan0"));
        tv_wifi_info = findViewById(R.id.tv_wifi_info);
        tv_device_info = findViewById(R.id.tv_device_info);

        // These have to be set before the getWidth and getHeight calls below, because while still
        // 0 every computed size would be 0.
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;


        // One LayoutParams object is shared by both headers. On a 720 px wide screen,
        // getWidth(1010) is 720*1010/1080 = 673 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getWidth(1010),getHeight( 100));
        layoutParams.setMargins(getWidth(35), getHeight(50), getWidth(35), 0);

        tv_wifi_info.setLayoutParams(layoutParams);
        tv_device_info.setLayoutParams(layoutParams);

        layout_pass_list1 = findViewById(R.id.layout_pass_list1);
        layout_pass_list2 = findViewById(R.id.layout_pass_list2);


        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(getWidth(1010), getHeight(1104));
        layoutParams2.setMargins(getWidth(35), 0, getWidth(35), 0);
        layout_pass_list1.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(getWidth(1010), getHeight(244));
        layoutParams3.setMargins(getWidth(35), 0, getWidth(35), 0);
        layout_pass_list2.setLayoutParams(layoutParams3);
    }

    @Override
    public void onBackPressed() {

        if(interstitialAd.isLoaded())
        {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
            interstitialAd.show();
        }
        else
        {
            super.onBackPressed();
            finish();
        }
    }
    /**
     * Scales a size from the 1080-wide design grid with integer division. For example, 35 on a
     * 1440 px screen gives 1440*35/1080 = 46.
     */
    public int getWidth(int size)
    {
        return size*width/1080;
    }
    /**
     * Same scaling against a 1920-high grid, so 100 on a 1280 px screen gives 66.
     */
    public int getHeight(int size)
    {
        return size*height/1920;
    }
    /**
     * formatIpAddress reads the int lowest byte first, which matches how WifiInfo stores the IPv4
     * address.
     */
    public String getWifiIp() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return Formatter.formatIpAddress(wifiInfo.getIpAddress());
    }

    /**
     * Looks for the interface named wlan0, ignoring case. It returns "" when that interface is
     * absent, has no hardware address, or the lookup throws. Each byte is written as two uppercase
     * hex digits plus a colon, and the last colon is removed, so bytes 0x0A,0x1B give "0A:1B".
     */
    public String getWifiMacAddress() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] mac = intf.getHardwareAddress();

                if (mac == null)
                    return "";

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) buf.append(String.format("%02X:", aMac));
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ex) {
        } // exceptions are ignored
        return "";
    }

    /**
     * Frequency in MHz of the current connection. init calls this more than once, so each call
     * queries the connection again.
     */
    public int getWifiFrequency() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info.getFrequency();
    }

    /**
     * Reads the lowest byte as the first octet, matching DhcpInfo's byte order. For example,
     * 0x0101A8C0 gives 192.168.1.1. Masking each byte with 0xFF keeps negative ints from producing
     * negative octets.
     */
    public String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }
    /**
     * An ad is requested only when SYLAZA_StartActivity.isfromplay is true; otherwise
     * onBackPressed takes the plain back path.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_id));
        if(SYLAZA_StartActivity.isfromplay) {
            AdRequest adRequest = ConsentSDK.getAdRequest(this);
            interstitialAd.loadAd(adRequest);
        }
    }
}
