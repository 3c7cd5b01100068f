package com.lorvera.rhsdk.plugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lorvera.rhsdk.CustomListener;
import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.OverseasSDK;
import com.lorvera.rhsdk.UserExtraData;
import com.lorvera.rhsdk.verify.UToken;

/**
 * The user plug-in: each call goes to the overseas channel (OverseasSDK) on the SDK's activity;
 * own accounts go to the account server through MNWSDK.
 */
public class MNWUser {
    private static final MNWUser INSTANCE = new MNWUser();

    public static MNWUser getInstance() {
        return INSTANCE;
    }

    /** The channel's own login: the overseas channel's is the guest login. */
    public void login() {
        login("{\"loginType\":\"OVERSEAS_TOURISTS\"}");
    }

    /** A provider's login, by the loginType of the JSON. */
    public void login(String json) {
        OverseasSDK.getInstance().loginCustom(MNWSDK.getInstance().getContext(), json);
    }

    public void ownLogin(String json, IMNWEventResponse<UToken> response) {
        MNWSDK.getInstance().ownLogin(json, response);
    }

    public void submitExtraData(UserExtraData data) {
        OverseasSDK.getInstance().submitExtendData(MNWSDK.getInstance().getContext(), data);
    }

    public void querySaleProducts(String[] productIds, int platform, int productType, CustomListener listener) {
        OverseasSDK.getInstance().queryProducts(MNWSDK.getInstance().getContext(), productIds, platform, productType, listener);
    }

    public void logout() {
        OverseasSDK.getInstance().logout();
    }

    /** Opens the game's page in the store; a device without the store counts as cancelled. */
    public void evokeAppUpdate(String updatePlatform, CustomListener listener) {
        Activity activity = MNWSDK.getInstance().getContext();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            listener.onUpdateCancel();
        }
    }

    public void thirdAccountBind(String platform, String unifiedToken) {
        OverseasSDK.getInstance().thirdAccountBind(platform, unifiedToken);
    }
}
