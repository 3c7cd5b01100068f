/*
 * Stand-in for the Facebook SDK's login activity (FacebookActivity, facebook-core): it logs the
 * device's local user into this app at once with the permissions asked, and returns the token.
 * The app id is the app's package name.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class FacebookActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "standin.facebook.permissions";
    public static final String EXTRA_TOKEN = "standin.facebook.token";
    public static final String EXTRA_APP_ID = "standin.facebook.appId";
    public static final String EXTRA_USER_ID = "standin.facebook.userId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        String appId = getPackageName();
        String userId = String.valueOf(appId.hashCode() & 0x7fffffffL);
        String token = "EAA" + Integer.toHexString((appId + "|" + userId + "|" + permissions).hashCode());
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, token).putExtra(EXTRA_APP_ID, appId)
                .putExtra(EXTRA_USER_ID, userId).putStringArrayListExtra(EXTRA_PERMISSIONS, permissions));
        finish();
    }
}
