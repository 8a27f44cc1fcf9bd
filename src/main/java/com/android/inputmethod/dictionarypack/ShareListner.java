/*
 * One no-argument callback method for whoever implements this listener.
 */
package com.android.inputmethod.dictionarypack;

public interface ShareListner {
    void sharecallback();
}
