/*
 * Builds and sends asynchronous POST requests through one OkHttp client held by a lazily created
 * singleton. Callers get the instance from getInstance and may install their own client with
 * setOkHttpClient. Otherwise the first newCall builds a default client with fixed timeouts and a
 * small connection pool, and later calls reuse it. Both newCall overloads post the body, add each
 * given header and enqueue the call, so the Callback gets the result on OkHttp's threads rather
 * than the caller's.
 */
package com.talsalin.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 封装okHttp 链接
 * 统一的构造链接配置、可复用
 */
public class MiniHttpManager {
    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
     * instance once another thread has published it.
     */
    private static volatile MiniHttpManager mInstance = null;
    //超时时间
    private static final long connectTimeout = 120;
    //读超时
    private static final long readTimeout = 10;
    //写超时
    private static final long writeTimeout = 10;

    private MiniHttpManager(){

    }

    public static MiniHttpManager getInstance() {
        if (mInstance == null) {
            synchronized (MiniHttpManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (mInstance == null) {
                    mInstance = new MiniHttpManager();
                }
            }
        }
        return mInstance;
    }
    private OkHttpClient mOkHttpClient;

    /**
     * 支持自己配置OkHttpClient
     */
    public void setOkHttpClient(OkHttpClient okHttpClient) {
        // A client set here is used by every later newCall; if none is set, the first newCall
        // builds the default one.
        this.mOkHttpClient = okHttpClient;
    }

    /**
     * Connect timeout is 120 s, read and write 10 s each; the pool keeps up to 5 idle connections
     * and evicts each after 10 s idle.
     */
    private OkHttpClient createOkHttpClient(){
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 连接超时时间设置
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        // 读操作超时时间(socket超时+数据返回时间)
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);
        // 写操作超时时间(向服务器写数据时间)
        builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        // 连接池
        builder.connectionPool(new ConnectionPool(5,10, TimeUnit.SECONDS));
        return builder.build();
    }

    public void newCall(String url, String json, Map<String, String> headers,
                        MiniHttpFormatType bodyFormat, Callback callback) {
        if (mOkHttpClient == null) {
            mOkHttpClient = createOkHttpClient();
        }
        RequestBody body = null;
        //支持json或者表单传参方式
        if (bodyFormat == MiniHttpFormatType.FORM){
            body = new FormBody.Builder()
                    .add("json3",json)
                    .build();
        }else {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        }
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(body);
        if (headers != null && !headers.isEmpty()){
            for (String key : headers.keySet()) {
                // addHeader appends rather than replaces; a null or empty map adds no headers.
                requestBuilder.addHeader(key, headers.get(key));
            }
        }
        Request request = requestBuilder.build();
        //异步
        mOkHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Same client setup and header handling as the other overload, but posts a body the caller has
     * already built.
     */
    public void newCall(String url, RequestBody body, Map<String, String> headers,
                        Callback callback) {
        if (mOkHttpClient == null) {
            mOkHttpClient = createOkHttpClient();
        }
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(body);
        if (headers != null && !headers.isEmpty()){
            for (String key : headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
            }
        }
        Request request = requestBuilder.build();
        //异步
        mOkHttpClient.newCall(request).enqueue(callback);
    }

}
