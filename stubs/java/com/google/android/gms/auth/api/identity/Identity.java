/*
 * Stand-in for Google Identity's Identity (play-services-auth, an AAR): gives the one-tap client.
 */
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public final class Identity {
    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient(activity);
    }
}
