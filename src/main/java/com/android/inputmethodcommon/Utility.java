/*
 * Groups small static helpers that the keyboard and its ad code share. It covers email matching,
 * MD5 hex, comma-separated list splitting and joining, and admin-id matching. It also reads
 * assets, shortens text, formats timestamps, looks up app labels and checks the network. The last
 * two helpers check the LXXLight theme and read the banner-space flag from remote config. The
 * debug toast and log hooks have empty bodies, so calls to them produce no output.
 */
package com.android.inputmethodcommon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.inputmethod.keyboard.KeyboardTheme;
import com.android.inputmethodcommon.remoteconfig.RemoteConfigFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class Utility {
    // Debug output is disabled in this build.
    public static void DebugToast(Context context, String messageToDisplay) {
    }
    public static void DebugLog(String tag,String messageToDisplay) {
    }
    public static boolean DID_SHOW_TOAST_IN_DEBUG = true;

    public static Boolean isSuggestionisEmail(String suggestion) {
        String email_regex = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
        Pattern pat = Pattern.compile(email_regex);
        if (pat.matcher(suggestion).matches())
            return true;
        return false;
    }

    /**
     * Bytes are masked to 0..255 and padded to two lowercase hex digits (0x0A becomes "0a"), so
     * the result has 32 characters. The string is encoded with the platform default charset. It
     * returns "" only if MD5 is unavailable.
     */
    public static String md5(String str) {

        byte[] digest = new byte[0];
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            digest = md.digest();

            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                String hex = Integer.toHexString(b & 0xFF);

                while (hex.length() < 2) hex = "0" + hex;

                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Splits on commas and trims whitespace around them, but not before the first or after the
     * last item. " a , b" gives [" a", "b"]. Trailing empty items are dropped, and the list has a
     * fixed size.
     */
    public static List ConvertCommaSeprateStringToArray(String stringToArray) {
        return Arrays.asList(stringToArray.split("\\s*,\\s*"));

    }
    /**
     * Copies into an ArrayList so "Recent" can be inserted first; "x, y" gives [Recent, x, y].
     */
    public static ArrayList<String> ConvertGifCategoriesStringToArray(String stringToArray) {
        List<String> stringList = Arrays.asList(stringToArray.split("\\s*,\\s*"));
        ArrayList<String> myStringArray = new ArrayList<>(stringList);
        myStringArray.add(0,"Recent");
        return myStringArray;
    }

    /**
     * Matches must be exact and case-sensitive against the comma-split admin list.
     */
    public static Boolean isCurrentDeviceIdIsAdminId(String RCAdminIDs,String DeviceID)
    {
        List AdminIDsList =  ConvertCommaSeprateStringToArray(RCAdminIDs);
        for (Object AdminId : AdminIDsList) {
            if (AdminId.equals(DeviceID)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Returns the first word and all words joined with commas, with the trailing comma cut off.
     * {"a","b"} gives ["a", "a,b"]. An empty input leaves both entries null.
     */
    public static String[] TurnSuggestedWordsArrayIntoString(String[] TrendingSuggestionsArray)
    {
        String[] array = new String[2];
        if(TrendingSuggestionsArray.length > 0) {
            String firstTrendingWord = TrendingSuggestionsArray[0];
            String string = "";
            for (int i = 0; i < TrendingSuggestionsArray.length; i++) {
                String str = TrendingSuggestionsArray[i];
                string += str + ",";
            }
            string = string.substring(0, string.length() - 1);
            array[0] = firstTrendingWord ;
            array [1]= string;
        }
        return array;
    }

    /**
     * Reads the asset in 8 KB chunks; try-with-resources closes the stream, and any IOException
     * becomes an IllegalArgumentException naming the path.
     */
    public static  byte[] getFilesByteArray(Context context, String filePath){

        ByteArrayOutputStream output = null;
        // open asset file
        try (InputStream inputStream = context.getAssets().open(filePath)) {

            // create buffer for storing data
            byte[] buffer = new byte[8192];
            output = new ByteArrayOutputStream();
            int len = 0;
            // while we have data
            while ((len = inputStream.read(buffer)) != -1)
            {
                // write output
                output.write(buffer, 0, len);
            }

        } catch (IOException ex) {
            throw new IllegalArgumentException("cannot read asset " + filePath, ex);
        }

        return output.toByteArray();
    }


    /**
     * Null or short input comes back unchanged. Otherwise "..." is appended, so "abcdef" with 3
     * gives "abc..." (maxLength + 3 characters).
     */
    public static String ellipsize(String input, int maxLength) {
        if (input == null || input.length() <= maxLength ) {
            return input;
        }
        return input.substring(0, maxLength ) + "...";
    }

    public static String getCurrentTimeStamp(){
        // Uses the device's default locale and time zone, day first, with a 24-hour clock.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static String getAppNameFromPkgName(Context context, String Packagename) {
        try {
            PackageManager packageManager = context.getPackageManager();

            // Returns "" when the package is not installed.
            ApplicationInfo info = packageManager.getApplicationInfo(Packagename, PackageManager.GET_META_DATA);
            return (String) packageManager.getApplicationLabel(info);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same active-network check as Constant.isNetworkAvailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isLXXLightThemeSelected(Context context) {
        return KeyboardTheme.getKeyboardTheme(context).mThemeName.equals("LXXLight");
    }

    public static String convertArrayListToString(ArrayList<String> test) {

        StringBuilder stringArrayList = new StringBuilder();

        String strSeparator = "";
        // The separator is empty before the first value, so there is no leading or trailing comma;
        // an empty list gives "".
        for (String value : test) {

            stringArrayList.append(strSeparator).append(value);
            strSeparator = ",";

        }
        return  stringArrayList.toString();
    }

    /**
     * Splits on bare commas without trimming, unlike ConvertCommaSeprateStringToArray. "" gives
     * [""], and a value that itself held a comma comes back as two items.
     */
    public static ArrayList<String> convertStringToArrayList(String test) {
        String[] listString = test.split(",");
        return new ArrayList<String>(Arrays.asList(listString));
    }

    public static int getShowBannerAdSpaceValue() {
        String rcSindhi=RemoteConfigFactory.getRemoteConfig().getRCJsonInEasySindhi();
        // A missing or empty key gives 0; compare with Constant.SHOW_AD_SPACE (1). A non-numeric
        // value makes parseInt throw.
        return Integer.parseInt(Constant.GetValueFromJson(rcSindhi, Constant.SHOW_BANNER_AD_SPACE).equals("") ? "0" : Constant.GetValueFromJson(rcSindhi, Constant.SHOW_BANNER_AD_SPACE));
    }
}
