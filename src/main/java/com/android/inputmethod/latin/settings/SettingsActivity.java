/*
 * Two switches mirror the large and border settings. Each starts checked only when the stored
 * string is exactly "true", and every toggle writes "true" or "false" back, which
 * InstantMessageView reads when it next builds the keyboard panel. The up arrow only finishes this
 * screen.
 */
package com.android.inputmethod.latin.settings;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.inputmethod.keyboard.KeyboardPreference;
import com.zenlator.easysindhi.R;

/**
 * The keyboard settings: large keys and key borders, kept by KeyboardPreference as the strings
 * "true"/"false" (an empty stored value counts as off).
 */
public class SettingsActivity extends AppCompatActivity {
    /**
     * Boolean extra that counts as true when absent, so the up arrow shows unless the caller
     * passes false.
     */
    public static final String EXTRA_SHOW_HOME_AS_UP = "show_home_as_up";
    public static final String EXTRA_ENTRY_KEY = "entry";
    // Where the screen was opened from (the dashboard sends "long_press_comma"); nothing else reads it.
    String mEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_settings);
        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null under a theme without an action bar, and the extra is
        // then ignored.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra(EXTRA_SHOW_HOME_AS_UP, true));
        }
        mEntry = getIntent().getStringExtra(EXTRA_ENTRY_KEY);

        final KeyboardPreference keyboardPreference = new KeyboardPreference(this);
        final Switch largeSwitch = findViewById(R.id.switch_large);
        largeSwitch.setChecked(keyboardPreference.getLarge().equals("true"));
        largeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // String.valueOf gives "true" or "false", the form InstantMessageView compares
                // against.
                keyboardPreference.setLarge(String.valueOf(isChecked));
            }
        });
        final Switch borderSwitch = findViewById(R.id.switch_border);
        borderSwitch.setChecked(keyboardPreference.getBorder().equals("true"));
        borderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                keyboardPreference.setBorder(String.valueOf(isChecked));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes this screen and returns to whatever opened it, rather than starting a parent
        // activity.
        finish();
        return true;
    }
}
