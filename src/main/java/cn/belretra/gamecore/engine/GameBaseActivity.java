/*
 * Base activity that shows a splash layout and then starts the game engine through a chain of
 * handler messages. Each onResume posts an init message; only the first one loads the native
 * libraries, builds the AppPlayer from a launch string of paths and makes it the content view.
 * Timed follow-up messages then run the package check, SDK init and FFmpeg loading, while FMOD
 * starts 500 ms after onCreate on its own. Lifecycle callbacks are forwarded to the AppPlayer and
 * CommonSDKManager, and audio focus, network callbacks and navigation-bar hiding follow the same
 * lifecycle. Subclasses supply the splash image and may supply a splash layout.
 */
package cn.belretra.gamecore.engine;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import cn.belretra.common.util.FullScreenUtils;
import cn.belretra.common.util.ScreenAdaptationHelper;
import cn.belretra.common.widget.ToastCompat;
import cn.belretra.gamecore.R;
import cn.belretra.gamecore.base.SoLoadUtil;
import cn.belretra.gamecore.network.NetworkChangedReceiver;
import cn.belretra.gamecore.network.NetworkSignalManager;
import cn.belretra.gamecore.sdk.CommonSDKManager;
import cn.belretra.utils.AppUtils;
import cn.belretra.utils.ExtStorageUtils;
import cn.belretra.utils.file.FileUtils;
import cn.belretra.utils.task.NotifyTaskHelper;

import com.zentelio.player.AppPlayer;
import com.zentelio.player.impl.SoftInputCallback;
import com.talsalin.minicommon.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;

import org.syvirex.lib.AppPlayNatives;
import org.syvirex.lib.CommonNatives;
import org.fmod.FMOD;

/**
 * 游戏基类
 */
public abstract class GameBaseActivity extends BaseActivity {
    private static final String TAG = "GameBaseActivity";

    /**
     * Message codes that share the single handler and are dispatched in onHandleMessage, so they
     * must all stay distinct; 0x101 (257) and the decimal 101 are different values.
     */
    private static final int MSG_CHK_ROOM_LOOPTICK = 101;
    private static final int MSG_ASYNC_INIT_FMOD = 0x101;
    private static final int MSG_ASYNC_INIT_SDK = 0x102;
    private static final int MSG_LOAD_FFMPEG_NATIVE_LIB = 0x105;

    /**
     * Protected so subclasses can post or intercept the first init step; it is the entry point of
     * the startup chain posted by checkMainInit.
     */
    protected static final int MSG_CHK_MINIACTIVITY_INIT  = 0x1001;
    private static final int MSG_CHK_MINIACTIVITY_INIT2 = 0x1002;
    private static final int MSG_CHK_HIDE_SPLASHANIM = 0x1003;
    private static final int MSG_POST_GL_VIEW = 0x1000;

    /**
     * Stays null until Show_GLView creates it, so every lifecycle forward and getContentView must
     * tolerate null until then.
     */
    public AppPlayer m_AppPlayer = null;
    /**
     * One-shot flag that makes initLoad run its body only on the first init message, even though
     * every onResume posts one.
     */
    private boolean mNeedShowGLView = true;

    private AudioManager am;
    private AudioManager.OnAudioFocusChangeListener afChangeListener;

    /**
     * 是否已经检查了手机类型
     */
    private boolean isCheckedPhone = false;
    public Handler mHandler;

    private int mScreenHeight = 0;

    /**
     * Registered in onCreate and removed in onDestroy; it converts the raw network type through
     * NetworkSignalManager and hands the resulting state to native code.
     */
    private final NetworkChangedReceiver.Callback mNetworkCallback = networkType -> {
        int status = NetworkSignalManager.getInstance().getMiniNetworkState(networkType);
        CommonNatives.onNetworkChanged(status);
    };

