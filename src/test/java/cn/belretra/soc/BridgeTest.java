/*
 * End-to-end tests that start the app and drive the engine's calls through ClientMethodCommonApi.
 * They check the splash removal and guest and Google login results, and the pay result code. They
 * also check that the game and role reports are logged as successful, that Singular keeps one
 * session, and which registration id CommonSDKManager returns. Engine.received collects the calls
 * the app makes back into the engine.
 */
package cn.belretra.soc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.identity.SignInActivity;
import com.singular.sdk.Singular;

import cn.belretra.business.sdk.GoogleMobileSDK;
import cn.belretra.gamecore.sdk.CommonSDK;
import cn.belretra.gamecore.sdk.CommonSDKManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.syvirex.lib.ClientMethodCommonApi;

import standin.Engine;

/**
 * The engine's calls reach the channel SDK and the account and pay SDK through the bridge the
 * Application hands to ClientMethodCommonApi.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Before
    public void setUp() {
        // Engine.received is static and shared by every test, so it is emptied before each one.
        Engine.received.clear();
    }

    /**
     * Waits through AppRun.runUntil, at most 500 passes of about 10 ms, for a call to the named
     * method, then returns the first such call, or null if none came.
     */
    private static String told(String method) throws InterruptedException {
        AppRun.runUntil(() -> Engine.received.stream().anyMatch(call -> call.startsWith(method + "(")));
        return Engine.received.stream().filter(call -> call.startsWith(method + "(")).findFirst().orElse(null);
    }

    @Test
    public void theSplashGoesOnTheEnginesWord() throws Exception {
        GameActivity activity = AppRun.startGame();
        // After start-up the splash layout is gone, the player view is the first child of the
        // content view and it keeps the screen on.
        assertNull(activity.findViewById(cn.belretra.gamecore.R.id.talsalin_layout));
        assertEquals(activity.m_AppPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(activity.m_AppPlayer.getKeepScreenOn());
    }

    @Test
    public void guestLoginTellsTheEngineTheUserId() throws Exception {
        AppRun.startGame();
        ClientMethodCommonApi.miniLogin("OVERSEAS_TOURISTS");
        String result = told("OnLoginResult");
        // Requires result code 0 and a third argument equal to the userId in the JSON fourth
        // argument, matched through the \1 backreference.
        assertTrue(result, result.matches("OnLoginResult\\(0, .*, (\\w+), \\{\"userId\":\"\\1\".*\\}\\)"));
    }

    @Test
    public void googleLoginTellsTheEngineTheUserId() throws Exception {
        GameActivity activity = AppRun.startGame();
        ClientMethodCommonApi.miniLogin("GOOGLE");
        // The Google login starts an intent sender; the test runs SignInActivity with the intent
        // saved in its pending intent and returns that activity's result under the same request
        // code.
        AppRun.runUntil(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        ShadowActivity.IntentSenderRequest oneTap = shadowOf(activity).getLastIntentSenderRequest();
        Intent request = shadowOf(((RoboIntentSender) oneTap.intentSender).getPendingIntent()).getSavedIntent();
        ShadowActivity signIn = shadowOf(Robolectric.buildActivity(SignInActivity.class, request).create().get());
        shadowOf(activity).callOnActivityResult(oneTap.requestCode, signIn.getResultCode(), signIn.getResultIntent());
        String result = told("OnLoginResult");
        assertTrue(result, result.matches("OnLoginResult\\(0, .*, (\\w+), \\{\"userId\":\"\\1\".*\\}\\)"));
    }

    @Test
    public void payEndsUnpaid() throws Exception {
        AppRun.startGame();
        ClientMethodCommonApi.miniLogin("OVERSEAS_TOURISTS");
        told("OnLoginResult");
        ClientMethodCommonApi.Pay("gold_60", 6f, "60 Gold", 1, 1, "order-1001");
        // Expects code 11 with the order id given to Pay repeated in both remaining arguments.
        assertEquals("OnPayResult(11, order-1001, order-1001)", told("OnPayResult"));
    }

    @Test
    public void enteringTheGameAndRoleReportsReachTheServer() throws Exception {
        AppRun.startGame();
        ClientMethodCommonApi.miniLogin("OVERSEAS_TOURISTS");
        told("OnLoginResult");
        // Clears earlier logs, so only reports made after SetAccount and reportGameRole can match.
        ShadowLog.clear();
        ClientMethodCommonApi.SetAccount(1001, "Ash");
        ClientMethodCommonApi.reportGameRole("{\"dataType\":3,\"roleID\":\"1002\",\"roleName\":\"Elm\"}");
        assertTrue(AppRun.runUntil(() -> reported("1001") && reported("1002")));
    }

    private static boolean reported(String roleId) {
        // A report counts only when an MNWSDK log line starts with the success message, shows
        // success=true and carries the role id as its data.
        return ShadowLog.getLogsForTag("MNWSDK").stream().anyMatch(log -> log.msg.startsWith("report pushToken onSucceed")
                && log.msg.contains("success=true") && log.msg.contains("data='" + roleId + "'"));
    }

    @Test
    public void singularStartsOnce() throws Exception {
        GameActivity activity = AppRun.startGame();
        // Calls initSdk again on a new GoogleMobileSDK after start-up; Singular must still hold a
        // single session.
        new GoogleMobileSDK().initSdk(activity);
        assertEquals(1, Singular.sessions.size());
    }

    @Test
    public void registrationIdOfTheComponentThatHasOne() {
        CommonSDKManager.getInstance().registerSDK(new CommonSDK() {
            public void initSdk(android.app.Activity activity) {}
            public void OnDestroy() {}
            public String getRegistrationId() { return "reg-1"; }
        });
        CommonSDKManager.getInstance().registerSDK(new GoogleMobileSDK());
        // "reg-1" is expected even though another component is registered after the one that
        // supplies it.
        assertEquals("reg-1", CommonSDKManager.getInstance().getRegistrationId());
    }
}
