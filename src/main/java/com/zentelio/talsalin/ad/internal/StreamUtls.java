/*
 * Reads a whole app asset into memory and parses its text as one JSON object, closing the asset
 * stream however parsing ends.
 */
package com.zentelio.talsalin.ad.internal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtls {
    /**
     * The asset's UTF-8 text as a JSON object.
     */
    public static JSONObject assetToJson(Context context, String assetName) throws IOException, JSONException {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read may fill less than the buffer, so only the n bytes it returns are copied; -1
            // marks end of stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding once after all chunks are gathered keeps a multi-byte UTF-8 character split
            // across two reads intact.
            return new JSONObject(out.toString("UTF-8"));
        }
    }
}