    @Override
    public View getContentView() {
        // May return null while the splash layout is still showing, because the AppPlayer only
        // exists after initLoad has run.
        return m_AppPlayer;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the activity only weakly, so delayed messages (some are queued for up to 4 s) do not
     * keep a finished activity reachable; once it has been collected, a message is simply dropped.
     */
    private static class InnerHandler extends Handler {
        private final WeakReference<GameBaseActivity> mActivity;
        public InnerHandler (GameBaseActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            GameBaseActivity activity = mActivity.get();
            if (activity == null) return;
            activity.onHandleMessage(msg);
        }
    }

    public GameBaseActivity() {
        // A Handler built without a Looper binds to the constructing thread's looper, so all
        // startup steps run in order on the thread that created the activity.
        mHandler = new InnerHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setGameActivity(this);
        // 设置游戏启动页面图片
        if (this.getSplashScreenLayout() != -1) {
            this.setContentView(this.getSplashScreenLayout());
        } else {
            this.setContentView(R.layout.app_play_activity_temp_layout);
            this.findViewById(R.id.talsalin_layout).setBackgroundResource(this.getSplashScreenResId());
            this.findViewById(R.id.default_view).setBackgroundResource(this.getSplashScreenResId());
        }
        // 系统栏颜色调整
        FullScreenUtils.matchScreen(this);

        NetworkSignalManager.getInstance().addAgentNetworkCallback(mNetworkCallback);
        NetworkSignalManager.getInstance().registerNetworkReceiver();
        // FMOD init is kept separate from the native-library chain and is delayed 500 ms after
        // creation.
        mHandler.sendEmptyMessageDelayed(MSG_ASYNC_INIT_FMOD, 500);
        // 收到通知后移除启动页
        NotifyTaskHelper.executeNotifyTask("GAME_REMOVE_SPLASH_VIEW", () -> {
            // The splash is removed when the GAME_REMOVE_SPLASH_VIEW task is notified and runs on
            // the main thread; if the AppPlayer does not exist yet, only the launching text is
            // hidden.
            onRemoveSplashView();
        }, NotifyTaskHelper.TaskThreadType.RUN_MAIN);
        // 调用CommonSDK中的OnCreate
        CommonSDKManager.getInstance().OnCreate();

        setAudioListener();
    }

    /**
     * Requests music-stream audio focus once at creation; the listener only logs changes, and
     * onStop and onResume give it up and request it again. Any failure is printed and ignored.
     */
    private void setAudioListener() {
        try{
            am = (AudioManager)this.getSystemService(AUDIO_SERVICE);
            afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                    Log.d(TAG, "onAudioFocusChange --> focusChange:" + focusChange);
                }
            };
            int result = am.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,	AudioManager.AUDIOFOCUS_GAIN);
            Log.d(TAG, "result : " + result);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (m_AppPlayer != null) {
            m_AppPlayer.configurationChanged(newConfig);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onPostCreate(): ");
        super.onPostCreate(savedInstanceState);
        ViewTreeObserver observer = getWindow().getDecorView().getViewTreeObserver();
        // Removing before adding keeps a second onPostCreate from registering the same layout
        // listener twice.
        observer.removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        observer.addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the newest launch intent
        // before the SDK receives it.
        setIntent(intent);
        //子类自己实现就可
        CommonSDKManager.getInstance().OnNewIntent(intent);
    }

    /**
     * 处理当微型世界静态库加载完毕后收到的消息
     */
    protected void onPostCommonShowGLView() {
        // The native verification runs only when the native matchPackage call accepts this package
        // name; after that, SDK init is scheduled 900 ms later.
        if (CommonNatives.matchPackage(getPackageName())){
            CommonNatives.verifyPackage(GameBaseActivity.this);
        }
        mHandler.sendEmptyMessageDelayed(MSG_ASYNC_INIT_SDK, 900);
    }

    @Override
    protected void onDestroy() {
        //如果不需要传递到子类，请在子类进行拦截。
        CommonSDKManager.getInstance().OnDestroy();
        // The SDK is notified before super.onDestroy, and engine teardown happens after it:
        // pending start messages, network callbacks, then FMOD, then the AppPlayer, whose destroy
        // errors are swallowed so they cannot crash shutdown.
        super.onDestroy();

        mHandler.removeCallbacksAndMessages(null);

        NetworkSignalManager.getInstance().unregisterNetworkReceiver();
        NetworkSignalManager.getInstance().removeNetworkCallback(mNetworkCallback);
        FMOD.close();
        try {
            if (m_AppPlayer != null) {
                m_AppPlayer.destroy();
            }
        } catch (Throwable e) {
        }
    }

     @Override
     protected void onStop() {
         super.onStop();
         if(am != null && afChangeListener != null) {
             Log.d(TAG, "afChangeListener onStop");
             // Focus taken in onCreate or onResume is given up whenever the activity stops and
             // requested again on the next onResume.
             am.abandonAudioFocus(afChangeListener);
         }
         //子类自己实现就可
         CommonSDKManager.getInstance().OnStop();
     }

