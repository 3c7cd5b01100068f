/*
 * Wraps a rewarded-video ad service behind calls that each take a CallInfo and answer it through
 * deliverResult, which passes state, response JSON and sign to MNWSDKService.doWrapResponse.
 * initAdImpl must run first. It reads the plugin service class from the mini_ad_config.json asset,
 * builds an AdConfig from the request's appId and rewardAdId, registers it and initialises the
 * factory. The shared init flag gates every later call: until it is set, loadAd and
 * showRewardAdImpl answer "please first init", and updateUserPersonalize does nothing. All calls
 * use platform 0 and position 0, and the Activity always comes from MNWSDK.
 */
package com.zentelio.open.login.core;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.zentelio.talsalin.ad.AdConfig;
import com.zentelio.talsalin.ad.AdServiceFactory;
import com.zentelio.talsalin.ad.internal.AdActionWorker;
import com.zentelio.talsalin.ad.internal.AdApi;
import com.zentelio.talsalin.ad.internal.AdNativeBridge;
import com.zentelio.talsalin.ad.internal.StreamUtls;
import com.zentelio.open.login.module.CallInfo;
import com.lorvera.rhsdk.MNWSDK;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

// 迷你聚合广告服务实现类
class MiniAdService {


    /**
     * Set at the start of initAdImpl, before any step can fail, and cleared by a failed init or by
     * reset(). While it is true, a further initAdImpl call returns without delivering any result to
     * its CallInfo.
     */
    private AtomicBoolean init = new AtomicBoolean(false);


    final int platformId = 0;
    final int positionId = 0; // 0 视频激励
    private String appId;
    private String channelId;


    /**
     * State values passed to deliverResult. On failure, the response is the JSON from toJson,
     * keyed by key_error_cod and key_error_msg.
     */
    private static final int code_fair = -1;
    private static final int code_success = 0;
    private static final String key_error_cod = "errorCode";
    private static final String key_error_msg = "errorMsg";

    //初始化聚合广告
    void initAdImpl(CallInfo callInfo) {

        // compareAndSet lets exactly one caller through even when two calls race. The failure
        // paths below roll the flag back, so init may be tried again.
        if(init.compareAndSet(false, true)){
            String pluginService =  parseAdPluginService();

            // parseAdPluginService returns null when the asset can't be read or parsed. That null,
            // or an empty name, ends init with code_fair.
            if(TextUtils.isEmpty(pluginService)) {
                init.set(false);
                deliverResult(callInfo, code_fair, toJson(code_fair, "plugin service is null"), "");
                return;
            }

            try {
                // A param that isn't valid JSON throws here and is answered by the catch below.
                // Missing keys become empty strings through optString.
                JSONObject jsonObject = new JSONObject(callInfo.getRequest().getParam());
                appId = jsonObject.optString("appId");
                channelId = jsonObject.optString("rewardAdId");

                AdConfig adConfig = new AdConfig()
                        .setAppId(appId)
                        .setPlatformId(platformId)
                        .setServiceClassName(pluginService)
                        .setChannel(positionId, new AdConfig.ChannelId(channelId, AdActionWorker.IAdType.r_video));

                //注册
                AdServiceFactory.getInstance().registerConfig(adConfig);

                // Runs after registerConfig so the factory already holds the config for
                // platformId. The debug flag comes from manifest meta-data.
                AdServiceFactory.getInstance().initImpl(getActivity(), platformId, parseDebug());
                deliverResult(callInfo, code_success, "", "");
            } catch (Exception e) {
                e.printStackTrace();
                init.set(false);
                deliverResult(callInfo, code_fair, toJson(code_fair, " parse request fair"), "");
            }
        }


    }

