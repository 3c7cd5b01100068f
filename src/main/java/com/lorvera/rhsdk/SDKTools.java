/*
 * Two static Android helpers: one reports whether the active network is connected, and the other
 * reads one value from the manifest meta-data.
 */
package com.lorvera.rhsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SDKTools {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The app's manifest meta-data of that name, as a string; null when it is missing.
     */
    public static String getMetaData(Context context, String name) {
        try {
            // metaData is null when the manifest has no meta-data; the NullPointerException that
            // follows is caught like any other failure and yields null.
            Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }
}
