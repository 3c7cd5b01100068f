/*
 * Stand-in for Google Identity's SignInCredential (play-services-auth): the signed-in account and
 * its ID token; a one-tap ID-token sign-in carries no password.
 */
package com.google.android.gms.auth.api.identity;

public final class SignInCredential {
    private final String id;
    private final String googleIdToken;
    private final String givenName;
    private final String familyName;

    SignInCredential(String id, String googleIdToken, String givenName, String familyName) {
        this.id = id;
        this.googleIdToken = googleIdToken;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    public String getId() {
        return id;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }

    public String getPassword() {
        return null;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getDisplayName() {
        return givenName + " " + familyName;
    }
}
