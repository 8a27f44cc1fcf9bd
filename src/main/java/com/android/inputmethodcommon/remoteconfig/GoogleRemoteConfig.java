package com.android.inputmethodcommon.remoteconfig;

import android.util.Log;

import com.android.inputmethodcommon.Constant;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.zenlator.easysindhi.R;

public class GoogleRemoteConfig implements RemoteConfig{
    private String TAG = this.getClass().getName();
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    @Override
    public String getAdsJsonInEasyPashto() {
        return FirebaseRemoteConfig.getInstance().getString(Constant.RC_JSON_IN_EASY_PASHTO);
    }

    @Override
    public String getRCJsonInEasySindhi() {
        // Returns the activated value for this key, or the in-app default when none has been
        // fetched yet.
        return FirebaseRemoteConfig.getInstance().getString(Constant.RC_JSON_IN_EASY_SINDHI);
    }

    @Override
    public void initRemoteConfigValues() {
        Log.d(TAG, "getInstance");
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Set Remote Config parameters.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Set default Remote Config parameter values. An app uses the in-app default values, and
        // when you need to adjust those defaults, you set an updated value for only the values you
        // want to change in the Firebase console.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // This runs asynchronously and is not awaited. Reads made before it completes see the
        // previously activated values or the defaults.
        mFirebaseRemoteConfig.fetchAndActivate();
    }
}
