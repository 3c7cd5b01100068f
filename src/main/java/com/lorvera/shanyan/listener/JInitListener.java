package com.lorvera.shanyan.listener;

/**
 * The outcome of starting one-tap login.
 */
public interface JInitListener {
    void onInitSuccess();

    void onInitFailure(int code, String msg);
}
