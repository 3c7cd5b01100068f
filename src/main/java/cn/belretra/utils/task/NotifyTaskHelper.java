/*
 * Keeps per-key status flags and per-key queues of waiting tasks in two static maps, changed only
 * under the class lock. executeNotifyTask queues a task until its key is true, or runs it at once.
 * notifyTargetStatus records the flag and, when it is true, takes the key's queue and runs it.
 * Tasks run outside the lock, so a task may call back into either method.
 */
package cn.belretra.utils.task;

import cn.belretra.utils.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tasks that wait on a named status: each runs once, on the thread asked, when the status is set
 * true, or at once when it already is.
 */
public class NotifyTaskHelper {
    public enum TaskThreadType {
        RUN_MAIN
    }

    private static final Map<String, Boolean> sStatus = new HashMap<>();
    private static final Map<String, List<Runnable>> sWaiting = new HashMap<>();

    public static void executeNotifyTask(String key, Runnable task, TaskThreadType type) {
        synchronized (NotifyTaskHelper.class) {
            if (!Boolean.TRUE.equals(sStatus.get(key))) {
                // The queued wrapper keeps the thread type chosen when the task was queued.
                sWaiting.computeIfAbsent(key, k -> new ArrayList<>()).add(() -> run(task, type));
                return;
            }
        }
        run(task, type);
    }

    public static void notifyTargetStatus(String key, boolean status) {
        List<Runnable> ready;
        synchronized (NotifyTaskHelper.class) {
            sStatus.put(key, status);
            // Setting false keeps tasks queued. Removing the list means each queued task runs
            // once, and a later true with nothing queued does nothing.
            if (!status || (ready = sWaiting.remove(key)) == null) {
                return;
            }
        }
        for (Runnable task : ready) {
            task.run();
        }
    }

    private static void run(Runnable task, TaskThreadType type) {
        switch (type) {
            case RUN_MAIN:
                // Runs inline when already on the main thread, otherwise posts to it.
                ThreadHelper.runOnUiThread(task);
                break;
        }
    }
}
