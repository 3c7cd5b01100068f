package com.talsalin.http;

public interface RequestCallBack {
    /**
     * @param response 返回数据
     * @param httpMessage
     */
    void onResponse(String response,String httpMessage, int code);

    default void onFailure(String error) {

    }
}
