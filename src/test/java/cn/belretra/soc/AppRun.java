package cn.belretra.soc;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import android.app.Dialog;

import cn.belretra.utils.task.NotifyTaskHelper;

import com.lorvera.rhsdk.MNWSDK;
import com.talsalin.business.abtest.ABTestHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Runs the app as Android starts it, on a device with GLES 3: the launcher activity, and the main
 * thread's queue driven through the start chain's delays.
 */
public final class AppRun {
    private AppRun() {
    }

    public static ActivityController<GameActivity> launch() {
        // Each launch stands for a new process: the engine has not yet said the splash can go, and
        // no A/B data has been asked for. The maker's servers are the stand-in.
        NotifyTaskHelper.notifyTargetStatus("GAME_REMOVE_SPLASH_VIEW", false);
        setStatic(ABTestHelper.class, "mABTestRequestCount", 0);
        setStatic(ABTestHelper.class, "mABTestResult", "wait");
        System.setProperty(MNWSDK.SERVER_SETTING, StandInServer.start());
        ConfigurationInfo gles3 = new ConfigurationInfo();
        gles3.reqGlEsVersion = 0x30000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles3);
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    /**
     * Starts the app, agrees to the privacy dialog and runs the start chain until the channel SDK
     * has been initialised (at +900 ms).
     */
    public static GameActivity startGame() throws InterruptedException {
        GameActivity activity = launch().get();
        advance(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(cn.belretra.business.R.id.positive).performClick();
        }
        runUntil(() -> activity.m_AppPlayer != null);
        advance(1000);
        return activity;
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main thread's due work, and lets the clock go on by the given time. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main thread's work until the condition holds, waiting on background threads. */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }
}
