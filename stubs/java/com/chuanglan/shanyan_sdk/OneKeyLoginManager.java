/*
 * Stand-in for the ShanYan (Chuanglan) one-tap carrier login SDK, which this overseas build doesn't
 * carry: it answers as a device without it, so init and the number pre-fetch fail and no auth page
 * opens.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;

public class OneKeyLoginManager {
    public static final int CODE_SUCCESS = 1022;
    public static final int CODE_UNAVAILABLE = 1023;
    private static final String UNAVAILABLE = "one-tap login is not available in this build";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ResultListener listener) {
        listener.onResult(CODE_UNAVAILABLE, UNAVAILABLE);
    }

    public void getPhoneInfo(ResultListener listener) {
        listener.onResult(CODE_UNAVAILABLE, UNAVAILABLE);
    }

    /**
     * Whether the auth page opened.
     */
    public boolean openLoginAuth(String logoImgPath, String privacyJson) {
        return false;
    }

    public interface ResultListener {
        void onResult(int code, String result);
    }
}
