/*
 * Robolectric tests of the input method service. One drives the template panel end to end:
 * onStartInput, the panel's creation and layout, then a tap that commits a template into a real
 * EditText's input connection. The other fakes an SDK level below Q and follows the keyboard-open
 * interstitial: the start decision by host package, then KeyboardOpenInterstitialAdActivity's
 * timed finish, close button and early back press. Both tests change static state,
 * Build.VERSION.SDK_INT and LatinIME.AppPackageName, which tearDown puts back.
 */
package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.dictionarypack.PreferencesHandler;
import com.zenlator.easysindhi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LatinIMETest {
    /** The field being typed into, as the host would hand it to the keyboard. */
    public static class FieldIME extends LatinIME {
        /**
         * Set by the test. A Robolectric-built service has no bound client, so this override
         * supplies the connection the keyboard writes through.
         */
        InputConnection field;

        @Override
        public InputConnection getCurrentInputConnection() {
            return field;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // SDK_INT is reset to 35 whatever it was before, so tests here assume 35 as the normal
        // level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        LatinIME.AppPackageName = null;
    }

    private static EditorInfo fieldOf(String packageName) {
        EditorInfo info = new EditorInfo();
        // Only the package name is filled in; it is what the service records and what the ad start
        // depends on.
        info.packageName = packageName;
        return info;
    }

    @Test
    public void tapOnTemplateTypesItIntoTheOtherAppsField() {
        FieldIME ime = Robolectric.buildService(FieldIME.class).create().get();
        EditText editText = new EditText(app);
        // The EditText's own connection writes into its Editable, so a committed template shows up
        // in getText().
        ime.field = editText.onCreateInputConnection(new EditorInfo());

        EditorInfo info = fieldOf("com.example.chat");
        // The calls follow the framework's order: start input, create the view, then start the
        // input view.
        ime.onStartInput(info, false);
        View panel = ime.onCreateInputView();
        ime.onStartInputView(info, false);
        // Width is exact and height is capped at 2000 px, so the RecyclerView lays out its rows
        // and getChildAt(1) exists.
        panel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        panel.layout(0, 0, 480, panel.getMeasuredHeight());

        assertEquals("com.example.chat", LatinIME.AppPackageName);
        RecyclerView list = panel.findViewById(R.id.instant_message_recycler);
        String[] templates = app.getResources().getStringArray(R.array.instant_message_templates);
        assertEquals(templates.length, list.getAdapter().getItemCount());
        TextView row = list.getChildAt(1).findViewById(R.id.tvInstantMessage);
        assertEquals(templates[1], row.getText().toString());

        // The click must commit the row's text through getCurrentInputConnection().
        row.performClick();
        assertEquals(templates[1], editText.getText().toString());
    }

    @Test
    public void belowQKeyboardOpenAdStartsForOrdinaryAppsOnlyAndCloses() {
        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        PreferencesHandler preferences = new PreferencesHandler(app);
        // A stored time of 1 second is far in the past but non-zero, so the first-call branch that
        // only records the time is skipped.
        preferences.setInterestialTime(1);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);

        // This package is excluded: no ad screen starts for it.
        ime.onStartInput(fieldOf("com.android.mms"), false);
        assertNull(shadowOf(app).getNextStartedActivity());

        ime.onStartInput(fieldOf("com.example.chat"), false);
        Intent adIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(KeyboardOpenInterstitialAdActivity.class.getName(), adIntent.getComponent().getClassName());
        // The SDK level is restored before the ad activity is built, so only the start decision
        // ran under 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);

        // The ad loads and shows: its show time is recorded; it finishes by itself after 8 s.
        KeyboardOpenInterstitialAdActivity waited =
                Robolectric.buildActivity(KeyboardOpenInterstitialAdActivity.class, adIntent).setup().get();
        // Draining the looper delivers the ad load, whose show writes a fresh time above 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preferences.getInterestialTime() > 1);
        // The finish is pinned between 7.9 s and 8.1 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7900));
        assertFalse(waited.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(waited.isFinishing());

        KeyboardOpenInterstitialAdActivity closed =
                Robolectric.buildActivity(KeyboardOpenInterstitialAdActivity.class, adIntent).setup().get();
        closed.findViewById(R.id.iv_close).performClick();
        assertTrue(closed.isFinishing());

        // Back before the ad has loaded: the late load finds no screen and shows nothing.
        KeyboardOpenInterstitialAdActivity left =
                Robolectric.buildActivity(KeyboardOpenInterstitialAdActivity.class, adIntent).create().get();
        left.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(left.isFinishing());
    }
}
