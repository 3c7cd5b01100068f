/*
 * Shows a confirmation message whose texts, cancel visibility and listener come from setters
 * called before the view is created. onViewCreated copies these into the layout. An empty or null
 * button text keeps the layout's own label. Each button closes the dialog first and then tells the
 * listener, if one is set.
 */
package com.zentelio.open.component.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentelio.open.R;

/**
 * A message with a cancel and a confirm button; either button closes it and tells the listener.
 */
public class AskConfirmDialog extends BaseDialogFragment {
    private String title;
    private String content;
    private String cancelText;
    private String confirmText;
    /**
     * Defaults to true, so cancel shows unless setCancelVisible(false) is called before the view
     * is made.
     */
    private boolean cancelVisible = true;
    private OnConfirmListener onConfirmListener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mini_dialog_confirm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.message)).setText(content);
        TextView cancel = view.findViewById(R.id.negative);
        TextView confirm = view.findViewById(R.id.positive);
        // Null or empty keeps the layout's label.
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirm.setText(confirmText);
        }
        // With cancel hidden, confirm is the only button left; back and outside taps still close
        // the dialog unless it was made not cancelable.
        cancel.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> {
            // Dismisses first; with no listener, a tap only closes the dialog.
            dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.cancel();
            }
        });
        confirm.setOnClickListener(v -> {
            dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onSure();
            }
        });
    }

    /**
     * onSure comes from confirm and cancel from the cancel button; closing by back or an outside
     * tap calls neither.
     */
    public interface OnConfirmListener {
        void onSure();

        void cancel();
    }
}
