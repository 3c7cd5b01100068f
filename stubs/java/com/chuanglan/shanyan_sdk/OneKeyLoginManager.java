/*
 * Stand-in for the ShanYan (Chuanglan) one-tap carrier login SDK: init succeeds, the number
 * pre-fetch takes the SIM's number (it fails on a device without a SIM), and the auth page is a
 * stand-in activity that hands the listener a one-time token for that number. The stand-in server
 * trades the token for the number's account (phoneOf).
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OneKeyLoginManager {
    public static final int CODE_SUCCESS = 1022;
    public static final int CODE_UNAVAILABLE = 1023;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    /** The tokens the auth page gave, each to its number, until the server trades it. */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private Context context;
    private String number;
    private ResultListener authListener;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ResultListener listener) {
        this.context = context.getApplicationContext();
        listener.onResult(CODE_SUCCESS, "init success");
    }

    /** Pre-fetches the SIM's number, which the auth page signs in. */
    public void getPhoneInfo(ResultListener listener) {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        number = telephony.getSimState() == TelephonyManager.SIM_STATE_READY ? telephony.getLine1Number() : null;
        if (TextUtils.isEmpty(number)) {
            number = null;
            listener.onResult(CODE_UNAVAILABLE, "no SIM number");
        } else {
            listener.onResult(CODE_SUCCESS, "pre-fetched");
        }
    }

    /**
     * Opens the auth page for the pre-fetched number; its token reaches the listener. Whether the
     * page opened.
     */
    public boolean openLoginAuth(String logoImgPath, String privacyJson, ResultListener listener) {
        if (number == null) {
            return false;
        }
        authListener = listener;
        context.startActivity(new Intent(context, AuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /** The auth page's consent: a new token for the number, to the listener. */
    void authorize() {
        String token = UUID.randomUUID().toString();
        tokens.put(token, number);
        authListener.onResult(CODE_SUCCESS, token);
    }

    /** The number a token was given for, once: what the carrier tells the account server. */
    public static String phoneOf(String token) {
        return tokens.remove(token);
    }

    public interface ResultListener {
        void onResult(int code, String result);
    }
}
