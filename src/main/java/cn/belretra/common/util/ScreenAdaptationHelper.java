/*
 * Puts an Activity's window into sticky immersive full-screen mode by setting system UI flags on
 * its decor view.
 */
package cn.belretra.common.util;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

public class ScreenAdaptationHelper {

    /**
     * 隐藏底部导航栏和顶部状态栏
     * @param activity 目标 Activity
     */
    public static void hideNavigationBar(@NonNull Activity activity) {
        // setSystemUiVisibility replaces the view's whole flag set rather than adding to it, so
        // flags set earlier are dropped; the LAYOUT_ flags draw content under the bars so it does
        // not resize when they show.
        activity.getWindow().getDecorView().setSystemUiVisibility
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE //保持顶部 Layout 稳定
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //不要调整大小适应 NavigationBar（手机底部的“回退、主界面、多任务”等按键区域）
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  //不要调整大小适应 StatusBar（手机顶部信息状态栏）
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏 NavigationBar
                | View.SYSTEM_UI_FLAG_IMMERSIVE // 沉浸式
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 粘性沉浸式，系统栏临时显示后自动隐藏
                | View.SYSTEM_UI_FLAG_FULLSCREEN); //隐藏 StatusBar
    }
}
