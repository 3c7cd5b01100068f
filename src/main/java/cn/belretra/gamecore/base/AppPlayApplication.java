/*
 * Base Application that records the start time and API id in AppUtils and registers channel SDKs
 * with the CommonSDKManager singleton, the SDK step only in the main process. In every process it
 * hooks up an AppFrontBackHelper that is given this object as its AppFrontBackListener, and hands
 * the engine its bridge subject. Subclasses supply the SDK list, the subject and the API id.
 */
package cn.belretra.gamecore.base;

import cn.belretra.gamecore.jni.ClientMethodSubject;
import cn.belretra.gamecore.sdk.CommonSDK;
import cn.belretra.gamecore.sdk.CommonSDKManager;
import cn.belretra.gamecore.utils.AppFrontBackHelper;
import cn.belretra.gamecore.utils.AppFrontBackListener;
import cn.belretra.utils.AppUtils;
import cn.belretra.utils.ProcessUtils;

import com.talsalin.minicommon.BaseApplication;

import org.syvirex.lib.ClientMethodCommonApi;

import java.util.ArrayList;

public abstract class AppPlayApplication extends BaseApplication implements AppFrontBackListener {
    /**
     * Only stored and returned here for AppFrontBackListener; nothing in this class reads it.
     */
    private boolean mAppBackgroundFlag;
    /**
     * Static, and left null in non-main processes, since registerChannelSDK is only called in the
     * main process.
     */
    protected static ArrayList<CommonSDK> commonSDKList;

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.setStartTime(System.currentTimeMillis());

        // getApiId and registerChannelSDK run inside this onCreate, so subclass versions must not
        // rely on state the subclass sets up after calling super.onCreate().
        AppUtils.setApiId(getApiId());

        if (ProcessUtils.isMainProcess(this)) {
            commonSDKList = registerChannelSDK();
            if (commonSDKList != null && !commonSDKList.isEmpty()) {
                for (CommonSDK sdk : commonSDKList) {
                    CommonSDKManager.getInstance().registerSDK(sdk);
                }
            }
        }
        registerActivityLifecycleCallbacks(new AppFrontBackHelper(this));
        ClientMethodCommonApi.init(getClientMethodSubject());
    }

    protected abstract ArrayList<CommonSDK> registerChannelSDK();

    protected abstract ClientMethodSubject getClientMethodSubject();

    protected abstract int getApiId();

    @Override
    public void setAppBackgroundFlag(boolean flag) {
        mAppBackgroundFlag = flag;
    }

    @Override
    public boolean getAppBackgroundFlag() {
        return mAppBackgroundFlag;
    }
}
