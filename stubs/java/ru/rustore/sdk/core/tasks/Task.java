/*
 * Stand-in for RuStore's Task (ru.rustore.sdk:core, an AAR): a task that ends with a result or an
 * error; its listeners run on the main thread, after the caller has added them.
 */
package ru.rustore.sdk.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final T result;
    private final Throwable error;

    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    public interface OnFailureListener {
        void onFailure(Throwable throwable);
    }

    public Task(T result, Throwable error) {
        this.result = result;
        this.error = error;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (error == null) {
            main.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (error != null) {
            main.post(() -> listener.onFailure(error));
        }
        return this;
    }
}
