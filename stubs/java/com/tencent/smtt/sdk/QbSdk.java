/*
 * Stand-in for Tencent TBS (the X5 WebView core), which this overseas build doesn't carry: it
 * answers as a device without the X5 core, so web pages use the system WebView.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }
}
