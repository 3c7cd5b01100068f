package com.zentelio.smarttask.base;

import android.util.Log;

import com.lorvera.rhsdk.MNWSDK;
import com.zentelio.minicore.net.okhttp.OkHttpService;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A task client: a Retrofit service over the shared OkHttp client, with Gson, at the base URL the
 * subclass names (moved to the server setting by MNWSDK.serverURL).
 */
public abstract class BaseTaskClient {
    private static final String TAG = "BaseTaskClient";

    protected abstract String fillBaseUrl();

    protected boolean isDebug() {
        return false;
    }

    /**
     * Null when the service can't be built.
     */
    protected <S> S getService(Class<S> service) {
        try {
            OkHttpClient.Builder client = OkHttpService.service().client().newBuilder();
            if (isDebug()) {
                client.addInterceptor(chain -> {
                    Log.d(TAG, chain.request().toString());
                    return chain.proceed(chain.request());
                });
            }
            return new Retrofit.Builder()
                    .baseUrl(MNWSDK.serverURL(fillBaseUrl()))
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(service);
        } catch (Exception e) {
            Log.e(TAG, "getService failed", e);
            return null;
        }
    }

    /**
     * Sends the call; a successful answer with a body goes to onSucceed, anything else to onFailed.
     */
    protected static <T> void enqueue(Call<T> call, ISmartCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSucceed(response.body());
                } else {
                    callback.onFailed(new RuntimeException("code:" + response.code() + ", message:" + response.message()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    protected RequestBody toRequestBody(Map<String, Object> params) {
        return OkHttpService.service().newJsonRequestBody().setMap(params);
    }
}
