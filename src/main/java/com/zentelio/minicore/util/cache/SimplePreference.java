/*
 * Reads and writes strings in the private file minicore_cache of the given context. A missing key
 * gives defValue. putString applies asynchronously, yet a getString that follows in the same
 * process already returns the new value.
 */
package com.zentelio.minicore.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's string cache, in its own preferences file.
 */
public class SimplePreference {
    private static final String NAME = "minicore_cache";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue, Context context) {
        return preferences(context).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        preferences(context).edit().putString(key, value).apply();
    }
}
