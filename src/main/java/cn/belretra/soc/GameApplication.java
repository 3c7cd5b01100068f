package cn.belretra.soc;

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

    @Override
    protected Map<Class<?>, ActivityLifecycleImpl> registerActivityLifecycle() {
        return new HashMap<>();
    }

    @Override
    protected ArrayList<CommonSDK> registerChannelSDK() {
        return new ArrayList<>();
    }

    @Override
    protected ClientMethodSubject getClientMethodSubject() {
        return null;
    }

    @Override
    protected int getApiId() {
        return BuildConfig.API_ID;
    }
}
