package com.zentelio.open.login.util;

public class CommonUtil {
    /**
     * Null-safe; two nulls are equal.
     */
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * The current thread, for log lines.
     */
    public static String printThreadInfo() {
        Thread thread = Thread.currentThread();
        return "|thread:" + thread.getName() + "(" + thread.getId() + ")";
    }
}
