/*
 * Builds a URL with extra query parameters. When url or params is null or params is empty, the URL
 * comes back as given.
 */
package com.talsalin.http.utils;

import android.net.Uri;

import java.util.Map;

public class UrlUtils {
    /**
     * Adds the parameters to the query of the URL, each value URL-encoded.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // For example, "h/p" with {a: "x y"} gives "h/p?a=x%20y"; when the URL already has a '?',
        // the same parameter is added as "&a=x%20y".
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(separator).append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
            separator = '&';
        }
        return builder.toString();
    }
}
