/*
 * Connects the game engine to the MiniClientApi SDK through one shared instance. init builds an
 * InitParam from app resources and hands this object to the SDK as its callback. login,
 * enterGame/reportRole and pay each wrap their payload in a CallInfo with a RequestAction and send
 * it with performRequest. onResponse forwards login and pay answers to TPSDKNatives and only logs
 * the others. pay keeps its order id and extra for the pay answer, so only one pay is tracked at a
 * time.
 */
package cn.belretra.business.sdk;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;

import cn.belretra.business.R;

import com.zentelio.open.client.api.MiniApiCallback;
import com.zentelio.open.client.api.MiniClientApi;
import com.zentelio.open.client.api.RequestAction;
import com.zentelio.open.client.dto.InitParam;
import com.zentelio.open.client.dto.LoginPlatform;
import com.zentelio.open.login.module.CallInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.syvirex.platformsdk.TPSDKNatives;

/**
 * The game's side of the account and pay SDK: it sends the game's requests through MiniClientApi
 * and tells the engine the answers.
 */
public class MiniHelper implements MiniApiCallback {
    private static final String TAG = "MiniHelper";
    private static final MiniHelper INSTANCE = new MiniHelper();
    /** The order id and extra of the pay in progress, for the engine's pay result. */
    private String mPayOrderId = "";
    /**
     * Both fields start empty, so a pay answer that arrives before any pay call reports empty
     * strings.
     */
    private String mPayExtra = "";

    public static MiniHelper getInstance() {
        return INSTANCE;
    }

    /**
     * kMNWInit with the InitParam values from the app's settings.
     */
    public void init(Activity activity) {
        Resources res = activity.getResources();
        InitParam param = new InitParam.Builder()
                .setTest(res.getBoolean(R.bool.mini_is_test))
                .setAdId(res.getInteger(R.integer.mini_ad_id))
                .setTenementId(res.getString(R.string.mini_tenement_id))
                .setLoginKey(res.getString(R.string.mini_login_key))
                .setPayKey(res.getString(R.string.mini_pay_key))
                .setReportKey(res.getString(R.string.mini_report_key))
                .setOneTapLogin(res.getBoolean(R.bool.mini_one_tap_login))
                .build();
        // Only this call hands over a callback, this object; the later requests go through
        // performRequest without one.
        MiniClientApi.init(activity, MiniClientApi.wrapCallInfo(RequestAction.ACTION_INIT, param.toParams()), this);
    }

    public void login(LoginPlatform platform) {
        MiniClientApi.performRequest(MiniClientApi.wrapCallInfo(RequestAction.ACTION_LOGIN, platform.toParams()));
    }

    /**
     * Role data of type 3: the role enters the game.
     */
    public void enterGame(String uin, String nickName) {
        try {
            reportRole(new JSONObject().put("dataType", 3).put("roleID", uin).put("roleName", nickName).toString());
        } catch (JSONException e) {
            Log.e(TAG, "enterGame", e);
        }
    }

    public void reportRole(String roleJson) {
        MiniClientApi.performRequest(MiniClientApi.wrapCallInfo(RequestAction.ACTION_ROLE_REPORT, roleJson));
    }

    /**
     * Both orderID and extension carry extra, and the description joins name and count: "Gem" with
     * count 10 gives "Gem x10". The (int) cast drops the fraction, so a price of 6.99 is sent as
     * 6.
     */
    public void pay(String goodsId, float price, String goodsName, int count, int payType, String extra) {
        try {
            JSONObject params = new JSONObject()
                    .put("productId", goodsId)
                    .put("productName", goodsName)
                    .put("productDesc", goodsName + " x" + count)
                    .put("price", (int) price)
                    .put("payType", payType)
                    .put("orderID", extra)
                    .put("extension", extra);
            // These are set only after the JSON is built, so a failed build leaves the previous
            // pay's ids in place. A second pay before the first answer overwrites them.
            mPayOrderId = extra;
            mPayExtra = extra;
            MiniClientApi.performRequest(MiniClientApi.wrapCallInfo(RequestAction.ACTION_PAY, params.toString()));
        } catch (JSONException e) {
            Log.e(TAG, "pay", e);
        }
    }

    @Override
    public void onResponse(CallInfo callInfo) {
        String fun = callInfo.getRequest().getFun();
        CallInfo.Response response = callInfo.getResponse();
        Log.i(TAG, "onResponse|" + fun + "|" + response.getCode() + "|" + response.getMsg());
        if (RequestAction.ACTION_LOGIN.equals(fun)) {
            String userId = "";
            // userId is read only on code 0. On any other code, or on a result that isn't JSON, it
            // stays "". A result {"userId":"42"} gives "42", and a result without the key gives ""
            // through optString.
            if (response.getCode() == 0) {
                try {
                    userId = new JSONObject(response.getResult()).optString("userId");
                } catch (JSONException e) {
                    Log.e(TAG, "login result", e);
                }
            }
            TPSDKNatives.OnLoginResult(response.getCode(), response.getMsg(), userId, response.getResult());
        } else if (RequestAction.ACTION_PAY.equals(fun)) {
            // Reports the ids stored by the last pay call, not anything taken from the answer
            // itself.
            TPSDKNatives.OnPayResultCatch(response.getCode(), mPayOrderId, mPayExtra);
        }
    }
}
