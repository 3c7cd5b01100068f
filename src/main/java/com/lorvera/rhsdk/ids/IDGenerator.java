/*
 * Produces a per-install device id and keeps it in a preference. init uses the stored id at once
 * when there is one. Otherwise a network-pool thread derives an id from the advertising id, or
 * from two random UUIDs when that id is unusable, hashes it with MD5 and stores it, so getId
 * returns null until that task finishes.
 */
package com.lorvera.rhsdk.ids;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zentelio.minicore.thread.ThreadServiceWrapper;
import com.zentelio.minicore.util.EncryptUtil;
import com.zentelio.minicore.util.cache.SimplePreference;

import java.util.UUID;

public class IDGenerator {

    private final static String TAG = IDGenerator.class.getSimpleName();

    private final static String KEY_OVERSEA_DEVICES_ID = "KEY_OVERSEA_DEVICES_ID";

    private volatile String mDeviceId;

    public static IDGenerator getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        Log.i(TAG, "start init...");
        String localId = SimplePreference.getString(KEY_OVERSEA_DEVICES_ID, "", context);
        Log.i(TAG, "read cache deviceId：" + localId);
        if (TextUtils.isEmpty(localId)) {
            ThreadServiceWrapper.get().netThreads().execute(()-> {
                String adId = AdvertisingIdClient.getGoogleAdId(context);
                Log.i(TAG, "init adId：" + adId);
                // An empty advertising id, or one equal to this literal, falls back to random
                // UUIDs, so the id then exists only in the stored preference.
                if (TextUtils.isEmpty(adId) || adId.equals("00000000-0000-0000-0000-000000000000")) {
                    mDeviceId = EncryptUtil.md5(UUID.randomUUID().toString() + UUID.randomUUID().toString());
                    Log.i(TAG, "random deviceId：" + mDeviceId);
                } else {
                    mDeviceId = EncryptUtil.md5(adId);
                    Log.i(TAG, "adId variation deviceId：" + mDeviceId);
                }
                SimplePreference.putString(KEY_OVERSEA_DEVICES_ID, mDeviceId, context);
            });
        } else {
            mDeviceId = localId;
        }
    }

    /**
     * Only logs a warning on an empty id; the caller still receives the null or empty value.
     */
    public String getId() {
        if (TextUtils.isEmpty(mDeviceId)) {
            Log.w(TAG, "Please Be sure to call the init interface!");
        }
        return mDeviceId;
    }

    private IDGenerator() {}

    private static class Holder {
        private final static IDGenerator INSTANCE = new IDGenerator();
    }
}
