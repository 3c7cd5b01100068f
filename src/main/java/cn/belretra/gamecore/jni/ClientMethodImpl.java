/*
 * Declares the host-side operations the game core can call: device, network and storage queries,
 * permissions, ads, payments, login, sharing, web views, file access, logging and key-value
 * storage. Abstract methods must be written by every implementation. Default methods return
 * neutral values (0, false, an empty string, or nothing at all), so an implementation only
 * overrides what its build supports. Because the defaults keep no state, a setter and its matching
 * getter only agree when both are overridden. A zero, false or empty result may therefore mean
 * "not provided" rather than a real answer.
 */
package cn.belretra.gamecore.jni;

/**
 * An interface cannot hold instance fields, so implementing classes must keep their own state for
 * the abstract set/get pairs, such as the sound permission state and entries written through
 * saveKVForSP.
 */
public interface ClientMethodImpl {

    boolean getPrivacyAgreementShow();

    boolean canShowARCameraBackground();

    boolean initAdvertisementsSDK(int adConfigPlatformId);

    /**
     * Returns nothing, so the clipboard text cannot come back from this call; onGetClipboard is
     * the String-returning read.
     */
    void getClipboard();

    String operateSound(String type,String sid,String playParam);

    void getIpsJNI(String domain);

    void setEnableMVCShop(boolean enable);

    void browserShowWebpage(String url, int orientation);

    /**
     * Abstract like showWebDialog, so every implementation must provide both the open and the hide
     * side of the dialog.
     */
    void hideWebDialog();

    void jumpToGameCenter();

    boolean isShareAppInstalled(String appName);

    boolean isAppExist(String packageName);

    boolean checkGameCenterInstalled();

    /**
     * The value only reaches getSoundPermissionState if the implementation stores it, since both
     * methods are abstract and nothing here keeps it.
     */
    void setSoundPermissionState(int soundPermissionState);

    int getSoundPermissionState();

    boolean isCollapsableDevice();

    int getGameApiIdJNI();

    boolean checkHasPermission(int permission);

    void setScreenBright(float screenBright);

    String getAppStartTime();

    int getNetworkSignal();

    int getNetworkState();

    /**
     * Always 0 unless overridden, whatever was passed to setMobileLang, because that setter's
     * default discards its arguments.
     */
    default int getMobileLang() {
        return 0;
    }

    String getPackageName();

    void saveVideoWithPhoto(String videoName);

    void scanImage(String imageName);

    void fileCopy(String filePath);

    default boolean isBuildAab() {
        return false;
    }

    void showToast(String msg);

    void takeARAvatar(String path, int type, boolean flag);

    void chooseARKeyFrameFile();

    void playAdSuccessCallback(int nAdType);

    /**
     * Returns 0 for every ad type and placement by default, so a zero here cannot be told apart
     * from a channel that does not override this.
     */
    default int getAdEcpm(int nAdType, int nPlacementId) {
        return 0;
    }

    byte[] getByteArr(int pointer, String strParams);

    String getDeviceModel();

    void pay(String productId, float price, String productName, int count, int orderType, String extraInfo);

    boolean sendTextMessage(String content, String receiver);

    String getMobilePhoneInfo();

    String getDeviceUniqueID();

    default void getHmsLogin() {

    }

    default int getHmsVersionCode() {
        return 0;
    }

    default void getCurLocationState() {

    }

    void gameRestart();

    default void pushEvent(String eventName, int kv1, int kv2, String extra) {

    }

    String getAllABTestData();

    boolean getABTestResult();

    String getSdkAdInfo(int nAdType, int nPlacementId);

    void clickCopy(String keyWord);

    String generateUUID();

    default void setUin(String uuid) {

    }

    int reqSdkAD(String adChannel, int adChannelOrderType, int nAdType, int nPlacementId);

    int checkNotificationPermission();

    void openNotificationPermission();

    default String fetchUserManualData() {
        return "";
    }

    default long fetchFirstLaunchTimeStamp() {
        return 0L;
    }

    default String fetchLaunchIp() {
        return "";
    }

    void developerCertificationToMinibox(String jumpUrl);

    void startToSubscribe();

    void startToMusicSubscribe(String activityId, int eventType);

