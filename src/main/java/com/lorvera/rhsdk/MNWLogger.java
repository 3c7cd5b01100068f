package com.lorvera.rhsdk;

import android.util.Log;

public class MNWLogger {
    private static final String TAG = "MNWSDK";
    private static final MNWLogger INSTANCE = new MNWLogger();

    public static MNWLogger getInstance() {
        return INSTANCE;
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * A tip worth seeing in a release log.
     */
    public void t(String msg) {
        Log.w(TAG, msg);
    }
}
