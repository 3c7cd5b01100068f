/*
 * Stand-in for Yandex LoginSDK 3's login activity: it logs the device's local Yandex user into the
 * requesting client at once and returns an OAuth token made from the two; a request without a
 * client ends in an error.
 */
package com.yandex.authsdk.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class AuthSdkActivity extends Activity {
    public static final String EXTRA_CLIENT_ID = "standin.yandex.clientId";
    public static final String EXTRA_TOKEN = "standin.yandex.token";
    public static final String EXTRA_EXPIRES_IN = "standin.yandex.expiresIn";
    public static final String EXTRA_ERROR = "standin.yandex.error";
    private static final long TOKEN_LIFETIME_S = 365 * 24 * 3600L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String clientId = getIntent().getStringExtra(EXTRA_CLIENT_ID);
        if (clientId == null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ERROR, "invalid_client"));
        } else {
            String token = "y0_" + UUID.nameUUIDFromBytes(("player:" + clientId).getBytes()).toString().replace("-", "");
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, token).putExtra(EXTRA_EXPIRES_IN, TOKEN_LIFETIME_S));
        }
        finish();
    }
}
