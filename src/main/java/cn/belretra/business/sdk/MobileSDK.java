package cn.belretra.business.sdk;

import android.app.Activity;
import android.content.Intent;

import cn.belretra.gamecore.sdk.CommonSDK;
import cn.belretra.utils.AppUtils;

import com.lorvera.rhsdk.OverseasSDK;

/**
 * The overseas channel SDK component: starts the account and pay SDK through MiniHelper, prepares
 * Yandex sign-in with the game activity, hands activity results on and sends the game's pays.
 */
public class MobileSDK implements CommonSDK {

    @Override
    public void initSdk(Activity activity) {
        MiniHelper.getInstance().init(activity);
    }

    @Override
    public void OnCreate() {
        OverseasSDK.getInstance().initYandex(AppUtils.getGameActivity());
    }

    @Override
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        OverseasSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The values arrive as the engine sends them: goods id, price, goods name, count, pay type
     * and the game's extra, its order id.
     */
    @Override
    public void Pay(String goodsId, float price, String goodsName, int count, int payType, String extra) {
        MiniHelper.getInstance().pay(goodsId, price, goodsName, count, payType, extra);
    }

    public void PayAnother(String goodsId, float price, String goodsName, int count, int payType, String extra) {
        MiniHelper.getInstance().pay(goodsId, price, goodsName, count, payType, extra);
    }

    @Override
    public void OnDestroy() {
    }
}
