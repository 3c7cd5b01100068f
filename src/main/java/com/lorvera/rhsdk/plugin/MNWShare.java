package com.lorvera.rhsdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.MNWShareParams;

/**
 * The share plug-in: the system's share sheet with the text and link. Result 23 once it is open,
 * 24 when there is nothing to share or it can't open.
 */
public class MNWShare {
    private static final MNWShare INSTANCE = new MNWShare();

    public static MNWShare getInstance() {
        return INSTANCE;
    }

    public void share(MNWShareParams params) {
        String text = TextUtils.isEmpty(params.getUrl()) ? params.getContent()
                : TextUtils.isEmpty(params.getContent()) ? params.getUrl() : params.getContent() + " " + params.getUrl();
        if (TextUtils.isEmpty(text)) {
            MNWSDK.getInstance().onResult(24, "分享失败:nothing to share");
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text);
        try {
            Activity activity = MNWSDK.getInstance().getContext();
            activity.startActivity(Intent.createChooser(send, params.getTitle()));
            MNWSDK.getInstance().onResult(23, "分享成功");
        } catch (Exception e) {
            MNWSDK.getInstance().onResult(24, "分享失败:" + e.getMessage());
        }
    }
}
