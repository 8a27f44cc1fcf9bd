package com.android.inputmethodcommon.appopenads;

import android.app.Activity;
import android.app.Application;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethodcommon.Constant;
import com.android.inputmethodcommon.remoteconfig.RemoteConfigFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenlator.easysindhi.R;

/**
 * App-open ad, made once in Application.onCreate. The dashboard asks for it on creation; it takes
 * turns with the dashboard interstitial, which loads only when ShowAppOpenAds is not "1".
 */
public class AppOpenManager {
    private final Application myApplication;
    private InterstitialAd appOpenAd;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
    }

    /**
     * Loads an ad and shows it over the activity as soon as it loads, when remote config's
     * ShowAppOpenAds is "1" (also its default when missing) and the app is not the full version.
     */
    public void fetchAdAndShow(Activity activity) {
        String rcJson = RemoteConfigFactory.getRemoteConfig().getRCJsonInEasySindhi();
        if (LatinIME.IsFullVersion || !Constant.getValueFromRCJsonWithDefaultValue(rcJson, Constant.SHOW_OPEN_ADS, Constant.YES).equals(Constant.YES)) {
            return;
        }
        appOpenAd = new InterstitialAd(activity);
        appOpenAd.setAdUnitId(myApplication.getString(R.string.APP_LAUNCH_INTERSTITIAL_AD_ID));
        appOpenAd.loadAd(new AdRequest.Builder().build());
        appOpenAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                appOpenAd.show();
            }
        });
    }
}
