package com.zentelio.open.login.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's key-value store, in a preferences file private to the app.
 */
public class DataStoreSecurityUtil {
    private static final String NAME = "mini_secure_store";

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or null when there is none.
     */
    public static String readData(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void writeData(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void clearData(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
