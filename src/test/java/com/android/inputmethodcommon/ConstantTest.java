/*
 * Robolectric tests of Constant.isItTimeToShowAd and the remote-config values behind it. The
 * helper stores the last interstitial time in seconds but passes the install time in milliseconds,
 * matching what the method takes. One test checks the default JSON strings, then swaps in a server
 * file and sees the shorter interval take effect. The other walks the rules in order: full version
 * never shows, the first call only records, then both the hour interval and the days since install
 * must have passed. tearDown resets IsFullVersion and the config file property.
 */
package com.android.inputmethodcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.inputmethod.dictionarypack.PreferencesHandler;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethodcommon.remoteconfig.RemoteConfig;
import com.android.inputmethodcommon.remoteconfig.RemoteConfigFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ConstantTest {
    /**
     * HOUR is in seconds (3600), but DAY is in milliseconds (86,400,000), because each matches the
     * unit of the value it offsets.
     */
    private static final long HOUR = 60 * 60;
    private static final long DAY = 24 * HOUR * 1000;
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private final PreferencesHandler prefs = new PreferencesHandler(context);
    private final RemoteConfig rc = RemoteConfigFactory.getRemoteConfig();

    @After
    public void tearDown() {
        LatinIME.IsFullVersion = false;
        System.clearProperty("remoteconfig.file");
    }

    private boolean lastAdHoursAgo(long hours, long installedMillisAgo) {
        // For example, hours 4 stores now minus 14,400 seconds.
        prefs.setInterestialTime(System.currentTimeMillis() / 1000 - hours * HOUR);
        // The third argument is an install time in epoch milliseconds, so installedMillisAgo 2 *
        // DAY means installed two days ago.
        return Constant.isItTimeToShowAd(prefs, rc, System.currentTimeMillis() - installedMillisAgo, context);
    }

    @Test
    public void defaultsThenFetchedValuesDriveTheAdInterval() throws Exception {
        // The app's start set the defaults: every key the code reads, in both JSON strings.
        for (String json : new String[] {rc.getRCJsonInEasySindhi(), rc.getAdsJsonInEasyPashto()}) {
            for (String key : new String[] {Constant.INTERSTITIAL_ADS_DURATION, Constant.INTERSTITIAL_ADS_AFTER_DAYS,
                    Constant.SHOW_OPEN_ADS, Constant.APP_LAUNCH_INTERSTITIAL_AD_DURATION, Constant.SHOW_BANNER_AD_SPACE}) {
                // The key name is the assertion message, so a missing default names itself.
                assertFalse(key, Constant.GetValueFromJson(json, key).isEmpty());
            }
        }
        assertEquals("5", Constant.GetValueFromJson(rc.getRCJsonInEasySindhi(), Constant.INTERSTITIAL_ADS_DURATION));
        // 4 hours is under the default 5, so no ad.
        assertFalse(lastAdHoursAgo(4, 2 * DAY));

        // The server sends a shorter interval; the next fetch replaces the default.
        File server = folder.newFile("rc.json");
        // The Sindhi string is itself JSON nested as a string value, and it carries only the
        // duration key.
        String sindhi = new JSONObject().put(Constant.INTERSTITIAL_ADS_DURATION, "3").toString();
        Files.write(server.toPath(), new JSONObject().put(Constant.RC_JSON_IN_EASY_SINDHI, sindhi).toString()
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", server.getPath());
        // Re-initialising fetches from the file named by the property.
        rc.initRemoteConfigValues();

        assertEquals(sindhi, rc.getRCJsonInEasySindhi());
        // The file holds no Pashto string, so that one keeps its default of 5.
        assertEquals("5", Constant.GetValueFromJson(rc.getAdsJsonInEasyPashto(), Constant.INTERSTITIAL_ADS_DURATION));
        // The same 4 hours now passes, because it is at least the fetched 3.
        assertTrue(lastAdHoursAgo(4, 2 * DAY));
    }

    @Test
    public void isItTimeToShowAdRules() {
        LatinIME.IsFullVersion = true;
        // Even 100 hours with the install time right now: the full version never gets an ad.
        assertFalse(lastAdHoursAgo(100, 0));
        LatinIME.IsFullVersion = false;

        // The first call only records the time (seconds).
        prefs.setInterestialTime(0);
        long now = System.currentTimeMillis() / 1000;
        // Stored time 0 marks a first call. Even with null preferences passed, the time lands in
        // the stored preferences read back below.
        assertFalse(Constant.isItTimeToShowAd(null, rc, 0, context));
        assertTrue(Math.abs(prefs.getInterestialTime() - now) <= 1);
        // Right after recording, zero hours have passed, so still no ad.
        assertFalse(Constant.isItTimeToShowAd(prefs, rc, 0, context));

        // Default interval 5 hours, default 1 day since install.
        assertFalse(lastAdHoursAgo(4, 2 * DAY));
        // 6 hours is at least 5, and 2 days is at least 1, so an ad is due.
        assertTrue(lastAdHoursAgo(6, 2 * DAY));
        // Half a day since install is under the 1-day minimum, so it blocks the ad despite 6
        // hours.
        assertFalse(lastAdHoursAgo(6, DAY / 2));
        // An install time of exactly one day back counts as enough.
        assertTrue(lastAdHoursAgo(6, DAY));
    }
}
