/*
 * Connects a game to overseas sign-in and payment providers: Facebook, Google One Tap, VK ID,
 * Yandex and a guest login, plus Google Play billing through BillingService and RuStore payments.
 * All progress lives in the shared static UConfigs.state. initSDK moves it through 2 to 3.
 * loginCustom drops it to 4, then 5 while a provider runs, and server-confirmed logins raise it to
 * 6. isInited and isLogined compare against those thresholds, and pay, queryProducts and the other
 * entry points check them first. Results reach the game as MNWSDK.onResult codes or
 * onLoginResult/onAuthResult, and the host activity must forward onActivityResult for Google and
 * Facebook replies to arrive.
 */
package com.lorvera.rhsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.BillingResult;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zentelio.smarttask.base.ISmartCallback;
import com.lorvera.rhsdk.bean.UConfigs;
import com.lorvera.rhsdk.fcm.PushResponse;
import com.lorvera.rhsdk.fcm.PushTaskClient;
import com.lorvera.rhsdk.ids.IDGenerator;
import com.lorvera.rhsdk.pay.billing.BillingService;
import com.lorvera.rhsdk.pay.order.OrderResponse;
import com.lorvera.rhsdk.pay.order.OverseasOrderTaskClient;
import com.lorvera.rhsdk.recreate.base.MiniResponse;
import com.lorvera.rhsdk.rustore.RuStorePayApi;
import com.lorvera.rhsdk.service.OverseasBusinessTask;
import com.lorvera.rhsdk.utils.MNWUtils;
import com.lorvera.rhsdk.utils.phone.PhoneInfoUtil;
import com.lorvera.rhsdk.verify.UToken;
import com.lorvera.rhsdk.vk.VKClientApi;
import com.lorvera.rhsdk.yandex.YandexClientApi;
import com.vk.id.VKID;
import com.vk.id.VKIDAuthFail;
import com.vk.id.VKIDUser;
import com.yandex.authsdk.YandexAuthLoginOptions;
import com.yandex.authsdk.YandexAuthResult;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import ru.rustore.sdk.pay.model.Product;

public class OverseasSDK {

    private final static String TAG = "MNWSDK";

    private static OverseasSDK instance;
    private boolean loginAfterInit;

    /**
     * Counts initSDK calls that arrive while state is still 2. It is static and never reset here:
     * the first six overlapping calls raise it from 0 to 6, and the seventh finds 6 > retrySize
     * and shows the warning dialog instead.
     */
    private static int initCount = 0;
    private static final int retrySize = 5;

    /**
     * Copied from the init params and mirrored into MNWLogger.DEBUG_MODES, which decides whether
     * the logger's debug output is printed.
     */
    private boolean DEBUG_MODES;

    /*********google **************/
    private static final int SIGN_LOGIN = 901;
    /**
     * Last JSON passed to loginCustom. pay, realNameRegister and queryAntiAddiction reuse it to
     * start the same provider login again when the user is not logged in.
     */
    private String mLoginCustomData;
    /**
     * Built together with signUpRequest by initGoogleSDK and never rebuilt while non-null, so both
     * keep the activity and server client id in effect on first init.
     */
    private SignInClient oneTapClient;
    private BeginSignInRequest signUpRequest;
    /**
     * Server client id for the Google ID token, read from the init params. It must be parsed
     * before initGoogleSDK runs, which initSDK(SDKParams) guarantees by calling parseSDKParams
     * first.
     */
    private String mGGRequestIdToken;

    /**
     * Created once by initFaceBookSDK. Its non-null value also stops initSDK from registering a
     * second Facebook callback on the global LoginManager.
     */
    private CallbackManager callbackManager;
    private ProfileTracker mProfileTracker;
    private static String acconutName = "";

    public OverseasSDK() {
        this.loginAfterInit = false;
        DEBUG_MODES = false;
        mLoginCustomData = "";
        mGGRequestIdToken = "";
    }

    /**
     * Lazily creates the single shared instance on first call. Several methods reach it again
     * through the static field, such as instance.initSDK, so getInstance must have been called
     * before them.
     */
    public static OverseasSDK getInstance() {
        if (instance == null) {
            instance = new OverseasSDK();
        }
        return instance;
    }

    // 日志中不输出令牌、密码等敏感信息的原文
    private static String maskSecret(String secret) {
        // Null or empty gives an empty string, anything else gives a fixed "***" whatever its
        // length. Logs thus show whether a token was present without revealing it: "abc" and a
        // 900-character token both print as "***".
        return TextUtils.isEmpty(secret) ? "" : "***";
    }

    /**
     * 解析SDK传的参数
     *
     * @param paramsInfo SDKParams
     */
    private void parseSDKParams(SDKParams paramsInfo) {

        DEBUG_MODES = paramsInfo.getBoolean("Overseas_DEBUG_MODES");
        // Both branches assign the logger flag, so a later init with the flag false turns debug
        // logging back off rather than leaving an earlier true in place.
        if (DEBUG_MODES){
            MNWLogger.DEBUG_MODES = true;
        }else {
            MNWLogger.DEBUG_MODES = false;
        }

        mGGRequestIdToken = paramsInfo.getString("Overseas_GGRequestIdToken");
        MNWLogger.getInstance().d("parseSDKParams --> mGGRequestIdToken : "+mGGRequestIdToken);

    }


