/*
 * Stand-in for androidx.activity's ActivityResultCaller (an AAR that Debian's aapt can't link):
 * registers a contract and the callback its result goes to.
 */
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

public interface ActivityResultCaller {
    <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract,
                                                              ActivityResultCallback<O> callback);
}
