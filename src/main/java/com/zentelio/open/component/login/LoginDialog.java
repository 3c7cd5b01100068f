/*
 * The dialog's flags and privacy list are stored in its arguments, the list as a JSON string, and
 * onViewCreated builds the screen from them. The account panel shows only when account login is
 * on, while the five provider buttons are always wired and keep the layout's visibility. The
 * privacy list becomes one underlined link for each entry, and each link opens the page in an
 * AgreementWebViewDialog. The application context is captured in onViewCreated, and every toast
 * uses it. Account results arrive off the main thread and are posted back before they touch the
 * dialog.
 */
package com.zentelio.open.component.login;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.plugin.IMNWEventResponse;
import com.lorvera.rhsdk.plugin.MNWUser;
import com.lorvera.rhsdk.verify.UToken;
import com.zentelio.open.R;
import com.zentelio.open.client.dto.LoginPlatform;
import com.zentelio.open.component.dialog.AgreementWebViewDialog;
import com.zentelio.open.component.dialog.BaseDialogFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in screen: account sign-in and registration (when enabled), one button a provider, and
 * the privacy links. An account sign-in or registration hands its token to the listener and
 * closes the dialog. A provider button starts that provider through MNWUser and closes the
 * dialog: its token comes back as the SDK's auth result, which answers the pending login request.
 * QQ, WeChat and TapTap are not in this build: their buttons, when enabled, only say so.
 */
public class LoginDialog extends BaseDialogFragment {
    private static final String KEY_ACCOUNT = "accountLogin";
    private static final String KEY_QQ = "qqLogin";
    private static final String KEY_WX = "wxLogin";
    private static final String KEY_TAP = "tapLogin";
    private static final String KEY_PRIVACY = "privacyList";
    /**
     * Not kept in the arguments, so it must be set before showing; when it is null, a successful
     * account login only closes the dialog.
     */
    private OnLoginSuccessListener onLoginSuccessListener;
    /** For toasts, which may come after the dialog has gone. */
    private Context appContext;

