/*
 * Wraps a platform Toast and forwards show, cancel, text and duration to it. makeText uses
 * reflection to replace the context of the toast's view with a SafeContext, whose window service
 * is a dynamic proxy. Every WindowManager call reaches the real service. A BadTokenException from
 * addView is swallowed and reported to the listener set on this wrapper.
 */
package cn.belretra.common.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * A toast whose window is added through a window manager that catches the BadTokenException thrown
 * when the token of a toast shown late is gone (Android 7.1): the toast is dropped and the
 * listener told, instead of the app crashing.
 */
public class ToastCompat extends Toast {
    private final Toast toast;
    private BadTokenListener badTokenListener;

    /**
     * super(context) only satisfies Toast's constructor; everything visible goes through base.
     */
    private ToastCompat(Context context, Toast base) {
        super(context);
        this.toast = base;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        ToastCompat compat = new ToastCompat(context, toast);
        View view = toast.getView();
        if (view != null) {
            // A null view leaves the toast unchanged, so nothing is caught for it.
            setContext(view, compat.new SafeContext(view.getContext()));
        }
        return compat;
    }

    public ToastCompat setBadTokenListener(BadTokenListener listener) {
        this.badTokenListener = listener;
        return this;
    }

    @Override
    public void show() {
        toast.show();
    }

    @Override
    public void cancel() {
        toast.cancel();
    }

    @Override
    public void setText(CharSequence s) {
        toast.setText(s);
    }

    @Override
    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    @Override
    public int getDuration() {
        return toast.getDuration();
    }

    /**
     * Any reflection failure is ignored and leaves the view's own context, so the toast then
     * behaves like a plain one.
     */
    private static void setContext(View view, Context context) {
        try {
            Field field = View.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(view, context);
        } catch (Throwable ignored) {
        }
    }

    private final class SafeContext extends ContextWrapper {
        SafeContext(Context base) {
            super(base);
        }

        @Override
        public Context getApplicationContext() {
            // The application context is wrapped as well, so window lookups made through it also
            // get the proxy.
            return new SafeContext(getBaseContext().getApplicationContext());
        }

        @Override
        public Object getSystemService(String name) {
            Object service = super.getSystemService(name);
            // Other services, and a window service that isn't a WindowManager, pass through
            // untouched.
            if (!Context.WINDOW_SERVICE.equals(name) || !(service instanceof WindowManager)) {
                return service;
            }
            InvocationHandler handler = (proxy, method, args) -> {
                try {
                    // method.invoke wraps the real call's exception, which is why the cause is
                    // inspected below.
                    return method.invoke(service, args);
                } catch (InvocationTargetException e) {
                    if ("addView".equals(method.getName()) && e.getCause() instanceof WindowManager.BadTokenException) {
                        if (badTokenListener != null) {
                            badTokenListener.onBadTokenCaught(toast);
                        }
                        // addView returns nothing, so null is a valid result; the toast simply
                        // doesn't appear.
                        return null;
                    }
                    // Any other failure is rethrown unwrapped, as the caller would have seen it.
                    throw e.getCause();
                }
            };
            return Proxy.newProxyInstance(WindowManager.class.getClassLoader(), new Class<?>[]{WindowManager.class}, handler);
        }
    }
}
