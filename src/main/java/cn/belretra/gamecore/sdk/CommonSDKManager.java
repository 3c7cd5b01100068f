/*
 * Keeps one process-wide list of registered SDK components and forwards each CommonSDK call to all
 * of them in registration order. Callers get the singleton, call registerSDK for each component,
 * and then drive the components from the activity through initSdk and the lifecycle methods; a
 * component registered later does not receive calls that were already made. The void calls simply
 * loop over the list, while the two string getters merge the components' answers and throw
 * IllegalArgumentException when two answers conflict.
 */
package cn.belretra.gamecore.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 用于管理、调用各个通用SDK组件的，
 */
public class CommonSDKManager implements CommonSDK {
    // 构造函数为私有，无法在外部调用。
    private CommonSDKManager() {
    }

    /**
     * The field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully constructed instance.
     */
    private volatile static CommonSDKManager mInstance = null;

    //获取唯一可用的对象
    public static CommonSDKManager getInstance() {
        if (mInstance == null) {
            synchronized (CommonSDKManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (mInstance == null)
                    mInstance = new CommonSDKManager();
            }
        }
        return mInstance;
    }

    /**
     * The list is static and unsynchronized, and nothing removes entries from it; the order of
     * registration is the order of dispatch for every forwarded call.
     */
    private static List<CommonSDK> mCommonSDKList = new ArrayList<>();

    // 注册各个组件。
    public void registerSDK(CommonSDK componentObj) {
        // There is no duplicate check, so registering the same component twice makes it receive
        // every call twice.
        mCommonSDKList.add(componentObj);
    }

    @Override
    public void initSdk(Activity _GameActivity) {
        // Each component gets the game activity; an exception from one component stops the loop,
        // so the components after it are not initialised.
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.initSdk(_GameActivity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void sdkAccountBinding(Activity act, int executionStyle) {
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.sdkAccountBinding(act, executionStyle);
        }
    }

    @Override
    public void onPostCommonShowGLView(Activity startActivity) {
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.onPostCommonShowGLView(startActivity);
        }
    }

    @Override
    public void OnRestart() {
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.OnRestart();
        }
    }

    @Override
    public void OnStop() {
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.OnStop();
        }
    }

    @Override
    public void OnNewIntent(Intent intent) {
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.OnNewIntent(intent);
        }
    }

    @Override
    public void OnResume() {
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.OnResume();
        }
    }

    @Override
    public void OnPause() {
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.OnPause();
        }
    }

    @Override
    public void OnStart() {
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.OnStart();
        }
    }

    @Override
    public void OnActivityResult(int requestCode, int resultCode,
            Intent intent) {
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.OnActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void OnDestroy() {
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.OnDestroy();
        }
    }

    // 只允许一个子模块返回非空值
    @Override
    public String getRegistrationId() {
        // The first non-empty answer is kept, and a later non-empty answer throws. For example,
        // answers "", "a", "" return "a", while "a" then "b", or "a", "", "b", throw.
        String id = "";
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            if(
                    !TextUtils.isEmpty(id)
                            &&
                            !TextUtils.isEmpty(mCommonSDK.getRegistrationId())
                    ){
                throw new IllegalArgumentException("CommonSDKManager#getRegistrationId : 注册的子模块中有相同子模块实现了同样的函数，无法识别使用哪个，这是一个被禁止的行为");
            }

            if (TextUtils.isEmpty(id)) id = mCommonSDK.getRegistrationId();
        }

        return id;
    }

    // 只允许一个子模块返回非空值
    @Override
    public String getGoodsLocalPrice() {
        // This uses the same merge as getRegistrationId. With no components, or when every
        // component returns empty, the result is an empty string.
        String id = "";
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            if(
                    !TextUtils.isEmpty(id)
                            &&
                            !TextUtils.isEmpty(mCommonSDK.getGoodsLocalPrice())
                    ){
                throw new IllegalArgumentException("CommonSDKManager#getGoodsLocalPrice : 组件中注册的子模块中有相同子模块实现了同样的函数，无法识别，这是一个被禁止的行为");
            }

            if (TextUtils.isEmpty(id)) id = mCommonSDK.getGoodsLocalPrice();
        }

        return id;
    }

    @Override
    public void setGoodsIds(String str){
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.setGoodsIds(str);
        }
    }

    @Override
    public void OnCreate() {
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.OnCreate();
        }
    }


    @Override
    public void signOut() {

        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.signOut();
        }

    }

    @Override
    public void Pay(String goodsId, float price, String goodsName, int count, int payType, String extra) {

        for (CommonSDK mCommonSDK : mCommonSDKList) {
            // Every registered component receives the same payment request with its arguments
            // unchanged.
            mCommonSDK.Pay(goodsId,price,goodsName,count,payType,extra);
        }

    }



    @Override
    public void onLogin() {

        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.onLogin();
        }
    }

    @Override
    public void consumePurchase(String token) {

        for (CommonSDK mCommonSDK : mCommonSDKList) {
            // The value named token here is the interface's data parameter, passed unchanged to
            // every component.
            mCommonSDK.consumePurchase(token);
        }
    }

    @Override
    public void orderQuery(String productid, String token) {

        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.orderQuery(productid,token);
        }
    }

    @Override
    public void onBackPressed(){
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        for (CommonSDK mCommonSDK : mCommonSDKList) {
            mCommonSDK.onConfigurationChanged(newConfig);
        }
    }
}
