/*
 * Polls available system memory and the free space of the partition holding storePath on one
 * low-priority background thread, reporting readings below their thresholds to a listener. The
 * setters return this and should be called before start, since the loop reads the fields on every
 * pass without synchronization. Each pass also runs queued one-shot SingleCheckTasks whose run
 * time has passed, then removes them; insertSingleCheckTask keeps them sorted by run time under
 * readWriteLock, which both insertion threads and the polling loop take. The sleep between passes
 * is scaled by how far a reading is below its threshold and shortened to wake for the next pending
 * task.
 */
package cn.belretra.check_lib.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import cn.belretra.check_lib.memory.listener.MiniMemoryCheckListener;
import cn.belretra.check_lib.memory.type.TaskType;
import cn.belretra.check_lib.task.SingleCheckTask;
import cn.belretra.check_lib.task.impl.CheckCallbackImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 内存超限检查，
 * 各个阙值可配置
 *
 * 1.根据剩余内存大小设置检测间隔时间，间隔检测时间最大值-最小值
 * 2.剩余存储检测
 * 3.检测任务调用
 */
public class MiniMemoryCheckHelper {
    private static final String TAG = "MiniMemoryCheckHelper";
    /**
     * Upper bound of the sleep in milliseconds, and the sleep used when neither reading is below
     * its threshold; the scaled interval starts from it as a reading falls under its threshold.
     */
    private long intervalTime = 10000;//默认检测间隔时间
    /**
     * Lower bound of the sleep; the scaled interval approaches it as a reading nears zero.
     */
    private long minIntervalTime = 2000;//默认最小间隔时间
    private int threadPriority = Thread.MIN_PRIORITY;
    private long memoryThreshold = 100 * 1024 * 1024;//可调，检测阙值，剩余内存下限值，默认100M
    private long storeThreshold = 200 * 1024 * 1024;//可调，检测阙值，剩余存储下限值，默认200M
    private String storePath = "";//可调，检测该目录所在分区的剩余大小
    private long memoryCheckTime;
    private long storeCheckTime;
    /**
     * Holds the sleep chosen by the last pass; it starts at 10000 because the initializer reads
     * the default intervalTime, not a later setter value.
     */
    private long currentIntervalTime = intervalTime;
    private Context context;
    /**
     * Guards singleCheckTasks between the insertion threads and the polling thread; it is a plain
     * mutual-exclusion lock despite the name.
     */
    private ReentrantLock readWriteLock = new ReentrantLock();
    private MiniMemoryCheckListener miniMemoryCheckListener;
    /**
     * Created with the helper, so that concurrent first inserts share one list, and kept in
     * ascending run-time order, which lets the polling loop stop at the first task not yet due.
     */
    private ArrayList<SingleCheckTask<TaskType,Long,CheckCallbackImpl<TaskType,Long>>> singleCheckTasks = new ArrayList<>();
    private Thread pollingThread;

    public MiniMemoryCheckHelper(Context context) {
        this.context = context;
    }
    
    public static MiniMemoryCheckHelper newBuilder(Context context){
        return new MiniMemoryCheckHelper(context);
    }

    public MiniMemoryCheckHelper setIntervalTime(long intervalTime,long minIntervalTime) {
        this.intervalTime = intervalTime;
        this.minIntervalTime = minIntervalTime;
        return this;
    }

    public MiniMemoryCheckHelper setThreadPriority(int threadPriority) {
        this.threadPriority = threadPriority;
        return this;
    }

    public MiniMemoryCheckHelper setMemoryThreshold(long memoryThreshold){
        this.memoryThreshold = memoryThreshold;
        return this;
    }

    public MiniMemoryCheckHelper setStoreThreshold(long storeThreshold){
        this.storeThreshold = storeThreshold;
        return this;
    }

    public MiniMemoryCheckHelper setStorePath(String storePath){
        this.storePath = storePath;
        return this;
    }

    public MiniMemoryCheckHelper setMiniMemoryCheckListener(MiniMemoryCheckListener miniMemoryCheckListener){
        this.miniMemoryCheckListener = miniMemoryCheckListener;
        return this;
    }

    /**
     * 插入任务
     * @param singleCheckTask 任务
     */
    public void insertSingleCheckTask(SingleCheckTask<TaskType,Long,CheckCallbackImpl<TaskType,Long>> singleCheckTask){
        if (singleCheckTasks == null){
            singleCheckTasks = new ArrayList<>();
        }

        // Delays above Integer.MAX_VALUE ms (about 24.8 days) are dropped silently, with no
        // callback.
        if (singleCheckTask.getDelayTime() > Integer.MAX_VALUE){
            //注意异常处理，时间溢出，配置的时间不正确
            return;
        }
        // A new thread per insert waits for the lock, so the caller never blocks on a polling pass
        // that holds it while running task callbacks.
        new Thread(() -> {
            readWriteLock.lock();
            try{
                singleCheckTasks.add(singleCheckTask);
                // Sorting after every add keeps the list ordered; the comparator casts the
                // run-time difference to int.
                Collections.sort(singleCheckTasks, (o1, o2) -> (int)(o1.getRunTime() - o2.getRunTime()));
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                readWriteLock.unlock();
            }
        }).start();
    }

