/*
 * Robolectric tests of the setup screens and the rate-us push. setUp lists LatinIME as the only
 * input method, not enabled, with another keyboard as default. The tests advance the main looper
 * with idle() and read launched intents from the application shadow. They check the splash,
 * enable, select, dashboard order, that select waits when there is no default keyboard, and that a
 * rate-us push shows the dashboard dialog once, with Rate opening the store or the web page.
 */
package com.android.inputmethod.dicionarypack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.android.inputmethod.dictionarypack.KeyboardDashboard;
import com.android.inputmethod.dictionarypack.KeyboardSelectActivity;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethodcommon.utils;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SetupFlowTest {
    private Application app;
    private InputMethodInfo ours;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ours = new InputMethodInfo(app.getPackageName(), LatinIME.class.getName(), "Easy Sindhi", null);
        shadowOf(imm()).setInputMethodInfoList(Collections.singletonList(ours));
        setDefault("com.example.other/.OtherIme");
    }

    @After
    public void tearDown() {
        // The flag is static, so a value left by one test would carry into the next.
        MyPushNotificationCallback.shouldShowRateUsDialog = false;
    }

    @Test
    public void launcherThenEnableThenSelectThenDashboard() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Splash is built with the launcher's intent and launches nothing until the looper is
        // advanced.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Two seconds of looper time let splash's delayed step run; it then goes to the enable
        // step and finishes.
        idle(2000);
        assertEquals(KeyboardStartActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Not yet enabled: the enable step stays; back from the settings it moves on.
        ActivityController<KeyboardStartActivity> start = Robolectric.buildActivity(KeyboardStartActivity.class).setup();
        start.get().findViewById(com.zenlator.easysindhi.R.id.btn_enable).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(imm()).setEnabledInputMethodInfoList(Collections.singletonList(ours));
        // Pausing and resuming plays the return from settings; with ours now enabled, the step
        // moves on to select and finishes.
        start.pause().resume();
        assertEquals(KeyboardSelectActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(start.get().isFinishing());

        // Another keyboard is default: the select step waits for the picker's choice.
        KeyboardSelectActivity select = Robolectric.buildActivity(KeyboardSelectActivity.class).setup().get();
        // Three seconds pass with no launch, so select does not move on by time alone.
        idle(3000);
        assertNull(shadowOf(app).getNextStartedActivity());
        select.findViewById(com.zenlator.easysindhi.R.id.btn_select).performClick();
        setDefault(app.getPackageName() + "/" + LatinIME.class.getName());
        // Ours becomes default as if picked, and regaining window focus is what makes select check
        // again.
        select.onWindowFocusChanged(true);
        idle(500);
        assertEquals(KeyboardDashboard.class.getName(), next().getComponent().getClassName());
        assertTrue(select.isFinishing());
    }

    @Test
    public void noDefaultKeyboardYetKeepsTheSelectStep() {
        setDefault(null);
        KeyboardSelectActivity select = Robolectric.buildActivity(KeyboardSelectActivity.class).setup().get();
        select.findViewById(com.zenlator.easysindhi.R.id.btn_select).performClick();
        select.onWindowFocusChanged(true);
        idle(500);
        // With no default at all, select neither moves on nor finishes.
        assertFalse(select.isFinishing());
        assertNull(next());
    }

    @Test
    public void rateUsPushShowsTheDialogOnceAndRateOpensTheStore() {
        setDefault(app.getPackageName() + "/" + LatinIME.class.getName());
        // A push with any other cmd leaves the flag unset.
        splashWithCmd("update");
        assertFalse(MyPushNotificationCallback.shouldShowRateUsDialog);
        splashWithCmd(MyPushNotificationCallback.RATE_US);
        assertTrue(MyPushNotificationCallback.shouldShowRateUsDialog);
        assertEquals(KeyboardStartActivity.class.getName(), next().getComponent().getClassName());

        Activity dashboard = Robolectric.buildActivity(KeyboardDashboard.class).setup().get();
        // Creating the dashboard shows the dialog and clears the flag in the same step.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(MyPushNotificationCallback.shouldShowRateUsDialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // The expected URI assumes the app's package is com.zenlator.easysindhi.
        assertEquals(Uri.parse("market://details?id=com.zenlator.easysindhi"), next().getData());
        assertFalse(dialog.isShowing());

        // A second dashboard shows no new dialog, since the flag is already false.
        Robolectric.buildActivity(KeyboardDashboard.class).setup();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        // No store app: Rate falls back to the web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zenlator.easysindhi"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "b";
        browser.activityInfo.name = "b.B";
        // A browser resolves only the web intent. With checkActivities on, starting an intent that
        // nothing resolves throws ActivityNotFoundException, so the market intent fails and the
        // fallback runs.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);
        // Called directly because the cleared flag means a new dashboard would not show the
        // dialog.
        utils.showRateUsDialog(dashboard);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(web.getData(), next().getData());
    }

    private void splashWithCmd(String cmd) {
        // Plays a push opening splash: the cmd extra is read on its way through, then two seconds
        // let splash's delayed step run.
        Intent push = new Intent(app, SplashActivity.class).putExtra("cmd", cmd);
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        idle(2000);
    }

    private Intent next() {
        // Removes and returns the next started intent from the shadow's queue, or null when none
        // is left.
        return shadowOf(app).getNextStartedActivity();
    }

    private InputMethodManager imm() {
        return (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void setDefault(String ime) {
        // Writes the system default-keyboard setting; null leaves no default.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs posted work that falls due; idle(0) runs
        // only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
