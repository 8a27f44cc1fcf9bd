package com.android.inputmethod.dicionarypack;

import android.app.Activity;
import android.content.Intent;

/**
 * Reads the extras of a push notification that SplashActivity passes on. The only command it knows
 * is "rateus" (cmd value RATE_US), which makes the next screen show the rate-us dialog once.
 */
public class MyPushNotificationCallback {
    public static final String RATE_US = "rateus";
    /**
     * Set by a "rateus" push; utils.showRateUsDialog clears it once the dialog is shown.
     */
    public static boolean shouldShowRateUsDialog;

    /**
     * Returns the intent it was given, so the caller opens the same screen with or without a
     * command. url and url2 are not used by any command.
     */
    public Intent AnalyseDataFromPushNotification(Intent intent, String cmd, String url, String url2, Activity activity) {
        if (RATE_US.equals(cmd)) {
            shouldShowRateUsDialog = true;
        }
        return intent;
    }
}
