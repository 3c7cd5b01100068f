/*
 * Keeps one process-wide instance that starts a single MiniMemoryCheckHelper with fixed thresholds
 * and later queues one-shot timed checks on it. startCheckMemoryAndStore must run first: it builds
 * and starts the helper and sets the running flag, and addTimingMemoryAndStorageCheck does nothing
 * until that flag is set. Low-memory and low-storage readings from the helper's periodic loop go
 * to the caller's listener, while the timed tasks report to a separate single-task listener.
 */
package cn.belretra.check_lib;

import android.content.Context;
import android.text.TextUtils;

import cn.belretra.check_lib.memory.MiniMemoryCheckHelper;
import cn.belretra.check_lib.memory.listener.MiniMemoryCheckListener;
import cn.belretra.check_lib.memory.listener.MiniMemoryCheckSingleListener;
import cn.belretra.check_lib.memory.type.TaskType;
import cn.belretra.check_lib.task.SingleCheckTask;
import cn.belretra.check_lib.task.impl.CheckCallbackImpl;

import java.util.ArrayList;
import java.util.List;

public class MiniCheckManager {
    /**
     * Read and written under double-checked locking in getInstance; volatile makes a fully built
     * instance visible to threads that skip the synchronized block.
     */
    private static volatile MiniCheckManager mInstance;
    private MiniMemoryCheckHelper miniMemoryCheckHelper;
    /**
     * Set when a helper is started and cleared only by the wrapped listener's onExit; it stops a
     * second call from starting another helper and gates addTimingMemoryAndStorageCheck.
     */
    private boolean isMemoryCheckRunning;

    private MiniCheckManager(){
    }

