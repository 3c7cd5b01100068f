/*
 * Builds a FrameLayout whose child at index 0 is a full-size SurfaceView. The constructor loads
 * the engine library and hands that surface to nativeStart, so the engine starts as soon as the
 * view is constructed. Window insets report soft-keyboard changes to an optional
 * SoftInputCallback. The lifecycle methods each forward to one static native call.
 */
package com.zentelio.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.zentelio.player.impl.SoftInputCallback;

/**
 * The view the engine draws in: its surface at the bottom, overlay views (the splash) above. It
 * loads the engine's library, starts the engine with the launch string and forwards the
 * activity's lifecycle to it.
 */
public class AppPlayer extends FrameLayout {
    private static final String ENGINE_LIB = "GameApp";
    private SoftInputCallback mSoftInputCallback;
    private boolean mSoftInputShown;

    /**
     * @param launchParam "srcDir=…&dataDir=…&cacheDir=…&apiid=…"
     * @param flag handed to the engine as given
     */
    public AppPlayer(Activity activity, String launchParam, boolean flag) {
        super(activity);
        // Lets the view hold focus while in touch mode, so key input can reach it.
        setFocusableInTouchMode(true);
        SurfaceView surface = new SurfaceView(activity);
        addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnApplyWindowInsetsListener((v, insets) -> {
            // WindowInsets.isVisible with Type.ime exists only from API 30. On older versions no
            // keyboard state is ever reported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                onSoftInput(insets.isVisible(WindowInsets.Type.ime()));
            }
            // Returning the default handling keeps normal inset dispatch for the view.
            return v.onApplyWindowInsets(insets);
        });
        // The library must be loaded before the first native call below, or that call fails with
        // UnsatisfiedLinkError.
        System.loadLibrary(ENGINE_LIB);
        nativeStart(activity, surface.getHolder().getSurface(), launchParam, flag);
    }

    public void addViewToPlayer(View view, boolean belowOthers) {
        // Index 1 sits just above the surface and below every other overlay. For example, children
        // [surface, splash] become [surface, view, splash].
        if (belowOthers) {
            addView(view, 1);
        } else {
            addView(view);
        }
    }

    public void removeViewFromPlayer(View view) {
        removeView(view);
    }

    public void setSoftInputCallback(SoftInputCallback callback) {
        mSoftInputCallback = callback;
    }

    private void onSoftInput(boolean shown) {
        // Repeated inset passes with the same state are dropped. With no callback set, the state
        // is not recorded either. For example, if the keyboard opens before a callback is set,
        // mSoftInputShown stays false, and the next shown=true still delivers onShow.
        if (shown == mSoftInputShown || mSoftInputCallback == null) {
            return;
        }
        mSoftInputShown = shown;
        if (shown) {
            mSoftInputCallback.onShow();
        } else {
            mSoftInputCallback.onDismiss();
        }
    }

    public void resume() {
        nativeResume();
    }

    public void pause() {
        nativePause();
    }

    public void windowFocusChanged(boolean hasFocus) {
        nativeWindowFocusChanged(hasFocus);
    }

    public void configurationChanged(Configuration config) {
        // Sizes go to the engine in dp, not pixels.
        nativeConfigurationChanged(config.orientation, config.screenWidthDp, config.screenHeightDp);
    }

    public void destroy() {
        nativeDestroy();
    }

    private static native void nativeStart(Activity activity, Surface surface, String launchParam, boolean flag);

    private static native void nativeResume();

    private static native void nativePause();

    private static native void nativeWindowFocusChanged(boolean hasFocus);

    private static native void nativeConfigurationChanged(int orientation, int widthDp, int heightDp);

    private static native void nativeDestroy();
}
