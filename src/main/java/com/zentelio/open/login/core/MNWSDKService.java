/*
 * Routes string-keyed requests from the game client, each arriving as a CallInfo whose request
 * param is usually JSON, to MNWSDK, MNWUser, MNWPay, MNWShare, the ad service and the login
 * dialogs. Every answer goes through doWrapResponse, which fills the CallInfo response and hands
 * it to MiniClientApi.onResult. kMNWInit must come first: it sets hasInit, which most account
 * handlers check, and registers the one SDK listener whose numeric results handleResultCallback
 * routes. Login, logout, pay, share and third-party bind park their CallInfo in a field, which
 * that listener answers and clears when a matching code arrives. Successful logins all end in
 * wrapFollow, which caches the token under the USER_TOKEN key that unifiedLogin, handleCacheData
 * and miniUserCenter read back.
 */
package com.zentelio.open.login.core;

import android.app.Activity;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zentelio.open.attribution.AdvertiseClientApi;
import com.zentelio.open.attribution.DataAdapterHelper;
import com.zentelio.open.client.api.MiniClientApi;
import com.zentelio.open.client.dto.InitParam;
import com.zentelio.open.client.dto.LoginPlatform;
import com.zentelio.open.client.dto.LoginUIParam;
import com.zentelio.open.component.dialog.AgreementWebViewDialog;
import com.zentelio.open.component.floating.FloatingWindowManager;
import com.zentelio.open.component.login.LoginDialog;
import com.zentelio.open.component.signout.SignOutDialog;
import com.zentelio.open.login.module.CallInfo;
import com.zentelio.open.login.module.RequestFun;
import com.zentelio.open.login.shanyan.ShanYanController;
import com.zentelio.open.login.util.DataStoreSecurityUtil;
import com.zentelio.open.login.util.JsonUtils;
import com.zentelio.open.login.web.browser.BaseBrowserActivity;
import com.zentelio.open.login.web.tbs.TbsWrapSdk;
import com.zentelio.smarttask.base.ISmartCallback;
import com.lorvera.rhsdk.CustomListener;
import com.lorvera.rhsdk.IMNWActivitySDKListener;
import com.lorvera.rhsdk.MNWLogger;
import com.lorvera.rhsdk.MNWPayParams;
import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.MNWShareParams;
import com.lorvera.rhsdk.SDKTools;
import com.lorvera.rhsdk.UserExtraData;
import com.lorvera.rhsdk.bean.BindOrNotVCodeBean;
import com.lorvera.rhsdk.bean.BindOrUnbindBean;
import com.lorvera.rhsdk.bean.IdentityInfo;
import com.lorvera.rhsdk.bean.ResetPWParams;
import com.lorvera.rhsdk.bean.VerCodeParams;
import com.lorvera.rhsdk.plugin.IMNWEventResponse;
import com.lorvera.rhsdk.plugin.MNWPay;
import com.lorvera.rhsdk.plugin.MNWShare;
import com.lorvera.rhsdk.plugin.MNWUser;
import com.lorvera.rhsdk.recreate.base.MiniResponse;
import com.lorvera.rhsdk.recreate.bean.RemainPlayTimeData;
import com.lorvera.rhsdk.recreate.bean.ThirdInfos;
import com.lorvera.rhsdk.recreate.config.RhSdkConfig;
import com.lorvera.rhsdk.recreate.user.MiniUserTaskClient;
import com.lorvera.rhsdk.recreate.util.AppErrorUtil;
import com.lorvera.rhsdk.utils.MNWUtils;
import com.lorvera.rhsdk.verify.URealNameInfo;
import com.lorvera.rhsdk.verify.UToken;
import com.lorvera.shanyan.listener.JInitListener;
import com.mnw.oaid.IOAIDCallback;
import com.mnw.oaid.OaidParam;
import com.mnw.oaid.OaidSDK;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A lazily created singleton, so the pending-request fields below are shared by every request
 * handler and by the listener registered in init.
 */
public class MNWSDKService {
    /**
     * The kMNWInit request. It is answered when the listener reports code 1 and is never cleared,
     * unlike the other pending fields.
     */
    private CallInfo mInitInfo;
    /**
     * The login request awaiting an SDK result. init, login, thirdLogin, the unifiedLogin dialog
     * and both one-tap paths set it. onAuthResult and codes 5, 64 and 65 read it. Only one can be
     * pending: a newer login request replaces the older one, so the listener answers only the
     * newest.
     */
    private CallInfo mLoginCallInfo;
    /**
     * Set by logout and answered, then cleared, when the listener reports code 8 (reply 0) or code
     * 9 (reply with code 9).
     */
    private CallInfo mLogoutCallInfo;
    /**
     * Set by share and answered, then cleared, on listener code 23 (reply 0) or code 24 (reply
     * with code 24).
     */
    private CallInfo mShareCallInfo;
    /**
     * Set by unionPay and answered, then cleared, on listener code 10 (reply 0) or code 11 (reply
     * with code 11). A second pay request before the first result replaces it.
     */
    private CallInfo mUnionPayCallInfo;
    /**
     * Set by thirdBind and answered, then cleared, on listener code 53 (reply 0) or code 52 (reply
     * with code 52).
     */
    private CallInfo mThirdBindCallInfo;
    /**
     * Flipped once by init with compareAndSet, so only the first of concurrent or repeated
     * kMNWInit calls runs. Only an init that throws sets it back to false, and clearCache leaves it
     * alone.
     */
    private AtomicBoolean hasInit = new AtomicBoolean(false);
    /**
     * Receives the ad requests unchanged; clearCache calls its reset.
     */
    private final MiniAdService adService = new MiniAdService();

    /**
     * Private so that Holder makes the only instance.
     */
    private MNWSDKService() {
    }

    /**
     * The JVM initialises this nested class on the first getInstance call, which gives one
     * instance created lazily and exactly once, even across threads, with no explicit locking.
     */
    private static class Holder {
        private static final MNWSDKService INSTANCE = new MNWSDKService();
    }

    public static MNWSDKService getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Entry point for callers that hold an Activity. It sets the SDK context first, so every later
     * getContext call in this class, such as for dialogs and wrapFollow, gets this activity. The
     * parameter shadows the mInitInfo field; it is only passed on to the protocol init, which
     * stores it.
     */
    public void init(Activity activity, CallInfo mInitInfo) {
        MNWSDK.getInstance().setContext(activity);
        init(mInitInfo);
    }

    /**
     * 初始化广告
     *
     * @param callInfo
     */
    @RequestFun("kMNWAdInit")
    void initAd(CallInfo callInfo) {
        adService.initAdImpl(callInfo);
    }

    /**
     * 加载激励广告
     *
     * @param callInfo
     */
    @RequestFun("kMNWLoadAd")
    void loadRewardAd(CallInfo callInfo) {
        adService.loadAd(callInfo);
    }

    /**
     * 展示激励广告
     *
     * @param callInfo
     */
    @RequestFun("kMNWShowRewardAd")
    void showRewardAd(CallInfo callInfo) {
        adService.showRewardAdImpl(callInfo);
    }

