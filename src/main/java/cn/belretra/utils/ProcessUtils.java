/*
 * Decides whether the current process is the main one by comparing its process name with the
 * package name.
 */
package cn.belretra.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class ProcessUtils {
    /**
     * True when this process carries the package's own name (no ":suffix").
     */
    public static boolean isMainProcess(Context context) {
        String name = null;
        // From P on, the name comes straight from Application; before that, it is found by
        // matching this pid among the running processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        // An unknown name counts as the main process, for example when no running entry matches
        // the pid.
        return name == null || name.equals(context.getPackageName());
    }
}
