/*
 * One-tap carrier login over ShanYan: init starts the provider and pre-fetches the device's
 * number, which the auth page needs.
 */
package com.zentelio.open.login.shanyan;

import android.content.Context;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.lorvera.shanyan.listener.JInitListener;

import org.json.JSONArray;

public class ShanYanController {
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
        return preLogin && OneKeyLoginManager.getInstance().openLoginAuth(logoImgPath, privacyList == null ? null : privacyList.toString());
    }
}