    /**
     * Reads the boolean meta-data mini_ad_debug from the app's manifest. If the key is absent, or
     * metaData is null so the lookup throws and is caught, the result is false.
     */
    private boolean parseDebug() {
        try {
            ApplicationInfo appInfo = getActivity().getPackageManager()
                    .getApplicationInfo(getActivity().getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle.containsKey("mini_ad_debug")) {
                return bundle.getBoolean("mini_ad_debug");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

     //解析配置
    private String parseAdPluginService()  {
        try {
            // Any exception, such as a missing asset or bad JSON, is printed and turns into a null
            // return.
            JSONObject config = StreamUtls.assetToJson(getActivity(), "mini_ad_config.json");
            return config.optString("pluginService");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

     //更新用户个性化相关配置
    void updateUserPersonalize(CallInfo callInfo) {

        if(init.get()) {
            try {
                JSONObject jsonObject = new JSONObject(callInfo.getRequest().getParam());
                // userPersonalize defaults to true when the key is absent. Bad JSON is only
                // printed, and this call never delivers a result back.
                AdNativeBridge.updateUserPersonalize(jsonObject.optBoolean("userPersonalize", true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void loadAd(CallInfo callInfo) {
        if(init.get()) {
            // isReadyImpl serves as the load step. Its listener answers success with an empty
            // response, or failure with the ad's own errCode and errMsg wrapped by toJson.
            AdServiceFactory.getInstance().isReadyImpl(getActivity(), platformId, positionId, new AdApi.MiniAdLoadListener() {
                @Override
                public void loadAdSuccess() {
                    deliverResult(callInfo, code_success, "", "");
                }

                @Override
                public void loadAdFair(int errCode, String errMsg) {
                    deliverResult(callInfo, code_fair, toJson(errCode, errMsg), "");
                }
            });
        }else {
            deliverResult(callInfo, code_fair, toJson(code_fair, "please first init"), "");
        }

    }

     void showRewardAdImpl(CallInfo callInfo){
         if(init.get()) {
             AdServiceFactory.getInstance().isReadyImpl(getActivity(), platformId, positionId, new AdApi.MiniAdLoadListener() {
                 @Override
                 public void loadAdSuccess() {
                     //显示广告
                     AdServiceFactory.getInstance().showAdImpl(getActivity(), platformId, positionId, new AdApi.MiniAdShowListener() {
                         // Holds the last adReward value until adClose, the only success answer.
                         // Sign is "0" when the reward was valid and "-1" otherwise; for example,
                         // adReward(false) followed by close gives state 0 with sign "-1".
                         private boolean reward;
                         @Override
                         public void adReward(boolean valid) {
                              reward = valid;
                         }

                         @Override
                         public void adShowFailed(int errCode, String errMsg) {
                             deliverResult(callInfo, code_fair, toJson(errCode, errMsg), "");
                         }

                         @Override
                         public void adClose() {
                             deliverResult(callInfo, code_success, "", reward ? "0" : String.valueOf(code_fair));
                         }
                     });
                 }

                 @Override
                 public void loadAdFair(int errCode, String errMsg) {
                     deliverResult(callInfo, code_fair, toJson(errCode, errMsg), "");
                 }
             });
         } else {
             deliverResult(callInfo, code_fair, toJson(code_fair, "please first init"), "");
         }
     }


    /**
     * For example, toJson(-1, "please first init") gives {"errorCode":-1,"errorMsg":"please first
     * init"}. A failing put is printed and the partly filled object is still returned.
     */
    private String toJson(int errCode, String errMsg) {
        JSONObject result = new JSONObject();
        try {
            result.put(key_error_cod, errCode);
            result.put(key_error_msg, errMsg);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    protected void deliverResult(CallInfo callInfo, int state, String response, String sign) {
        MNWSDKService.getInstance().doWrapResponse(callInfo, state, response, sign);
    }

    protected Activity getActivity() {
        return MNWSDK.getInstance().getContext();
    }

    /**
     * Only clears the init flag so initAdImpl can run again. Nothing registered with
     * AdServiceFactory is touched here.
     */
    public void reset() {
        init.set(false);
    }
}
