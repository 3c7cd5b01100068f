/*
 * The overseas account server's login calls ("Aggregation login"): each trades what a sign-in gave
 * (a device id, a VK ID or Yandex token, another provider's token) for the server's UToken, or
 * binds a provider's account to the logged-in user; and the own accounts' calls (register, login by
 * account or phone, verification codes, phone bind, password reset, real name, query by token).
 * Requests are JSON bodies.
 */
package com.lorvera.rhsdk.service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.bean.BindOrNotVCodeBean;
import com.lorvera.rhsdk.bean.BindOrUnbindBean;
import com.lorvera.rhsdk.bean.IdentityInfo;
import com.lorvera.rhsdk.bean.ResetPWParams;
import com.lorvera.rhsdk.bean.VerCodeParams;
import com.lorvera.rhsdk.recreate.base.MiniResponse;
import com.lorvera.rhsdk.verify.URealNameInfo;
import com.lorvera.rhsdk.verify.UToken;
import com.zentelio.smarttask.base.BaseTaskClient;
import com.zentelio.smarttask.base.ISmartCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * All requests are built the same way: a map starting from tenementId, filled with the call's
 * fields or with a JSON or bean turned into a map, then sent as a JSON body; only the endpoint and
 * the answer's data type vary.
 */
public class OverseasBusinessTask extends BaseTaskClient {
    /**
     * Static and shared by every caller; each getInstance call overwrites it, and isDebug passes
     * the latest caller's flag to the base client.
     */
    private static boolean testEnv = false;
    private final LoginService service;

    /**
     * Login calls answer with a UToken, binding with no data, and the account calls with a string,
     * a raw JSON object or a real-name result.
     */
    interface LoginService {
        @POST("json/login/guestLogin")
        Call<MiniResponse<UToken>> guestLogin(@Body RequestBody body);

        @POST("json/login/vkidLogin")
        Call<MiniResponse<UToken>> vkidLogin(@Body RequestBody body);

        @POST("json/login/yandexLogin")
        Call<MiniResponse<UToken>> yandexLogin(@Body RequestBody body);

        @POST("json/login/thirdLogin")
        Call<MiniResponse<UToken>> thirdLogin(@Body RequestBody body);

        @POST("json/login/thirdBind")
        Call<MiniResponse<Void>> thirdBind(@Body RequestBody body);

        @POST("json/login/ownLogin")
        Call<MiniResponse<UToken>> ownLogin(@Body RequestBody body);

        @POST("json/account/register")
        Call<MiniResponse<UToken>> register(@Body RequestBody body);

        @POST("json/account/queryAccountInfo")
        Call<MiniResponse<JsonObject>> queryAccountInfo(@Body RequestBody body);

        @POST("json/account/getVerCode")
        Call<MiniResponse<String>> getVerCode(@Body RequestBody body);

        @POST("json/account/getBindVerCode")
        Call<MiniResponse<String>> getBindVerCode(@Body RequestBody body);

        @POST("json/account/bindOrUnbind")
        Call<MiniResponse<String>> bindOrUnbind(@Body RequestBody body);

        @POST("json/account/resetPassword")
        Call<MiniResponse<String>> resetPassword(@Body RequestBody body);

        @POST("json/account/authenticateID")
        Call<MiniResponse<URealNameInfo>> authenticateID(@Body RequestBody body);
    }

    private OverseasBusinessTask() {
        service = getService(LoginService.class);
    }

    /**
     * Sets the flag first, so the single instance, created through Holder on the first call, is
     * built after the flag is in place.
     */
    public static OverseasBusinessTask getInstance(boolean test) {
        testEnv = test;
        return Holder.INSTANCE;
    }

    @Override
    protected boolean isDebug() {
        return testEnv;
    }

    @Override
    protected String fillBaseUrl() {
        // The trailing slash lets relative paths such as json/login/guestLogin resolve under the
        // SDK's host.
        return MNWSDK.getInstance().getHostURL() + "/";
    }

    /**
     * Guest login by the device id.
     */
    public void quickLogin(String deviceId, ISmartCallback<MiniResponse<UToken>> callback) {
        // Each login builder starts from params(), so tenementId is present in every body; the
        // call's own fields are added on top.
        Map<String, Object> params = params();
        params.put("deviceId", deviceId);
        enqueue(service.guestLogin(toRequestBody(params)), callback);
    }

    public void doVKIDLogin(String token, String userId, ISmartCallback<MiniResponse<UToken>> callback) {
        Map<String, Object> params = params();
        params.put("token", token);
        params.put("userId", userId);
        enqueue(service.vkidLogin(toRequestBody(params)), callback);
    }

