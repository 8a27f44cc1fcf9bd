/*
 * Callback interface with one method that receives the suggestions as a single string.
 */
package com.android.inputmethodcommon;

public interface ITranslationListener {
    void onTextTranslated(String suggestions);
}
