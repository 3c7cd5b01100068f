/*
 * Stand-in for androidx.activity's ActivityResultLauncher: starts a registered contract's activity.
 */
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);

    public abstract void unregister();
}
