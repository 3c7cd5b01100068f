/*
 * Keeps a lifecycle handler for each activity class in a static map, filled once from the
 * subclass's registerActivityLifecycle during onCreate. BaseActivity reads this map through
 * getSelfLifecycle.
 */
package com.talsalin.minicommon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Map;

public abstract class BaseApplication extends Application {

    /**
     * 按Activity类名注册的生命周期回调
     */
    private static Map<Class<?>, ActivityLifecycleImpl> mActivityLifecycleMap;

    @Override
    public void onCreate() {
        super.onCreate();
        mActivityLifecycleMap = registerActivityLifecycle();
    }

    /**
     * if the activity care about lifecycle, you can do some impl
     */
    protected abstract Map<Class<?>, ActivityLifecycleImpl> registerActivityLifecycle();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static ActivityLifecycleImpl getSelfLifecycle(Activity activity) {
        // Matches only the exact runtime class; returns null before onCreate has run, if the map
        // is null, or if the class is not registered.
        if (activity != null && mActivityLifecycleMap != null && mActivityLifecycleMap.containsKey(activity.getClass())) {
            return mActivityLifecycleMap.get(activity.getClass());
        }
        return null;
    }
}
