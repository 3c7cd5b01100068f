/*
 * Tracks activities in one static list guarded by the class lock. add and remove keep the list
 * current, and finishAll finishes each tracked activity and empties the list. triggerRebirth
 * starts the launch intent in a cleared task, then finishes everything and kills the process.
 */
package cn.belretra.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities of the process (fed by AppFrontBackHelper's lifecycle callbacks).
 */
public class ActivityUtils {
    private static final List<Activity> sActivities = new ArrayList<>();

    public static synchronized void add(Activity activity) {
        sActivities.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        sActivities.remove(activity);
    }

    public static synchronized void finishAll() {
        // Iterates over a copy, so a remove made while the loop runs cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }

    /**
     * Relaunches the app in a fresh task and ends this process.
     */
    public static void triggerRebirth(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // CLEAR_TASK with NEW_TASK drops the old task's activities so the relaunch starts in a
            // fresh task; with no launch intent the process is still ended.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        finishAll();
        Process.killProcess(Process.myPid());
    }
}
