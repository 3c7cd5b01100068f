/*
 * Fetches a device's A/B test configuration from a signed endpoint and keeps retrying or
 * refreshing it. initABTestFormDevice is the entry point: it counts attempts, fixes a
 * device-to-server clock offset on first use, and hands the HTTP work to getABTestDeviceAllData.
 * That method builds a V2-signed URL, posts the params as JSON and reports through a
 * RequestCallBack. Accepted responses are cached in a shared static string, and failures are
 * requeued on the UI thread until three attempts are used. A server-supplied flush time schedules
 * a later refresh. The boolean hit flag in BusinessPreference is separate and is touched only by
 * its two helpers.
 */
package com.talsalin.business.abtest;

import android.text.TextUtils;

import cn.belretra.utils.thread.ThreadHelper;

import com.google.gson.Gson;
import com.talsalin.business.abtest.entity.ABTestAllEntity;
import com.talsalin.business.utils.BusinessPreference;
import com.talsalin.http.MiniHttpManager;
import com.talsalin.http.RequestCallBack;
import com.talsalin.http.sign.MiniSignUtil;
import com.talsalin.http.utils.UrlUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ABTestHelper {
    private static final String ABTestHitKey = "ABTestHitKey";
    private final static int ABTEST_REQUEST_MAX_COUNT = 3;
    /**
     * Attempts since the last refresh hint; it is reset to 0 only when a response asks for a
     * refresh, and it is checked against ABTEST_REQUEST_MAX_COUNT before every attempt.
     */
    private static volatile int mABTestRequestCount = 0;
    /**
     * Holds the last accepted response body; it starts as "wait" and is set to an empty string
     * once the attempt limit is reached.
     */
    private static String mABTestResult = "wait";
    /**
     * Device clock minus server clock in seconds, set by setServiceTime.
     */
    private static int serviceTimeDifference = 0;

    public static void saveABTestResult(boolean isABTestHit) {
        BusinessPreference.putBoolean(ABTestHitKey, isABTestHit);
    }

    public static boolean getABTestResult() {
        return BusinessPreference.getBoolean(ABTestHitKey, false);
    }

    /**
     * Returns the raw cached response, not the boolean hit flag stored in preferences.
     */
    public static String getABTestAllResult() {
        return mABTestResult;
    }

    public static void initABTestFormDevice(String url, String signKey, long timestamp, Map<String, Object> params,
                                            String MNWPayload, final RequestCallBack requestCallBack) {
        // Once three attempts have been made without a reset, no request is sent: the cached
        // result is cleared and the caller receives "fail.".
        if (mABTestRequestCount >= ABTEST_REQUEST_MAX_COUNT) {
            mABTestResult = "";
            if (null != requestCallBack) {
                requestCallBack.onFailure("fail.");
            }
            return;
        }
        // Must run before any getServiceTime call below so that the offset exists.
        setServiceTime(timestamp);
        mABTestRequestCount++;
        getABTestDeviceAllData(url, signKey, timestamp, params, MNWPayload, new RequestCallBack() {
            @Override
            public void onResponse(String responseData, String httpMessage, int httpCode) {
                try {
                    ABTestAllEntity entity = new Gson().fromJson(responseData, ABTestAllEntity.class);
                    // A flush time later than the estimated server time resets the attempt counter
                    // and schedules a fresh fetch, independently of the code check below.
                    if (entity.getData() != null && entity.getData().getFlush_time() > getServiceTime()) {
                        // 建议刷新 ab
                        mABTestRequestCount = 0;
                        // The difference in seconds times 1000; for example, a flush_time of 1700
                        // against a server time of 1600 gives 100000.
                        long delayInSeconds = (entity.getData().getFlush_time() - getServiceTime()) * 1000L;
                        ThreadHelper.addUiThreadQueue(() -> {
                                    initABTestFormDevice(url, signKey, getServiceTime(), params, MNWPayload, requestCallBack);
                                }, delayInSeconds
                        );
                    }

                    // Codes 0, 101 and 102 count as accepted; any other code falls through without
                    // notifying the caller, leaving the finally block to decide on a retry.
                    if (entity.getCode() == 0 || entity.getCode() == 101 || entity.getCode() == 102) {
                        mABTestResult = responseData;
                        if (null != requestCallBack) {
                            requestCallBack.onResponse(responseData, httpMessage, httpCode);
                        }
                        return;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the early return, but queues a retry only when
                    // the cached result is empty or still the initial placeholder.
                    if (TextUtils.isEmpty(mABTestResult) || "wait".equals(mABTestResult)) {
                        ThreadHelper.addUiThreadQueue(() -> {
                            initABTestFormDevice(url, signKey, getServiceTime(), params, MNWPayload, requestCallBack);
                        });
                    }

                }
            }

            @Override
            public void onFailure(String msg) {
                // Every failure from the request layer is requeued; the counter check at the top
                // of initABTestFormDevice is what ends the loop.
                ThreadHelper.addUiThreadQueue(() -> {
                    initABTestFormDevice(url, signKey, getServiceTime(), params, MNWPayload, requestCallBack);
                });
            }
        });
    }

    private static void getABTestDeviceAllData(String url, String signKey, long timestamp, Map<String, Object> params, String MNWPayload, final RequestCallBack requestCallBack) {

        if (TextUtils.isEmpty(url)) {
            if (null != requestCallBack) {
                requestCallBack.onFailure("url empty.");
            }
            return;
        }

        HashMap<String, String> urlParams = new HashMap<>();
        // V2 signing needs request_id and timestamp in the URL before the signature is computed,
        // so they are appended first and the signed URL includes them.
        urlParams.put("sign_ver", "2");// 当前是V2签名，V2 需要在URL中加request_id，timestamp
        // The MD5 of a random UUID, giving a new request_id on every attempt.
        urlParams.put("request_id", MiniSignUtil.getMD5(UUID.randomUUID().toString().getBytes(), false));
        urlParams.put("timestamp", timestamp + "");
        String requestUrl = UrlUtils.appendParams(url, urlParams);

        // The same JSON string feeds both the body and the signature, so the signed content
        // matches what is sent.
        String mHttpBody = mapToJson(params);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, mHttpBody);

        // A signing failure is reported through onFailure and nothing is sent.
        try {
            String mSignData = MiniSignUtil.signRequestData(requestUrl, signKey, mHttpBody, "", MNWPayload);
            requestUrl = requestUrl + "&sign=" + mSignData;
        } catch (Exception e) {
            e.printStackTrace();
            if (null != requestCallBack)
                requestCallBack.onFailure("onFailure:" + (e != null ? e.getMessage() : ""));
            return;
        }
        Map<String, String> header = new HashMap<>();
        // The payload goes out as a header and is also part of the signature input above.
        header.put("MN-PAYLOAD", MNWPayload);
        MiniHttpManager.getInstance().newCall(requestUrl, requestBody, header, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (null != requestCallBack)
                    requestCallBack.onFailure("onFailure:" + (e != null ? e.getMessage() : ""));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ResponseBody body = response.body();
                    // An absent or empty body counts as a failure, so the caller's retry path is
                    // taken instead of parsing nothing.
                    if (null == body) {
                        if (null != requestCallBack) requestCallBack.onFailure("onResponse: body is null");
                        return;
                    }
                    String responseData = body.string();
                    if (TextUtils.isEmpty(responseData)) {
                        if (null != requestCallBack) requestCallBack.onFailure("onResponse: responseData is null");
                        return;
                    }
                    if (null != requestCallBack)
                        requestCallBack.onResponse(responseData, response.message(), response.code());
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != requestCallBack)
                        requestCallBack.onFailure("onResponse:" + (e != null ? e.getMessage() : ""));
                }
            }
        });
    }

    private static String mapToJson(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject();
        // An entry that JSONObject rejects is logged and skipped, so the remaining entries still
        // reach the body.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    private static void setServiceTime(long serviceTime) {
        // Only the first non-zero offset is kept; if the computed offset is exactly 0, it is
        // recomputed on the next call.
        if (serviceTimeDifference != 0) return;
        // For example, a device time of 1,000,100 s and a server timestamp of 1,000,000 give an
        // offset of 100.
        serviceTimeDifference = (int) (System.currentTimeMillis() / 1000 - serviceTime);
    }

    private static long getServiceTime() {
        // Continuing that example, a later device time of 1,000,200 yields an estimated server
        // time of 1,000,100.
        return (System.currentTimeMillis() / 1000) - serviceTimeDifference;
    }
}
