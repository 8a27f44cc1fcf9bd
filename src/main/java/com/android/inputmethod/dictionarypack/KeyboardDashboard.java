/*
 * Main hub once this app's keyboard is active. Each tile starts another screen (settings, themes,
 * editor, about), opens the store or a share sheet, or shows the system input method picker. When
 * the picker closes, focus returns and a delayed check reads the default input method; if it no
 * longer belongs to this package, the user is sent back to KeyboardSelectActivity and the
 * dashboard finishes. Static fields share state with other code: shareListner lets callers trigger
 * a share on the live dashboard, is_activity_active tracks visibility, and ShowPurchaseDilog asks
 * the next onCreate to open the share sheet once.
 */
package com.android.inputmethod.dictionarypack;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.inputmethod.latin.settings.SettingsActivity;
import com.android.inputmethodcommon.interstitialads.InterstitialAdsFactory;
import com.android.inputmethod.dicionarypack.MyPushNotificationCallback;
import com.android.inputmethodcommon.utils;
import com.google.android.gms.ads.InterstitialAd;
import com.zenlator.UrduEditor.WelcomeActivity;
import com.zenlator.easysindhi.R;

public class KeyboardDashboard extends AppCompatActivity   implements ShareListner {
    RelativeLayout rl_theme,rl_editor,rl_disable,rl_share,rl_about,rl_moreApps,rl_settings;
   Boolean pickerOpened=false;
    InputMethodManager imm ;
    private String defaultKeyName;
    private String[] keyname;
    private InterstitialAd mInterstitialAd;
    public static boolean is_activity_active;
    public static boolean ShowShareDialog;
    public static ShareListner shareListner;
    private PreferencesHandler prefs;
    ImageView imgAbout;
    public static boolean ShowPurchaseDilog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_dashboard);

        rl_theme=findViewById(R.id.rl_theme);
        rl_editor=findViewById(R.id.editor);
        rl_disable=findViewById(R.id.disable);
        rl_share=findViewById(R.id.share);
        rl_about=findViewById(R.id.about);
        rl_moreApps=findViewById(R.id.moreapps);
        rl_settings=findViewById(R.id.settings);
        imgAbout=findViewById(R.id.img_about);
        if(!Application.isHuaweiServiceEnabled) {
            // Reads the manager created in Application.onCreate. That manager is built under the
            // same Huawei-flag condition, so it isn't null on this path.
            Application.appOpenManager.fetchAdAndShow(this);
        }

        // The listener is registered in onCreate and cleared only in onDestroy, so the newest
        // dashboard receives sharecallback calls.
        shareListner=this;
        if(MyPushNotificationCallback.shouldShowRateUsDialog)utils.showRateUsDialog(this);
        rl_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("DD","Settings Clicked");
                   final Intent intent = new Intent();
		            intent.setClass(KeyboardDashboard.this, SettingsActivity.class);
		            // CLEAR_TOP with NEW_TASK reuses an existing settings task and drops any
		            // activities above the settings screen. The extras hide the up arrow and pass
		            // an entry key.
		            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            intent.putExtra(SettingsActivity.EXTRA_SHOW_HOME_AS_UP, false);
		            intent.putExtra(SettingsActivity.EXTRA_ENTRY_KEY, "long_press_comma");
		            startActivity(intent);
            }
        });

        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share();
            }
        });

        imgAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(KeyboardDashboard.this,Aboutus.class);
                startActivity(i);
            }
        });

        rl_moreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doMoreApps(KeyboardDashboard.this);
            }
        });

        rl_disable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Set before the picker opens, so the focus handler knows the next focus gain
                 // comes from closing it.
                 pickerOpened=true;
                   imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showInputMethodPicker();
            }
        });

        rl_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KeyboardDashboard.this, WelcomeActivity.class);
                startActivity(intent);
            }
        });

        rl_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(KeyboardDashboard.this, ThemeSettingsActivity.class);
                startActivity(i);
            }
        });
           // A one-shot request: the share sheet opens, then the flag is reset so a later onCreate
           // doesn't show it again.
           if(ShowPurchaseDilog) {
                Share();
               ShowPurchaseDilog=false;
           }

        prefs = new PreferencesHandler(this);
        // Runs after prefs exists, because the interstitial factory takes it. The dashboard ad is
        // loaded when the activity is created.
        InterstitialAdsFactory.getInterstitialAds(prefs,KeyboardDashboard.this,null).LoadDashboardInterstitialAd();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Closing the picker returns focus to this window. pickerOpened stays true while this
        // app's keyboard remains the default, so every later focus regain checks again.
        if(hasFocus && pickerOpened) {
            // Give the input method picker time to apply the choice before reading it back
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    defaultKeyName = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                    // The setting holds a component id such as com.example.kbd/.ImeService, so
                    // element 0 is the package. A null setting becomes an empty string, whose
                    // split gives a single empty element that never matches.
                    keyname = (defaultKeyName == null ? "" : defaultKeyName).split("/");
                    if (!getPackageName().equals(keyname[0])) {
                        final Intent intent = new Intent(KeyboardDashboard.this, KeyboardSelectActivity.class);
                        startActivity(intent);
                        pickerOpened=false;
                        finish();
                    }
                }
            }, 500);
        }
    }

    /**
     * Tries the store app through a market URI first. If no activity handles it, the same intent
     * is retried with the web address, and that second start sits outside the try.
     */
    private void doMoreApps(Context context){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://search?q=pub:ExampleDeveloper"));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException anfe) {
            i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
            context.startActivity(i);
        }
    }

    @Override
    public void sharecallback() {
        Share();
    }

    /**
     * Builds a plain-text send intent with a subject and a message ending in the store link, then
     * shows it in a chooser. Any exception while starting it is swallowed, so nothing appears on
     * failure.
     */
    private void Share(){
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Easy Sindhi Keyboard 2020 - \u0633\u0646\u068c\u064a - Sindhi on Photos");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\u062a\u0648\u0647\u0627\u0646 \u062c\u064a \u062f\u0648\u0633\u062a\u0646 \u06fd \u0645\u0627\u0626\u067d\u0646 \u0644\u0627\u0621 \u0633\u0646\u068c\u064a  \u06fe \u067e\u064a\u063a\u0627\u0645 \u0645\u0648\u06aa\u0644\u06bb \u062c\u0648 \u0628\u0647\u062a\u0631\u064a\u0646 \u06aa\u064a\u0628\u0648\u0631\u068a !: \n"
                    + "https://play.google.com/store/apps/details?id=com.zenlator.easysindhi&hl=en");
            startActivity(Intent.createChooser(shareIntent, "Choose one"));
        } catch(Exception e) {
        }
    }

   @Override
    public void onStart() {
        super.onStart();
        // The field is static, so it reflects whichever dashboard last started or stopped, not
        // this instance alone.
        is_activity_active=true;
    }

    @Override
    public void onStop() {
        super.onStop();
        is_activity_active=false;
    }

    @Override
    protected void onDestroy() {
        // A later dashboard may already have replaced this one as the share target.
        if (shareListner == this) {
            shareListner = null;
        }
        super.onDestroy();
    }
}
