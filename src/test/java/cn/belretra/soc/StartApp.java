/*
 * Runs the app start once, from launch to a few engine exchanges, and writes each stage to
 * standard output for a reader to follow. AppRun launches the activity and steps the looper; the
 * run clicks the dialog's positive button, waits for the engine's start call, prints the view tree
 * before and after five seconds of delayed steps, then makes device, language, network, A/B, DNS,
 * login and pay calls. Output comes from three places: the view trees, log lines filtered by tag,
 * and the engine's recorded calls.
 */
package cn.belretra.soc;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import org.syvirex.lib.ClientMethodCommonApi;

import standin.Engine;

/**
 * The README's start command: starts the app as Android does with the stand-in server, agrees to
 * the privacy dialog, runs the start chain through its delays, makes a few of the engine's calls
 * and prints what the app shows and what the engine was told. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = AppRun.launch().get();
        // The dialog appears only after a second of looper time.
        AppRun.advance(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== The app shows the privacy dialog:");
        print(dialog.getWindow().getDecorView(), "  ");
        System.out.println("== The player agrees");
        dialog.findViewById(cn.belretra.business.R.id.positive).performClick();
        // The runUntil results are not checked; if a wait ends without its condition, the run goes
        // on and prints what it has.
        AppRun.runUntil(() -> Engine.received.stream().anyMatch(call -> call.startsWith("start(")));
        System.out.println("== The engine has started; the screen:");
        print(activity.findViewById(android.R.id.content), "  ");
        System.out.println("== The start chain runs through its delays (SDK init at +900 ms, FFmpeg at +4 s)");
        // Five seconds passes both delayed steps named in the message above.
        AppRun.advance(5000);
        System.out.println("== The screen now:");
        print(activity.findViewById(android.R.id.content), "  ");
        System.out.println("== Native libraries loaded:");
        // Library loads are read back from the log lines tagged JNILoad.
        ShadowLog.getLogs().stream().filter(log -> "JNILoad".equals(log.tag))
                .forEach(log -> System.out.println("  " + log.msg));
        System.out.println("== The engine asks, and the app answers:");
        System.out.println("  GetDeviceModel -> " + ClientMethodCommonApi.GetDeviceModel());
        System.out.println("  _GetLanguageCode -> " + ClientMethodCommonApi._GetLanguageCode());
        System.out.println("  GetNetworkState -> " + ClientMethodCommonApi.GetNetworkState());
        System.out.println("  getAllABTestData -> " + ClientMethodCommonApi.getAllABTestData());
        System.out.println("  GetIpsJNI(localhost)");
        ClientMethodCommonApi.GetIpsJNI("localhost");
        AppRun.runUntil(() -> Engine.received.stream().anyMatch(call -> call.startsWith("onGetIps(")));
        System.out.println("  miniLogin(OVERSEAS_TOURISTS), then Pay(gold_60, 6, 60 Gold, 1, 1, order-1001)");
        // Pay starts only after OnLoginResult has reached the engine, so the two answers do not
        // interleave.
        ClientMethodCommonApi.miniLogin("OVERSEAS_TOURISTS");
        AppRun.runUntil(() -> Engine.received.stream().anyMatch(call -> call.startsWith("OnLoginResult(")));
        ClientMethodCommonApi.Pay("gold_60", 6f, "60 Gold", 1, 1, "order-1001");
        AppRun.runUntil(() -> Engine.received.stream().anyMatch(call -> call.startsWith("OnPayResult(")));
        System.out.println("== The account SDK answered the game (MiniHelper):");
        // The account SDK's replies are the log lines tagged MiniHelper.
        ShadowLog.getLogs().stream().filter(log -> "MiniHelper".equals(log.tag))
                .forEach(log -> System.out.println("  " + log.msg));
        System.out.println("== The engine was told:");
        Engine.received.forEach(call -> System.out.println("  " + call));
    }

    /**
     * Prints one line per view, depth first, with each child indented two spaces more than its
     * parent.
     */
    private static void print(View view, String indent) {
        // Views without an id print none; others print their resource entry name after '#'.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Both invisible and gone views are marked hidden.
        String gone = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + gone);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
