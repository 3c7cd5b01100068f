/*
 * Routes SDK requests and drives the steps after a login token arrives. handleRequest finds the
 * MNWSDKService method whose RequestFun value matches the request's fun name and invokes it on
 * that singleton. processLoginFollow branches on the token's real-name fields: it may show a
 * floating ball, demand real-name verification through dialogs, or run an anti-addiction server
 * check before calling the listener. For tokens handled as minors, a kick timer posted on the main
 * thread from the server's remaining play time later shows an offline dialog, clears the stored
 * user and notifies the game. stopKickTimer, and each new login flow, cancels that timer.
 */
package com.zentelio.open.login.core;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zentelio.talsalin.ad.internal.ToastShowUtil;
import com.zentelio.open.client.api.MiniClientApi;
import com.zentelio.open.component.dialog.AskConfirmDialog;
import com.zentelio.open.component.dialog.RealNameAuthDialog;
import com.zentelio.open.component.floating.FloatingWindowManager;
import com.zentelio.open.login.module.CallInfo;
import com.zentelio.open.login.module.RequestFun;
import com.zentelio.open.login.util.CommonUtil;
import com.zentelio.open.login.util.DataStoreSecurityUtil;
import com.zentelio.open.login.util.JsonUtils;
import com.zentelio.open.login.util.MethodUtils;
import com.zentelio.open.login.util.SystemApiUtil;
import com.zentelio.smarttask.base.ISmartCallback;
import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.recreate.base.MiniResponse;
import com.lorvera.rhsdk.recreate.bean.AntiAddictionData;
import com.lorvera.rhsdk.recreate.bean.RemainPlayTimeData;
import com.lorvera.rhsdk.recreate.user.MiniUserTaskClient;
import com.lorvera.rhsdk.verify.UToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

/**
 * <p>登录控制中心<p/>
 */
public class MiniLoginController {
    public static final boolean isApproval = false;

    /**
     * Bound to the main looper so the kick runnable, which shows a dialog, runs on the UI thread
     * whichever thread delivered the network callback.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled on the first request and refilled whenever it is empty. It holds the MNWSDKService
     * methods annotated with RequestFun.
     */
    private List<Method> mRequestMethods;
    /**
     * The pending kick runnable, kept so stopKickTimer can remove it. It is null when none is
     * scheduled.
     */
    private Runnable kickTimer = null;

    private MiniLoginController() {
    }

    /**
     * The JVM initialises Holder on the first getInstance call, so the singleton is created lazily
     * and only once.
     */
    private static class Holder {
        private static final MiniLoginController INSTANCE = new MiniLoginController();
    }

    public static MiniLoginController getInstance() {
        return MiniLoginController.Holder.INSTANCE;
    }

