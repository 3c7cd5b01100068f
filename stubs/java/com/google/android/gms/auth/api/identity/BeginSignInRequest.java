/*
 * Stand-in for Google Identity's BeginSignInRequest (play-services-auth): a one-tap request for a
 * Google ID token issued to a server client id.
 */
package com.google.android.gms.auth.api.identity;

public final class BeginSignInRequest {
    final GoogleIdTokenRequestOptions idTokenOptions;

    private BeginSignInRequest(GoogleIdTokenRequestOptions idTokenOptions) {
        this.idTokenOptions = idTokenOptions;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private GoogleIdTokenRequestOptions idTokenOptions;

        public Builder setGoogleIdTokenRequestOptions(GoogleIdTokenRequestOptions options) {
            idTokenOptions = options;
            return this;
        }

        /** The stand-in has one account, so it is always chosen. */
        public Builder setAutoSelectEnabled(boolean enabled) {
            return this;
        }

        public BeginSignInRequest build() {
            return new BeginSignInRequest(idTokenOptions);
        }
    }

    public static final class GoogleIdTokenRequestOptions {
        final boolean supported;
        final String serverClientId;

        private GoogleIdTokenRequestOptions(Builder builder) {
            supported = builder.supported;
            serverClientId = builder.serverClientId;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private boolean supported;
            private String serverClientId;

            public Builder setSupported(boolean supported) {
                this.supported = supported;
                return this;
            }

            public Builder setServerClientId(String serverClientId) {
                this.serverClientId = serverClientId;
                return this;
            }

            /** The stand-in's one account counts as authorized either way. */
            public Builder setFilterByAuthorizedAccounts(boolean filter) {
                return this;
            }

            public GoogleIdTokenRequestOptions build() {
                return new GoogleIdTokenRequestOptions(this);
            }
        }
    }
}
