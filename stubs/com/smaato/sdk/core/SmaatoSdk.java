// Stand-in for the Smaato SDK, which is not served: init only notes the publisher id, no ads.
package com.smaato.sdk.core;

import android.app.Application;
import android.util.Log;

public class SmaatoSdk {
    public static void init(Application application, String publisherId) {
        Log.d("SmaatoSdk", "init " + publisherId + " for " + application.getPackageName());
    }
}
