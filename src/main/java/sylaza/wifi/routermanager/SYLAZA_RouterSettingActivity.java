package sylaza.wifi.routermanager;

import Utils.WifiStateHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class SYLAZA_RouterSettingActivity
        extends AppCompatActivity {

    /**
     * Dotted gateway address from the last loadRouterPage call that reached Wi-Fi; it forms the
     * URL the WebView opens.
     */
    String           ipAddress;
    /**
     * Shown when a page load starts or credentials are sent, and hidden by
     * RouterWebViewClient.onPageFinished or when Wi-Fi is unavailable.
     */
    ProgressBar      progressBar;
    ImageView refreshButton;
    WebView webView;
    private WifiStateHelper wifiHelper;
    InterstitialAd interstitialAd;
    ImageView iv_back;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, which would otherwise throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.sylaza_activity_router_setting);
        this.mContext = this;
        // The ad object is created here, so onBackPressed can rely on interstitialAd being
        // non-null.
        loadInterstitial();
        this.wifiHelper = new WifiStateHelper(getApplicationContext());
        progressBar = findViewById(R.id.progress);
        refreshButton =  findViewById(R.id.iv_refresh);
        this.webView = findViewById(R.id.webview);
        // This runs after the web view, spinner and refresh button are found, since loadRouterPage
        // uses all three.
        loadRouterPage();
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        this.iv_back = findViewById(R.id.iv_back_navigate);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Resize must follow the lookups above, including iv_back, or it would set layout params
        // on null views.
        Resize();
    }

    /**
     * Sizes the back, spinner and refresh icons as squares scaled from a 1080-pixel-wide
     * reference. With integer division, 65 * width / 1080 gives 65 px at width 1080 and 43 px at
     * width 720.
     */
    private void Resize() {
        int width = this.getResources().getDisplayMetrics().widthPixels;
        int height = this.getResources().getDisplayMetrics().heightPixels;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(65 * width / 1080, 65 * width / 1080);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_back.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(65 * width / 1080, 65 * width / 1080);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        progressBar.setLayoutParams(layoutParams1);

        // The refresh icon takes the same right-hand spot as the spinner.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(65 * width / 1080, 65 * width / 1080);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        refreshButton.setLayoutParams(layoutParams2);
    }


    // Opens the router's admin page at the Wi-Fi gateway address.
    public void loadRouterPage() {
        try {
            ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            // When not connected, this shows a toast, stops the spinner and reveals refresh so the
            // user can retry. The Wi-Fi-disabled branch below does the same.
            if (!this.wifiHelper.isConnected()) {
                Toast.makeText(getApplicationContext(), "notConnectedWifi", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
            } else if (this.wifiHelper.isWifiEnabled()) {
                try {
                    // Formatter.formatIpAddress turns the IPv4 gateway int from DHCP into dotted
                    // text, which becomes the host of the http URL loaded below.
                    this.ipAddress = Formatter.formatIpAddress(((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo().gateway);
                    WebSettings webSettings = this.webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setUseWideViewPort(true);
                    progressBar.setVisibility(View.VISIBLE);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setDisplayZoomControls(false);
                    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                    // The key listener and web client are set again on every call, so a refresh
                    // replaces the earlier instances.
                    this.webView.setOnKeyListener(new BackKeyListener(this));
                    this.webView.setWebViewClient(new RouterWebViewClient(this));
                    this.webView.loadUrl("http://" + this.ipAddress);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "wifiDisabled", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
            }
        } catch (Resources.NotFoundException exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Attached to the web view so the back key walks the page history before it reaches the
     * activity.
     */
    class BackKeyListener implements View.OnKeyListener {
        final SYLAZA_RouterSettingActivity activity;

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Consuming the down event keeps back inside page history, and false lets the
            // activity handle it.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                WebView webView = (WebView) view;
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
            return false;
        }
        BackKeyListener(SYLAZA_RouterSettingActivity activity) {
            this.activity = activity;
        }
    }


    class RefreshClickListener
            implements View.OnClickListener
    {
        final SYLAZA_RouterSettingActivity activity;

        @Override
        public void onClick(View view)
        {
            this.activity.loadRouterPage();
        }

        RefreshClickListener(SYLAZA_RouterSettingActivity routerSettingActivity)
        {
            this.activity = routerSettingActivity;
        }
    }

    /**
     * Links web events back to the activity: HTTP auth requests open the login dialog, and
     * finished loads hide the spinner.
     */
    class RouterWebViewClient extends WebViewClient {
        final SYLAZA_RouterSettingActivity activity;

        private RouterWebViewClient( SYLAZA_RouterSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceivedHttpAuthRequest( WebView view, HttpAuthHandler handler,  String host,  String realm) {
            // Extra data and both saved credentials are passed as null.
            this.activity.showLoginDialog(handler, host, realm, null, null, null);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This hides the spinner after any page finishes, including a retry after login.
            this.activity.progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }

    /**
     * Asks for router credentials in a dialog. The handler must be either proceeded or cancelled,
     * and the ok button, the negative button and a dismissal each do one of these.
     */
    private void showLoginDialog(final HttpAuthHandler handler, final  String host, final  String realm, final String extra, final String savedUsername, final String savedPassword) {
        try {
            View view = getLayoutInflater().inflate(R.layout.sylaza_login_dialog, null);
            final EditText editUsername =  view.findViewById(R.id.login_user_name);
            final EditText editUserPwd = view.findViewById(R.id.login_password);
            // Asks the input method to show the keyboard for both fields.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editUsername, InputMethodManager.SHOW_IMPLICIT);
            imm.showSoftInput(editUserPwd, InputMethodManager.SHOW_IMPLICIT);
            new AlertDialog.Builder(this).setView(view).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String username = editUsername.getText().toString();
                    String userPwd = editUserPwd.getText().toString();
                    // This stores the savedUsername and savedPassword arguments (null from
                    // RouterWebViewClient) for this host and realm. The typed values go only to
                    // handler.proceed.
                    SYLAZA_RouterSettingActivity.this.webView.setHttpAuthUsernamePassword(host, realm, savedUsername, savedPassword);
                    // proceed retries the request with the typed credentials. The spinner shown
                    // next is hidden again by onPageFinished.
                    handler.proceed(username, userPwd);
                    SYLAZA_RouterSettingActivity.this.progressBar.setVisibility(View.VISIBLE);
                }
            }).setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Back or a tap outside the dialog aborts the request as Cancle does.
                    handler.cancel();
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A back press the web view's key listener did not consume lands here. With a loaded ad, the
     * activity finishes only once the ad is closed; otherwise default back handling runs and
     * finish is also called.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    finish();
                }

            });
            interstitialAd.show();
        } else {
            super.onBackPressed();
            finish();
        }
    }


    /**
     * The ad unit id comes from resources. A request is made only when
     * SYLAZA_StartActivity.isfromplay is true; otherwise isLoaded stays false and back leaves
     * directly.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_id));
        if(SYLAZA_StartActivity.isfromplay)
            interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }
}
