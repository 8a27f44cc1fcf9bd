package com.android.inputmethod.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The keyboard's themes. The chosen one is kept by id in the keyboard's own preferences file;
 * with none saved, the first theme (LXXLight) is the theme.
 */
public final class KeyboardTheme {
    private static final String KEYBOARD_THEME_PREFERENCES = "Keyboard_Theme";
    private static final String KEYBOARD_THEME_ID = "keyboard_theme_id";

    // The ids are the ones the keyboard_theme_ids array holds.
    private static final KeyboardTheme[] KEYBOARD_THEMES = {
            new KeyboardTheme(3, "LXXLight"),
            new KeyboardTheme(4, "LXXDark"),
            new KeyboardTheme(0, "ICS"),
            new KeyboardTheme(2, "KLP"),
    };

    public final int mThemeId;
    public final String mThemeName;

    private KeyboardTheme(int themeId, String themeName) {
        mThemeId = themeId;
        mThemeName = themeName;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(KEYBOARD_THEME_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static KeyboardTheme getKeyboardTheme(Context context) {
        int themeId = getPreferences(context).getInt(KEYBOARD_THEME_ID, KEYBOARD_THEMES[0].mThemeId);
        for (KeyboardTheme theme : KEYBOARD_THEMES) {
            if (theme.mThemeId == themeId) {
                return theme;
            }
        }
        return KEYBOARD_THEMES[0];
    }

    public static void saveKeyboardThemeId(int themeId, Context context) {
        getPreferences(context).edit().putInt(KEYBOARD_THEME_ID, themeId).commit();
    }
}
