/*
 * Stand-in for androidx.fragment's Fragment (served only as an AAR that Debian's aapt can't
 * link): a fragment added to a FragmentActivity's FragmentManager under a tag, with its arguments
 * and the view callbacks that DialogFragment drives.
 */
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentManager mFragmentManager;
    String mTag;
    private Bundle mArguments;
    View mView;

    /**
     * Arguments can be set at any time here, whereas androidx throws once the fragment is added
     * and its state is saved.
     */
    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public final Bundle requireArguments() {
        if (mArguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        return mArguments;
    }

    public final FragmentActivity getActivity() {
        return mFragmentManager == null ? null : mFragmentManager.mActivity;
    }

    public final FragmentActivity requireActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public Context getContext() {
        return getActivity();
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final boolean isAdded() {
        return mFragmentManager != null;
    }

    public final String getTag() {
        return mTag;
    }

    public View getView() {
        return mView;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onDestroyView() {
    }
}
