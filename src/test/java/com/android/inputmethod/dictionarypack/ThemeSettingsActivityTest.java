/*
 * Robolectric tests of the theme list screen and of the text colour in the keyboard's template
 * panel. The list is laid out by hand so its RecyclerView binds every row. Each row's tick,
 * selected label and apply button are then checked against the saved theme. The theme saved
 * through KeyboardTheme is also what decides the template row's text colour.
 */
package com.android.inputmethod.dictionarypack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.keyboard.KeyboardTheme;
import com.android.inputmethod.keyboard.instantmessage.InstantMessageTemplateAdapter;
import com.zenlator.easysindhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ThemeSettingsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void layOut(RecyclerView list) {
        // The looper is drained first so work posted during setup has run. The fixed 1080x4000
        // layout is tall enough for every theme row to be created, which assertRows needs because
        // it compares childCount with names.length.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** Checks every row's name and that only the row at {@code marked} shows tick and label. */
    private static void assertRows(RecyclerView list, String[] names, int marked) {
        assertEquals(names.length, list.getChildCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            int on = i == marked ? View.VISIBLE : View.INVISIBLE;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.item_date)).getText().toString());
            assertEquals(on, row.findViewById(R.id.item_tick).getVisibility());
            assertEquals(on, row.findViewById(R.id.theme_selected_btn).getVisibility());
            // The apply button has the opposite visibility to the tick: only unmarked rows offer
            // it.
            assertEquals(i == marked ? View.INVISIBLE : View.VISIBLE,
                    row.findViewById(R.id.theme_apply_btn).getVisibility());
        }
    }

    @Test
    public void listMarksCurrentThemeAndApplyMovesTheMark() {
        // Resource order matches adapter positions, so index i names row i.
        String[] names = context.getResources().getStringArray(R.array.keyboard_theme_names);
        ThemeSettingsActivity activity = Robolectric.buildActivity(ThemeSettingsActivity.class).setup().get();
        RecyclerView list = activity.recyclerView;
        layOut(list);
        assertRows(list, names, 0); // LXXLight, the default

        // Tapping apply on row 1 saves that theme and must re-mark the list in place.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.theme_apply_btn).performClick();
        layOut(list);
        assertEquals("LXXDark", KeyboardTheme.getKeyboardTheme(context).mThemeName);
        assertRows(list, names, 1);

        // A new visit marks the saved theme.
        activity = Robolectric.buildActivity(ThemeSettingsActivity.class).setup().get();
        layOut(activity.recyclerView);
        assertRows(activity.recyclerView, names, 1);
    }

    private int panelTextColor() {
        RecyclerView.Adapter<?> adapter = new InstantMessageTemplateAdapter(
                new ArrayList<>(Arrays.asList("Hello")), false, context, Color.BLUE);
        // A bare FrameLayout parent and view type 0 are enough to inflate one row without a
        // RecyclerView.
        View row = adapter.onCreateViewHolder(new FrameLayout(context), 0).itemView;
        return ((TextView) row.findViewById(R.id.tvInstantMessage)).getCurrentTextColor();
    }

    @Test
    public void keyboardPanelTemplateTextFollowsTheTheme() {
        assertEquals(Color.BLACK, panelTextColor()); // LXXLight
        KeyboardTheme.saveKeyboardThemeId(4, context); // LXXDark
        assertEquals(Color.WHITE, panelTextColor());
    }
}
