/*
 * Shows the given text as a short-duration toast in the given context.
 */
package com.zentelio.talsalin.ad.internal;

import android.content.Context;
import android.widget.Toast;

public class ToastShowUtil {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
