/*
 * Robolectric tests of the keyboard's dashboard screen and its about screen. Each tile tap is
 * checked by reading the next activity that the shadow application recorded as started. The
 * dashboard's launch-time interstitial rule is checked through the stored last-show time, under
 * default and file-fed remote config values. Before each test, the secure default input method is
 * set to this app's LatinIME service, which the dashboard's focus check reads. After each test,
 * the config file property set by the interstitial test is cleared.
 */
package com.android.inputmethod.dictionarypack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.settings.SettingsActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zenlator.UrduEditor.WelcomeActivity;
import com.zenlator.easysindhi.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardDashboardTest {
    /**
     * The Robolectric application: its shadow queues started activities, and its package manager
     * is told which intents resolve.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The value is a flattened component name, "package/class", which is the form the secure
        // setting stores.
        setDefault(app.getPackageName() + "/" + LatinIME.class.getName());
    }

    @After
    public void tearDown() {
        System.clearProperty("remoteconfig.file");
    }

    @Test
    public void tilesStartWhatTheyNameAndAnotherDefaultReturnsToSelect() {
        // setup() runs create, start and resume, so the tiles exist and accept clicks.
        KeyboardDashboard dashboard = Robolectric.buildActivity(KeyboardDashboard.class).setup().get();
        assertEquals(ThemeSettingsActivity.class.getName(), click(dashboard, R.id.rl_theme).getComponent().getClassName());
        assertEquals(WelcomeActivity.class.getName(), click(dashboard, R.id.editor).getComponent().getClassName());
        assertEquals(Aboutus.class.getName(), click(dashboard, R.id.img_about).getComponent().getClassName());
        Intent settings = click(dashboard, R.id.settings);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // These are the same extras that SettingsActivityTest builds by hand, so both tests
        // describe one contract.
        assertFalse(settings.getBooleanExtra("show_home_as_up", true));
        assertEquals("long_press_comma", settings.getStringExtra("entry"));
        // Share goes through a chooser, and the real send intent sits inside it as EXTRA_INTENT.
        Intent chooser = click(dashboard, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.zenlator.easysindhi"));
        assertEquals(Uri.parse("market://search?q=pub:ExampleDeveloper"), click(dashboard, R.id.moreapps).getData());

        // No store app: the web page of the developer.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "b";
        browser.activityInfo.name = "b.B";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for any intent
        // nothing resolves. The store search URI now fails, and the dashboard must fall back to
        // the web page, which the entry above resolves.
        shadowOf(app).checkActivities(true);
        assertEquals(web.getData(), click(dashboard, R.id.moreapps).getData());

        // The picker closes on our keyboard: stay; on another one: back to the select step.
        click(dashboard, R.id.disable);
        // Regaining focus is how the dashboard learns the picker closed; idling lets any check it
        // posts with a delay run.
        dashboard.onWindowFocusChanged(true);
        idle(500);
        // Our keyboard is still the default, so nothing is started.
        assertNull(shadowOf(app).getNextStartedActivity());
        setDefault("com.example.other/.OtherIme");
        dashboard.onWindowFocusChanged(true);
        idle(500);
        assertEquals(KeyboardSelectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Besides opening the select screen, the dashboard finishes itself.
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndClosesOnImageTap() {
        Aboutus about = Robolectric.buildActivity(Aboutus.class).setup().get();
        assertEquals("V3.0.8 (3024)", ((TextView) about.findViewById(R.id.textView)).getText().toString());
        about.findViewById(R.id.aboutImage).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void dashboardInterstitialNeedsAppOpenAdsOffAndItsInterval() throws Exception {
        PreferencesHandler prefs = new PreferencesHandler(app);
        // Thirty-one minutes is past the 30-minute interval the config file sets below, so only
        // the app-open-ads switch can hold the ad back.
        long thirtyOneMinutes = 31 * 60 * 1000L;
        long longAgo = System.currentTimeMillis() - thirtyOneMinutes;
        prefs.setLastApplaunchInterstitialAdShowTime(longAgo);
        openDashboard();
        // With default config, app-open ads are on, so the dashboard shows no launch interstitial
        // and the stored time is untouched.
        assertEquals("defaults: app-open ads on", longAgo, prefs.getLastApplaunchInterstitialAdShowTime());

        File config = File.createTempFile("remoteconfig", ".json");
        config.deleteOnExit();
        // The outer key maps to a string that itself holds JSON, hence the doubled escapes.
        // ShowAppOpenAds "0" turns app-open ads off, and the interval becomes 30 minutes.
        Files.write(config.toPath(), ("{\"RCJsonInEasySindhi\": \"{\\\"ShowAppOpenAds\\\":\\\"0\\\","
                + "\\\"InterstitialAdOnAppLaunchDurationInMins\\\":\\\"30\\\"}\"}").getBytes("UTF-8"));
        System.setProperty("remoteconfig.file", config.getPath());
        // The fetch reads the file named by the property set just above.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        long recent = System.currentTimeMillis() - 60 * 1000L;
        prefs.setLastApplaunchInterstitialAdShowTime(recent);
        openDashboard();
        // Only one minute has passed, under 30, so no ad and no new time.
        assertEquals("interval not passed", recent, prefs.getLastApplaunchInterstitialAdShowTime());

        prefs.setLastApplaunchInterstitialAdShowTime(longAgo);
        long before = System.currentTimeMillis();
        openDashboard();
        // The time moved to now or later, meaning the ad path ran and recorded its show.
        assertTrue(prefs.getLastApplaunchInterstitialAdShowTime() >= before);
    }

    private void openDashboard() {
        Robolectric.buildActivity(KeyboardDashboard.class).setup();
        // 100 ms of looper time lets the dashboard's posted ad logic run before the stored time is
        // read.
        idle(100);
    }

    private Intent click(KeyboardDashboard dashboard, int id) {
        dashboard.findViewById(id).performClick();
        // Returns and removes the next queued start, or null if the tap started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    private void setDefault(String ime) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
