package com.zentelio.open.login.util;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * JSON mapping by field names, through Gson.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Maps one object onto another type by their common field names.
     */
    public static <T> T convert(Object object, Class<T> type) {
        return GSON.fromJson(GSON.toJsonTree(object), type);
    }

    /**
     * The list as a JSONArray of objects; null gives null.
     */
    public static JSONArray toJsonArray(List<?> list) {
        if (list == null) {
            return null;
        }
        try {
            return new JSONArray(GSON.toJson(list));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
