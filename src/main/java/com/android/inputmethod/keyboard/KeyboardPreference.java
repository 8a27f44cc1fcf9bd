package com.android.inputmethod.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Both values are kept as strings, not booleans, in a private preferences file, so every instance
 * made with any Context reads the same stored values.
 */
public class KeyboardPreference {
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private static final String KEYBOARD_PREFERENCES = "Keyboard_Preference";
    private String IsLarge="IsLarge";
    private String IsBorder="IsBorder";

    /**
     * A class to save and retrieve Preferences regarding Keyboard Border and large.
     * Preferences will be saved/retrieved to/from the Preference XML file:KEYBOARD_PREFERENCES.
     * @param context is the calling Context.
     */
    public KeyboardPreference(Context context) {
        sharedPreferences = context.getSharedPreferences(KEYBOARD_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Methods to get Save Preference for Large or not
     * @return the saved Large keyboard preference, or an empty string if none is saved
     */
    public String getLarge(){
        // Returns an empty string until setLarge has run once, so callers must treat "" as the
        // default.
        return sharedPreferences.getString(IsLarge,"");
    }

    /**
     * Methods to save Save Preference for Large
     */
    public void setLarge(String setlarge){
        editor = sharedPreferences.edit();
        editor.putString(IsLarge,setlarge);
        // commit() writes to disk synchronously and blocks the calling thread until the write
        // finishes.
        editor.commit();
    }


    /**
     * Methods to get Save Preference for Border or not
     * @return the saved Border keyboard preference, or an empty string if none is saved
     */
    public String getBorder(){
        return sharedPreferences.getString(IsBorder, "");
    }

    /**
     * Methods to save Save Preference for Border
     */
    public void setBorder(String setborder){
        editor = sharedPreferences.edit();
        editor.putString(IsBorder,setborder);
        editor.commit();
    }


}
