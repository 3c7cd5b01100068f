/*
 * Stand-in for Yandex LoginSDK 3's YandexAuthToken: the OAuth token and its lifetime in seconds.
 */
package com.yandex.authsdk;

public class YandexAuthToken {
    private final String value;
    private final long expiresIn;

    public YandexAuthToken(String value, long expiresIn) {
        this.value = value;
        this.expiresIn = expiresIn;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "YandexAuthToken(expiresIn=" + expiresIn + ")";
    }
}
