/*
 * The channel SDK's hub: it holds the session (context, login token) and the SDK's settings, and
 * hands every result to the listener that the game side sets.
 */
package com.lorvera.rhsdk;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lorvera.rhsdk.bean.BindOrNotVCodeBean;
import com.lorvera.rhsdk.bean.BindOrUnbindBean;
import com.lorvera.rhsdk.bean.IdentityInfo;
import com.lorvera.rhsdk.bean.ResetPWParams;
import com.lorvera.rhsdk.bean.UConfigs;
import com.lorvera.rhsdk.bean.VerCodeParams;
import com.lorvera.rhsdk.plugin.IMNWEventResponse;
import com.lorvera.rhsdk.recreate.base.MiniResponse;
import com.lorvera.rhsdk.recreate.config.RhSdkConfig;
import com.lorvera.rhsdk.recreate.util.AppErrorUtil;
import com.lorvera.rhsdk.service.OverseasBusinessTask;
import com.lorvera.rhsdk.verify.URealNameInfo;
import com.lorvera.rhsdk.verify.UToken;
import com.zentelio.smarttask.base.ISmartCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class MNWSDK {
    /**
     * The setting (a system property) that points every server base URL at one server, e.g.
     * http://127.0.0.1:40123/ for the stand-in. Unset, the URLs the code names are used.
     */
    public static final String SERVER_SETTING = "rhsdk.server";
    private static final String HOST = "https://api.example";
    private static final String TEST_HOST = "https://api-test.example";
    private static final String PUSH_KEY = "YOUR_PUSH_KEY";

    private static final MNWSDK INSTANCE = new MNWSDK();

    private Activity context;
    private UToken uToken;
    private IMNWActivitySDKListener listener;
    // isTest and appID are filled from the init config. Nothing in this build sets the others, so
    // their defaults stand: channel 0, no per-pay channels, no supports ("ownpay" off), no push id.
    private boolean isTest;
    private int appID;
    private int currChannel;
    private String pushId;
    private final Map<String, Integer> channels = new HashMap<>();
    private final Set<String> userSupports = new HashSet<>();
    /** Whether the user agreed to the privacy policy. */
    private boolean policyGranted;
    private String msaOaid;

    public static MNWSDK getInstance() {
        return INSTANCE;
    }

    /**
     * The URL with its scheme and host replaced by the server setting, when it is set.
     */
    public static String serverURL(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return server.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }

    public void setSDKListener(IMNWActivitySDKListener listener) {
        this.listener = listener;
    }

    public void onResult(int code, String msg) {
        MNWLogger.getInstance().d("onResult:" + code + "," + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return context.getApplication();
    }

    public void setAuthResult(UToken uToken) {
        this.uToken = uToken;
    }

    /** The logged-in user's token; an empty one, kept, when nobody is logged in. */
    public UToken getUToken() {
        if (uToken == null) {
            uToken = new UToken();
        }
        return uToken;
    }

    public boolean isIsTest() {
        return isTest;
    }

    public int getAppID() {
        return appID;
    }

    public int getCurrChannel() {
        return currChannel;
    }

    public int getCurrChannel(String payName) {
        Integer channel = channels.get(payName);
        return channel == null ? currChannel : channel;
    }

    public boolean isUserSupport(String name) {
        return userSupports.contains(name);
    }

    public String getHostURL() {
        return serverURL(isTest ? TEST_HOST : HOST);
    }

    public String getPushKey() {
        return PUSH_KEY;
    }

    public String getPushId() {
        return pushId;
    }

    // ---- What the overseas channel (OverseasSDK) calls ----

    /**
     * Runs r at once on the main thread, else posts it there.
     */
    public void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void onAuthResult(UToken uToken) {
        if (listener != null) {
            listener.onAuthResult(uToken);
        }
    }

    /**
     * A provider's sign-in (its JSON: thirdToken, openId, thirdUserName, thirdUserNick,
     * packageName) traded at the server for the UToken: then state 6 and the auth result, else
     * state 4 and result 5.
     */
    public void onLoginResult(String json, String loginType) {
        OverseasBusinessTask.getInstance(isTest).thirdLogin(loginType, json, new ISmartCallback<MiniResponse<UToken>>() {
            @Override
            public void onSucceed(MiniResponse<UToken> response) {
                if (response.isSuccess()) {
                    UConfigs.state = 6;
                    UToken authResult = response.getData();
                    authResult.setSuc(true);
                    setAuthResult(authResult);
                    onAuthResult(authResult);
                } else {
                    UConfigs.state = 4;
                    onResult(5, "Aggregation login error:" + response.getErrorMsg());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                UConfigs.state = 4;
                onResult(5, "Aggregation login failed:" + e.getMessage());
            }
        });
    }

    /**
     * Binds the provider's sign-in (JSON as for onLoginResult) to the logged-in user at the
     * server: result 53, or 52 when it fails. The bind is over either way.
     */
    public void onThirdAccountBind(String json) {
        UConfigs.isBindAccount = false;
        String unifiedToken = uToken == null ? null : uToken.getUnifiedToken();
        OverseasBusinessTask.getInstance(isTest).thirdBind(unifiedToken, json, new ISmartCallback<MiniResponse<Void>>() {
            @Override
            public void onSucceed(MiniResponse<Void> response) {
                if (response.isSuccess()) {
                    onResult(53, "绑定成功");
                } else {
                    onResult(52, "绑定失败:" + response.getErrorMsg());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                onResult(52, "绑定失败:" + e.getMessage());
            }
        });
    }

    // ---- What the account SDK (com.zentelio.open) calls ----

    /**
     * Starts the channel (OverseasSDK), which ends in result 1; its parameters are the app's
     * manifest meta-data.
     */
    public void init(Activity activity, RhSdkConfig config) {
        setContext(activity);
        isTest = config.isTest();
        try {
            appID = Integer.parseInt(config.getTenementId());
        } catch (NumberFormatException e) {
            appID = 0;
        }
        Map<String, String> params = new HashMap<>();
        try {
            Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                for (String key : meta.keySet()) {
                    params.put(key, String.valueOf(meta.get(key)));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            MNWLogger.getInstance().e("init: " + e);
        }
        OverseasSDK.getInstance().initSDK(new SDKParams(params));
    }

    public void setPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public void setMsaOaid(String oaid) {
        msaOaid = oaid;
    }

    public void setIsTest(boolean test) {
        isTest = test;
    }

    /** This build signs in through the overseas channel. */
    public boolean isOverseasAuth() {
        return true;
    }

    public int getPkgChannel() {
        return currChannel;
    }

    /** The logged-in user's token; null when nobody is. */
    public void updateUToken(UToken uToken) {
        this.uToken = uToken;
    }

    public void runOnMainThread(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** The account of a token: its info as JSON; a token the server doesn't know fails TOKEN_INVALID. */
    public void queryAccountInfoByToken(String unifiedToken, IMNWEventResponse<String> response) {
        task().queryAccountInfo(unifiedToken, answer(data -> response.onSucceed(String.valueOf(data)),
                response, AppErrorUtil.AppError.TOKEN_INVALID));
    }

    public void getVerificationCode(VerCodeParams params, IMNWEventResponse<String> response) {
        task().getVerCode(params, answer(response::onSucceed, response, AppErrorUtil.AppError.REQUEST_FAILED));
    }

    public void getBindAccountVercode(BindOrNotVCodeBean params, IMNWEventResponse<String> response) {
        task().getBindVerCode(params, answer(response::onSucceed, response, AppErrorUtil.AppError.REQUEST_FAILED));
    }

    /** A new account, logged in at once. */
    public void registerAccount(String accountNum, String passWord, IMNWEventResponse<UToken> response) {
        task().register(accountNum, passWord, answer(token -> {
            loggedIn(token);
            response.onSucceed(token);
        }, response, AppErrorUtil.AppError.REQUEST_FAILED));
    }

    /** Login by an own account or phone (the JSON that MNWUser.ownLogin takes). */
    public void ownLogin(String loginJson, IMNWEventResponse<UToken> response) {
        task().ownLogin(loginJson, answer(token -> {
            loggedIn(token);
            response.onSucceed(token);
        }, response, AppErrorUtil.AppError.REQUEST_FAILED));
    }

    public void BindOrUnbindAccount(BindOrUnbindBean params, IMNWEventResponse<String> response) {
        task().bindOrUnbind(params, answer(response::onSucceed, response, AppErrorUtil.AppError.REQUEST_FAILED));
    }

    public void resetPassword(ResetPWParams params, IMNWEventResponse<String> response) {
        task().resetPassword(params, answer(response::onSucceed, response, AppErrorUtil.AppError.REQUEST_FAILED));
    }

    public void authenticateID(IdentityInfo identity, IMNWEventResponse<URealNameInfo> response) {
        task().authenticateID(identity, answer(response::onSucceed, response, AppErrorUtil.AppError.REQUEST_FAILED));
    }

    private OverseasBusinessTask task() {
        return OverseasBusinessTask.getInstance(isTest);
    }

    private void loggedIn(UToken token) {
        UConfigs.state = 6;
        token.setSuc(true);
        setAuthResult(token);
    }

    /**
     * The server's answer on the main thread: its data when it succeeds, else the error's code and
     * the server's text (or the failure's).
     */
    private <T> ISmartCallback<MiniResponse<T>> answer(Consumer<T> success, IMNWEventResponse<?> response,
                                                       AppErrorUtil.AppError refused) {
        return new ISmartCallback<MiniResponse<T>>() {
            @Override
            public void onSucceed(MiniResponse<T> result) {
                runOnMainThread(() -> {
                    if (result.isSuccess()) {
                        success.accept(result.getData());
                    } else {
                        response.onFailed(refused.getCode(), result.getErrorMsg());
                    }
                });
            }

            @Override
            public void onFailed(Throwable e) {
                runOnMainThread(() -> response.onFailed(AppErrorUtil.AppError.REQUEST_FAILED.getCode(), String.valueOf(e.getMessage())));
            }
        };
    }
}
