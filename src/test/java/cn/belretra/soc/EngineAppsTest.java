/*
 * Exercises the static ClientMethodCommonApi calls that reach beyond the game: opening other apps
 * by package or URI, handing text to SMS, showing toasts and log lines, signalling that game data
 * is ready, restarting or killing the process, and reading A/B data. Each test starts the game
 * through AppRun before calling the API, then checks what Robolectric's shadowed Application,
 * PackageManager, toast, log or process recorded. Started intents are taken with
 * getNextStartedActivity, which removes them in order, so each check sees only the intent produced
 * by the call just before it.
 */
package cn.belretra.soc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Process;

import cn.belretra.business.ids.IdDevice;
import cn.belretra.utils.task.NotifyTaskHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.syvirex.lib.ClientMethodCommonApi;

import standin.Engine;

/** The engine's calls to other apps, toasts, restart and exit, logs, and the A/B data. */
@RunWith(RobolectricTestRunner.class)
public class EngineAppsTest {

    @Test
    public void otherAppsAreOpenedOrOffered() throws Exception {
        GameActivity activity = AppRun.startGame();
        Application app = activity.getApplication();
        // With checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so with the package absent the two open calls end in the
        // toasts checked next.
        shadowOf(app).checkActivities(true);
        ClientMethodCommonApi.openQQ();
        assertEquals("请先安装QQ，或点击输入框复制密码哦。", ShadowToast.getTextOfLatestToast());
        ClientMethodCommonApi.openWechat();
        assertEquals("请先安装微信，或点击输入框复制密码哦。", ShadowToast.getTextOfLatestToast());
        // Registering the component with a MAIN/LAUNCHER filter gives the package a launchable
        // entry, and the same open call then starts that component instead of toasting.
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, launcher);
        ClientMethodCommonApi.openQQ();
        assertEquals(qq, shadowOf(app).getNextStartedActivity().getComponent());
        // Checking is turned off again so the later intents, whose targets are not registered, are
        // still recorded rather than refused.
        shadowOf(app).checkActivities(false);

        // The JSON text goes into the jsonStr parameter of a miniw URI as it is, without
        // percent-encoding, as the expected data string shows.
        assertTrue(ClientMethodCommonApi.PullTPApp("miniapp", "{\"room\":7}"));
        assertEquals("miniw://app?jsonStr={\"room\":7}", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(ClientMethodCommonApi.SendTextMessage("10086", "hi"));
        Intent sms = shadowOf(app).getNextStartedActivity();
        // Action, smsto data and sms_body extra are joined so one assertion covers all three.
        assertEquals(Intent.ACTION_SENDTO + " smsto:10086 hi", sms.getAction() + " " + sms.getDataString() + " " + sms.getStringExtra("sms_body"));

        // With the target package absent nothing is started; the call sends a Lua call to the
        // engine instead.
        ClientMethodCommonApi.DeveloperCertificationToMinibox("https://box.example/dev");
        assertTrue(Engine.received.contains("CallLuaString(JumpDeveloperBoxDown())"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Once the package is installed, the same URL becomes the data of the started intent.
        PackageInfo box = new PackageInfo();
        box.packageName = "com.app.Minibox";
        box.versionCode = 16;
        shadowOf(app.getPackageManager()).installPackage(box);
        ClientMethodCommonApi.DeveloperCertificationToMinibox("https://box.example/dev");
        assertEquals("https://box.example/dev", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void toastLogsAndGameDataReady() throws Exception {
        AppRun.startGame();
        // The engine calls from its own thread, which has no Looper.
        Thread engine = new Thread(() -> ClientMethodCommonApi.showToast("Saved"));
        engine.start();
        engine.join();
        // The toast from the background thread is shown through the main looper, so advancing by
        // zero runs it before the text is read.
        AppRun.advance(0);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        ClientMethodCommonApi.postLogDebug("Lua", "debug line");
        ClientMethodCommonApi.postLogInfo("Lua", "info line");
        assertEquals("debug line|info line", ShadowLog.getLogsForTag("Lua").get(0).msg + "|" + ShadowLog.getLogsForTag("Lua").get(1).msg);

        // Setting the status to false first makes the task registered next wait;
        // InitGameDataFinished then marks it finished, which runs the waiting task on the main
        // thread before the check.
        NotifyTaskHelper.notifyTargetStatus("GAME_INIT_FINISH", false);
        AtomicBoolean ready = new AtomicBoolean();
        NotifyTaskHelper.executeNotifyTask("GAME_INIT_FINISH", () -> ready.set(true), NotifyTaskHelper.TaskThreadType.RUN_MAIN);
        ClientMethodCommonApi.InitGameDataFinished();
        assertTrue(ready.get());
    }

    @Test
    public void restartRelaunchesTheGameInANewProcess() throws Exception {
        GameActivity activity = AppRun.startGame();
        ClientMethodCommonApi.GameRestart();
        Intent relaunch = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), relaunch.getComponent().getClassName());
        // Masking with the two flags lets the intent carry other flags without failing the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                relaunch.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // A restart needs both the old activity finishing and the current process killed, so the
        // relaunched task starts in a new process.
        assertTrue(activity.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void killEndsTheGame() throws Exception {
        GameActivity activity = AppRun.startGame();
        ClientMethodCommonApi.KillGameProcess();
        assertTrue(activity.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
        // Unlike a restart, killing starts no activity.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void abTestDataIsFetchedAtLaunch() throws Exception {
        GameActivity activity = AppRun.startGame();
        // getAllABTestData answers the literal "wait" until the fetch begun at launch has an
        // answer, so the loop runs until any other text arrives.
        assertTrue(AppRun.runUntil(() -> !"wait".equals(ClientMethodCommonApi.getAllABTestData())));
        JSONObject answer = new JSONObject(ClientMethodCommonApi.getAllABTestData());
        assertEquals(0, answer.getInt("code"));
        JSONObject device = answer.getJSONObject("data").getJSONObject("params");
        // The answer's data.params must carry this device's id and the build's API_ID.
        assertEquals(IdDevice.fetchDeviceID(activity), device.getString("device_id"));
        assertEquals(BuildConfig.API_ID, device.getInt("api_id"));
    }

    @Test
    public void abTestHitIsSavedForTheDevice() throws Exception {
        // The stand-in server puts the first device in the test and leaves the second out.
        IdDevice.saveDeviceID("a1b2c3d4e5f60718293a4b5c6d7e8f90", RuntimeEnvironment.getApplication());
        AppRun.startGame();
        assertTrue(AppRun.runUntil(ClientMethodCommonApi::getABTestResult));
        // After a different id is saved and the game relaunched, the result must follow the new id
        // rather than keep the first launch's true.
        IdDevice.saveDeviceID("a1b2c3d4e5f60718293a4b5c6d7e8f91", RuntimeEnvironment.getApplication());
        AppRun.startGame();
        assertTrue(AppRun.runUntil(() -> !ClientMethodCommonApi.getABTestResult()));
    }
}
