// Stand-in for the Google Mobile Ads SDK, which is not served: the callbacks InterstitialAd calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