    void openSystemSetting();

    void clearSchemeJson(String path);

    String getSchemeJson();

    void jumpPolicyPage(String jsonResList);

    void requestPermission(int permission);

    default String setPayExtendParams(int payType) {
        return "";
    }

    default String vivoGetCurrencyCode() {
        return "";
    }

    /**
     * Default 0.0 stays 0.0 even after vivoSaveRegionCurrencyRate, whose default ignores its
     * arguments; a price multiplied by it would come out as 0.
     */
    default double vivoGetCurrencyRate() {
        return 0.0;
    }

    default void vivoSaveRegionCurrencyRate(String currencyCode, double rate) {

    }

    default boolean openApplets(String id, String path, int env) {
        return false;
    }

    default boolean openMiniProgram() {
        return false;
    }

    default boolean openMiniProgramWithType(int type) {
        return false;
    }

    default void accountLogout() {

    }

    boolean adLoadStatus(int adType, int code);

    default void appsFlyerStatisticsGameEvent(String type, String value1, String value2, String value3, String value4, String value5, String value6) {

    }

    default void buglyLog(String level) {

    }

    default void cancelSpeechRecognize() {

    }

    default void checkAdReadyCallback(int adType, boolean isReady) {

    }

    default boolean checkCurLocationState() {
        return false;
    }

    default boolean checkDouyinCloudToken() {
        return false;
    }

    default int checkFirstLaunch() {
        return 0;
    }

    /**
     * Default does nothing, while reading the clipboard is abstract, so an implementation can read
     * without being able to clear.
     */
    default void clearClipboard() {

    }

    /**
     * Abstract, unlike createFileInDownload and readFileInDocument, which have defaults.
     */
    boolean createFileInDocuments(String fileName, byte[] data);

    default void createRole(String roleid, String roleName) {

    }

    default void deleteImage(String path) {

    }

    default void downloadShareScreenShot(String url) {

    }

    default int fetchApn() {
        return 0;
    }

    default String getAdCampaignInfo() {
        return "";
    }

    default String getAppReportSessionId() {
        return "";
    }

    default String getConfigCountry() {
        return "";
    }

    default String getContactPersonName(int contactIndex) {
        return "";
    }

    default String getContactPersonPhone(int contactIndex) {
        return "";
    }

    default String getDeviceStorageInfo() {
        return "";
    }

    /**
     * Both storage queries default to 0, the same value a full device would report, so callers
     * cannot use 0 to tell "unknown" from "no space".
     */
    default int getAvailableStorageBytes() {
        return 0;
    }

    default String getGoogleGoodsLocalPrice() {
        return "";
    }

    /**
     * Latitude and longitude both default to 0.0, which is also a real coordinate;
     * checkCurLocationState defaults to false, so check it before trusting these values.
     */
    default double getLatitude() {
        return 0.0;
    }

    default boolean getLoginFlag() {
        return false;
    }

    default double getLongitude() {
        return 0.0;
    }

    /**
     * Defaults to 1.0F rather than 0, so a caller that scales by or divides by the density gets
     * the value back unchanged instead of zero or a zero divisor.
     */
    default float getScreenDpi() {
        return 1.0F;
    }

    /**
     * Defaults to 1, like getScreenHeight, so a width-to-height ratio built from the defaults is 1
     * and never divides by zero.
     */
    default int getScreenWidth() {
        return 1;
    }

    default int getTimePassedSinceAppInit() {
        return 0;
    }

    default String getFlyerUID() {
        return "";
    }

    default boolean getRealNameResult() {
        return false;
    }

    default void googleOrderQuery(String subtype, String orderid) {

    }

    default void handleJSBResponse(String response) {

    }

    default void hideManMachineView(String useless) {

    }

    default void holidayConfigLuaString(String key, String value) {

    }

    default void honorCheckPayOrder() {

    }

    default void honorNotifyChargeStateToChannel(String err) {

    }

    default void initSingularSDK(String kvConfig) {

    }

    default void installApk(String filePath) {

    }

    /**
     * The two overloads each have their own default, so overriding one leaves the other returning
     * 0.
     */
    default int isChannelLoginSuccess() {
        return 0;
    }

