/*
 * Connects calls from the game core, made through the overridden ClientMethodSubject methods, to
 * Android services in the overseas build. Payments go to the MobileSDK given at construction,
 * login and role reports go to MiniHelper, and screen, locale, storage and clipboard queries are
 * answered from the game activity, which AppUtils.getGameActivity() supplies fresh on each call.
 * Those methods therefore need a live game activity. The clipboard methods keep the inherited
 * clipData field in step with what they write. Many overrides are empty, or return fixed values
 * such as false, 0, null or an empty string.
 */
package cn.belretra.business.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.belretra.business.ids.GoogleIdHelper;
import cn.belretra.common.util.ExtStorageUtils;
import cn.belretra.common.util.LanguageUtils;
import cn.belretra.common.widget.ToastCompat;
import cn.belretra.gamecore.jni.ClientMethodSubject;
import cn.belretra.gamecore.sdk.CommonSDK;
import cn.belretra.gamecore.utils.SimplePreference;
import cn.belretra.utils.ActivityUtils;
import cn.belretra.utils.AppUtils;
import cn.belretra.utils.devices.MobilePhoneInfoUtil;
import cn.belretra.utils.thread.ThreadHelper;

import com.zentelio.open.client.dto.LoginPlatform;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import org.syvirex.lib.CommonNatives;
import org.json.JSONObject;

public class ClientMethodOverSeasSubject extends ClientMethodSubject {
    protected static final String TAG = "ClientDomesticSubject";
    private final Context context;
    protected MobileSDK mMobileSDK;

    /**
     * The CommonSDK must really be a MobileSDK, or the cast throws ClassCastException. A null
     * commonSDK leaves mMobileSDK null, which the pay methods check before using it.
     */
    public ClientMethodOverSeasSubject(Context context, CommonSDK commonSDK){
        this.context = context;
        this.mMobileSDK = (MobileSDK) commonSDK;
    }

    protected Activity getCurrentActivity() {
        return AppUtils.getGameActivity();
    }

    @Override
    public void pay(String goodsId, float price, String goodsName, int count, int payType, String extra) {
        // With no SDK the payment request is dropped without any callback or log.
        if(mMobileSDK != null)
            mMobileSDK.Pay(goodsId, price, goodsName, count, payType, extra);
    }

    @Override
    public void payAnother(String goodsId, float price, String goodsName, int count, int payType, String extra) {
        if(mMobileSDK != null)
            mMobileSDK.PayAnother(goodsId, price, goodsName, count, payType, extra);
    }

    @Override
    public void showToast(String msg) {
        // Uses the application context, so no activity is needed; the engine calls from its own
        // thread, so the toast is posted to the UI thread, as the base class does.
        ThreadHelper.runOnUiThread(() -> ToastCompat.makeText(AppUtils.getApplication(), msg, Toast.LENGTH_SHORT).show());
    }

    @Override
    public Context getContext(){
        return context;
    }

    @Override
    public String getSchemeJson() {
        Log.d(TAG, "dom_getSchemeJson:");
        // Always returns an empty string, so callers get no scheme data in this build.
        return "";
    }

    @Override
    public boolean isShareAppInstalled(String type) {
        // 未知类型时按包名直接查询
        String packagename = type;

        // Known share keys map to an app package, and two pairs of keys share one package because
        // they go through the same app. Any other value is treated as a package name, so
        // isShareAppInstalled("com.example.app") checks that package directly.
        switch (type){
            case "fx_wx":
                packagename = "com.tencent.mm";
                break;
            case "fx_pyq":
                packagename = "com.tencent.mm";
                break;
            case "fx_qq":
                packagename = "com.tencent.mobileqq";
                break;
            case "fx_qqkj":
                packagename = "com.tencent.mobileqq";
                break;
            case "fx_wb":
                packagename = "com.sina.weibo";
                break;
            case "fx_redbook":
                packagename = "com.xingin.xhs";
                break;
        }

        return AppUtils.IsAppExist(packagename);
    }

