/*
 * Starts a minimal game activity, fakes an active LTE mobile connection and sends the connectivity
 * broadcast. The test expects Engine.received to hold exactly one call, onNetworkChanged(2).
 */
package cn.belretra.gamecore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.belretra.gamecore.engine.GameBaseActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.Engine;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {
    /**
     * Supplies the splash resource id that GameBaseActivity asks its subclasses for; a plain
     * system color is enough here.
     */
    public static class Game extends GameBaseActivity {
        @Override
        protected int getSplashScreenResId() {
            return android.R.color.black;
        }
    }

    @Test
    public void cellularNetworkReachesTheEngineAsMiniState() {
        GameBaseActivity game = Robolectric.buildActivity(Game.class).create().get();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // Cleared after the activity is created, so calls made during start-up are not counted and
        // only the broadcast's call remains.
        Engine.received.clear();

        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is handled through the main looper, so its queued work is run before
        // Engine.received is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("onNetworkChanged(2)"), Engine.received);
    }
}