    default int isChannelLoginSuccess(int channelName) {
        return 0;
    }

    default boolean isSdkToStartGame() {
        return false;
    }

    default void jumpToChannelGameCenter() {

    }

    default void jumpToOppoGameCenter() {

    }

    default void kuaiShouLogin() {

    }

    default void kuaiShouLogout() {

    }

    default void kuaiShouSwitchUserLogin() {

    }

    default void killGameProcess() {

    }

    default void launchMiniProgramReq(String miniId) {

    }

    void luaShowCaptchaDialog();

    void miniLogin(String miniIdData);

    default void onGameLogin(int roleType, boolean loginSuccess) {

    }

    default void onHwConfirmAndRewardBtn() {

    }

    default void onMiniPay(String portalResult) {

    }

    default void onTeamPlayCallback(int key, String value) {

    }

    default void openCustomService(String customUrl) {

    }

    default void openFileSelector(String savePath, String vid) {
        
    }

    default void openForum() {

    }

    default void openQQ() {

    }

    void openDocumentTree(String path, String extra);

    default void openSpeechRecognize() {

    }

    default int queryContactPersons() {
        return 0;
    }

    /**
     * Unlike almost every other default here, this returns 3 rather than 0, so an implementation
     * that does not override it still reports 3.
     */
    default int queryIsAdult() {
        return 3;
    }

    default String readFileInDocument(String filePath) {
        return "";
    }

    default String readFileInDownload(String fileName) {
        return "";
    }

    void removeNativeAd(int adChannelOrder, int placeMentId);

    void removeSplashView();

    default void reportGameRole(String reqId) {

    }

    default void requestGoogleGoodsLocalPrice(String subType) {

    }

    default int reqShowVideoAd(String showVideoAd) {
        return 0;
    }

    default void reqSinglePermissionNoUI(int permission) {

    }

    default void rmSentryTag(String caseStr) {

    }

    default void sdkAccountBinding(int sdkAdOnClick) {

    }

    /**
     * Both sdkLogin overloads default to no-ops independently, and overriding one does not route
     * calls from the other.
     */
    default void sdkLogin() {

    }

    default void sdkLogin(int type) {

    }

    default void sdkLogout() {

    }

    default void sdkSwitch() {

    }

    void sdkAdOnClick(int nAdType, int nPlacementId);

    void sdkAdShow(int nAdType, int nPlacementId);

    default void setCertification(boolean isCertified) {

    }

    default void setDatasForCrashReport(String roleName) {

    }

    default void setSentryTag(String userId, String tag) {

    }

    default void setGameEnv() {

    }

    default void setGameEventData(String gameEvent, String key1, String value1, String key2) {

    }

    /**
     * Default ignores both arguments, so getMobileLang keeps returning 0 afterwards.
     */
    default void setMobileLang(int lang, String langCode) {

    }

    default void startDetectionPermission() {

    }

    default void startFaceRecognition(String name, String idNumber) {

    }

    default void startUpdate() {

    }

    default void stopSpeechRecognize(String result) {

    }

    default void switchScreenOrientation(int orientation) {

    }

    default void updateCustomerInfo() {

    }

    default void updateUserPersonalize(boolean isOpen) {

    }

    String uploadRegistrationId(String uin, String nickname, String env);

    default String uploadUserInfo(String roleInfo, String roleLevel, String otherRoleKv) {
        return "";
    }

    void windowBrowserCloseWebpage();

    default void windowBrowserHideWebpage() {

    }

    /**
     * Position and size arrive as four ints. Open, show and close are abstract, but
     * windowBrowserHideWebpage alone has a no-op default, so hiding does nothing unless it is
     * overridden.
     */
    void windowBrowserOpenWebpage(String javaUrl, int windowSizeX, int windowSizeY, int windowSizeWidth, int windowSizeHeight);

    void windowBrowserShowWebpage();

    default void writeFirebaseCrashlyticsLog(String message) {

    }

    void vibrate(int milliseconds);

    void triggerCustomVibration(String params);

    void InitGameDataFinished();

    /**
     * The int picks the operation and the string carries its data. With the defaults, the query
     * returns an empty string and CallNativeFeature and CallNativeView return false for every
     * type.
     */
    default String CallNativeFeatureQuery(int m_Type, String m_Info){
        return "";
    }

