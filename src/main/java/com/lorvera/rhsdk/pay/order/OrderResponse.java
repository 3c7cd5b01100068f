package com.lorvera.rhsdk.pay.order;

/**
 * The order server's answer, read by Gson; tars_ret 0 is success.
 */
public class OrderResponse {
    private int tars_ret;
    private String msg;

    public int getTars_ret() {
        return tars_ret;
    }

    @Override
    public String toString() {
        return "OrderResponse{tars_ret=" + tars_ret + ", msg='" + msg + "'}";
    }
}
