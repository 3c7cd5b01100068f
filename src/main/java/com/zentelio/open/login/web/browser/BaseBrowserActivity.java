/*
 * launchWebBrowser packs the URL, orientation and the request's CallInfo into the Intent. onCreate
 * reuses the sign-out dialog's page layout with its title and message hidden. onDestroy answers
 * the request only when the activity is truly finishing.
 */
package com.zentelio.open.login.web.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zentelio.open.R;
import com.zentelio.open.component.dialog.AgreementWebViewDialog;
import com.zentelio.open.login.core.MNWSDKService;
import com.zentelio.open.login.module.CallInfo;

/**
 * A web page full screen, in the orientation asked (an ActivityInfo.SCREEN_ORIENTATION_* value:
 * 0 landscape, 1 portrait). Closing it (its button or back) answers its request with 0.
 */
public class BaseBrowserActivity extends Activity {
    private static final String KEY_URL = "url";
    private static final String KEY_ORIENTATION = "orientation";
    private static final String KEY_CALL_INFO = "callInfo";

    public static void launchWebBrowser(Context context, String url, int orientation, CallInfo callInfo) {
        Intent intent = new Intent(context, BaseBrowserActivity.class)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_ORIENTATION, orientation)
                .putExtra(KEY_CALL_INFO, callInfo);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to 0, landscape.
        setRequestedOrientation(getIntent().getIntExtra(KEY_ORIENTATION, 0));
        setContentView(R.layout.mini_web_page);
        findViewById(R.id.title).setVisibility(View.GONE);
        findViewById(R.id.message).setVisibility(View.GONE);
        // The button only finishes the activity; the answer is sent from onDestroy, so the button
        // and back share one path.
        findViewById(R.id.negative).setOnClickListener(v -> finish());
        WebView web = findViewById(R.id.web);
        AgreementWebViewDialog.loadPage(web, getIntent().getStringExtra(KEY_URL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallInfo callInfo = (CallInfo) getIntent().getSerializableExtra(KEY_CALL_INFO);
        // isFinishing is false when the system destroys the activity to recreate it, so the
        // request is answered only on a real close. A launch without a CallInfo sends nothing.
        if (isFinishing() && callInfo != null) {
            MNWSDKService.getInstance().doWrapResponse(callInfo, 0, "", "");
        }
    }
}
