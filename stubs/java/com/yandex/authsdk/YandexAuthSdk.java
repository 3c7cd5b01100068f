/*
 * Stand-in for Yandex LoginSDK 3's YandexAuthSdk: its contract starts the stand-in's login activity
 * for the app's client and reads the token, the error or the cancel from its result.
 */
package com.yandex.authsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.yandex.authsdk.internal.AuthSdkActivity;

public class YandexAuthSdk {
    private final YandexAuthOptions options;

    private YandexAuthSdk(YandexAuthOptions options) {
        this.options = options;
    }

    public static YandexAuthSdk create(YandexAuthOptions options) {
        return new YandexAuthSdk(options);
    }

    public ActivityResultContract<YandexAuthLoginOptions, YandexAuthResult> getContract() {
        return new ActivityResultContract<YandexAuthLoginOptions, YandexAuthResult>() {
            @Override
            public Intent createIntent(Context context, YandexAuthLoginOptions input) {
                // The login options are ignored: the intent opens AuthSdkActivity with only the
                // client id, whereas the SDK picks its login route (Yandex app, browser tab or web
                // view) from them.
                return new Intent(context, AuthSdkActivity.class).putExtra(AuthSdkActivity.EXTRA_CLIENT_ID, options.clientId);
            }

            @Override
            public YandexAuthResult parseResult(int resultCode, Intent intent) {
                if (resultCode != Activity.RESULT_OK || intent == null) {
                    return YandexAuthResult.Cancelled.INSTANCE;
                }
                String token = intent.getStringExtra(AuthSdkActivity.EXTRA_TOKEN);
                if (token == null) {
                    return new YandexAuthResult.Failure(new YandexAuthException(intent.getStringExtra(AuthSdkActivity.EXTRA_ERROR)));
                }
                return new YandexAuthResult.Success(new YandexAuthToken(token, intent.getLongExtra(AuthSdkActivity.EXTRA_EXPIRES_IN, 0)));
            }
        };
    }
}
