package com.zentelio.open.login.web.tbs;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Starts Tencent's X5 web core for the SDK's web pages; without it they use the system WebView.
 */
public class TbsWrapSdk {
    private static final String TAG = "TbsWrapSdk";

    public static void init(Context context) {
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.i(TAG, "X5 core in use: " + isX5);
            }
        });
    }
}
