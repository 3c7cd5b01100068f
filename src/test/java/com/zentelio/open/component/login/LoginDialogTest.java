/*
 * Shows LoginDialog directly on a bare FragmentActivity, without MiniClientApi. The tests check
 * which views its newInstance flags leave visible, that a privacy link opens
 * AgreementWebViewDialog, and that a failed account sign-in only toasts. The first test needs no
 * server. The second sets MNWSDK's server setting and hands it the activity as context before the
 * dialog is shown.
 */
package com.zentelio.open.component.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.verify.UToken;
import com.zentelio.open.R;
import com.zentelio.open.component.dialog.AgreementWebViewDialog;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The sign-in screen's own rules: the choices its flags enable, its privacy links, and a refused
 * account sign-in at the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    @Test
    public void showsOnlyTheEnabledChoicesAndOpensPrivacyLinks() throws Exception {
        // Every dialog in this test shares this one manager.
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        LoginDialog plain = LoginDialog.newInstance(true, false, false, false, false, null);
        assertTrue(plain.reallyShow(manager, "login_dialog"));
        // The test expects false while plain is still shown under the same tag.
        assertFalse(LoginDialog.newInstance(true, true, true, true, true, null).reallyShow(manager, "login_dialog"));
        // With only the first flag set, all five of these views must be gone.
        for (int id : new int[]{R.id.account_panel, R.id.login_qq, R.id.login_wx, R.id.login_tap, R.id.privacy_links}) {
            assertEquals(View.GONE, plain.getView().findViewById(id).getVisibility());
        }
        plain.dismiss();
        // Runs the looper so the dismissal completes before the next dialog is shown under the
        // same tag.
        shadowOf(Looper.getMainLooper()).idle();

        LoginDialog full = LoginDialog.newInstance(true, true, true, false, false,
                new JSONArray("[{\"name\":\"Privacy\",\"url\":\"https://example.com/privacy\"}]"));
        assertTrue(full.reallyShow(manager, "login_dialog"));
        View view = full.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.account_panel).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.login_wx).getVisibility());
        view.findViewById(R.id.login_qq).performClick();
        // With these flags, the QQ button is visible but only toasts, while WeChat stays hidden.
        assertEquals("This sign-in is not available", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) view.findViewById(R.id.privacy_links)).getChildAt(1).performClick();
        // The second child of privacy_links is clicked, so the one link's entry is expected at
        // index 1. Clicking it must open the page dialog with the link's url loaded.
        AgreementWebViewDialog page = (AgreementWebViewDialog) manager.findFragmentByTag("agreement_dialog");
        WebView web = page.getView().findViewById(R.id.web);
        assertEquals("https://example.com/privacy", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aRefusedSignInIsToastedAndKeepsTheDialog() throws Exception {
        // The server setting is set before the activity exists and before MNWSDK gets it as
        // context.
        System.setProperty(MNWSDK.SERVER_SETTING, StandInServer.start());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MNWSDK.getInstance().setContext(activity);
        List<UToken> tokens = new ArrayList<>();
        LoginDialog dialog = LoginDialog.newInstance(true, true, false, false, false, null);
        // Collects any success, so the test can check that none came.
        dialog.setOnLoginSuccessListener(tokens::add);
        assertTrue(dialog.reallyShow(activity.getSupportFragmentManager(), "login_dialog"));
        ((TextView) dialog.getView().findViewById(R.id.account)).setText("nobody");
        ((TextView) dialog.getView().findViewById(R.id.password)).setText("wrong");
        dialog.getView().findViewById(R.id.account_login).performClick();
        // Sleeps then runs the looper, up to 600 × 50 ms = 30 s, so a toast posted from the
        // server's reply can appear.
        for (int i = 0; i < 600 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refusal leaves the dialog added and delivers no token.
        assertTrue(dialog.isAdded());
        assertTrue(tokens.isEmpty());
    }
}
