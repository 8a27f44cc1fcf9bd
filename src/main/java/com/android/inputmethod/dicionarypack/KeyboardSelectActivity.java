/*
 * Asks the user to make this app's keyboard the system default. If it already is, onCreate goes
 * straight to KeyboardDashboard. Otherwise an intro plays: the phone image slides in, and from its
 * onAnimationEnd timers fade in the texts and the select button. The button opens the system input
 * method picker and sets pickerOpened; when focus returns, a check 500 ms later opens the
 * dashboard once the default belongs to this package. The activity is itself the listener for the
 * intro animation.
 */
package com.android.inputmethod.dicionarypack;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import com.android.inputmethodcommon.utils;
import com.zenlator.easysindhi.R;

public class KeyboardSelectActivity extends AppCompatActivity implements Animation.AnimationListener {

    Button btn_select;
    ImageView tv_main,imageIcon,tv_support_text;
    Animation animTopToBottom;
    /**
     * Becomes true only when the button opens the picker. This also keeps onWindowFocusChanged
     * idle on the early-return path in onCreate, where the view fields are never assigned.
     */
    Boolean pickerOpened=false;
    InputMethodManager imm;
    private String defaultKeyName;
    private String[] keyname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_select);

        // Already the default, so skip straight to the dashboard; the setup below does not run.
        if (isEasyKeyboardAlreadySelected())
        {
            Intent intent=new Intent(KeyboardSelectActivity.this,KeyboardDashboard.class);
            startActivity(intent);
            finish();
            return;
        }

        if (MyPushNotificationCallback.shouldShowRateUsDialog){
            utils.showRateUsDialog(this);
        }

        tv_main =  findViewById(R.id.main_text);
        imageIcon =  findViewById(R.id.phone);
        tv_support_text =  findViewById(R.id.support_text);
        btn_select =  findViewById(R.id.btn_select);

        // This activity is registered as the listener so that onAnimationEnd can chain the later
        // fades.
        animTopToBottom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom);
        animTopToBottom.setAnimationListener(this);
        // The icon is made visible as the slide starts so the movement can be seen.
        imageIcon.setVisibility(View.VISIBLE);
        imageIcon.startAnimation(animTopToBottom);

        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerOpened=true;
                imm= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.showInputMethodPicker();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus && pickerOpened)
        {
            // Once the picker closes, move on if this keyboard became the default
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    defaultKeyName = Settings.Secure.getString(KeyboardSelectActivity.this.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                    keyname = (defaultKeyName == null ? "" : defaultKeyName).split("/");
                    // Uses the same package-prefix split as isEasyKeyboardAlreadySelected. While
                    // the default is still another keyboard nothing happens, and pickerOpened
                    // stays true for the next focus return.
                    if(getPackageName().equals(keyname[0]))
                    {
                        Intent intent=new Intent(KeyboardSelectActivity.this,KeyboardDashboard.class);
                        startActivity(intent);
                        pickerOpened=false;
                        // Finishing means pressing back on the dashboard does not reopen this
                        // screen.
                        finish();
                    }

                }
            },500);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The activity is a general AnimationListener, so this identity check limits the chain to
        // the intro slide.
        if (animation == animTopToBottom) {

            tv_main.setVisibility(View.VISIBLE);

            // Timeline from the end of the slide: the main text appears at once, the support text
            // fades in at 400 ms, and the button fades in at 600 ms, with its label set 200 ms
            // after that fade starts, about 800 ms in.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
                    // setFillAfter keeps the faded-in end state so the view does not snap back
                    // when the animation ends.
                    animFadein.setFillAfter(true);
                    tv_support_text.startAnimation(animFadein);

                }
            },400);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
                    animFadein.setFillAfter(true);
                    animFadein.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run()
                                {
                                    // The label is set partway through the button's fade-in.
                                    btn_select.setText("SELECT");
                                }
                            },200);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    btn_select.startAnimation(animFadein);

                }
            },600);

        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Reads the default input method id and compares the part before the first slash with this
     * package name. A missing setting gives [""], which never matches a non-empty package name, so
     * the result is false. The method also overwrites the defaultKeyName and keyname fields as a
     * side effect.
     */
    private boolean isEasyKeyboardAlreadySelected()
    {
        defaultKeyName = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        keyname = (defaultKeyName == null ? "" : defaultKeyName).split("/");
        if(getPackageName().equals(keyname[0]))
        {
            return true;
        }else{
            return false;
        }
    }
}
