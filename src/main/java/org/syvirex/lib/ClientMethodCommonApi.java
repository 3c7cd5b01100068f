/*
 * Forwards each static call to one ClientMethodImpl held in a static field, so any caller can
 * reach device, account, payment, ad, sharing and web-view features through this class without
 * holding an instance. init must run first to store that delegate. Until then, or after init is
 * given null, every method skips the delegate and returns a fixed fallback: an empty string,
 * false, 0, an empty byte array, or 3 for queryIsAdult. Most methods write a debug log line before
 * forwarding, and a few log after the call so the line can include the returned value. A handful
 * never touch the delegate and only log or return a constant.
 */
package org.syvirex.lib;

import android.util.Log;

import cn.belretra.gamecore.jni.ClientMethodImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientMethodCommonApi {
    /**
     * Shared log tag for every method here. It is static but not final, so code in this class
     * could reassign it and change the tag of all later log lines.
     */
    private static String TAG = "ClientMethodCommonApi";
    /**
     * The one delegate every call goes through. It is null until init runs, and each method reads
     * it again on every call rather than caching it, so a later init takes effect at once for all
     * methods.
     */
    private static ClientMethodImpl clientMethod;
    /**
     * Stores the delegate with no null check. Calling it again replaces the previous delegate, and
     * passing null sends every method back to its fallback path.
     */
    public static void init(ClientMethodImpl methodImpl){
        clientMethod = methodImpl;
    }
    /**
     * With no delegate the call is dropped apart from the log line, and nothing is queued, so a
     * call made before init is lost rather than replayed once init runs.
     */
    public static void InitGameDataFinished(){
        Log.d(TAG, "ClientMethodCommonApi -> InitGameDataFinished");

        if (clientMethod != null){
            clientMethod.InitGameDataFinished();
        }
    }

    /**
     * Returns false when no delegate is set, so a caller cannot tell an uninitialised state from a
     * device the delegate reports as not collapsable.
     */
    public static boolean isCollapsableDevice(){
        Log.d(TAG, "ClientMethodCommonApi -> isCollapsableDevice");
        if (clientMethod != null){
            return clientMethod.isCollapsableDevice();
        }
        return false;
    }

    public static void updateCustomerInfo(){
        Log.d(TAG, "ClientMethodCommonApi -> updateCustomerInfo");
        if (clientMethod != null){
            clientMethod.updateCustomerInfo();
        }
    }

    /**
     * Both ints are passed through unchanged; no range check is made on conversationId or status
     * here.
     */
    public static void showConversationNative(int conversationId, int status){
        Log.d(TAG, "ClientMethodCommonApi -> showConversationNative");
        if (clientMethod != null){
            clientMethod.showConversationNative(conversationId, status);
        }
    }
    /**
     * Collects the result first and logs afterwards, so the line is written only once the delegate
     * call has returned. If the delegate throws, neither the log nor the return happens.
     */
    public static String GetDToken(){
        String ret = "";
        if (clientMethod != null){
            ret = clientMethod.GetDToken();
        }
        Log.d(TAG, "ClientMethodCommonApi -> GetDToken");
        return ret;
    }

    /**
     * The empty string is the fallback only when no delegate exists. A delegate that itself
     * returns null passes null straight through, since nothing here converts it.
     */
    public static String GetAndroidAdid(){
        Log.d(TAG, "ClientMethodCommonApi -> GetAndroidAdid");
        if (clientMethod != null){
            return clientMethod.GetAndroidAdid();
        }
        return "";
    }

    /**
     * Maps onto getSchemeJson, and ClearSchemeJson below maps onto clearSchemeJson. This class
     * keeps no copy of the JSON, so every read goes back to the delegate.
     */
    public static String _GetSchemeJson(){
        Log.d(TAG, "ClientMethodCommonApi -> _GetSchemeJson");
        if (clientMethod != null){
            return clientMethod.getSchemeJson();
        }
        return "";
    }

    public static void ClearSchemeJson(String data){
        Log.d(TAG, "ClientMethodCommonApi -> ClearSchemeJson");
        if (clientMethod != null){
            clientMethod.clearSchemeJson(data);
        }
    }

    @Deprecated
    public static String _GetConfigCountry(){
        Log.d(TAG, "ClientMethodCommonApi -> _GetConfigCountry");
        if (clientMethod != null){
            return clientMethod.getConfigCountry();
        }
        return "";
    }

    /**
     * Logs after the call and includes the returned code. For example, a delegate returning "en"
     * produces "_GetLanguageCode:en", and with no delegate the line ends at the colon.
     */
    public static String _GetLanguageCode(){
        String ret = "";
        if (clientMethod != null){
            ret = clientMethod.getLanguageCode();
        }
        Log.d(TAG, "ClientMethodCommonApi -> _GetLanguageCode:"+ ret);
        return ret;
    }

    /**
     * Maps to setGameEnv on the delegate with no arguments.
     */
    public static void SetGameEnvJNI(){
        Log.d(TAG, "ClientMethodCommonApi -> SetGameEnvJNI");
        if (clientMethod != null){
            clientMethod.setGameEnv();
        }
    }

    /**
     * All five strings are forwarded in the same order and unchanged. StartMiniwShare further down
     * takes the same parameter list but calls a different delegate method.
     */
    public static void StartOnlineShare(String title, String description, String thumb_url, String url, String channel ){
        Log.d(TAG, "ClientMethodCommonApi -> StartOnlineShare");
        if (clientMethod != null){
            clientMethod.StartOnlineShare( title,  description,  thumb_url,  url,  channel );
        }
    }
    /**
     * type is passed through as given. false covers both an answer of false from the delegate and
     * the no-delegate case.
     */
    public static boolean IsShareAppInstalled(String type){
        Log.d(TAG, "ClientMethodCommonApi -> IsShareAppInstalled");
        if (clientMethod != null){
            return clientMethod.isShareAppInstalled(type);
        }
        return false;
    }

    /**
     * Logs twice, once on entry and once with the result after the delegate returns. The second
     * line shows an empty value when no delegate is set, because no UUID is generated locally.
     */
    public static String GenerateUUID(){
        Log.d(TAG, "ClientMethodCommonApi -> GenerateUUID");
        String ret = "";
        if (clientMethod != null){
            ret = clientMethod.generateUUID();
        }
        Log.d(TAG, "ClientMethodCommonApi -> GenerateUUID:"+ ret);
        return ret;
    }

    /**
     * Returns 0 without a delegate. The two index-based contact getters below do no bounds check
     * on index, so whatever range the delegate accepts is passed straight to it.
     */
    public static int QueryContactPersons(){
        Log.d(TAG, "ClientMethodCommonApi -> QueryContactPersons");
        if (clientMethod != null){
            return clientMethod.queryContactPersons();
        }
        return 0;
    }

    public static String GetContactPersonName(int index){
        Log.d(TAG, "ClientMethodCommonApi -> GetContactPersonName");
        if (clientMethod != null){
            return  clientMethod.getContactPersonName(index);
        }
        return "";
    }

    /**
     * Uses the same index handling as GetContactPersonName. The empty-string fallback cannot be
     * told apart from an empty phone string returned by the delegate.
     */
    public static String GetContactPersonPhone(int index){
        Log.d(TAG, "ClientMethodCommonApi -> GetContactPersonPhone");
        if (clientMethod != null){
            return  clientMethod.getContactPersonPhone(index);
        }
        return "";
    }

    /**
     * type is an int code passed straight through, and false is returned both for a negative
     * answer and for no delegate.
     */
    public static boolean CheckHasPermission(int type){
        Log.d(TAG, "ClientMethodCommonApi -> CheckHasPermission");
        if (clientMethod != null){
            return  clientMethod.checkHasPermission(type);
        }
        return false;
    }

    /**
     * Deprecated like _GetConfigCountry, yet it still forwards data to the delegate's logging
     * method of the same name.
     */
    @Deprecated
    public static void writeFirebaseCrashlyticsLog(String data){
        Log.d(TAG, "ClientMethodCommonApi -> writeFirebaseCrashlyticsLog");
        if (clientMethod != null){
            clientMethod.writeFirebaseCrashlyticsLog(data);
        }
    }

    /**
     * Forwards data to a delegate method whose name differs only in its lower-case first letter.
     */
    public static void DeveloperCertificationToMinibox(String data){
        Log.d(TAG, "ClientMethodCommonApi -> DeveloperCertificationToMinibox");
        if (clientMethod != null){
            clientMethod.developerCertificationToMinibox(data);
        }
    }

    /**
     * GetDeviceModel and GetDeviceModel2 call two separate delegate methods, getDeviceModel and
     * GetDeviceModel2. Nothing here combines or compares their results.
     */
    public static String GetDeviceModel(){
        Log.d(TAG, "ClientMethodCommonApi -> GetDeviceModel");
        if (clientMethod != null){
            return clientMethod.getDeviceModel();
        }
        return "";
    }

    public static String GetDeviceModel2(){
        Log.d(TAG, "ClientMethodCommonApi -> GetDeviceModel2");
        if (clientMethod != null){
            return clientMethod.GetDeviceModel2();
        }
        return "";
    }

    /**
     * Logs after the call with the full returned string appended, so that string appears in the
     * debug log.
     */
    public static String GetMobilePhoneInfo(){
        String ret = "";
        if (clientMethod != null){
            ret = clientMethod.getMobilePhoneInfo();
        }
        Log.d(TAG, "ClientMethodCommonApi -> GetMobilePhoneInfo:"+ ret);
        return ret;
    }

    /**
     * value is forwarded as given; false also results when no delegate is set.
     */
    public static boolean IsAppExist(String value){
        Log.d(TAG, "ClientMethodCommonApi -> IsAppExist");
        if (clientMethod != null){
            return clientMethod.isAppExist(value);
        }
        return false;
    }

    public static String getOneLink(){
        Log.d(TAG, "ClientMethodCommonApi -> getOneLink");
        if (clientMethod != null){
            return clientMethod.getOneLink();
        }
        return "";
    }

    /**
     * Reads the package name through the delegate rather than from an Android Context, since this
     * class holds none.
     */
    public static String GetPackageName(){
        Log.d(TAG, "ClientMethodCommonApi -> GetPackageName");
        if (clientMethod != null){
            return clientMethod.getPackageName();
        }
        return "";
    }

    /**
     * All five arguments go through unchanged. crop, width and height are not checked here, so for
     * example width 0 with crop true reaches the delegate as is.
     */
    public static boolean ShowImagePicker(String path, int type , boolean crop, int width, int height){
        Log.d(TAG, "ClientMethodCommonApi -> ShowImagePicker");
        if (clientMethod != null){
            return clientMethod.showImagePicker(path,type,crop,width,height);
        }
        return false;
    }

    /**
     * Triggers showFilePicker and then always returns an empty string, whether or not a delegate
     * exists. The string result never carries a selection.
     */
    public static String CallNativeFileSelector(String fileType){
        Log.d(TAG, "ClientMethodCommonApi -> CallNativeFileSelector:" + fileType);
        if (clientMethod != null){
            clientMethod.showFilePicker(fileType);
        }
        return "";
    }

    /**
     * Logs data in full before handing it to fileCopy.
     */
    public static void CallNativeFileCopy(String data){
        Log.d(TAG, "ClientMethodCommonApi -> CallNativeFileCopy:"+data);
        if (clientMethod != null){
            clientMethod.fileCopy(data);
        }
    }

    /**
     * The boolean comes straight from sendTextMessage, and false is also the no-delegate result.
     */
    public static boolean SendTextMessage(String target, String text){
        Log.d(TAG, "ClientMethodCommonApi -> SendTextMessage");
        if (clientMethod != null){
            return clientMethod.sendTextMessage(target, text);
        }
        return false;
    }

    public static void ScanImage(String data){
        Log.d(TAG, "ClientMethodCommonApi -> ScanImage");
        if (clientMethod != null){
            clientMethod.scanImage(data);
        }
    }

    /**
     * Maps to saveVideoWithPhoto, whose name differs from this one only in capitalisation.
     */
    public static void SavevideoWithphoto(String data){
        Log.d(TAG, "ClientMethodCommonApi -> SavevideoWithphoto");
        if (clientMethod != null){
            clientMethod.saveVideoWithPhoto(data);
        }
    }

    /**
     * Any restart work happens in the delegate's gameRestart, and this method returns as soon as
     * that call does.
     */
    public static void GameRestart() {
        Log.d(TAG, "ClientMethodCommonApi -> GameRestart");
        if (clientMethod != null){
            clientMethod.gameRestart();
        }
    }


    /**
     * false is the no-delegate answer here, the same value a delegate would give for "cannot
     * show".
     */
    public static boolean CanShowARCameraBackground() {
        Log.d(TAG, "ClientMethodCommonApi -> CanShowARCameraBackground");
        if (clientMethod != null){
            return clientMethod.canShowARCameraBackground();
        }
        return false;
    }


    /**
     * url and the four ints x, y, width and height are forwarded in that order. The open, close,
     * show and hide methods all act only through the delegate, so this class tracks no window
     * state between them.
     */
    public static void WindowBrowserOpenWebpage(String url,  int x, int y, int width, int height) {
        Log.d(TAG, "ClientMethodCommonApi -> WindowBrowserOpenWebpage");
        if (clientMethod != null){
            clientMethod.windowBrowserOpenWebpage(url,x, y, width, height);
        }
    }

    public static void WindowBrowserCloseWebpage() {
        Log.d(TAG, "ClientMethodCommonApi -> WindowBrowserCloseWebpage");
        if (clientMethod != null){
            clientMethod.windowBrowserCloseWebpage();
        }
    }

    /**
     * Show and hide carry no arguments; which page they affect is left entirely to the delegate.
     */
    public static void WindowBrowserShowWebpage(){
        Log.d(TAG, "ClientMethodCommonApi -> WindowBrowserShowWebpage");
        if (clientMethod != null){
            clientMethod.windowBrowserShowWebpage();
        }
    }

    public static void WindowBrowserHideWebpage(){
        Log.d(TAG, "ClientMethodCommonApi -> WindowBrowserHideWebpage");
        if (clientMethod != null){
            clientMethod.windowBrowserHideWebpage();
        }
    }

    /**
     * data and type go to browserShowWebpage. Unlike WindowBrowserOpenWebpage, this call takes no
     * position or size.
     */
    public static void BrowserShowWebpage(String data, int type){
        Log.d(TAG, "ClientMethodCommonApi -> BrowserShowWebpage");
        if (clientMethod != null){
            clientMethod.browserShowWebpage(data, type);
        }
    }

    public static void PlayAdSuccessCallback(int data){
        Log.d(TAG, "ClientMethodCommonApi -> PlayAdSuccessCallback");
        if (clientMethod != null){
            clientMethod.playAdSuccessCallback(data);
        }
    }

    /**
     * This void call and OnGetClipBoard below map to two different delegate methods, getClipboard
     * and onGetClipboard. Only the latter returns text, or an empty string without a delegate.
     */
    public static void getClipboard(){
        Log.d(TAG, "ClientMethodCommonApi -> getClipboard");
        if (clientMethod != null){
            clientMethod.getClipboard();
        }
    }

    public static String OnGetClipBoard(){
        Log.d(TAG, "ClientMethodCommonApi -> OnGetClipBoard");
        if (clientMethod != null){
            return clientMethod.onGetClipboard();
        }
        return "";
    }

    /**
     * Forwards data unchanged to jumpPolicyPage. ShowPrivacyUpdateDialog below follows the same
     * pattern with showPrivacyUpdateDialog.
     */
    public static void JumpPolicyPage(String data){
        Log.d(TAG, "ClientMethodCommonApi -> JumpPolicyPage");
        if (clientMethod != null){
            clientMethod.jumpPolicyPage(data);
        }
    }

    public static void ShowPrivacyUpdateDialog(String data){
        Log.d(TAG, "ClientMethodCommonApi -> ShowPrivacyUpdateDialog");
        if (clientMethod != null){
            clientMethod.showPrivacyUpdateDialog(data);
        }
    }

    /**
     * The local-price getter and the request method below map to separate delegate calls. This
     * class keeps no price cache between them, so the getter returns only what the delegate
     * currently reports.
     */
    public static String GetGoogleGoodsLocalPrice(){
        Log.d(TAG, "ClientMethodCommonApi -> GetGoogleGoodsLocalPrice");
        if (clientMethod != null){
            return clientMethod.getGoogleGoodsLocalPrice();
        }
        return "";
    }

    public static void RequestGoogleGoodsLocalPrice(String data){
        Log.d(TAG, "ClientMethodCommonApi -> RequestGoogleGoodsLocalPrice");
        if (clientMethod != null){
            clientMethod.requestGoogleGoodsLocalPrice(data);
        }
    }

    /**
     * tag and message go to the delegate rather than to android.util.Log, so their destination is
     * decided there. Only the fixed entry line goes to Log.d here.
     */
    public static void postLogDebug(String tag, String message){
        Log.d(TAG, "ClientMethodCommonApi -> postLogDebug");
        if (clientMethod != null){
            clientMethod.postLogDebug(tag,message);
        }
    }

    /**
     * Works the same way as postLogDebug but calls postLogInfo.
     */
    public static void postLogInfo(String tag, String message){
        Log.d(TAG, "ClientMethodCommonApi -> postLogInfo");
        if (clientMethod != null){
            clientMethod.postLogInfo(tag,message);
        }
    }

    public static void OpenSystemSetting(){
        Log.d(TAG, "ClientMethodCommonApi -> OpenSystemSetting");
        if (clientMethod != null){
            clientMethod.openSystemSetting();
        }
    }

    /**
     * Takes no arguments, unlike startToMusicSubscribe further down, which carries uin and type.
     */
    public static void startToSubscribe(){
        Log.d(TAG, "ClientMethodCommonApi -> startToSubscribe");
        if (clientMethod != null){
            clientMethod.startToSubscribe();
        }
    }

    /**
     * RequestPermission and reqPermissionNoUI both take an int code but call different delegate
     * methods, requestPermission and reqSinglePermissionNoUI. Only the second logs the code.
     */
    public static void RequestPermission(int data){
        Log.d(TAG, "ClientMethodCommonApi -> RequestPermission");
        if (clientMethod != null){
            clientMethod.requestPermission(data);
        }
    }

    public static void reqPermissionNoUI(int data){
        Log.d(TAG, "ClientMethodCommonApi -> reqPermissionNoUI:"+ data);
        if (clientMethod != null){
            clientMethod.reqSinglePermissionNoUI(data);
        }
    }

    /**
     * jumpToGameCenter and checkGameCenterInstalled are independent. Jumping is not gated on the
     * check here.
     */
    public static void jumpToGameCenter(){
        Log.d(TAG, "ClientMethodCommonApi -> jumpToGameCenter");
        if (clientMethod != null){
            clientMethod.jumpToGameCenter();
        }
    }
    public static boolean checkGameCenterInstalled(){
        Log.d(TAG, "ClientMethodCommonApi -> checkGameCenterInstalled");
        if (clientMethod != null){
            return clientMethod.checkGameCenterInstalled();
        }
        return false;
    }
    public static void chooseARKeyFrameFile(){
        Log.d(TAG, "ClientMethodCommonApi -> chooseARKeyFrameFile");
        if (clientMethod != null){
            clientMethod.chooseARKeyFrameFile();
        }
    }

    /**
     * Logs after the call with the int result, and returns 0 when no delegate is set.
     */
    public static int getMobileLang(){
        int ret = 0;
        if (clientMethod != null){
            ret =  clientMethod.getMobileLang();
        }
        Log.d(TAG, "ClientMethodCommonApi -> getMobileLang:"+ ret);
        return ret;
    }
    /**
     * lang and data go to setMobileLang together. Nothing here compares them with what
     * getMobileLang returns.
     */
    public static void setMobileLang(int lang, String data){
        Log.d(TAG, "ClientMethodCommonApi -> setMobileLang");
        if (clientMethod != null){
            clientMethod.setMobileLang(lang,data);
        }
    }
    /**
     * Returns 0 without a delegate, the same value a delegate could return for a real reading.
     */
    public static int GetNetworkSignal(){
        Log.d(TAG, "ClientMethodCommonApi -> GetNetworkSignal");
        if (clientMethod != null){
            return clientMethod.getNetworkSignal();
        }
        return 0;
    }
    /**
     * The byte array reference is handed over as is, without a copy. false is returned both on a
     * delegate failure and with no delegate.
     */
    public static boolean createFileInDocuments(String filepath, byte[] content){
        Log.d(TAG, "ClientMethodCommonApi -> createFileInDocuments");
        if (clientMethod != null){
            return clientMethod.createFileInDocuments(filepath, content);
        }
        return false;
    }

    /**
     * The sound permission state is stored and read only through the delegate, with no copy held
     * here. A value set while no delegate exists is dropped, and the getter below then returns 0.
     */
    public static void setSoundPermissionState(int data){
        Log.d(TAG, "ClientMethodCommonApi -> setSoundPermissionState");
        if (clientMethod != null){
            clientMethod.setSoundPermissionState(data);
        }
    }

    public static int getSoundPermissionState(){
        Log.d(TAG, "ClientMethodCommonApi -> getSoundPermissionState");
        if (clientMethod != null){
            return clientMethod.getSoundPermissionState();
        }
        return 0;
    }

    /**
     * uin and type are forwarded to startToMusicSubscribe unchanged.
     */
    public static void startToMusicSubscribe(String uin, int type){
        Log.d(TAG, "ClientMethodCommonApi -> startToMusicSubscribe");
        if (clientMethod != null){
            clientMethod.startToMusicSubscribe(uin,type);
        }
    }

    public static void removeSplashView(){
        Log.d(TAG, "ClientMethodCommonApi -> removeSplashView");
        if (clientMethod != null){
            clientMethod.removeSplashView();
        }
    }

    /**
     * Takes an event name and six string values and forwards all seven in order.
     * StatisticsGameEvent further down has the same parameters but only logs.
     */
    public static void AppsFlyerStatisticsGameEvent(String eventName, String value1, String value2, String value3, String value4, String value5, String value6){
        Log.d(TAG, "ClientMethodCommonApi -> AppsFlyerStatisticsGameEvent");
        if (clientMethod != null){
            clientMethod.appsFlyerStatisticsGameEvent(eventName, value1,value2,value3,value4,value5,value6);
        }
    }

    /**
     * uin and nickName are concatenated into the log message, so both appear in the debug log
     * before the delegate is called.
     */
    public static void SetAccount(int uin, String nickName){
        Log.d(TAG, "ClientMethodCommonApi -> SetAccount|uin:"+uin+" nickName:"+nickName);
        if (clientMethod != null){
            clientMethod.setAccount(uin,nickName);
        }
    }
    public static void showToast(String msg){
        Log.d(TAG, "ClientMethodCommonApi -> showToast");
        if (clientMethod != null){
            clientMethod.showToast(msg);
        }
    }
    /**
     * filename, type and condition are forwarded in the same order to takeARAvatar.
     */
    public static void takeARAvatar(String filename, int type, boolean condition){
        Log.d(TAG, "ClientMethodCommonApi -> takeARAvatar");
        if (clientMethod != null){
            clientMethod.takeARAvatar(filename,type, condition);
        }
    }

    private static void setEnableMVCShop(boolean enable) {
        Log.d(TAG, "ClientMethodCommonApi -> takeARAvatarsetEnableMVCShop");
        if (clientMethod != null){
            clientMethod.setEnableMVCShop(enable);
        }
    }

    /**
     * domain goes to getIpsJNI. The method is void, so nothing the delegate produces is returned
     * through this call.
     */
    public static void GetIpsJNI(String domain){
        Log.d(TAG, "ClientMethodCommonApi -> GetIpsJNI");
        if (clientMethod != null){
            clientMethod.getIpsJNI(domain);
        }
    }

    public static void GameExit(){
        Log.d(TAG, "ClientMethodCommonApi -> GameExit");
        if (clientMethod != null){
            clientMethod.gameExit();
        }
    }
    /**
     * The float is passed unchanged with no clamping here, so a value such as 1.5 reaches
     * setScreenBright as is.
     */
    public static void SetScreenBright(float data){
        Log.d(TAG, "ClientMethodCommonApi -> SetScreenBright");
        if (clientMethod != null){
            clientMethod.setScreenBright(data);
        }
    }
    /**
     * Logs the int state after the call, so the line shows 0 when no delegate is set.
     */
    public static int GetNetworkState(){
        int ret = 0;
        if (clientMethod != null){
            ret = clientMethod.getNetworkState();
        }
        Log.d(TAG, "ClientMethodCommonApi -> GetNetworkState:"+ ret);
        return ret;
    }

    public static int GetGameApiIdJNI(){
        Log.d(TAG, "ClientMethodCommonApi -> GetGameApiIdJNI");
        if (clientMethod != null){
            return clientMethod.getGameApiIdJNI();
        }
        return 0;
    }
    /**
     * Deprecated but still forwarding; it returns an empty string without a delegate.
     */
    @Deprecated
    public static String GetDeviceUniqueID(){
        Log.d(TAG, "ClientMethodCommonApi -> GetDeviceUniqueID");
        if (clientMethod != null){
            return clientMethod.getDeviceUniqueID();
        }
        return "";
    }
    /**
     * Maps to clickCopy, whose name drops the On prefix.
     */
    public static void OnClickCopy(String data){
        Log.d(TAG, "ClientMethodCommonApi -> OnClickCopy");
        if (clientMethod != null){
            clientMethod.clickCopy(data);
        }
    }
    /**
     * Vibrate takes a single int. The three vibration entry points below instead all end in the
     * delegate's triggerCustomVibration with a string.
     */
    public static void Vibrate(int data){
        Log.d(TAG, "ClientMethodCommonApi -> Vibrate");
        if (clientMethod != null){
            clientMethod.vibrate(data);
        }
    }

    public static void triggerCustomVibration(String data){
        Log.d(TAG, "ClientMethodCommonApi -> triggerCustomVibration:"+data);
        if (clientMethod != null){
            clientMethod.triggerCustomVibration(data);
        }
    }
    /**
     * Sends an empty string through the same delegate method as the string overload, building that
     * string only after the null check passes.
     */
    public static void triggerCustomVibration(){
        Log.d(TAG, "ClientMethodCommonApi -> triggerCustomVibration");
        if (clientMethod != null){
            clientMethod.triggerCustomVibration("");
        }
    }
    /**
     * Packs the two ints into a JSON object and sends its text. For example, time 200 and
     * amplitude 128 become {"time":200,"amplitude":128}.
     */
    public static void triggerVibration(int time, int amplitude){
        Log.d(TAG, "ClientMethodCommonApi -> triggerVibration|time:"+time+" amplitude:"+amplitude);
        if (clientMethod != null){
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put declares JSONException, so the calls need a try block. On an
            // exception the stack trace is printed and the object is sent with whatever keys were
            // added before it.
            try {
                jsonObject.put("time",time);
                jsonObject.put("amplitude",amplitude);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the try block either way, so a request is always sent once a delegate
            // exists.
            clientMethod.triggerCustomVibration(jsonObject.toString());
        }
    }

    /**
     * Six arguments are forwarded in the same order. PayAnother further down takes the same values
     * in a different parameter order and reorders them to match this call.
     */
    public static void Pay(String goodsId, float price, String goodsName, int count, int payType, String extra){
        Log.d(TAG, "ClientMethodCommonApi -> Pay");
        if (clientMethod != null){
            clientMethod.pay(goodsId, price,goodsName, count, payType, extra);
        }
    }
    public static void SdkAccountBinding(int data){
        Log.d(TAG, "ClientMethodCommonApi -> SdkAccountBinding");
        if (clientMethod != null){
            clientMethod.sdkAccountBinding(data);
        }
    }

    /**
     * Logs the platform id, then returns the delegate's result; false also means no delegate.
     */
    public static boolean InitAdvertisementsSDK(int data){
        Log.d(TAG, "ClientMethodCommonApi -> InitAdvertisementsSDK,platformId:"+data);
        if (clientMethod != null){
            return clientMethod.initAdvertisementsSDK(data);
        }
        return false;
    }
    /**
     * The ad methods from here on key each ad by the pair platformId and adId and pass both
     * unchanged. This class keeps no per-ad state.
     */
    public static void LoadSdkAD(int platformId, int adId){
        Log.d(TAG, "ClientMethodCommonApi -> LoadSdkAD");
        if (clientMethod != null){
            clientMethod.loadSdkAD(platformId,adId);
        }
    }

    /**
     * With no delegate this returns false, which a caller sees the same way as an ad that is not
     * loaded.
     */
    public static boolean AdLoadStatus(int platformId, int adId){
        Log.d(TAG, "ClientMethodCommonApi -> AdLoadStatus|platformId:"+platformId);
        if (clientMethod != null){
            return clientMethod.adLoadStatus(platformId, adId);
        }
        return false;
    }

    /**
     * Four values go to reqSdkAD, and the int result is returned as is, with 0 as the no-delegate
     * value.
     */
    public static int ReqSdkAD(String data, int platformId, int adId, int extra){
        Log.d(TAG, "ClientMethodCommonApi -> ReqSdkAD");
        if (clientMethod != null){
            return clientMethod.reqSdkAD(data, platformId, adId, extra);
        }
        return 0;
    }

    /**
     * placementId is logged and forwarded; 0 comes back with no delegate.
     */
    public static int reqShowVideoAd(String placementId){
        Log.d(TAG, "reqShowVideoAd:"+placementId);
        if (clientMethod != null){
            return clientMethod.reqShowVideoAd(placementId);
        }
        return 0;
    }

    /**
     * Logs both ids before asking the delegate, and returns 0 when there is none.
     */
    public static int getAdEcpm(int platformId, int adId){
        Log.d(TAG, "ClientMethodCommonApi -> getAdEcpm|platformId:"+platformId+" adId:"+adId);
        if (clientMethod != null){
            return clientMethod.getAdEcpm(platformId,adId);
        }
        return 0;
    }

    public static String getSdkAdInfo(int platformId, int adId){
        Log.d(TAG, "ClientMethodCommonApi -> getSdkAdInfo");
        if (clientMethod != null){
            return clientMethod.getSdkAdInfo(platformId, adId);
        }
        return "";
    }
    public static void SdkAdShow(int platformId, int adId){
        Log.d(TAG, "ClientMethodCommonApi -> SdkAdShow");
        if (clientMethod != null){
            clientMethod.sdkAdShow(platformId,adId);
        }
    }

    public static void SdkAdOnClick(int platformId, int adId){
        Log.d(TAG, "ClientMethodCommonApi -> SdkAdOnClick");
        if (clientMethod != null){
            clientMethod.sdkAdOnClick(platformId,adId);
        }
    }
    public static void OmletDeepLink(int type, String link){
        Log.d(TAG, "ClientMethodCommonApi -> OmletDeepLink");
        if (clientMethod != null){
            clientMethod.omletDeepLink(type,link);
        }
    }

    /**
     * The Throwable is handed to the delegate to turn into text, since this class does no
     * formatting of its own. With no delegate the trace is not rendered and an empty string comes
     * back.
     */
    public static String getStackTrace(Throwable data) {
        Log.d(TAG, "ClientMethodCommonApi -> getStackTrace");
        if (clientMethod != null){
            return clientMethod.getStackTrace(data);
        }
        return "";
    }

    /**
     * Three strings are forwarded in order; the returned string is whatever the delegate gives.
     */
    public static String UploadRegistrationId(String uin, String nickname, String env){
        Log.d(TAG, "ClientMethodCommonApi -> UploadRegistrationId");
        if (clientMethod != null){
            return clientMethod.uploadRegistrationId(uin,nickname,env);
        }
        return "";
    }

    /**
     * The open call is void. OnCheckNotificationPermission below returns the delegate's int, or 0
     * with no delegate.
     */
    public static void OnOpenNotificationPermission(){
        Log.d(TAG, "ClientMethodCommonApi -> OnOpenNotificationPermission");
        if (clientMethod != null){
            clientMethod.openNotificationPermission();
        }
    }
    public static int OnCheckNotificationPermission(){
        Log.d(TAG, "ClientMethodCommonApi -> OnCheckNotificationPermission");
        if (clientMethod != null){
            return clientMethod.checkNotificationPermission();
        }
        return 0;
    }

    public static String getAppStartTime(){
        Log.d(TAG, "ClientMethodCommonApi -> getAppStartTime");
        if (clientMethod != null){
            return clientMethod.getAppStartTime();
        }
        return "";
    }

    /**
     * This no-argument login is overloaded by SdkLogin(int), and MiaoYanLogin reaches the same
     * delegate call without writing a log line.
     */
    public static void SdkLogin(){
        Log.d(TAG, "ClientMethodCommonApi -> SdkLogin");
        if (clientMethod != null){
            clientMethod.sdkLogin();
        }
    }
    /**
     * Logs the session id after the call, so the line shows the returned value.
     */
    public static String getAppReportSessionId(){
        String ret = "";
        if (clientMethod != null){
            ret = clientMethod.getAppReportSessionId();
        }
        Log.d(TAG, "ClientMethodCommonApi -> getAppReportSessionId:"+ ret);
        return ret;
    }

    public static int getTimePassedSinceAppInit(){
        Log.d(TAG, "ClientMethodCommonApi -> getTimePassedSinceAppInit");
        if (clientMethod != null){
            return clientMethod.getTimePassedSinceAppInit();
        }
        return 0;
    }
    public static String getFirebaseCloudMessageToken(){
        Log.d(TAG, "ClientMethodCommonApi -> getFirebaseCloudMessageToken");
        if (clientMethod != null){
            return clientMethod.getFirebaseCloudMessageToken();
        }
        return "";
    }
    public static void setDatasForCrashReport(String data){
        Log.d(TAG, "ClientMethodCommonApi -> setDatasForCrashReport");
        if (clientMethod != null){
            clientMethod.setDatasForCrashReport(data);
        }
    }
    /**
     * data is an int orientation code passed to switchScreenOrientation as is.
     */
    public static void SwitchScreenOrientation(int data){
        Log.d(TAG, "ClientMethodCommonApi -> SwitchScreenOrientation");
        if (clientMethod != null){
            clientMethod.switchScreenOrientation(data);
        }
    }

    @Deprecated
    public static String getOperatorAndNetworkType(){
        Log.d(TAG, "ClientMethodCommonApi -> getOperatorAndNetworkType");
        if (clientMethod != null){
            return clientMethod.getOperatorAndNetworkType();
        }
        return "";
    }

    public static void luaShowCaptchaDialog(){
        Log.d(TAG, "ClientMethodCommonApi -> luaShowCaptchaDialog");
        if (clientMethod != null){
            clientMethod.luaShowCaptchaDialog();
        }
    }

    /**
     * getABTestResult gives one boolean and getAllABTestData a string, each from its own delegate
     * call with its own fallback.
     */
    public static boolean getABTestResult(){
        Log.d(TAG, "ClientMethodCommonApi -> getABTestResult");
        if (clientMethod != null){
            return clientMethod.getABTestResult();
        }
        return false;
    }

    public static String getAllABTestData(){
        Log.d(TAG, "ClientMethodCommonApi -> getAllABTestData");
        if (clientMethod != null){
            return clientMethod.getAllABTestData();
        }
        return "";
    }

    public static boolean getPrivacyAgreementShow(){
        Log.d(TAG, "ClientMethodCommonApi -> getPrivacyAgreementShow");
        if (clientMethod != null){
            return clientMethod.getPrivacyAgreementShow();
        }
        return false;
    }

    /**
     * The order consume and query calls forward their strings unchanged and return nothing.
     */
    public static void GoogleOrderConsume(String data){
        Log.d(TAG, "ClientMethodCommonApi -> GoogleOrderConsume");
        if (clientMethod != null){
            clientMethod.googleOrderConsume(data);
        }
    }
    public static void GoogleOrderQuery(String orderId, String extra){
        Log.d(TAG, "ClientMethodCommonApi -> GoogleOrderQuery");
        if (clientMethod != null){
            clientMethod.googleOrderQuery(orderId,extra);
        }
    }
    public static void SetCrashReportUserId(String data){
        Log.d(TAG, "ClientMethodCommonApi -> SetCrashReportUserId");
        if (clientMethod != null){
            clientMethod.setCrashReportUserId(data);
        }
    }
    /**
     * Logs only platformId. adId and the rectangle x, y, width and height go through in that
     * order.
     */
    public static void showNativeAd(int platformId, int adId, int x, int y, int width, int height){
        Log.d(TAG, "ClientMethodCommonApi -> showNativeAd|platformId:"+platformId);
        if (clientMethod != null){
            clientMethod.showNativeAd(platformId,adId,x,y,width,height);
        }
    }
    public static void removeNativeAd(int platformId, int adId){
        Log.d(TAG, "ClientMethodCommonApi -> removeNativeAd");
        if (clientMethod != null){
            clientMethod.removeNativeAd(platformId,adId);
        }
    }
    /**
     * The public names from here to checkPayOrder map onto delegate methods that carry an extra
     * prefix. The fallbacks are false for the state query and a silent drop for the two void
     * calls.
     */
    public static boolean channelAgreementState(){
        Log.d(TAG, "ClientMethodCommonApi -> channelAgreementState");
        if (clientMethod != null){
            return clientMethod.honorChannelAgreementState();
        }
        return false;
    }
    public static void notifyChargeStateToChannel(String data){
        Log.d(TAG, "ClientMethodCommonApi -> notifyChargeStateToChannel");
        if (clientMethod != null){
            clientMethod.honorNotifyChargeStateToChannel(data);
        }
    }
    public static void checkPayOrder(){
        Log.d(TAG, "ClientMethodCommonApi -> checkPayOrder");
        if (clientMethod != null){
            clientMethod.honorCheckPayOrder();
        }
    }
    public static String getDeviceRegisterInfo(){
        Log.d(TAG, "ClientMethodCommonApi -> getDeviceRegisterInfo");
        if (clientMethod != null){
            return clientMethod.getDeviceRegisterInfo();
        }
        return "";
    }

    public static String GetFlyerUID(){
        Log.d(TAG, "ClientMethodCommonApi -> GetFlyerUID");
        if (clientMethod != null){
            return clientMethod.getFlyerUID();
        }
        return "";
    }

    public static String getAdCampaignInfo(){
        Log.d(TAG, "ClientMethodCommonApi -> getAdCampaignInfo");
        if (clientMethod != null){
            return clientMethod.getAdCampaignInfo();
        }
        return "";
    }

    /**
     * getAvailableStorage and the deprecated getAvailableStorageBytes both return an int from
     * separate delegate methods, with 0 as the fallback for each.
     */
    public static int getAvailableStorage(){
        Log.d(TAG, "ClientMethodCommonApi -> getAvailableStorage");
        if (clientMethod != null){
            return clientMethod.getAvailableStorage();
        }
        return 0;
    }

    @Deprecated
    public static int getAvailableStorageBytes(){
        Log.d(TAG, "ClientMethodCommonApi -> getAvailableStorageBytes");
        if (clientMethod != null){
            return clientMethod.getAvailableStorageBytes();
        }
        return 0;
    }
    public static String getDeviceStorageInfo(){
        Log.d(TAG, "ClientMethodCommonApi -> getDeviceStorageInfo");
        if (clientMethod != null){
            return clientMethod.getDeviceStorageInfo();
        }
        return "";
    }
    /**
     * OperateSound takes a String type and OperateVideo an int pointer. Both return the
     * delegate's string, and only OperateSound logs.
     */
    public static String OperateSound(String type, String sid, String playParam){
        Log.d(TAG, "ClientMethodCommonApi -> OperateSound");
        if (clientMethod != null){
            return clientMethod.operateSound(type,sid,playParam);
        }
        return "";
    }

    public static String OperateVideo(int pointer, String key, String json){
        if (clientMethod != null){
            return clientMethod.operateVideo(pointer,key,json);
        }
        return "";
    }

    /**
     * Returns a new zero-length array, not null, when no delegate is set, so a caller can read its
     * length without a null check. Each such call allocates a fresh array.
     */
    public static byte[] getByteArr(int pointer, String strParams){
        if (clientMethod != null){
            return clientMethod.getByteArr(pointer,strParams);
        }
        return new byte[]{};
    }

    /**
     * The lua-prefixed getters here map onto channel-prefixed delegate methods. Their fallbacks
     * are false, an empty string and 0.0 respectively.
     */
    public static boolean luaGetLoginFlag(){
        if (clientMethod != null){
            return clientMethod.huaweiGetLoginFlag();
        }
        return false;
    }

    public static String luaGetProductPrices(){
        if (clientMethod != null){
            return clientMethod.huaweiGetProductPrices();
        }
        return "";
    }

    /**
     * region and rate go to the delegate, and luaGetCurrencyRate reads back through it. Nothing is
     * stored here, so without a delegate the rate reads 0.0 even after a save.
     */
    public static void saveRegionCurrencyRate(String region, double rate){
        if (clientMethod != null){
            clientMethod.vivoSaveRegionCurrencyRate(region, rate);
        }
    }

    public static double luaGetCurrencyRate(){
        if (clientMethod != null){
            return clientMethod.vivoGetCurrencyRate();
        }
        return 0;
    }

    public static String luaGetCurrencyCode(){
        if (clientMethod != null){
            return clientMethod.vivoGetCurrencyCode();
        }
        return "";
    }

    public static boolean isBuildAab(){
        if (clientMethod != null){
            return clientMethod.isBuildAab();
        }
        return false;
    }

    public static String sendRealNameData(){
        Log.d(TAG, "ClientMethodCommonApi -> sendRealNameData");
        if (clientMethod != null){
            return clientMethod.sendRealNameData();
        }
        return "";
    }

    /**
     * Both app-opening calls take no arguments and write no log line.
     */
    public static void openWechat(){
        if (clientMethod != null){
            clientMethod.openWechat();
        }
    }

    public static void openQQ(){
        if (clientMethod != null){
            clientMethod.openQQ();
        }
    }

    /**
     * Passes fileType and extra to openFileSelector. Unlike CallNativeFileSelector, it is void and
     * writes no log line.
     */
    public static void openFileSelector(String fileType,String extra){
        if (clientMethod != null){
            clientMethod.openFileSelector(fileType,extra);
        }
    }

    public static void openDocumentTree(String path,String extra){
        if (clientMethod != null){
            clientMethod.openDocumentTree(path,extra);
        }
    }

    /**
     * Writes the log line and returns without reaching the delegate.
     */
    public static void ThirdPlatformLogout(){
        Log.d(TAG, "ClientMethodCommonApi -> ThirdPlatformLogout");
    }

    public static void installApk(String data){
        Log.d(TAG,"ClientMethodCommonApi -> installApk");
        if (clientMethod != null){
            clientMethod.installApk(data);
        }
    }

    /**
     * The event name and three values are forwarded in order to setGameEventData.
     */
    public static void setGameEventData(String eventName,String value1,String value2,String value3){
        Log.d(TAG,"ClientMethodCommonApi -> setGameEventData");
        if (clientMethod != null){
            clientMethod.setGameEventData(eventName,value1,value2,value3);
        }
    }

    /**
     * Writes two debug lines under two different tags and returns without calling the delegate.
     */
    public static void getMergeLogin(){
        Log.d("MNWRHSDK","MergeLogin方法被调用");
        Log.d(TAG,"ClientMethodCommonApi -> getMergeLogin");
    }

    /**
     * Returns 1 without consulting the delegate, so the answer does not depend on init. The int
     * overload below does ask the delegate.
     */
    public static int isChannelLoginSuccess(){
        Log.d(TAG,"ClientMethodCommonApi -> isChannelLoginSuccess");
        return  1;
    }

    /**
     * defaultLogin is logged and forwarded. Without a delegate this returns 0, unlike the fixed 1
     * of the no-argument overload.
     */
    public static int isChannelLoginSuccess(int defaultLogin){
        Log.d(TAG,"ClientMethodCommonApi -> isChannelLoginSuccess:"+defaultLogin);
        if (clientMethod != null){
            return clientMethod.isChannelLoginSuccess(defaultLogin);
        }
        return 0;
    }

    public static void SdkLogin(int type){
        Log.d(TAG, "ClientMethodCommonApi -> SdkLogin|type:"+type);
        if (clientMethod != null){
            clientMethod.sdkLogin(type);
        }
    }
    public static void AccountLogout(){
        Log.d(TAG, "ClientMethodCommonApi -> AccountLogout");
        if (clientMethod != null){
            clientMethod.accountLogout();
        }
    }

    /**
     * The cancel, stop and open speech calls map one-to-one onto the delegate.
     */
    public static void CancelSpeechRecognize(){
        Log.d(TAG,"ClientMethodCommonApi -> CancelSpeechRecognize");
        if (clientMethod != null){
            clientMethod.cancelSpeechRecognize();
        }
    }

    /**
     * Forwards an empty scene string, so both stop overloads reach the same delegate method.
     */
    public static void StopSpeechRecognize(){
        Log.d(TAG,"ClientMethodCommonApi -> StopSpeechRecognize('')");
        if (clientMethod != null){
            clientMethod.stopSpeechRecognize("");
        }
    }
    public static void StopSpeechRecognize(String scene){
        Log.d(TAG,"ClientMethodCommonApi -> StopSpeechRecognize(sceneId)");
        if (clientMethod != null){
            clientMethod.stopSpeechRecognize(scene);
        }
    }
    public static void OpenSpeechRecognize(){
        Log.d(TAG,"ClientMethodCommonApi -> OpenSpeechRecognize");
        if (clientMethod != null){
            clientMethod.openSpeechRecognize();
        }
    }

    public static void StartUpdate(){
        Log.d(TAG,"ClientMethodCommonApi -> StartUpdate");
        if (clientMethod != null){
            clientMethod.startUpdate();
        }
    }

    /**
     * Longitude and latitude come from two separate delegate calls. Each returns 0.0 without a
     * delegate, which is also a valid coordinate, so a caller cannot tell the fallback from a real
     * reading.
     */
    public static double GetLongitude(){
        Log.d(TAG,"ClientMethodCommonApi -> GetLongitude");
        if (clientMethod != null){
            return clientMethod.getLongitude();
        }
        return 0;
    }

    public static double GetLatitude(){
        Log.d(TAG,"ClientMethodCommonApi -> GetLatitude");
        if (clientMethod != null){
            return clientMethod.getLatitude();
        }
        return 0;
    }

    /**
     * Logs and returns 1 without consulting the delegate.
     */
    public static int HasTPPay(){
        Log.d(TAG,"ClientMethodCommonApi -> HasTPPay");
       return 1;
    }

    /**
     * This method and the other log-only entries down to callSdkCertification accept their
     * arguments and only write a debug line. None of them reaches the delegate.
     */
    public static void StatisticsGameEvent(String eventName, String value1, String value2, String value3, String value4, String value5, String value6){
        Log.d(TAG,"ClientMethodCommonApi -> StatisticsGameEvent");
    }

    public static void StatisticsGameChooseRole(String roleId, String roleName, int level){
        Log.d(TAG,"ClientMethodCommonApi -> StatisticsGameChooseRole");
    }

    public static void StatisticsGameBuyRole(String data){
        Log.d(TAG,"ClientMethodCommonApi -> StatisticsGameBuyRole");
    }
    public static void StatisticsRewardMiniCoin(int count, String reason){
        Log.d(TAG,"ClientMethodCommonApi -> StatisticsRewardMiniCoin");
    }

    public static void StatisticsPurchaseMiniCoin(String goodsId, int count, float price){
        Log.d(TAG,"ClientMethodCommonApi -> StatisticsPurchaseMiniCoin");
    }
    public static void StatisticsOnChargeRequest(String orderId, String goodsId, String currency, float amount, int type){
        Log.d(TAG,"ClientMethodCommonApi -> StatisticsOnChargeRequest");
    }
    public static void StatisticsOnChargeSuccess(String data){
        Log.d(TAG,"ClientMethodCommonApi -> StatisticsOnChargeSuccess");
    }

    public static void startTraceRoute(String host, int count){
        Log.d(TAG,"ClientMethodCommonApi -> startTraceRoute");
    }
    public static void jumpNetworkDiagnoseActivity(){
        Log.d(TAG,"ClientMethodCommonApi -> jumpNetworkDiagnoseActivity");
    }
    public static void fabricLog(String data){
        Log.d(TAG,"ClientMethodCommonApi -> fabricLog");
    }
    public static void callSdkCertification(){
        Log.d(TAG,"ClientMethodCommonApi -> callSdkCertification");
    }
    /**
     * A void request. CheckCurLocationState further down returns the delegate's boolean, with
     * false as its fallback.
     */
    public static void GetCurLocationState(){
        Log.d(TAG,"ClientMethodCommonApi -> GetCurLocationState");
        if (clientMethod != null){
            clientMethod.getCurLocationState();
        }
    }
    /**
     * Logs at info level with Log.i rather than Log.d, so this line shows under an info filter,
     * with both type and uin included.
     */
    public static void onLoginCallBack(int type, String uin){
        Log.i(TAG,"onLoginCallBack type: "+type+"  uin:"+uin);
        if (clientMethod != null){
            clientMethod.onLoginCallBack(type, uin);
        }
    }
    /**
     * Makes the same delegate call as SdkLogin() but writes no log line.
     */
    public static void MiaoYanLogin(){
        if (clientMethod != null){
            clientMethod.sdkLogin();
        }
    }
    public static String fetchLaunchIp(){
        if (clientMethod != null){
            return clientMethod.fetchLaunchIp();
        }
        return "";
    }
    /**
     * checkFirstLaunch returns an int and fetchFirstLaunchTimeStamp a long, and both fall back to
     * 0.
     */
    public static int checkFirstLaunch(){
        if (clientMethod != null){
            return clientMethod.checkFirstLaunch();
        }
        return 0;
    }
    public static long fetchFirstLaunchTimeStamp(){
        if (clientMethod != null){
            return clientMethod.fetchFirstLaunchTimeStamp();
        }
        return 0;
    }
    public static int fetchApn(){
        if (clientMethod != null){
            return clientMethod.fetchApn();
        }
        return 0;
    }

    public static String getVirginDeviceTag(){
        if (clientMethod != null){
            return clientMethod.getVirginDeviceTag();
        }
        return "";
    }

    public static boolean CheckCurLocationState(){
        if (clientMethod != null){
            return clientMethod.checkCurLocationState();
        }
        return false;
    }

    /**
     * uin is forwarded as a String. SetAccount above passes it as an int together with a nickname.
     */
    public static void setUin(String uin){
        if (clientMethod != null){
            clientMethod.setUin(uin);
        }
    }

    public static void onGameLogin(int type, boolean success){
        Log.d(TAG,"ClientMethodCommonApi -> onGameLogin");
        if (clientMethod != null){
            clientMethod.onGameLogin(type,success);
        }
    }

    public static boolean checkDouyinCloudToken(){
        if (clientMethod != null){
            return clientMethod.checkDouyinCloudToken();
        }
        return false;
    }
    /**
     * Login, switch-user and logout each map to their own delegate method, and only the login
     * entry logs.
     */
    public static void KuaiShouLogin(){
        Log.d(TAG, "ClientMethodCommonApi -> KuaiShouLogin");
        if (clientMethod != null){
            clientMethod.kuaiShouLogin();
        }
    }
    public static void KuaiShouSwitchUserLogin(){
        if (clientMethod != null){
            clientMethod.kuaiShouSwitchUserLogin();
        }
    }
    public static void KuaiShouLogout(){
        if (clientMethod != null){
            clientMethod.kuaiShouLogout();
        }
    }
    /**
     * Without a delegate dpi, width and height are all 0. A ratio a caller builds from them, for
     * example width divided by height, would then divide by zero.
     */
    public static float GetScreenDpi(){
        if (clientMethod != null){
            return clientMethod.getScreenDpi();
        }
        return 0;
    }
    public static int GetScreenWidth(){
        if (clientMethod != null){
            return clientMethod.getScreenWidth();
        }
        return 0;
    }
    public static int GetScreenHeight(){
        if (clientMethod != null){
            return clientMethod.getScreenHeight();
        }
        return 0;
    }
    public static void StartMiniwShare(String title, String description, String thumb_url, String url, String channel){
        Log.d(TAG, "ClientMethodCommonApi -> StartMiniwShare");
        if (clientMethod != null){
            clientMethod.StartMiniwShare( title, description, thumb_url, url, channel);
        }
    }
    /**
     * appId, path and type go through unchanged; false comes back with no delegate.
     */
    public static boolean openApplets(String appId,String path,int type){
        if (clientMethod != null){
            return clientMethod.openApplets(appId,path,type);
        }
        return false;
    }
    public static boolean PullTPApp(String packageName,String params){
        if (clientMethod != null){
            return clientMethod.pullTPApp(packageName,params);
        }
        return false;
    }
    /**
     * openMiniProgram and openMiniProgramWithType call separate delegate methods, and only the
     * second passes an int.
     */
    public static boolean openMiniProgram(){
        if (clientMethod != null){
            return clientMethod.openMiniProgram();
        }
        return false;
    }
    public static boolean openMiniProgramWithType(int type){
        if (clientMethod != null){
            return clientMethod.openMiniProgramWithType(type);
        }
        return false;
    }

    public static void BuglyLog(String message){
        if (clientMethod != null){
            clientMethod.buglyLog(message);
        }
    }

    /**
     * key and value go to putUserData; this class keeps no map of its own.
     */
    public static void putUserData(String key,String value){
        if (clientMethod != null){
            clientMethod.putUserData(key,value);
        }
    }

    /**
     * Both file readers return the delegate's string, or an empty string without one, which cannot
     * be told apart from an empty file.
     */
    public static String readFileInDownload(String filename ){
        Log.d(TAG, "ClientMethodCommonApi -> GetAndroidAdid");
        if (clientMethod != null){
            return clientMethod.readFileInDownload(filename);
        }
        return "";
    }

    public static String readFileInDocument(String filename ){
        Log.d(TAG, "ClientMethodCommonApi -> GetAndroidAdid");
        if (clientMethod != null){
            return clientMethod.readFileInDocument(filename);
        }
        return "";
    }
    /**
     * content is passed by reference. createFileInDocuments above takes the same arguments but
     * calls a different delegate method.
     */
    public static boolean createFileInDownload(String filepath,byte[] content){
        if (clientMethod != null){
            return clientMethod.createFileInDownload(filepath,content);
        }
        return false;
    }
    /**
     * Always returns an empty string after logging and never asks the delegate.
     */
    public static String sendMiaoYanData(){
        Log.d(TAG, "ClientMethodCommonApi -> sendMiaoYanData");
        return "";
    }
    public static void openCustomService(String data){
        Log.d(TAG, "openCustomService|params:" + data);
        if (clientMethod != null){
            clientMethod.openCustomService(data);
        }
    }
    public static void clearClipboard(){
        if (clientMethod != null){
            clientMethod.clearClipboard();
        }
    }
    public static boolean copyARBlueprintPng(){
        if (clientMethod != null){
            return clientMethod.copyARBlueprintPng();
        }
        return false;
    }
    /**
     * Maps to jumpToChannelGameCenter. jumpToGameCenter and JumpToOppoGameCenter call two other
     * delegate methods.
     */
    public static void SdkGameCenter(){
        Log.d(TAG, "ClientMethodCommonApi -> SdkGameCenter");
        if (clientMethod != null){
            clientMethod.jumpToChannelGameCenter();
        }
    }
    public static void SdkForum(){
        Log.d(TAG, "ClientMethodCommonApi -> SdkForum");
        if (clientMethod != null){
            clientMethod.openForum();
        }
    }
    /**
     * Maps to a channel-prefixed verification call on the delegate and returns nothing.
     * getRealNameResult below reads a boolean separately.
     */
    public static void SdkRealNameAuth(){
        Log.d(TAG, "ClientMethodCommonApi -> SdkRealNameAuth");
        if (clientMethod != null){
            clientMethod.oppoGetVerifiedInfo();
        }
    }
    public static boolean getLoginFlag(){
        Log.d(TAG, "ClientMethodCommonApi -> getLoginFlag");
        if (clientMethod != null){
            return clientMethod.getLoginFlag();
        }
        return false;
    }
    public static boolean getRealNameResult(){
        Log.d(TAG, "ClientMethodCommonApi -> getRealNameResult");
        if (clientMethod != null){
            return clientMethod.getRealNameResult();
        }
        return false;
    }
    public static boolean IsSdkToStartGame(){
        Log.d(TAG, "ClientMethodCommonApi -> IsSdkToStartGame");
        if (clientMethod != null){
            return clientMethod.isSdkToStartGame();
        }
        return false;
    }

    public static void ReportUserInfo(String uin,String info){
        Log.d(TAG, "ClientMethodCommonApi -> ReportUserInfo");
        if (clientMethod != null){
            clientMethod.reportUserInfo(uin,info);
        }
    }
    public static void JumpToOppoGameCenter(){
        Log.d(TAG, "ClientMethodCommonApi -> JumpToOppoGameCenter");
        if (clientMethod != null){
            clientMethod.jumpToOppoGameCenter();
        }
    }
    /**
     * Logs the boolean before forwarding it to updateUserPersonalize.
     */
    public static void updateUserPersonalize(boolean personalize){
        Log.d(TAG, "ClientMethodCommonApi -> updateUserPersonalize:"+personalize);
        if (clientMethod != null){
            clientMethod.updateUserPersonalize(personalize);
        }
    }
    public static void checkAdReadyCallback(int adId, boolean ready){
        Log.d(TAG, "ClientMethodCommonApi -> checkAdReadyCallback");
        if (clientMethod != null){
            clientMethod.checkAdReadyCallback(adId, ready);
        }
    }
    /**
     * SdkSwitch and SdkLogout forward with no arguments, and each writes a short log line first.
     */
    public static void SdkSwitch(){
        Log.d(TAG, "SdkLogin");
        if (clientMethod != null){
            clientMethod.sdkSwitch();
        }
    }
    public static void SdkLogout(){
        Log.d(TAG, "SdkLogout");
        if (clientMethod != null){
            clientMethod.sdkLogout();
        }
    }

    public static void ScreenCaptureCallbackJNI(String data){
        Log.d(TAG, "ScreenCaptureCallbackJNI");
        if (clientMethod != null){
            clientMethod.screenCaptureCallbackJNI(data);
        }
    }
    /**
     * Takes an int and returns the delegate's string, or an empty string with no delegate.
     */
    public static String SetPayExtendParams(int data){
        Log.d(TAG, "SetPayExtendParams");
        if (clientMethod != null){
            return clientMethod.setPayExtendParams(data);
        }
        return "";
    }

    public static void bringTheGLViewToFront(){

    }

    public static void showAdUnusualEvent(int platformId, int adId, int eventType){
        Log.d(TAG, "ClientMethodCommonApi -> showAdUnusualEvent");
        if (clientMethod != null){
            clientMethod.showAdUnusualEvent(platformId,adId,eventType);
        }
    }

    public static void setCertification(boolean isAuth){
        if (clientMethod != null){
            clientMethod.setCertification(isAuth);
        }
    }

    public static void holidayConfigLuaString(String key, String value){
        if (clientMethod != null){
            clientMethod.holidayConfigLuaString(key, value);
        }
    }

    public static void createRole(String roleId, String roleName){
        if (clientMethod != null){
            clientMethod.createRole(roleId,roleName);
        }
    }
    public static void downloadShareScreenShot(String imageUrl){
        if (clientMethod != null){
            clientMethod.downloadShareScreenShot(imageUrl);
        }
    }

    public static void startFaceRecognition(String params, String extra){
        if (clientMethod != null){
            clientMethod.startFaceRecognition(params,extra);
        }
    }
    public static void KillGameProcess(){
        if (clientMethod != null){
            clientMethod.killGameProcess();
        }
    }

    /**
     * Logs uin and nickname but not extra, then returns the delegate's string.
     */
    public static String UploadUserInfo(String uin, String nickname, String extra){
        Log.d(TAG, "ClientMethodCommonApi -> UploadUserInfo|uin:"+uin+"|nickname:"+nickname);
        if (clientMethod != null){
            return clientMethod.uploadUserInfo(uin,nickname,extra);
        }
        return "";
    }

    public static int getHmsVersionCode(){
        if (clientMethod != null){
            return clientMethod.getHmsVersionCode();
        }
        return 0;
    }

    public static void getHmsLogin(){
        if (clientMethod != null){
            clientMethod.getHmsLogin();
        }
    }
    public static boolean getCertificatonInfo(){
        if (clientMethod != null){
            return clientMethod.getCertificatonInfo();
        }
        return false;
    }
    public static void onHwConfirmAndRewardBtn(){
        if (clientMethod != null){
            clientMethod.onHwConfirmAndRewardBtn();
        }
    }
    public static void onHwReplenishmentOrder(){
        if (clientMethod != null){
            clientMethod.onHwReplenishmentOrder();
        }
    }

    public static void SetSdkRoleInfo(String roleId, String roleName, int level, int type){
        if (clientMethod != null){
            clientMethod.SetSdkRoleInfo(roleId,roleName,level,type);
        }
    }
    /**
     * Parameters arrive as goodsId, goodsName, extra, price, count, payType and are reordered for
     * payAnother to goodsId, price, goodsName, count, payType, extra, the same order Pay uses.
     */
    public static void PayAnother(String goodsId, String goodsName, String extra, float price, int count, int payType){
        Log.d(TAG, "ClientMethodCommonApi -> Pay");
        if (clientMethod != null){
            clientMethod.payAnother(goodsId,price,goodsName,count,payType,extra);
        }
    }

    /**
     * eventName, type, value and extra are forwarded in order to pushEvent.
     */
    public static void pushEvent(String eventName, int type, int value, String extra){
        Log.d(TAG, "ClientMethodCommonApi -> pushEvent");
        if (clientMethod != null){
            clientMethod.pushEvent(eventName,type,value,extra);
        }
    }

    public static void DeleteImage(String data){
        Log.d(TAG, "ClientMethodCommonApi -> DeleteImage");
        if (clientMethod != null){
            clientMethod.deleteImage(data);
        }
    }
    /**
     * Logs the full payment parameter string, then hands it to onMiniPay.
     */
    public static void miniPay(String data){
        Log.d(TAG, "miniPay---------------,payParams:"+data);
        if (clientMethod != null){
            clientMethod.onMiniPay(data);
        }
    }
    /**
     * Falls back to 3 rather than 0 when no delegate is set, unlike the other int getters here.
     * What each value means is decided by the delegate.
     */
    public static int queryIsAdult(){
        if (clientMethod != null){
            return clientMethod.queryIsAdult();
        }
        return 3;
    }

    public static void StartDetectionPermission(){
        Log.d(TAG, "ClientMethodCommonApi -> StartDetectionPermission");
        if (clientMethod != null){
            clientMethod.startDetectionPermission();
        }
    }
    /**
     * CallNativeFeatureQuery, CallNativeView and CallNativeFeature share the pattern of an int
     * type plus a params string. The query returns a string and the other two a boolean, and all
     * three log both arguments.
     */
    public static String CallNativeFeatureQuery(int featureType ,String params){
        Log.d(TAG, "ClientMethodCommonApi -> CallNativeFeatureQuery type:"+featureType+",params:"+params);
        if (clientMethod != null){
            return clientMethod.CallNativeFeatureQuery(featureType, params);
        }
        return  "";
    }

    public static boolean CallNativeView(int viewType, String params){
        Log.d(TAG, "ClientMethodCommonApi -> CallNativeView type:"+viewType+",params:"+params);
        if (clientMethod != null){
            return clientMethod.CallNativeView(viewType, params);
        }
        return false;
    }
    public static boolean CallNativeFeature(int featureType, String params){
        Log.d(TAG, "ClientMethodCommonApi -> CallNativeFeature type:"+featureType+",params:"+params);
        if (clientMethod != null){
            return clientMethod.CallNativeFeature(featureType, params);
        }
        return false;
    }

    /**
     * Forwards to updateUserDataDirAndRestart after logging the directory.
     */
    public static void setUserDataDir(String userDataDir){
        Log.d(TAG, "setUserDataDir:"+userDataDir);
        if (clientMethod != null){
            clientMethod.updateUserDataDirAndRestart(userDataDir);
        }
    }

    public static String getUserManualData(){
        if (clientMethod != null){
           return clientMethod.fetchUserManualData();
        }
        return "";
    }

    /**
     * Writes and reads both go through the delegate. Without it a save is dropped and a read
     * returns an empty string, so a value saved before init cannot be read back afterwards.
     */
    public static void saveKVForSP(String key , String value){
        Log.d(TAG, "saveKVForSP:"+key+" value:"+value);
        if (clientMethod != null){
             clientMethod.saveKVForSP(key,value);
        }
    }

    public static String getValueForSP(String key){
        Log.d(TAG, "getValueForSP:"+key);
        if (clientMethod != null){
            return clientMethod.getValueForSP(key);
        }
        return "";
    }

    /**
     * Logs the response in full before handing it to handleJSBResponse.
     */
    public static void handleJSBResponse(String response){
        Log.d(TAG, "handleJSBResponse:"+response);
        if (clientMethod != null){
            clientMethod.handleJSBResponse(response);
        }
    }
    /**
     * cmd and params are logged and forwarded in the same order.
     */
    public static void onTeamPlayCallback(int cmd,String params){
        Log.d(TAG, "onTeamPlayCallback|cmd:"+cmd+" |extra:"+params);
        if (clientMethod != null){
            clientMethod.onTeamPlayCallback(cmd,params);
        }
    }

    /**
     * Both strings are logged and passed to showWebDialog.
     */
    public static void showEmbedWebView(String posParams,String extraParams){
        Log.d(TAG, "showEmbedWebView|posParams:"+posParams+" |extraParams:"+extraParams);
        if (clientMethod != null){
            clientMethod.showWebDialog(posParams,extraParams);
        }
    }

    /**
     * Logs posId before calling hideWebDialog.
     */
    public static void hideEmbedWebView(String posId){
        Log.d(TAG, "hideEmbedWebView|params:"+posId);
        if (clientMethod != null){
            clientMethod.hideWebDialog();
        }
    }

    /**
     * setCrashTag and rmCrashTag map to tag methods on the delegate whose names differ from these;
     * the log lines use the delegate's names.
     */
    public static void setCrashTag(String key, String value){
        Log.d(TAG, "setSentryTag|tagKey:"+key+", tagValue:"+value);
        if (clientMethod != null){
            clientMethod.setSentryTag(key,value);
        }
    }

    public static void rmCrashTag(String tag){
        Log.d(TAG, "rmSentryTag|tagKey:"+tag);
        if (clientMethod != null){
            clientMethod.rmSentryTag(tag);
        }
    }

    /**
     * The show and hide calls both take a params string, log it, and forward it to the matching
     * delegate method.
     */
    public static void showManMachineView(String params){
        Log.d(TAG, "showManMachineView:"+params);
        if (clientMethod != null){
            clientMethod.showManMachineView(params);
        }
    }

    public static void hideManMachineView(String params){
        Log.d(TAG, "hideManMachineView:"+params);
        if (clientMethod != null){
            clientMethod.hideManMachineView(params);
        }
    }

    public static void launchMiniProgramReq(String params){
        Log.d(TAG, "launchMiniProgramReq:"+params);
        if (clientMethod != null){
            clientMethod.launchMiniProgramReq(params);
        }
    }

    public static void miniLogin(String params){
        Log.d(TAG, "miniLogin:"+params);
        if (clientMethod != null){
            clientMethod.miniLogin(params);
        }
    }
    public static void reportGameRole(String params){
        Log.d(TAG, "reportGameRole:"+params);
        if (clientMethod != null){
            clientMethod.reportGameRole(params);
        }
    }

    /**
     * Logs params and forwards them unchanged to initSingularSDK.
     */
    public static void initSingularSDK(String params){
        Log.d(TAG, "initSingularSDK:"+params);
        if (clientMethod != null){
            clientMethod.initSingularSDK(params);
        }
    }


}
