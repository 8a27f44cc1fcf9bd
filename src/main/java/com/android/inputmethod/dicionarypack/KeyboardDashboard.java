/*
 * Acts as the keyboard app's main menu: each row opens another screen, the share chooser, the
 * store, or the system keyboard picker. Choosing the picker row sets pickerOpened. When the window
 * next regains focus, a check 500 ms later reads the system default keyboard and, if it no longer
 * belongs to this package, opens KeyboardSelectActivity and closes the dashboard. The rate-us
 * dialog is requested on creation whenever the static flag in MyPushNotificationCallback is set.
 */
package com.android.inputmethod.dicionarypack;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.android.inputmethod.latin.settings.SettingsActivity;
import com.android.inputmethod.dictionarypack.ThemeSettingsActivity;
import com.android.inputmethodcommon.utils;
import com.zenlator.UrduEditor.WelcomeActivity;
import com.zenlator.easysindhi.R;

public class KeyboardDashboard extends AppCompatActivity {

    RelativeLayout rl_theme,rl_editor;
    RelativeLayout rl_settings,rl_share,rl_about,rl_moreApps;
    InputMethodManager imm;
    private String defaultKeyName;
    private String[] keyname;
    RelativeLayout rl_disable;
    /**
     * Set only by the picker row. It keeps ordinary focus changes from running the
     * default-keyboard check in onWindowFocusChanged.
     */
    Boolean pickerOpened=false;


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
        rl_settings = findViewById(R.id.settings);

        // The static flag is read on each creation, so while it stays true the dialog is requested
        // again every time this activity is recreated.
        if (MyPushNotificationCallback.shouldShowRateUsDialog){
            utils.showRateUsDialog(this);
        }

        rl_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Log.e("DD","Settings Clicked");
                Intent settingsIntent = new Intent();
                settingsIntent.setClass(KeyboardDashboard.this, SettingsActivity.class);
                // With CLEAR_TOP, if SettingsActivity is already in the task, the activities above
                // it are removed rather than a second copy being stacked.
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                settingsIntent.putExtra(SettingsActivity.EXTRA_SHOW_HOME_AS_UP, false);
                // Passes two extras: no up arrow, and the entry key "long_press_comma", which
                // SettingsActivity reads.
                settingsIntent.putExtra(SettingsActivity.EXTRA_ENTRY_KEY, "long_press_comma");
                startActivity(settingsIntent);
            }
        });
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Easy Sindhi Keyboard 2019 - \u0633\u0646\u068c\u064a - Sindhi on Photos");
                    // The body is fixed escaped text followed by this app's store page address.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\u062a\u0648\u0647\u0627\u0646 \u062c\u064a \u062f\u0648\u0633\u062a\u0646 \u06fd \u0645\u0627\u0626\u067d\u0646 \u0644\u0627\u0621 \u0633\u0646\u068c\u064a  \u06fe \u067e\u064a\u063a\u0627\u0645 \u0645\u0648\u06aa\u0644\u06bb \u062c\u0648 \u0628\u0647\u062a\u0631\u064a\u0646 \u06aa\u064a\u0628\u0648\u0631\u068a !: \n"+ "https://play.google.com/store/apps/details?id=com.zenlator.easysindhi&hl=en");
                    // createChooser shows the app chooser each time instead of a remembered
                    // default handler.
                    startActivity(Intent.createChooser(shareIntent, "Choose one"));
                } catch(Exception e) {

                }
            }
        });

        rl_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(KeyboardDashboard.this,Aboutus.class));
            }
        });

        rl_moreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doMoreApps(KeyboardDashboard.this);
            }
        });

        rl_disable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag must be set before the picker opens: the picker dialog takes window
                // focus, and its closing returns focus, which is what starts the check.
                pickerOpened=true;
                imm= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.showInputMethodPicker();
            }
        });

        rl_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(KeyboardDashboard.this, WelcomeActivity.class);
                startActivity(intent);
            }
        });

        rl_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(KeyboardDashboard.this, ThemeSettingsActivity.class));
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus && pickerOpened)
        {
            // Once the picker closes, leave the dashboard if another keyboard became the default
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Read 500 ms after focus returns. The setting holds the default keyboard id
                    // as "package/service".
                    defaultKeyName = Settings.Secure.getString(KeyboardDashboard.this.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                    // A null setting becomes "", so split yields [""] and index 0 always exists.
                    // For example, "com.example.kb/.LatinIME" gives keyname[0] = "com.example.kb",
                    // which is then compared with this app's package name.
                    keyname = (defaultKeyName == null ? "" : defaultKeyName).split("/");
                    // If the default still belongs to this package, pickerOpened stays true, so
                    // the next focus return checks again.
                    if(!getPackageName().equals(keyname[0]))
                    {
                        Intent intent=new Intent(KeyboardDashboard.this,KeyboardSelectActivity.class);
                        startActivity(intent);
                        pickerOpened=false;
                        // Finishing removes the dashboard, so pressing back on the select screen
                        // does not return here.
                        finish();
                    }
                }
            },500);
        }
    }

    /**
     * Tries the market: scheme first so a store app handles the publisher search; if no activity
     * accepts it, the same intent is sent again with a web address for a browser. NEW_TASK lets
     * this start from any Context, not only an Activity.
     */
    private void doMoreApps(Context context) {
        Intent linkToMarket = new Intent(Intent.ACTION_VIEW);
        linkToMarket.setData(Uri.parse("market://search?q=pub:Zenlator"));
        linkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(linkToMarket);
        } catch (ActivityNotFoundException e) {
            linkToMarket.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Zenlator"));
            context.startActivity(linkToMarket);
        }
    }

}