     @Override
     protected void onResume() {
         if (m_AppPlayer != null) {
             // The AppPlayer resumes before the SDK and super.onResume are called, and only if it
             // already exists.
             m_AppPlayer.resume();
         }
         //如果不需要传递到子类，请在子类进行拦截。
         CommonSDKManager.getInstance().OnResume();
         super.onResume();
         Log.d("appplay.lib", "AppPlayBaseActivity::onResume");
         ScreenAdaptationHelper.hideNavigationBar(this);
         if(!isCheckedPhone) {
             isCheckedPhone = true;
         }

         // Posted on every resume, but initLoad's flag makes only the first one load libraries and
         // build the view.
         checkMainInit();

         if(am != null && afChangeListener != null) {
             Log.d(TAG, "get AudioFocus again in onResume");
             am.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
         }
     }

    protected void checkMainInit() {
        mHandler.sendEmptyMessage(MSG_CHK_MINIACTIVITY_INIT);
    }

    /**
     * Records the APK path and the data directory in AppUtils for the launch string, and prefers
     * the app's external package directory as the data directory.
     */
    protected void DoSetPackageName() {
        Log.d(TAG, "DoSetPackageName() called");

        final String packageName = getApplication().getPackageName();
        final PackageManager pm = getApplication().getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            finish();
        }

        if(ai == null) {
            finish();
        }
        AppUtils.setSourcePath(ai.sourceDir);
        AppUtils.setDataDir(ai.dataDir);

        Log.i("guan", "old dir = " + new File(ai.dataDir).getAbsolutePath());
        File dataDir = new File(ai.dataDir + "/data");
        File extDataDir = ExtStorageUtils.getExternalStoragePackageDirectory(this);

        if (dataDir.exists()) {
            Log.d(TAG, "DoSetPackageName() called " + dataDir.getAbsolutePath() + " exists");
            try {
                // 数据没转移完成
                if (extDataDir.exists()) {
                    File mark = new File(extDataDir.getAbsolutePath() + "/" + "_transfer_unfinish.data");
                    if (mark.exists()) {
                        Log.i("guan", "found dir " + extDataDir.getAbsolutePath()
                                + " but has unsuccessful mark.");
                        FileUtils.delete(extDataDir);
                    }
                }

                if (!extDataDir.exists()) {
                    long dataSize = FileUtils.getSize(new File(ai.dataDir));

                    /* 若是外置空间不足5M就放弃转移游戏资源 */
                    long free = FileUtils.getExternalStorageFreeSpace(this);
                    Log.i("guan", "transfer check: free=" + free + ", required=" + dataSize + " + " + 5 * 1024 * 1024);
                    // The check needs room for the whole internal data directory plus 5 MB
                    // (5,242,880 bytes): for example 100 MB free against 90 MB of data passes,
                    // because 100 > 95.
                    if (free > dataSize + 5 * 1024 * 1024) {
                        Log.i("guan", "can transfer");
                    } else {
                        Log.i("guan", "can not transfer: not enough space");
                    }
                }

            } catch (IllegalArgumentException e) {
                Log.i("keke","DoSetPackageName IllegalArgumentException");
            }
        } else {
            // 外置目录已存在就直接设置游戏Data目录为外置空间；
            // 新建的外置目录可用空间不足5M则放弃
            if (extDataDir.exists() || (!extDataDir.exists() && extDataDir.mkdirs()
                    && extDataDir.getUsableSpace() > 5 * 1024 * 1024)) {
                AppUtils.setDataDir(extDataDir.getAbsolutePath());
            }
        }

