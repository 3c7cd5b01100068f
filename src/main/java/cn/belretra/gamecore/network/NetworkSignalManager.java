/*
 * A singleton that answers the game's network queries and relays connectivity changes.
 * GetNetworkSignal reports Wi-Fi or cellular strength as 1 to 3 bars: it reads Wi-Fi RSSI
 * directly, and for cellular it returns a value cached by a one-shot MyPhoneStateListener that it
 * starts on the UI thread. getNetworkState maps a cached NetworkUtils type to the integer codes
 * below. The receiver set up by registerNetworkReceiver refreshes that cache, then passes the new
 * code to every callback added with addAgentNetworkCallback. Most lookups go through
 * AppUtils.getGameActivity and fall back to a default when it is null.
 */
package cn.belretra.gamecore.network;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import cn.belretra.utils.AppUtils;
import cn.belretra.utils.http.NetworkUtils;
import cn.belretra.utils.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

public class NetworkSignalManager {
    private static final String TAG = NetworkSignalManager.class.getSimpleName();
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private volatile static NetworkSignalManager mInstance;
    /**
     * Static and filled lazily by isNetworkConnected from the first game activity it sees;
     * GetNetworkSignal looks up its own manager.
     */
    private static ConnectivityManager mConnectivityManager;

    private volatile MyPhoneStateListener myPhoneStateListener = null;
    /**
     * Holds the last cellular bar count from the phone-state listener. It starts at 3, so cellular
     * queries answer 3 until a reading arrives.
     */
    private int mobileSignal = 3;
    /**
     * Cached network type read by getNetworkState. It is set on the first query and refreshed on
     * each connectivity broadcast.
     */
    private NetworkUtils.NetworkType mNetworkType;
    // 无网络
    public static final int NETWORK_TYPE_NO = 0;
    // WIFI
    public static final int NETWORK_TYPE_WIFI = 1;
    // 2G
    public static final int NETWORK_TYPE_2G = 2;
    // 3G
    public static final int NETWORK_TYPE_3G = 3;
    // 4G
    public static final int NETWORK_TYPE_4G = 4;
    // 5G
    public static final int NETWORK_TYPE_5G = 5;
    // 未知网络
    public static final int NETWORK_TYPE_UNKNOWN = -1;

    protected NetworkChangedReceiver mNetworkChangedReceiver;
    private final List<NetworkChangedReceiver.Callback> mAgentNetworkCallbackList = new ArrayList<>();
    /**
     * Handler given to the broadcast receiver; the networkType it receives is always -1 and is
     * ignored.
     */
    private final NetworkChangedReceiver.Callback mNetworkCallback = new NetworkChangedReceiver.Callback() {
        @Override
        public void onNetworkCallback(int networkType) throws UnsatisfiedLinkError {
            // A failed refresh is swallowed, and the previously cached type stays in use.
            try {
                mNetworkType = NetworkUtils.getNetworkType();
            } catch (Exception e) {

            }

            // Each agent receives the freshly mapped code from getNetworkState, for example 1
            // after switching to Wi-Fi.
            for (NetworkChangedReceiver.Callback callback : mAgentNetworkCallbackList) {
                if (callback != null) {
                    callback.onNetworkCallback(getNetworkState());
                }
            }
        }
    };

