/*
 * Static shortcuts to one private SharedPreferences file, simple_preference. Reads take a default,
 * and writes use apply.
 */
package cn.belretra.gamecore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file behind every static call and getInstance.
 */
public class SimplePreference {
    private static final String NAME = "simple_preference";

    public static SharedPreferences getInstance(Context context) {
        // Going through the application context makes every caller's Context resolve to the same
        // file.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value, Context context) {
        // apply updates memory at once and writes to disk in the background. A value read right
        // after is visible, but it may not yet be on disk.
        getInstance(context).edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value, Context context) {
        getInstance(context).edit().putString(key, value).apply();
    }

    public static String getString(String key, String def, Context context) {
        return getInstance(context).getString(key, def);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        getInstance(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def, Context context) {
        return getInstance(context).getBoolean(key, def);
    }

    /** The stored "privacy_agreement" answer. */
    public static boolean getPrivacyAgree(Context context, boolean def) {
        return getBoolean("privacy_agreement", def, context);
    }

    public static void remove(String key, Context context) {
        getInstance(context).edit().remove(key).apply();
    }
}
