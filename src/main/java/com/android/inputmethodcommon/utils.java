package com.android.inputmethodcommon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.android.inputmethod.dicionarypack.MyPushNotificationCallback;
import com.zenlator.easysindhi.R;

public class utils {

    /**
     * Asks the user to rate the app. Rate opens this package's store page, Later only closes the
     * dialog. The push flag is cleared once the dialog is shown, so the next screen does not show
     * it again.
     */
    public static void showRateUsDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_us_title)
                .setMessage(R.string.rate_us_message)
                .setPositiveButton(R.string.rate_us_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStorePage(activity);
                    }
                })
                .setNegativeButton(R.string.rate_us_later, null)
                .show();
        MyPushNotificationCallback.shouldShowRateUsDialog = false;
    }

    /**
     * Tries the store app through the market: scheme first and the web address when no activity
     * handles that, as KeyboardDashboard.doMoreApps does.
     */
    private static void openStorePage(Activity activity) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(i);
        } catch (ActivityNotFoundException anfe) {
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            activity.startActivity(i);
        }
    }
}
