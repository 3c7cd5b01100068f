/*
 * Reads device and app facts from a Context and Build: the Android id under the IMEI name, the
 * package and version names and the model.
 */
package com.lorvera.rhsdk.utils.phone;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PhoneInfoUtil {
    /**
     * Apps can't read the IMEI since Android 10; the Android id stands in for it.
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        // Any failure, such as an unknown package, gives an empty version name instead of an
        // exception.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
