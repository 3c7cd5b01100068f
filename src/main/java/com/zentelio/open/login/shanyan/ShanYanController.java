/*
 * One-tap carrier login over ShanYan: init starts the provider and pre-fetches the device's
 * number, which the auth page needs; the page's token is traded at the account server like the
 * other providers' sign-ins (MNWSDK.onLoginResult), which answers the pending login.
 */
package com.zentelio.open.login.shanyan;

import android.content.Context;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.shanyan.listener.JInitListener;
import com.zentelio.open.login.util.JsonUtils;

import java.util.Map;

import org.json.JSONArray;

public class ShanYanController {
    /** The login type under which the account server trades a one-tap token. */
    public static final String LOGIN_TYPE = "SHANYAN";
    private static volatile boolean preLogin;

    public static void initShanYanSDK(Context context, JInitListener listener) {
        OneKeyLoginManager.getInstance().init(context, (code, result) -> {
            if (code != OneKeyLoginManager.CODE_SUCCESS) {
                listener.onInitFailure(code, result);
                return;
            }
            listener.onInitSuccess();
            OneKeyLoginManager.getInstance().getPhoneInfo((infoCode, info) -> preLogin = infoCode == OneKeyLoginManager.CODE_SUCCESS);
        });
    }

    /**
     * Whether the number is pre-fetched, so the auth page can open.
     */
    public static boolean isPreLogin() {
        return preLogin;
    }

    /**
     * Opens the one-tap auth page; answers whether it opened.
     */
    public static boolean showAuthLoginView(String logoImgPath, JSONArray privacyList) {
        return preLogin && OneKeyLoginManager.getInstance().openLoginAuth(logoImgPath, privacyList == null ? null : privacyList.toString(),
                ShanYanController::onAuthResult);
    }

    /** The auth page's token to the account server; a failure answers the pending login with 5. */
    private static void onAuthResult(int code, String token) {
        if (code != OneKeyLoginManager.CODE_SUCCESS) {
            MNWSDK.getInstance().onResult(5, token);
            return;
        }
        MNWSDK.getInstance().onLoginResult(JsonUtils.toJson(Map.of("thirdToken", token,
                "packageName", MNWSDK.getInstance().getContext().getPackageName())), LOGIN_TYPE);
    }
}
