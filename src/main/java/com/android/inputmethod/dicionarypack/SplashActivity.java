/*
 * Shows the splash layout, then opens KeyboardStartActivity and finishes itself. This happens
 * either after a 2000 ms delay or at once when a new intent reaches the running activity. When the
 * current intent has extras, the "cmd", "url" and "url2" values are read as strings, and
 * MyPushNotificationCallback builds the intent to start from them; otherwise a plain intent is
 * used. onDestroy drops the delayed routing so it cannot run after the activity is gone.
 */
package com.android.inputmethod.dicionarypack;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;

import com.zenlator.easysindhi.R;

public class SplashActivity extends AppCompatActivity {
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Waits 2000 ms on the main looper before routing, so the splash layout stays on screen
        // for that time; leaving the splash earlier cancels the routing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPushNotificationDetected();
            }
        }, 2000);


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent first makes checkPushNotificationDetected read this intent's
        // extras instead of those of the intent that first launched the splash.
        setIntent(intent);
        checkPushNotificationDetected();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback of this handler, so the delayed routing
        // cannot start a second activity after an earlier route has already finished this one.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void checkPushNotificationDetected() {
        Intent intent1 = null;
        if (getIntent().getExtras() != null) {

            Object cmdObj = getIntent().getExtras().get("cmd");
            Object urlObj = getIntent().getExtras().get("url");
            Object url2Obj = getIntent().getExtras().get("url2");

            // Missing keys stay as empty strings, and any non-null value is converted with
            // toString, so the callback always receives three non-null strings.
            String cmd = "";
            String url = "";
            String url2 = "";
            if (cmdObj != null) {
                cmd = cmdObj.toString();
            }
            if (urlObj != null) {
                url = urlObj.toString();
            }
            if (url2Obj != null) {
                url2 = url2Obj.toString();
            }
            Log.e("FMS", "-cmdObj: " + cmd + " -urlObj: " + url + " -url2Obj: " + url2);
            MyPushNotificationCallback mc = new MyPushNotificationCallback();
            intent1 = mc.AnalyseDataFromPushNotification(new Intent(this, KeyboardStartActivity.class),
                    cmd, url, url2, SplashActivity.this);
            startActivity(intent1);
            finish();

        } else {
            intent1 = new Intent(this, KeyboardStartActivity.class);
            startActivity(intent1);
            finish();
        }
    }

}
