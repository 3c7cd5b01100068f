package com.talsalin.http;

public interface RequestCallBack {
    /**
     * @param response 返回数据
     * @param mediaType
     */
    void onResponse(String response,String mediaType, int code);

    default void onFailure(String error) {

    }
}
