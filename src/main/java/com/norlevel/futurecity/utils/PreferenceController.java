package com.norlevel.futurecity.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored strings, such as cached answers keyed by their request URL.
 */
public class PreferenceController {

    private static PreferenceController instance;

    private final Context mContext;
    private final SharedPreferences mPreferences;

    private PreferenceController(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PreferenceController getInstance(Context context) {
        if (instance == null || instance.mContext != context.getApplicationContext())
            instance = new PreferenceController(context.getApplicationContext());
        return instance;
    }

    /**
     * Gives "" when nothing is stored under key.
     */
    public String get(String key) {
        return mPreferences.getString(key, "");
    }

    public void set(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
