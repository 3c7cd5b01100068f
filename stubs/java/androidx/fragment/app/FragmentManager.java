/*
 * Stand-in for androidx.fragment's FragmentManager (served only as an AAR that Debian's aapt can't
 * link): the fragments of one FragmentActivity, by tag, and its saved and destroyed state.
 */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity mActivity;
    private final List<Fragment> mAdded = new ArrayList<>();
    boolean mStateSaved;

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * The last fragment added under the tag.
     */
    public Fragment findFragmentByTag(String tag) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment fragment = mAdded.get(i);
            if (tag != null && tag.equals(fragment.mTag)) {
                return fragment;
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    public boolean isStateSaved() {
        return mStateSaved;
    }

    public boolean isDestroyed() {
        return mActivity.isDestroyed();
    }

    void add(Fragment fragment, String tag) {
        if (fragment.mFragmentManager != null) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        fragment.mFragmentManager = this;
        fragment.mTag = tag;
        mAdded.add(fragment);
    }

    void remove(Fragment fragment) {
        mAdded.remove(fragment);
        fragment.mFragmentManager = null;
    }

    /**
     * The activity is going: its dialogs go with it.
     */
    void dispatchDestroy() {
        for (Fragment fragment : getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismiss();
            }
        }
        mAdded.clear();
    }
}
