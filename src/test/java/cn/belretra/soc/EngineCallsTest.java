/*
 * Checks ClientMethodCommonApi's answers about the device and app, and its effects on the
 * clipboard, vibrator, window, settings screens and saved key-value pairs. Each test starts the
 * game with AppRun.startGame, sets device state through Robolectric shadows, then compares the
 * API's value with the shadow or system value it should mirror. Several calls do their work on the
 * main looper, so AppRun.advance(0) must run between such a call and reading its result.
 */
package cn.belretra.soc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.syvirex.lib.ClientMethodCommonApi;

import standin.Engine;

/** The engine's calls for device facts, clipboard, language, settings and the key-value store. */
@RunWith(RobolectricTestRunner.class)
public class EngineCallsTest {

    @Test
    public void clipboardCopiesReadsAndClears() throws Exception {
        GameActivity activity = AppRun.startGame();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // OnClickCopy puts the text on the system clipboard as the first item of the primary clip.
        ClientMethodCommonApi.OnClickCopy("room 4711");
        assertEquals("room 4711", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        clipboard.setPrimaryClip(ClipData.newPlainText("other", "code 42"));
        // getClipboard only starts the read; the text is filled in on the main looper, and
        // OnGetClipBoard returns that cached text afterward.
        ClientMethodCommonApi.getClipboard();
        AppRun.advance(0);
        assertEquals("code 42", ClientMethodCommonApi.OnGetClipBoard());
        // Clearing empties the cached text and also replaces the primary clip with an item whose
        // text is empty.
        ClientMethodCommonApi.clearClipboard();
        assertEquals("", ClientMethodCommonApi.OnGetClipBoard());
        assertEquals("", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).coerceToText(activity)));
        // Reading after a clear yields "" again, not the earlier "code 42".
        ClientMethodCommonApi.getClipboard();
        AppRun.advance(0);
        assertEquals("", ClientMethodCommonApi.OnGetClipBoard());
    }

    @Test
    public void deviceFacts() throws Exception {
        GameActivity activity = AppRun.startGame();
        Application app = activity.getApplication();
        // GetDeviceModel prefixes "([FALSE])" to the upper-cased model, while GetDeviceModel2
        // returns Build.MODEL unchanged.
        assertEquals("([FALSE])" + Build.MODEL.toUpperCase(), ClientMethodCommonApi.GetDeviceModel());
        assertEquals(Build.MODEL, ClientMethodCommonApi.GetDeviceModel2());
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        JSONObject info = new JSONObject(ClientMethodCommonApi.GetMobilePhoneInfo());
        assertEquals(dm.widthPixels, info.getInt("WindowWidth"));
        assertEquals(Build.VERSION.RELEASE, info.getString("SystemVersion"));
        // Foldable detection follows one system feature: false until the posture sensor feature is
        // declared.
        assertFalse(ClientMethodCommonApi.isCollapsableDevice());
        shadowOf(app.getPackageManager()).setSystemFeature("com.huawei.hardware.sensor.posture", true);
        assertTrue(ClientMethodCommonApi.isCollapsableDevice());

        // Total memory is 4 GiB and available 1 GiB; the info string reports available RAM in MiB,
        // 1<<30 / 1<<20 = 1024, hence "1024M".
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        assertTrue(ClientMethodCommonApi.CanShowARCameraBackground());
        assertTrue(ClientMethodCommonApi.GetMobilePhoneInfo().contains("\"AvailableRam\":\"1024M\""));

        assertEquals("com.zentelio.ashcraft.google", ClientMethodCommonApi.GetPackageName());
        assertEquals(BuildConfig.API_ID, ClientMethodCommonApi.GetGameApiIdJNI());
        // The start time is epoch milliseconds, positive and not after now.
        long start = Long.parseLong(ClientMethodCommonApi.getAppStartTime());
        assertTrue(start > 0 && start <= System.currentTimeMillis());
        String uuid = ClientMethodCommonApi.GenerateUUID();
        // Round-tripping through UUID.fromString shows the text is already in canonical lowercase
        // UUID form.
        assertEquals(uuid, UUID.fromString(uuid).toString());
        // getStackTrace returns the printed form: the exception's toString, then tab-indented "at"
        // frames.
        assertTrue(ClientMethodCommonApi.getStackTrace(new IllegalStateException("boom"))
                .startsWith("java.lang.IllegalStateException: boom\n\tat "));

        // Before the package is installed both checks are false; after installing it, IsAppExist
        // finds it and the share key "fx_pyq" also resolves to it.
        assertFalse(ClientMethodCommonApi.IsAppExist("com.tencent.mm") || ClientMethodCommonApi.IsShareAppInstalled("fx_wx"));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        assertTrue(ClientMethodCommonApi.IsAppExist("com.tencent.mm") && ClientMethodCommonApi.IsShareAppInstalled("fx_pyq"));

        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        // Width and height come from the display's real metrics, the full display size rather than
        // the app's usable area.
        assertEquals(real.widthPixels + "x" + real.heightPixels,
                ClientMethodCommonApi.GetScreenWidth() + "x" + ClientMethodCommonApi.GetScreenHeight());
        // The reported dpi is the mean of xdpi and ydpi.
        assertEquals((real.xdpi + real.ydpi) / 2, ClientMethodCommonApi.GetScreenDpi(), 0.01f);
        // 1<<20 total blocks with 1<<18 free and available; with ShadowStatFs.BLOCK_SIZE of 4096,
        // 262144 × 4096 bytes is 1 GiB, which shifted right by 20 gives 1024 MiB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);
        assertEquals((1 << 18) * (long) ShadowStatFs.BLOCK_SIZE >> 20, ClientMethodCommonApi.getAvailableStorage());

        // The token is exactly 32 lowercase hex digits.
        assertTrue(ClientMethodCommonApi.GetDToken().matches("[0-9a-f]{32}"));
    }

    @Test
    public void networkSignalAndState() throws Exception {
        GameActivity activity = AppRun.startGame();
        // Both the active network and the per-type entry for wifi are set to connected, so the
        // answer matches whichever one the app reads.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        // The broadcast plus advance(0) lets any connectivity receiver refresh its state before
        // the queries.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.advance(0);
        WifiInfo wifi = activity.getSystemService(WifiManager.class).getConnectionInfo();
        // The edited WifiInfo is set back on the manager so later reads see RSSI -70 dBm.
        shadowOf(wifi).setRssi(-70);
        shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        // Connected wifi reports network state 1, and -70 dBm reports signal level 2.
        assertEquals(1, ClientMethodCommonApi.GetNetworkState());
        assertEquals(2, ClientMethodCommonApi.GetNetworkSignal());
    }

    @Test
    public void dnsAnswerReachesTheEngine() throws Exception {
        AppRun.startGame();
        // The lookup runs off the calling thread; its answer reaches the engine later as onGetIps
        // with the host and address.
        ClientMethodCommonApi.GetIpsJNI("localhost");
        assertTrue(AppRun.runUntil(() -> Engine.received.contains("onGetIps(localhost, 127.0.0.1)")));
    }

    @Test
    public void languageCodesAndGameLanguage() throws Exception {
        AppRun.startGame();
        // Simplified Chinese yields language plus region, "zh-CN", while French yields only the
        // language, "fr".
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("zh-CN", ClientMethodCommonApi._GetLanguageCode());
        Locale.setDefault(Locale.FRANCE);
        assertEquals("fr", ClientMethodCommonApi._GetLanguageCode());
        // getMobileLang is -1 until setMobileLang stores a value.
        assertEquals(-1, ClientMethodCommonApi.getMobileLang());
        ClientMethodCommonApi.setMobileLang(7, "ja");
        assertEquals(7, ClientMethodCommonApi.getMobileLang());
        // The qualifier switch moves the configuration's locale to Japanese before SetGameEnvJNI
        // passes the stored language number, 7, to the engine.
        RuntimeEnvironment.setQualifiers("ja");
        ClientMethodCommonApi.SetGameEnvJNI();
        assertTrue(Engine.received.contains("onSetGameData(lang, 7)"));
    }

    @Test
    public void vibrationAndBrightness() throws Exception {
        GameActivity activity = AppRun.startGame();
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        // Vibrate(300) is a single 300 ms vibration.
        ClientMethodCommonApi.Vibrate(300);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        // The pattern holds no delay then 800 ms; the 120 does not appear in it.
        ClientMethodCommonApi.triggerVibration(800, 120);
        assertArrayEquals(new long[]{0, 800}, shadowOf(vibrator).getPattern());
        // The custom vibration uses the fixed pattern of no delay then 500 ms.
        ClientMethodCommonApi.triggerCustomVibration();
        assertArrayEquals(new long[]{0, 500}, shadowOf(vibrator).getPattern());

        // Brightness is set on the window from the main looper, so advance(0) runs before the
        // window attributes are read.
        ClientMethodCommonApi.SetScreenBright(0.4f);
        AppRun.advance(0);
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0f);
        // Zero is not taken literally: it restores -1, the window's BRIGHTNESS_OVERRIDE_NONE,
        // handing brightness back to the system.
        ClientMethodCommonApi.SetScreenBright(0f);
        AppRun.advance(0);
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void settingsScreensAndNotificationState() throws Exception {
        GameActivity activity = AppRun.startGame();
        Application app = activity.getApplication();
        // The app's details screen is opened with a package: URI naming this app.
        ClientMethodCommonApi.OpenSystemSetting();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.zentelio.ashcraft.google", details.getDataString());
        // The notification settings screen names the app through EXTRA_APP_PACKAGE.
        ClientMethodCommonApi.OnOpenNotificationPermission();
        Intent notices = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notices.getAction());
        assertEquals("com.zentelio.ashcraft.google", notices.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // The check answers 1 while notifications are enabled and 0 once the NotificationManager
        // reports them off.
        assertEquals(1, ClientMethodCommonApi.OnCheckNotificationPermission());
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertEquals(0, ClientMethodCommonApi.OnCheckNotificationPermission());
    }

    @Test
    public void keyValueStoreReadsBackWhatWasSaved() throws Exception {
        AppRun.startGame();
        // A missing key reads as "" rather than null.
        assertEquals("", ClientMethodCommonApi.getValueForSP("last_room"));
        ClientMethodCommonApi.saveKVForSP("last_room", "4711");
        assertEquals("4711", ClientMethodCommonApi.getValueForSP("last_room"));
        // getUserManualData reads the value stored under "game_route_path", so it is "" until that
        // key is saved.
        assertEquals("", ClientMethodCommonApi.getUserManualData());
        ClientMethodCommonApi.saveKVForSP("game_route_path", "/manual/3");
        assertEquals("/manual/3", ClientMethodCommonApi.getUserManualData());
        // The sound permission state reads 0 until a value is set.
        assertEquals(0, ClientMethodCommonApi.getSoundPermissionState());
        ClientMethodCommonApi.setSoundPermissionState(2);
        assertEquals(2, ClientMethodCommonApi.getSoundPermissionState());
    }
}
