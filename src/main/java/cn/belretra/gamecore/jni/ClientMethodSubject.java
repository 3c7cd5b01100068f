/*
 * Implements the client-side half of the game's native bridge: each method answers a call from the
 * game layer by reading device state, launching a system screen, or forwarding to a manager or
 * helper class, and returns plain strings, ints or booleans that cross the bridge easily. The
 * Activity comes from AppUtils and the Application context from the same helper. Clipboard and UI
 * work is posted to the UI thread, so those calls return before the work is done. The one piece of
 * shared state is the static clipData, which getClipboard fills and onGetClipboard later reads.
 * Subclasses supply getContext, which only the foldable check uses.
 */
package cn.belretra.gamecore.jni;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import cn.belretra.common.widget.ToastCompat;
import cn.belretra.gamecore.network.NetworkSignalManager;
import cn.belretra.gamecore.sdk.CommonSDKManager;
import cn.belretra.gamecore.sound.SoundPlayerManager;
import cn.belretra.gamecore.utils.SimplePreference;
import cn.belretra.gamecore.video.VideoDecoderManager;
import cn.belretra.thirddlib.dns.AppPlayDnsMagic;
import cn.belretra.thirddlib.dns.MiniDnsCallback;
import cn.belretra.thirddlib.dns.ResolveDNS;
import cn.belretra.utils.ActivityUtils;
import cn.belretra.utils.AppUtils;
import cn.belretra.utils.devices.MobilePhoneInfoUtil;
import cn.belretra.utils.devices.NotchesUtil;
import cn.belretra.utils.file.FileUtils;
import cn.belretra.utils.task.NotifyTaskHelper;
import cn.belretra.utils.thread.ThreadHelper;

import com.talsalin.business.abtest.ABTestHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.UUID;

import org.syvirex.lib.AppPlayNatives;
import org.syvirex.lib.CommonNatives;
import org.json.JSONException;
import org.json.JSONObject;

/*********** 客户端对外接口实现 *************/
public abstract class ClientMethodSubject implements ClientMethodImpl {

    private static final String TAG = ClientMethodSubject.class.getSimpleName();

    /**
     * Written on the UI thread by getClipboard and read by onGetClipboard, so a read only sees
     * text after the posted task has run. Being static, it is shared by every instance and kept
     * across calls until the next successful read.
     */
    public static String clipData = null; // 剪切条目

    /**
     * 通知初始化数据请求结束
     * 没有其他业务，单纯通知
     */
    @Override
    public void InitGameDataFinished() {
        // Only raises the "GAME_INIT_FINISH" status flag; any reaction to it lives in whoever
        // listens on NotifyTaskHelper.
        NotifyTaskHelper.notifyTargetStatus("GAME_INIT_FINISH", true);
    }

    /**
     * 是否是折叠屏幕
     */
    @Override
    public boolean isCollapsableDevice() {
        // The static isCollapsible flag is checked first, and the context-based check runs only
        // when that flag is false.
        return MobilePhoneInfoUtil.isCollapsible || MobilePhoneInfoUtil.isHwFoldableDevice(getContext());
    }

    /**
     * 获取手机语言
     */
    @Override
    public String getLanguageCode() {
        Locale localeDef = Locale.getDefault();
        String simpleLanguage = localeDef.getLanguage();
        // Chinese locales return the full BCP 47 tag, so scripts and regions can be told apart
        // (for example "zh-CN" or "zh-Hant-TW"). Every other language returns only its bare code,
        // so an English locale for the US gives "en".
        if (simpleLanguage.equalsIgnoreCase("zh")) {
            return localeDef.toLanguageTag();
        }
        return simpleLanguage;
    }