    public void doYandexLogin(String oauthToken, ISmartCallback<MiniResponse<UToken>> callback) {
        Map<String, Object> params = params();
        params.put("oauthToken", oauthToken);
        enqueue(service.yandexLogin(toRequestBody(params)), callback);
    }

    /**
     * Login by another provider's sign-in: thirdInfo is its JSON (thirdToken, openId,
     * thirdUserName, thirdUserNick, packageName); loginType names the provider.
     */
    public void thirdLogin(String loginType, String thirdInfo, ISmartCallback<MiniResponse<UToken>> callback) {
        // The provider's JSON is merged first and loginType added after, so a loginType inside
        // thirdInfo is replaced by the argument.
        Map<String, Object> params = params(thirdInfo);
        params.put("loginType", loginType);
        enqueue(service.thirdLogin(toRequestBody(params)), callback);
    }

    /**
     * Binds the provider's account in thirdInfo to the user of the unified token.
     */
    public void thirdBind(String unifiedToken, String thirdInfo, ISmartCallback<MiniResponse<Void>> callback) {
        // unifiedToken is put after the JSON is merged, so it wins over any unifiedToken in
        // thirdInfo.
        Map<String, Object> params = params(thirdInfo);
        params.put("unifiedToken", unifiedToken);
        enqueue(service.thirdBind(toRequestBody(params)), callback);
    }

    /**
     * Login by an own account (loginType OWN_ACCOUNT, accountNum, passWord) or phone (OWN_PHONE,
     * phone, phoneAreaCode, verifyCode): the login's JSON as it is.
     */
    public void ownLogin(String loginJson, ISmartCallback<MiniResponse<UToken>> callback) {
        // No fields are added beyond tenementId: loginType and the credentials must already be in
        // the JSON.
        enqueue(service.ownLogin(toRequestBody(params(loginJson))), callback);
    }

    public void register(String accountNum, String passWord, ISmartCallback<MiniResponse<UToken>> callback) {
        Map<String, Object> params = params();
        params.put("accountNum", accountNum);
        params.put("passWord", passWord);
        enqueue(service.register(toRequestBody(params)), callback);
    }

    /**
     * Like thirdBind and the user client's calls, the logged-in user is named only by
     * unifiedToken.
     */
    public void queryAccountInfo(String unifiedToken, ISmartCallback<MiniResponse<JsonObject>> callback) {
        Map<String, Object> params = params();
        params.put("unifiedToken", unifiedToken);
        enqueue(service.queryAccountInfo(toRequestBody(params)), callback);
    }

    /**
     * Bean calls go through params(Object), so the bean's field names become the body's keys.
     */
    public void getVerCode(VerCodeParams bean, ISmartCallback<MiniResponse<String>> callback) {
        enqueue(service.getVerCode(toRequestBody(params(bean))), callback);
    }

    public void getBindVerCode(BindOrNotVCodeBean bean, ISmartCallback<MiniResponse<String>> callback) {
        enqueue(service.getBindVerCode(toRequestBody(params(bean))), callback);
    }

    public void bindOrUnbind(BindOrUnbindBean bean, ISmartCallback<MiniResponse<String>> callback) {
        enqueue(service.bindOrUnbind(toRequestBody(params(bean))), callback);
    }

    public void resetPassword(ResetPWParams bean, ISmartCallback<MiniResponse<String>> callback) {
        enqueue(service.resetPassword(toRequestBody(params(bean))), callback);
    }

    public void authenticateID(IdentityInfo bean, ISmartCallback<MiniResponse<URealNameInfo>> callback) {
        enqueue(service.authenticateID(toRequestBody(params(bean))), callback);
    }

    /**
     * Round-trips through JSON: Gson writes the bean with its field names as keys and by default
     * leaves out null fields, so they are absent from the body rather than sent as null.
     */
    private static Map<String, Object> params(Object bean) {
        return params(new Gson().toJson(bean));
    }

    private static Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        // Read from MNWSDK on each call; e.g. app id 1001 is sent as the string "1001".
        params.put("tenementId", String.valueOf(MNWSDK.getInstance().getAppID()));
        return params;
    }

    private static Map<String, Object> params(String json) {
        // Gson gives null for a null or empty string, which makes the putAll below throw a
        // NullPointerException.
        Map<String, Object> params = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {}.getType());
        // Added after parsing, so the SDK's tenementId replaces any tenementId the caller's JSON
        // carries.
        params.putAll(params());
        return params;
    }

    /**
     * The JVM initializes Holder once, on first use, so every caller gets the same client and its
     * one LoginService.
     */
    private static class Holder {
        private final static OverseasBusinessTask INSTANCE = new OverseasBusinessTask();
    }
}
