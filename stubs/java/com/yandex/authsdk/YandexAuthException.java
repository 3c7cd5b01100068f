/*
 * Stand-in for Yandex LoginSDK 3's YandexAuthException: a failed login.
 */
package com.yandex.authsdk;

public class YandexAuthException extends Exception {
    public YandexAuthException(String error) {
        super(error);
    }
}
