/*
 * Stand-in for the native engine behind com.zentelio.player.AppPlayer: records what the player
 * tells it and, once started, does the engine's own part of the start on the main thread: after it
 * has loaded its game data, game data is ready, then the splash can go (through
 * ClientMethodCommonApi, as the engine does).
 */
package standin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.zentelio.player.AppPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.syvirex.lib.ClientMethodCommonApi;

@Implements(AppPlayer.class)
public class ShadowAppPlayer extends ShadowViewGroup {
    /** How long the engine takes to load its game data after it is started. */
    static final long GAME_DATA_LOAD_MILLIS = 1000;

    @Implementation
    protected static void nativeStart(Activity activity, Surface surface, String launchParam, boolean flag) {
        Engine.record("start", launchParam, flag);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ClientMethodCommonApi.InitGameDataFinished();
            ClientMethodCommonApi.removeSplashView();
        }, GAME_DATA_LOAD_MILLIS);
    }

    @Implementation
    protected static void nativeResume() {
        Engine.record("resume");
    }

    @Implementation
    protected static void nativePause() {
        Engine.record("pause");
    }

    @Implementation
    protected static void nativeWindowFocusChanged(boolean hasFocus) {
        Engine.record("windowFocusChanged", hasFocus);
    }

    @Implementation
    protected static void nativeConfigurationChanged(int orientation, int widthDp, int heightDp) {
        Engine.record("configurationChanged", orientation, widthDp, heightDp);
    }

    @Implementation
    protected static void nativeDestroy() {
        Engine.record("destroy");
    }
}
