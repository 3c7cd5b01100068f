/*
 * Forwards text to minicore's EncryptUtil.md5 and returns its result unchanged.
 */
package com.lorvera.rhsdk.utils;

import com.zentelio.minicore.util.EncryptUtil;

public class EncryptUtils {
    public static String md5(String text) {
        return EncryptUtil.md5(text);
    }
}
