/*
 * Stand-in for VK ID 1.x's VKID (com.vk.id:vkid, an AAR): authorize signs the device's local VK
 * user into this app (the client is the app's package name) and answers the callback on the main
 * thread, while the owner's lifecycle is not destroyed.
 */
package com.vk.id;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.UUID;

public class VKID {
    private static final long TOKEN_LIFETIME_MS = 24 * 3600 * 1000L;
    private final String clientId;

    public interface AuthCallback {
        void onSuccess(AccessToken accessToken);

        void onFail(VKIDAuthFail fail);
    }

    public VKID(Context context) {
        clientId = context.getPackageName();
    }

    public void authorize(LifecycleOwner lifecycleOwner, AuthCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                callback.onFail(new VKIDAuthFail("Auth canceled: the screen was closed"));
                return;
            }
            long userId = clientId.hashCode() & 0x7fffffffL;
            String token = "vk1.a." + UUID.nameUUIDFromBytes((clientId + userId).getBytes()).toString().replace("-", "");
            VKIDUser user = new VKIDUser("Player", "+70000000000", "player" + userId + "@vk.com");
            callback.onSuccess(new AccessToken(token, userId, System.currentTimeMillis() + TOKEN_LIFETIME_MS, user));
        });
    }
}
