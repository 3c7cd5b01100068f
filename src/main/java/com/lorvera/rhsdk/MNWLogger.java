package com.lorvera.rhsdk;

import android.util.Log;

public class MNWLogger {
    private static final String TAG = "MNWSDK";
    private static final MNWLogger INSTANCE = new MNWLogger();
    /** Whether debug output is printed; the init params set it. */
    public static boolean DEBUG_MODES;

    public static MNWLogger getInstance() {
        return INSTANCE;
    }

    public void d(String msg) {
        if (DEBUG_MODES) {
            Log.d(TAG, msg);
        }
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
