package com.android.inputmethodcommon.interstitialads;

import android.content.Context;

import com.android.inputmethod.dictionarypack.PreferencesHandler;

/**
 * Hands back the interstitial ads of the store the app is built for: Google (Constant.GOOGLE),
 * the only store served.
 */
public class InterstitialAdsFactory {
    /**
     * storeName may be null, as the dashboard passes it; every name gets the Google ads.
     */
    public static InterstitialAds getInterstitialAds(PreferencesHandler preferencesHandler, Context context, String storeName) {
        return new GoogleInterstitialAds(preferencesHandler, context);
    }
}
