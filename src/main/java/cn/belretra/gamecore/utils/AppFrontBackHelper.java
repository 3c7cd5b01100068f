/*
 * Registered as activity lifecycle callbacks, it counts started activities. It changes the
 * listener's background flag only when that count moves between 0 and 1. It also adds created
 * activities to ActivityUtils and removes destroyed ones.
 */
package cn.belretra.gamecore.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.belretra.utils.ActivityUtils;

/**
 * Tells the listener when the app goes to the background (no started activity left) and back,
 * and keeps ActivityUtils' list of live activities.
 */
public class AppFrontBackHelper implements Application.ActivityLifecycleCallbacks {
    private final AppFrontBackListener mListener;
    private int mStarted;

    public AppFrontBackHelper(AppFrontBackListener listener) {
        mListener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityUtils.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // When switching activities the new one starts before the old one stops, so the count goes
        // 1, 2, 1 and the flag stays as it is.
        if (mStarted++ == 0) {
            mListener.setAppBackgroundFlag(false);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--mStarted == 0) {
            mListener.setAppBackgroundFlag(true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityUtils.remove(activity);
    }
}
