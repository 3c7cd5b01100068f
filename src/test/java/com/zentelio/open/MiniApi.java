package com.zentelio.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.ids.IDGenerator;
import com.lorvera.rhsdk.verify.UToken;
import com.zentelio.open.client.api.MiniApiCallback;
import com.zentelio.open.client.api.MiniClientApi;
import com.zentelio.open.client.api.RequestAction;
import com.zentelio.open.client.dto.InitParam;
import com.zentelio.open.client.dto.LoginPlatform;
import com.zentelio.open.login.core.MNWSDKService;
import com.zentelio.open.login.module.CallInfo;
import com.zentelio.open.login.util.JsonUtils;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * The game's side of the SDK in a test: starts it as a game does (MiniClientApi.init on an
 * AppCompatActivity, the server setting at the stand-in) and collects its answers by fun.
 */
public class MiniApi implements MiniApiCallback {
    private final Map<String, BlockingQueue<CallInfo.Response>> answers = new ConcurrentHashMap<>();
    public final AppCompatActivity activity;
    public final CallInfo.Response initAnswer;

    public MiniApi() throws Exception {
        System.setProperty(MNWSDK.SERVER_SETTING, StandInServer.start());
        newStart();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String init = new InitParam.Builder().setTenementId("1001").setAdId(7).build().toParams();
        MiniClientApi.init(activity, MiniClientApi.wrapCallInfo(RequestAction.ACTION_INIT, init), this);
        initAnswer = answer(RequestAction.ACTION_INIT);
    }

    /** The SDK's service is one a process, and the tests share one: each test is a new start. */
    public static void newStart() throws Exception {
        Field hasInit = MNWSDKService.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        ((AtomicBoolean) hasInit.get(MNWSDKService.getInstance())).set(false);
    }

    @Override
    public void onResponse(CallInfo callInfo) {
        answers.computeIfAbsent(callInfo.getRequest().getFun(), f -> new LinkedBlockingQueue<>()).add(callInfo.getResponse());
    }

    public void send(String fun, String param) {
        MiniClientApi.performRequest(MiniClientApi.wrapCallInfo(fun, param));
    }

    /** Sends the request and waits for its answer. */
    public CallInfo.Response request(String fun, String param) throws Exception {
        send(fun, param);
        return answer(fun);
    }

    /** The next answer to fun, running the main thread meanwhile; none in 30 s fails. */
    public CallInfo.Response answer(String fun) throws Exception {
        BlockingQueue<CallInfo.Response> queue = answers.computeIfAbsent(fun, f -> new LinkedBlockingQueue<>());
        for (int i = 0; i < 600; i++) {
            idle();
            CallInfo.Response response = queue.poll(50, TimeUnit.MILLISECONDS);
            if (response != null) {
                return response;
            }
        }
        throw new AssertionError("no answer to " + fun);
    }

    /** Whether fun has an answer waiting, after the main thread has run. */
    public boolean answered(String fun) {
        idle();
        return !answers.getOrDefault(fun, new LinkedBlockingQueue<>()).isEmpty();
    }

    /** The answer's token; the answer must be a success. */
    public static UToken token(CallInfo.Response response) {
        assertEquals(response.getMsg(), 0, response.getCode());
        UToken token = JsonUtils.fromJson(response.getResult(), UToken.class);
        assertNotNull(token.getUnifiedToken());
        return token;
    }

    /** A guest login through kMNWLogin, once the device id is there. */
    public UToken guestLogin() throws Exception {
        for (int i = 0; i < 600 && IDGenerator.getInstance().getId() == null; i++) {
            Thread.sleep(50);
        }
        return token(request(RequestAction.ACTION_LOGIN, LoginPlatform.Tourists.toParams()));
    }

    /** A new own account, logged in through kMNWAccountRegister. */
    public UToken register(String account, String pwd) throws Exception {
        return token(request(RequestAction.ACTION_ACCOUNT_REGISTER, "{\"account\":\"" + account + "\",\"pwd\":\"" + pwd + "\"}"));
    }

    /** The fragment shown under the tag, once it is there (30 s at most). */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T shown(String tag) throws Exception {
        for (int i = 0; i < 600; i++) {
            idle();
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                return (T) fragment;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + tag);
    }

    /** Waits (30 s at most) for a log line of the tag that holds the text. */
    public static void awaitLog(String tag, String text) throws Exception {
        for (int i = 0; i < 600; i++) {
            idle();
            if (ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text))) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no log " + text);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
