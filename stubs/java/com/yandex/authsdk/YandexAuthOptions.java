/*
 * Stand-in for Yandex LoginSDK 3's YandexAuthOptions (com.yandex.android:authsdk, an AAR): the app's
 * client, here its package name.
 */
package com.yandex.authsdk;

import android.content.Context;

public class YandexAuthOptions {
    final String clientId;

    public YandexAuthOptions(Context context) {
        clientId = context.getPackageName();
    }
}
