package com.lorvera.rhsdk.recreate.util;

/**
 * The servers' error codes and the text shown for them.
 */
public class AppErrorUtil {
    public enum AppError {
        CREATE_ORDER_2099(2099, "该支付方式暂不可用，请选择其他支付方式"),
        /** The account server refused the request, or could not be reached. */
        REQUEST_FAILED(2000, "请求失败"),
        /** The account server knows the login token no more. */
        TOKEN_INVALID(2001, "登录已失效，请重新登录");

        private final int code;
        private final String message;

        AppError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }
    }

    public static String getErrorMessage(int code) {
        for (AppError error : AppError.values()) {
            if (error.code == code) {
                return error.message;
            }
        }
        return "下单失败(" + code + ")";
    }
}
