/*
 * Drives OverseasSDK through a Robolectric activity, with the server address taken from
 * StandInServer.start() through a system property. Every listener callback is pushed onto one
 * queue, and the listener is set before initSDK so the init answer is caught too. Each test calls
 * an SDK job and plays any sign-in activity that job started. It then feeds that activity's result
 * back through sdk.onActivityResult or the shadow, and reads the answers in order with next().
 * next() idles the main looper between polls so that callbacks posted there arrive. The helpers
 * work on the sdk made in @Before and on the activity most recently made by newActivity.
 */
package com.lorvera.rhsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.lorvera.rhsdk.bean.UConfigs;
import com.lorvera.rhsdk.ids.IDGenerator;
import com.lorvera.rhsdk.verify.UToken;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * Each job of the overseas SDK from its init, against the sign-in, store and server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class OverseasSDKTest {
    /** "code msg" for each result, a UToken for each auth result, "logout" for each logout. */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    /**
     * Replaced by each newActivity call, so the helpers always read the current game activity,
     * while sdk stays the same object for the whole test.
     */
    private AppCompatActivity activity;
    private OverseasSDK sdk;

    @Before
    public void initSDK() throws Exception {
        // The server setting is written before the listener, the activity or init touch MNWSDK, so
        // every request in the test goes to this server.
        System.setProperty(MNWSDK.SERVER_SETTING, StandInServer.start());
        // Each callback adds exactly one item, so the queue keeps the order in which the SDK
        // answered; an auth result is queued as the UToken object itself so assertServerToken can
        // compare identity.
        MNWSDK.getInstance().setSDKListener(new IMNWActivitySDKListener() {
            @Override
            public void onResult(int code, String msg) {
                results.add(code + " " + msg);
            }

            @Override
            public void onLogout() {
                results.add("logout");
            }

            @Override
            public void onAuthResult(UToken uToken) {
                results.add(uToken);
            }
        });
        sdk = new OverseasSDK();
        // The activity and its Yandex registration exist before initSDK runs, and MNWSDK already
        // has it as its context.
        newActivity();
        // Only the Google request id token setting is passed in the params map.
        sdk.initSDK(new SDKParams(Map.of("Overseas_GGRequestIdToken", "web-1.apps.googleusercontent.com")));
        // Init must answer code 1 first; any other first answer fails every test in this class at
        // set-up.
        assertTrue(next().toString().startsWith("1 "));
    }

    @Test
    public void guestLoginGivesServerToken() throws Exception {
        guestLogin();
    }

    @Test
    public void loginBeforeInitAnswers2AndASecondTapStartsNoSecondSignIn() throws Exception {
        // With UConfigs.state at 1 the guest login is taken as coming before init: the test
        // expects code 2 and then code 1 before the Facebook taps.
        UConfigs.state = 1;
        OverseasSDK.getInstance().loginCustom(activity, "{\"loginType\":\"OVERSEAS_TOURISTS\"}");
        assertTrue(next().toString().startsWith("2 "));
        assertTrue(next().toString().startsWith("1 "));
        // Two Facebook taps in a row: facebookSignIn consumes one started activity, and the null
        // check after it proves the second tap started none.
        sdk.loginCustom(activity, "{\"loginType\":\"FACEBOOK\"}");
        sdk.loginCustom(activity, "{\"loginType\":\"FACEBOOK\"}");
        facebookSignIn();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Facebook and Google sign-ins answer code 4 before the token, while the VKID and Yandex
        // tests expect the token as the first answer.
        assertTrue(next().toString().startsWith("4 "));
        assertServerToken(next());
    }

    @Test
    public void googleSignInEndsInServerToken() throws Exception {
        sdk.loginCustom(activity, "{\"loginType\":\"GOOGLE\"}");
        // Idling lets the one-tap request posted on the main thread reach the activity as an
        // IntentSender request, which the shadow records.
        idle();
        ShadowActivity.IntentSenderRequest oneTap = shadowOf(activity).getLastIntentSenderRequest();
        // The intent saved in the request's PendingIntent names the sign-in activity; signIn runs
        // it, and its result is handed back under the one-tap request code.
        ShadowActivity ui = signIn(shadowOf(((RoboIntentSender) oneTap.intentSender).getPendingIntent()).getSavedIntent());
        sdk.onActivityResult(oneTap.requestCode, ui.getResultCode(), ui.getResultIntent());
        assertTrue(next().toString().startsWith("4 "));
        assertServerToken(next());
    }

    @Test
    public void facebookSignInEndsInServerToken() throws Exception {
        sdk.loginCustom(activity, "{\"loginType\":\"FACEBOOK\"}");
        facebookSignIn();
        assertTrue(next().toString().startsWith("4 "));
        assertServerToken(next());
    }

    @Test
    public void facebookProfileRequestFailingAnswers5() throws Exception {
        sdk.loginCustom(activity, "{\"loginType\":\"FACEBOOK\"}");
        // With no active network the profile request made after Facebook sign-in fails, and the
        // SDK must answer code 5 instead of a token.
        shadowOf(activity.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        facebookSignIn();
        assertTrue(next().toString().startsWith("5 "));
    }

    @Test
    public void vkIdSignInEndsInServerToken() throws Exception {
        // No activity result is fed back for VKID here, so the token is the first answer.
        sdk.loginCustom(activity, "{\"loginType\":\"VKID\"}");
        assertServerToken(next());
    }

    @Test
    public void yandexSignInEndsInServerTokenAlsoOnTheNextActivityAfterUnregister() throws Exception {
        // Two rounds: the second runs on a fresh activity after unregister, so Yandex sign-in must
        // work again once newActivity has called initYandex.
        for (int i = 0; i < 2; i++) {
            sdk.loginCustom(activity, "{\"loginType\":\"YANDEX\"}");
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            ShadowActivity ui = signIn(started.intent);
            // The result goes through the shadow's receiveResult, reaching the activity's own
            // result dispatch rather than sdk.onActivityResult.
            shadowOf(activity).receiveResult(started.intent, ui.getResultCode(), ui.getResultIntent());
            assertServerToken(next());
            // unregister followed by newActivity matches the host replacing its game activity.
            sdk.unregister();
            newActivity();
        }
    }

    @Test
    public void logoutAnswers8AndOnLogout() throws Exception {
        guestLogin();
        sdk.logout();
        // Logout answers code 8 through onResult and then calls onLogout, in that order.
        assertTrue(next().toString().startsWith("8 "));
        assertEquals("logout", next());
    }

    @Test
    public void payGoesToRuStoreOnPlatform6ElseToPlayBilling() throws Exception {
        guestLogin();
        // payPlatform 6 goes to RuStore, whose cancellation text contains
        // ProductPurchaseCancelled; platform 1 goes to Play Billing, whose text contains User
        // canceled pay; both answer code 11.
        sdk.pay(activity, new Gson().fromJson("{\"payPlatform\":6,\"productId\":\"gem\",\"orderID\":\"o1\"}", MNWPayParams.class));
        assertTrue(next().toString().matches("11 .*ProductPurchaseCancelled.*"));
        sdk.pay(activity, new Gson().fromJson("{\"payPlatform\":1,\"productId\":\"gem\",\"orderID\":\"o2\"}", MNWPayParams.class));
        assertTrue(next().toString().matches("11 .*User canceled pay.*"));
    }

    @Test
    public void productQueryAnswers79WithProducts() throws Exception {
        // Both pay codes must answer 79 with a JSON array naming gem before vip; whitespace is
        // stripped in the callback so the regex does not depend on formatting.
        for (int payCode : new int[]{1, 2}) {
            sdk.queryProducts(activity, new String[]{"gem", "vip"}, payCode, 1, new CustomListener() {
                @Override
                public void onSaleGoodsCallback(int code, String msg, String data) {
                    results.add(code + " " + data.replaceAll("\\s", ""));
                }
            });
            String answer = (String) next();
            assertTrue(answer, answer.matches("79 \\[.*\"productId\":\"gem\".*\"productId\":\"vip\".*]"));
        }
    }

    @Test
    public void enteringGameReportsRoleToPush() throws Exception {
        guestLogin();
        sdk.submitExtendData(activity, new Gson().fromJson("{\"dataType\":3,\"roleID\":\"r7\",\"roleName\":\"Nick\"}", UserExtraData.class));
        // The role report only shows in the MNWSDK debug log, so the log is polled up to 600 times
        // with 50 ms sleeps, about 30 s; the line must report success=true with the role id r7 as
        // its data.
        for (int i = 0; i < 600; i++) {
            if (ShadowLog.getLogsForTag("MNWSDK").stream().anyMatch(l -> l.type == Log.DEBUG
                    && l.msg.startsWith("report pushToken onSucceed") && l.msg.contains("success=true") && l.msg.contains("data='r7'"))) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the role was not reported");
    }

    @Test
    public void facebookBindAnswers53CancelledGoogleBind52() throws Exception {
        UToken token = guestLogin();
        // Binding Facebook to the guest account answers 53; the cancelled Google bind below
        // answers 52 and must leave the user logged in.
        sdk.thirdAccountBind("FACEBOOK", token.getUnifiedToken());
        facebookSignIn();
        assertTrue(next().toString().startsWith("53 "));
        sdk.thirdAccountBind("GOOGLE", token.getUnifiedToken());
        idle();
        // RESULT_CANCELED with null data is what the one-tap request gets when the user closes it.
        sdk.onActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(next().toString().startsWith("52 "));
        assertTrue(sdk.isLogined());
    }

    private UToken guestLogin() throws Exception {
        // Guest login needs the device id, which IDGenerator produces in the background, so this
        // waits up to 600 × 50 ms = 30 s for it before logging in.
        for (int i = 0; i < 600 && IDGenerator.getInstance().getId() == null; i++) {
            Thread.sleep(50);
        }
        sdk.loginCustom(activity, "{\"loginType\":\"OVERSEAS_TOURISTS\"}");
        return assertServerToken(next());
    }

    /** A new game activity, as the host makes one: Yandex sign-in is registered before it starts. */
    private void newActivity() {
        // Only create() runs before initYandex, so its registration happens while the activity is
        // not yet started; start and resume follow.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        activity = controller.get();
        MNWSDK.getInstance().setContext(activity);
        sdk.initYandex(activity);
        controller.start().resume();
    }

    private void facebookSignIn() throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Facebook's login must have been started with its CallbackManager request code, and its
        // result is routed to sdk.onActivityResult by hand.
        assertEquals(CallbackManager.LOGIN_REQUEST_CODE, started.requestCode);
        ShadowActivity ui = signIn(started.intent);
        sdk.onActivityResult(started.requestCode, ui.getResultCode(), ui.getResultIntent());
    }

    /** Runs the stand-in sign-in activity that the app started; its result is on the shadow. */
    private static ShadowActivity signIn(Intent intent) throws Exception {
        // asSubclass throws at once if the component named in the intent is not an Activity.
        Class<? extends Activity> ui = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return shadowOf(Robolectric.buildActivity(ui, intent).create().get());
    }

    private static UToken assertServerToken(Object result) {
        assertTrue(String.valueOf(result), result instanceof UToken);
        UToken token = (UToken) result;
        assertNotNull(token.getUserId());
        assertNotNull(token.getUnifiedToken());
        // The SDK must keep the very object it passed to onAuthResult, not a copy.
        assertSame(token, MNWSDK.getInstance().getUToken());
        return token;
    }

    /** The next result, running the main thread meanwhile; none in 30 s fails. */
    private Object next() throws Exception {
        // 1500 polls of 20 ms give the 30 s limit; idle runs queued main-thread work before each
        // poll so callbacks posted there can land in results.
        for (int i = 0; i < 1500; i++) {
            idle();
            Object result = results.poll(20, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        }
        throw new AssertionError("no result");
    }

    private static void idle() {
        // Runs every task already due on the paused main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