    /**
     * Forwarded unchanged to the ad service, like the other ad requests above, and without an init
     * check.
     */
    @RequestFun("kMNAdUpdatePersonalize")
    void updateUserPersonalize(CallInfo callInfo) {
        adService.updateUserPersonalize(callInfo);
    }

    /**
     * Only the first caller passes the compareAndSet. Every later kMNWInit gets -2 at once, and
     * the listener, the stored requests and the SDK are left untouched, unless that init threw.
     */
    @RequestFun("kMNWInit")
    void init(CallInfo callInfo) {
        if (!hasInit.compareAndSet(false, true)) {
            doWrapResponse(callInfo, -2, "please don't call kMNWInit protocol repeat", "");
            return;
        }
        // 初始化回调
        try {

            // The policy grant is set to true before the listener is installed and before doInit
            // starts any SDK initialisation.
            MNWSDK.getInstance().setPolicyGrantResult(true);

            //初始化SDK
            MNWSDK.getInstance().setSDKListener(new IMNWActivitySDKListener() {
                @Override
                public void onResult(int code, String reason) {
                    // Every numeric result goes through the single switch in handleResultCallback.
                    handleResultCallback(code, reason);
                }

                @Override
                public void onLogout() {
                    // Clears the cached user info and notifies the client through a derived
                    // channel-logout CallInfo rather than mLogoutCallInfo, then stops the kick
                    // timer, so a logout coming from the SDK itself still reaches the game.
                    MiniLoginController.getInstance().clearUserInfo();
                    doWrapResponse(UnityEventHelper.deriveChannelLogoutInfo(), 0,
                            "", "");
                    MiniLoginController.getInstance().stopKickTimer();
                }

                @Override
                public void onAuthResult(UToken uToken) {
                    Log.i(MiniClientApi.TAG, "onAuthResult|uToken:" + uToken);
                    // Answers whichever login request is pending when the auth result arrives.
                    // parseShowFloat gives false, so the follow-up runs without the
                    // floating-window flag.
                    wrapFollow(uToken, parseShowFloat(mLoginCallInfo), MNWSDK.getInstance().getContext(), mLoginCallInfo);
                }

                @Override
                public void onSwitchAccount(String data) {

                }

                @Override
                public void onLoginResult(String data) {

                }

                @Override
                public void onSwitchAccount() {
                }

                @Override
                public void onRealNameResult(URealNameInfo realNameInfo) {

                }

                @Override
                public void onSureQuitResult() {
                    // Ends the process with status 0 when the user confirms quitting. Nothing
                    // after this call runs.
                    System.exit(0);
                }

                @Override
                public void onCancelQuitResult() {

                }
            });

            // The init request is also stored as the pending login, so an auth result that arrives
            // before any explicit login request is answered on the init CallInfo.
            this.mInitInfo = callInfo;
            mLoginCallInfo = mInitInfo;

            // Both fields are set before doInit, so a result delivered during or after
            // initialisation finds mInitInfo already in place.
            doInit(mInitInfo);

        } catch (Throwable t) {
            // A failure here is answered with code 2 and hasInit is set back to false, so a
            // further kMNWInit call runs again instead of getting -2.
            try {
                t.printStackTrace();
            } catch (Throwable tt) {
                // Reached only if printing the trace itself throws. The cache flag is still set
                // before the throwable is rethrown.
                UnityEventHelper.setCacheGON(mInitInfo);
                throw tt;
            }
            hasInit.set(false);
            doWrapResponse(callInfo, 2, String.valueOf(t), "");
        }
        //通知 UGUI 没有gon
        UnityEventHelper.setCacheGON(mInitInfo);
    }

    /**
     * Picks the start-up path: the overseas path calls initRHSDK directly. The other path calls
     * initRHSDK only from the OAID callback and queues the TBS init on the main thread in
     * parallel, so the order of those two is not fixed.
     */
    private void doInit(CallInfo callInfo) {
        if (MNWSDK.getInstance().isOverseasAuth()) {
            //海外版本
            initRHSDK(callInfo);
        } else {
            //MSA OAID获取，国内初始化
            initOAID(callInfo);
            //初始化x5内核
            initTbs();
        }
    }

    /**
     * 处理统一回调
     *
     * @param code
     * @param reason
     */
    private void handleResultCallback(int code, String reason) {
        // Success codes answer the pending request with 0, and failure codes forward the SDK code
        // itself as the error code. Each pending field is cleared after its answer, so a repeated
        // code with nothing pending is dropped. Codes not listed here are ignored.
        switch (code) {
            // Answers init with the stored USER_TOKEN string as the result. mInitInfo is not
            // cleared, so a second code 1 would answer the same CallInfo again.
            case 1:
                if (mInitInfo != null) {
                    // The stored token string is returned unchanged while its server check runs in
                    // the background, so the init reply can carry a token that is found invalid
                    // moments later.
                    String result = handleCacheData();
                    doWrapResponse(mInitInfo, 0, reason, result);
                }
                break;
            // Passed to the pending login as an error with code 5. Because the field is then
            // cleared, a later kick (codes 64 and 65) finds no login request to reopen.
            case 5:
                if (mLoginCallInfo != null) {
                    doWrapResponse(mLoginCallInfo, code, reason, "");
                    mLoginCallInfo = null;
                }
                break;

            case 8:
                if (mLogoutCallInfo != null) {
                    doWrapResponse(mLogoutCallInfo, 0,
                            reason, "");
                    mLogoutCallInfo = null;
                }
                break;
            case 9:
                if (mLogoutCallInfo != null) {
                    doWrapResponse(mLogoutCallInfo, code, reason, "");
                    mLogoutCallInfo = null;
                }
                break;

            // The payment report with type "1" uses the SDK's last pay params from MNWUtils, and
            // it is sent only when a pay request was pending.
            case 10:
                Log.d(MiniClientApi.TAG, "result info:支付成功:"+reason);
                if (mUnionPayCallInfo != null) {
                    doWrapResponse(mUnionPayCallInfo, 0, reason, "");
                    mUnionPayCallInfo = null;
                    //上报广告联运
                    AdvertiseClientApi.getInstance().reportPayment(MNWSDK.getInstance().getContext(),
                            MNWUtils.getmPayParams(), DataAdapterHelper.ORDER_TYPE_NORMAL);
                }
                break;
            case 11:
                Log.e(MiniClientApi.TAG, "result info:支付失败:"+reason);
                if (mUnionPayCallInfo != null) {
                    doWrapResponse(mUnionPayCallInfo, code, reason, "");
                    mUnionPayCallInfo = null;
                }
                break;
            case 23:
                if (mShareCallInfo != null) {
                    doWrapResponse(mShareCallInfo, 0, reason, "");
                    mShareCallInfo = null;
                }
                break;
            case 24:
                if (mShareCallInfo != null) {
                    doWrapResponse(mShareCallInfo, code, reason, "");
                    mShareCallInfo = null;
                }
                break;
            case 53:
                if (mThirdBindCallInfo != null) {
                    doWrapResponse(mThirdBindCallInfo, 0, reason, "");
                    mThirdBindCallInfo = null;
                }
                break;
            case 52:
                if (mThirdBindCallInfo != null) {
                    doWrapResponse(mThirdBindCallInfo, code, reason, "");
                    mThirdBindCallInfo = null;
                }
                break;
            // Codes 85 and 86 are not tied to any request: each goes to a newly derived event
            // CallInfo, with reason carried as the result rather than as the message.
            case 85:
                doWrapResponse(UnityEventHelper.deriveReceiveNotifyEvent(), 0,
                        "", reason);
                break;
            case 86:
                doWrapResponse(UnityEventHelper.deriveNotifyClickEvent(), 0,
                        "", reason);
                break;

            // Codes 64 and 65 share one branch. It reopens login from the last login request's
            // param, forcing oneTapLogin to false. It does nothing if no login is pending or that
            // param is empty.
            case 64:
            case 65:
                //被踢之后，自动重新弹出登录界面
                if (mLoginCallInfo != null) {
                    String param = mLoginCallInfo.getRequest().getParam();
                    if (!TextUtils.isEmpty(param)) {
                        LoginUIParam uiParam = JsonUtils.fromJson(param, LoginUIParam.class);
                        //被踢之后，绕开一键登录
                        uiParam.setOneTapLogin(false);
                        // The rewritten param is stored back on the request, so this and any later
                        // re-login on the same CallInfo skips one-tap login.
                        mLoginCallInfo.getRequest().setParam(uiParam.toParams());
                        unifiedLogin(mLoginCallInfo);
                    }
                }
                break;

            // 截图相关
            case 76:
                doWrapResponse(UnityEventHelper.deriveScreenShotInfo(), 0, "", reason);
                break;
            case 78:
                doWrapResponse(UnityEventHelper.deriveScreenShotEvent(), 0,
                        "", "");
                break;
            case 77:
                doWrapResponse(UnityEventHelper.deriveScreenShotInfo(), code, reason, "");
                break;
            default:
                break;
        }
    }

