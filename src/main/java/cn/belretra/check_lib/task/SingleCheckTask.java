package cn.belretra.check_lib.task;

import cn.belretra.check_lib.task.impl.CheckCallbackImpl;

/**
 * A check that runs once, when its delay has passed: the helper compares the value it reads with
 * the threshold and calls the task back.
 */
public class SingleCheckTask<T, V, C extends CheckCallbackImpl<T, V>> {
    private long delayTime;
    private long runTime;
    private T taskType;
    private V valueThreshold;
    private C task;

    public long getDelayTime() {
        return delayTime;
    }

    /**
     * The run time counts from now.
     */
    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
        this.runTime = System.currentTimeMillis() + delayTime;
    }

    public long getRunTime() {
        return runTime;
    }

    public T getTaskType() {
        return taskType;
    }

    public void setTaskType(T taskType) {
        this.taskType = taskType;
    }

    public V getValueThreshold() {
        return valueThreshold;
    }

    public void setValueThreshold(V valueThreshold) {
        this.valueThreshold = valueThreshold;
    }

    public C getTask() {
        return task;
    }

    public void setTask(C task) {
        this.task = task;
    }

    @Override
    public String toString() {
        return "SingleCheckTask{type=" + taskType + ", delay=" + delayTime + ", threshold=" + valueThreshold + "}";
    }
}
