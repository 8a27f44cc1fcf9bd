/*
 * Shows a loading screen, requests an AdMob interstitial using the unit id from resources, and
 * shows it as soon as it loads. The activity finishes when the ad closes, when the user leaves
 * through the ad, when the close icon is tapped, or eight seconds after the request, whichever
 * comes first. The timeout and the close paths record the interstitial time in seconds and the
 * app-launch ad time in milliseconds. The load path records them too. That way the throttle in
 * Constant.isItTimeToShowAd starts counting again.
 */
package com.android.inputmethod.latin;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.inputmethod.dictionarypack.PreferencesHandler;
import com.android.inputmethodcommon.Constant;
import com.android.inputmethodcommon.interstitialads.GoogleInterstitialAds;
import com.android.inputmethodcommon.remoteconfig.RemoteConfig;
import com.android.inputmethodcommon.remoteconfig.RemoteConfigFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class KeyboardOpenInterstitialAdActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "Interstitial";
    private InterstitialAd mInterstitialAd;
    /**
     * storeName is taken from the intent extra keyed by Constant.STORE_NAME.
     */
    String storeName, advertisementId;

    ImageView iv_close;
    ProgressBar progressbar;
    PreferencesHandler preferencesHandler;
    RemoteConfig remoteConfig;
    Button btn_purchase;
    GoogleInterstitialAds googleInterstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_open_interstitial_ad);
        iv_close = findViewById(R.id.iv_close);
        progressbar = findViewById(R.id.loading_progress);
        preferencesHandler = new PreferencesHandler(this);
        remoteConfig = RemoteConfigFactory.getRemoteConfig();
        googleInterstitialAds = new GoogleInterstitialAds(preferencesHandler,this);
        iv_close.setOnClickListener(this);
        progressbar.setVisibility(View.VISIBLE);
        storeName = getIntent().getStringExtra(Constant.STORE_NAME);
        googleInterstitialAd();
    }

    /**
     * The listener is attached right after loadAd, on the same thread, so load callbacks land on
     * it.
     */
    private void googleInterstitialAd() {
        advertisementId = getResources().getString(R.string.KEY_STROKE_INTERSTITIAL_AD_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(advertisementId);
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void onAdLoaded() {
                // Back or destroy clears the ad first: then there is no screen left to show it on.
                if (mInterstitialAd == null) {
                    return;
                }
                mInterstitialAd.show();
                // Seconds here, because Constant.isItTimeToShowAd compares this value against
                // currentTimeMillis()/1000.
                preferencesHandler.setInterestialTime(System.currentTimeMillis()/1000);
                preferencesHandler.setLastApplaunchInterstitialAdShowTime(System.currentTimeMillis());
                Log.d("TAG", "The ad was shown.");
                // Cleared after showing, so any later onAdLoaded call hits the null check and does
                // nothing.
                mInterstitialAd = null;
            }

            @Override
            public void onAdLeftApplication() {
                finish();
            }
        });

        // The Handler runs on the thread that called onCreate. After 8000 ms it finishes the
        // activity even if no ad loaded, and it records the show times anyway. That restarts the
        // throttle window, so a failed load does not retry at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                preferencesHandler.setInterestialTime(System.currentTimeMillis()/1000);
                preferencesHandler.setLastApplaunchInterstitialAdShowTime(System.currentTimeMillis());
            }
        },8000);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_close)
        {
            // Closing counts as a show for throttling, with the same two timestamps as a real
            // display.
            preferencesHandler.setInterestialTime(System.currentTimeMillis()/1000);
            preferencesHandler.setLastApplaunchInterstitialAdShowTime(System.currentTimeMillis());
            finishActivity();
        }


    }

    private void finishActivity() {
        // From Lollipop on, finishAndRemoveTask also drops the task from the recents list; older
        // versions can only finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        mInterstitialAd = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        mInterstitialAd = null;
        super.onBackPressed();
    }
}
