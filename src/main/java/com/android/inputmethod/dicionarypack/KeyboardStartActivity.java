/*
 * Runs the first-run step of enabling this app's keyboard. onCreate starts a chain of view
 * animations. While a line draws on the square view, a four-frame phone image loops and the title
 * and enable button fade in. When the line finishes, slide and rotate animations follow, and the
 * end of the bottom slide starts two sideways slides. The enable button opens the system input
 * method settings. On each onResume, including the return from those settings, the enabled input
 * methods are listed; if one comes from this package, the imported KeyboardSelectActivity is
 * opened and this screen finishes.
 */
package com.android.inputmethod.dicionarypack;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.inputmethod.dictionarypack.KeyboardSelectActivity;
import com.android.inputmethodcommon.utils;
import com.zenlator.easysindhi.R;

import java.util.List;

public class KeyboardStartActivity extends AppCompatActivity {

    LinearLayout rl_main_layout;
    ImageView rl_top,rl_bottom;
    Button btn_enable;
    /**
     * Refilled from InputMethodManager on every onResume.
     */
    private List<InputMethodInfo> list;

    Animation animMoveToTop,animBottomToTop,animDrawLine;

    ImageView line,mobile,easysindhitext,square;
    ImageView alif_bee,editor,dail;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_start);

        if (MyPushNotificationCallback.shouldShowRateUsDialog){
            utils.showRateUsDialog(this);
        }

        btn_enable=findViewById(R.id.btn_enable);

        rl_main_layout=findViewById(R.id.main_layout);
        rl_top=findViewById(R.id.one);
        alif_bee=findViewById(R.id.alif_bee);
        editor=findViewById(R.id.editor);
        dail=findViewById(R.id.dail);
        mobile=findViewById(R.id.mobile);
        line=findViewById(R.id.line);
        square=findViewById(R.id.square);
        rl_bottom=findViewById(R.id.two);
        easysindhitext=findViewById(R.id.easysindhi_text);

        animMoveToTop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        animBottomToTop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);

        btn_enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0. The return from settings is picked up by the check in onResume,
                // which runs when this activity comes back to the front.
                startActivityForResult(new Intent(
                                        Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                                // The toast is shown at the same moment the settings screen opens.
                                Toast.makeText(KeyboardStartActivity.this, "Please enable Easy Sindhi Keyboard and press back",
                                        Toast.LENGTH_LONG).show();
            }
        });

        animDrawLine = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.draw_line);

        // An AnimationSet built with true shares its own interpolator with its children, so the
        // accelerate interpolator replaces draw_line's own.
        final AnimationSet displayAnimations = new AnimationSet(true);
        displayAnimations.setInterpolator(new AccelerateInterpolator());
        displayAnimations.addAnimation(animDrawLine);


        // The listener sits on the set, not on animDrawLine, so its callbacks follow the set's
        // start and end.
        displayAnimations.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation)
            {
                line.setVisibility(View.VISIBLE);

                // Four frames of 500 ms each, looping every 2000 ms because setOneShot(false) is
                // set.
                final AnimationDrawable anim = new AnimationDrawable();
                anim.addFrame(getResources().getDrawable(R.drawable.english_one), 500);
                anim.addFrame(getResources().getDrawable(R.drawable.english_two), 500);
                anim.addFrame(getResources().getDrawable(R.drawable.sindhi_one), 500);
                anim.addFrame(getResources().getDrawable(R.drawable.sindhi_two), 500);
                anim.setOneShot(false);
                mobile.setImageDrawable(anim);
                anim.start();

                // The title starts fading in 600 ms after the line starts, and the enable button
                // 500 ms later, 1100 ms in.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation animationFadein = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
                        animationFadein.setFillAfter(true);
                        easysindhitext.startAnimation(animationFadein);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                Animation animationFadein = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
                                animationFadein.setFillAfter(true);
                                btn_enable.startAnimation(animationFadein);
                            }
                        },500);

                    }
                },600);


            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // When the line ends, the square is hidden and the top and bottom images start
                // moving; the bottom image's end listener then starts the sideways slides.
                square.setVisibility(View.INVISIBLE);
                rl_top.startAnimation(animMoveToTop);

                rl_bottom.startAnimation(animBottomToTop);


                // Rotates about the view's centre from 0 to 180 degrees in 3000 ms. A repeat count
                // of 200 means 201 runs, about 603 s, and each repeat starts again from 0 in the
                // default restart mode.
                RotateAnimation ranim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                ranim.setDuration(3000);
                ranim.setRepeatCount(200);
                ranim.setInterpolator(new LinearInterpolator());
                dail.startAnimation(ranim);
                line.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starting the set begins the chain; the other views are animated only from these
        // listeners.
        square.startAnimation(displayAnimations);


        // Registered before animBottomToTop starts at the end of the line, so it is in place when
        // that slide finishes.
        animBottomToTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveViewToRight(alif_bee, "RIGHT");
                moveViewToLeft(editor, "LEFT");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * The direction comes from the argument, not the method name: "LEFT" gives a negative shift of
     * 30% of the display width, and any other value a positive one. On a 1080 px wide display that
     * is 324 px. The y offset goes from 20 to -190 px over 1000 ms. Fill-after holds the end
     * position on screen, while the view's layout bounds stay where they were.
     */
    private void moveViewToRight(View view, String from)
    {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int viewLocation[] = new int[2];
        view.getLocationOnScreen(viewLocation);

        float xto = 0;
        if(from.equals("LEFT")) xto = (float) (metrics.widthPixels*0.30)*-1;
        else xto = (float) (metrics.widthPixels*0.30);
        TranslateAnimation animation = new TranslateAnimation(0,xto, 20,-190);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(1000);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(animation);
        view.startAnimation(animationSet);

    }

    /**
     * Uses the same x rule as moveViewToRight but a y offset from 50 to 110 px. It is called with
     * "LEFT", so the editor image moves left by 30% of the width.
     */
    private void moveViewToLeft(View view, String from)
    {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int viewLocation[] = new int[2];
        view.getLocationOnScreen(viewLocation);

        float xto = 0;
        if(from.equals("LEFT")) xto = (float) (metrics.widthPixels*0.30)*-1;
        else xto = (float) (metrics.widthPixels*0.30);
        TranslateAnimation animation = new TranslateAnimation(0,xto,50,110);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(1000);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(animation);
        view.startAnimation(animationSet);

    }


    @Override
    protected void onResume()
    {
        super.onResume();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Rechecked on each resume, so returning from the system settings moves on as soon as this
        // keyboard is enabled.
        list = imm.getEnabledInputMethodList();

        // Skip ahead once this keyboard has been enabled
        for (int i = 0; i < list.size(); i++)
        {
            String idName = list.get(i).getPackageName();
            // contains is a substring match, so any enabled input method whose package name
            // includes this one counts. The break makes sure at most one activity is started.
            if (idName.contains(getPackageName()))
            {
                Intent intent=new Intent(KeyboardStartActivity.this,KeyboardSelectActivity.class);
                startActivity(intent);
                finish();
                break;
            }
        }
    }
}
