package com.zentelio.minicore.util;

import com.talsalin.http.sign.MiniSignUtil;

import java.nio.charset.StandardCharsets;

public class EncryptUtil {
    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String md5(String text) {
        return MiniSignUtil.getMD5(text.getBytes(StandardCharsets.UTF_8), true);
    }
}
