/*
 * Stand-in for androidx.fragment's DialogFragment (served only as an AAR that Debian's aapt can't
 * link): show adds it to the manager and shows the Dialog from onCreateDialog, holding the view
 * from onCreateView; dismissing the dialog removes it again.
 */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    private boolean mCancelable = true;
    private Dialog mDialog;

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }

    public boolean isCancelable() {
        return mCancelable;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public final Dialog requireDialog() {
        if (mDialog == null) {
            throw new IllegalStateException("DialogFragment " + this + " does not have a Dialog.");
        }
        return mDialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    /**
     * Throws after the activity has saved its state, as a fragment commit does.
     */
    public void show(FragmentManager manager, String tag) {
        if (manager.isStateSaved()) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        manager.add(this, tag);
        onCreate(null);
        mDialog = onCreateDialog(null);
        mView = onCreateView(LayoutInflater.from(mDialog.getContext()), null, null);
        if (mView != null) {
            mDialog.setContentView(mView);
            onViewCreated(mView, null);
        }
        mDialog.setCancelable(mCancelable);
        mDialog.setOnCancelListener(this);
        mDialog.setOnDismissListener(this);
        mDialog.show();
        onStart();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mFragmentManager != null) {
            mFragmentManager.remove(this);
        }
    }

    public void dismissAllowingStateLoss() {
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mFragmentManager != null) {
            onDestroyView();
            mView = null;
            mDialog = null;
            mFragmentManager.remove(this);
        }
    }
}