    /**
     * 初始化SDK调用方法
     *
     * @param params SDKParams
     */
    public void initSDK(SDKParams params) {
        // The order matters: params first so the Google server id is set, then client setup, then
        // IDGenerator. The guest login in quickLogin reads its device id from IDGenerator.
        parseSDKParams(params);
        this.initSDK(MNWSDK.getInstance().getContext());
        IDGenerator.getInstance().init(MNWSDK.getInstance().getContext());
    }

    /**
     * 初始化SDK
     */
    public void initSDK(Activity activity) {
        // State 2 here means an earlier init set state 2 and has not reached 3. The call is
        // counted, and past retrySize a blocking warning is shown, but initialization still
        // continues below.
        if (UConfigs.state == 2) {
            Log.e(TAG, "正在初始化中...");
            if (initCount > retrySize) {
                MNWUtils.showWarnDialog("异常错误", "出错了，请不要频繁操作，退出游戏后重试。", "退出游戏", true);
            } else {
                ++initCount;
            }
        }
        UConfigs.state = 2;

        if (callbackManager == null) {
            initFaceBookSDK();
        }

        if (oneTapClient == null) {
            initGoogleSDK(activity);
        }

        BillingService.getInstance().init(activity);

        // RuStore is optional. The listener is only created when its client class is present, and
        // mRuStoreListener staying null is how doRuStorePay and queryProducts later detect that
        // the dependency is missing.
        if (isClassExists("ru.rustore.sdk.pay.RuStorePayClient")){
            // Shared purchase listener for every RuStore purchase started by doRuStorePay. Only
            // the purchase callbacks act; product queries use their own listener in queryProducts.
            mRuStoreListener = new RuStorePayApi.RuStoreListener() {
                @Override
                public void onQuerySuccess(@NotNull List<Product> products) {

                }

                @Override
                public void onPurchaseSuccess(@NotNull String invoiceId, int type) {
                    // Channel id 105 is sent both as confirmOrder's first argument and as
                    // thirdChannelId inside the ticket, so the two must stay equal.
                    int platform = 105;
                    // Type 0 maps to "inapp"; every other value maps to "subs".
                    String orderType = type == 0 ? "inapp" : "subs";
                    String mPurchaseInfo = wrapTicket(invoiceId, orderType, String.valueOf(platform));
                    //支付成功，通过后台交付商品
                    OverseasOrderTaskClient.getInstance(MNWSDK.getInstance().isIsTest()).confirmOrder(String.valueOf(platform), mPurchaseInfo, new ISmartCallback<OrderResponse>() {
                        @Override
                        public void onSucceed(OrderResponse response) {
                            if (response.getTars_ret() == 0) {
                                MNWSDK.getInstance().onResult(10, "支付成功");
                            } else {
                                MNWSDK.getInstance().onResult(11, "支付失败:"+response);
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            MNWSDK.getInstance().onResult(11,"支付失败:"+e.getMessage());
                        }
                    });
                }

                @Override
                public void onPurchaseFailure(@NotNull String errorMessage) {
                    MNWSDK.getInstance().onResult(11,"支付失败:"+errorMessage);
                }

                @Override
                public void onQueryFailure(@NotNull String errorMessage) {

                }
            };
            RuStorePayApi.Companion.getInstance().init(mRuStoreListener);
        }

        // State 3 is set before result 1 is sent, so a game that reacts to result 1 by calling
        // loginCustom already passes the isInited check.
        Log.d(TAG, "初始化成功");
        UConfigs.state = 3;
        MNWSDK.getInstance().onResult(1, "初始化成功");
    }

    /**
     * Builds the RuStore ticket JSON from the app id, channel, a fixed payMethod, the invoice id
     * and the product type, then URL-encodes the whole string as UTF-8. Any failure is rethrown as
     * a RuntimeException, which propagates out of onPurchaseSuccess before confirmOrder is called.
     */
    private String wrapTicket(String invoiceId, String orderType,String platform) {
        JSONObject object = new JSONObject();
        try {
            object.put("tenementId", String.valueOf(MNWSDK.getInstance().getAppID()));
            object.put("thirdChannelId", platform);
            object.put("payMethod", "rustore_ch");
            object.put("invoiceId", invoiceId);
            object.put("productType", orderType);

            return URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private RuStorePayApi.RuStoreListener mRuStoreListener;

    /**
     * 打印通知点击时Intent携带的参数
     *
     * @param activity Activity
     */
    private void handleNotifyClick(Activity activity) {
        try {
            JSONObject object = bundleToJson(activity.getIntent().getExtras());
            Log.d(TAG, "handleNotifyClick：" + object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Probes the classpath with Class.forName, which also initializes the class when it is found.
     * Only ClassNotFoundException maps to false; any other error propagates to the caller.
     */
    private static boolean isClassExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Copies every extra into a JSONObject. A value that put rejects, such as a non-finite double,
     * is logged and skipped while the remaining keys are still copied.
     */
    private JSONObject bundleToJson(Bundle extras) {
        JSONObject jsonObject = new JSONObject();
        Set<String> keys = extras.keySet();
        for (String key : keys) {
            Object value = extras.get(key);
            try {
                jsonObject.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    private void handleGoogleLoginResult(Intent data) {
        // Handle the saved data and continue the sign-in flow
        try {
            // Throws ApiException when the intent holds no credential, for example when the user
            // closed One Tap. That is handled by the status-code switch below.
            SignInCredential credential = oneTapClient.getSignInCredentialFromIntent(data);

            String idToken = credential.getGoogleIdToken();
            String userId = credential.getId();
            String password = credential.getPassword();
            // The family name is only logged. The encoded result takes the given name as
            // thirdUserName and the display name as thirdUserNick.
            String userNickName = credential.getFamilyName();
            String displayName = credential.getDisplayName();
            String userName = credential.getGivenName();

            MNWLogger.getInstance().d("googleIdToken："+maskSecret(idToken));
            MNWLogger.getInstance().d("id："+userId);
            MNWLogger.getInstance().d("password："+maskSecret(password));
            MNWLogger.getInstance().d("familyName："+userNickName);
            MNWLogger.getInstance().d("displayName："+displayName);
            MNWLogger.getInstance().d("givenName："+userName);
            String GGLoginResult = encodeGoogleLoginResult(userId, idToken , userName , displayName , PhoneInfoUtil.getPackageName(MNWSDK.getInstance().getContext()));
            MNWLogger.getInstance().d("onLoginResult --> GGLoginResult:"+GGLoginResult+",LoginType:" + "GOOGLE");
            // One callback serves both flows. In bind mode the payload goes to onThirdAccountBind
            // and the login state is left untouched. In login mode the state becomes 5, which is
            // still below the 6 that isLogined requires.
            if (UConfigs.isBindAccount) {
                MNWSDK.getInstance().onThirdAccountBind(GGLoginResult);
            }else {
                //同步到登录态
                UConfigs.state = 5;
                MNWSDK.getInstance().onResult(4, "google登录成功");
                MNWSDK.getInstance().onLoginResult(GGLoginResult, "GOOGLE");//To game SDK
            }

        } catch (ApiException e) {
            // Every status code ends in callGameLoginFailed with that code, so the game gets
            // result 5 and the state returns to 4 (a bind gets 52). Only the log text differs
            // between cancel, network error and other codes.
            switch (e.getStatusCode()) {
                case CommonStatusCodes.CANCELED:
                    Log.d(TAG, "One-tap dialog was closed.");
                    callGameLoginFailed(e.getStatusCode(),"One-tap dialog was closed" );
                    break;
                case CommonStatusCodes.NETWORK_ERROR:
                    Log.d(TAG, "One-tap encountered a network error.");
                    callGameLoginFailed(e.getStatusCode(),"One-tap encountered a network error" );
                    break;
                default:
                    Log.d(TAG, "Couldn't get credential from result." + e.getLocalizedMessage());
                    callGameLoginFailed(e.getStatusCode(),"Couldn't get credential from result." + e.getLocalizedMessage() );
                    break;
            }
        }

    }

    /**
     * Filtering by authorized accounts is off, so One Tap offers every Google account on the
     * device, not only accounts already used with this app. Auto-select is enabled in the same
     * request.
     */
    private void initGoogleSDK(Activity activity) {
        oneTapClient = Identity.getSignInClient(activity);
        signUpRequest = BeginSignInRequest.builder().setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder().setSupported(true)
                .setServerClientId(mGGRequestIdToken)
                .setFilterByAuthorizedAccounts(false).build()).setAutoSelectEnabled(true).build();
    }

    private YandexClientApi yandexClientApi;
    private ActivityResultLauncher<YandexAuthLoginOptions> yandexLauncher;

    /**
     * Must be called by the host before any YANDEX login, since YandexLogin only launches the
     * launcher made here. The method returns quietly when the Yandex SDK is absent and creates the
     * client only once, until unregister. The Throwable catch also absorbs linkage errors from
     * missing classes and a failed ActivityResultCaller cast.
     */
    public void initYandex(Activity activity) {
        try {
            boolean yandexEnable = isClassExists("com.yandex.authsdk.YandexAuthLoginOptions");
            if (!yandexEnable){
                return;
            }

            if (yandexClientApi == null){
                yandexClientApi = YandexClientApi.Companion.create(activity);
                yandexLauncher = yandexClientApi.authorize((ActivityResultCaller) activity, yandexAuthResult -> {
                    if (yandexAuthResult instanceof YandexAuthResult.Success) {
                        String token = ((YandexAuthResult.Success) yandexAuthResult).getToken().getValue();
                        Log.i(TAG,"Yandex Login onSuccess|token:"+maskSecret(token));
                        // The Yandex OAuth token is exchanged with the game server. Only a
                        // successful server reply stores the UToken and raises the state to 6. A
                        // server error or network failure sets 4 and reports result 5.
                        OverseasBusinessTask.getInstance(MNWSDK.getInstance().isIsTest()).doYandexLogin(token, new ISmartCallback<MiniResponse<UToken>>() {
                            @Override
                            public void onSucceed(MiniResponse<UToken> response) {
                                if (response.isSuccess()){
                                    //登录成功
                                    UConfigs.state = 6;
                                    UToken authResult = response.getData();
                                    authResult.setSuc(true);
                                    MNWSDK.getInstance().setAuthResult(authResult);
                                    MNWSDK.getInstance().onAuthResult(authResult);
                                }else {
                                    UConfigs.state = 4;
                                    MNWSDK.getInstance().onResult(5, "Aggregation login error:"+response.getErrorMsg());
                                }
                            }

                            @Override
                            public void onFailed(Throwable e) {
                                UConfigs.state = 4;
                                MNWSDK.getInstance().onResult(5, "Aggregation login failed:"+e.getMessage());
                            }
                        });
                    } else if (yandexAuthResult instanceof YandexAuthResult.Failure) {
                        String message = ((YandexAuthResult.Failure) yandexAuthResult).getException().getMessage();
                        Log.d(TAG, "Yandex Login Failure:");
                        UConfigs.state = 4;
                        MNWSDK.getInstance().onResult(5,"YandexAuthFail:"+message);
                    } else if (yandexAuthResult instanceof YandexAuthResult.Cancelled) {
                        Log.d(TAG, "Yandex Login Cancelled:");
                        UConfigs.state = 4;
                        MNWSDK.getInstance().onResult(5,"YandexAuthCancel");
                    }
                    // The authorize callback is a Kotlin function returning Unit, so the Java
                    // lambda must return Unit.INSTANCE.
                    return Unit.INSTANCE;
                });
                Log.i(TAG,"initYandex success");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the launcher from the activity's result registry and clears both fields, so the
     * next initYandex (with the host's new activity) registers a new launcher.
     */
    public void unregister(){
        if (yandexLauncher != null){
            yandexLauncher.unregister();
            yandexLauncher = null;
            yandexClientApi = null;
        }
    }

    /**
     * Registers one callback on the global LoginManager for both login and account binding. The
     * branches tell them apart through UConfigs.isBindAccount, which thirdAccountBind sets and
     * loginCustom clears.
     */
    private void initFaceBookSDK() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d(TAG, "FacebookCallback::onSuccess: " + loginResult);
                        // A null result is only logged and nothing is reported to the game.
                        if (loginResult != null) {
                            getFacebookInfo(loginResult);

                        }
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled bind clears the bind flag and reports 52. A cancelled login
                        // only resets the state to 4 and reports 5.
                        if (UConfigs.isBindAccount) {
                            Log.d(TAG, "绑定取消");
                            UConfigs.isBindAccount = false;
                            MNWSDK.getInstance().onResult(52,"绑定取消");
                        }else {
                            Log.d(TAG, "登录取消");
                            UConfigs.state = 4;
                            MNWSDK.getInstance().onResult(5, "登录取消");
                        }

                    }

                    @Override
                    public void onError(FacebookException e) {
                        // An authorization error while a Facebook token already exists logs that
                        // session out and returns without any result to the game for this attempt;
                        // a login under way is over (state 4), so the user can log in again.
                        if (e instanceof FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                            if (!UConfigs.isBindAccount) {
                                UConfigs.state = 4;
                            }
                            return;
                        }
                        if (UConfigs.isBindAccount) {
                            Log.e(TAG, "绑定失败,error:" + e.toString());
                            UConfigs.isBindAccount = false;
                            MNWSDK.getInstance().onResult(52,"绑定失败");
                        }else {
                            Log.e(TAG, "登录失败,error:" + e.toString());
                            UConfigs.state = 4;
                            MNWSDK.getInstance().onResult(5, "登录失败");

                        }

                    }

                });
    }

    /**
     * Fetches the user's profile with an asynchronous Graph "me" request before reporting. If the
     * response object is null (the request failed), the bind or login fails as in onError, and any
     * Throwable while building the result is only printed.
     */
    private void getFacebookInfo(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        String FaceBookUserId = accessToken.getUserId();
        String FaceBookToken = accessToken.getToken();
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {
                    String FaceBookUserIconName = object.optString("name");
                    try {
                        MNWLogger.getInstance().t("登录成功: token : " + maskSecret(loginResult.getAccessToken().getToken())
                                + ",applicationId : " + loginResult.getAccessToken().getApplicationId() + ",userId : " + FaceBookUserId);

                        // The Graph "name" value fills both the user name and the nick, and the
                        // token and user id come from the login's AccessToken.
                        String result = encodeFBLoginResult(FaceBookUserId, FaceBookToken, FaceBookUserIconName, FaceBookUserIconName , PhoneInfoUtil.getPackageName(MNWSDK.getInstance().getContext()));
                        if (UConfigs.isBindAccount) {
                            MNWSDK.getInstance().onThirdAccountBind(result);
                        }else {
                            //同步到登录态
                            UConfigs.state = 5;
                            MNWSDK.getInstance().onResult(4, "facebook登录成功");
                            MNWSDK.getInstance().onLoginResult(result, "FACEBOOK");//To game SDK
                        }

                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                } else if (UConfigs.isBindAccount) {
                    UConfigs.isBindAccount = false;
                    MNWSDK.getInstance().onResult(52, "绑定失败:" + response);
                } else {
                    UConfigs.state = 4;
                    MNWSDK.getInstance().onResult(5, "登录失败:" + response);
                }
            }
        });
        request.executeAsync();
    }


    /**
     * 调渠道登录方法
     */
    public void loginCustom(Activity context, String customData) {
        if (!isInited()) {
            Log.e(TAG, "调用登录时，SDK未初始化");
            //SDK未初始化，则初始化成功再调用登录
            UConfigs.state = 1;
            MNWSDK.getInstance().onResult(2, "SDK未初始化");
            instance.initSDK(context);
            return;
        }

        if (!SDKTools.isNetworkAvailable(context)) {
            Log.e(TAG, "调用登录时，网络连接失败");
            MNWSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }

        if (UConfigs.state == 5) {
            Log.e(TAG, "正在登录中，防止用户重复调用登录");
            return;
        }
        UConfigs.state = 4;

        try {
            // Provider UIs are started on the main thread. The bind flag is cleared and the state
            // set to 5 there, so callbacks that arrive later route to login, not binding.
            MNWSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "调用渠道登录");
                    UConfigs.isBindAccount = false;
                    UConfigs.state = 5;
                    mLoginCustomData = customData;
                    try {
                        JSONObject loginJson = new JSONObject(customData);
                        String loginType = loginJson.optString("loginType");
                        switch (loginType){
                            case "FACEBOOK":
                                LoginManager.getInstance().logInWithReadPermissions(MNWSDK.getInstance().getContext(), Arrays.asList("public_profile"));
                                break;
                            case "GOOGLE":
                                googleLogin(context);
                                break;
                            case "OVERSEAS_TOURISTS":
                                quickLogin();
                                break;
                            case "VKID":
                                VKIDLogin(context);
                                break;
                            case "YANDEX":
                                YandexLogin();
                                break;
                            case "HUAWEI":
                                huaweiLogin();
                                break;
                            default:
                                UConfigs.state = 4;
                                MNWSDK.getInstance().onResult(5, "unknown loginType:" + loginType);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        UConfigs.state = 4;
                        MNWSDK.getInstance().onResult(5, "登录失败,exception:" + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // Only an exception thrown while scheduling the runnable reaches this catch; errors
            // inside run are caught there and reported as a failed login.
            UConfigs.state = 3;
            e.printStackTrace();
            MNWSDK.getInstance().onResult(5, "登录失败,exception:" + e.getMessage());
        }
    }

    //yandex登录
    private void YandexLogin(){
        if (yandexLauncher != null){
            yandexLauncher.launch(new YandexAuthLoginOptions());
        }else {
            Log.w(TAG,"yandexLauncher is null");
            UConfigs.state = 4;
            MNWSDK.getInstance().onResult(5, "yandexLauncher is null");
        }
    }

    /**
     * VK ID needs a LifecycleOwner, so the context must be an AppCompatActivity or another
     * lifecycle-aware activity. Otherwise result 5 is reported straight away. On success the VK
     * token and numeric user id, as a string, are exchanged with the server, the same way as the
     * Yandex flow.
     */
    private void VKIDLogin(Context context){
        if (context instanceof LifecycleOwner) {
            VKID.AuthCallback authCallback = new VKID.AuthCallback() {
                @Override
                public void onSuccess(com.vk.id.AccessToken accessToken) {
                    String token = accessToken.getToken();
                    long userID = accessToken.getUserID();
                    Log.i(TAG, "VKID Login onSuccess|token:" + maskSecret(token));
                    Log.i(TAG, "VKID Login onSuccess|userID:" + userID);
                    Log.i(TAG, "VKID Login onSuccess|expireTime:" + accessToken.getExpireTime());
                    VKIDUser userData = accessToken.getUserData();
                    Log.i(TAG, "VKID Login onSuccess|firstName:" + userData.getFirstName());
                    Log.i(TAG, "VKID Login onSuccess|phone:" + userData.getPhone());
                    Log.i(TAG, "VKID Login onSuccess|email:" + userData.getEmail());
                    OverseasBusinessTask.getInstance(MNWSDK.getInstance().isIsTest()).doVKIDLogin(token, String.valueOf(userID), new ISmartCallback<MiniResponse<UToken>>() {
                        @Override
                        public void onSucceed(MiniResponse<UToken> response) {
                            if (response.isSuccess()){
                                //登录成功
                                UConfigs.state = 6;
                                UToken authResult = response.getData();
                                authResult.setSuc(true);
                                MNWSDK.getInstance().setAuthResult(authResult);
                                MNWSDK.getInstance().onAuthResult(authResult);
                            }else {
                                UConfigs.state = 4;
                                MNWSDK.getInstance().onResult(5, "Aggregation login error:"+response.getErrorMsg());
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            UConfigs.state = 4;
                            MNWSDK.getInstance().onResult(5, "Aggregation login failed:"+e.getMessage());
                        }
                    });
                }

                @Override
                public void onFail(VKIDAuthFail fail) {
                    Log.w(TAG, "VKID Login onFail:" + fail.getDescription());
                    UConfigs.state = 4;
                    MNWSDK.getInstance().onResult(5,"VKIDAuthFail:"+fail.getDescription());
                }

            };
            VKClientApi vkidClientApi = VKClientApi.Companion.getInstance(context);
            vkidClientApi.authorize((LifecycleOwner) context,authCallback);
        }else {
            Log.w(TAG,"VKIDLogin termination！You must set your UnityPlayerActivity " +
                    "extends androidx.appcompat.app.AppCompatActivity");
            UConfigs.state = 4;
            MNWSDK.getInstance().onResult(5, "Your main Activity is not extends AppCompatActivity!");
        }
    }

    /**
     * 快速登录（游客）
     */
    private void quickLogin() {
        String uuid = IDGenerator.getInstance().getId();
        OverseasBusinessTask.getInstance(MNWSDK.getInstance().isIsTest()).quickLogin(uuid, new ISmartCallback<MiniResponse<UToken>>() {
            @Override
            public void onSucceed(MiniResponse<UToken> response) {
                if (response.isSuccess()){
                    //登录成功
                    UConfigs.state = 6;
                    UToken authResult = response.getData();
                    authResult.setSuc(true);
                    MNWSDK.getInstance().setAuthResult(authResult);
                    MNWSDK.getInstance().onAuthResult(authResult);
                }else {
                    UConfigs.state = 4;
                    MNWSDK.getInstance().onResult(5, "Aggregation login error:"+response.getErrorMsg());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                UConfigs.state = 4;
                MNWSDK.getInstance().onResult(5, "Aggregation login failed:"+e.getMessage());
            }
        });
    }

    /**
     * google登录
     *
     * @param activity
     */
    private void googleLogin(Activity activity) {

        oneTapClient.beginSignIn(signUpRequest).addOnSuccessListener(activity, new OnSuccessListener<BeginSignInResult>() {
            @Override
            public void onSuccess(BeginSignInResult result) {
                try {
                    activity.startIntentSenderForResult(result.getPendingIntent().getIntentSender(),
                            SIGN_LOGIN, null, 0,
                            0, 0);
                } catch (IntentSender.SendIntentException e) {
                    String resultMsg = e.getLocalizedMessage();
                    callGameLoginFailed(1001,resultMsg);
                    MNWLogger.getInstance().e("googleLogin onSuccess SendIntentException --> Couldn't start One Tap UI: " + resultMsg);
                }
            }
        }).addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
                String resultMsg = e.getLocalizedMessage();
                callGameLoginFailed(1002,resultMsg);
                MNWLogger.getInstance().e("googleLogin onFailure --> resultMsg:"+resultMsg);
            }
        });
    }

    /**
     * 登录失败事件（绑定中则为绑定失败）
     *
     * @param code    登录失败时的错误码
     * @param message 登录失败时的提示语
     */
    private void callGameLoginFailed(int code, String message) {
        if (UConfigs.isBindAccount) {
            UConfigs.isBindAccount = false;
            MNWSDK.getInstance().onResult(52, MNWUtils.getResultJson(code, "doBind,errorMsg:" + message));
            return;
        }
        UConfigs.state = 4;
        //To game SDK
        MNWSDK.getInstance().onResult(5, MNWUtils.getResultJson(code, "doLogin,errorMsg:" + message));
    }


    /**
     * The host activity must forward every result here. SIGN_LOGIN goes to the Google handler
     * whatever the resultCode, and other codes reach Facebook only once its CallbackManager
     * exists.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SIGN_LOGIN) {
            handleGoogleLoginResult(data);
        } else {
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 切换账号
     */
    public void switchAccount(Activity activity) {
        Log.d(TAG, " 切换账号成功");
        UConfigs.state = 4;
        MNWSDK.getInstance().onResult(8, "切换账号成功");
        // To game SDK
        MNWSDK.getInstance().onLogout();
    }


    /**
     * 登出当前用户
     */
    public void logout() {
        MNWLogger.getInstance().d("UConfigs.state : "+UConfigs.state);
        if (!isLogined()){
            UConfigs.state = 4;
            MNWSDK.getInstance().onResult(5, "the user not logined.");
            return;
        }
        MNWSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UConfigs.state = 4;
                Log.d(TAG, "登出成功");
                MNWSDK.getInstance().onResult(8, "登出成功");
                MNWSDK.getInstance().onLogout();
            }
        });

    }

    /**
     * 退出SDK
     */
    public void exitSDK() {

        MNWSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "调用渠道退出游戏接口");
            }
        });
    }

