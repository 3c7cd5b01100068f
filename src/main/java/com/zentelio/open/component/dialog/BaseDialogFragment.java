package com.zentelio.open.component.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The SDK's dialogs: a window with no title, shown at most once a tag.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
    }

    /**
     * Shows the dialog unless the manager has saved its state or already holds a fragment under
     * the tag; true when it was shown.
     */
    public boolean reallyShow(FragmentManager manager, String tag) {
        if (manager == null || manager.isStateSaved() || manager.isDestroyed() || manager.findFragmentByTag(tag) != null) {
            return false;
        }
        show(manager, tag);
        return true;
    }
}
