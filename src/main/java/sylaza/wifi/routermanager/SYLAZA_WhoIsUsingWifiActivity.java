/*
 * Shows a full-screen list of addresses from a network scan, with a circular progress bar while
 * the scan runs. onCreate sets up the window, and init then prepares the bar and the list and
 * starts scanAsyc. That task's onPreExecute shows the bar and calls scanstart, which starts
 * NetScanService with a NetScanReceiver wrapping a ReceiverImpl bound to this activity.
 * displayProgress updates the bar, and displayResults replaces the list and hides the bar. A
 * banner ad is requested only when SYLAZA_StartActivity.isfromplay is set.
 */
package sylaza.wifi.routermanager;

import Adapter.recy_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.emredavarci.circleprogressbar.CircleProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

import network.WifiServiceHelper;

import service.NetScanReceiver;
import service.NetScanService;
import service.ReceiverImpl;

public class SYLAZA_WhoIsUsingWifiActivity extends AppCompatActivity {

    Context mContext;
    CircleProgressBar progressBar;
    RecyclerView recy;
    recy_adapter recy_adapter;
    ImageView iv_back;
    AdView adView;
    Handler mHandler;
    /**
     * Rebuilt from scratch by displayResults, so each result set replaces the list shown rather
     * than adding to it.
     */
    ArrayList<String> alip=new ArrayList<>();

    private NetScanReceiver _receiver;

    /**
     * Intent extra key under which scanstart places the receiver for NetScanService.
     */
    public static final String RECEIVER_KEY = "receiver";
    public static final String SCAN_RESULTS = "scan_resul";
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the framework throws
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.sylaza_activity_who_is_using_wifi);

        mContext=this;
        iv_back=findViewById(R.id.iv_back_navigate);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // init assigns nothing that Resize needs, since iv_back is already set above, but init
        // does start the scan, so the scan begins before the ad loads.
        init();
        Resize();
        loadBanner();
    }
    /**
     * Sizes the back icon to 65/1080 of the screen width on both sides, so it stays square. On a
     * 1440 px wide screen that is 1440*65/1080 = 86 px, with the fraction dropped by integer
     * division.
     */
    private void Resize() {
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        int deviceHeight = getResources().getDisplayMetrics().heightPixels;
        int X = 65, Y = 65;
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(deviceWidth * X / 1080, deviceWidth * Y / 1080);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_back.setLayoutParams(layoutParams1);
    }
    private void init() {
        progressBar=findViewById(R.id.progressBar);
        progressBar.setSuffix("%");
        progressBar.setTextColor(getResources().getColor(R.color.blue_glow));
        progressBar.setProgressColor(getResources().getColor(R.color.blue_glow));

        recy=findViewById(R.id.recy);
        // A RecyclerView without a layout manager lays out no items, so this must be set before
        // displayResults attaches an adapter.
        recy.setLayoutManager(new LinearLayoutManager(mContext));

        new scanAsyc().execute();
    }
    /**
     * Shows the raw float as text, so 42.5f appears as "42.5", and casts it to int for the bar, so
     * 42.9 draws as 42. It touches views, so it has to run on the UI thread.
     */
    public void displayProgress(float progress) {
        Log.e("AAA","Progress : "+progress);
        progressBar.setText(String.valueOf(progress));
        progressBar.setProgress((int)progress);
    }

    /**
     * Only onPreExecute does anything. It runs on the UI thread and starts the scan there;
     * doInBackground returns at once.
     */
    public class scanAsyc extends AsyncTask<Void,Void,Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            scanstart();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }
    void scanstart()
    {
        // The Handler is created while on the UI thread, because onPreExecute runs there, so it is
        // bound to the main looper.
        _receiver = new NetScanReceiver(
                new Handler());
        _receiver.setReceiver(new ReceiverImpl(this));
        Intent intent = new Intent(this, NetScanService.class);
        intent.putExtra(RECEIVER_KEY, _receiver);

        startService(intent);
    }
    public void displayResults(String[] results) {


        WifiServiceHelper _serviceHelper = new WifiServiceHelper(
                this);
        _serviceHelper.getIpAddress();
        WifiServiceHelper.getMacAddr();
        Log.e("AAA","Total : "+results.length);
        // Copies into a new ArrayList, because Arrays.asList alone gives a fixed-size view of the
        // array.
        alip=new ArrayList<>(Arrays.asList(results));
        // Each call builds a new adapter instead of updating the old one. The bar is hidden only
        // once results arrive.
        recy_adapter=new recy_adapter(mContext,alip);
        recy.setAdapter(recy_adapter);
        progressBar.setVisibility(View.GONE);
    }

    private void loadBanner() {
        adView=findViewById(R.id.adView);
        // The ad is requested only when this static flag is true; otherwise the banner view stays
        // empty.
        if(SYLAZA_StartActivity.isfromplay) {
            AdRequest adRequest = ConsentSDK.getAdRequest(this);
            adView.loadAd(adRequest);
        }
    }

}
