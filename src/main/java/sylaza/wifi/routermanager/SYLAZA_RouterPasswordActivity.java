/*
 * Lists default router logins from bundled resources and filters them as the user types a brand
 * and a type. onCreate loads the ads, binds and sizes the views in init, then reads
 * R.array.routersData: a typed array of string-array resource ids whose rows become RouterPassword
 * objects shown by RouterPasswordAdapter. Two TextWatchers each store their trimmed text in
 * brandQuery or typeQuery and pass both queries to adapter.filter, so every filter uses the latest
 * value of the other field. A back press shows the interstitial first when one has loaded, and the
 * screen closes when it is dismissed.
 */
package sylaza.wifi.routermanager;

import Adapter.RouterPasswordAdapter;

import Utils.RouterPassword;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SYLAZA_RouterPasswordActivity extends AppCompatActivity {

    int width, height;

    EditText brand_edt, type_edt;

    ImageView iv_back_navigate, iv_brand_search, iv_type_search;
    TextView tv_left_box, tv_center_box_1, tv_center_box_2, tv_right_box;

    LinearLayout layout_brand, layout_type, layout_pass_list, layout1, layout2;
    RecyclerView recycler;
    RouterPasswordAdapter adapter;
    Context mContext;
    InterstitialAd interstitialAd;
    AdView adView;

    private static ArrayList<RouterPassword> routerPasswordList;
    ArrayList<RouterPassword> arrayList;
    /**
     * Both queries start empty, so the first edit in one field filters with the other field blank.
     */
    String brandQuery = "";
    String typeQuery = "";


    TypedArray routersData;
    int length;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception in the body is printed and the rest skipped, so a bad row can leave the
        // screen with no adapter set.
        try {

            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.sylaza_activity_router_password);

            loadBanner();
            loadInterstitial();

            // init passes mContext to the LinearLayoutManager, so it is assigned first.
            mContext = this;
            init();

            routersData = getResources().obtainTypedArray(R.array.routersData);

            length = routersData.length();

            routerPasswordList = new ArrayList<>();
            arrayList = new ArrayList<>();

            String[][] array = new String[length][];
            for (int i = 0; i < length; i++) {
                // getResourceId returns the default 0 for an entry that is not a resource; such
                // entries are skipped and their slot in array stays null.
                int id = routersData.getResourceId(i, 0);
                if (id > 0) {
                    array[i] = getResources().getStringArray(id);
                    String username = "", password = "";
                    // Each row needs at least four strings; a shorter one throws, and the outer
                    // catch drops the whole list. TextUtils.isEmpty also accepts null, so a
                    // missing username or password becomes "" instead of null.
                    if (!TextUtils.isEmpty(array[i][2])) {
                        username = array[i][2].trim();
                    }

                    if (!TextUtils.isEmpty(array[i][3])) {
                        password = array[i][3].trim();
                    }

                    // Elements 0 and 1 pass through untrimmed; only the username and password are
                    // trimmed.
                    RouterPassword routerPassword = new RouterPassword(array[i][0], array[i][1], username, password);
                    arrayList.add(routerPassword);
                }
            }
            // Releases the typed array; it must come after the last getResourceId call in the
            // loop.
            routersData.recycle();

            adapter = new RouterPasswordAdapter(mContext, arrayList);
            recycler.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // interstitialAd is always created in onCreate, but it reports loaded only if a request
        // was made and finished, which needs isfromplay to be true.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Closing from onAdClosed means the screen ends only after the user dismisses
                    // the ad.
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
     * Screen metrics are read first because every getWidth and getHeight call below depends on
     * them.
     */
    private void init() {
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;

        brand_edt = findViewById(R.id.brand_edt);
        type_edt = findViewById(R.id.type_edt);

        iv_back_navigate = findViewById(R.id.iv_back_navigate);
        iv_brand_search = findViewById(R.id.iv_brand_search);
        iv_type_search = findViewById(R.id.iv_type_search);

        tv_left_box = findViewById(R.id.tv_left_box);
        tv_center_box_1 = findViewById(R.id.tv_center_box_1);
        tv_center_box_2 = findViewById(R.id.tv_center_box_2);
        tv_right_box = findViewById(R.id.tv_right_box);

        layout_brand = findViewById(R.id.layout_brand);
        layout_type = findViewById(R.id.layout_type);
        layout_pass_list = findViewById(R.id.layout_pass_list);
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        recycler = findViewById(R.id.recycler);

        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setItemAnimator(new DefaultItemAnimator());

        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        l.setMargins(0, getHeight(120), 0, 0);
        layout1.setLayoutParams(l);

        l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        l.setMargins(0, getHeight(55), 0, getHeight(10));
        layout2.setLayoutParams(l);

        l = new LinearLayout.LayoutParams(getWidth(450), getHeight(85));
        l.setMargins(getWidth(35), 0, getWidth(35), 0);
        // With weight 1 on both search boxes, they split any leftover row space equally on top of
        // their scaled widths.
        l.weight = 1;
        layout_brand.setLayoutParams(l);

        l = new LinearLayout.LayoutParams(getWidth(450), getHeight(85));
        l.setMargins(getWidth(35), 0, getWidth(35), 0);
        l.weight = 1;
        layout_type.setLayoutParams(l);

        l = new LinearLayout.LayoutParams(getWidth(246), getHeight(106));
        l.setMargins(getWidth(35), getHeight(60), getWidth(5), 0);
        tv_left_box.setLayoutParams(l);

        l = new LinearLayout.LayoutParams(getWidth(246), getHeight(106));
        l.setMargins(getWidth(5), getHeight(60), getWidth(5), 0);
        tv_center_box_1.setLayoutParams(l);

        l = new LinearLayout.LayoutParams(getWidth(246), getHeight(106));
        l.setMargins(getWidth(5), getHeight(60), getWidth(5), 0);
        tv_center_box_2.setLayoutParams(l);

        l = new LinearLayout.LayoutParams(getWidth(246), getHeight(106));
        l.setMargins(getWidth(5), getHeight(60), getWidth(35), 0);
        tv_right_box.setLayoutParams(l);

        // One params object serves both search icons, so they always match in size.
        l = new LinearLayout.LayoutParams(getWidth(49), getHeight(49));
        l.setMargins(getWidth(20), getHeight(15), getWidth(20), getHeight(15));
        iv_brand_search.setLayoutParams(l);
        iv_type_search.setLayoutParams(l);

        l = new LinearLayout.LayoutParams(getWidth(1010), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin of 110 is in raw pixels and is not scaled to the screen like the other
        // values.
        l.setMargins(getWidth(35), getHeight(10), getWidth(35), 110);
        layout_pass_list.setLayoutParams(l);

        // The back icon is a square, sized from the screen width alone and centred in its parent.
        RelativeLayout.LayoutParams rel = new RelativeLayout.LayoutParams(width * 65 / 1080, width * 65 / 1080);
        rel.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_back_navigate.setLayoutParams(rel);

        iv_back_navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        brand_edt.addTextChangedListener(new BrandTextWatcher(this));
        type_edt.addTextChangedListener(new TypeTextWatcher(this));
    }

    /**
     * Same scaling as elsewhere: a size on the 1080-wide design canvas times the real width, with
     * integer division last.
     */
    public int getWidth(int size) {
        return (width * size) / 1080;
    }

    public int getHeight(int size) {
        return (height * size) / 1920;
    }

    /**
     * The banner is requested only when SYLAZA_StartActivity.isfromplay is true; otherwise the
     * view stays empty.
     */
    private void loadBanner() {
        adView = findViewById(R.id.adView);
        if (SYLAZA_StartActivity.isfromplay) {
            adView.loadAd(ConsentSDK.getAdRequest(this));
        }
    }


    private void loadInterstitial() {
        // Created even when no ad is requested, so onBackPressed can call isLoaded without a null
        // check.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_id));
        if (SYLAZA_StartActivity.isfromplay) {
            interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
        }
    }

    /**
     * Fires on every edit, deletions included; typing " abc " stores "abc" and refilters with the
     * current type query.
     */
    class BrandTextWatcher implements TextWatcher {
        final SYLAZA_RouterPasswordActivity activity;

        BrandTextWatcher(SYLAZA_RouterPasswordActivity activity) {
            this.activity = activity;
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            activity.brandQuery = charSequence.toString().trim();
            adapter.filter(activity.brandQuery, activity.typeQuery);
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Mirrors BrandTextWatcher for the type field, keeping the brand query as it stands.
     */
    class TypeTextWatcher implements TextWatcher {
        final SYLAZA_RouterPasswordActivity activity;

        TypeTextWatcher(SYLAZA_RouterPasswordActivity activity) {
            this.activity = activity;
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            activity.typeQuery = charSequence.toString().trim();
            adapter.filter(activity.brandQuery, activity.typeQuery);
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    }
}
