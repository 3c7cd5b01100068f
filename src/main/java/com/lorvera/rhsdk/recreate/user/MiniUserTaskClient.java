/*
 * The account server's user calls for a logged-in user, each by its unified token: logout, the
 * play time left today, the providers' accounts bound to it and the anti-addiction check.
 * Requests are JSON bodies; answers are MiniResponses.
 */
package com.lorvera.rhsdk.recreate.user;

import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.recreate.base.MiniResponse;
import com.lorvera.rhsdk.recreate.bean.AntiAddictionData;
import com.lorvera.rhsdk.recreate.bean.RemainPlayTimeData;
import com.lorvera.rhsdk.recreate.bean.ThirdInfos;
import com.zentelio.smarttask.base.BaseTaskClient;
import com.zentelio.smarttask.base.ISmartCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class MiniUserTaskClient extends BaseTaskClient {
    /**
     * Separate from the other clients' flags; each getInstance call here overwrites it, and
     * isDebug reports the latest value to the base client.
     */
    private static boolean testEnv = false;
    private final UserService service;

    /**
     * Every endpoint takes the same JSON body from body(), the tenant id and the unified token;
     * only the answer's data type differs.
     */
    interface UserService {
        @POST("json/user/logout")
        Call<MiniResponse<Void>> logout(@Body RequestBody body);

        @POST("json/user/remainPlayTime")
        Call<MiniResponse<RemainPlayTimeData>> remainPlayTime(@Body RequestBody body);

        @POST("json/user/thirdUserList")
        Call<MiniResponse<ThirdInfos>> thirdUserList(@Body RequestBody body);

        @POST("json/user/antiAddiction")
        Call<MiniResponse<AntiAddictionData>> antiAddiction(@Body RequestBody body);
    }

    private MiniUserTaskClient() {
        service = getService(UserService.class);
    }

    /**
     * The flag is set before Holder is first touched, so the one instance, built on the first
     * call, already sees it; later calls only change the flag.
     */
    public static MiniUserTaskClient getInstance(boolean test) {
        testEnv = test;
        return Holder.INSTANCE;
    }

    @Override
    protected boolean isDebug() {
        return testEnv;
    }

    @Override
    protected String fillBaseUrl() {
        // The trailing slash lets relative paths like json/user/logout resolve beneath the SDK's
        // host.
        return MNWSDK.getInstance().getHostURL() + "/";
    }

    public void doLogout(String unifiedToken, ISmartCallback<MiniResponse<Void>> callback) {
        enqueue(service.logout(body(unifiedToken)), callback);
    }

    public void getRemainPlayTime(String unifiedToken, ISmartCallback<MiniResponse<RemainPlayTimeData>> callback) {
        enqueue(service.remainPlayTime(body(unifiedToken)), callback);
    }

    public void queryThirdUserList(String unifiedToken, ISmartCallback<MiniResponse<ThirdInfos>> callback) {
        enqueue(service.thirdUserList(body(unifiedToken)), callback);
    }

    public void antiAddiction(String unifiedToken, ISmartCallback<MiniResponse<AntiAddictionData>> callback) {
        enqueue(service.antiAddiction(body(unifiedToken)), callback);
    }

    /**
     * Builds a fresh map per call, so requests share no state; key order doesn't matter in a JSON
     * object.
     */
    private RequestBody body(String unifiedToken) {
        Map<String, Object> params = new HashMap<>();
        // The app id is sent as a string, e.g. 1001 as "1001", and is read from MNWSDK anew for
        // each request.
        params.put("tenementId", String.valueOf(MNWSDK.getInstance().getAppID()));
        params.put("unifiedToken", unifiedToken);
        return toRequestBody(params);
    }

    /**
     * The JVM initializes Holder once, on the first read of INSTANCE, so all callers share one
     * client whatever flag they pass.
     */
    private static class Holder {
        private final static MiniUserTaskClient INSTANCE = new MiniUserTaskClient();
    }
}
