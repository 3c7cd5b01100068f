/*
 * Forwards each lifecycle callback of a subclassing activity to the ActivityLifecycleImpl that
 * BaseApplication holds for that activity's exact class. Each override runs the framework's super
 * method first, then looks up the handler again and calls the matching method if there is one.
 * Activities without a registration therefore behave like a plain AppCompatActivity. Subclasses
 * must also supply getContentView.
 */
package com.talsalin.minicommon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 生命周期方法会转发给在BaseApplication中为该Activity类注册的ActivityLifecycleImpl
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookup uses getClass, so a subclass of a registered activity class finds no handler,
        // and the result is null until BaseApplication.onCreate has filled the map.
        ActivityLifecycleImpl activityLifecycle = BaseApplication.getSelfLifecycle(this);
        if (activityLifecycle != null){
            activityLifecycle.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityLifecycleImpl activityLifecycle = BaseApplication.getSelfLifecycle(this);
        if (activityLifecycle != null){
            activityLifecycle.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityLifecycleImpl activityLifecycle = BaseApplication.getSelfLifecycle(this);
        if (activityLifecycle != null){
            activityLifecycle.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityLifecycleImpl activityLifecycle = BaseApplication.getSelfLifecycle(this);
        if (activityLifecycle != null){
            activityLifecycle.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityLifecycleImpl activityLifecycle = BaseApplication.getSelfLifecycle(this);
        if (activityLifecycle != null){
            activityLifecycle.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The handler runs after super.onDestroy, so the framework has already torn the activity
        // down when it is called.
        super.onDestroy();
        ActivityLifecycleImpl activityLifecycle = BaseApplication.getSelfLifecycle(this);
        if (activityLifecycle != null){
            activityLifecycle.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityLifecycleImpl activityLifecycle = BaseApplication.getSelfLifecycle(this);
        if (activityLifecycle != null){
            activityLifecycle.onNewIntent(intent);
        }
    }



    public abstract View getContentView();
}
