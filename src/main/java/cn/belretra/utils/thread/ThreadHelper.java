package cn.belretra.utils.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The main thread's queue and one pool for IO work.
 */
public class ThreadHelper {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool();

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }

    public static void addUiThreadQueue(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }

    public static void addUiThreadQueue(Runnable runnable, long delayMillis) {
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void executeIO(Runnable runnable) {
        IO_POOL.execute(runnable);
    }

    public static void runIO(Runnable runnable) {
        executeIO(runnable);
    }
}
