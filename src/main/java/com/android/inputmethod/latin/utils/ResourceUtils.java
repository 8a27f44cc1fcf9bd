package com.android.inputmethod.latin.utils;

import android.content.res.Resources;

import com.zenlator.easysindhi.R;

/**
 * Default keyboard size: the height from a dimension resource, the width from the display.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getDefaultKeyboardHeight(Resources res) {
        return res.getDimensionPixelSize(R.dimen.config_default_keyboard_height);
    }

    public static int getDefaultKeyboardWidth(Resources res) {
        return res.getDisplayMetrics().widthPixels;
    }
}
