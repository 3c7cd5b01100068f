/*
 * Holds the action names that callers put into the fun field of a CallInfo request, usually
 * through MiniClientApi.wrapCallInfo, before passing the request on with performRequest. Each
 * constant is a plain string, so a caller may also pass the same literal directly.
 */
package com.zentelio.open.client.api;

/**
 * Holds only static final String constants, with no methods or state, and has the implicit public
 * constructor. These are compile-time constants, so Java inlines their values into the calling
 * classes; a changed value takes effect only after those callers are recompiled. Renaming a
 * constant leaves requests unchanged, while changing its string changes which action a request
 * names.
 */
public class RequestAction {
    /**
     * 初始化
     */
    public static final String ACTION_INIT = "kMNWInit";// 初始化
    /**
     * 角色上报事件
     */
    public static final String ACTION_ROLE_REPORT = "kMNWSendRoleData"; // 角色上报事件
    /** 分享*/
    public static final String ACTION_SHARE = "kMNWShare"; // 分享
    /**防沉迷剩余时间获取*/
    public static final String ACTION_REMAINING_TIME_FETCH = "kMiniGetRemainingTime";


    //支持从游戏客户端原生跳转到自有平台H5页面（基础能力）
    public static final String ACTION_WEB_LAUNCH = "kMNWLaunchWeb"; // 启动

    //支持从游戏客户端原生跳转到权限详情界面（基础能力）
    public static final String ACTION_PRIVACY_LAUNCH = "kMNWLaunchPrivacy"; // 启动

    /** 获取手机验证码*/
    public static final String ACTION_MOBILE_VERIFY = "kMNWGetVerifyCode";// 获取手机验证码
    /** 切换账号*/
    public static final String ACTION_ACCOUNT_SIGN_OUT = "kMNWSignOut";// 切换账号
    /** 充值*/
    public static final String ACTION_PAY = "kMNWUnionPay";// 充值
    /** 获取渠道信息*/
    public static final String ACTION_CHANNEL_FETCH = "kMNWFetchChannel";// 获取渠道信息
    /** 加载广告*/
    public static final String ACTION_AD_LOAD = "kMNWLoadAd";// 加载广告
    /** 展示广告*/
    public static final String ACTION_AD_REWARD = "kMNWShowRewardAd";// 展示广告
    /** AD SDK 初始化 */
    public static final String ACTION_AD_INIT = "kMNWAdInit";// AD SDK 初始化
    /** 广告个性化设置*/
    public static final String ACTION_AD_PERSONALIZE = "kMNAdUpdatePersonalize";// 广告个性化设置
    /** 通用登录*/
    public static final String ACTION_LOGIN = "kMNWLogin";// 通用登录
    /** 手机登录*/
    public static final String ACTION_LOGIN_MOBILE = "kMNWMobileLogin";// 手机登录
    /** 登录方式上报*/
    public static final String ACTION_LOGIN_CHANNEL_TYPE = "kMNWChannelLoginType";// 登录方式上报
    /** 渠道登录*/
    public static final String ACTION_LOGIN_THIRD = "kMNWThirdPlatformLogin";// 渠道登录
    /** 统一登录*/
    public static final String ACTION_LOGIN_UI = "kMNWUnifiedLogin";// 统一登录
    /** 账户登录*/
    public static final String ACTION_ACCOUNT_LOGIN = "kMNWAccountLogin";// 账户登录
    /** 账户注册*/
    public static final String ACTION_ACCOUNT_REGISTER = "kMNWAccountRegister";// 账户注册
    /** 账户绑定操作*/
    public static final String ACTION_ACCOUNT_BIND = "kMNWBindOperate";// 账户绑定操作
    /** 修改密码*/
    public static final String ACTION_PWD_RESET = "kMNWResetPwd";// 修改密码
    /** 登出*/
    public static final String ACTION_LOGOUT = "kMNWLogout";// 登出
    /** 账户中心*/
    public static final String ACTION_ACCOUNT_CENTER = "kMNWMiniUserCenter";// 账户中心
    /** 账户注销*/
    public static final String ACTION_ACCOUNT_LOGOUT = "kMNWMiniLogout";// 账户注销
    /** 监听应用更新广播*/
    public static final String ACTION_UPDATE_EVOKE = "kMNWEvokeAppUpdate";
    /** 当前在线商品信息*/
    public static final String ACTION_PRODUCTS_QUERY = "kMNWQuerySaleProducts";// 当前在线商品信息
    /** 震动功能*/
    public static final String ACTION_VIBRATE= "kMNWVibrate";// 震动功能
    /** 渠道关联查询*/
    public static final String ACTION_BIND_THIRD_QUERY= "kMNWQueryThirdBind";// 渠道关联查询
    /** 渠道关联操作*/
    public static final String ACTION_BIND_THIRD= "kMNWThirdBind";// 渠道关联操作
    /** 实名认证*/
    public static final String ACTION_RN_AUTH= "kMNWRealNameAuth";// 实名认证
    /**防作弊上报*/
    public static final String ACTION_REPORT_PAY_CHEAT="kMNWCheatReport";
    /**初始化 闪验SDK */
    public static final String ACTION_ONE_KEY_LOGIN_INIT="kMNWInitShanYan";
    /**闪验登录 */
    public static final String ACTION_ONE_KEY_AUTH="kMNWShanYanAuth";
    /**事件上报*/
    public static final String ACTION_REPORT_EVENT="kMNWEventReport";


}
