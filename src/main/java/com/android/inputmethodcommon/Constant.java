/*
 * Holds the shared keys and values used to read the remote-config JSON and to decide when ads may
 * appear, plus a few static helpers. GetValueFromJson and getValueFromRCJsonWithDefaultValue read
 * one key from a JSON string, falling back to "" or a caller default. isItTimeToShowAd combines
 * stored preference times, remote-config values and the install time from getAppInstallTime. It
 * decides whether an interstitial is due. canShowInterstitialAdOnThisApp blocks a fixed set of
 * messaging, contacts, dialer and settings packages.
 */
package com.android.inputmethodcommon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.inputmethod.dictionarypack.PreferencesHandler;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethodcommon.remoteconfig.RemoteConfig;
import com.android.inputmethodcommon.remoteconfig.RemoteConfigFactory;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Constant {


    /**
     * Returns "" when the text is not a valid JSON object or the key is missing, since both raise
     * JSONException; callers treat "" as absent.
     */
    public static String GetValueFromJson(String json, String KeyString) {
        String strJson = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            strJson = jsonObject.getString(KeyString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  strJson;
    }


    public static final String STORE_NAME = "storeName";
    public final static String GOOGLE = "google";
    public  final static  String RC_JSON_IN_EASY_SINDHI = "RCJsonInEasySindhi";
    public  final static  String RC_JSON_IN_EASY_PASHTO = "RCJsonInEasyPashto";
    public static final String YES ="1";
    public static final String NO ="0";
    public final static  String EASY_SINDHI = "EasySindhi";
    public final static  String EASY_PASHTO = "EasyPashto";
    public static final String INTERSTITIAL_ADS_DURATION = "Interstitial_Duration_Hours";
    public static final String INTERSTITIAL_ADS_AFTER_DAYS = "ads_interstitialAfterDays";
    public static final String SHOW_OPEN_ADS = "ShowAppOpenAds";
    public static final String APP_OPEN_ADS_ACTIVITY_DISMISS = "AppOpenAdsActivityDismiss";

    public static final String HUAWEI = "huawei";
    public static final String HUAWEI_BANNER_AD="p3lm12l9ps";
    public static final String HUAWEI_INTERSTITIAL_AD_APP_LAUNCH="k8tlqsgpex";
    public static final String HUAWEI_INTERSTITIAL_AD_KEYBOARD_CLOSE="a3hjrkbwu4";
    public static final String KEYSTROKES_COUNT_INTERSTITIAL_ADS = "keyStrokesCountInterstitialAd";

    public static final String ADMOB = "ADMOB";
    public static final String SHOW_BANNER_AD_SPACE = "ShowBannerAdSpace";
    public static final int SHOW_AD_SPACE = 1;
    public static final String TOP = "Top";
    public static final String ADMOB_BANNER = "ADMOB_BANNER";
    public static final String APP_LAUNCH_INTERSTITIAL_AD_DURATION = "InterstitialAdOnAppLaunchDurationInMins";
    public static final String ADMOB_INTERESTITIAL = "ADMOB_INTERESTITIAL";

    /**
     * Only an exact package-name match returns false; any other name returns true.
     */
    public static  boolean canShowInterstitialAdOnThisApp (String currentforgroundPakageName)
    {
        String[] packageNameList = {"com.android.mms",
                "com.android.contacts",
                "com.samsung.android.messaging",
                "com.android.phone","com.samsung.android.dialer",
                "com.samsung.android.contacts",
                "com.google.android.contacts",
                "com.google.android.apps.messaging",
                "com.samsung.android.app.contacts",
                "com.android.settings"
        };
        List PackageNameList = Arrays.asList(packageNameList);
        if(PackageNameList.contains(currentforgroundPakageName)){
            return  false;
        }else{
            return true;
        }
    }

    /**
     * Full version never shows ads. With no stored time (0), it stores the current time in seconds
     * and returns false, so the first ad waits one full interval. Otherwise an ad is due when both
     * the interval and the install age have passed. Example: duration "5" gives 18000 s. A last
     * show 20000 s ago, with an install two days ago and days "1", returns true.
     */
    public static  boolean isItTimeToShowAd(PreferencesHandler _preferencesHandler , RemoteConfig _remoteConfig, long appInstallTime, Context context) {
        if (LatinIME.IsFullVersion){
            return false;
        }
        else {
            PreferencesHandler preferencesHandler=_preferencesHandler == null ? new PreferencesHandler(context) :_preferencesHandler ;
            Long lastInterstitialTime= preferencesHandler.getInterestialTime();
            if(lastInterstitialTime == 0) {
                preferencesHandler.setInterestialTime(System.currentTimeMillis()/1000);
                return false;
            }
            else
            {
                Long diffInSeconds = System.currentTimeMillis()/1000 - lastInterstitialTime;
                // The remote-config JSON comes from RemoteConfigFactory, not from the
                // _remoteConfig argument.
                String rcSindhi=RemoteConfigFactory.getRemoteConfig().getRCJsonInEasySindhi();
                // Hours times 3600 gives seconds; a non-numeric remote value makes parseInt throw
                // NumberFormatException.
                int interstitialMin = Integer.parseInt(getValueFromRCJsonWithDefaultValue(rcSindhi, INTERSTITIAL_ADS_DURATION , "5")) * 60 * 60;
                // ads start only after the configured number of days since install
                int appInstallAdEnableDurationDays = Integer.parseInt(getValueFromRCJsonWithDefaultValue(rcSindhi, INTERSTITIAL_ADS_AFTER_DAYS , "1"));

                // Install age is in milliseconds, so days are multiplied by 86400000 after a long
                // cast. An appInstallTime of 0, returned when the lookup fails, always passes this
                // age test.
                if(diffInSeconds > interstitialMin && System.currentTimeMillis() - appInstallTime >= (long) appInstallAdEnableDurationDays * 1000 *60 * 60 * 24) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * A missing key, a bad JSON string or an empty stored value all give DefaultValue; the lookup
     * runs twice when a value exists.
     */
    public static String getValueFromRCJsonWithDefaultValue(String RCJson, String Key, String DefaultValue) {
        return !GetValueFromJson(RCJson, Key).equals("") ? GetValueFromJson(RCJson, Key) : DefaultValue;
    }


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network, which reads as
        // offline here.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * firstInstallTime is milliseconds since the epoch; 0 is returned if the package lookup fails.
     */
    public static long getAppInstallTime(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    public static final String NON_CLICKABLE ="NON_CLICKABLE";
    public static final String CLICKABLE ="CLICKABLE";
    public static final String DONT_SHOW_ADS ="DONT_SHOW_ADS";

}
