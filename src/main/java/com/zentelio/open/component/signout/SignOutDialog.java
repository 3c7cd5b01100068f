/*
 * Shows the account-deletion agreement page with a message naming the mailbox. Both strings are
 * stored in the fragment's arguments by newInstance and read back when the view is built. The
 * negative button dismisses the dialog.
 */
package com.zentelio.open.component.signout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentelio.open.R;
import com.zentelio.open.component.dialog.AgreementWebViewDialog;
import com.zentelio.open.component.dialog.BaseDialogFragment;

/**
 * Account deletion: the deletion agreement in a WebView and the mailbox that takes the request.
 */
public class SignOutDialog extends BaseDialogFragment {
    private static final String KEY_URL = "signOutAgreementUrl";
    private static final String KEY_MAILBOX = "manualMailbox";

    /**
     * Values travel in the arguments Bundle rather than fields, so a fragment recreated by the
     * system still finds them through requireArguments.
     */
    public static SignOutDialog newInstance(String signOutAgreementUrl, String manualMailbox) {
        SignOutDialog dialog = new SignOutDialog();
        Bundle args = new Bundle();
        args.putString(KEY_URL, signOutAgreementUrl);
        args.putString(KEY_MAILBOX, manualMailbox);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mini_web_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.title)).setText(R.string.mini_sign_out_title);
        ((TextView) view.findViewById(R.id.message)).setText(requireContext().getString(R.string.mini_sign_out_mailbox,
                requireArguments().getString(KEY_MAILBOX)));
        // Dismissal sends no response of its own.
        view.findViewById(R.id.negative).setOnClickListener(v -> dismiss());
        // Page loading is shared with BaseBrowserActivity through AgreementWebViewDialog.loadPage.
        AgreementWebViewDialog.loadPage(view.findViewById(R.id.web), requireArguments().getString(KEY_URL));
    }
}
