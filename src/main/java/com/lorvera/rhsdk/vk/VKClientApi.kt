/*
 * Keeps one VKID, made from the application context, and forwards authorization to it.
 */
package com.lorvera.rhsdk.vk

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.vk.id.VKID

/**
 * VK ID sign-in for the SDK.
 */
class VKClientApi private constructor(context: Context) {
    private val vkid = VKID(context)

    fun authorize(owner: LifecycleOwner, callback: VKID.AuthCallback) {
        vkid.authorize(owner, callback)
    }

    companion object {
        @Volatile
        private var instance: VKClientApi? = null

        /**
         * Double-checked locking on the volatile field creates one instance; the first caller's
         * context is used and later contexts are ignored.
         */
        fun getInstance(context: Context): VKClientApi =
            instance ?: synchronized(this) {
                instance ?: VKClientApi(context.applicationContext).also { instance = it }
            }
    }
}
