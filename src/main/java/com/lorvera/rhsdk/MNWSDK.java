/*
 * The channel SDK's hub: it holds the session (context, login token) and the SDK's settings, and
 * hands every result to the listener that the game side sets.
 */
package com.lorvera.rhsdk;

import android.app.Activity;
import android.app.Application;

import com.lorvera.rhsdk.verify.UToken;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MNWSDK {
    /**
     * The setting (a system property) that points every server base URL at one server, e.g.
     * http://127.0.0.1:40123/ for the stand-in. Unset, the URLs the code names are used.
     */
    public static final String SERVER_SETTING = "rhsdk.server";
    private static final String HOST = "https://api.example";
    private static final String TEST_HOST = "https://api-test.example";
    private static final String PUSH_KEY = "YOUR_PUSH_KEY";

    private static final MNWSDK INSTANCE = new MNWSDK();

    private Activity context;
    private UToken uToken;
    private IMNWActivitySDKListener listener;
    // Filled from the init config; the defaults hold until then.
    private boolean isTest;
    private int appID;
    private int currChannel;
    private String pushId;
    private final Map<String, Integer> channels = new HashMap<>();
    private final Set<String> userSupports = new HashSet<>();

    public static MNWSDK getInstance() {
        return INSTANCE;
    }

    /**
     * The URL with its scheme and host replaced by the server setting, when it is set.
     */
    public static String serverURL(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return server.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }

    public void setSDKListener(IMNWActivitySDKListener listener) {
        this.listener = listener;
    }

    public void onResult(int code, String msg) {
        MNWLogger.getInstance().d("onResult:" + code + "," + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return context.getApplication();
    }

    public void setAuthResult(UToken uToken) {
        this.uToken = uToken;
    }

    public UToken getUToken() {
        return uToken;
    }

    public boolean isIsTest() {
        return isTest;
    }

    public int getAppID() {
        return appID;
    }

    public int getCurrChannel() {
        return currChannel;
    }

    public int getCurrChannel(String payName) {
        Integer channel = channels.get(payName);
        return channel == null ? currChannel : channel;
    }

    public boolean isUserSupport(String name) {
        return userSupports.contains(name);
    }

    public String getHostURL() {
        return serverURL(isTest ? TEST_HOST : HOST);
    }

    public String getPushKey() {
        return PUSH_KEY;
    }

    public String getPushId() {
        return pushId;
    }
}