    /**
     * OAID
     */
    private void initOAID(CallInfo callInfo) {
        try {
            //MSA OAID获取完成后初始化RHSDK
            OaidSDK.getInstance().fetchOaid(MNWSDK.getInstance().getApplication(), new IOAIDCallback() {
                @Override
                public void onOaidResult(OaidParam oaidParam, String msg) {
                    Log.d("Oaidsdk", "onOaidResult --> oaidParam:" + oaidParam.toString() + ", msg : " + msg);
                    // The OAID is stored before initRHSDK, so it is already set when the SDK init
                    // below starts.
                    MNWSDK.getInstance().setMsaOaid(oaidParam.getOaid());
                    initRHSDK(callInfo);
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * RHSDK
     */
    private void initRHSDK(CallInfo callInfo) {
        Log.d(MiniClientApi.TAG, "initRHSDK|callInfo:" + callInfo);
        String param = callInfo.getRequest().getParam();
        if (!TextUtils.isEmpty(param)) {
            InitParam initParam = JsonUtils.fromJson(param, InitParam.class);
            //初始化时候的信息
            boolean test = initParam.isTest();
            int adId = initParam.getAdId();
            // Set before the main-thread work. MiniUserTaskClient.getInstance is later called with
            // isIsTest, so this flag also decides which client the logout, remaining-time and bind
            // queries use.
            MNWSDK.getInstance().setIsTest(test);
            MNWSDK.getInstance().runOnMainThread(() -> {
                //初始化一键登录SDK
                if (initParam.isOneTapLogin()) {
                    ShanYanController.initShanYanSDK(MNWSDK.getInstance().getApplication(), new JInitListener() {

                        @Override
                        public void onInitSuccess() {
                            Log.d(MiniClientApi.TAG, "initShanYan success");
                        }

                        @Override
                        public void onInitFailure(int code, String msg) {
                            Log.w(MiniClientApi.TAG, "initShanYan failure");
                        }
                    });
                }

                //初始化RHSDK
                MNWSDK.getInstance().init(MNWSDK.getInstance().getContext(), JsonUtils.convert(initParam, RhSdkConfig.class));
                //初始化adSDK
                if (adId != 0) {
                    AdvertiseClientApi.getInstance().init(MNWSDK.getInstance().getContext(), adId);
                }
            });

        } else {
            //客户端参数错误
            doWrapResponse(callInfo, 2, "your request params is empty, you must set init params", "");
        }
    }

    /**
     * 处理SDK 初始化时缓存的登录数据
     */
    private String handleCacheData() {
        //读取SDK登录数据
        String tokenData = DataStoreSecurityUtil.readData(MNWSDK.getInstance().getApplication(), "USER_TOKEN");
        if (!TextUtils.isEmpty(tokenData)) {
            try {
                UToken uToken = JsonUtils.fromJson(tokenData, UToken.class);
                MNWSDK.getInstance().updateUToken(uToken);

                //再次校验Token 是否有效
                MNWSDK.getInstance().queryAccountInfoByToken(uToken.getUnifiedToken(), new IMNWEventResponse<String>() {
                    @Override
                    public void onSucceed(String AccountInfoData) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.w(MiniClientApi.TAG, "handleCacheData|queryAccountInfoByToken --> onFailed,code:" + code + ",msg:" + msg);
                        //token 无效时清除用户信息
                        if (code == AppErrorUtil.AppError.TOKEN_INVALID.getCode()) {
                            MiniLoginController.getInstance().clearUserInfo();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tokenData;
    }

    /**
     * x5内核
     */
    private void initTbs() {
        MNWSDK.getInstance().runOnMainThread(() -> {
            TbsWrapSdk.init(MNWSDK.getInstance().getApplication());
        });
    }

    /**
     * 获取手机验证码
     */
    @RequestFun("kMNWGetVerifyCode")
    void getMobileVerifyCode(final CallInfo callInfo) {
        if (!checkInit(callInfo)) {
            return;
        }
        try {
            String request = callInfo.getRequest().getParam();
            JSONObject authJson = new JSONObject(request);
            String areaCode = authJson.getString("areaCode");
            int codeType = authJson.getInt("codeType");
            switch (codeType) {
                // Login code: mobile is required; getString throws when it is absent, which is
                // answered with -3.
                case 1: {
                    //手机号登录验证码
                    String mobilePhone = authJson.getString("mobile");
                    VerCodeParams params = new VerCodeParams();
                    params.setAccountNum(mobilePhone);
                    params.setPhoneAreaCode(areaCode);
                    params.setVerCodeType(VerCodeParams.verCodeType.phone_getVerCode);
                    MNWSDK.getInstance().getVerificationCode(params, new IMNWEventResponse<String>() {
                        @Override
                        public void onSucceed(String data) {
                            doWrapResponse(callInfo, 0, data, "");
                        }

                        @Override
                        public void onFailed(int code, String errMessage) {
                            doWrapResponse(callInfo, code, errMessage, "");
                        }
                    });
                    break;
                }
                case 2: {
                    //绑定手机验证码
                    BindOrNotVCodeBean params = new BindOrNotVCodeBean();
                    // optString yields an empty string when unifiedToken is absent, so the request
                    // still goes out without a token. mobile, read with getString, is required.
                    String token = authJson.optString("unifiedToken");
                    String mobile = authJson.getString("mobile");
                    params.setUnifiedToken(token);
                    params.setPhoneAreaCode(areaCode);
                    params.setPhone(mobile);
                    params.setBindOrNotVCodeType(BindOrNotVCodeBean.operateType.get_bind_phone_vcode);
                    MNWSDK.getInstance().getBindAccountVercode(params, new IMNWEventResponse() {
                        @Override
                        public void onSucceed(Object data) {
                            doWrapResponse(callInfo, 0, data.toString(), "");
                        }

                        @Override
                        public void onFailed(int code, String errMessage) {
                            doWrapResponse(callInfo, code, errMessage, "");
                        }
                    });
                    break;
                }
                // Unbind code: only the token and area code are sent, and no phone number.
                case 3: {
                    //解绑手机验证码
                    BindOrNotVCodeBean params = new BindOrNotVCodeBean();
                    String token = authJson.optString("unifiedToken");
                    params.setUnifiedToken(token);
                    params.setPhoneAreaCode(areaCode);
                    params.setBindOrNotVCodeType(BindOrNotVCodeBean.operateType.get_unbind_phone_vcode);
                    MNWSDK.getInstance().getBindAccountVercode(params, new IMNWEventResponse() {
                        @Override
                        public void onSucceed(Object data) {
                            doWrapResponse(callInfo, 0, data.toString(), "");
                        }

                        @Override
                        public void onFailed(int code, String errMessage) {
                            doWrapResponse(callInfo, code, errMessage, "");
                        }
                    });
                    break;
                }
                // optInt gives 0 when loginStatus is absent. Status 0 sends the username, 1 sends
                // the token, and any other value sends neither, only the area code and type.
                case 4: {
                    //重置密码验证码：未登录时传账号，已登录时传token
                    String token = authJson.optString("unifiedToken");
                    String accountNum = authJson.optString("username");
                    int status = authJson.optInt("loginStatus");
                    VerCodeParams params = new VerCodeParams();
                    if(status == 0){
                        params.setAccountNum(accountNum);
                    }else if(status == 1){
                        params.setUnifiedToken(token);
                    }
                    params.setPhoneAreaCode(areaCode);
                    params.setVerCodeType(VerCodeParams.verCodeType.resetPassword_getVerCode);
                    MNWSDK.getInstance().getVerificationCode(params, new IMNWEventResponse<String>() {
                        @Override
                        public void onSucceed(String data) {
                            doWrapResponse(callInfo, 0, data, "");
                        }

                        @Override
                        public void onFailed(int code, String errMessage) {

                            doWrapResponse(callInfo, code, errMessage, "");
                        }
                    });
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            doWrapResponse(callInfo, -3, String.valueOf(e.getMessage()), "");
        }
    }

    /**
     * 手机登录
     */
    @RequestFun("kMNWMobileLogin")
    void mobileLogin(final CallInfo callInfo) {
        if (!checkInit(callInfo)) {
            return;
        }
        try {
            String request = callInfo.getRequest().getParam();
            JSONObject json = new JSONObject(request);
            String mobile = json.getString("mobile");
            String areaCode = json.getString("areaCode");
            String verify = json.getString("verifyCode");

            JSONObject loginJson = new JSONObject();
            loginJson.put("loginType", "OWN_PHONE");
            loginJson.put("phone", mobile);
            loginJson.put("verifyCode", verify);
            loginJson.put("phoneAreaCode", areaCode);
            MNWUser.getInstance().ownLogin(loginJson.toString(), new IMNWEventResponse<UToken>() {
                @Override
                public void onSucceed(UToken mUToken) {
                    wrapFollow(mUToken, parseShowFloat(callInfo), MNWSDK.getInstance().getContext(), callInfo);
                }

                @Override
                public void onFailed(int errorCode, String failedMessage) {
                    doWrapResponse(callInfo, errorCode, failedMessage, "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册账号
     */
    @RequestFun("kMNWAccountRegister")
    void accountRegister(final CallInfo callInfo) {
        if (!checkInit(callInfo)) {
            return;
        }
        try {
            String request = callInfo.getRequest().getParam();
            JSONObject json = new JSONObject(request);
            String account = json.getString("account");
            String pwd = json.getString("pwd");
            //请求注册
            MNWSDK.getInstance().registerAccount(account, pwd, new IMNWEventResponse<UToken>() {
                @Override
                public void onSucceed(UToken mUToken) {
                    wrapFollow(mUToken, parseShowFloat(callInfo), MNWSDK.getInstance().getContext(), callInfo);
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    doWrapResponse(callInfo, errCode, errMsg, "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 账号登录
     */
    @RequestFun("kMNWAccountLogin")
    void accountLogin(final CallInfo callInfo) {
        if (!checkInit(callInfo)) {
            return;
        }
        try {
            String request = callInfo.getRequest().getParam();
            JSONObject json = new JSONObject(request);
            String account = json.getString("account");
            String pwd = json.getString("pwd");

            JSONObject loginJson = new JSONObject();
            loginJson.put("loginType", "OWN_ACCOUNT");
            loginJson.put("accountNum", account);
            loginJson.put("passWord", pwd);
            MNWUser.getInstance().ownLogin(loginJson.toString(), new IMNWEventResponse<UToken>() {
                @Override
                public void onSucceed(UToken mUToken) {
                    wrapFollow(mUToken, parseShowFloat(callInfo), MNWSDK.getInstance().getContext(), callInfo);
                }

                @Override
                public void onFailed(int errorCode, String failedMessage) {
                    doWrapResponse(callInfo, errorCode, failedMessage, "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定手机
     */
    @RequestFun("kMNWBindOperate")
    void bindMobile(final CallInfo callInfo) {
        if (!checkInit(callInfo)) {
            return;
        }
        try {
            String request = callInfo.getRequest().getParam();
            JSONObject json = new JSONObject(request);
            String token = json.getString("unifiedToken");
            String vcode = json.getString("verifyCode");
            int operateType = json.getInt("operateType");
            BindOrUnbindBean bindOrUnbindBean = new BindOrUnbindBean();
            bindOrUnbindBean.setBindOrUnbindType(operateType);
            bindOrUnbindBean.setUnifiedToken(token);
            bindOrUnbindBean.setvCode(vcode);
            MNWSDK.getInstance().BindOrUnbindAccount(bindOrUnbindBean, new IMNWEventResponse<String>() {
                @Override
                public void onSucceed(String data) {
                    doWrapResponse(callInfo, 0, data, "");
                }

                @Override
                public void onFailed(int code, String msg) {
                    doWrapResponse(callInfo, code, msg, "");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 重设密码
     */
    @RequestFun("kMNWResetPwd")
    void resetPwd(final CallInfo callInfo) {
        if (!checkInit(callInfo)) {
            return;
        }
        try {
            String request = callInfo.getRequest().getParam();
            JSONObject json = new JSONObject(request);
            String userId = json.getString("userId");
            String pwd = json.getString("pwd");
            String verifyCode = json.getString("verifyCode");
            ResetPWParams params = new ResetPWParams();
            params.setAccountNum(userId);
            params.setNewPassword(pwd);
            params.setVerifyCode(verifyCode);
            MNWSDK.getInstance().resetPassword(params, new IMNWEventResponse<String>() {
                @Override
                public void onSucceed(String data) {
                    doWrapResponse(callInfo, 0, data, "");
                }

                @Override
                public void onFailed(int code, String errMessage) {
                    doWrapResponse(callInfo, code, errMessage, "");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 登录
     */
    @RequestFun("kMNWLogin")
    void login(final CallInfo callInfo) {
        if (!checkInit(callInfo)) {
            return;
        }
        MNWSDK.getInstance().runOnMainThread(() -> {
            String requestParam = callInfo.getRequest().getParam();
            LoginPlatform loginPlatform = JsonUtils.fromJson(requestParam, LoginPlatform.class);
            mLoginCallInfo = callInfo;
            if (loginPlatform == LoginPlatform.Channel) { //渠道模式
                MNWUser.getInstance().login();
            } else {
                JSONObject object = new JSONObject();
                try {
                    // A platform whose pfStr ends in "_d", for example "abc_d", is sent as
                    // ThirdLoginPlatform with val(). Every other platform is sent as loginType
                    // with platformStr().
                    if (loginPlatform.pfStr().endsWith("_d")) {
                        object.put("ThirdLoginPlatform", loginPlatform.val());
                    } else {
                        object.put("loginType", loginPlatform.platformStr());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MNWUser.getInstance().login(object.toString());
            }
        });
    }

    /**
     * 第三方登录
     *
     * @param callInfo
     */
    @RequestFun("kMNWThirdPlatformLogin")
    void thirdLogin(final CallInfo callInfo) {
        if (!checkInit(callInfo)) {
            return;
        }
        try {
            MNWSDK.getInstance().runOnMainThread(() -> {
                try {
                    CallInfo.Request request = callInfo.getRequest();
                    mLoginCallInfo = callInfo;
                    MNWUser.getInstance().login(request.getParam());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报角色信息
     *
     * @param callInfo
     */
    @RequestFun("kMNWSendRoleData")
    void sendRoleData(final CallInfo callInfo) {
        if (!checkInit(callInfo)) {
            return;
        }
        MNWSDK.getInstance().runOnMainThread(() -> {
            try {
                String requestParam = callInfo.getRequest().getParam();
                UserExtraData userExtraData = JsonUtils.fromJson(requestParam, UserExtraData.class);
                Log.i(MiniClientApi.TAG, "sendRoleData|userExtraData:" + userExtraData.toString());
                MNWUser.getInstance().submitExtraData(userExtraData);
                //广告联运角色上报
                AdvertiseClientApi.getInstance().reportRole(MNWSDK.getInstance().getContext(), userExtraData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Needs no init. The result is a JSON object such as {"channel":3} for channel 3, always with
     * code 0.
     */
    @RequestFun("kMNWFetchChannel")
    void fetchChannelInfo(final CallInfo callInfo) {
        try {
            int channel = MNWSDK.getInstance().getPkgChannel();
            JSONObject result = new JSONObject();
            result.put("channel", channel);
            doWrapResponse(callInfo, 0, "", result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the ClientChId manifest meta-data. If that is null, org.json's put removes the key, so
     * the result is {}.
     */
    @RequestFun("kMNWFetchCPSName")
    void fetchCPSName(final CallInfo callInfo) {
        try {
            String cpsName = SDKTools.getMetaData(MNWSDK.getInstance().getApplication(), "ClientChId");
            JSONObject result = new JSONObject();
            result.put("cpsName", cpsName);
            doWrapResponse(callInfo, 0, "", result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //实名认证
    @RequestFun("kMNWRealNameAuth")
    void realNameAuth(final CallInfo callInfo) {
        try {
            String request = callInfo.getRequest().getParam();
            JSONObject authJson = new JSONObject(request);
            String userId = authJson.getString("userId");
            String idName = authJson.getString("idName");
            String idCard = authJson.getString("idCard");
            IdentityInfo identityInfo = new IdentityInfo();
            identityInfo.setUserId(userId);
            identityInfo.setIdName(idName);
            identityInfo.setIdCard(idCard);
            MNWSDK.getInstance().authenticateID(identityInfo, new IMNWEventResponse<URealNameInfo>() {
                @Override
                public void onSucceed(URealNameInfo realNameInfo) {
                    MNWLogger.getInstance().d("实名验证成功,realNameInfo:" + realNameInfo.toString());
                    doWrapResponse(callInfo, 0,
                            "", JsonUtils.toJson(realNameInfo));
                }

                @Override
                public void onFailed(int errorCode, String failedMessage) {
                    MNWLogger.getInstance().e("实名验证失败,errorCode:" + errorCode + ",errorMsg:" + failedMessage);
                    doWrapResponse(callInfo, errorCode, failedMessage, "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付
     *
     * @param callInfo
     */
    @RequestFun("kMNWUnionPay")
    void unionPay(final CallInfo callInfo) {
        MNWSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String requestParam = callInfo.getRequest().getParam();
                    MNWPayParams payParams = JsonUtils.fromJson(requestParam, MNWPayParams.class);
                    Log.i(MiniClientApi.TAG, "unionPay|payParams:" + payParams.info());
                    mUnionPayCallInfo = callInfo;
                    //调用支付
                    MNWPay.getInstance().pay(payParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 作弊点上报
     *
     * @param callInfo
     */
    @RequestFun("kMNWCheatReport")
    void cheatReport(final CallInfo callInfo) {
        MNWSDK.getInstance().runOnMainThread(() -> {
            try {
                String requestParam = callInfo.getRequest().getParam();
                MNWPayParams payParams = JsonUtils.fromJson(requestParam, MNWPayParams.class);
                Log.i(MiniClientApi.TAG, "cheatReport|payParams:" + payParams.info());
                //上报广告联运，支付作弊事件类型
                AdvertiseClientApi.getInstance().reportPayment(MNWSDK.getInstance().getContext(),
                        payParams, DataAdapterHelper.ORDER_TYPE_CHEAT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * channel event report
     *
     * @param callInfo
     */
    @RequestFun("kMNWEventReport")
    void eventReport(final CallInfo callInfo) {

        MNWSDK.getInstance().runOnMainThread(() -> {
            try {
                String requestParam = callInfo.getRequest().getParam();
                JSONObject eventParamObject = new JSONObject(requestParam);
                String eventJson = eventParamObject.optString("eventJson");
                String eventId = eventParamObject.optString("eventId");
                String eventAct = eventParamObject.optString("eventAct");
                String userId = MNWSDK.getInstance().getUToken().getUserId();
                AdvertiseClientApi.getInstance().reportEvent(MNWSDK.getInstance().getContext(),
                        userId, eventId, eventAct, eventJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取商品详情
     *
     * @param callInfo
     */
    @RequestFun("kMNWQuerySaleProducts")
    void queryProductDetails(final CallInfo callInfo) {

        MNWSDK.getInstance().runOnMainThread(() -> {
            try {
                String requestParam = callInfo.getRequest().getParam();
                JSONObject jsonObject = new JSONObject(requestParam);
                int platform = jsonObject.optInt("platform", 1);
                // 商品类型
                int productType = jsonObject.optInt("productType", 0);
                JSONArray arrayString = jsonObject.optJSONArray("productIds");
                if (arrayString == null || arrayString.length() == 0) {
                    doWrapResponse(callInfo, -3, "your request params is empty, you must set the productIds", "");
                    return;
                }
                String[] products = new String[arrayString.length()];
                for (int i = 0; i < arrayString.length(); ++i) {
                    String goodsId = arrayString.getString(i);
                    products[i] = goodsId;
                }
                MNWUser.getInstance().querySaleProducts(products, platform, productType, new CustomListener() {
                    @Override
                    public void onSaleGoodsCallback(int code, String msg, String data) {
                        // 79 为查询成功
                        if (code == 79) {
                            code = 0;
                        }
                        doWrapResponse(callInfo, code, msg, data);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * The CallInfo is stored before the SDK logout, and its answer arrives through listener codes
     * 8 or 9.
     */
    @RequestFun("kMNWLogout")
    void logout(final CallInfo callInfo) {
        MNWSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mLogoutCallInfo = callInfo;
                    MNWUser.getInstance().logout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * orientation defaults to 0 and url is required. Any failure, including a missing url, replies
     * with code 2. On success the CallInfo is handed to the browser activity and no reply is sent
     * from here.
     */
    @RequestFun("kMNWLaunchWeb")
    void launchWeb(final CallInfo callInfo) {
        try {
            CallInfo.Request request = callInfo.getRequest();
            String param = request.getParam();
            JSONObject webObj = new JSONObject(param);
            String url = webObj.getString("url");
            int orientation = webObj.optInt("orientation");
            BaseBrowserActivity.launchWebBrowser(MNWSDK.getInstance().getContext(), url, orientation, callInfo);
        } catch (Exception e) {
            doWrapResponse(callInfo, 2, "show web error", "");
        }
    }

    /**
     * The CallInfo is stored before share is called, and the result arrives through listener codes
     * 23 or 24. Bad params are printed and get no reply.
     */
    @RequestFun("kMNWShare")
    void share(final CallInfo callInfo) {
        MNWSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mShareCallInfo = callInfo;
                    CallInfo.Request request = callInfo.getRequest();
                    String param = request.getParam();
                    MNWShareParams shareParams = JsonUtils.fromJson(param, MNWShareParams.class);
                    MNWShare.getInstance().share(shareParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * duration defaults to 0 when absent. "vibrator" is the Android system service name, and
     * Vibrator.vibrate takes milliseconds. No reply is sent.
     */
    @RequestFun("kMNWVibrate")
    void vibrate(final CallInfo callInfo) {
        MNWSDK.getInstance().runOnMainThread(() -> {
            try {
                String request = callInfo.getRequest().getParam();
                JSONObject json = new JSONObject(request);
                int duration = json.optInt("duration");
                Vibrator vibrator = (Vibrator) MNWSDK.getInstance().getApplication().getSystemService("vibrator");
                vibrator.vibrate(duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Unlike the call made during init, this one replies with the outcome: 0 on success, or the
     * SDK's own code and message on failure.
     */
    @RequestFun("kMNWInitShanYan")
    void initShanYan(final CallInfo callInfo) {
        MNWSDK.getInstance().runOnMainThread(() -> {
            try {
                ShanYanController.initShanYanSDK(MNWSDK.getInstance().getApplication(), new JInitListener() {
                    @Override
                    public void onInitSuccess() {
                        doWrapResponse(callInfo, 0, "initShanYan success", "");
                    }

                    @Override
                    public void onInitFailure(int code, String msg) {
                        doWrapResponse(callInfo, code, msg, "");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 发起统一登录
     *
     * @param callInfo
     */
    @RequestFun("kMNWUnifiedLogin")
    void unifiedLogin(final CallInfo callInfo) {
        if (!checkInit(callInfo)) {
            return;
        }
        try {
            String requestParam = callInfo.getRequest().getParam();
            if (TextUtils.isEmpty(requestParam)) {
                //客户端参数错误
                doWrapResponse(callInfo, -3, "your request params is empty, you must set the privacyList", "");
                return;
            }
            LoginUIParam loginUIParam = JsonUtils.fromJson(requestParam, LoginUIParam.class);
            boolean isForce = loginUIParam.isForceLogin();
            Activity activity = MNWSDK.getInstance().getContext();
            //加载本地持有的token，走登录态流程
            String localToken = DataStoreSecurityUtil.readData(activity, "USER_TOKEN");
            // A stored token with forceLogin false goes to server validation and returns.
            // forceLogin true skips straight to one-tap or the dialog, even when a token is
            // stored.
            if (!TextUtils.isEmpty(localToken) && !isForce) {
                UToken uToken = JsonUtils.fromJson(localToken, UToken.class);
                MNWSDK.getInstance().updateUToken(uToken);
                //校验本地token
                MNWSDK.getInstance().queryAccountInfoByToken(uToken.getUnifiedToken(), new IMNWEventResponse<String>() {
                    @Override
                    public void onSucceed(String AccountInfoData) {
                        Log.i(MiniClientApi.TAG, "queryAccountInfoByToken --> onSucceed,AccountInfoData:" + AccountInfoData);
                        //回调
                        wrapFollow(uToken, false, activity, callInfo);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.w(MiniClientApi.TAG, "queryAccountInfoByToken --> onFailed,code:" + code + ",msg:" + msg);
                        //token 无效时清除用户信息并重新登录
                        if (code == AppErrorUtil.AppError.TOKEN_INVALID.getCode()) {
                            MiniLoginController.getInstance().clearUserInfo();
                            //延迟500毫秒后重新发起登录
                            MNWSDK.getInstance().runOnMainThread(() -> {
                                unifiedLogin(callInfo);
                            }, 500);
                        } else {
                            // Any other validation failure still continues with the cached token,
                            // so the login succeeds offline as long as the follow-up accepts it.
                            wrapFollow(uToken, false, activity, callInfo);
                        }
                    }
                });
                return;
            }
            //优先走一键登录流程
            if (loginUIParam.isOneTapLogin() && ShanYanController.isPreLogin()) {
                handleOneTapLogin(loginUIParam, callInfo);
                return;
            }
            //对话框展示需要 FragmentActivity
            if (activity instanceof FragmentActivity) {
                FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                //账号、第三方登录
                LoginDialog dialogFragment = LoginDialog.newInstance(loginUIParam.isDismissible(), loginUIParam.isAccountLogin(), loginUIParam.isQqLogin(), loginUIParam.isWxLogin(), loginUIParam.isTapLogin(), JsonUtils.toJsonArray(loginUIParam.getPrivacyList()));
                // If the dialog is not shown, mLoginCallInfo is left as it was and this request
                // gets no reply.
                if (dialogFragment.reallyShow(fragmentManager, "login_dialog")) {
                    UnityEventHelper.deriveBpEvent("sdk_loading");
                    mLoginCallInfo = callInfo;
                    // The dialog's token is written to storage before wrapFollow, which writes it
                    // again after the follow-up succeeds.
                    dialogFragment.setOnLoginSuccessListener(token -> {
                        //缓存token
                        DataStoreSecurityUtil.writeData(activity.getApplicationContext(), "USER_TOKEN", JsonUtils.toJson(token));
                        wrapFollow(token, false, activity, callInfo);
                    });
                }
            } else {
                doWrapResponse(callInfo, -3, "You must set your GameMainActivity extends androidx.appcompat.app.AppCompatActivity", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the auth view cannot be shown, the request is answered with code 5, as
     * showShanYanAuthView answers the same case.
     */
    private void handleOneTapLogin(LoginUIParam loginUIParam, CallInfo callInfo) {
        MNWSDK.getInstance().runOnMainThread(() -> {
            try {
                if (ShanYanController.showAuthLoginView(loginUIParam.getOneTapLogoImgPath(), JsonUtils.toJsonArray(loginUIParam.getPrivacyList()))) {
                    mLoginCallInfo = callInfo;
                } else {
                    Log.w(MiniClientApi.TAG, "闪验授权预取号失败");
                    doWrapResponse(callInfo, 5, "闪验授权预取号失败", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Runs on the main thread. It reports the login to advertising, then runs the login follow-up.
     * Success replies with the token JSON before caching it. Failure replies with the follow-up's
     * code, and this method does not cache the token then.
     */
    private void wrapFollow(UToken token, boolean showFloat, Activity activity, CallInfo callInfo) {
        MNWSDK.getInstance().runOnMainThread(() -> {
            //登录成功通知广告联运登录事件
            AdvertiseClientApi.getInstance().reportLogin(activity, token.getUserId(), token.isLogin());
            MiniLoginController.getInstance().processLoginFollow(token, showFloat, activity, new MiniLoginController.OnLoginFollowListener() {
                @Override
                public void onSuccess(UToken mUToken) {
                    String tokenData = JsonUtils.toJson(mUToken);
                    doWrapResponse(callInfo, 0, "", tokenData);
                    //缓存token
                    DataStoreSecurityUtil.writeData(activity.getApplicationContext(), "USER_TOKEN", tokenData);
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    doWrapResponse(callInfo, code, errMsg, "");
                }
            });
        });
    }


    /**
     * 进入用户中心
     *
     * @param callInfo
     */
    @RequestFun("kMNWMiniUserCenter")
    void miniUserCenter(final CallInfo callInfo) {
        if (!checkInit(callInfo)) {
            return;
        }
        try {
            String localToken = DataStoreSecurityUtil.readData(MNWSDK.getInstance().getApplication(), "USER_TOKEN");
            if (TextUtils.isEmpty(localToken)) {
                //未登录
                doWrapResponse(callInfo, -4, "You must call KMNWUnifiedLogin first", "");
            } else {
                //加载本地持有的token
                UToken uToken = JsonUtils.fromJson(localToken, UToken.class);
                MNWSDK.getInstance().updateUToken(uToken);
                MNWSDK.getInstance().runOnMainThread(() -> {
                    FloatingWindowManager.getInstance(MNWSDK.getInstance().getContext()).setUserInfo(uToken);
                    FloatingWindowManager.getInstance(MNWSDK.getInstance().getContext()).showUserCenterDialog();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户登出游戏
     *
     * @param callInfo
     */
    @RequestFun("kMNWMiniLogout")
    void miniLogout(final CallInfo callInfo) {
        if (!checkInit(callInfo)) {
            return;
        }
        MiniUserTaskClient.getInstance(MNWSDK.getInstance().isIsTest()).doLogout(MNWSDK.getInstance().getUToken().getUnifiedToken(), new ISmartCallback<MiniResponse<Void>>() {
            @Override
            public void onFailed(Throwable throwable) {
                doWrapResponse(callInfo, 9,
                        "登出失败", throwable.getMessage());
            }

            @Override
            public void onSucceed(MiniResponse miniResponse) {
                if (miniResponse != null) {
                    if (miniResponse.isSuccess()) {
                        doWrapResponse(callInfo, 0,
                                "登出成功", "");
                        MiniLoginController.getInstance().stopKickTimer();
                        MiniLoginController.getInstance().clearUserInfo();
                    } else {
                        doWrapResponse(callInfo, 9,
                                miniResponse.getErrorMsg(), JsonUtils.toJson(miniResponse));
                    }
                } else {

                    doWrapResponse(callInfo, 9,
                            "登出失败", "数据出错");
                }
            }
        });

    }

    /**
     * 用户中心查询剩余游戏时长
     *
     * @param callInfo
     */
    @RequestFun("kMiniGetRemainingTime")
    void getRemainPlayTime(CallInfo callInfo) {
        if (!checkInit(callInfo)) {
            return;
        }
        MiniUserTaskClient.getInstance(MNWSDK.getInstance().isIsTest()).getRemainPlayTime(MNWSDK.getInstance().getUToken().getUnifiedToken(), new ISmartCallback<MiniResponse<RemainPlayTimeData>>() {
            @Override
            public void onFailed(Throwable throwable) {
                doWrapResponse(callInfo, 82,
                        "获取剩余游戏时长出错", throwable.getMessage());
            }

            @Override
            public void onSucceed(MiniResponse<RemainPlayTimeData> miniResponse) {
                if (miniResponse != null) {
                    if (miniResponse.isSuccess()) {
                        doWrapResponse(callInfo, 0,
                                "", JsonUtils.toJson(miniResponse.getData()));
                    } else {
                        doWrapResponse(callInfo, 82,
                                miniResponse.getErrorMsg(), JsonUtils.toJson(miniResponse));
                    }
                } else {

                    doWrapResponse(callInfo, 82,
                            "获取剩余游戏时长失败", "数据出错");
                }
            }
        });
    }

    /**
     * 展示一键授权登录界面
     *
     * @param callInfo
     */
    @RequestFun("kMNWShanYanAuth")
    void showShanYanAuthView(CallInfo callInfo) {
        MNWSDK.getInstance().runOnMainThread(() -> {
            try {
                String requestParam = callInfo.getRequest().getParam();
                JSONObject paramObj = new JSONObject(requestParam);
                String logoImgPath = paramObj.optString("logoImgPath");
                JSONArray privacyList = paramObj.optJSONArray("privacyList");
                if (ShanYanController.showAuthLoginView(logoImgPath, privacyList)) {
                    mLoginCallInfo = callInfo;
                } else {
                    doWrapResponse(callInfo, 5, "闪验授权预取号失败", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 唤起游戏APP更新
     *
     * @param callInfo
     */
    @RequestFun("kMNWEvokeAppUpdate")
    void evokeAppUpdate(final CallInfo callInfo) {
        MNWSDK.getInstance().runOnMainThread(() -> {
            try {
                String requestParam = callInfo.getRequest().getParam();
                JSONObject jsonObject = new JSONObject(requestParam);
                String updatePlatform = jsonObject.optString("updatePlatform");
                MNWUser.getInstance().evokeAppUpdate(updatePlatform, new CustomListener() {
                    @Override
                    public void onUpdateCancel() {
                        doWrapResponse(callInfo, 26, "用户取消更新", "");
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 第三方账号绑定
     *
     * @param callInfo
     */
    @RequestFun("kMNWThirdBind")
    void thirdBind(final CallInfo callInfo) {
        if (!checkInit(callInfo)) {
            return;
        }
        try {
            MNWSDK.getInstance().runOnMainThread(() -> {
                try {
                    String requestParam = callInfo.getRequest().getParam();
                    JSONObject jsonObject = new JSONObject(requestParam);
                    String loginChannelType = jsonObject.optString("thirdPlatform", "GOOGLE");
                    String unionTokenId = jsonObject.optString("unifiedToken");
                    mThirdBindCallInfo = callInfo;
                    //第三方绑定调用
                    MNWUser.getInstance().thirdAccountBind(loginChannelType, unionTokenId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询三方关联关系
     *
     * @param callInfo
     */
    @RequestFun("kMNWQueryThirdBind")
    void queryThirdUserList(final CallInfo callInfo) {
        if (!checkInit(callInfo)) {
            return;
        }
        try {
            String requestParam = callInfo.getRequest().getParam();
            JSONObject jsonObject = new JSONObject(requestParam);
            String token = jsonObject.optString("unifiedToken");
            //有值替换现有token
            if (!TextUtils.isEmpty(token)) {
                MNWSDK.getInstance().getUToken().setUnifiedToken(token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        MiniUserTaskClient.getInstance(MNWSDK.getInstance().isIsTest())
                .queryThirdUserList(MNWSDK.getInstance().getUToken().getUnifiedToken(),
                        new ISmartCallback<MiniResponse<ThirdInfos>>() {
                            @Override
                            public void onFailed(Throwable throwable) {
                                doWrapResponse(callInfo, 84,
                                        "query bind list fail", throwable.getMessage());
                            }

                            @Override
                            public void onSucceed(MiniResponse<ThirdInfos> miniResponse) {
                                if (miniResponse != null) {
                                    if (miniResponse.isSuccess()) {
                                        doWrapResponse(callInfo, 0,
                                                "query bind list success", JsonUtils.toJson(miniResponse.getData()));
                                    } else {
                                        doWrapResponse(callInfo, 84,
                                                miniResponse.getErrorMsg(), JsonUtils.toJson(miniResponse));
                                    }
                                } else {

                                    doWrapResponse(callInfo, 84,
                                            "query bind list error", "data error");
                                }
                            }
                        });
    }

    /**
     * SDK注销
     *
     * @param callInfo
     */
    @RequestFun("kMNWSignOut")
    void signOut(final CallInfo callInfo) {
        if (!checkInit(callInfo) || !checkLoginState()) {
            return;
        }
        try {
            String requestParam = callInfo.getRequest().getParam();
            if (TextUtils.isEmpty(requestParam)) {
                //客户端参数错误
                doWrapResponse(callInfo, -3, "your request params is empty, you must set the signOutAgreementUrl and manualMailbox", "");
                return;
            }
            JSONObject paramObj = new JSONObject(requestParam);
            String signOutAgreementUrl = paramObj.optString("signOutAgreementUrl");
            String manualMailbox = paramObj.optString("manualMailbox");
            Activity activity = MNWSDK.getInstance().getContext();
            if (activity instanceof FragmentActivity) {
                FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                SignOutDialog dialogFragment = SignOutDialog.newInstance(signOutAgreementUrl, manualMailbox);
                if (dialogFragment.reallyShow(fragmentManager, "sign_out_dialog")) {
                    Log.i(MiniClientApi.TAG, "SignOutDialog|reallyShow:");
                }
            } else {
                doWrapResponse(callInfo, -3, "You must set your GameMainActivity extends androidx.appcompat.app.AppCompatActivity", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动隐私协议界面
     *
     * @param callInfo
     */
    @RequestFun("kMNWLaunchPrivacy")
    void launchPrivacy(final CallInfo callInfo) {
        MNWSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String requestParam = callInfo.getRequest().getParam();
                    JSONObject paramObj = new JSONObject(requestParam);
                    String privacyUrl = paramObj.optString("privacyUrl");
                    Activity activity = MNWSDK.getInstance().getContext();
                    if (activity instanceof FragmentActivity) {
                        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                        AgreementWebViewDialog dialogFragment = AgreementWebViewDialog.newInstance("", privacyUrl, true);
                        if (dialogFragment.reallyShow(fragmentManager, "privacy_dialog")) {
                            Log.i(MiniClientApi.TAG, "launchPrivacy|reallyShow:");
                            doWrapResponse(callInfo, 0, "", "");
                        } else {
                            doWrapResponse(callInfo, -1, "", "");
                        }
                    } else {
                        doWrapResponse(callInfo, -3, "You must set your GameMainActivity extends androidx.appcompat.app.AppCompatActivity", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reuses the CallInfo's response object when one exists and overwrites its code, message and
     * result before delivery. A later call on the same CallInfo replaces the earlier values.
     * Exceptions are printed and swallowed.
     */
    public void doWrapResponse(CallInfo callInfo, int code, String msg, String result) {
        try {
            CallInfo.Response response = callInfo.getResponse();
            if (response == null) {
                response = new CallInfo.Response();
            }
            response.setCode(code);
            response.setMsg(msg);
            response.setResult(result);
            callInfo.setResponse(response);
            MiniClientApi.onResult(callInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the -1 reply itself when init has not run, so callers only need to return when it
     * gives false.
     */
    private boolean checkInit(CallInfo callInfo) {
        if (!hasInit.get()) {
            doWrapResponse(callInfo, -1, "please call kMNWInit protocol first", "");
        }
        return hasInit.get();
    }

    /**
     * 检测登录状态
     *
     * @return
     */
    private boolean checkLoginState() {
        return !TextUtils.isEmpty(MNWSDK.getInstance().getUToken().getUnifiedToken());
    }

    /**
     * 是否显示悬浮窗，始终不显示
     */
    private boolean parseShowFloat(CallInfo callInfo) {
        return false;
    }

    /**
     * Resets only the ad service. hasInit, the pending requests and the stored token are left as
     * they are.
     */
    public void clearCache() {
        if (adService != null) {
            adService.reset();
        }
    }
}
