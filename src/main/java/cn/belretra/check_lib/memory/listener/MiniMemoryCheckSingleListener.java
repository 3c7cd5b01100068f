package cn.belretra.check_lib.memory.listener;

import cn.belretra.check_lib.memory.type.TaskType;
import cn.belretra.check_lib.task.SingleCheckTask;
import cn.belretra.check_lib.task.impl.CheckCallbackImpl;

/**
 * Readings of the one-shot timed checks, with the task that fired so that its delay can be told.
 */
public interface MiniMemoryCheckSingleListener {
    void onMemoryLow(SingleCheckTask<TaskType, Long, CheckCallbackImpl<TaskType, Long>> task, Long availMemSize);

    void onStoreLow(SingleCheckTask<TaskType, Long, CheckCallbackImpl<TaskType, Long>> task, Long permStoreSize);
}
