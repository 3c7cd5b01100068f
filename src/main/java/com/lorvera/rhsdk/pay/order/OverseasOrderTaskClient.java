/*
 * Sends a store purchase to the order server for confirmation: the server checks the purchase
 * with the store and delivers the goods.
 */
package com.lorvera.rhsdk.pay.order;

import com.lorvera.rhsdk.MNWSDK;
import com.zentelio.smarttask.base.BaseTaskClient;
import com.zentelio.smarttask.base.ISmartCallback;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Static and shared: each getInstance call overwrites it, and isDebug reports the latest caller's
 * flag.
 */
public class OverseasOrderTaskClient extends BaseTaskClient {
    private static boolean testEnv = false;
    private final OrderService service;

    /**
     * The ticket field is marked encoded, so Retrofit puts it in the form body as given; a raw '&'
     * or '=' in an unencoded ticket would split it into extra fields.
     */
    interface OrderService {
        /**
         * The ticket comes URL-encoded already.
         */
        @FormUrlEncoded
        @POST("json/order/confirmOrder")
        Call<OrderResponse> confirmOrder(@Field("thirdChannelId") String thirdChannelId,
                                         @Field(value = "ticket", encoded = true) String ticket);
    }

    private OverseasOrderTaskClient() {
        service = getService(OrderService.class);
    }

    /**
     * Sets the flag before reading Holder.INSTANCE, so the first call builds the client with its
     * flag already in place.
     */
    public static OverseasOrderTaskClient getInstance(boolean test) {
        testEnv = test;
        return Holder.INSTANCE;
    }

    @Override
    protected boolean isDebug() {
        return testEnv;
    }

    @Override
    protected String fillBaseUrl() {
        // The trailing slash lets relative paths such as json/order/confirmOrder resolve beneath
        // the host.
        return MNWSDK.getInstance().getHostURL() + "/";
    }

    public void confirmOrder(String thirdChannelId, String ticket, ISmartCallback<OrderResponse> callback) {
        enqueue(service.confirmOrder(thirdChannelId, ticket), callback);
    }

    private static class Holder {
        private final static OverseasOrderTaskClient INSTANCE = new OverseasOrderTaskClient();
    }
}
