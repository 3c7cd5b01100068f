/*
 * Defines the contract each SDK component implements so that CommonSDKManager can forward game
 * activity lifecycle events, login, sign-out, payment, purchase and configuration calls to it.
 * Only initSdk and OnDestroy are abstract; every other method defaults to a no-op, so a component
 * overrides just the events it handles. The two string getters default to an empty string, which
 * the manager reads as meaning the component supplies no value.
 */
package cn.belretra.gamecore.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 插件接口类，各个通用SDK组件实现本接口，由 CommonSDKManager 统一调用。
 */
public interface CommonSDK {

    /**
     * 初始化各个组件的SDK功能
     *
     * @param _GameActivity 游戏的activity
     */
    void initSdk(Activity _GameActivity);

    // 如果您的组件需要处理activity的一些事件，请在此函数中添加。
    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    default void onLogin(){}

    // 登出游戏
    default void signOut() {}

    default void Pay(String goodsId, float price,String goodsName, int count, int payType, String extra) {}

    default void consumePurchase(String data){}
    default void orderQuery(String productid,String token){}

    default void OnCreate() {}

    default void OnStart() {}

    default void OnPause() {}

    default void OnResume() {}

    default void OnNewIntent(final Intent intent) {}

    default void OnStop() {}

    default void OnRestart() {}

    default void OnActivityResult(final int requestCode, int resultCode, Intent data) {}

    /**
     * This method has no default, so every component must supply its own cleanup; the manager
     * calls it on each registered component in turn.
     */
    void OnDestroy();
    default void onBackPressed(){}

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){}

    default void onWindowFocusChanged(boolean hasFocus){}

    default void onConfigurationChanged(Configuration newConfig){}

    default void setGoodsIds(String str){}

    default String getRegistrationId() {
        return "";
    }

    default String getGoodsLocalPrice(){return "";}

    // 用于处理账号绑定
    default void sdkAccountBinding(Activity act, int executionStyle) {}

    // 显示内容界面时通知本方法。
    default void onPostCommonShowGLView(Activity startActivity) {}
}
