/*
 * Stand-in for androidx.fragment's FragmentActivity (served only as an AAR that Debian's aapt can't
 * link): an Activity that is a LifecycleOwner, drives its LifecycleRegistry from its own callbacks
 * and sets itself as the decor view's ViewTreeLifecycleOwner; it holds its FragmentManager, whose
 * state counts as saved from onStop or onSaveInstanceState until the next onStart. As
 * ComponentActivity, it registers activity-result contracts (before it is started) and hands their
 * results to their callbacks.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class FragmentActivity extends Activity implements LifecycleOwner, ActivityResultCaller {
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);
    private final FragmentManager mFragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }
    /** Request code to what parses its result and hands it to the callback. */
    private final Map<Integer, BiConsumer<Integer, Intent>> mResults = new HashMap<>();
    private int mNextRequestCode = 0x10000;

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    @Override
    public <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract,
                                                                     ActivityResultCallback<O> callback) {
        if (mLifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            throw new IllegalStateException("registerForActivityResult after the activity is STARTED");
        }
        int requestCode = mNextRequestCode++;
        mResults.put(requestCode, (code, data) -> callback.onActivityResult(contract.parseResult(code, data)));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                startActivityForResult(contract.createIntent(FragmentActivity.this, input), requestCode);
            }

            @Override
            public void unregister() {
                mResults.remove(requestCode);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> result = mResults.get(requestCode);
        if (result != null) {
            result.accept(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewTreeLifecycleOwner.set(getWindow().getDecorView(), this);
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.mStateSaved = false;
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        mFragments.mStateSaved = true;
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mFragments.mStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        mFragments.dispatchDestroy();
        super.onDestroy();
    }
}
