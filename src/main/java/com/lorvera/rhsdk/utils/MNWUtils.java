package com.lorvera.rhsdk.utils;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class MNWUtils {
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
}
