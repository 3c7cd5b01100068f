/*
 * Keeps one OkHttpClient behind the static service(), so every caller shares its connection pool.
 * It also makes JSON request bodies: setMap turns the map into JSON with a new Gson and marks it
 * application/json in UTF-8.
 */
package com.zentelio.minicore.net.okhttp;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * The one OkHttp client and the JSON bodies sent with it.
 */
public class OkHttpService {
    private static final OkHttpService SERVICE = new OkHttpService();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();

    public static OkHttpService service() {
        return SERVICE;
    }

    public OkHttpClient client() {
        return client;
    }

    public JsonBodyBuilder newJsonRequestBody() {
        return new JsonBodyBuilder();
    }

    public static class JsonBodyBuilder {
        public RequestBody setMap(Map<String, Object> map) {
            return RequestBody.create(new Gson().toJson(map), JSON);
        }
    }
}
