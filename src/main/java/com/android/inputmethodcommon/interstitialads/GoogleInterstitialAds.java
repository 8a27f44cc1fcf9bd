/*
 * Shows Google interstitial ads in two ways: on keyboard open and on the dashboard. On keyboard
 * open it does not load an ad itself; once the checks pass, it starts a separate activity in a new
 * task and tells it to use the Google store. On the dashboard it loads an ad directly and shows it
 * as soon as it arrives. It saves the show time in preferences, so the next load waits for the
 * interval set in remote config.
 */
package com.android.inputmethodcommon.interstitialads;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.android.inputmethod.dictionarypack.PreferencesHandler;
import com.android.inputmethod.latin.KeyboardOpenInterstitialAdActivity;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethodcommon.Constant;
import com.android.inputmethodcommon.remoteconfig.RemoteConfigFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.zenlator.easysindhi.R;

public class GoogleInterstitialAds implements InterstitialAds {
    private Context mContext;
    private static final String TAG = "GoogleInterstitialAds";
    private PreferencesHandler preferencesHandler;
    String advertisementId;
    public InterstitialAd mDashboardInterstitialAd;

    public GoogleInterstitialAds(PreferencesHandler preferencesHandler,Context mContext) {
        this.preferencesHandler = preferencesHandler;
        this.mContext=mContext;
    }

    @Override
    public void keyboardOpenInterstitialAd() {
        // Runs only below Android Q and only when the full version is not active.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !LatinIME.IsFullVersion) {
            if (Constant.canShowInterstitialAdOnThisApp(LatinIME.AppPackageName) && Constant.isItTimeToShowAd(preferencesHandler, RemoteConfigFactory.remoteConfig, Constant.getAppInstallTime(mContext),mContext) && Constant.isNetworkAvailable(mContext)) {
                Intent intent = new Intent(mContext, KeyboardOpenInterstitialAdActivity.class);
                intent.putExtra(Constant.STORE_NAME, Constant.GOOGLE);
                // A new task is needed to start an activity from a context that is not an
                // Activity, and excluding it from recents keeps the ad screen out of the recents
                // list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void LoadDashboardInterstitialAd() {
        String adJSon = RemoteConfigFactory.getRemoteConfig().getRCJsonInEasySindhi();
        // A load only happens when the SHOW_OPEN_ADS value is anything other than YES; when the
        // key is missing it defaults to YES, so nothing loads.
        if(!Constant.getValueFromRCJsonWithDefaultValue(adJSon, Constant.SHOW_OPEN_ADS, Constant.YES).equals(Constant.YES)) {
            advertisementId = mContext.getResources().getString(R.string.APP_LAUNCH_INTERSTITIAL_AD_ID);

            // The interval is in minutes and is computed in int arithmetic. For example, a last
            // show at 1,000,000 ms with a duration of 30 allows a load after 2,800,000 ms. A
            // non-numeric value throws NumberFormatException.
            if (System.currentTimeMillis() > (preferencesHandler.getLastApplaunchInterstitialAdShowTime() + Integer.parseInt(Constant.GetValueFromJson(adJSon, Constant.APP_LAUNCH_INTERSTITIAL_AD_DURATION)) * 60 * 1000)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // Each call replaces any earlier ad object.
                this.mDashboardInterstitialAd = new InterstitialAd(mContext);
                this.mDashboardInterstitialAd.setAdUnitId(advertisementId);
                this.mDashboardInterstitialAd.loadAd(adRequest);
                this.mDashboardInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        super.onAdFailedToLoad(error);
                    }

                    @Override
                    public void onAdLoaded() {
                        // The time is saved when the ad is shown, not when it is requested.
                        mDashboardInterstitialAd.show();
                        preferencesHandler.setLastApplaunchInterstitialAdShowTime(System.currentTimeMillis());
                    }
                });
            }
        }
    }
}
