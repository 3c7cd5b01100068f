/*
 * Stand-in for the Facebook SDK's GraphRequest (facebook-core): the "me" request, answered on the
 * main thread with the token's user (id and name); without a connection it fails as the SDK's does
 * (no object).
 */
package com.facebook;

import android.app.ActivityThread;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = null;
            try {
                NetworkInfo network = ActivityThread.currentApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
                if (accessToken != null && network != null && network.isConnected()) {
                    me = new JSONObject().put("id", accessToken.getUserId()).put("name", "Player " + accessToken.getUserId());
                }
            } catch (JSONException e) {
                me = null;
            }
            callback.onCompleted(me, new GraphResponse(me));
        });
    }
}
