package com.zentelio.smarttask.base;

/**
 * The answer of a task client's request.
 */
public interface ISmartCallback<T> {
    void onSucceed(T data);

    void onFailed(Throwable tr);
}
