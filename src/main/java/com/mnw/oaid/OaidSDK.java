/*
 * Reads the device's OAID through the MSA SDK and answers once, with an empty id when the device
 * has none.
 */
package com.mnw.oaid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

public class OaidSDK {
    private static final OaidSDK INSTANCE = new OaidSDK();

    public static OaidSDK getInstance() {
        return INSTANCE;
    }

    public void fetchOaid(Context context, IOAIDCallback callback) {
        int code = MdidSdkHelper.InitSdk(context, true, supplier -> {
            boolean supported = supplier != null && supplier.isSupported();
            callback.onOaidResult(new OaidParam(supported ? supplier.getOAID() : ""), supported ? "ok" : "not supported");
        });
        // Other codes mean the listener will not be called.
        if (code != MdidSdkHelper.INIT_INFO_RESULT_OK && code != MdidSdkHelper.INIT_INFO_RESULT_DELAY) {
            callback.onOaidResult(new OaidParam(""), "OAID unavailable, code " + code);
        }
    }
}
