package com.android.inputmethod.latin;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.dictionarypack.PreferencesHandler;
import com.android.inputmethod.keyboard.instantmessage.InstantMessageView;
import com.android.inputmethodcommon.interstitialads.InterstitialAdsFactory;

/**
 * The app's keyboard: its view is the instant-message panel. When input starts it notes the
 * package of the app being typed into and asks for the keyboard-open interstitial, which keeps
 * its own rules.
 */
public class LatinIME extends InputMethodService {
    // No purchase code exists, so nothing in the app sets this.
    public static boolean IsFullVersion;
    public static String AppPackageName;

    @Override
    public View onCreateInputView() {
        return new InstantMessageView(this);
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        AppPackageName = attribute.packageName;
        InterstitialAdsFactory.getInterstitialAds(new PreferencesHandler(this), this, null)
                .keyboardOpenInterstitialAd();
    }
}