        Log.i(TAG, "DoSetPackageName() called new dir = " + extDataDir);
        Log.i(TAG, "DoSetPackageName() called msPackageDataDir = " + AppUtils.getDataDir());
        Log.i(TAG, "DoSetPackageName() called msPackageSourcePath = " + AppUtils.getSourcePath());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //子类自己实现就可
        CommonSDKManager.getInstance().OnActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult(): requestCode = " + requestCode
                + ", resultCode = " + resultCode);
    }

    /**
     * {@inheritDoc}
     */
    public void onWindowFocusChanged (boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (m_AppPlayer != null) {
            m_AppPlayer.windowFocusChanged(hasFocus);
        }

        if (hasFocus) {
            ScreenAdaptationHelper.hideNavigationBar(this);
        }
        CommonSDKManager.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //子类自己实现就可
        CommonSDKManager.getInstance().OnStart();
    }

    protected void onPause() {
        Log.d("appplay.lib", "AppPlayBaseActivity::onPause");
        super.onPause();
        if (m_AppPlayer != null) {
            m_AppPlayer.pause();
        }

        CommonSDKManager.getInstance().OnPause();
    }

    /**
     * Central dispatcher for the startup chain: INIT leads to INIT2 after 0 ms, then POST_GL_VIEW
     * after 50 ms, then SDK init after 900 ms, then the FFmpeg load after 4000 ms.
     */
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHK_MINIACTIVITY_INIT:
                initLoad();
                break;
            case MSG_CHK_MINIACTIVITY_INIT2:
                Show_GLView_Two();
                break;
            case MSG_CHK_HIDE_SPLASHANIM:
                onRemoveSplashView();
                break;
            case MSG_POST_GL_VIEW:
                onPostCommonShowGLView();
                break;
            case MSG_ASYNC_INIT_SDK:
                initSdk();
                break;
            case MSG_ASYNC_INIT_FMOD:
                initVoice();
                break;
            case MSG_LOAD_FFMPEG_NATIVE_LIB:
                SoLoadUtil.loadFFmpeg();
                break;
        }
    }

    /**
     * Native libraries must load before Show_GLView, because AppPlayer and the native calls depend
     * on them; the sHasLoadedSoFiles flags are set for other code to check.
     */
    private void initLoad() {
        Log.d(TAG, "checkLoad(): sHasSplashed4x = " + this.mNeedShowGLView);
        if (this.mNeedShowGLView) {
            this.mNeedShowGLView = false;
            SoLoadUtil.loadDynamicLibrary();
            Log.d(TAG, "checkLoad() loadDynamicLibrary is success");
            AppPlayNatives.sHasLoadedSoFiles = true;
            CommonNatives.sHasLoadedSoFiles = true;
            // 显示游戏
            Show_GLView();
            // Sent with zero delay instead of called directly, so the content-view swap happens in
            // a later message after Show_GLView returns.
            mHandler.sendEmptyMessageDelayed(MSG_CHK_MINIACTIVITY_INIT2, 0);
        }
    }

    /**
     * 显示游戏的OpenGL ES 2.0的SurfaceView
     */
    public void Show_GLView() {
        Log.i(TAG,":timestamp at Show_GLView()-nativeInit start: " + (System.currentTimeMillis() - AppUtils.getStartTime()));
        // Without GLES 2.0 support the activity shows a toast and finishes, and no AppPlayer is
        // created.
        if (this._IsOpenGLES20Valied()) {
            this.DoSetPackageName();
            String launchParam = "";
            File externCacheDir = this.getExternalCacheDir();
            String cacheDir = externCacheDir == null ? AppUtils.getDataDir()
                    : externCacheDir.getAbsolutePath();
            // Builds an ampersand-separated key=value string, for example srcDir=<apk
            // path>&dataDir=<data dir>&cacheDir=<cache dir>&apiid=<id>. The cache directory falls
            // back to the data directory when external storage is unavailable.
            launchParam = "srcDir=" + AppUtils.getSourcePath() + "&" + "dataDir="
                    + AppUtils.getDataDir() + "&" + "cacheDir=" + cacheDir + "&" + "apiid="
                    + AppUtils.getApiId();

            SoLoadUtil.loadBaseSo();
            m_AppPlayer = new AppPlayer(this, launchParam, true);

            View view;
            if (this.getSplashScreenLayout() != -1) {
                view = this.getLayoutInflater().inflate(
                        this.getSplashScreenLayout(), null);
            } else {
                view = this.getLayoutInflater().inflate(R.layout.app_play_activity, null);
                view.findViewById(R.id.default_view)
                        .setBackgroundResource(this.getSplashScreenResId());
            }
            // The same splash content is added as an overlay inside the player, so it stays
            // visible after the player replaces the activity's content view; onRemoveSplashView
            // later removes it.
            m_AppPlayer.addViewToPlayer(view, false);

            // make sure AppPlayer instance has window focus
            m_AppPlayer.windowFocusChanged(true);

            // 隐藏输入法之后调整一下布局
            m_AppPlayer.setSoftInputCallback(new SoftInputCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onDismiss() {
                    ScreenAdaptationHelper.hideNavigationBar(GameBaseActivity.this);
                }
            });
        } else {
            ToastCompat.makeText(getApplicationContext(),
                    "Sorry, your device doesn't support running the game!",
                    Toast.LENGTH_SHORT).show();
            Log.d("appplay.lib", "info - Don't support gles2.0");
            finish();
        }
        Log.i(TAG,":timestamp at Show_GLView()-nativeInit end: " + (System.currentTimeMillis() - AppUtils.getStartTime()));
    }

    /**
     * 显示游戏的SurfaceView的下半部分
     */
    public void Show_GLView_Two() {
        if(m_AppPlayer != null){
            // Replaces the temporary splash layout with the AppPlayer; the rect read afterwards is
            // used only for logging.
            setContentView(m_AppPlayer);
            m_AppPlayer.requestFocus();
            Rect rect = new Rect();
            getWindow().findViewById(android.R.id.content).getDrawingRect(rect);
            m_AppPlayer.resume();
            Log.d(TAG, "Show_GLView_Two : View绘制区域宽度： rect.width() = " + rect.width());
            Log.d(TAG, "Show_GLView_Two : View绘制区域高度： rect.height() = " + rect.height());
            Log.d("Notch","Show_GLView_Two() >> rect.size: "+rect.width()+" x "+rect.height());
        }
        this.initAftetGLView_two();
    }

    /**
     * 在SurfaceView显示下半部分后进行初始化处理,若需调整初始化顺序请在子类下进行拦截处理。
     */
    protected void initAftetGLView_two() {
        // Protected hook: a subclass that needs a different order can override it, but it must
        // still post MSG_POST_GL_VIEW or the package check, SDK init and FFmpeg load never run.
        mHandler.sendEmptyMessageDelayed(MSG_POST_GL_VIEW, 50);
    }

    /**
     * 处理耗时操作（供应商和第三方SDK初始化）
     */
    protected void initSdk() {
        CommonSDKManager.getInstance().initSdk(this);
        // FFmpeg is loaded last, 4 s after SDK init, keeping it out of the early startup path.
        mHandler.sendEmptyMessageDelayed(MSG_LOAD_FFMPEG_NATIVE_LIB, 4000);
    }

    /**
     * 初始化语音
     */
    private void initVoice() {
        FMOD.init(this);
    }

    /**
     * 判断是否支持OpenGL ES 2.0
     */
    private boolean _IsOpenGLES20Valied() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();

        // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 means GLES 2.0
        // and a device reporting 0x30000 also passes.
        if (info != null && info.reqGlEsVersion >= 0x20000)
            return true;
        else
            return false;
    }

    /**
     * 移除Splash的View
     */
    public void onRemoveSplashView() {
        Log.d(TAG, "AppPlayer onRemoveSplashView() called");
        // Keeps the screen on once the game is showing and resumes the player before the splash
        // overlay is taken away.
        if (m_AppPlayer != null) {
            m_AppPlayer.resume();
            m_AppPlayer.setKeepScreenOn(true);
        }

        View splashView = this.findViewById(R.id.talsalin_layout);
        if (m_AppPlayer != null && splashView != null) {
            m_AppPlayer.removeViewFromPlayer(splashView);
        }
        if (this.findViewById(R.id.launching_txt) != null) {
            this.findViewById(R.id.launching_txt).setVisibility(View.GONE);
        }
    }

    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener
            = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            // 获取当前页面窗口的显示范围
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // A decor width larger than the visible frame's right edge means something, such as a
            // side navigation bar, is taking space. For example, width 2400 with r.right 2268
            // counts as shown, so the bar is hidden again.
            boolean hidden = (getWindow().getDecorView().getRootView().getWidth() > r.right);
            if (hidden){
                ScreenAdaptationHelper.hideNavigationBar(GameBaseActivity.this);
            }

        }
    };

    /**
     * 获取游戏启动时，展示图片对应布局文件。
     *
     * @return 返回布局资源id
     */
    protected int getSplashScreenLayout() {
        // -1 means no custom layout, which makes onCreate and Show_GLView use the bundled layouts
        // together with getSplashScreenResId.
        return -1;
    }

    /**
     * 获取游戏启动时，游戏展示图片。
     *
     * @return 返回图片资源id
     */
    protected abstract  int getSplashScreenResId();

    /**
     * @param requestCode 请求码
     * @param permissions 权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to super first and then to the SDK manager, so SDK modules that
        // requested permissions receive them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //子类自己实现就可
        CommonSDKManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
