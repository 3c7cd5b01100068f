package cn.belretra.soc;

import cn.belretra.business.ids.GoogleIdHelper;
import cn.belretra.business.ids.IdDevice;
import cn.belretra.business.startup.StartupHelper;
import cn.belretra.business.startup.SupportDataWrapper;
import cn.belretra.gamecore.engine.GameBaseActivity;
import cn.belretra.utils.AppUtils;

import com.google.gson.Gson;
import com.lorvera.rhsdk.MNWSDK;
import com.talsalin.business.abtest.ABTestHelper;
import com.talsalin.business.abtest.entity.ABTestAllEntity;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

/**
 * The launcher: the engine starts only once the player has agreed to the privacy policy, after
 * the device id is read, the advertising id is asked for and the A/B data is fetched.
 */
public class GameActivity extends GameBaseActivity {
    private boolean mStartupAsked;
    private boolean mPrivacyAgreed;

    @Override
    protected int getSplashScreenResId() {
        return R.drawable.ic_launcher_background;
    }

    @Override
    protected void checkMainInit() {
        if (mPrivacyAgreed) {
            super.checkMainInit();
        } else if (!mStartupAsked) {
            mStartupAsked = true;
            StartupHelper.Companion.getInstance().processStartup(getWindow().getDecorView(), this, () -> {
                SupportDataWrapper.Companion.getInstance().initSupportData(getApplicationContext(), () -> {
                    GoogleIdHelper.initAdId(getApplicationContext());
                    fetchABTest();
                    mPrivacyAgreed = true;
                    super.checkMainInit();
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * The device's A/B data, from the server the settings name, and whether the device is in the
     * test; the engine reads them (getAllABTestData, getABTestResult).
     */
    private void fetchABTest() {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", IdDevice.fetchDeviceID(this));
        params.put("api_id", AppUtils.getApiId());
        params.put("app_version", AppUtils.getAppVersion());
        ABTestHelper.initABTestFormDevice(MNWSDK.serverURL(getString(cn.belretra.business.R.string.ab_test_url)),
                getString(cn.belretra.business.R.string.ab_test_sign_key), System.currentTimeMillis() / 1000, params, "",
                (response, message, code) -> {
                    ABTestAllEntity.Data data = new Gson().fromJson(response, ABTestAllEntity.class).getData();
                    ABTestHelper.saveABTestResult(data != null && data.isHit());
                });
    }

    @Override
    protected void onDestroy() {
        StartupHelper.Companion.getInstance().release();
        super.onDestroy();
    }
}
