/*
 * Returns the build flavour's name from BuildConfig; the context argument is not read.
 */
package com.zenlator.UrduEditor;

import android.content.Context;

import com.android.inputmethod.latin.BuildConfig;

public class AppFlavour {
    public static String GetFlavour(Context context) {
        return BuildConfig.FLAVOR;
    }
}
