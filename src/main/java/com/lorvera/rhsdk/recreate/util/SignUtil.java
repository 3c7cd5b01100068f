package com.lorvera.rhsdk.recreate.util;

import com.zentelio.minicore.util.EncryptUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {
    /**
     * MD5 of the parameters sorted by name as k=v joined by '&', then "&key=" and the key. Null
     * values (which a JSON body leaves out) and the excluded names are skipped.
     */
    public static String getSign(HashMap<String, Object> params, Collection<String> excluded, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() != null && (excluded == null || !excluded.contains(e.getKey()))) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return EncryptUtil.md5(text.append("key=").append(key).toString());
    }
}
