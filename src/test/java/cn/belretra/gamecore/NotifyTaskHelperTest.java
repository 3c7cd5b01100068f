/*
 * Registers a main-thread task under the key "SPLASH" and checks when it runs. Setting another key
 * does not run it, and setting its key from another thread runs nothing until the main looper is
 * idled. It runs once even after a second true notification, and a task registered after the key
 * is already true runs without idling.
 */
package cn.belretra.gamecore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.belretra.utils.task.NotifyTaskHelper;
import cn.belretra.utils.task.NotifyTaskHelper.TaskThreadType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotifyTaskHelperTest {
    @Test
    public void taskRunsOnceOnTheMainThreadWhenItsStatusIsSet() throws Exception {
        List<Thread> runs = new ArrayList<>();
        NotifyTaskHelper.executeNotifyTask("SPLASH", () -> runs.add(Thread.currentThread()), TaskThreadType.RUN_MAIN);
        NotifyTaskHelper.notifyTargetStatus("OTHER", true);
        Thread engine = new Thread(() -> NotifyTaskHelper.notifyTargetStatus("SPLASH", true));
        engine.start();
        engine.join();
        // The notification from the other thread is posted to the main looper rather than run at
        // once, so nothing has run yet.
        assertEquals(0, runs.size());

        shadowOf(Looper.getMainLooper()).idle();
        // A repeated true notification for the same key; the single expected run shows the task
        // does not run again.
        NotifyTaskHelper.notifyTargetStatus("SPLASH", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Looper.getMainLooper().getThread()), runs);

        // The key is already true, so the new task runs straight away with no looper idling,
        // making two runs.
        NotifyTaskHelper.executeNotifyTask("SPLASH", () -> runs.add(Thread.currentThread()), TaskThreadType.RUN_MAIN);
        assertEquals(2, runs.size());
    }
}
