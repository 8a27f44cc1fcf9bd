/*
 * Builds the theme screen entirely in code: a RecyclerView, with no layout file, is the content
 * view, and RecyclerAdapter fills it from theme resources plus the saved theme id.
 */
package com.android.inputmethod.dictionarypack;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.dicionarypack.RecyclerAdapter;
import com.android.inputmethod.keyboard.KeyboardTheme;
import com.zenlator.easysindhi.R;

/**
 * Lists the keyboard's themes from four parallel arrays that share one index, marking the
 * current theme by its id.
 */
public class ThemeSettingsActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        // The current id comes from KeyboardTheme's preferences and falls back to the first
        // theme's id (3) when nothing is saved.
        adapter = new RecyclerAdapter(res.getStringArray(R.array.keyboard_theme_names),
                res.getStringArray(R.array.keyboard_theme_images),
                res.getIntArray(R.array.keyboard_theme_ids),
                res.getStringArray(R.array.keyboard_theme_descriptions),
                KeyboardTheme.getKeyboardTheme(this).mThemeId, this);
        recyclerView = new RecyclerView(this);
        // Without a layout manager a RecyclerView lays out no rows; this one stacks them
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }
}
