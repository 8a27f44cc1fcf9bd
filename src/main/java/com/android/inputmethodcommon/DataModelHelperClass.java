package com.android.inputmethodcommon;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class DataModelHelperClass {
    // holds the realm instance , this only needs to be as singleton.
    private static DataModelHelperClass instance;
    public static DatabaseListner ObjListner;
    private Realm realm;
    private static Context context;
    private static String TAG = "DATA MODEL HELPER CLASS";
    byte[] bytesKey = new byte[64];

    //Private constructor ,  only called once to create a Single-Ton realm
    private DataModelHelperClass() {
        try {
            bytesKey = Arrays.copyOfRange("easy_urdu_pdms_keyboard".getBytes("UTF-8"), 0, 64);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "DataModelHelperClass constructor..");

        InputStream inputStream = null;
        // The static context must be set by getInstance before this constructor runs.
        AssetManager assetManager = context.getAssets();
        try {
            inputStream = assetManager.open("MlS6bYxFNLC72.realm");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // copy the bundled database from assets into the app's files directory
        copyBundledRealmFile(inputStream, "MlS6bYxFNLC72werfds.realm");

        Realm.init(context);
        RealmConfiguration config = new RealmConfiguration.Builder().name("MlS6bYxFNLC72werfds.realm").modules(new EasyUrduModule()).build();
        realm = Realm.getInstance(config);
    }

    /**
     * Singleton implementation  of DataModelHelperClass class using lazy loading,
     * you will get only one instance in whole run time life cycle of application
     *
     * @param mcontext context used to open the database
     * @param listner receives the results of data insertion
     * @return the single instance, or null if it could not be created
     */
    public static DataModelHelperClass getInstance(Context mcontext, DatabaseListner listner) {
        if (instance == null) {
            // The listener and context are taken only on the first call; later arguments are
            // ignored.
            ObjListner = listner;
            if (mcontext == null) {
                Log.e(TAG, "** error getting context to get DataModel Helper");
            }
            try {
                context = mcontext;
            } catch (NullPointerException e) {
                e.printStackTrace();
                Log.e(TAG, "** mThemeContext of DataModel Helper is Null");
            }
            try {
                // If construction throws, instance stays null, null is returned, and the next call
                // tries again.
                instance = new DataModelHelperClass();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "** instance of DataModel Helper is Null");
            }
            Log.e(TAG, "DataModelHelperClass creating instance..");
        }
        Log.e(TAG, "DataModelHelperClass returning instance..");
        return instance;
    }

    /**
     * Insert all Suggesstions to DB (It will be called multiple times, as per suggesstion fetched)
     * The result of the insertion is reported to ObjListner.
     * @return always true
     */
    public Boolean InsertSuggesstions(int ID, int indexing, String word, String targetWord, String suggesstions) {

        Boolean result = true;
        Log.e(TAG, "h1-insertData");

        // The duplicate check matches the lowercased suggesstions argument against Word.
        boolean dataIfsaved = CheckSuggesstionsInDB(suggesstions);

        // An empty word, or a suggesstions value already stored, makes the listener receive false
        // and nothing is written.
        if (!dataIfsaved && !word.equals("")) {
            try {
                realm.beginTransaction();
                dataModel objModel = realm.createObject(dataModel.class);
                // The arguments are stored crosswise: suggesstions becomes Word, word becomes
                // TargetWord, and targetWord becomes Suggestions.
                objModel.setWordID(ID);
                objModel.setWord(suggesstions);
                objModel.setTargetWord(word);
                objModel.setSuggestions(targetWord);
                objModel.setIndexing(indexing);
                realm.commitTransaction();
                ObjListner.DataInsertionResult(true);
            } catch (Exception e) {
                e.printStackTrace();
                ObjListner.DataInsertionResult(false);
            }
        } else {
            ObjListner.DataInsertionResult(false);
        }
        return result;
    }

    public void RemoveFunctionCharacterData() {
        // Only the first record whose Word is a single space gets blanked.
        dataModel objModel = realm.where(dataModel.class).equalTo("Word", " ").findFirst();
        if (objModel != null) {
            realm.beginTransaction();
            objModel.setWord("");
            realm.commitTransaction();
        }
    }

    public void UpdateSuggesstionsInDB(String targetWord, String word) {
        dataModel objModel = realm.where(dataModel.class).equalTo("Word", targetWord.toLowerCase()).findFirst();
        if (objModel == null) {
            // For example, targetWord "Abc" and word "xyz" store Word "abc", TargetWord "xyz" and
            // Suggestions "xyz,,,,".
            InsertSuggesstions(1, 1, word, word + ",,,,", targetWord.toLowerCase());
        } else {
            realm.beginTransaction();
            objModel.setTargetWord(word);
            realm.commitTransaction();
        }
    }


    /**
     * Check if suggestions saved in DB
     */
    public Boolean CheckSuggesstionsInDB(String word) {
        dataModel objModel = realm.where(dataModel.class).equalTo("Word", word.toLowerCase()).findFirst();
        if (objModel == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Get Suggesstions from DB
     *
     * @return up to five matching words joined by commas, or null if nothing matches
     */
    public dataModel getSuggesstionsFromDB(String word) {

        // This is a case-insensitive prefix match on TargetWord, with the highest Indexing first.
        RealmResults<dataModel> objModel = realm.where(dataModel.class).beginsWith("TargetWord", word.toLowerCase(), Case.INSENSITIVE).findAllSorted("Indexing", Sort.DESCENDING);
        dataModel myObject = new dataModel();
        if (objModel.size() > 0) {
            myObject.setWordID(1);
            myObject.setWord(objModel.get(0).getTargetWord());
            myObject.setIndexing(objModel.get(0).getIndexing());
            myObject.setTargetWord(objModel.get(0).getTargetWord());
            String suggesstions = "";
            // At most five words are joined: eight matches give five words, three matches give
            // three.
            int selectedNoOfSuggesstions = 5;
            if (objModel.size() < 5) {
                selectedNoOfSuggesstions = objModel.size();
            }
            for (int i = 0; i < selectedNoOfSuggesstions; i++) {
                suggesstions = suggesstions + objModel.get(i).getTargetWord() + ",";
            }
            myObject.setSuggestions(removeTrailingComma(suggesstions));
        } else {
            myObject = null;
        }

        return myObject;
    }

    public String removeTrailingComma(String str) {
        // Removes the single trailing comma of the joined suggestions; null or empty input is
        // returned unchanged.
        if (str != null && str.length() > 0 && str.charAt(str.length() - 1) == ',') {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }


    public dataModel getCustomKeyboardSuggesstionsFromDB(String word) {
        // Needs an exact match on the lowercased word and returns null when nothing matches.
        dataModel objModel = realm.where(dataModel.class).equalTo("TargetWord", word.toLowerCase()).findFirst();
        return objModel;
    }

    private String copyBundledRealmFile(InputStream inputStream, String outFileName) {
        try {
            File file = new File(context.getFilesDir(), outFileName);
            // The copy runs only when the file is missing, so records inserted earlier survive
            // restarts.
            if (!file.exists()) {
                Log.e("TAG", "Need to copy..");
                try (InputStream asset = inputStream; FileOutputStream outputStream = new FileOutputStream(file)) {
                    byte[] buf = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = asset.read(buf)) > 0) {
                        outputStream.write(buf, 0, bytesRead);
                    }
                } catch (IOException e) {
                    // A partial copy would pass for the whole database on the next launch.
                    file.delete();
                    throw e;
                }
            } else {
                Log.e("TAG", "File Exisits..");
            }
            if (file.exists()) {
                Log.e("TAG", "File Exisits..");
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null when reading or writing fails.
        return null;
    }

    public void ShowData() {
        showStatus("easy_urdu_suggestions_db");
        showStatus(realm);
    }

    // Helper methods to log results
    private void showStatus(String txt) {
        Log.e(TAG, txt);
    }

    private void showStatus(Realm realm) {
        String txt = realmString(realm);
        showStatus(txt);
    }

    // Helper to convert realm results to String
    private String realmString(Realm realm) {
        StringBuilder stringBuilder = new StringBuilder();

        int i = 0;

        for (dataModel objModel : realm.where(dataModel.class).findAll()) {
            // Each word is followed by its position in the results, starting at 0.
            stringBuilder.append(objModel.getWord()).append(String.valueOf(i)).append("\n");
            i++;
        }
        return stringBuilder.length() == 0 ? "<data was deleted>" : stringBuilder.toString();
    }

}
