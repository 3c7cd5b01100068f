package com.zentelio.open.login.util;

import android.app.Activity;
import android.os.Process;

public class SystemApiUtil {
    /**
     * Quits the game: finishes the activity's task, then ends the process.
     */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
        Process.killProcess(Process.myPid());
    }
}
