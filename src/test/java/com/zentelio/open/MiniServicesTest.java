/*
 * Each test builds a new MiniApi, which points the SDK at the local server, clears the shared
 * service's init flag and waits for the init answer. The test then drives one service through
 * MiniClientApi. It checks the answer queued under the fun, the activity started, the fragment or
 * dialog shown, or the log lines written. Tests that need a session call guestLogin first. Waits
 * poll while running the main looper, so work posted to the main thread happens before each check.
 */
package com.zentelio.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lorvera.rhsdk.OverseasSDK;
import com.lorvera.rhsdk.recreate.bean.RemainPlayTimeData;
import com.lorvera.rhsdk.verify.UToken;
import com.zentelio.open.client.api.RequestAction;
import com.zentelio.open.login.util.DataStoreSecurityUtil;
import com.zentelio.open.login.util.JsonUtils;
import com.zentelio.open.login.web.browser.BaseBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game services through MiniClientApi: role data, products, pay, logout, play time, third
 * bind, share, pages, sign-out, user centre and the rewarded ad.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniServicesTest {
    /**
     * Rebuilt before every test, so answers queued in one test never reach the next.
     */
    private MiniApi api;

    @Before
    public void init() throws Exception {
        // MiniApi resets hasInit and inits again, because the SDK service is one per process and
        // is shared across tests.
        api = new MiniApi();
    }

    @Test
    public void roleDataGoesToPushAndAttribution() throws Exception {
        api.guestLogin();
        // send, not request: the role report is checked through the log lines of its two
        // receivers, not through an answer.
        api.send(RequestAction.ACTION_ROLE_REPORT, "{\"dataType\":3,\"roleID\":\"r7\",\"roleName\":\"Nick\",\"serverID\":2}");
        // awaitLog runs the main looper between polls and fails after 30 s.
        MiniApi.awaitLog("AdvertiseClientApi", "report role ok: r7");
        MiniApi.awaitLog("MNWSDK", "report pushToken onSucceed");
    }

    @Test
    public void productQueryAnswersTheProducts() throws Exception {
        String products = api.request(RequestAction.ACTION_PRODUCTS_QUERY, "{\"productIds\":[\"gem\",\"vip\"]}").getResult();
        // Whitespace is stripped so formatting doesn't matter; the pattern needs gem's entry
        // before vip's, in request order.
        assertTrue(products, products.replaceAll("\\s", "").matches("\\[.*\"productId\":\"gem\".*\"productId\":\"vip\".*]"));
    }

    @Test
    public void unionPayEndsUnpaid() throws Exception {
        api.guestLogin();
        // Pay on platform 1 needs a session, hence the guest login; the test expects code 11 back.
        assertEquals(11, api.request(RequestAction.ACTION_PAY, "{\"payPlatform\":1,\"productId\":\"gem\",\"orderID\":\"o1\"}").getCode());
    }

    @Test
    public void logoutAnswersAndTellsTheChannelLogout() throws Exception {
        api.guestLogin();
        assertEquals(0, api.request(RequestAction.ACTION_LOGOUT, "").getCode());
        // One logout gives two answers: the request's own, then one queued under
        // kMNWChannelLogout, which answer waits for without sending anything.
        assertEquals(0, api.answer("kMNWChannelLogout").getCode());
    }

    @Test
    public void miniLogoutEndsTheSession() throws Exception {
        api.guestLogin();
        assertEquals(0, api.request(RequestAction.ACTION_ACCOUNT_LOGOUT, "").getCode());
        // The stored session is dropped right after the answer, on the server's thread here.
        for (int i = 0; i < 100 && DataStoreSecurityUtil.readData(api.activity, "USER_TOKEN") != null; i++) {
            Thread.sleep(50);
        }
        assertEquals(-4, api.request(RequestAction.ACTION_ACCOUNT_CENTER, "").getCode());
        // Logged out, the session's requests get the server's refusal, not silence.
        assertEquals(9, api.request(RequestAction.ACTION_ACCOUNT_LOGOUT, "").getCode());
        // Play time is a session request too and is expected to answer 82 once logged out.
        assertEquals(82, api.request(RequestAction.ACTION_REMAINING_TIME_FETCH, "").getCode());
    }

    @Test
    public void remainingPlayTimeComesFromTheServer() throws Exception {
        api.guestLogin();
        String result = api.request(RequestAction.ACTION_REMAINING_TIME_FETCH, "").getResult();
        // Only a positive remaining time is required, since the value is the server's.
        assertTrue(JsonUtils.fromJson(result, RemainPlayTimeData.class).getRemainTime() > 0);
    }

    @Test
    public void thirdBindThenItIsListed() throws Exception {
        UToken token = api.guestLogin();
        // send, because the answer comes only after the sign-in activity's result reaches the SDK.
        api.send(RequestAction.ACTION_BIND_THIRD, "{\"thirdPlatform\":\"FACEBOOK\",\"unifiedToken\":\"" + token.getUnifiedToken() + "\"}");
        // Runs the main looper so a start posted there is recorded before it is read.
        MiniApi.idle();
        ShadowActivity.IntentForResult started = shadowOf(api.activity).getNextStartedActivityForResult();
        Class<? extends Activity> ui = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The sign-in activity is built by hand from the recorded intent and only created. Its
        // result code and intent are then passed to OverseasSDK.onActivityResult, as the system
        // would deliver them.
        ShadowActivity signIn = shadowOf(Robolectric.buildActivity(ui, started.intent).create().get());
        OverseasSDK.getInstance().onActivityResult(started.requestCode, signIn.getResultCode(), signIn.getResultIntent());
        assertEquals(0, api.answer(RequestAction.ACTION_BIND_THIRD).getCode());

        String list = api.request(RequestAction.ACTION_BIND_THIRD_QUERY, "{}").getResult();
        // The list must hold at least one entry whose openId is not empty.
        assertTrue(list, list.matches("\\{\"thirdInfos\":\\[\\{\"openId\":\"[^\"]+\".*]}"));
    }

    @Test
    public void shareOpensTheShareSheet() throws Exception {
        assertEquals(0, api.request(RequestAction.ACTION_SHARE, "{\"title\":\"T\",\"content\":\"Play\",\"url\":\"https://example.com/g\"}").getCode());
        Intent chooser = shadowOf(api.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Play https://example.com/g", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webPageAnswersWhenClosed() throws Exception {
        // send, because the page is expected to answer only when closed.
        api.send(RequestAction.ACTION_WEB_LAUNCH, "{\"url\":\"https://example.com/news\",\"orientation\":1}");
        Intent started = shadowOf(api.activity).getNextStartedActivity();
        ActivityController<BaseBrowserActivity> page = Robolectric.buildActivity(BaseBrowserActivity.class, started).setup();
        assertEquals("https://example.com/news", shadowOf((WebView) page.get().findViewById(R.id.web)).getLastLoadedUrl());
        // answered runs the looper first, so an early answer would be caught here.
        assertFalse(api.answered(RequestAction.ACTION_WEB_LAUNCH));
        page.get().findViewById(R.id.negative).performClick();
        // The page is torn down through pause, stop and destroy; the answer is only required after
        // the whole teardown.
        page.pause().stop().destroy();
        assertEquals(0, api.answer(RequestAction.ACTION_WEB_LAUNCH).getCode());
    }

    @Test
    public void privacyPageShowsTheUrl() throws Exception {
        assertEquals(0, api.request(RequestAction.ACTION_PRIVACY_LAUNCH, "{\"privacyUrl\":\"https://example.com/privacy\"}").getCode());
        // shown polls the fragment manager for up to 30 s while running the looper.
        WebView web = api.shown("privacy_dialog").getView().findViewById(R.id.web);
        assertEquals("https://example.com/privacy", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void signOutScreenOnlyForASignedInUser() throws Exception {
        // The same param is sent twice, once signed in and once signed out.
        String param = "{\"signOutAgreementUrl\":\"https://example.com/delete\",\"manualMailbox\":\"help@example.com\"}";
        api.guestLogin();
        api.send(RequestAction.ACTION_ACCOUNT_SIGN_OUT, param);
        WebView web = api.shown("sign_out_dialog").getView().findViewById(R.id.web);
        assertEquals("https://example.com/delete", shadowOf(web).getLastLoadedUrl());

        // Logging out while the sign-out dialog is still open, then closing it, leaves the second
        // request as the only thing that could show it again.
        api.request(RequestAction.ACTION_LOGOUT, "");
        api.activity.getSupportFragmentManager().findFragmentByTag("sign_out_dialog").getView().findViewById(R.id.negative).performClick();
        MiniApi.idle();
        api.send(RequestAction.ACTION_ACCOUNT_SIGN_OUT, param);
        MiniApi.idle();
        // After one looper run, neither the closed dialog nor a new one may be under the tag.
        assertNull(api.activity.getSupportFragmentManager().findFragmentByTag("sign_out_dialog"));
    }

    @Test
    public void userCentreShowsTheSignedInUser() throws Exception {
        UToken token = api.guestLogin();
        api.send(RequestAction.ACTION_ACCOUNT_CENTER, "");
        MiniApi.idle();
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The user centre's alert must name the guest token's userId.
        assertTrue(shown, shown.contains(token.getUserId()));
    }

    @Test
    public void rewardedAdInitLoadAndShow() throws Exception {
        // An empty param is expected to be refused with -1; with appId and rewardAdId the init
        // answers 0.
        assertEquals(-1, api.request(RequestAction.ACTION_AD_INIT, "").getCode());
        assertEquals(0, api.request(RequestAction.ACTION_AD_INIT, "{\"appId\":\"a1\",\"rewardAdId\":\"r1\"}").getCode());
        assertEquals(0, api.request(RequestAction.ACTION_AD_LOAD, "").getCode());
        // The reward's result is the string "0", not a code.
        assertEquals("0", api.request(RequestAction.ACTION_AD_REWARD, "").getResult());
    }
}
