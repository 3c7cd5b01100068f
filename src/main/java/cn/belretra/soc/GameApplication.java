/*
 * Supplies the hooks AppPlayApplication asks for: an empty activity-lifecycle map, a channel SDK
 * list holding one GoogleMobileSDK, a ClientMethodOverSeasSubject built on that same SDK, and the
 * API id from BuildConfig.
 */
package cn.belretra.soc;

import cn.belretra.business.sdk.ClientMethodOverSeasSubject;
import cn.belretra.business.sdk.GoogleMobileSDK;
import cn.belretra.gamecore.base.AppPlayApplication;
import cn.belretra.gamecore.jni.ClientMethodSubject;
import cn.belretra.gamecore.sdk.CommonSDK;

import com.talsalin.minicommon.ActivityLifecycleImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The game's Application: its API id, its channel SDKs and the engine's bridge subject.
 */
public class GameApplication extends AppPlayApplication {
    /**
     * One instance serves both registerChannelSDK and getClientMethodSubject, so the registered
     * channel SDK and the bridge subject share the same object.
     */
    private final GoogleMobileSDK mMobileSDK = new GoogleMobileSDK();

    @Override
    protected Map<Class<?>, ActivityLifecycleImpl> registerActivityLifecycle() {
        // No per-activity lifecycle handlers are registered.
        return new HashMap<>();
    }

    @Override
    protected ArrayList<CommonSDK> registerChannelSDK() {
        ArrayList<CommonSDK> sdks = new ArrayList<>();
        sdks.add(mMobileSDK);
        return sdks;
    }

    @Override
    protected ClientMethodSubject getClientMethodSubject() {
        return new ClientMethodOverSeasSubject(this, mMobileSDK);
    }

    @Override
    protected int getApiId() {
        return BuildConfig.API_ID;
    }
}
