/*
 * Follows the first launch: privacy dialog, consent or refusal, engine start, and the stored
 * consent that skips the dialog next time, plus reloading the game library from the package file.
 * The engine's calls are recorded in the static Engine.received list; it is cleared before each
 * test because the list outlives a test, and engineStarted looks in it for a "start(" call.
 */
package cn.belretra.soc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Process;

import cn.belretra.business.privacy.PrivacyDialog;
import cn.belretra.gamecore.base.SoLoadUtil;
import cn.belretra.gamecore.utils.SimplePreference;

import com.zentelio.player.AppPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import standin.Engine;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Before
    public void setUp() {
        Engine.received.clear();
    }

    private static boolean engineStarted() {
        return Engine.received.stream().anyMatch(call -> call.startsWith("start("));
    }

    @Test
    public void consentStartsTheEngineAndIsRememberedAtTheNextLaunch() throws Exception {
        ActivityController<GameActivity> run = AppRun.launch();
        GameActivity first = run.get();
        // The dialog appears only after the launch delay, so a second of looper time passes before
        // it is looked up.
        AppRun.advance(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        assertFalse(engineStarted());

        dialog.findViewById(cn.belretra.business.R.id.positive).performClick();
        assertTrue(AppRun.runUntil(GameStartTest::engineStarted));
        String start = Engine.received.stream().filter(call -> call.startsWith("start(")).findFirst().get();
        // The start call must carry the source, data and cache folders and the api id as
        // query-style pairs, followed by true.
        assertTrue(start, start.matches("start\\(srcDir=.+&dataDir=.+&cacheDir=.+&apiid=404, true\\)"));
        // The player view must be attached directly to the content view.
        assertTrue(first.getWindow().getDecorView().findViewById(android.R.id.content)
                .equals(first.m_AppPlayer.getParent()));
        assertTrue(SimplePreference.getPrivacyAgree(RuntimeEnvironment.getApplication(), false));
        // Leaving ends the start chain's delayed steps (package check, SDK init, FFmpeg) with it.
        run.pause().stop().destroy();
        Engine.received.clear();
        // Six seconds passes every delayed step of the chain; no package match may reach the
        // engine from the destroyed activity.
        AppRun.advance(6000);
        assertFalse(Engine.received.toString().contains("matchPackage"));

        Engine.received.clear();
        ShadowDialog.reset();
        // With consent stored, the next launch starts the engine without showing any dialog.
        AppRun.launch();
        assertTrue(AppRun.runUntil(GameStartTest::engineStarted));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusalExits() {
        GameActivity activity = AppRun.launch().get();
        AppRun.advance(1000);
        ShadowDialog.getLatestDialog().findViewById(cn.belretra.business.R.id.negative).performClick();
        // 300 ms lets the refusal's delayed exit run.
        AppRun.advance(300);

        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(engineStarted());
    }

    @Test
    public void reloadSoExtractsTheGameLibraryFromThePackage() throws Exception {
        GameActivity activity = AppRun.launch().get();
        File apk = new File(activity.getCacheDir(), "game.apk");
        // The package file holds only lib/armeabi/libGameApp.so, copied from the library path the
        // JVM runs with.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("lib/armeabi/libGameApp.so"));
            Files.copy(Paths.get(System.getProperty("java.library.path"), "libGameApp.so"), zip);
        }
        // Pointing sourceDir at that file makes ReloadSo extract from it; the activity must not be
        // finishing afterward.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
        SoLoadUtil.ReloadSo();
        assertFalse(activity.isFinishing());
    }
}
