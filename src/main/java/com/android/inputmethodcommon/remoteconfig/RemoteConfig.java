/*
 * Remote config held by RemoteConfigFactory; AppOpenManager reads getRCJsonInEasySindhi.
 */
package com.android.inputmethodcommon.remoteconfig;

public interface RemoteConfig {
    String getAdsJsonInEasyPashto();

    String getRCJsonInEasySindhi();

    void initRemoteConfigValues();
}
