/*
 * Stand-in for Yandex LoginSDK 3's YandexAuthLoginOptions: the default login.
 */
package com.yandex.authsdk;

public class YandexAuthLoginOptions {
}
