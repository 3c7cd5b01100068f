package com.lorvera.rhsdk.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.lorvera.rhsdk.MNWPayParams;
import com.lorvera.rhsdk.MNWSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class MNWUtils {
    /** The last payment asked for. */
    private static MNWPayParams mPayParams;

    public static MNWPayParams getmPayParams() {
        return mPayParams;
    }

    public static void setmPayParams(MNWPayParams payParams) {
        mPayParams = payParams;
    }

    /**
     * The pay method of a third-party channel id; "" for a channel without a fixed method.
     */
    public static String getPayMethod(String channelId) {
        switch (channelId) {
            case "66":
                return "wx_native_ch";
            case "105":
                return "rustore_ch";
            default:
                return "";
        }
    }

    /**
     * The parameters as k=v joined by '&', in the map's order, values URL-encoded (null as "").
     */
    public static String payParamsSortFormat(TreeMap<String, String> params, String charset) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            String value = e.getValue() == null ? "" : e.getValue();
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(value, charset));
        }
        return text.toString();
    }

    /**
     * A dialog on the SDK's activity that only its button closes; with exitFlag the button also
     * ends the game.
     */
    public static void showWarnDialog(String title, String msg, String button, boolean exitFlag) {
        Activity activity = MNWSDK.getInstance().getContext();
        MNWSDK.getInstance().runOnMainThread(() -> new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(button, (dialog, which) -> {
                    dialog.dismiss();
                    if (exitFlag) {
                        activity.finishAffinity();
                        System.exit(0);
                    }
                })
                .show());
    }

    /**
     * {"code":code,"msg":msg}
     */
    public static String getResultJson(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
