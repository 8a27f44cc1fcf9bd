/*
 * Robolectric test linking the settings screen's two switches to KeyboardPreference and to the
 * keyboard panel. A fresh panel is built before and after the switches flip. The template list's
 * height and its first row's border stroke then show whether the stored "large" and "border"
 * values reached the keyboard. Values are stored as the strings "true" and "false". An empty
 * stored value shows as an unchecked switch.
 */
package com.android.inputmethod.latin.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.keyboard.KeyboardPreference;
import com.android.inputmethod.latin.LatinIME;
import com.zenlator.easysindhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static RecyclerView newKeyboardList(LatinIME ime) {
        // Each call inflates a new input view, so it reflects the preferences stored at that
        // moment. Layout is needed so row 0 exists.
        View panel = ime.onCreateInputView();
        panel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        panel.layout(0, 0, 480, panel.getMeasuredHeight());
        return panel.findViewById(R.id.instant_message_recycler);
    }

    private static int strokeOfFirstRow(RecyclerView list) {
        // A stroke width of 0 means no border; the background must be a GradientDrawable or the
        // cast fails.
        return shadowOf((GradientDrawable) list.getChildAt(0).findViewById(R.id.tvInstantMessage).getBackground())
                .getStrokeWidth();
    }

    @Test
    public void showsStoredValuesStoresSwitchesAndTheKeyboardFollows() {
        KeyboardPreference preference = new KeyboardPreference(app);
        preference.setLarge("");
        preference.setBorder("false");
        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        RecyclerView before = newKeyboardList(ime);
        // The list's height comes from its layout params, so the large option is expected to set
        // them, not change row sizes.
        int plainHeight = before.getLayoutParams().height;
        assertEquals(0, strokeOfFirstRow(before));

        Intent intent = new Intent(app, SettingsActivity.class)
                .putExtra("show_home_as_up", false).putExtra("entry", "long_press_comma");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // With show_home_as_up false, the DISPLAY_HOME_AS_UP bit must be clear.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        Switch large = activity.findViewById(R.id.switch_large);
        Switch border = activity.findViewById(R.id.switch_border);
        assertFalse(large.isChecked());
        assertFalse(border.isChecked());

        // performClick toggles each switch and fires its listener, which stores the new value at
        // once.
        large.performClick();
        border.performClick();
        assertEquals("true", preference.getLarge());
        assertEquals("true", preference.getBorder());

        RecyclerView after = newKeyboardList(ime);
        // Large adds exactly instant_message_large_extra_height pixels. For example, a 200 px
        // plain list with a 60 px dimen must become 260.
        assertEquals(plainHeight + app.getResources().getDimensionPixelSize(R.dimen.instant_message_large_extra_height),
                after.getLayoutParams().height);
        assertTrue(strokeOfFirstRow(after) > 0);

        // Stored values are shown when the screen opens again; switching off stores "false".
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Switch largeAgain = again.findViewById(R.id.switch_large);
        assertTrue(largeAgain.isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switch_border)).isChecked());
        // Switching off must store "false", not an empty string.
        largeAgain.performClick();
        assertEquals("false", preference.getLarge());
    }
}
