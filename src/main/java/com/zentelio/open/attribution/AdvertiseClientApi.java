/*
 * Ad attribution ("广告联运"): once init has given the attribution app id (adId), reports the
 * logins, roles, payments and events to the attribution server, roles and payments as the beans
 * that DataAdapterHelper makes. Reports before init are dropped.
 */
package com.zentelio.open.attribution;

import android.content.Context;
import android.util.Log;

import com.lorvera.rhsdk.MNWPayParams;
import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.UserExtraData;
import com.lorvera.rhsdk.recreate.base.MiniResponse;
import com.zentelio.smarttask.base.BaseTaskClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every report goes through the private report method, which adds adId and a type string to the
 * payload.
 */
public class AdvertiseClientApi extends BaseTaskClient {
    private static final String TAG = "AdvertiseClientApi";
    /**
     * Built once in the constructor; report still checks it for null before any call.
     */
    private final AttributionService service;
    /**
     * 0 until init; report treats 0 as not inited, so init with adId 0 keeps dropping reports.
     */
    private int adId;

    interface AttributionService {
        @POST("json/attribution/report")
        Call<MiniResponse<String>> report(@Body RequestBody body);
    }

    private AdvertiseClientApi() {
        service = getService(AttributionService.class);
    }

    public static AdvertiseClientApi getInstance() {
        // Holder's class is loaded on the first call, so the instance is built once and lazily,
        // with class loading keeping concurrent first calls from making two.
        return Holder.INSTANCE;
    }

    @Override
    protected String fillBaseUrl() {
        // Retrofit requires the base URL to end in '/'; the relative path json/attribution/report
        // is then resolved under it, so a host H gives H/json/attribution/report.
        return MNWSDK.getInstance().getHostURL() + "/";
    }

    public void init(Context context, int adId) {
        // Reports made before this call are not queued; report has already dropped them.
        this.adId = adId;
    }

    /** isLogin false is a registration. */
    public void reportLogin(Context context, String userId, boolean isLogin) {
        Map<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        data.put("isLogin", isLogin);
        report("login", data);
    }

    public void reportRole(Context context, UserExtraData data) {
        report("role", DataAdapterHelper.adapterRoleData(data));
    }

    /** orderType: DataAdapterHelper.ORDER_TYPE_NORMAL or ORDER_TYPE_CHEAT. */
    public void reportPayment(Context context, MNWPayParams params, String orderType) {
        report("payment", DataAdapterHelper.adapterPaymentData(params, orderType));
    }

    public void reportEvent(Context context, String userId, String eventId, String eventAct, String eventJson) {
        Map<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        data.put("eventId", eventId);
        data.put("eventAct", eventAct);
        data.put("eventJson", eventJson);
        report("event", data);
    }

    /**
     * Wraps the payload as {adId, type, data} and posts it asynchronously. The outcome is only
     * logged: there is no retry and no result for the caller.
     */
    private void report(String type, Object data) {
        if (adId == 0 || service == null) {
            Log.w(TAG, "report " + type + " dropped: not inited");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("adId", adId);
        params.put("type", type);
        params.put("data", data);
        // enqueue runs the request off the calling thread. Retrofit on Android delivers these
        // callbacks on the main thread.
        service.report(toRequestBody(params)).enqueue(new Callback<MiniResponse<String>>() {
            @Override
            public void onResponse(Call<MiniResponse<String>> call, Response<MiniResponse<String>> response) {
                MiniResponse<String> body = response.body();
                // Retrofit gives a null body for a non-2xx response, so the HTTP code is logged; a
                // 2xx response whose MiniResponse is not a success logs its error message.
                if (body != null && body.isSuccess()) {
                    Log.d(TAG, "report " + type + " ok: " + body.getData());
                } else {
                    Log.w(TAG, "report " + type + " failed: " + (body == null ? response.code() : body.getErrorMsg()));
                }
            }

            @Override
            public void onFailure(Call<MiniResponse<String>> call, Throwable t) {
                // Reached on network errors and when the body cannot be converted.
                Log.w(TAG, "report " + type + " failed: " + t);
            }
        });
    }

    private static class Holder {
        private static final AdvertiseClientApi INSTANCE = new AdvertiseClientApi();
    }
}