    default boolean CallNativeFeature(int m_Type, String m_Info){
        return false;
    }

    default boolean CallNativeView(int m_Type,String m_Info){
        return false;
    }

    default String GetDToken(){
        return "";
    }

    default String getVirginDeviceTag(){
        return "";
    }

    /**
     * A separate abstract method from getDeviceModel; both must be implemented, and nothing here
     * ties their results together.
     */
    String GetDeviceModel2();

    default String GetAndroidAdid(){
        return "";
    }

    default String getLanguageCode(){
        return "";
    }

    default String getDeviceRegisterInfo(){
        return "";
    }

    void setCrashReportUserId(String userId);

    default String getOperatorAndNetworkType(){
        return "";
    }

    default void reportUserInfo(String userId, String userToken){

    }

    default void SetSdkRoleInfo(String requestId, String serverId, int funcId, int roleLevel){

    }

    void setAccount(int uin, String nickName);

    default void omletDeepLink(int code, String shareUrl){

    }

    void StartOnlineShare(String title, String description, String thumbUrl, String url, String channel);

    default void StartMiniwShare(String title, String description, String thumbUrl, String url, String channel){

    }

    void showNativeAd(int nAdType, int nPlacementId, int x, int y, int width, int height);

    default void updateUserDataDirAndRestart(String dataDir){

    }

    default void screenCaptureCallbackJNI(String path){

    }

    default void showConversationNative(int chatId, int unreadCount){

    }

    default void payAnother(String productId, float price, String productName, int count, int orderType, String extraInfo){

    }

    String operateVideo(int pointer, String key, String json);

    String getStackTrace(Throwable t);

    void postLogInfo(String tag, String content);

    void postLogDebug(String tag, String content);

    /**
     * Reads what saveKVForSP stored. Both are abstract, so persistence, and the result for a key
     * that was never saved, depend entirely on the implementation.
     */
    String getValueForSP(String key);

    void saveKVForSP(String key, String value);

    default void putUserData(String tag, String eventId){

    }

    default String getFirebaseCloudMessageToken(){
        return "";
    }

    boolean showImagePicker(String path, int type, boolean crop, int width, int height);

    default void onLoginCallBack(int type, String uin){

    }

    default boolean getCertificatonInfo(){
        return false;
    }

    default String getOneLink(){
        return "";
    }

    default boolean huaweiGetLoginFlag() {
        return false;
    }

    default String huaweiGetProductPrices() {
        return "";
    }

    default boolean honorChannelAgreementState() {
        return false;
    }

    /**
     * Returns 1 by default, matching getScreenWidth, for the same division-safe reason.
     */
    default int getScreenHeight() {
        return 1;
    }

    default void oppoGetVerifiedInfo() {

    }

    default boolean copyARBlueprintPng() {
        return false;
    }

    /**
     * Defaults to false, meaning failure, unless overridden. The same default data makes
     * readFileInDownload return an empty string, so a write followed by a read does not
     * round-trip.
     */
    default boolean createFileInDownload(String fileName, byte[] data) {
        return false;
    }

    void gameExit();

    default int getAvailableStorage() {
        return 0;
    }

    default void googleOrderConsume(String orderid) {

    }

    void loadSdkAD(int nAdType, int nPlacementId);

    /**
     * Abstract String read of the clipboard, the counterpart of the void getClipboard.
     */
    String onGetClipboard();

    default void onHwReplenishmentOrder() {

    }

    default void openWechat() {

    }

    default boolean pullTPApp(String packageName, String data) {
        return false;
    }

    default String sendMiaoYanData() {
        return "";
    }

    default String sendRealNameData() {
        return "";
    }

    default void showAdUnusualEvent(int nAdType, int nPlacementId, int code) {

    }

    boolean showCameraQRScanner(int type);

    boolean showFilePicker(String filter);

    default void showManMachineView(String data) {

    }

    void showPrivacyUpdateDialog(String content);

    /**
     * Abstract together with hideWebDialog, so unlike the window browser calls, there is no no-op
     * default for any part of this dialog.
     */
    void showWebDialog(String url, String title);
}
