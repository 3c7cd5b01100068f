package com.lorvera.rhsdk.plugin;

/**
 * The answer of one account request: its data, or the error's code and text.
 */
public interface IMNWEventResponse<T> {
    void onSucceed(T data);

    void onFailed(int code, String msg);
}