    /**
     * 向推送服务上报角色信息
     *
     * @param data UserExtraData
     */
    public void submitExtendData(Activity activity, UserExtraData data) {

        try {

            MNWSDK.getInstance().runOnMainThread(() -> {
                Log.d(TAG, "submitExtendData:" + data.toString());
                if (data.getDataType() == 3) {

                    PushTaskClient.getInstance(MNWSDK.getInstance().isIsTest()).doReport(data.getRoleID(), data.getRoleName(), new ISmartCallback<PushResponse>() {
                        @Override
                        public void onSucceed(PushResponse response) {
                            Log.d(TAG, "report pushToken onSucceed :" + response.toString());
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            Log.w(TAG, "report pushToken onFailed :" + e.toString());
                        }
                    });
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * 支付调用方法
     *
     * @param params MNWPayParams
     */
    public void pay(Activity activity, MNWPayParams params) {

        if (!isInited()) {
            Log.e(TAG, "调用支付时，SDK未初始化");
            MNWSDK.getInstance().onResult(2, "The sdk is not inited.");
            instance.initSDK(activity);
            return;
        }

        if (!isLogined()) {
            Log.e(TAG, "调用支付时，用户未登录");
            MNWSDK.getInstance().onResult(5, "the user not logined.");
            instance.loginCustom(activity, mLoginCustomData);
            return;
        }

        if (!SDKTools.isNetworkAvailable(activity)) {
            Log.e(TAG, "调用支付时，网络连接异常");
            MNWSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }

        try {
            //分渠道调用支付
            switch (params.getPayPlatform()){
                case 6:
                    doRuStorePay(params);
                    break;
                case 5:
                    doHuaweiPay(params);
                    break;
                default:
                    doBillingPay(params);
                    break;
            }

        } catch (Exception e) {
            MNWSDK.getInstance().onResult(11, "支付失败,exception:" + e.getMessage());
            e.printStackTrace();
        }

    }

    private void doHuaweiPay(MNWPayParams params) {

    }

    private void huaweiLogin(){
        UConfigs.state = 4;
        MNWSDK.getInstance().onResult(5, "HUAWEI login is not supported");
    }

    /**
     * A null listener means the RuStore class was missing at init. A started purchase reports to
     * the shared listener from initSDK, which confirms the order with the server before result 10
     * or 11.
     */
    private void doRuStorePay(MNWPayParams params) {
        if (mRuStoreListener != null){
            RuStorePayApi.Companion.getInstance().purchaseProduct(params.getProductId(),params.getPayType(),params.getOrderID(),mRuStoreListener);
        }else {
            MNWSDK.getInstance().onResult(11, "The RuStore dependency library has not been added");
        }
    }

    /**
     * Runs on the main thread and passes the user id of MNWSDK's current UToken with the order,
     * which is why pay requires isLogined first.
     */
    private void doBillingPay(MNWPayParams params) {
        MNWSDK.getInstance().runOnMainThread(() -> {
            Log.d(TAG, "开始调用渠道支付接口");
            BillingService.getInstance().doBuy(MNWSDK.getInstance().getContext(),params.getProductId(),params.getPayType(),params.getOrderID(),MNWSDK.getInstance().getUToken().getUserId());
        });
    }

    /**
     * 查询商品自定义信息
     */

    public void queryProducts(Activity activity, String[] productIDs, int payCode, int productType,CustomListener customListener) {
        if (!isInited()) {
            Log.e(TAG, "查询商品详情，SDK未初始化");
            MNWSDK.getInstance().onResult(2, "The sdk is not inited.");
            instance.initSDK(activity);
            return;
        }

        try {
            MNWSDK.getInstance().runOnMainThread(() -> {
                Log.d(TAG, "开始查询商品详情");
                switch (payCode){
                    case 1:
                        //查询商品自定义信息
                        boolean query = BillingService.getInstance().queryProductDetails(MNWSDK.getInstance().getContext(),productIDs, productType, (billingResult, list) -> {
                            if (customListener != null) {
                                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                                customListener.onSaleGoodsCallback(79, billingResult.toString(), gson.toJson(list));
                            }
                        });
                        // A false return means the query could not start. The listener gets 80
                        // only when BillingService holds an error result, so otherwise this
                        // failure produces no callback.
                        if (!query){
                            if (customListener != null) {
                                BillingResult errorBillingResult = BillingService.getInstance().getErrorBillingResult();
                                if (errorBillingResult != null) {
                                    customListener.onSaleGoodsCallback(80, errorBillingResult.toString(), null);
                                }
                            }
                        }
                        break;
                    case 2:
                        if (mRuStoreListener != null){
                            // A separate listener is passed for the query so the shared purchase
                            // listener built in initSDK is not involved. Its purchase methods are
                            // left empty because only the query callbacks fire for this call.
                            RuStorePayApi.Companion.getInstance().getProducts(productIDs,new RuStorePayApi.RuStoreListener(){
                                @Override
                                public void onQuerySuccess(@NotNull List<Product> products) {
                                    if (customListener != null) {
                                        Gson gson = new GsonBuilder().setPrettyPrinting().create();
                                        customListener.onSaleGoodsCallback(79, "", gson.toJson(products));
                                    }
                                }

                                @Override
                                public void onPurchaseSuccess(@NotNull String invoiceId, int type) {

                                }

                                @Override
                                public void onQueryFailure(@NotNull String errorMessage) {
                                    if (customListener != null) {
                                        customListener.onSaleGoodsCallback(80, errorMessage, null);
                                    }
                                }

                                @Override
                                public void onPurchaseFailure(@NotNull String errorMessage) {

                                }
                            });
                        }else {
                            if (customListener != null) {
                                customListener.onSaleGoodsCallback(80,"The RuStore dependency library has not been added", null);
                            }
                        }
                        break;
                }


            });

        } catch (Exception e) {
            if (customListener != null) {
                customListener.onSaleGoodsCallback(80, "Inquire about product details,exception:" + e.getMessage(), null);
            }
            e.printStackTrace();
        }
    }



    /**
     * Produces the same five keys as encodeGoogleLoginResult, so onLoginResult and
     * onThirdAccountBind receive one JSON shape whatever the provider. A put failure is printed
     * and the keys written so far are still returned.
     */
    private String encodeFBLoginResult(String FaceBookUserId, String FaceBookToken, String FaceBookUserName,String FaceBookUserIconName,String packageName) {
        JSONObject json = new JSONObject();
        try {
            json.put("thirdToken", FaceBookToken);
            json.put("openId", FaceBookUserId);
            json.put("thirdUserName", FaceBookUserName);
            json.put("thirdUserNick", FaceBookUserIconName);
            json.put("packageName", packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private String encodeGoogleLoginResult(String userId, String idToken, String userName ,String userNickName,String packageName) {
        JSONObject json = new JSONObject();
        try {
            json.put("thirdToken", idToken);
            json.put("openId", userId);
            json.put("thirdUserName", userName);
            json.put("thirdUserNick", userNickName);
            json.put("packageName", packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 判断SDK是否初始化
     *
     * @return boolean
     */
    public boolean isInited() {
        return UConfigs.state >= 3;
    }

    /**
     * 判断用户是否登录
     *
     * @return boolean
     */
    public boolean isLogined() {
        return UConfigs.state >= 6;
    }

    /**
     * 实名认证调用接口
     *
     */
    public void realNameRegister(Activity activity) {

        if (!isInited()) {
            Log.e(TAG, "调用实名认证接口时，SDK未初始化");
            MNWSDK.getInstance().onResult(2, "The sdk is not inited.");
            instance.initSDK(activity);
            return;
        }

        if (!isLogined()) {
            Log.e(TAG, "调用实名认证接口时，用户未登录");
            MNWSDK.getInstance().onResult(5, "the user not logined.");
            instance.loginCustom(activity, mLoginCustomData);
            return;
        }

        if (!SDKTools.isNetworkAvailable(activity)) {
            Log.e(TAG, "调用实名认证接口时，网络连接异常");
            MNWSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }

        MNWSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "开始调用渠道实名认证接口");
            }
        });

    }

    /**
     * 防沉迷查询接口
     */
    public void queryAntiAddiction(Activity activity) {
        if (!isInited()) {
            Log.e(TAG, "调用实名认证查询接口时，SDK未初始化");
            MNWSDK.getInstance().onResult(2, "The sdk is not inited.");
            instance.initSDK(activity);
            return;
        }

        if (!isLogined()) {
            Log.e(TAG, "调用实名认证查询接口时，用户未登录");
            MNWSDK.getInstance().onResult(5, "the user not logined.");
            instance.loginCustom(activity, mLoginCustomData);
            return;
        }

        if (!SDKTools.isNetworkAvailable(activity)) {
            Log.e(TAG, "调用实名认证查询接口时，网络连接异常");
            MNWSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }

        MNWSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "开始调用渠道实名认证查询接口");
            }
        });

    }

    /**
     * 第三方账号绑定
     */
    public void thirdAccountBind(String thirdType ,String mGameCacheToken) {
        UConfigs.isBindAccount = true;
        if (!TextUtils.isEmpty(mGameCacheToken)){
            MNWSDK.getInstance().getUToken().setUnifiedToken(mGameCacheToken);
        }
        if ("FACEBOOK".equals(thirdType)){
            LoginManager.getInstance().logInWithReadPermissions(MNWSDK.getInstance().getContext(), Arrays.asList("public_profile"));
        }else if ("GOOGLE".equals(thirdType)){
            googleLogin(MNWSDK.getInstance().getContext());
        }
    }
}
