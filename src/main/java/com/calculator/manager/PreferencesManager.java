package com.calculator.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (design, input, memory), kept in SharedPreferences so they survive a
 * restart.
 */
public class PreferencesManager {

    private final SharedPreferences preferences;

    private PreferencesManager(Context context) {
        // All settings share one private file named "calculator".
        preferences = context.getSharedPreferences("calculator", Context.MODE_PRIVATE);
    }

    /**
     * SharedPreferences keeps one instance per file itself, so no Context is held beyond the
     * call.
     */
    public static PreferencesManager getInstance(Context context) {
        return new PreferencesManager(context);
    }

    public int getIntValue(String key, int defValue) {
        // defValue is returned only when the key is absent. A key stored with another type throws
        // ClassCastException.
        return preferences.getInt(key, defValue);
    }

    public void setIntValue(String key, int value) {
        // apply() writes to memory at once and to disk in the background.
        preferences.edit().putInt(key, value).apply();
    }

    public String getStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setStringValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
