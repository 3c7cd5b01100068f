/*
 * Shows a web page under a title in a dialog fragment. newInstance puts the title and URL in the
 * arguments, so a recreated fragment still has them; onViewCreated reads them back. It hides the
 * title view when the title is empty, hides the layout's message view and makes the negative
 * button close the dialog. Loading goes through loadPage, which is public and static, so any
 * WebView can be set up the same way.
 */
package com.zentelio.open.component.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zentelio.open.R;

/**
 * An agreement page (privacy policy, terms) in a WebView, under its title.
 */
public class AgreementWebViewDialog extends BaseDialogFragment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    /**
     * @param cancelable whether back or a tap outside closes it; the close button always does
     */
    public static AgreementWebViewDialog newInstance(String title, String url, boolean cancelable) {
        AgreementWebViewDialog dialog = new AgreementWebViewDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_URL, url);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Loads the page in the view, following its links there.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void loadPage(WebView web, String url) {
        // JavaScript stays on for every page the view then opens, not just the first.
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mini_web_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String title = requireArguments().getString(KEY_TITLE);
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(title);
        // A null or empty title hides the view instead of showing blank space.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // The shared layout has a message view that this dialog does not use.
        view.findViewById(R.id.message).setVisibility(View.GONE);
        // The close button works whatever cancelable says.
        view.findViewById(R.id.negative).setOnClickListener(v -> dismiss());
        loadPage(view.findViewById(R.id.web), requireArguments().getString(KEY_URL));
    }
}
