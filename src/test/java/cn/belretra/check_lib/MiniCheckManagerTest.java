/*
 * Robolectric tests for the memory and storage checks. The first fakes low available memory and
 * low free storage and expects both listener callbacks with exactly the faked sizes, with the
 * check still running afterwards. The second starts one helper twice and expects a single report
 * within the first polling interval.
 */
package cn.belretra.check_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import cn.belretra.check_lib.memory.MiniMemoryCheckHelper;
import cn.belretra.check_lib.memory.listener.MiniMemoryCheckListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MiniCheckManagerTest {

    @Test
    public void lowMemoryAndLowStorageReachTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 60 MiB is reported back unchanged, so the listener must receive the available memory
        // itself, not a rounded or converted value.
        memoryInfo.availMem = 60L * 1024 * 1024; // under the 100 MiB threshold
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        String storePath = app.getFilesDir().getAbsolutePath();
        // Total 1000 blocks with 100 free and 100 available, so the expected storage reading is
        // 100 times ShadowStatFs.BLOCK_SIZE.
        ShadowStatFs.registerStats(storePath, 1000, 100, 100); // 100 blocks of 4 KiB, under 500 MiB

        // An array lets the anonymous listener store its readings, since a captured local variable
        // itself cannot be reassigned.
        long[] readings = new long[2];
        // Counts down once per callback; the two reports may arrive on a polling thread, so the
        // test waits for both before reading.
        CountDownLatch both = new CountDownLatch(2);
        MiniCheckManager.getInstance().startCheckMemoryAndStore(app, storePath, new MiniMemoryCheckListener() {
            @Override
            public void onMemoryLow(long availMemSize) {
                readings[0] = availMemSize;
                both.countDown();
            }

            @Override
            public void onStoreLow(long permStoreSize) {
                readings[1] = permStoreSize;
                both.countDown();
            }

            @Override
            public void onExit() {
            }
        });

        // The bounded wait fails the test instead of hanging if either callback never comes.
        assertTrue(both.await(10, TimeUnit.SECONDS));
        assertEquals(60L * 1024 * 1024, readings[0]);
        assertEquals(100L * ShadowStatFs.BLOCK_SIZE, readings[1]);
        // Reporting low memory and storage must not stop the check.
        assertTrue(MiniCheckManager.getInstance().isMemoryCheckRunning());
    }

    @Test
    public void startingTheHelperAgainKeepsOnePollingThread() throws Exception {
        AtomicInteger passes = new AtomicInteger();
        CountDownLatch first = new CountDownLatch(1);
        MiniMemoryCheckHelper helper = MiniMemoryCheckHelper.newBuilder(RuntimeEnvironment.getApplication())
                .setIntervalTime(60000, 60000).setMemoryThreshold(Long.MAX_VALUE) // each pass reports, once a minute
                .setMiniMemoryCheckListener(new MiniMemoryCheckListener() {
                    @Override
                    public void onMemoryLow(long availMemSize) {
                        passes.incrementAndGet();
                        first.countDown();
                    }

                    @Override
                    public void onStoreLow(long permStoreSize) {
                    }

                    @Override
                    public void onExit() {
                    }
                });
        helper.start();
        // A second start on the same helper; if it added another polling thread, that thread's
        // first pass would raise the count to 2.
        helper.start();

        assertTrue(first.await(10, TimeUnit.SECONDS));
        // Gives any extra polling thread time to make its first report before the count is
        // checked.
        Thread.sleep(500);
        assertEquals(1, passes.get());
    }
}
