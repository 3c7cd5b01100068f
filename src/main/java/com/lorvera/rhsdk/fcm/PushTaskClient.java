/*
 * Reports the device's push token and user details to a push backend over Retrofit. A caller gets
 * the singleton through getInstance, which also picks the test or live base URL, and then calls
 * doReport. doReport builds one parameter map, signs it into the Authorization header, posts the
 * same map as a JSON body and hands the parsed reply or an error to the callback. The push token
 * comes from a static field backed by a preference, so cachePushToken must have run, in this
 * process or an earlier one, for a token to be sent.
 */
package com.lorvera.rhsdk.fcm;

import android.os.Build;
import android.text.TextUtils;

import com.zentelio.minicore.net.okhttp.OkHttpService;
import com.zentelio.smarttask.base.BaseTaskClient;
import com.zentelio.smarttask.base.ISmartCallback;
import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.recreate.util.SignUtil;
import com.lorvera.rhsdk.utils.SimplePreference;
import com.lorvera.rhsdk.utils.phone.PhoneInfoUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushTaskClient extends BaseTaskClient {
    /**
     * Static and rewritten by every getInstance call, so the last caller's flag decides what
     * isDebug and fillBaseUrl return from then on for every user of the singleton.
     */
    private static boolean testEnv = false;
    private final PushService service;

    private PushTaskClient() {
        service = getService(PushService.class);
    }

    /**
     * The signature covers the exact map that is later sent as the body, so params must not change
     * between this call and toRequestBody.
     */
    private Map<String, String> fillHeaders(HashMap<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", SignUtil.getSign(params, null, MNWSDK.getInstance().getPushKey()));
        headers.put("retry_close", "close");
        headers.put("checkLengthError", "open");
        return headers;
    }

    @Override
    protected boolean isDebug() {
        return testEnv;
    }

    @Override
    protected String fillBaseUrl() {
        if (testEnv) {
            return "https://api-test.example/push/";
        } else {
            return "https://api.example/push/";
        }
    }

    /**
     * Fills the push report parameters; thirdUin carries the push token.
     */
    private void wrapSBParams(Map<String, Object> params,
                              String pushTokenId,
                              String uin,
                              String nickname,
                              String timestamp) {
        params.put("tenementId"   , String.valueOf(MNWSDK.getInstance().getAppID()));
        params.put("thirdUin"     , pushTokenId);
        params.put("uin"          , uin);
        params.put("nickname"     , nickname);
        params.put("mergePushId"  , MNWSDK.getInstance().getPushId());
        params.put("mergeUserId"  , MNWSDK.getInstance().getUToken().getUserId());
        params.put("mergeChannelId","2");
        params.put("deviceId"     , PhoneInfoUtil.getIMEI(MNWSDK.getInstance().getApplication()));
        params.put("version"      , PhoneInfoUtil.getVersionName(MNWSDK.getInstance().getContext()));
        params.put("country"      , Locale.getDefault().getCountry());
        params.put("language"     , Locale.getDefault().getLanguage());
        params.put("os"           , "android");
        params.put("model"        , PhoneInfoUtil.getPhoneModel());
        params.put("osVersion"    , Build.VERSION.RELEASE);
        params.put("timestamp"    , timestamp);
    }

    /**
     * testEnv is assigned before Holder is touched, so the first call's flag is already set when
     * the lazily created instance runs its constructor.
     */
    public static PushTaskClient getInstance(boolean test) {
        testEnv = test;
        return Holder.INSTANCE;
    }

    /**
     * Does nothing, and never calls back, when the service could not be created. The timestamp is
     * the current time in milliseconds as a decimal string, and it is part of the signed
     * parameters.
     */
    public void doReport(String uin, String nickname, ISmartCallback<PushResponse> callback) {
        if (service != null) {
            HashMap<String, Object> params = new HashMap<>();
            // 上报token
            wrapSBParams(params,
                    getPushToken(),
                    uin,
                    nickname,
                    String.valueOf(System.currentTimeMillis()));
            Call<PushResponse> call = service.reportPushData(fillHeaders(params), toRequestBody(params));
            call.enqueue(new Callback<PushResponse>() {
                @Override
                public void onResponse(Call<PushResponse> call, Response<PushResponse> response) {
                    if (callback != null) {
                        // A 2xx reply passes its parsed body straight on, and that body may be
                        // null. Any other status becomes a RuntimeException such as "code:500,
                        // message:...".
                        if (response.isSuccessful()) {
                            PushResponse result = response.body();
                            callback.onSucceed(result);
                        } else {
                            callback.onFailed(new RuntimeException("code:"+response.code()+", message:"+response.message()));
                        }
                    }
                }
                @Override
                public void onFailure(Call<PushResponse> call, Throwable t) {
                    if (callback != null) {
                        callback.onFailed(t);
                    }
                }
            });
        }
    }

    @Override
    protected RequestBody toRequestBody(Map<String, Object> params) {
        return OkHttpService.service().newJsonRequestBody().setMap(params);
    }

    private final static String KEY_PUSH_TOKEN = "KEY_PUSH_TOKEN";
    private static String pushToken;
    public static void cachePushToken(String token) {
        pushToken = token;
        SimplePreference.putString(KEY_PUSH_TOKEN, token, MNWSDK.getInstance().getApplication());
    }

    /**
     * Checks memory first, then reads the stored preference when the field is empty, so a token
     * cached in an earlier run is still found after a restart.
     */
    public static String getPushToken() {
        if (TextUtils.isEmpty(pushToken)) {
            pushToken = SimplePreference.getString(KEY_PUSH_TOKEN, "", MNWSDK.getInstance().getApplication());
        }
        return pushToken;
    }

    private static class Holder {
        private final static PushTaskClient INSTANCE = new PushTaskClient();
    }
}
