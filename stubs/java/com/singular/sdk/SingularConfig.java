/*
 * Stand-in for Singular's attribution SDK config (an AAR): holds the key and secret it is made with.
 */
package com.singular.sdk;

public class SingularConfig {
    final String apiKey;
    final String secret;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }
}
