/*
 * Stand-in for ShanYan's one-tap auth page: the player agrees at once, and the page hands the
 * token for the pre-fetched number to the listener that opened it.
 */
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.os.Bundle;

public class AuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneKeyLoginManager.getInstance().authorize();
        finish();
    }
}
