/*
 * Reads and writes app settings in one private SharedPreferences file, with a typed setter and
 * getter for each key constant. The preferences object and its editor are both static, so every
 * instance shares them and each construction replaces them. A PreferencesHandler must therefore be
 * constructed before any of its methods is called. Setters commit at once, so a value written
 * through one instance is visible to the next getter on any instance. Getters fall back to a fixed
 * default, such as false, 0 or an empty string, when their key has never been written.
 */
package com.android.inputmethod.dictionarypack;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHandler {

    public static final String AdsRemove = "ads_removed";
    public static final String onORoff = "urdu_on_off";
    public static final String Prediction = "prediction_on_off";
    public static final String versionName = "version_name";
    public static final String versionCode = "version_code";
    public static final String appLaunch = "app_launch";
    public static final String time = "time";
    public static final String restartBit = "restart_bit";
    public static final String ThemesEnabled = "themes_enabled";
    public static final String popupShowTime = "popup_show_time";
    public static final String InterestialTime = "Interestial_time";
    public static final String PreDefinedWordsLastModifiedTime = "PreDefinedWordsLastModifiedTime";
    public static final String adClickedDelay = "adClickedDelay";
    public static final String FirstLaunchCheck = "FirstLaunchCheck";
    public static final String DailyCheckString = "DailyCheckString";
    public static final String LastApplaunchInterstitialAdShowTime = "LastApplaunchInterstitialAdShowTime";
    /**
     * These fields are static, so they hold whatever the most recent constructor set and stay null
     * until the first constructor runs.
     */
    private static SharedPreferences.Editor editor;
    private static SharedPreferences pref;


    public PreferencesHandler(Context con) {
        pref = con.getSharedPreferences("Easy Urdu V3", 0); // 0 - for private mode
        editor = pref.edit();
    }


    /**
     * commit writes to storage synchronously before it returns, so a read that follows a setter
     * sees the new value.
     */
    public void setOnOff(boolean bit) {
        editor.putBoolean(onORoff, bit);
        editor.commit();
    }
    public void setRemoveAdsKey(boolean bit) {
        editor.putBoolean(AdsRemove, bit);
        editor.commit();
    }


    public void setPrediction(boolean bit) {
        editor.putBoolean(Prediction, bit);
        editor.commit();
    }

    public void setVersionName(String name) {
        editor.putString(versionName, name);
        editor.commit();
    }

    public void setVersionCode(int name) {
        editor.putInt(versionCode, name);
        editor.commit();
    }

    public void setApp_launch(int check) {
        editor.putInt(appLaunch, check);
        editor.commit();
    }

    public void setTime(long current) {
        editor.putLong(time, current);
        editor.commit();
    }

    public void setRestartBit(boolean bit) {
        editor.putBoolean(restartBit, bit);
        editor.commit();
    }

    /**
     * Stores one boolean per theme; the key is the prefix plus the number, so theme 3 is stored
     * under "themes_enabled3".
     */
    public void setThemesEnabled(int themeNumber, Boolean setCheck) {
        editor.putBoolean(ThemesEnabled + themeNumber, setCheck);
        editor.commit();
    }

    public void setPopupShowTime(long current) {
        editor.putLong(popupShowTime, current);
        editor.commit();
    }

    public void setInterestialTime(long current) {
        editor.putLong(InterestialTime, current);
        editor.commit();
    }

    public void setPreDefinedWordsLastModifiedTime(long current) {
        editor.putLong(PreDefinedWordsLastModifiedTime, current);
        editor.commit();
    }

    public void setFirstLaunchCheck(int setCheck) {
        editor.putInt(FirstLaunchCheck, setCheck);
        editor.commit();
    }
    public void setDailyCheckString(long setCheck) {
        editor.putLong(DailyCheckString, setCheck);
        editor.commit();
    }

    public void set_adClickedDelay(long setCheck) {
        editor.putLong(adClickedDelay, setCheck);
        editor.commit();
    }

    public void setLastApplaunchInterstitialAdShowTime(long current) {
        editor.putLong(LastApplaunchInterstitialAdShowTime, current);
        editor.commit();
    }


    public boolean  getRemoveAdsKey( ) {
        boolean b = false;
        pref.getBoolean(AdsRemove,b);
        return true;
    }
    /**
     * The default here is true, unlike the other boolean getters, so this setting reads as on
     * until it is first set.
     */
    public boolean getOnOff() {
        boolean b = true;
        return pref.getBoolean(onORoff, b);
    }


    public boolean getPrediction() {
        boolean b = false;
        return pref.getBoolean(Prediction, b);
    }

    /**
     * Returns an empty string when no version name has been saved.
     */
    public String getVersionName() {
        String name = "";
        return pref.getString(versionName, name);
    }

    public int getVersionCode() {
        int version_code = 0;
        return pref.getInt(versionCode, version_code);
    }

    public int getApp_launch() {
        int check = 0;
        return pref.getInt(appLaunch, check);
    }

    /**
     * Each time getter returns 0 when nothing has been stored under its key.
     */
    public long getTime() {
        return pref.getLong(time, 0);
    }

    public Boolean getRestartBit() {
        return pref.getBoolean(restartBit, false);
    }

    /**
     * Uses the same prefix-plus-id key as setThemesEnabled, so a theme that was never stored reads
     * as false.
     */
    public Boolean getThemesEnabled(int id) {
        return pref.getBoolean(ThemesEnabled + id, false);
    }

    public long getPopupShowTime() {
        return pref.getLong(popupShowTime, 0);
    }

    public long getInterestialTime() {
        return pref.getLong(InterestialTime, 0);
    }

    public long getPreDefinedWordsLastModifiedTime() {
        return pref.getLong(PreDefinedWordsLastModifiedTime, 0);
    }

    /**
     * Returns 0 until setFirstLaunchCheck stores a value.
     */
    public int getFirstLaunchCheck() {
        int check = 0;
        return pref.getInt(FirstLaunchCheck, check);
    }

    public long getDailyCheckString() {
        return pref.getLong(DailyCheckString, 0);
    }
    public long get_adClickedDelay(){
       return pref.getLong(adClickedDelay, 0);
    }

    public long getLastApplaunchInterstitialAdShowTime() {
        return pref.getLong(LastApplaunchInterstitialAdShowTime, 0);
    }
}
