package com.talsalin.minicommon;

import android.content.Intent;
import android.os.Bundle;

/**
 * Lifecycle hooks that BaseApplication registers for one activity class.
 */
public interface ActivityLifecycleImpl {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);
}
