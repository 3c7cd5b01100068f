package com.lorvera.rhsdk.recreate.base;

/**
 * The account server's answer, read by Gson: a success flag, the error's text and the data.
 */
public class MiniResponse<T> {
    private boolean success;
    private String errorMsg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}