    public static MiniCheckManager getInstance(){
        if (mInstance == null){
            synchronized (MiniCheckManager.class){
                if (mInstance == null){
                    mInstance = new MiniCheckManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 开启关键检查并回调
     * @param context
     * @param storePath 存储检测目录
     * @param miniMemoryCheckListener
     */
    public void startCheckMemoryAndStore(Context context,String storePath,final MiniMemoryCheckListener miniMemoryCheckListener){
        // Start is skipped entirely, with no callback, when a check is already running, the
        // context is null, or the path is null or empty.
        if (!isMemoryCheckRunning && context != null && !TextUtils.isEmpty(storePath)){
            isMemoryCheckRunning = true;
            // Thresholds are in bytes and times in milliseconds: storage alert below 500 MiB
            // (524288000 bytes), memory alert below 100 MiB (104857600 bytes), and the poll
            // interval scaled between 5000 and 20000 ms.
            miniMemoryCheckHelper = MiniMemoryCheckHelper.newBuilder(context)
                    .setStorePath(storePath)//存储检测目录
                    .setStoreThreshold(500 * 1024 * 1024)//存储报警阙值
                    .setIntervalTime(20 * 1000, 5 * 1000)//内存检测间隔时间配置，max-最大间隔，min-最小间隔
                    .setMemoryThreshold(100 * 1024 * 1024)//内存报警阙值
                    .setMiniMemoryCheckListener(new MiniMemoryCheckListener() {
                        @Override
                        public void onMemoryLow(long availMemSize) {
                            // The caller's listener may be null; readings are then dropped but the
                            // helper keeps polling.
                            if (miniMemoryCheckListener != null){
                                miniMemoryCheckListener.onMemoryLow(availMemSize);
                            }
                        }

                        @Override
                        public void onStoreLow(long permStoreSize) {
                            if (miniMemoryCheckListener != null){
                                miniMemoryCheckListener.onStoreLow(permStoreSize);
                            }
                        }

                        @Override
                        public void onExit() {
                            // Clearing the flag lets a later startCheckMemoryAndStore call build
                            // and start a new helper.
                            isMemoryCheckRunning = false;
                        }
                    })
                    ;

            miniMemoryCheckHelper.start();
        }
    }

    public boolean isMemoryCheckRunning(){
        return isMemoryCheckRunning;
    }

    /**
     * 单独添加内存检测
     * @param miniMemoryCheckSingleListener
     */
    public void addTimingMemoryAndStorageCheck(MiniMemoryCheckSingleListener miniMemoryCheckSingleListener){
        // Without a started helper there is no loop to run the tasks, so nothing is queued.
        if (!isMemoryCheckRunning || miniMemoryCheckHelper == null){
            return;
        }
        // Delays for the memory tasks; the same five values are repeated in storageDelays for the storage
        // tasks, so each type fires once at 1, 10, 20, 30 and 60 minutes (60000 to 3600000 ms).
        List<Long> memoryDelays = new ArrayList<>();
        long min = 1 * 60 * 1000;//1min 延时
        long min10 = 10 * 60 * 1000;//10min 延时
        long min20 = 20 * 60 * 1000;//20min 延时
        long min30 = 30 * 60 * 1000;//30min 延时
        long min60 = 60 * 60 * 1000;//60min 延时
        memoryDelays.add(min);
        memoryDelays.add(min10);
        memoryDelays.add(min20);
        memoryDelays.add(min30);
        memoryDelays.add(min60);
        List<Long> storageDelays = new ArrayList<>();
        storageDelays.add(min);
        storageDelays.add(min10);
        storageDelays.add(min20);
        storageDelays.add(min30);
        storageDelays.add(min60);
        //可调
        for (int i = 0; i < storageDelays.size(); i++) {
            SingleCheckTask<TaskType, Long, CheckCallbackImpl<TaskType, Long>> singleCheckTask = new SingleCheckTask<>();
            singleCheckTask.setDelayTime(storageDelays.get(i));//延时后执行一次
            singleCheckTask.setTaskType(TaskType.CHECK_STORAGE);
            // Long.MAX_VALUE makes the helper's threshold test always pass, since no reading
            // exceeds it, so every task reports once when due whatever the free space; a reading
            // of 2 GB still triggers onStoreLow.
            singleCheckTask.setValueThreshold(Long.MAX_VALUE);//检测下限，任务阙值-间隔检测会检测更新的数据
            // The helper calls back with the task's own type, so only the storage branch runs for
            // these tasks; the task object itself is passed so the listener can tell which delay
            // fired.
            singleCheckTask.setTask((t, u) -> {
                        if (t == TaskType.CHECK_MEMORY){
                            miniMemoryCheckSingleListener.onMemoryLow(singleCheckTask,u);
                        }else if (t == TaskType.CHECK_STORAGE){
                            miniMemoryCheckSingleListener.onStoreLow(singleCheckTask,u);
                        }
                    });
            // Insertion happens on a background thread inside the helper, so the task may reach
            // the queue slightly after this returns.
            miniMemoryCheckHelper.insertSingleCheckTask(singleCheckTask);
        }

        //可调
        for (int i = 0; i < memoryDelays.size(); i++) {
            // Same setup as the storage loop, but typed CHECK_MEMORY so the helper compares the
            // threshold with available memory and the listener's onMemoryLow runs.
            SingleCheckTask<TaskType, Long, CheckCallbackImpl<TaskType, Long>> singleCheckTask = new SingleCheckTask<>();
            singleCheckTask.setDelayTime(memoryDelays.get(i));//延时后执行一次
            singleCheckTask.setTaskType(TaskType.CHECK_MEMORY);
            singleCheckTask.setValueThreshold(Long.MAX_VALUE);//检测下限，任务阙值-间隔检测会检测更新的数据
            singleCheckTask.setTask((t, u) -> {
                        if (t == TaskType.CHECK_MEMORY){
                            miniMemoryCheckSingleListener.onMemoryLow(singleCheckTask,u);
                        }else if (t == TaskType.CHECK_STORAGE){
                            miniMemoryCheckSingleListener.onStoreLow(singleCheckTask,u);
                        }
                    });
            miniMemoryCheckHelper.insertSingleCheckTask(singleCheckTask);
        }
    }
}
