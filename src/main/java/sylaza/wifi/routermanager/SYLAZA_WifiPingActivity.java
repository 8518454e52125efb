/*
 * Lets the user ping a typed host and shows the raw output of the system ping command, with an
 * HTTP status check as a fallback when ping prints nothing. pingListener checks the input, shows a
 * cancelable progress dialog, and runs getPing and, if needed, isInternetReachable on a worker
 * thread. Results come back through the shared fields pingText, pingException and responseCode,
 * and the UI shows them only if currentUIDialog still matches that dialog. A successful ping saves
 * the address, which init restores when the rememberAddressKey preference is true. Back navigation
 * shows a loaded interstitial before finishing.
 */
package sylaza.wifi.routermanager;

import Utils.PreferenceUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

public class SYLAZA_WifiPingActivity extends AppCompatActivity {
    public EditText editAddress;
    public TextView textViewPing;
    ImageView iv_back_navigate,ic_action_reset;
    Context mContext;
    LinearLayout btm_lay,search_bg;
    RelativeLayout layout;
    InterstitialAd interstitialAd;
    ImageView search_img,lin_ping;

    /**
     * Results of the latest ping. They are written on the worker thread and read back in its
     * runOnUiThread block.
     */
    public String pingText;
    public Exception pingException;
    public int responseCode;
    /**
     * Holds the hashCode of the dialog for the ping in progress, or -1 once that dialog is
     * cancelled. The UI callback acts only while this equals its own dialog's hash, so a ping the
     * user cancelled shows nothing.
     */
    public int currentUIDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.sylaza_activity_wifi_ping);

        mContext=this;
        init();
        Resize();
        loadInterstitial();

    }
    /**
     * Scales each view from a 1080x1920 design grid. For example, on a 720x1280 screen search_bg
     * becomes 720*884/1080 = 589 by 1280*85/1920 = 56 px.
     */
    private void Resize() {

        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        int deviceHeight = getResources().getDisplayMetrics().heightPixels;

        int X = 65, Y = 65;
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(deviceWidth * X / 1080, deviceWidth * Y / 1080);
        iv_back_navigate.setLayoutParams(layoutParams1);

        X = 884;
        Y = 85;
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(deviceWidth * X / 1080, deviceHeight * Y / 1920);
        search_bg.setLayoutParams(layoutParams3);

        X = 55;
        Y = 55;
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(deviceWidth * X / 1080, deviceWidth * Y / 1080);
        search_img.setLayoutParams(layoutParams4);
        // Both icons share one LayoutParams object, so changing it later would resize both.
        ic_action_reset.setLayoutParams(layoutParams4);

        X = 469;
        Y = 109;
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(deviceWidth * X / 1080, deviceHeight * Y / 1920);
        lin_ping.setLayoutParams(layoutParams5);

        X = 1010;
        Y = 1100;

        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(deviceWidth * X / 1080, deviceHeight * Y / 1920);
        btm_lay.setLayoutParams(layoutParams6);
    }
    private void init() {
        btm_lay=findViewById(R.id.btm_lay);

        search_img=findViewById(R.id.search_img);
        search_bg=findViewById(R.id.search_bg);

        iv_back_navigate=findViewById(R.id.iv_back_navigate);
        editAddress = findViewById(R.id.editText1);

        textViewPing = findViewById(R.id.textView1);
        lin_ping =  findViewById(R.id.lin_ping);
        ic_action_reset =  findViewById(R.id.ic_action_reset);
        ic_action_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textViewPing.setText("");
                editAddress.setText("");
                showTheKeyboard(editAddress);
            }
        });
        lin_ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pingListener(v);
            }
        });

        // network calls are made from the UI flow, so allow them on any thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The address is restored only when the remember flag is set and the saved text is not
        // blank.
        if (PreferenceUtils.getBooleanPreferences(this, "rememberAddressKey")) {
            String lastAddress = PreferenceUtils.getStringPreferences(this, "lastAddressKey");
            if (!isBlank(lastAddress)) {
                editAddress.setText(lastAddress);
                // Puts the cursor after the restored text so the user can keep typing.
                editAddress.setSelection(lastAddress.length());
            }
        }
        iv_back_navigate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void pingListener(View view) {

        // Read on the UI thread and made final so the worker thread can capture it.
        final String address = editAddress.getText().toString();
        if (isBlank(address)) {
            this.makeToast("Please Enter IP Address or Website...");
            return;
        }
        // Clearing old output matters because the cancel listener treats empty text as "no result
        // yet".
        this.textViewPing.setText("");

        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null) {
            this.makeToast("No Internet Connection");
        }

        this.hideTheKeyboard(editAddress);
        // show() creates the dialog as non-cancelable, and the next line overrides that. The back
        // key can then cancel it, but an outside touch cannot.
        final ProgressDialog pd = ProgressDialog.show(this, "Pinging", "Please Wait..", true, false);
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            public void onCancel(DialogInterface dialog)
            {
                // Reopens the keyboard only if no ping output has been shown.
                if(textViewPing.getText().length()==0)
                    showTheKeyboard(editAddress);
                currentUIDialog = -1;
            }
        });

        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    pingException = null;
                    currentUIDialog = pd.hashCode();
                    pingText = getPing(address);
                    // Empty output from ping triggers the HTTP check. An exception from that check
                    // is stored in pingException instead of escaping to the outer catch.
                    if (pingText.length() == 0) {
                        try {
                            responseCode = isInternetReachable(address);
                        } catch (Exception e) {
                            pingException = e;
                        }
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                    // A ping that could not run reports its error, not an earlier result.
                    pingText = "";
                    pingException = ex;
                }

                runOnUiThread(new Runnable() {
                    public void run() {
                        // The order of branches decides the message: ping output first, then an
                        // HTTP code, then the exception type. Exceptions of other types just close
                        // the dialog.
                        if(currentUIDialog == pd.hashCode()) {
                            if (pingText.length() > 0) {
                                textViewPing.setText(pingText);
                                // Saved under lastAddressKey, which init reads back on the next
                                // launch.
                                PreferenceUtils.saveStringPreferences(mContext, editAddress.getText().toString(), "lastAddressKey");
                            } else if (pingException == null) {
                                // HttpURLConnection.getResponseCode returns -1 when the reply is
                                // not valid HTTP.
                                if (responseCode != -1) {
                                    makeToast("Response code: " + responseCode);
                                } else {
                                    makeToast("Invalid Response");
                                }
                            }
                            else if (pingException instanceof UnknownHostException) {
                                showTheKeyboard(editAddress);
                                makeToast(editAddress.getText() + " Address Not Found");
                            } else if (pingException instanceof IOException) {
                                showTheKeyboard(editAddress);
                                makeToast("Can not receive data " + editAddress.getText());
                            }
                            // cancel(), unlike dismiss(), also runs the cancel listener, which
                            // resets currentUIDialog to -1.
                            pd.cancel();
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Returns true for null, empty or whitespace-only input. For example, "  " gives true and " a"
     * gives false.
     */
    public static boolean isBlank(CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the application context and centres the toast on screen.
     */
    public void makeToast(String msg) {
        Toast toast = Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Needs the field's window token, so it only works while the field is attached to a window.
     */
    public void hideTheKeyboard(EditText editText) {
        ((InputMethodManager) this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    public void showTheKeyboard(EditText editText) {
        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Runs ping with five echo requests and blocks until the process closes its output. Only
     * standard output is read, so a ping that writes just to its error stream returns "", which
     * leads pingListener to the HTTP fallback. It throws IOException if the command cannot be
     * started.
     */
    public String getPing(final String address) throws IOException {
        String str = "";

        Runtime run = Runtime.getRuntime();
        // the address is passed as a single argument so it cannot add options to the command
        Process pr = run.exec(new String[]{"ping", "-c", "5", address.trim()});

        BufferedReader in = new BufferedReader(new InputStreamReader(pr.getInputStream()));
        try {
            while (true) {
                String inputLine = in.readLine();
                if (inputLine == null) {
                    break;
                }
                // Each line is appended with its newline restored, so the text view shows the
                // output line by line.
                str = str + inputLine + "\n";
            }
        } finally {
            in.close();
            pr.destroy();
        }
        return str;
    }

    public int isInternetReachable(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + address).openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * If the interstitial has loaded, it is shown and the activity finishes when the ad closes.
     * Otherwise back works normally. isLoaded is false when loadInterstitial made no request.
     */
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
     * True when there is an active network that is connected or connecting, and false when there
     * is no active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    /**
     * The ad unit id is always set, but an ad is only requested when
     * SYLAZA_StartActivity.isfromplay is true.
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
