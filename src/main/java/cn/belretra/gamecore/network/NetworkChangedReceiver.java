/*
 * A broadcast receiver that calls its callback with -1 on every broadcast it is registered for,
 * leaving the callee to work out the real network type. A null callback makes it ignore
 * broadcasts.
 */
package cn.belretra.gamecore.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangedReceiver extends BroadcastReceiver {
    private final Callback mCallback;

    public interface Callback {
        void onNetworkCallback(int networkType) throws UnsatisfiedLinkError;
    }

    public NetworkChangedReceiver(Callback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mCallback != null) {
            mCallback.onNetworkCallback(NetworkSignalManager.NETWORK_TYPE_UNKNOWN);
        }
    }
}
