/*
 * Stand-in for the native engine behind org.syvirex.platformsdk.TPSDKNatives: records the
 * third-party login and pay results; the engine holds no pay extension parameters.
 */
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.syvirex.platformsdk.TPSDKNatives;

@Implements(TPSDKNatives.class)
public class ShadowTPSDKNatives {
    @Implementation
    protected static void OnLoginResult(int code, String msg, String userId, String extension) {
        Engine.record("OnLoginResult", code, msg, userId, extension);
    }

    @Implementation
    protected static void SdkRealNameCallback(int code) {
        Engine.record("SdkRealNameCallback", code);
    }

    @Implementation
    protected static void OnPayResult(int code, String orderId, String extension) {
        Engine.record("OnPayResult", code, orderId, extension);
    }

    @Implementation
    protected static String GetPayExtendParams(int i) {
        Engine.record("GetPayExtendParams", i);
        return "";
    }

    @Implementation
    protected static void BindOpenId(String openid) {
        Engine.record("BindOpenId", openid);
    }

    @Implementation
    protected static void QQShareResult(int code) {
        Engine.record("QQShareResult", code);
    }

    @Implementation
    protected static void QQUserInfoResult(String token) {
        Engine.record("QQUserInfoResult", token);
    }

    @Implementation
    protected static void GetFaceBookInfo(String id, String accessToken) {
        Engine.record("GetFaceBookInfo", id, accessToken);
    }

    @Implementation
    protected static void SetTpLoginAccount(String account, String sign) {
        Engine.record("SetTpLoginAccount", account, sign);
    }
}
