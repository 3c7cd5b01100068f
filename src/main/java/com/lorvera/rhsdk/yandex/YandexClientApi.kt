package com.lorvera.rhsdk.yandex

import android.app.Activity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import com.yandex.authsdk.YandexAuthLoginOptions
import com.yandex.authsdk.YandexAuthOptions
import com.yandex.authsdk.YandexAuthResult
import com.yandex.authsdk.YandexAuthSdk

/**
 * Yandex ID sign-in for the SDK.
 */
class YandexClientApi private constructor(activity: Activity) {
    private val sdk = YandexAuthSdk.create(YandexAuthOptions(activity))

    /**
     * Registers the login with the caller, which must not be started yet; each launch ends in
     * callback.
     */
    fun authorize(
        caller: ActivityResultCaller,
        callback: (YandexAuthResult) -> Unit
    ): ActivityResultLauncher<YandexAuthLoginOptions> =
        caller.registerForActivityResult(sdk.contract) { callback(it) }

    companion object {
        fun create(activity: Activity) = YandexClientApi(activity)
    }
}
