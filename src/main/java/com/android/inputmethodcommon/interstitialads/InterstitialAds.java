/*
 * Ad entry points; LatinIME calls the keyboard-open one when input starts.
 */
package com.android.inputmethodcommon.interstitialads;

public interface InterstitialAds {
    void keyboardOpenInterstitialAd();

    void LoadDashboardInterstitialAd();
}
