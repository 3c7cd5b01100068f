package cn.belretra.check_lib.task.impl;

/**
 * Called once with the task's type and the value read for it.
 */
public interface CheckCallbackImpl<T, V> {
    void callback(T type, V value);
}