    public static LoginDialog newInstance(boolean dismissible, boolean accountLogin, boolean qqLogin, boolean wxLogin,
                                          boolean tapLogin, JSONArray privacyList) {
        LoginDialog dialog = new LoginDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_ACCOUNT, accountLogin);
        args.putBoolean(KEY_QQ, qqLogin);
        args.putBoolean(KEY_WX, wxLogin);
        args.putBoolean(KEY_TAP, tapLogin);
        // A Bundle cannot hold a JSONArray, so the array goes in as a string; null becomes "[]",
        // which adds no links.
        args.putString(KEY_PRIVACY, privacyList == null ? "[]" : privacyList.toString());
        dialog.setArguments(args);
        // dismissible only controls back and outside taps; a provider tap or an account success
        // still closes the dialog.
        dialog.setCancelable(dismissible);
        return dialog;
    }

    public void setOnLoginSuccessListener(OnLoginSuccessListener onLoginSuccessListener) {
        this.onLoginSuccessListener = onLoginSuccessListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mini_dialog_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        appContext = view.getContext().getApplicationContext();
        Bundle args = requireArguments();
        // Only the panel is hidden when account login is off; its buttons are still wired but
        // cannot be tapped while gone.
        view.findViewById(R.id.account_panel).setVisibility(args.getBoolean(KEY_ACCOUNT) ? View.VISIBLE : View.GONE);
        TextView account = view.findViewById(R.id.account);
        TextView password = view.findViewById(R.id.password);
        view.findViewById(R.id.account_login).setOnClickListener(v -> accountLogin(account, password, false));
        view.findViewById(R.id.account_register).setOnClickListener(v -> accountLogin(account, password, true));

        // No flag controls these five buttons, unlike the QQ, WeChat and TapTap ones.
        provider(view, R.id.login_guest, LoginPlatform.Tourists);
        provider(view, R.id.login_google, LoginPlatform.Google);
        provider(view, R.id.login_facebook, LoginPlatform.Facebook);
        provider(view, R.id.login_vk, LoginPlatform.VKID);
        provider(view, R.id.login_yandex, LoginPlatform.Yandex);
        unavailable(view, R.id.login_qq, args.getBoolean(KEY_QQ));
        unavailable(view, R.id.login_wx, args.getBoolean(KEY_WX));
        unavailable(view, R.id.login_tap, args.getBoolean(KEY_TAP));

        LinearLayout links = view.findViewById(R.id.privacy_links);
        try {
            // A malformed string adds no links. An entry that is not an object ends the loop
            // there, and the links added before it stay.
            JSONArray privacyList = new JSONArray(args.getString(KEY_PRIVACY));
            for (int i = 0; i < privacyList.length(); i++) {
                JSONObject privacy = privacyList.getJSONObject(i);
                // optString gives "" for a missing key, so an entry with no url still gets a link.
                String name = privacy.optString("name");
                String url = privacy.optString("url");
                TextView link = new TextView(view.getContext());
                link.setText(name);
                link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // The fixed tag stops a second agreement dialog from opening while one is shown,
                // because reallyShow refuses a tag already in use.
                link.setOnClickListener(v -> AgreementWebViewDialog.newInstance(name, url, true)
                        .reallyShow(requireActivity().getSupportFragmentManager(), "agreement_dialog"));
                links.addView(link);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown only when the container holds more than one child, including any the layout puts
        // there. With an empty container, one entry gives a count of 1 and stays hidden, while two
        // give 2 and show.
        links.setVisibility(links.getChildCount() > 1 ? View.VISIBLE : View.GONE);
    }

    private void provider(View view, int id, LoginPlatform platform) {
        view.findViewById(id).setOnClickListener(v -> {
            JSONObject login = new JSONObject();
            try {
                login.put("loginType", platform.platformStr());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            // Closes before the provider starts; nothing in this class opens it again if that
            // login fails.
            dismiss();
            MNWUser.getInstance().login(login.toString());
        });
    }

    private void unavailable(View view, int id, boolean shown) {
        View button = view.findViewById(id);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        // The flag only sets visibility; a shown button does nothing beyond the toast.
        button.setOnClickListener(v -> toast(appContext.getString(R.string.mini_login_unavailable)));
    }

    /**
     * Signs in with the account and password, or registers them: as kMNWAccountLogin and
     * kMNWAccountRegister do.
     */
    private void accountLogin(TextView accountView, TextView passwordView, boolean register) {
        String account = accountView.getText().toString().trim();
        // Not trimmed, unlike the account, so leading and trailing spaces are part of the
        // password.
        String pwd = passwordView.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            toast(appContext.getString(R.string.mini_account_empty));
            return;
        }
        // One response serves both registration and sign-in. On success it closes the dialog and
        // hands over the token; on failure the dialog stays open and shows the message.
        IMNWEventResponse<UToken> response = new IMNWEventResponse<UToken>() {
            @Override
            public void onSucceed(UToken token) {
                // dismiss and the listener touch the UI, so both run on the main thread.
                MNWSDK.getInstance().runOnMainThread(() -> {
                    dismiss();
                    if (onLoginSuccessListener != null) {
                        onLoginSuccessListener.onLoginSuccess(token);
                    }
                });
            }

            @Override
            public void onFailed(int code, String msg) {
                MNWSDK.getInstance().runOnMainThread(() -> toast(msg));
            }
        };
        if (register) {
            // Registration sends only the account and password; the JSON below is built only for
            // sign-in.
            MNWSDK.getInstance().registerAccount(account, pwd, response);
            return;
        }
        JSONObject login = new JSONObject();
        try {
            // For example, account "a" and password "p" give
            // {"loginType":"OWN_ACCOUNT","accountNum":"a","passWord":"p"}.
            login.put("loginType", "OWN_ACCOUNT");
            login.put("accountNum", account);
            login.put("passWord", pwd);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        MNWUser.getInstance().ownLogin(login.toString(), response);
    }

    private void toast(String text) {
        Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called on the main thread after dismiss, only for account sign-in and registration; provider
     * logins never reach it.
     */
    public interface OnLoginSuccessListener {
        void onLoginSuccess(UToken token);
    }
}
