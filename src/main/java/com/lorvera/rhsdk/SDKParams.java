package com.lorvera.rhsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The channel SDK's init parameters, by name.
 */
public class SDKParams {
    private final Map<String, String> params;

    public SDKParams(Map<String, String> params) {
        this.params = new HashMap<>(params);
    }

    /**
     * "" when the parameter is missing.
     */
    public String getString(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(params.get(key));
    }
}
