/*
 * The positive button trims both fields and refuses empty input with a toast before any request is
 * made. It then sends the name, the ID number and the user id from the arguments through
 * MNWSDK.authenticateID and disables itself while the request runs. Both answers are moved to the
 * main thread before they touch views. A failure enables the button again; a success goes to
 * verified, which closes the dialog and calls the callback.
 */
package com.zentelio.open.component.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.bean.IdentityInfo;
import com.lorvera.rhsdk.plugin.IMNWEventResponse;
import com.lorvera.rhsdk.verify.URealNameInfo;
import com.zentelio.open.R;

/**
 * Real-name verification of a user: name and ID number to the server; once it accepts them the
 * callback gets the user's status and age, and the dialog closes. A refusal is shown as a toast.
 */
public class RealNameAuthDialog extends BaseDialogFragment {
    private static final String KEY_USER_ID = "userId";
    /**
     * Held in a field, not in the arguments, so it must be set before the dialog is shown.
     */
    private OnRealNameCallback onRealNameCallback;

    public static RealNameAuthDialog newInstance(String userId) {
        RealNameAuthDialog dialog = new RealNameAuthDialog();
        Bundle args = new Bundle();
        args.putString(KEY_USER_ID, userId);
        dialog.setArguments(args);
        // Back and outside taps do not close it; the only dismiss in this class follows a
        // successful verification.
        dialog.setCancelable(false);
        return dialog;
    }

    public void setOnRealNameCallback(OnRealNameCallback onRealNameCallback) {
        this.onRealNameCallback = onRealNameCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mini_dialog_real_name, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView name = view.findViewById(R.id.id_name);
        TextView card = view.findViewById(R.id.id_card);
        view.findViewById(R.id.positive).setOnClickListener(v -> {
            String idName = name.getText().toString().trim();
            String idCard = card.getText().toString().trim();
            if (TextUtils.isEmpty(idName) || TextUtils.isEmpty(idCard)) {
                Toast.makeText(requireContext(), R.string.mini_id_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            IdentityInfo identityInfo = new IdentityInfo();
            identityInfo.setUserId(requireArguments().getString(KEY_USER_ID));
            identityInfo.setIdName(idName);
            identityInfo.setIdCard(idCard);
            // Stops a second tap from sending a duplicate request while this one is pending.
            v.setEnabled(false);
            MNWSDK.getInstance().authenticateID(identityInfo, new IMNWEventResponse<URealNameInfo>() {
                @Override
                public void onSucceed(URealNameInfo info) {
                    // The answer may come on another thread, so dismiss and the callbacks are
                    // posted to the main one.
                    MNWSDK.getInstance().runOnMainThread(() -> verified(info));
                }

                @Override
                public void onFailed(int code, String msg) {
                    MNWSDK.getInstance().runOnMainThread(() -> {
                        // Enabling the button again lets the user correct the input and retry.
                        v.setEnabled(true);
                        Toast.makeText(v.getContext(), msg, Toast.LENGTH_SHORT).show();
                    });
                }
            });
        });
    }

    private void verified(URealNameInfo info) {
        int status = info.getRealNameAuthStatus();
        int age = info.getAge();
        // Dismissed before the callback runs. A null callback means success only closes the
        // dialog.
        dismiss();
        if (onRealNameCallback != null) {
            // onRNS comes first, then onEvent, both with the same status and age.
            onRealNameCallback.onRNS(status, age);
            onRealNameCallback.onEvent(status, age, info.isChild());
        }
    }

    public interface OnRealNameCallback {
        /** Verified: the login goes on; a child's play time is then limited. */
        void onEvent(int realNameAuthStatus, int age, boolean isChild);

        /** Verified: the user's token takes the new status and age. */
        void onRNS(int realNameAuthStatus, int age);
    }
}