    /**
     * 使用反射避免大量 switch-case判断
     *
     * @param callInfo 调用信息
     */
    public void handleRequest(CallInfo callInfo) {
        try {
            if (mRequestMethods == null || mRequestMethods.isEmpty()) {
                mRequestMethods = MethodUtils.findAnnotatedMethods(MNWSDKService.class, RequestFun.class);
            }
            String fun = callInfo.getRequest().getFun();
            // Names match case-insensitively via CommonUtil.equalsIgnoreCase. The first matching
            // method that runs ends the search. If it throws, the error is printed and the request
            // is answered with -1; if nothing matches, the request gets no response.
            for (Method method : mRequestMethods) {
                Annotation[] annotations = method.getDeclaredAnnotations();
                for (Annotation annotation : annotations) {
                    if (annotation instanceof RequestFun && CommonUtil.equalsIgnoreCase(((RequestFun) annotation).value(), fun)) {
                        try {
                            method.invoke(MNWSDKService.getInstance(), callInfo);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            MNWSDKService.getInstance().doWrapResponse(callInfo, -1, String.valueOf(e.getCause()), "");
                            return;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * isLogin = false 是注册
     * hasRealName isOpenRealNameAuth isAdult
     */
    public void processLoginFollow(UToken token, boolean isShowFloatBall, Activity activity, final OnLoginFollowListener followListener) {
        if (token.isLogin()) {
            UnityEventHelper.deriveBpEvent("sdk_login");
        } else {
            UnityEventHelper.deriveBpEvent("sdk_register");
        }

        // Cancels any kick timer left from an earlier login before this token decides whether a
        // new one is needed.
        stopKickTimer();
        // The dialogs below cast the activity to FragmentActivity. Any other activity, or one
        // finishing or destroyed, stops the flow with code -3 before anything is shown.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing() || activity.isDestroyed()) {
            Log.w(MiniClientApi.TAG, "processLoginFollow termination！You must set your UnityPlayerActivity extends androidx.appcompat.app.AppCompatActivity");
            if (followListener != null) {
                followListener.onFailure(-3, "You must set your UnityPlayerActivity extends androidx.appcompat.app.AppCompatActivity");
            }
            return;
        }
        //展示浮标 通过用户态
        if (isShowFloatBall) {
            FloatingWindowManager floatingWindowManager = FloatingWindowManager.getInstance(activity);
            floatingWindowManager.setUserInfo(token);
            floatingWindowManager.show();
        }

        //应开启实名
        if (isOpenRealNameAuth(token)) {
            //已经实名过
            if (hasRealName(token)) {
                // By status: 2 counts as real-named and adult, so the listener gets success at
                // once. 3 counts as real-named but not adult, so antiAddiction decides. Any other
                // status opens the verification prompt instead.
                handleRNTip(activity, token);
                if (!isAdult(token)) {//未成年人
                    antiAddiction(activity, token, followListener);
                } else {//已经成年
                    handleCallBack(followListener, token);
                }
            } else {// 未实名
                showRealNameTipDialog(activity, token, followListener);
            }

        } else {//未开启实名 直接回调
            //以下无需防沉迷
            handleCallBack(followListener, token);
        }
    }

    /**
     * RN 存储键值 后缀配置 + userId值
     */
    private void handleRNTip(Activity activity, UToken token) {
        // Shows the toast once per user. For example, userId "42" gives key "USER_ID42RNSuffix",
        // which is stored as "1" after the first toast, so later logins with a stored value skip
        // it.
        if (token != null) {
            String userId = token.getUserId();
            Application application = MNWSDK.getInstance().getApplication();
            String keyRSuffix = "RNSuffix";
            String key = "USER_ID" + userId + keyRSuffix;
            String value = DataStoreSecurityUtil.readData(application, key);
            if (TextUtils.isEmpty(value)) {
                ToastShowUtil.show(activity, "恭喜！您的账号已在我平台完成实名验证，无需再次操作");
                DataStoreSecurityUtil.writeData(application, key, "1");
            }
        }
    }

    /**
     * 清空用户信息
     */
    public void clearUserInfo() {
        // Drops MNWSDKService's cache, the in-memory token and the persisted USER_TOKEN entry that
        // onRNS writes.
        MNWSDKService.getInstance().clearCache();
        //重置token
        MNWSDK.getInstance().updateUToken(null);
        DataStoreSecurityUtil.clearData(MNWSDK.getInstance().getApplication(), "USER_TOKEN");
    }

    /**
     * 提示完成实名认证
     */
    private void showRealNameTipDialog(final Activity activity, final UToken token, final OnLoginFollowListener followListener) {
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        AskConfirmDialog askConfirmDialog = new AskConfirmDialog();

        askConfirmDialog.setTitle("游戏健康提醒");
        askConfirmDialog.setContent("根据《国家新闻出版署关于防止未成年人沉迷网络游戏工作的通知》以及《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》的要求，用户必须进行实名认证后，才能进行充值及正常游戏。");
        askConfirmDialog.setCancelText("退出游戏");
        askConfirmDialog.setConfirmText("前往认证");
        // The dialog can't be dismissed, so the user must either verify or press the cancel
        // button, which exits the app.
        askConfirmDialog.setCancelable(false);
        askConfirmDialog.setOnConfirmListener(new AskConfirmDialog.OnConfirmListener() {

            @Override
            public void onSure() {
                final RealNameAuthDialog realNameDialog = RealNameAuthDialog.newInstance(token.getUserId());
                realNameDialog.setOnRealNameCallback(new RealNameAuthDialog.OnRealNameCallback() {
                    @Override
                    public void onEvent(int realNameAuthStatus, int age, boolean isChild) {
                        // Writes the dialog's result onto the same token object before the
                        // listener sees it. Success is reported for every outcome, and only
                        // isChild starts a kick timer.
                        token.setRealNameAuthStatus(realNameAuthStatus);
                        token.setAge(age);

                        handleCallBack(followListener, token);
                        if (isChild) {
                            //处理未成年人 启动踢下线计时器
                            startKickTimer();
                        }
                    }

                    @Override
                    public void onRNS(int realNameAuthStatus, int age) {
                        //RN先验证通过后处理
                        token.setRealNameAuthStatus(realNameAuthStatus);
                        token.setAge(age);
                        // Persists the updated token as JSON under USER_TOKEN, the key
                        // clearUserInfo deletes. This callback doesn't notify the listener.
                        DataStoreSecurityUtil.writeData(activity.getApplicationContext(), "USER_TOKEN", JsonUtils.toJson(token));
                    }
                });
                realNameDialog.show(fragmentManager, "real_name_auth");
                UnityEventHelper.deriveBpEvent("realname_loading");
            }

            @Override
            public void cancel() {
                SystemApiUtil.exitApp(activity);
            }
        });
        askConfirmDialog.show(fragmentManager, "real_name");
    }

    /**
     * 启动踢下线计时器
     */
    private void startKickTimer() {
        // Asks the server for remaining play time using the token MNWSDK currently holds, not the
        // token passed through the login flow.
        String unifiedToken = MNWSDK.getInstance().getUToken().getUnifiedToken();
        MiniUserTaskClient.getInstance(MNWSDK.getInstance().isIsTest()).getRemainPlayTime(unifiedToken, new ISmartCallback<MiniResponse<RemainPlayTimeData>>() {
            @Override
            public void onSucceed(MiniResponse<RemainPlayTimeData> result) {
                Log.w(MiniClientApi.TAG, "timingKick|getRemainPlayTime|onSucceed:" + result);
                // A null or unsuccessful result, or one that comes after another login or a
                // logout changed the token, schedules nothing and shows nothing.
                if (result == null || !result.isSuccess() || !TextUtils.equals(unifiedToken, MNWSDK.getInstance().getUToken().getUnifiedToken())) {
                    //此处不提示
                    return;
                }
                int remainTime = result.getData().getRemainTime();
                kickTimer = () -> {
                    // Takes MNWSDK's context when the timer fires rather than the activity from
                    // the login flow, and shows the offline variant of the dialog.
                    showAntiAddictionDialog(MNWSDK.getInstance().getContext(), true);

                    MiniLoginController.getInstance().clearUserInfo();

                    //通知游戏界面
                    MNWSDKService.getInstance().doWrapResponse(UnityEventHelper.deriveAddictionKickEvent(), 0, "", "");
                };
                // remainTime is taken as seconds, and 1000L keeps the multiply in long. For
                // example, 3600 becomes 3,600,000 ms, and large values don't overflow int.
                mainThreadHandler.postDelayed(kickTimer, 1000L * remainTime);
            }

            @Override
            public void onFailed(Throwable error) {
                Log.w(MiniClientApi.TAG, "timingKick|getRemainPlayTime|onFailed:" + error.getMessage());
            }
        });
    }

    /**
     * 停止计时器并且销毁
     */
    public void stopKickTimer() {
        // Removing the runnable and nulling the field makes repeated calls harmless.
        if (kickTimer != null) {
            mainThreadHandler.removeCallbacks(kickTimer);
            kickTimer = null;
        }
    }

    private void handleCallBack(OnLoginFollowListener followListener, UToken token) {
        if (followListener != null) {
            followListener.onSuccess(token);
        }
    }

    private void antiAddiction(Activity activity, UToken uToken, OnLoginFollowListener followListener) {
        Log.i(MiniClientApi.TAG, "antiAddiction|uToken:" + uToken);
        //防沉迷验证
        uToken.getAge();
        String unifiedToken = uToken.getUnifiedToken();
        // Anti-addiction result 2 shows the non-offline dialog and leaves the listener uncalled,
        // so its exit button is the only way on. Any other result reports success and schedules a
        // kick timer. A server-side failure or a thrown error both reach the listener as code 29.
        MiniUserTaskClient.getInstance(MNWSDK.getInstance().isIsTest()).antiAddiction(unifiedToken, new ISmartCallback<MiniResponse<AntiAddictionData>>() {
            @Override
            public void onSucceed(MiniResponse<AntiAddictionData> result) {
                Log.i(MiniClientApi.TAG, "antiAddiction|onSucceed:" + result);
                if (result.isSuccess()) {
                    //防沉迷验证状态 无：1 有：2
                    int antiAddictionResult = result.getData().getAntiAddictionResult();
                    if (antiAddictionResult == 2) { //代表不在规定时间
                        showAntiAddictionDialog(activity, false);
                    } else {
                        handleCallBack(followListener, uToken);
                        //防沉迷无问题，再次启动计时器
                        startKickTimer();
                    }
                } else {
                    if (followListener != null) {
                        followListener.onFailure(29, result.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
                Log.w(MiniClientApi.TAG, "antiAddiction|onFailed:" + e);
                if (followListener != null) {
                    followListener.onFailure(29, e.getMessage());
                }
            }
        });
    }

    /**
     * Shows a dialog that can't be dismissed, whose single visible button exits the app. The
     * cancel callback is empty because the cancel button is hidden.
     */
    private void showChildForbidDialog(Activity activity) {
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        AskConfirmDialog askConfirmDialog = new AskConfirmDialog();

        askConfirmDialog.setTitle("防沉迷提示");
        askConfirmDialog.setContent("您未满8周岁，无法登录游戏");
        askConfirmDialog.setConfirmText("退出游戏");
        askConfirmDialog.setCancelVisible(false);
        askConfirmDialog.setCancelable(false);
        askConfirmDialog.setOnConfirmListener(new AskConfirmDialog.OnConfirmListener() {

            @Override
            public void onSure() {
                SystemApiUtil.exitApp(activity);
            }

            @Override
            public void cancel() {

            }
        });
        askConfirmDialog.show(fragmentManager, "child_forbid");
    }

    /**
     * 防沉迷弹窗
     *
     * @param activity  Activity
     * @param isOffline 是否下线提示信息
     */
    private void showAntiAddictionDialog(Activity activity, boolean isOffline) {
        // isOffline picks the text: true comes from the kick timer, false from an anti-addiction
        // result of 2.
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        AskConfirmDialog askConfirmDialog = new AskConfirmDialog();

        String title;
        String content;
        if (isOffline) {
            title = "下线提示";
            content = "根据《国家新闻出版署关于防止未成年人沉迷网络游戏工作的通知》以及《国家新闻出版署关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》的要求，未成年人玩家仅可在每周五、周六周日和法定节假日每日20时至21时登录游戏。您已达到规定游玩时间，将会被系统强制下线。";
        } else {
            title = "防沉迷提示";
            content = "如果您是未成年人，请在家长监督下填写自己真实的身份证信息，根据《国家新闻出版署关于防止未成年人沉迷网络游戏工作的通知》以及《国家新闻出版署关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》，对你有以下限制：\n游戏登录\n1、周五、周六、周日及法定节假日： 每日仅能在20时至21时期间登录，累计在线时长不能超过1小时，超时将无法继续进行游戏。\n2、其他时间禁止登录游戏。\n游戏充值\n1、对未满8周岁的用户不得提供游戏充值服务。\n2、8周岁以上未满16周岁的用户，单次充值金额不得超过50元人民币，每月充值金额累计不得超过200元人民币。\n3、16周岁以上未满18周岁的用户，单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币。";
        }

        askConfirmDialog.setTitle(title);
        askConfirmDialog.setContent(content);
        askConfirmDialog.setConfirmText("退出游戏");
        askConfirmDialog.setCancelVisible(false);
        askConfirmDialog.setCancelable(false);
        askConfirmDialog.setOnConfirmListener(new AskConfirmDialog.OnConfirmListener() {
            @Override
            public void onSure() {
                SystemApiUtil.exitApp(activity);
            }

            @Override
            public void cancel() {
            }
        });
        askConfirmDialog.show(fragmentManager, "anti_addiction");
    }


    private boolean isOpenRealNameAuth(UToken token) {
        // Any value other than 1 counts as open, including 0. A null token counts as closed.
        return token != null && token.getOpenRealNameAuth() != 1;
    }

    /**
     * Only status 2 counts as adult, while hasRealName also accepts 3.
     */
    private boolean isAdult(UToken token) {
        return token != null && token.getRealNameAuthStatus() == 2;
    }

    private boolean hasRealName(UToken token) {
        return token != null && (token.getRealNameAuthStatus() == 2 || token.getRealNameAuthStatus() == 3);
    }


    /**
     * Failure codes sent from this class are -3 for an unusable activity and 29 for anti-addiction
     * errors. onSuccess receives the token after any updates made by the real-name dialog.
     */
    public interface OnLoginFollowListener {
        void onSuccess(UToken token);

        void onFailure(int code, String msg);
    }

}
