package com.brilavel.camuflaje.mcpe.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's shared preferences, such as the panel JSON under "PREFERENCES".
 */
public class PreferenceHelper {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * Null when nothing is stored under key.
     */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }
}
