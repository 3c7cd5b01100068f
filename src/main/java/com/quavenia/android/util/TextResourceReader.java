/*
 * Reads a raw resource as UTF-8 line by line and joins the lines with '\n'. CR and CRLF endings
 * therefore become '\n', and a last line without a newline gets one. For example, "a\r\nb" yields
 * "a\nb\n".
 */
package com.quavenia.android.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a raw resource as text.
 */
public class TextResourceReader {

    /**
     * Returns the resource's lines, each ended by a newline.
     */
    public static String readTextFileFromResource(Context context, int resourceId) {
        StringBuilder body = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(resourceId), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
        } catch (IOException e) {
            // The id is put in the message. An unknown id throws Resources.NotFoundException from
            // openRawResource, which this catch does not handle.
            throw new RuntimeException("Could not open resource: " + resourceId, e);
        }
        return body.toString();
    }
}