    /**
     * 触发检查与回调
     */
    public void start() {
        // A call while the polling thread runs does nothing; the loop has no stop condition and
        // ends only when an exception, such as an interrupt during sleep, escapes it.
        if (pollingThread != null && pollingThread.isAlive()) {
            return;
        }
        Thread thread = new Thread(() -> {
            try {
                while (true) {
                    long availMemorySize = getAvailMemory(context);
                    Log.i(TAG,"availMemory: " + availMemorySize + ",memoryThreshold: " + memoryThreshold);
                    // Starts at the maximum and is replaced only when storage is low; it is still
                    // the maximum when copied into memoryIntervalTime below.
                    long storeIntervalTime = intervalTime;
                    long memoryIntervalTime;
                    //内存注意大小，注意转换单位
                    if (availMemorySize >= 0 && availMemorySize < memoryThreshold) {
                        //内存不足,调用回调
                        if (miniMemoryCheckListener != null) {
                            miniMemoryCheckListener.onMemoryLow(availMemorySize);
                        }
                        long sub = memoryThreshold - availMemorySize;
                        // The interval shrinks linearly from intervalTime toward minIntervalTime as
                        // the shortfall grows; with a 100 MiB threshold, 5000/20000 ms bounds and
                        // 25 MiB available, sub/threshold is 0.75 and the sleep is 20000 - 0.75 ×
                        // 15000 = 8750 ms.
                        memoryIntervalTime = (long) (intervalTime - ((double)sub/memoryThreshold)*(intervalTime-minIntervalTime));
                    }else {
                        memoryIntervalTime=storeIntervalTime;
                    }

                    long surplusStoreSize = getResidueStoreSize();
                    Log.i(TAG,"availStore: " + surplusStoreSize + ",storeThreshold: " + storeThreshold);
                    if (surplusStoreSize >= 0 && surplusStoreSize < storeThreshold){
                        //存储不足,调用回调
                        if(miniMemoryCheckListener != null){
                            miniMemoryCheckListener.onStoreLow(surplusStoreSize);
                        }
                        long sub = storeThreshold - surplusStoreSize;
                        storeIntervalTime = (long) (intervalTime - ((double)sub/storeThreshold)*(intervalTime-minIntervalTime));
                    }
                    // After the scan this holds the remaining wait of the last task looked at:
                    // positive when the scan stopped at a future task, zero or negative when the
                    // list was empty or every task ran.
                    long temp = 0;
                    readWriteLock.lock();
                    try{
                        if (singleCheckTasks != null && !singleCheckTasks.isEmpty()){
                            for (Iterator<SingleCheckTask<TaskType, Long, CheckCallbackImpl<TaskType, Long>>> iterator = singleCheckTasks.iterator(); iterator.hasNext(); ) {
                                SingleCheckTask<TaskType, Long, CheckCallbackImpl<TaskType, Long>> tSingleCheckTask = iterator.next();
                                temp = tSingleCheckTask.getRunTime() - System.currentTimeMillis();
                                // The list is sorted, so once one task is not due none after it is
                                // either.
                                if (tSingleCheckTask.getRunTime() > System.currentTimeMillis()){//未满足条件，不执行
                                    break;
                                }
                                if (tSingleCheckTask.getTaskType() == TaskType.CHECK_MEMORY){
                                    // A threshold of 0 disables the callback; otherwise it fires
                                    // when the reading is at or below the threshold, including the
                                    // -1 returned when the reading is unavailable.
                                    if (tSingleCheckTask.getValueThreshold() != 0 && tSingleCheckTask.getValueThreshold() >= availMemorySize){
                                        tSingleCheckTask.getTask().callback(TaskType.CHECK_MEMORY,availMemorySize);
                                    }
                                }else if (tSingleCheckTask.getTaskType() == TaskType.CHECK_STORAGE){
                                    if (tSingleCheckTask.getValueThreshold() != 0 && tSingleCheckTask.getValueThreshold() >= surplusStoreSize){
                                        tSingleCheckTask.getTask().callback(TaskType.CHECK_STORAGE,surplusStoreSize);
                                    }
                                }
                                //回调完删除任务，需要保证只回调一次
                                iterator.remove();
                                // Due tasks are removed whether or not the callback fired, so each
                                // runs at most once.
                                Log.i(TAG,"remove: " + tSingleCheckTask.toString());
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        readWriteLock.unlock();
                    }
                    // The smaller of the two scaled intervals wins, so whichever resource is low
                    // sets the pace.
                    currentIntervalTime = Math.min(memoryIntervalTime,storeIntervalTime);
                    //下一个任务未到执行时间时，最多睡眠到该任务执行
                    if (temp > 0){
                        // The sleep is cut short so the next pending task is checked when due; a
                        // task due in 3000 ms with an 8750 ms interval gives a 3000 ms sleep.
                        currentIntervalTime = Math.min(temp,currentIntervalTime);
                    }
                    Log.i(TAG,"currentIntervalTime: " + currentIntervalTime);
                    Thread.sleep(currentIntervalTime);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
        // Thread.MIN_PRIORITY unless setThreadPriority chose otherwise.
        thread.setPriority(threadPriority);//默认低优先级运行
        thread.start();
        pollingThread = thread;
    }

    /**
     * 获取可用内存大小
     * @param context
     * @return
     */
    private long getAvailMemory(Context context) {
        // -1 marks an unavailable reading; the loop's >= 0 test then skips the low-memory branch.
        long result = -1;
        if (context == null){
            return result;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memInfo);
        // availMem from ActivityManager.MemoryInfo is the system's available memory in bytes.
        return memInfo.availMem;
    }

    /**
     * 获取剩余可用
     * @return
     */
    private long getResidueStoreSize() {
        // -1 when no path is set, which skips the low-storage branch the same way.
        long size = -1L;
        if (TextUtils.isEmpty(storePath)){
            return size;
        }

        StatFs statFs;
        try {
            statFs = new StatFs(storePath);
        } catch (IllegalArgumentException e) {
            // A path that can't be read, such as a missing directory, gives -1 too.
            return size;
        }
        // Free bytes are the block size times the number of blocks available to this app;
        // 4096-byte blocks × 100000 gives 409600000 bytes.
        size = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
        return size;
    }
    
}
