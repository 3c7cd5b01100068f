/*
 * Keeps one manager, tied to the activity last passed to getInstance. A different context makes a
 * new manager, which takes over the stored user token. setUserInfo replaces that token. show adds
 * a single button to the activity's content view, and each tap builds an AlertDialog from the
 * token held at that moment.
 */
package com.zentelio.open.component.floating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lorvera.rhsdk.verify.UToken;
import com.zentelio.open.R;

/**
 * The floating button over the game, and the user centre it opens: the signed-in account's user
 * id, real-name state and age.
 */
public class FloatingWindowManager {
    /**
     * Replaced whenever another context is passed; access goes through the synchronized
     * getInstance.
     */
    private static FloatingWindowManager instance;
    private final Activity activity;
    private UToken userInfo;
    private Button floatButton;

    private FloatingWindowManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * The manager of the given activity; a new activity takes the signed-in user over.
     */
    public static synchronized FloatingWindowManager getInstance(Context context) {
        // Compared by identity, so an application context also makes a new manager, and a context
        // that is not an Activity makes the cast throw ClassCastException.
        if (instance == null || instance.activity != context) {
            FloatingWindowManager manager = new FloatingWindowManager((Activity) context);
            if (instance != null) {
                // Only the user moves over; the new manager has no button until show is called on
                // it.
                manager.userInfo = instance.userInfo;
            }
            instance = manager;
        }
        return instance;
    }

    public void setUserInfo(UToken userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Puts the button at the top left of the activity's content, once.
     */
    public void show() {
        // The guard is per manager, so each manager adds at most one button.
        if (floatButton != null) {
            return;
        }
        floatButton = new Button(activity);
        floatButton.setText(R.string.mini_user_center);
        floatButton.setOnClickListener(v -> showUserCenterDialog());
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(floatButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public void showUserCenterDialog() {
        String message;
        if (userInfo == null) {
            message = activity.getString(R.string.mini_not_signed_in);
        } else {
            // 2 and 3 are shown as done and every other value as none.
            int status = userInfo.getRealNameAuthStatus();
            message = activity.getString(R.string.mini_user_center_info, userInfo.getUserId(),
                    activity.getString(status == 2 || status == 3 ? R.string.mini_real_name_done : R.string.mini_real_name_none),
                    userInfo.getAge());
        }
        // Built anew on each tap, so it shows the user set at that time.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.mini_user_center)
                .setMessage(message)
                .setPositiveButton(R.string.mini_close, null)
                .show();
    }
}
