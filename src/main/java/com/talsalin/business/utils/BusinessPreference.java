/*
 * Stores booleans in the private file talsalin_business, fetched again on every call through the
 * application that AppUtils gives. putBoolean uses apply, so the write reaches disk later, but a
 * getBoolean in the same process already sees it.
 */
package com.talsalin.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.belretra.utils.AppUtils;

/**
 * The business module's preferences, in the application's own file.
 */
public class BusinessPreference {
    private static final String NAME = "talsalin_business";

    private static SharedPreferences preferences() {
        return AppUtils.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }
}
