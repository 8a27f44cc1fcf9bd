package com.android.inputmethodcommon.remoteconfig;

/**
 * Holds the app's one RemoteConfig: GoogleInterstitialAds reads the field, everyone else calls
 * getRemoteConfig().
 */
public class RemoteConfigFactory {
    public static RemoteConfig remoteConfig = new GoogleRemoteConfig();

    public static RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }
}