    /**
     * 单例模式，获取本地网络信号管理实例对象
     */
    public static NetworkSignalManager getInstance() {
        // The unsynchronized check skips the lock once the instance exists. The second check,
        // inside the lock, stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (NetworkSignalManager.class) {
                if (mInstance == null) {
                    mInstance = new NetworkSignalManager();
                }
            }
        }
        return mInstance;
    }

    private NetworkSignalManager() {

    }

    /**
     * java获取网络信号强度。
     * wifi和手机网络均分为1~3格, 3为最好
     *
     * @return 信号格数 1~3
     */
    public int GetNetworkSignal() {
        // Returns bar counts of 1 to 3 written with the NETWORK_TYPE constants that share those
        // values: NETWORK_TYPE_WIFI stands for 1, NETWORK_TYPE_2G for 2 and NETWORK_TYPE_3G for 3.
        // Every missing activity or service, null state or absent connection falls back to 1.
        if (AppUtils.getGameActivity() == null) {
            return NETWORK_TYPE_WIFI;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) AppUtils.getGameActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NETWORK_TYPE_WIFI;
        }
        //wifi
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null) {
            NetworkInfo.State state = info.getState();
            if (state == null) {
                return NETWORK_TYPE_WIFI;
            }
            // Wi-Fi is checked first, so when both Wi-Fi and mobile are up the Wi-Fi strength is
            // what gets reported.
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                WifiManager wfManager = (WifiManager) AppUtils.getGameActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wfManager != null) {
                    WifiInfo wifiInfo = wfManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        // Example: an RSSI of -55 gives 3 bars, -70 gives 2, and -80 or any
                        // positive value gives 1.
                        Log.d(TAG, "GetNetworkSignal wifi rssi=" + wifiInfo.getRssi());
                        //wifi信号强度 0~-60为3格 -60~-75为2格 其余为1格
                        if (wifiInfo.getRssi() <= 0 && wifiInfo.getRssi() >= -60) {
                            Log.d(TAG, "GetNetworkSignal wifi 3");
                            return NETWORK_TYPE_3G;
                        } else if (wifiInfo.getRssi() < -60 && wifiInfo.getRssi() >= -75) {
                            Log.d(TAG, "GetNetworkSignal wifi 2");
                            return NETWORK_TYPE_2G;
                        } else {
                            Log.d(TAG, "GetNetworkSignal wifi 1");
                            return NETWORK_TYPE_WIFI;
                        }
                    }
                }
                return NETWORK_TYPE_WIFI;
            }
        }
        //mobile
        info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null) {
            NetworkInfo.State state = info.getState();
            if (state == null) {
                return NETWORK_TYPE_WIFI;
            }
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                // The listener is started on the UI thread and reports later, so this call returns
                // the value stored by an earlier reading rather than the current one. Each call
                // starts a fresh reading that the next call will see.
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getMobileSignalStrength(AppUtils.getGameActivity());
                    }
                });
                Log.d(TAG, "GetNetworkSignal mobile 4=" + mobileSignal);
                return mobileSignal;
            }
        }
        return NETWORK_TYPE_WIFI;
    }


    /**
     * 检测权限后注册手机信号强度监听
     */
    private void getMobileSignalStrength(Context context) {
        //检测权限
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Without READ_PHONE_STATE no listener is registered, and mobileSignal keeps its
            // previous value.
            return;
        }
        listenerPhoneState(context);
    }

    private void listenerPhoneState(Context context) {
        // One listener instance is reused across calls; init rebinds it to the current context and
        // a fresh callback each time.
        if (myPhoneStateListener == null) {
            myPhoneStateListener = new MyPhoneStateListener();
        }
        // The callback unsubscribes on its first result, so each registration gives a one-shot
        // reading whose bar count is stored in mobileSignal.
        myPhoneStateListener.init(context, mobileSignal -> {
            if (myPhoneStateListener != null) {
                myPhoneStateListener.unRegister();
            }
            this.mobileSignal = mobileSignal;
        });
        try {
            // Clears any earlier subscription before subscribing again; Errors thrown while doing
            // so are swallowed.
            myPhoneStateListener.unRegister();
        } catch (Error e) {
        }
        myPhoneStateListener.register();
    }

    /**
     * 是否连上网络
     */
    public boolean isNetworkConnected() {
        // Returns the active network's availability. It returns false whenever there is no game
        // activity, no connectivity service or no active network.
        if (AppUtils.getGameActivity() != null) {
            if (mConnectivityManager == null) {
                mConnectivityManager = (ConnectivityManager) AppUtils.getGameActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            if (mConnectivityManager == null) {
                return false;
            }
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 获取网络状态
     *
     * @return 0: 无网络
     * 1: wifi网络
     * 2: 2g网络
     * 3: 3g网络
     * 4: 4g网络
     * 5: 5g网络
     * -1: 未知网络
     */
    public int getNetworkState() {
        int networkState = NETWORK_TYPE_UNKNOWN;
        try {
            if (AppUtils.getGameActivity() == null) {
                return networkState;
            }
            // The type is fetched here only when nothing is cached; later changes reach it through
            // the broadcast handler.
            if (mNetworkType == null) {
                mNetworkType = NetworkUtils.getNetworkType();
            }
            // Any exception raised here, including from switching on a null type, is caught and
            // yields -1. A type outside these cases also leaves the result at -1.
            switch (mNetworkType) {
                case NETWORK_WIFI:
                    networkState = NETWORK_TYPE_WIFI;
                    break;
                case NETWORK_NO:
                    networkState = NETWORK_TYPE_NO;
                    break;
                case NETWORK_2G:
                    networkState = NETWORK_TYPE_2G;
                    break;
                case NETWORK_3G:
                    networkState = NETWORK_TYPE_3G;
                    break;
                case NETWORK_4G:
                    networkState = NETWORK_TYPE_4G;
                    break;
                case NETWORK_5G:
                    networkState = NETWORK_TYPE_5G;
                    break;
                default:
                    break;
            }
            return networkState;
        } catch (Exception e) {
        }
        return NETWORK_TYPE_UNKNOWN;
    }

    public void addAgentNetworkCallback(NetworkChangedReceiver.Callback callback) {
        // Duplicates are kept, so a callback added twice is notified twice; removeNetworkCallback
        // drops one occurrence per call.
        mAgentNetworkCallbackList.add(callback);
    }

    public void registerNetworkReceiver() {
        try {
            if (mNetworkChangedReceiver != null) {
                try {
                    unregisterNetworkReceiver();
                } catch (Exception e) {
                }
                mNetworkChangedReceiver = null;
            }
            // The receiver listens for CONNECTIVITY_ACTION and is created and registered only
            // while the field is null. Registration is skipped when there is no game activity, and
            // exceptions are logged instead of thrown.
            if (mNetworkChangedReceiver == null) {
                mNetworkChangedReceiver = new NetworkChangedReceiver(mNetworkCallback);
                final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                if (AppUtils.getGameActivity() != null) {
                    AppUtils.getGameActivity().registerReceiver(mNetworkChangedReceiver, filter);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onCreate(): ", e);
        }
    }

    public void unregisterNetworkReceiver() {
        // Failures from unregisterReceiver, such as a receiver that was never registered, are
        // logged and swallowed. The field keeps its receiver afterwards.
        if (AppUtils.getGameActivity() != null && mNetworkChangedReceiver != null) {
            try {
                //注销注册广播接收者
                AppUtils.getGameActivity().unregisterReceiver(mNetworkChangedReceiver);
            } catch (Exception e) {
                Log.w("appplay.lib", "NetworkChangedReceiver has not been unregistered:", e);
            }
        }
    }

    public void removeNetworkCallback(NetworkChangedReceiver.Callback callback) {
        mAgentNetworkCallbackList.remove(callback);
    }

    /**
     * 获取js的网络类型
     */
    public String getJsNetworkState(int networkType) {
        // The string "null" is returned for NETWORK_TYPE_NO, NETWORK_TYPE_UNKNOWN and any other
        // unlisted code.
        String networkState = "null";
        switch (networkType) {
            case NETWORK_TYPE_2G:
                networkState = "2g";
                break;
            case NETWORK_TYPE_3G:
                networkState = "3g";
                break;
            case NETWORK_TYPE_4G:
                networkState = "4g";
                break;
            case NETWORK_TYPE_5G:
                networkState = "5g";
                break;
            case NETWORK_TYPE_WIFI:
                networkState = "wifi";
                break;
            default:
                break;
        }

        return networkState;
    }

    /**
     * 获取minigame的网络类型
     */
    public int getMiniNetworkState(int networkType) {
        // Collapses the codes to 0 for no network, 2 for any cellular generation and 1 for Wi-Fi.
        // The default shares the Wi-Fi case, so -1 or any unlisted code also gives 1, and the
        // initial -1 is never returned.
        int networkState = -1;
        switch (networkType) {
            case NETWORK_TYPE_NO:
                networkState = 0;
                break;
            case NETWORK_TYPE_WIFI:
            default:
                networkState = 1;
                break;
            case NETWORK_TYPE_2G:
            case NETWORK_TYPE_3G:
            case NETWORK_TYPE_4G:
            case NETWORK_TYPE_5G:
                networkState = 2;
                break;
        }

        return networkState;
    }
}
