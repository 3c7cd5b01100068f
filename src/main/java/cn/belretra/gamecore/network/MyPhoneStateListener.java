/*
 * Turns cellular signal-strength updates into a bar count of 1 to 3 and reports it through the
 * PhoneStateCallback. init must run first so that the telephony service, context and callback are
 * set. register then subscribes this listener to signal-strength events, and
 * onSignalStrengthsChanged reports exactly one result for each event. unRegister drops the
 * subscription.
 */
package cn.belretra.gamecore.network;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.belretra.utils.http.LDNetUtil;

import com.zentelio.player.PhoneStateCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MyPhoneStateListener extends PhoneStateListener {
    private TelephonyManager tm;
    private Context context;
    private PhoneStateCallback callback;

    public void init(Context context, PhoneStateCallback callback) {
        this.context = context;
        this.callback = callback;
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 注册手机网络强度监听
     */
    public void register() {
        // Without a telephony service no events can arrive, so the weakest value 1 is reported at
        // once instead of leaving the caller waiting.
        if (tm == null) {
            callback.onGetMobileInfoResult(1);
            return;
        }
        tm.listen(this, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * 取消注册手机网络强度监听
     */
    public void unRegister() {
        // 取消注册监听
        if (tm != null) {
            // Listening with LISTEN_NONE clears every event this listener was subscribed to.
            tm.listen(this, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signal) {
        super.onSignalStrengthsChanged(signal);
        if (signal == null) {
            Log.d("GameBaseActivity", "GetNetworkSignal: signal为空");
            callback.onGetMobileInfoResult(1);
            return;
        }
        String netState;
        int signalStrength = 0;
        // A dBm reading is taken only when LDNetUtil.isMobileNetwork reports true; otherwise the
        // else branch reports 1.
        if (isFastMobileNetwork(context)) {
            netState = "4G网络";
            try {
                Class<?> mSignalStrengthClass = signal.getClass();
                // getDbm is looked up and called by reflection, and any failure here lands in the
                // catch blocks below and reports 1. That covers a missing method, denied access or
                // an exception thrown inside the call.
                Method mSignalStrength = mSignalStrengthClass.getMethod("getDbm");
                signalStrength = (int) mSignalStrength.invoke(signal); // get dbm
                // Example: -85 dBm gives 3 bars, -95 gives 2, and -105 or any positive value gives
                // 1.
                if (signalStrength >= -90 && signalStrength <= 0) {
                    Log.d("GameBaseActivity", "GetNetworkSignal: fast大于-90=" + signalStrength);
                    callback.onGetMobileInfoResult(3);
                } else if (signalStrength < -90 && signalStrength >= -100) {
                    Log.d("GameBaseActivity", "GetNetworkSignal: fast小于-90=" + signalStrength);
                    callback.onGetMobileInfoResult(2);
                } else {
                    Log.d("GameBaseActivity", "GetNetworkSignal: fast其他=" + signalStrength);
                    callback.onGetMobileInfoResult(1);
                }
            } catch (NoSuchMethodException e) {
                callback.onGetMobileInfoResult(1);
            } catch (IllegalAccessException e) {
                callback.onGetMobileInfoResult(1);
            } catch (InvocationTargetException e) {
                callback.onGetMobileInfoResult(1);
            } catch (Exception e) {
                callback.onGetMobileInfoResult(1);
            }
        } else {
            netState = "3G网络";
            // The GSM reading is only logged, and this branch always reports 1.
            signalStrength = signal.getGsmSignalStrength();
            callback.onGetMobileInfoResult(1);
            Log.d("GameBaseActivity", "GetNetworkSignal: slow1=" + signalStrength);
        }

        Log.d("GameBaseActivity", "GetNetworkSignal 当前为" + netState + "，信号强度=" + signalStrength);
    }

    private boolean isFastMobileNetwork(Context context) {
        return LDNetUtil.isMobileNetwork(context);
    }
}
