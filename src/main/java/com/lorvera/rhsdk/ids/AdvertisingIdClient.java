/*
 * Gets the advertising id by checking that the Play Store is installed, binding to the identifier
 * service, waiting for its binder and reading the id from one raw binder call. Each failure
 * returns "" instead of throwing.
 */
package com.lorvera.rhsdk.ids;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id straight from Play services' identifier service, without the
 * Play services library. Blocks: call it off the main thread.
 */
public class AdvertisingIdClient {
    /**
     * "" when Google Play is missing or the service doesn't answer.
     */
    public static String getGoogleAdId(Context context) {
        try {
            // getPackageInfo throws when the Play Store package is missing, which ends here with
            // "".
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
            return "";
        }
        BlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Android runs this callback on the main thread, and the queue hands the binder to
                // the waiting caller. A caller on the main thread would block this callback and
                // time out.
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return "";
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                return "";
            }
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            binder.transact(1, data, reply, 0);
            // readException rethrows an exception that the service wrote into the reply; otherwise
            // the id string follows it.
            reply.readException();
            return reply.readString();
        } catch (Exception e) {
            return "";
        } finally {
            reply.recycle();
            data.recycle();
            // Runs on every path after a successful bind, a timeout included.
            context.unbindService(connection);
        }
    }
}
