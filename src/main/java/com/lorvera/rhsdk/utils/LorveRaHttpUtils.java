/*
 * Sends a signed form POST through minicore's OkHttp client and returns the reply body as text.
 */
package com.lorvera.rhsdk.utils;

import com.zentelio.minicore.net.okhttp.OkHttpService;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class LorveRaHttpUtils {
    /**
     * Posts the parameters and their sign as a form and gives the reply's body; blocks.
     */
    public static String OwnChannelHttpPost(String url, TreeMap<String, String> params, String sign) throws IOException {
        // Fields go in key order, null values as empty ones, and sign last.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        form.add("sign", sign);
        Request request = new Request.Builder().url(url).post(form.build()).build();
        // Blocks until the reply arrives; the response is closed after its body is read, and an
        // HTTP error status still returns the body.
        try (Response response = OkHttpService.service().client().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
