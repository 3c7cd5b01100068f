/*
 * Stand-in for the one-tap UI that Google Play services shows: it signs in the device's local
 * account at once and returns its credential, with an ID token issued to the request's server
 * client id (a JWT whose payload names the audience, subject and email; the signature is empty).
 */
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends Activity {
    static final String EXTRA_CLIENT_ID = "standin.google.clientId";
    static final String EXTRA_ID = "standin.google.id";
    static final String EXTRA_ID_TOKEN = "standin.google.idToken";
    static final String EXTRA_GIVEN_NAME = "standin.google.givenName";
    static final String EXTRA_FAMILY_NAME = "standin.google.familyName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String clientId = getIntent().getStringExtra(EXTRA_CLIENT_ID);
        String email = "player." + Integer.toHexString(getPackageName().hashCode()) + "@gmail.com";
        try {
            JSONObject payload = new JSONObject().put("iss", "https://accounts.google.com").put("aud", clientId)
                    .put("sub", String.valueOf(email.hashCode() & 0x7fffffff)).put("email", email);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ID, email)
                    .putExtra(EXTRA_ID_TOKEN, encode("{\"alg\":\"none\"}") + "." + encode(payload.toString()) + ".")
                    .putExtra(EXTRA_GIVEN_NAME, "Player").putExtra(EXTRA_FAMILY_NAME, "One"));
        } catch (JSONException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
