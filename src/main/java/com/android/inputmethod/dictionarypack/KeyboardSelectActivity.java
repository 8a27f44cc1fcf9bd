/*
 * First-run screen that asks the user to make this app's keyboard the default input method. If it
 * already is, onCreate hands off to KeyboardDashboard and finishes before any view setup.
 * Otherwise an icon drops in and the main image appears; the support image fades in after 400 ms
 * and the button after 600 ms, and the button opens the system input method picker. When focus
 * returns after the picker, a delayed check moves to the dashboard once this package owns the
 * default, so this screen and the dashboard send the user to each other based on that one setting.
 */
package com.android.inputmethod.dictionarypack;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.inputmethod.dicionarypack.MyPushNotificationCallback;
import com.android.inputmethodcommon.utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.zenlator.easysindhi.R;

import java.util.List;

public class KeyboardSelectActivity extends AppCompatActivity implements Animation.AnimationListener {
    ImageView tv_main, tv_support_text;
    Button btn_select;
    ImageView imageIcon;
    Animation animTopToBottom;
    InputMethodManager imm;
    private String defaultKeyName;
    private String[] keyname;
    private List<InputMethodInfo> list;
    Boolean pickerOpened=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_select);
        // Requested before the redirect check, so the request starts even when this screen
        // finishes at once. The result is only logged.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.e("QWSA", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Report success without writing the token itself to the log
                        Log.e("QWSA", "getInstanceId succeeded");
                    }
                });
        // Already the default: the dashboard takes over, and none of this screen's setup runs.
        if(isEasyKeyboardAlreadySelected()) {
            Intent intent=new Intent(this,KeyboardDashboard.class);
            startActivity(intent);
            finish();
            return;
        }

        // The rate-us dialog is shown only when the static flag is set, and only on this
        // non-redirect path.
        if(MyPushNotificationCallback.shouldShowRateUsDialog)utils.showRateUsDialog(this);

        tv_main = findViewById(R.id.main_text);
        imageIcon = findViewById(R.id.phone);
        tv_support_text = findViewById(R.id.support_text);
        btn_select = findViewById(R.id.btn_select);
        animTopToBottom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom);
        // This activity is the listener, so onAnimationEnd below starts the next steps once the
        // drop finishes.
        animTopToBottom.setAnimationListener(this);
        imageIcon.setVisibility(View.VISIBLE);
        imageIcon.startAnimation(animTopToBottom);

        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks that the next focus gain follows the picker; without this flag the focus
                // handler does nothing.
                pickerOpened=true;
                    imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showInputMethodPicker();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus && pickerOpened) {
            // Give the input method picker time to apply the choice before reading it back
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    defaultKeyName = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                    // Same parsing as the startup check: the part before the first slash is the
                    // package, and a missing setting gives an empty first element.
                    keyname = (defaultKeyName == null ? "" : defaultKeyName).split("/");
                    // If another keyboard was picked, pickerOpened stays true, and the next return
                    // of focus checks again.
                    if (getPackageName().equals(keyname[0])) {
                        final Intent intent = new Intent(KeyboardSelectActivity.this, KeyboardDashboard.class);
                        startActivity(intent);
                        pickerOpened=false;
                        finish();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Ties the sequence to the drop animation, the only one registered with this activity as
        // its listener.
        if (animation == animTopToBottom) {
            tv_main.setVisibility(View.VISIBLE);

                // Both delays count from the end of the drop: the support image starts at 400 ms
                // and the button at 600 ms. setFillAfter keeps each faded view at its final state
                // instead of snapping back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation animFadeIn;
                        animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                        animFadeIn.setFillAfter(true);
                        tv_support_text.startAnimation(animFadeIn);
                    }
                }, 400);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animFadeIn;
                    animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                    animFadeIn.setFillAfter(true);
                    animFadeIn.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The label is set 200 ms after the button's fade starts, about 800 ms
                            // after the drop ends.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    btn_select.setText("SELECT");
                                }
                            }, 200);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    btn_select.startAnimation(animFadeIn);
                }
            }, 600);

        }
    }

    /**
     * Reads the default input method and reports whether its package part equals this app's
     * package; for a setting such as com.other/.Ime it returns false. It also overwrites
     * defaultKeyName and keyname, which the focus handler reuses.
     */
    private boolean isEasyKeyboardAlreadySelected() {
        defaultKeyName = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        keyname = (defaultKeyName == null ? "" : defaultKeyName).split("/");
        if (getPackageName().equals(keyname[0])) {
            return true;
        }else {
            return false;
        }
    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