    @Override
    public void setAccount(int id, String nickName) {
        // The numeric id is passed as its decimal string, so 1001 becomes "1001".
        MiniHelper.getInstance().enterGame(String.valueOf(id), nickName);
    }

    @Override
    public String getLanguageCode() {
        Locale curLangLocale = Locale.getDefault();

        String curLangCode = null;

        if (curLangLocale != null) {
            // Reads the process default locale, not the activity configuration that setGameEnv
            // uses, so the two can differ after an in-app language change.
            curLangCode = curLangLocale.getLanguage();

            //中文时返回完整的语言标签（如 zh-CN，以“-”连接），其他语言只返回两位语言代码
            if(curLangCode.equalsIgnoreCase("zh")){
                curLangCode = curLangLocale.toLanguageTag();
            }
        }

        return curLangCode;
    }

    @Override
    public String GetDToken() {
        return GoogleIdHelper.getAdvertisingId(context);
    }

    @Override
    public void openQQ() {
        try {
            // getLaunchIntentForPackage returns null when the package has no launcher entry, and
            // startActivity(null) then throws NullPointerException. That is why
            // NullPointerException is caught next to ActivityNotFoundException and turned into the
            // hint toast.
            PackageManager packageManager = AppUtils.getGameActivity().getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
            AppUtils.getGameActivity().startActivity(intent);
        }catch (ActivityNotFoundException | NullPointerException e) {
            // The toast is posted through ThreadHelper.runOnUiThread because this method does not
            // switch threads itself and a toast needs a Looper thread.
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastCompat.makeText(AppUtils.getGameActivity(), "请先安装QQ，或点击输入框复制密码哦。", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void openWechat(){
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // An explicit component targets the app's launcher activity. When the app is absent,
            // startActivity throws ActivityNotFoundException, the only exception caught here.
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            AppUtils.getGameActivity().startActivity(intent);
        }catch(ActivityNotFoundException e) {
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastCompat.makeText(AppUtils.getGameActivity(), "请先安装微信，或点击输入框复制密码哦。", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public float getScreenDpi() {
        DisplayMetrics dm = AppUtils.getGameActivity().getResources().getDisplayMetrics();
        // Averages the physical horizontal and vertical densities; xdpi 400 and ydpi 420 give 410.
        return (dm.xdpi + dm.ydpi) * 0.5f;
    }

    @Override
    public int getScreenWidth() {
        int width = 0;
        Display display = AppUtils.getGameActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full display, including system bars, so the size can be
        // larger than the app's usable window.
        display.getRealMetrics(metrics);
        width = metrics.widthPixels;
        return width;
    }

    @Override
    public int getScreenHeight() {
        int height = 0;
        Display display = AppUtils.getGameActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        height = metrics.heightPixels;
        return height;
    }

    @Override
    public boolean pullTPApp(String platform,String jsonStr) {
        String url = "";
        // Only "miniapp" builds a URL, and jsonStr is appended as given. Other platforms leave the
        // data empty, and any exception from startActivity is logged and reported as false.
        if (platform.equals("miniapp")) {
            url = "miniw://app?jsonStr=" + jsonStr;
        }
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils.getGameActivity().startActivity(intent);
        }catch (Exception e){
            Log.d("pullTPApp","PullTPApp Exception :" + e);
            return false;
        }

        return true;
    }

    @Override
    public void setGameEnv(){
        // Codes pushed to native under "lang": 0 Chinese in CN, 2 Chinese elsewhere, 1 English, 3
        // to 8 for the other listed languages. Unlisted languages fall back to 1, the same as
        // English. When the locale is null, no value is sent at all.
        int langType = 0;
        Locale curLangLocale = AppUtils.getGameActivity().getResources().getConfiguration().locale;//获取app当前语言
        if (curLangLocale != null){
            String curLang = curLangLocale.getLanguage();//获取app当前语言
            if(curLang.equals("zh")){
                String country = curLangLocale.getCountry();
                if (country.equals("CN")){
                    langType = 0; // 中文
                }else{
                    langType = 2; // 非CN地区的中文
                }
            } else if (curLang.equals("en")){
                langType = 1; // 英文
            } else if (curLang.equals("th")){
                langType = 3; // 泰语
            } else if (curLang.equals("es")){
                langType = 4; // 西班牙语
            } else if (curLang.equals("pt")){
                langType = 5; // 葡萄牙语
            } else if (curLang.equals("fr")){
                langType = 6; // 法语
            } else if (curLang.equals("ja")){
                langType = 7; // 日语
            } else if (curLang.equals("ar")){
                langType = 8; // 阿拉伯语
            } else{
                langType = 1; // 默认
            }

            CommonNatives.onSetGameData("lang", langType);
        }
    }

    @Override
    public String readFileInDownload(String filename) {
        // The name gets ".txt" and sits in the public Download directory, so "save" becomes
        // "Download/save.txt" on external storage. A missing file yields "".
        String filePath = filename + ".txt";
        File downloadFile =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filePath);
        String content = "";
        if(downloadFile.exists()){
            content = fileReadLine(downloadFile);
        }

        return content;
    }

    @Override
    public String readFileInDocument(String filename) {
        // Same scheme as readFileInDownload, under the public Documents directory.
        String filePath = filename + ".txt";
        File downloadFile =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), filePath);
        String content = "";
        if(downloadFile.exists()){
            content = fileReadLine(downloadFile);
        }

        return content;
    }

    /**
     * Lines are joined without separators, so a file holding "ab" and "cd" on two lines returns
     * "abcd". content is assigned only after the whole file has been read, so any read error
     * returns "".
     */
    public String fileReadLine(File fileIn){
        String content = "";
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(fileIn))) {
            StringBuilder stringBuilder = new StringBuilder();
            String inStr = "";
            while ((inStr = bufferedReader.readLine()) != null) {
                stringBuilder.append(inStr);
            }
            content = stringBuilder.toString();
        } catch (Exception e) {
            Log.e("fileReadLine", e.toString());
            return content;
        }
        return content;
    }

    @Override
    public void clearClipboard(){
        ClipboardManager cm = (ClipboardManager) AppUtils.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if(cm != null)
        {
            // The cached clipData is reset before the clipboard call, so the game's copy is empty
            // even if setPrimaryClip throws.
            clipData = "";
            try {
                // A plain-text clip with a null label and null text replaces whatever the
                // clipboard held.
                cm.setPrimaryClip(ClipData.newPlainText(null, null));
            }
            catch (Exception e){
                Log.i("clearClipboard", "clearClipboard: exception>>" + e.getMessage());
            }
        }
    }

    @Override
    public boolean copyARBlueprintPng(){

        InputStream myInput = null;
        OutputStream myOutput = null;
        File outputFile=null;

        try {
            // Copies a bundled asset to DCIM/arblueprint.png under the external storage directory.
            // mkdir creates only the last directory level. The method returns true only after
            // every byte is written and flushed, and any exception returns false. The finally
            // block closes both streams on either path and ignores close errors.
            String fileAddress = ExtStorageUtils.getExternalStorageDirectory(AppUtils.getGameActivity())+"/DCIM/arblueprint.png";
            //初始化路径
            File file = new File(ExtStorageUtils.getExternalStorageDirectory(AppUtils.getGameActivity())+"/DCIM/");
            if(!file.exists()){
                file.mkdir(); //如果目录不存在 则新建这个目录
            }

            myInput = AppUtils.getGameActivity().getAssets().open("ui/mobile/texture0/bigtex/arblueprintcn.png");
            //创建新文件
            outputFile = new File(fileAddress);

            // createNewFile's result is only logged; FileOutputStream creates or truncates the
            // file anyway, so an older copy is overwritten.
            if (!outputFile.exists()){
                boolean creatSuccess = outputFile.createNewFile();
                Log.d("copyARBlueprintPng", "copyARBlueprintPng(): outputFile.createNewFile() = "+creatSuccess);
            }
            myOutput = new FileOutputStream(outputFile);
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks, writing only the length actually read, so a shorter
            // final chunk is written exactly.
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            return true;
        } catch (Exception e) {
            Log.e("copyARBlueprintPng", "copyARBlueprintPng(): ", e);
        }finally {
            try {
                if (myInput != null) myInput.close();
                if (myOutput!=null) myOutput.close();
            }catch (Exception ex){

            }
        }
        return false;
    }

    @Override
    public int getAvailableStorage(){
        // Available bytes are divided by 1024 twice before the cast, giving whole MiB;
        // 5,368,709,120 bytes gives 5120.
        int storage = (int) (new StatFs(ExtStorageUtils.getExternalStorageDirectory(AppUtils.getGameActivity()).getAbsolutePath()).getAvailableBytes() / 1024 / 1024);
        Log.d("getAvailableStorage", "getAvailableStorage: " + storage);
        return storage;
    }

    @Override
    public int getMobileLang(){
        return LanguageUtils.getMobileLang(AppUtils.getGameActivity());
    }

    @Override
    public void setMobileLang(int lang, String code){
        LanguageUtils.setMobileLang(AppUtils.getGameActivity(), lang, code);
    }

    @Override
    public void killGameProcess() {
        // Activities are finished first, then the process kills its own pid on the UI thread.
        // Nothing queued after this runnable will run.
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.finishAll();
                Process.killProcess(Process.myPid());
            }
        });
    }

    @Override
    public void installApk(String apkName) {
        String packageName = AppUtils.getGameActivity().getPackageName();
        // The APK path comes from ExtStorageUtils using the app's package name and apkName. A
        // missing file makes the method return without any feedback.
        String apkPath = ExtStorageUtils.getExternalStoragePackageDirectoryWithType(AppUtils.getGameActivity(), packageName, apkName).getAbsolutePath();
        Log.d(TAG, "installApk path: " + apkPath);
        File apkFile = new File(apkPath);
        if(!apkFile.exists()){
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//将apkfile加入新的task中
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) { //版本在7.0以上
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致，参数3 共享的文件
            Uri apkUri = FileProvider.getUriForFile(AppUtils.getGameActivity(),packageName+".fileprovider", apkFile);
            //授予临时读取权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Before Android 7.0, a plain file URI to the APK is accepted by the installer.
            intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
        }
        AppUtils.getGameActivity().startActivity(intent);
    }

    @Override
    public void onMiniPay(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // payMode defaults to 0 when absent. Mode 1 uses getString, so a missing prePayId
            // throws JSONException. That exception and invalid JSON both end in the catch, which
            // only prints the stack trace.
            int payMode = jsonObject.optInt("payMode", 0);
            if (payMode == 0) {
                int payType = jsonObject.optInt("payType");
                String productId = jsonObject.optString("productId");
                String productName = jsonObject.optString("productName");
                String amount = jsonObject.optString("amount");
                String orderId = jsonObject.optString("orderId");
                String ext = jsonObject.optString("ext");
                int productType = jsonObject.optInt("productType");
            } else if (payMode == 1) {
                String prePayId = jsonObject.getString("prePayId");
            } else if (payMode == 2) {
                int payType = jsonObject.optInt("payType");
                String productId = jsonObject.optString("productId");
                String productName = jsonObject.optString("productName");
                String amount = jsonObject.optString("amount");
                String orderId = jsonObject.optString("orderId");
                String ext = jsonObject.optString("ext");
                int productType = jsonObject.optInt("productType");
            } else {
                Log.d(TAG, "onMiniPay调用异常，暂不支持payMode:" + payMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isCollapsableDevice() {
        // True when either the MobilePhoneInfoUtil.isCollapsible flag is set or isHwFoldableDevice
        // reports true for the stored context.
        return MobilePhoneInfoUtil.isCollapsible || MobilePhoneInfoUtil.isHwFoldableDevice(getContext());
    }

    @Override
    public String fetchUserManualData() {
        // Returns the string saved under "game_route_path", or "" when nothing was stored.
        return SimplePreference.getString("game_route_path", "", context);
    }

    @Override
    public void clickCopy(String text) {
        // The clipboard write runs on the UI thread. clipData is set only after setPrimaryClip
        // succeeds, so the cached copy matches the clipboard.
        ThreadHelper.runOnUiThread(() -> {
            Log.d(TAG, "_OnClickCopy---------------" + text);
            ClipboardManager clipboard = (ClipboardManager) AppUtils.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);

            // 创建一个纯文本类型的 ClipData
            ClipData clip = ClipData.newPlainText("mini_wan", text);
            clipboard.setPrimaryClip(clip);

            clipData = text;
        });
    }

    /**
     * optString returns "" for a missing "code" key, and invalid JSON also returns "" after the
     * stack trace is printed.
     */
    private String parseErrorCode(String remoteInfo) {
        try {
            JSONObject remoteObject = new JSONObject(remoteInfo);
            return remoteObject.optString("code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same rules as parseErrorCode, for the "captchaType" key.
     */
    private String parseCaptchaType(String remoteInfo) {
        try {
            JSONObject remoteObject = new JSONObject(remoteInfo);
            return remoteObject.optString("captchaType");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Adds platform and app version to the input object, nests its JSON string under "dataJson"
     * next to type "geetest", then Base64-encodes the whole object with NO_WRAP, so the result has
     * no line breaks. Invalid input JSON returns "".
     */
    private String wrapBase64Data(String remoteInfo) {
        String base64String = "";
        try {
            JSONObject remoteObject = new JSONObject(remoteInfo);
            remoteObject.put("platform", "android");
            remoteObject.put("version", AppUtils.getAppVersion());

            JSONObject wrapObject = new JSONObject();
            wrapObject.put("type", "geetest");
            wrapObject.put("dataJson", remoteObject.toString());

            base64String = Base64.encodeToString(wrapObject.toString().getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64String;
    }

    @Override
    public void miniLogin(String loginPlatform) {
        // The platform name is turned into a LoginPlatform value by LoginPlatform.getEnum before
        // MiniHelper starts the login.
        MiniHelper.getInstance().login(LoginPlatform.getEnum(loginPlatform));
    }

    @Override
    public void reportGameRole(String loginPlatform) {
        MiniHelper.getInstance().reportRole(loginPlatform);
    }


    @Override
    public int isChannelLoginSuccess(int isChannelBind){
        // Always returns 0 after logging, whatever isChannelBind is.
        Log.d("MNWRHSDK", "isChannelLoginSuccess方法被lua层调用,isChannelBind:" + isChannelBind);
        return 0;
    }

    /**
     * From here on, most overrides do nothing, and the value-returning ones answer with constants,
     * so calls from the game core complete without any platform effect.
     */
    @Override
    public void accountLogout() {}

    @Override
    public void playAdSuccessCallback(int adType) {}

    @Override
    public boolean getPrivacyAgreementShow() {
        return false;
    }

    @Override
    public void windowBrowserOpenWebpage(String url, int x, int y, int width, int height) {}

    @Override
    public void sdkAdOnClick(int platformId, int adId) {}

    @Override
    public void handleJSBResponse(final String httpmsg){}

    @Override
    public void sdkLogin(int type) {}

    @Override
    public int reqSdkAD(String type, int platformId, int adId, int rewardValue) {
        // Only logs the request and returns 0; no ad is requested.
        Log.d(TAG, "reqSdkAD|type:" + type + " platformId:" + platformId + " adId:" + adId + " rewardValue:" + rewardValue);
        return 0;
    }

    @Override
    public void loadSdkAD(int platformId, int adId) {}

    @Override
    public void sdkAdShow(int platformId, int adId) {}

    @Override
    public void showNativeAd(int platformId, int adId, int x, int y, int width, int height) {}

    @Override
    public void removeNativeAd(int platformId,int adId) {}

    @Override
    public void showAdUnusualEvent(int platformId, int adId, int eventType) {}

    @Override
    public String getSdkAdInfo(int platformId, int adId) {
        // Returns null rather than an empty string, so callers must handle null.
        return null;
    }

    @Override
    public int getAdEcpm(int platformId, int adId) {
        return 0;
    }

    @Override
    public boolean adLoadStatus(int platformId, int adId) {
        return false;
    }

    @Override
    public boolean checkGameCenterInstalled() { return false; }

    @Override
    public void deleteImage(String imageAddress){}

    @Override
    public String uploadRegistrationId(String appid, String unionid, String necessaryInfo) {
        return "";
    }

    @Override
    public boolean initAdvertisementsSDK(int id) {
        // Reports success although nothing is initialized.
        return true;
    }

    @Override
    public void putUserData(String name,String status){
    }

    @Override
    public void StartOnlineShare(String title, String desc, String url, String thumbUrl, String platform) {
    }

    @Override
    public void StartMiniwShare(String type, String platform, String path, String userName, String scene) {
    }

    @Override
    public String getDeviceUniqueID(){
        return "";

    }

    @Override
    public void jumpToGameCenter(){
    }

    @Override
    public int reqShowVideoAd(String placementId) {
        return 0;
    }

    @Override
    public void jumpPolicyPage(final String url){
    }

    @Override
    public void reqSinglePermissionNoUI(int permissionCode){
    }

    @Override
    public void startDetectionPermission(){
    }

    @Override
    public boolean createFileInDownload(String filename, byte[] buff){
        // Writes nothing and always reports failure; the same holds for createFileInDocuments.
        return false;
    }

    @Override
    public boolean createFileInDocuments(String filename, byte[] buff) {
        return false;
    }

    @Override
    public void pushEvent(String eventName, int type, int value, String extra) {
    }

    @Override
    public void clearSchemeJson(String schemeJson) {

    }

    @Override
    public void startFaceRecognition(String url, String key){
    }

    @Override
    public void takeARAvatar(String pngPath, int width, boolean imgSwap) {
    }

    @Override
    public void windowBrowserCloseWebpage(){
    }

    @Override
    public void luaShowCaptchaDialog(){
    }

    @Override
    public void showPrivacyUpdateDialog(String version){
    }

    @Override
    public void updateUserDataDirAndRestart(String userData) {
    }

    @Override
    public void startUpdate() {
    }

    @Override
    public void browserShowWebpage(final String url, final int title) {

    }

    @Override
    public void openCustomService(String params) {

    }

    @Override
    public void rmSentryTag(final String tagName) {
    }

    @Override
    public void scanImage(String imgPath){

    }

    @Override
    public void openFileSelector(String path, String alternative){
    }

    @Override
    public void showManMachineView(final String url) {

    }

    @Override
    public void hideManMachineView(final String url) {

    }

    @Override
    public void updateUserPersonalize(boolean isPersonalize) {

    }

    @Override
    public void setCrashReportUserId(String userId) {

    }

    @Override
    public void setSentryTag(String tagName, String tagValue) {
    }

    @Override
    public void launchMiniProgramReq(String originId){

    }

    @Override
    public void chooseARKeyFrameFile() {
    }

    @Override
    public void checkAdReadyCallback(int adId , boolean isReady){
    }

    @Override
    public void gameExit() {}

    @Override
    public void windowBrowserShowWebpage() {}

    @Override
    public void windowBrowserHideWebpage() {}

    @Override
    public void showWebDialog(String url, String title) {}
}
