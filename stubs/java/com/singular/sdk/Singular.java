/*
 * Stand-in for Singular's attribution SDK (an AAR whose servers can't be reached): init checks its
 * arguments and records the session it starts; nothing is sent.
 */
package com.singular.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Singular {
    /** The api keys of the sessions started, in order. */
    public static final List<String> sessions = new ArrayList<>();

    public static boolean init(Context context, SingularConfig config) {
        if (context == null || config == null || config.apiKey == null || config.secret == null) {
            throw new IllegalArgumentException("context and config with key and secret are required");
        }
        sessions.add(config.apiKey);
        return true;
    }
}
