package cn.belretra.soc;

import cn.belretra.business.ids.GoogleIdHelper;
import cn.belretra.business.startup.StartupHelper;
import cn.belretra.business.startup.SupportDataWrapper;
import cn.belretra.gamecore.engine.GameBaseActivity;

import kotlin.Unit;

/**
 * The launcher: the engine starts only once the player has agreed to the privacy policy, after
 * the device id is read and the advertising id is asked for.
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
                    mPrivacyAgreed = true;
                    super.checkMainInit();
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    protected void onDestroy() {
        StartupHelper.Companion.getInstance().release();
        super.onDestroy();
    }
}
