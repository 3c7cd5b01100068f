/*
 * Exercises the account actions of MiniClientApi through the MiniApi helper. Each test makes a
 * fresh MiniApi, which already holds an init answer, and sends actions with JSON parameters,
 * reading back CallInfo.Response codes and results. Code 0 marks success, 2000 marks a request the
 * server refused, and token() turns a response into a UToken. Phone tests ask for a verify code
 * with ACTION_MOBILE_VERIFY and read it back through StandInServer.sentCode. Dialog tests find
 * shown fragments by tag and click their views. Server accounts and phones persist across tests,
 * so every account name and phone number carries the per-test id.
 */
package com.zentelio.open;

import static com.zentelio.open.MiniApi.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;


import com.chuanglan.shanyan_sdk.AuthActivity;
import com.lorvera.rhsdk.verify.URealNameInfo;
import com.lorvera.rhsdk.verify.UToken;
import com.zentelio.open.client.api.RequestAction;
import com.zentelio.open.client.dto.LoginUIParam;
import com.zentelio.open.login.module.CallInfo;
import com.zentelio.open.login.util.DataStoreSecurityUtil;
import com.zentelio.open.login.util.JsonUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The account jobs through MiniClientApi, against the stand-in server: init, each login way with
 * its follow-up, registration, phone bind, password reset and real name.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAccountTest {
    /**
     * Two ID-card numbers for the real-name tests; the first is expected to give an adult and the
     * second a minor.
     */
    private static final String ADULT_ID = "110101199001011237";
    private static final String MINOR_ID = "110101202001011231";
    /**
     * Login UI parameters with account login turned on, built once and shared by the dialog tests.
     */
    private static final String UI = new LoginUIParam.Builder().setAccountLogin(true).build().toParams();
    /** Unique a test: the server's accounts and phones last as long as the JVM. */
    private final String id = String.valueOf(System.nanoTime() % 100_000_000L);
    private MiniApi api;

    @Before
    public void init() throws Exception {
        api = new MiniApi();
    }

    @After
    public void noRealName() {
        // realNameAuth is a static server switch; resetting it keeps one test's real-name demand
        // out of the next.
        StandInServer.realNameAuth = false;
    }

    @Test
    public void initAnswersOnceAndGivesTheCpsName() throws Exception {
        assertEquals(0, api.initAnswer.getCode());
        // A second init is refused with -2, and kMNWFetchCPSName answers the cps name as JSON.
        assertEquals(-2, api.request(RequestAction.ACTION_INIT, "{}").getCode());
        assertEquals("{\"cpsName\":\"google\"}", api.request("kMNWFetchCPSName", "").getResult());
    }

    @Test
    public void anInitThatFailsAnswersAndMayBeTriedAgain() throws Exception {
        MiniApi.newStart();
        // After MiniApi.newStart, malformed JSON makes init answer 2, and a well-formed retry then
        // answers 0.
        assertEquals(2, api.request(RequestAction.ACTION_INIT, "{").getCode());
        assertEquals(0, api.request(RequestAction.ACTION_INIT, "{\"tenementId\":\"1001\"}").getCode());
    }

    @Test
    public void guestLoginAnswersTheServerToken() throws Exception {
        assertTrue(api.guestLogin().isLogin());
        // A guest login also emits the sdk_login event through kMNWBpEvent.
        assertEquals("sdk_login", api.answer("kMNWBpEvent").getResult());
    }

    @Test
    public void registerThenAccountLogin() throws Exception {
        UToken registered = api.register("a" + id, "pw1");
        // Registering gives a token not marked as logged in; the account login then gives the same
        // userId, and a wrong password answers 2000.
        assertFalse(registered.isLogin());
        assertEquals(registered.getUserId(), token(api.request(RequestAction.ACTION_ACCOUNT_LOGIN, account("pw1"))).getUserId());
        assertEquals(2000, api.request(RequestAction.ACTION_ACCOUNT_LOGIN, account("pw2")).getCode());
    }

    @Test
    public void phoneLoginWithTheCodeSentOnce() throws Exception {
        String code = sendCode("138", "{\"codeType\":1,\"mobile\":\"138" + id + "\"");
        String login = "{\"areaCode\":\"+86\",\"mobile\":\"138" + id + "\",\"verifyCode\":\"" + code + "\"}";
        token(api.request(RequestAction.ACTION_LOGIN_MOBILE, login));
        // A code works only once: the second login with it answers 2000.
        assertEquals(2000, api.request(RequestAction.ACTION_LOGIN_MOBILE, login).getCode());
    }

    @Test
    public void oneTapLoginSignsInTheAccountOfTheSimsNumber() throws Exception {
        String code = sendCode("137", "{\"codeType\":1,\"mobile\":\"137" + id + "\"");
        UToken byCode = token(api.request(RequestAction.ACTION_LOGIN_MOBILE,
                "{\"areaCode\":\"+86\",\"mobile\":\"137" + id + "\",\"verifyCode\":\"" + code + "\"}"));
        // Without a SIM number nothing is pre-fetched, so the auth page can't open.
        assertEquals(0, api.request(RequestAction.ACTION_ONE_KEY_LOGIN_INIT, "").getCode());
        // With nothing pre-fetched, ACTION_ONE_KEY_AUTH answers 5.
        assertEquals(5, api.request(RequestAction.ACTION_ONE_KEY_AUTH, "{}").getCode());

        // Giving the SIM the number that signed in above lets the next init pre-fetch it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number("+86137" + id);
        assertEquals(0, api.request(RequestAction.ACTION_ONE_KEY_LOGIN_INIT, "").getCode());
        // send is used instead of request, because the answer only comes after AuthActivity runs
        // from the intent started meanwhile.
        api.send(RequestAction.ACTION_ONE_KEY_AUTH, "{}");
        MiniApi.idle();
        // Creating the activity with the started intent is enough for it to finish the auth and
        // answer.
        Robolectric.buildActivity(AuthActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create();
        assertEquals(byCode.getUserId(), token(api.answer(RequestAction.ACTION_ONE_KEY_AUTH)).getUserId());
    }

    @Test
    public void bindThenUnbindPhone() throws Exception {
        UToken token = bindPhone();
        String code = sendCode("139", "{\"codeType\":1,\"mobile\":\"139" + id + "\"");
        UToken byPhone = token(api.request(RequestAction.ACTION_LOGIN_MOBILE,
                "{\"areaCode\":\"+86\",\"mobile\":\"139" + id + "\",\"verifyCode\":\"" + code + "\"}"));
        assertEquals(token.getUserId(), byPhone.getUserId());

        // codeType 3 asks a code for unbinding and operateType 2 unbinds, while bindPhone binds
        // with codeType 2 and operateType 1.
        String unbind = "{\"codeType\":3,\"unifiedToken\":\"" + token.getUnifiedToken() + "\"";
        assertEquals(0, bindOperate(token, 2, sendCode("139", unbind)).getCode());
        // Once the phone is unbound, asking for another unbind code is refused with 2000.
        assertEquals(2000, api.request(RequestAction.ACTION_MOBILE_VERIFY, unbind + ",\"areaCode\":\"+86\"}").getCode());
    }

    @Test
    public void resetPasswordWithTheCodeSentToTheBoundPhone() throws Exception {
        bindPhone();
        // codeType 4 with loginStatus 0 asks a reset code for the account name; it goes to the
        // bound phone 139 plus id.
        String code = sendCode("139", "{\"codeType\":4,\"loginStatus\":0,\"username\":\"a" + id + "\"");
        assertEquals(0, api.request(RequestAction.ACTION_PWD_RESET,
                "{\"userId\":\"a" + id + "\",\"pwd\":\"new\",\"verifyCode\":\"" + code + "\"}").getCode());
        // The new password logs in, and the old one now answers 2000.
        token(api.request(RequestAction.ACTION_ACCOUNT_LOGIN, account("new")));
        assertEquals(2000, api.request(RequestAction.ACTION_ACCOUNT_LOGIN, account("pw")).getCode());
    }

    @Test
    public void realNameGivesStatusAndAgeFromTheIdCard() throws Exception {
        UToken token = api.register("a" + id, "pw");
        String auth = "{\"userId\":\"" + token.getUserId() + "\",\"idName\":\"Li\",\"idCard\":\"%s\"}";
        // The adult card gives status 2 and an age of at least 35; a number differing only in its
        // last digit is refused with 2000.
        URealNameInfo info = JsonUtils.fromJson(api.request(RequestAction.ACTION_RN_AUTH, String.format(auth, ADULT_ID)).getResult(), URealNameInfo.class);
        assertEquals(2, info.getRealNameAuthStatus());
        assertTrue(info.getAge() >= 35);
        assertEquals(2000, api.request(RequestAction.ACTION_RN_AUTH, String.format(auth, "110101199001011238")).getCode());
    }

    @Test
    public void unifiedLoginThroughTheDialogThenByTheStoredToken() throws Exception {
        // Sending shows the login_dialog fragment; clicking account_register with the typed
        // account and password registers and answers ACTION_LOGIN_UI.
        api.send(RequestAction.ACTION_LOGIN_UI, UI);
        View dialog = api.shown("login_dialog").getView();
        ((TextView) dialog.findViewById(R.id.account)).setText("a" + id);
        ((TextView) dialog.findViewById(R.id.password)).setText("pw");
        dialog.findViewById(R.id.account_register).performClick();
        UToken token = token(api.answer(RequestAction.ACTION_LOGIN_UI));

        // A second ACTION_LOGIN_UI logs in from the stored token without leaving a dialog shown.
        assertEquals(token.getUserId(), token(api.request(RequestAction.ACTION_LOGIN_UI, UI)).getUserId());
        assertNull(api.activity.getSupportFragmentManager().findFragmentByTag("login_dialog"));
    }

    @Test
    public void aStoredTokenTheServerDoesNotKnowOpensTheDialog() throws Exception {
        // A stored token the server does not know; the login UI must clear it and fall back to the
        // dialog.
        DataStoreSecurityUtil.writeData(api.activity, "USER_TOKEN", "{\"userId\":\"u1\",\"unifiedToken\":\"gone\"}");
        api.send(RequestAction.ACTION_LOGIN_UI, UI);
        // Waits up to 600 × 50 ms = 30 s for USER_TOKEN to be cleared, idling the main looper each
        // round.
        for (int i = 0; i < 600 && DataStoreSecurityUtil.readData(api.activity, "USER_TOKEN") != null; i++) {
            MiniApi.idle();
            Thread.sleep(50);
        }
        // Moves the main looper's clock 500 ms so work posted with a delay in that span runs
        // before the dialog is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        api.shown("login_dialog");
    }

    @Test
    public void followUpAsksRealNameThenKicksTheMinorWhenItsHourIsUp() throws Exception {
        // With realNameAuth on, registration is followed by the real_name prompt and then the
        // form; the minor's card gives status 3.
        StandInServer.realNameAuth = true;
        api.send(RequestAction.ACTION_ACCOUNT_REGISTER, "{\"account\":\"a" + id + "\",\"pwd\":\"pw\"}");
        api.shown("real_name").getView().findViewById(R.id.positive).performClick();
        View form = api.shown("real_name_auth").getView();
        ((TextView) form.findViewById(R.id.id_name)).setText("Li");
        ((TextView) form.findViewById(R.id.id_card)).setText(MINOR_ID);
        form.findViewById(R.id.positive).performClick();
        assertEquals(3, token(api.answer(RequestAction.ACTION_ACCOUNT_REGISTER)).getRealNameAuthStatus());

        // Each round moves the clock by MINOR_DAILY_SECONDS so the minor's daily time runs out; at
        // most 600 rounds until kMNWAddictionKick is answered.
        for (int i = 0; i < 600 && !api.answered("kMNWAddictionKick"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(StandInServer.MINOR_DAILY_SECONDS));
        }
        api.shown("anti_addiction");
        // The kick shows anti_addiction and removes the stored token.
        assertNull(DataStoreSecurityUtil.readData(api.activity, "USER_TOKEN"));

        // Verified now: the server's anti-addiction check lets the minor in.
        UToken again = token(api.request(RequestAction.ACTION_ACCOUNT_LOGIN, account("pw")));
        assertEquals(3, again.getRealNameAuthStatus());
        // The age must now be filled in, not left at 0.
        assertNotEquals(0, again.getAge());
    }

    private String account(String pwd) {
        return "{\"account\":\"a" + id + "\",\"pwd\":\"" + pwd + "\"}";
    }

    /** Asks a code (the request's JSON less its area code and closing brace); the code the phone <prefix><id> got. */
    private String sendCode(String prefix, String request) throws Exception {
        assertEquals(0, api.request(RequestAction.ACTION_MOBILE_VERIFY, request + ",\"areaCode\":\"+86\"}").getCode());
        // The code is read back from the server's record for area code +86 and the prefix followed
        // by the id.
        return StandInServer.sentCode("+86", prefix + id);
    }

    /** A new account with the phone 139<id> bound. */
    private UToken bindPhone() throws Exception {
        UToken token = api.register("a" + id, "pw");
        // codeType 2 asks a bind code for the account behind the unified token.
        String code = sendCode("139", "{\"codeType\":2,\"unifiedToken\":\"" + token.getUnifiedToken() + "\",\"mobile\":\"139" + id + "\"");
        assertEquals(0, bindOperate(token, 1, code).getCode());
        return token;
    }

    private CallInfo.Response bindOperate(UToken token, int type, String code) throws Exception {
        // operateType 1 binds and 2 unbinds, each with the code sent for that operation.
        return api.request(RequestAction.ACTION_ACCOUNT_BIND, "{\"unifiedToken\":\"" + token.getUnifiedToken()
                + "\",\"operateType\":" + type + ",\"verifyCode\":\"" + code + "\"}");
    }
}
