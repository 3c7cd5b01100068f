/*
 * Passes string gets and puts straight to minicore's SimplePreference with the same key, default
 * and context, so values written here are read there.
 */
package com.lorvera.rhsdk.utils;

import android.content.Context;

/**
 * The SDK's string cache (kept by minicore's).
 */
public class SimplePreference {
    public static String getString(String key, String defValue, Context context) {
        return com.zentelio.minicore.util.cache.SimplePreference.getString(key, defValue, context);
    }

    public static void putString(String key, String value, Context context) {
        com.zentelio.minicore.util.cache.SimplePreference.putString(key, value, context);
    }
}