    /**
     * 生成UUID
     */
    @Override
    public String generateUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * 调起Minibox打开链接，Minibox版本过低时通知游戏层跳转下载
     */
    @Override
    public void developerCertificationToMinibox(String jumpUrl) {
        // Opens the link only when the installed version value for "com.app.Minibox" is above 15.
        // Otherwise, including when the app is absent, the Lua function JumpDeveloperBoxDown is
        // asked to offer the download.
        if (MobilePhoneInfoUtil.getPackageInfo(AppUtils.getGameActivity(), "com.app.Minibox") > 15) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
                AppUtils.getGameActivity().startActivity(intent);
            } catch (Exception ex) {
            }
        } else {
            CommonNatives.CallLuaString("JumpDeveloperBoxDown()");
        }
    }

    /**
     * 获取设备名称
     */
    @Override
    public String getDeviceModel() {
        String name = NotchesUtil.getModel();
        String format = "([FALSE])%s";
        if (NotchesUtil.isNotchScreen(AppUtils.getGameActivity())) {
            format = "([TRUE])%s";
        }
        // The notch flag is prefixed before upper-casing, so model "abc" on a notched screen
        // becomes "([TRUE])ABC". Without a notch it becomes "([FALSE])ABC".
        name = String.format(format, name);
        name = name.toUpperCase();
        return name;
    }

    /**
     * 获取手机型号
     */
    @Override
    public String GetDeviceModel2() {
        String result = Build.MODEL;
        if (result == null) {
            // Never returns null, so the caller on the native side can use the string directly.
            result = "";
        }
        return result;
    }

    /**
     * 获取手机信息
     */
    @Override
    public String getMobilePhoneInfo() {
        String jsonStr = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Model", MobilePhoneInfoUtil.getDeviceModel());
            jsonObject.put("SDTotal", MobilePhoneInfoUtil.getSDTotalSize(AppUtils.getApplication()));
            jsonObject.put("RamTotal", MobilePhoneInfoUtil.getRamTotalSize(AppUtils.getApplication()));
            jsonObject.put("WindowWidth", MobilePhoneInfoUtil.getWindowWidth(AppUtils.getApplication()));
            jsonObject.put("WindowHeigh", MobilePhoneInfoUtil.getWindowHeigh(AppUtils.getApplication()));
            jsonObject.put("SDTotalRemain", MobilePhoneInfoUtil.getSDTotalRemainSize(AppUtils.getApplication()));
            jsonObject.put("SystemVersion", MobilePhoneInfoUtil.getSystemVersion());
            // Available RAM is divided twice by 1024 and given an "M" suffix, so 3221225472 bytes
            // becomes "3072M". The other values are put as returned by their helpers.
            jsonObject.put("AvailableRam", String.valueOf(MobilePhoneInfoUtil.getAvailableRAM() / 1024 / 1024) + "M");
            jsonStr = jsonObject.toString();
        } catch (JSONException e) {
        }
        // Stays an empty string if any put throws, so callers must treat "" as "no info".
        return jsonStr;
    }

    /**
     * 检测应用是否存在
     *
     * @param appName
     */
    @Override
    public boolean isAppExist(String appName) {
        return AppUtils.IsAppExist(appName);
    }

    /**
     * 返回包名信息
     */
    @Override
    public String getPackageName() {
        return AppUtils.getApplication().getPackageName();
    }

    @Override
    public void requestPermission(int permission) {
    }

    /**
     * 显示图片选择器
     */
    @Override
    public boolean showImagePicker(String path, int type, boolean crop, int width, int height) {
        return false;
    }

    /**
     * 显示文件选择器，目前只解析参数
     *
     * @param params
     */
    @Override
    public boolean showFilePicker(final String params) {
        // The parameters are parsed inside the posted task, so the true returned below only means
        // the task was queued. It does not mean the JSON was valid.
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(params);

                    int fileType = jsonObject.optInt("file_type");
                    int fileSource = jsonObject.optInt("file_source");
                    if (jsonObject.has("extendData")) {
                        JSONObject extendData = jsonObject.optJSONObject("extendData");
                        if (extendData != null) {
                            if (extendData.has("isMultiple")) {
                                boolean isMultiple = extendData.optBoolean("isMultiple");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    /**
     * 文件选择器
     */
    @Override
    public void openDocumentTree(String path, String extra) {
    }

    /**
     * 文件复制器，目前只解析参数
     *
     * @param params
     */
    @Override
    public void fileCopy(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String srcFilePath = jsonObject.optString("src_file_path");
            String dstFilePath = jsonObject.optString("dst_file_path");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示摄像头扫描器
     *
     * @param type
     */
    @Override
    public boolean showCameraQRScanner(int type) {
        return false;
    }

    /**
     * 隐藏WebDialog
     */
    @Override
    public void hideWebDialog() {
    }

    @Override
    public void setEnableMVCShop(boolean enable) {
        
    }

    /**
     * 发送短信
     */
    @Override
    public boolean sendTextMessage(String number, String body) {
        try {
            // The phone number and the message body are written to the log as given.
            Log.i("guan", "SendTextMessage: '" + number + "', '" + body + "'");
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);

            // ACTION_SENDTO with an "smsto:" URI opens a messaging app with the number filled in.
            // The "sms_body" extra pre-fills the text, and nothing is sent without the user.
            sendIntent.setData(Uri.parse("smsto:" + number));
            sendIntent.putExtra("sms_body", body);
            AppUtils.getGameActivity().startActivity(sendIntent);
            return true;
        } catch (Exception e) {
            // Any failure to start the activity, such as no SMS app, is reported as false rather
            // than thrown.
            return false;
        }
    }

    /**
     * 扫描图像
     */
    @Override
    public void scanImage(String imgPath) {
        Log.e("guan", "scanImage: imgPath = " + imgPath);
        FileUtils._ScanImage(AppUtils.getGameActivity(), imgPath);
    }

    /**
     * 保存视频文件到本地相册
     */
    @Override
    public void saveVideoWithPhoto(String videoPath) {
        FileUtils._SavevideoWithphoto(AppUtils.getGameActivity(), videoPath);
    }

    @Override
    public void takeARAvatar(String path, int type, boolean flag) {
    }

    @Override
    public void chooseARKeyFrameFile() {
    }

    @Override
    public boolean checkHasPermission(int permission) {
        return false;
    }

    /**
     * 重启游戏
     */
    @Override
    public void gameRestart() {
        ActivityUtils.triggerRebirth(AppUtils.getApplication());
    }

    /***
     * 根据内存大小判断 ar 相机背景是否可用
     */
    @Override
    public boolean canShowARCameraBackground() {
        // Both limits must hold. The available-RAM figure is in bytes (see getMobilePhoneInfo), so
        // its limit of 20 * 1024 * 1024 is 20 MB. GetRAM is compared against 1048576 in its own
        // units.
        if (MobilePhoneInfoUtil.GetRAM() >= 1 * 1024 * 1024 && MobilePhoneInfoUtil.getAvailableRAM() >= 20 * 1024 * 1024) {
            return true;
        }
        return false;
    }

    /**
     * 获取剪切板内容
     */
    @Override
    public void getClipboard() {
        // The clipboard is read on the UI thread, so this returns at once. The game must call
        // onGetClipboard later to see the result.
        ThreadHelper.runOnUiThread(() -> {
            ClipboardManager clipboardManager = (ClipboardManager) AppUtils.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
                ClipData primaryClip = clipboardManager.getPrimaryClip();
                if (primaryClip != null && primaryClip.getItemCount() > 0) {
                    // Only the first item of the primary clip is used, and any further items are
                    // ignored.
                    ClipData.Item item = primaryClip.getItemAt(0);
                    if (null == item) {
                        return;
                    }
                    // 获取全部数据; a clip without text, as clearClipboard leaves, reads as ""
                    clipData = item.getText() == null ? "" : item.getText().toString();
                    Log.d(TAG, "从剪切板获取到clipData = " + clipData);
                }
            }
        });
    }

    /**
     * 游戏获取剪切板内容
     */
    @Override
    public String onGetClipboard() {
        Log.d(TAG, "OnGetClipBoard被游戏层调用");
        String result = "";
        // Returns "" when nothing has been read yet, so the game never receives null.
        if (!TextUtils.isEmpty(clipData)) {
            result = clipData;
        }
        return result;
    }

    /**
     * Post Log
     */
    @Override
    public void postLogDebug(String key, String content) {
        if (key != null && content != null) {
            Log.d(key, content);
        }
    }

    @Override
    public void postLogInfo(String key, String content) {
        if (key != null && content != null) {
            Log.d(key, content);
        }
    }

    /**
     * 开启设置权限页面
     */
    @Override
    public void openSystemSetting() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens this app's details page in system settings, where the user can change permissions.
        // The package comes from the current Activity.
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", AppUtils.getGameActivity().getPackageName(), null));
        AppUtils.getGameActivity().startActivity(localIntent);
    }

    /**
     * 获取网络信号
     */
    @Override
    public int getNetworkSignal() {
        return NetworkSignalManager.getInstance().GetNetworkSignal();
    }

    /***
     * 设置Sound 权限属性值
     * @param soundPermissionState
     */
    @Override
    public void setSoundPermissionState(int soundPermissionState) {
        Log.d(TAG, "setSoundPermissionState: " + soundPermissionState);
        // Stored under "sound_record", the same key getSoundPermissionState reads.
        SimplePreference.putInt("sound_record", soundPermissionState, AppUtils.getApplication());
    }

    /**
     * 获取Sound 权限属性值
     */
    @Override
    public int getSoundPermissionState() {
        Log.d(TAG, "getSoundPermissionState: ");
        // Returns 0 when the value was never saved.
        return SimplePreference.getInstance(AppUtils.getApplication()).getInt("sound_record", 0);
    }

    @Override
    public void startToSubscribe() {
        
    }

    @Override
    public void startToMusicSubscribe(String activityId, int eventType) {
        
    }

    @Override
    public void removeSplashView() {
        // Like InitGameDataFinished, this only raises a status flag ("GAME_REMOVE_SPLASH_VIEW")
        // for listeners to act on.
        NotifyTaskHelper.notifyTargetStatus("GAME_REMOVE_SPLASH_VIEW", true);
    }

    @Override
    public void showToast(String toast) {
        ThreadHelper.runOnUiThread(() -> {
            // Uses the Application context, so the toast does not hold a reference to the
            // Activity.
            ToastCompat.makeText(AppUtils.getApplication(), toast, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void getIpsJNI(String host) {
        // Resolution runs as a task, so this returns at once. Results reach native code only
        // through AppPlayNatives.onGetIps on success.
        AppPlayDnsMagic.INSTANCE.addTask(AppUtils.getApplication(), new ResolveDNS(host, new MiniDnsCallback() {
            @Override
            public void onSuccess(String illegalInfo, String result) {
                AppPlayNatives.onGetIps(illegalInfo, result);
            }

            @Override
            public void onFail(String illegalInfo, String result) {

            }
        }));
    }

    @Override
    public void gameExit() {
        AppUtils.exitGame();
    }

    @Override
    public void setScreenBright(float screenBright) {
        ThreadHelper.addUiThreadQueue(() -> {
            WindowManager.LayoutParams layoutParams = AppUtils.getGameActivity().getWindow().getAttributes();

            // Zero or a negative value sets -1, which WindowManager treats as "no override", so
            // the system brightness applies again. Positive values are passed through as the
            // window override.
            if (screenBright <= 0.0f) {
                layoutParams.screenBrightness = -1f;
            } else {
                layoutParams.screenBrightness = screenBright;
            }
            AppUtils.getGameActivity().getWindow().setAttributes(layoutParams);
        });
    }

    @Override
    public int getNetworkState() {
        return NetworkSignalManager.getInstance().getNetworkState();
    }

    @Override
    public int getGameApiIdJNI() {
        return AppUtils.getApiId();
    }

    /**
     * 点击复制操作
     *
     * @param text
     */
    @Override
    public void clickCopy(String text) {
        ThreadHelper.runOnUiThread(() -> {
            Log.d(TAG, "_OnClickCopy---------------" + text);
            ClipboardManager clipboard = (ClipboardManager) AppUtils.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Replaces the primary clip with a plain-text clip that has the label "mini_wan". This
            // does not update clipData; only getClipboard does that.
            ClipData clip = ClipData.newPlainText("mini_wan", text);
            clipboard.setPrimaryClip(clip);
        });
    }

    @Override
    public void vibrate(int milliseconds) {
        Vibrator vibrator = (Vibrator) AppUtils.getGameActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // The int duration widens to the long that vibrate takes, so 300 vibrates for 300 ms.
        vibrator.vibrate(milliseconds);
    }

    @Override
    public void triggerCustomVibration(String params) {
        try {
            int amplitude = 200;
            long time = 500;

            // With an empty or null string, the defaults apply: 500 ms at amplitude 200. "time"
            // sets the length and "amplitude" sets the strength.
            if (!TextUtils.isEmpty(params)) {
                JSONObject jsonParams = new JSONObject(params);
                time = jsonParams.optLong("time", 500);
                amplitude = jsonParams.optInt("amplitude", 200);
            }

            Vibrator vibrator = (Vibrator) AppUtils.getGameActivity().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null || !vibrator.hasVibrator()) {
                return;
            }

            // Each list is one step of 0 ms at amplitude 0, then one step of time ms at the
            // given amplitude. With "time" 800 and "amplitude" 120, the motor runs once for 800 ms
            // at 120.
            long[] vibrates = {0, time};
            int[] amplitudes = {0, amplitude};

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // createWaveform rejects amplitudes outside 0 to 255, other than the
                // default-amplitude constant, by throwing IllegalArgumentException. The catch
                // below absorbs that, and nothing vibrates.
                vibrator.vibrate(VibrationEffect.createWaveform(vibrates, amplitudes, -1));
            } else {
                // Before API 26 the amplitudes are ignored. The pattern means wait 0 ms, then
                // vibrate time ms, and -1 means play once.
                vibrator.vibrate(vibrates, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getStackTrace(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // Prints the full trace, causes included, into the in-memory writer. The throwable must
        // not be null.
        throwable.printStackTrace(printWriter);
        return stringWriter.toString();
    }

    /**
     * 获取注册统计信息
     */
    @Override
    public String uploadRegistrationId(String uid, String nickname, String env) {

        JSONObject json = new JSONObject();
        try {
            // A JSONException is swallowed, so any fields already put are still sent in a partial
            // object.
            json.put("id", 65002);
            json.put("uin", uid);
            json.put("env", env);
            json.put("mini_nickname", nickname);
            json.put("registration_id", CommonSDKManager.getInstance().getRegistrationId());
            json.put("api_id", "1");
        } catch (JSONException e) {
        }
        // The object is wrapped in a one-element array behind the "json3=" prefix. The result is a
        // form-style string, "json3=[{...}]", not bare JSON.
        String jsonUrl = "json3=[" + json.toString() + "]";
        Log.d(TAG, "UploadUserInfo : Json =" + jsonUrl);
        return jsonUrl;
    }

    /**
     * 打开系统通知设置界面
     */
    @Override
    public void openNotificationPermission() {
        try {
            Intent intent = new Intent();
            // From API 26 this opens the app's own notification settings page. The "app_package"
            // and "app_uid" extras are added either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppUtils.getApplication().getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, AppUtils.getApplication().getApplicationInfo().uid);
            }
            intent.putExtra("app_package", AppUtils.getApplication().getPackageName());
            intent.putExtra("app_uid", AppUtils.getApplication().getApplicationInfo().uid);
            AppUtils.getGameActivity().startActivity(intent);
        } catch (Exception e) {
            // If starting the first intent throws, the general app details page is opened instead.
            // This call is not guarded, so a failure here escapes to the caller.
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", AppUtils.getApplication().getPackageName(), null));
            AppUtils.getGameActivity().startActivity(intent);
        }
    }

    /**
     * 检查应用通知权限
     */
    @Override
    public int checkNotificationPermission() {
        Log.d(TAG, "OnCheckNotificationPermission() called");
        boolean openNotice = false;
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(AppUtils.getApplication());
        // The boolean becomes 1 or 0, so the game side gets an int rather than a boolean.
        openNotice = managerCompat.areNotificationsEnabled();
        if (openNotice) {
            return 1;
        }
        return 0;
    }

    /**
     * 获取app 启动时间
     */
    @Override
    public String getAppStartTime() {
        // The start time is returned as its decimal string form.
        return String.valueOf(AppUtils.getStartTime());
    }

    @Override
    public String operateSound(String type, String sid, String playParam) {
        // Type, id and parameter are forwarded unchanged, and the sound manager's string result is
        // returned as is.
        return SoundPlayerManager.getInstance().OperateSound(type, sid, playParam);
    }

    @Override
    public String operateVideo(int pointer, String key, String json) {
        // pointer is passed through untouched, and the video manager decides what it refers to.
        return VideoDecoderManager.getInstance(AppUtils.getGameActivity()).callMethod(pointer, key, json);
    }

    @Override
    public byte[] getByteArr(int pointer, String strParams) {
        return VideoDecoderManager.getInstance(AppUtils.getGameActivity()).getByteArr(pointer, strParams);
    }

    @Override
    public void saveKVForSP(String key, String value) {
        // Writes through SimplePreference, the same store that holds "sound_record".
        SimplePreference.putString(key, value, AppUtils.getApplication());
    }

    @Override
    public String getValueForSP(String key) {
        return SimplePreference.getString(key, "", AppUtils.getApplication());
    }

    @Override
    public boolean getABTestResult() {
        return ABTestHelper.getABTestResult();
    }

    @Override
    public String getAllABTestData() {
        return ABTestHelper.getABTestAllResult();
    }

    /**
     * Supplies the Context that isCollapsableDevice passes to the foldable-device check.
     */
    public abstract Context getContext();

}
