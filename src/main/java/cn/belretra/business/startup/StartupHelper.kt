/*
 * Gates app startup on privacy-policy consent. processStartup launches a main-thread coroutine
 * that checks a stored agreement flag and either runs onFinish at once or shows a non-cancelable
 * PrivacyDialog. Agreeing runs onFinish, stores true and dismisses the dialog. Disagreeing either
 * calls ClientMethodCommonApi.GameExit or, after 300 ms on the view's lifecycle scope, finishes
 * all activities, stores false and kills the process. The dialog is held in mPrivacyDialog so that
 * release can dismiss it, and one shared instance is exposed through the lazy companion property.
 */
package cn.belretra.business.startup

import android.app.Activity
import android.os.Process
import android.view.View
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.coroutineScope
import cn.belretra.business.privacy.PrivacyDialog
import cn.belretra.gamecore.utils.SimplePreference
import cn.belretra.utils.ActivityUtils
import cn.belretra.utils.AppUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.syvirex.lib.ClientMethodCommonApi

class StartupHelper {

    private var mPrivacyDialog: PrivacyDialog? = null

    companion object {
        val instance: StartupHelper by lazy { StartupHelper() }
    }

    /**
     * 执行启动逻辑
     * @param onFinish 执行完成回调
     */
    fun processStartup(view: View, activity: Activity, onFinish: () -> Unit = {}) {
        val start = System.currentTimeMillis()
        // The check runs in a new Main-dispatcher scope that no lifecycle owns, so onFinish can
        // run after processStartup has returned.
        CoroutineScope(Dispatchers.Main).launch {
            handlePrivacy(view, activity, onFinish)
        }
        val end = System.currentTimeMillis()
    }

    /**
     * 处理隐私政策弹框显示逻辑
     * 先检查是否同意过隐私政策
     *  1.同意过直接执行onFinish回调
     *  2.没同意过显示隐私政策弹框
     */
    private fun handlePrivacy(rootView: View, context: Activity, onFinish: () -> Unit = {}) {
        if (SimplePreference.getPrivacyAgree(context, false).not()) {
            showPrivacyPolicyDialog(rootView, context, onFinish)
        } else {
            onFinish()
        }
    }

    /**
     * 显示隐私政策弹框
     * @param onFinish 用户同意后的回调，注意：用户点击拒绝后不会执行回调
     */
    private fun showPrivacyPolicyDialog(rootView: View, context: Activity, onFinish: () -> Unit) {
        mPrivacyDialog = PrivacyDialog(context).apply {
            setCancelable(false)
            // Agreement is persisted only here, and onFinish is reached only through this path or
            // the already-agreed branch, never after a refusal.
            setEventAgree {
                onFinish()
                SimplePreference.putBoolean(
                    "privacy_agreement",
                    true,
                    context.applicationContext
                )
                this.dismiss()
            }
            setEventDisagree { onPrivacyPolicyDisagree(rootView, context) }
        }
        // If the activity is already finishing, the dialog is not shown, so neither handler fires
        // and onFinish is never called.
        if (!context.isFinishing) {
            mPrivacyDialog?.show()
        }
    }

    private fun delayOnLifecycle(
        rootView: View,
        durationInMills: Long,
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        block: () -> Unit
    ): Job? {
        // This returns null and block never runs when the view has no ViewTreeLifecycleOwner;
        // otherwise the pending delay is cancelled if that lifecycle is destroyed first.
        return ViewTreeLifecycleOwner.get(rootView)?.lifecycle?.coroutineScope?.launch(dispatcher) {
            delay(durationInMills)
            block()
        }
    }

    /**
     * 用户拒绝隐私政策弹框：300毫秒后杀进程退出APP
     */
    private fun onPrivacyPolicyDisagree(rootView: View, context: Activity) {
        // When AppUtils.getApiId() returns 60, the exit is immediate and the flag is not written.
        if (AppUtils.getApiId() == 60) {
            ClientMethodCommonApi.GameExit()
        } else {
            delayOnLifecycle(rootView, 300) {
                ActivityUtils.finishAll()

                SimplePreference.putBoolean(
                    "privacy_agreement",
                    false,
                    context.applicationContext
                )
                Process.killProcess(Process.myPid())
            }
        }
    }


    /**
     * 释放相关资源
     */
    fun release() {
        mPrivacyDialog?.dismiss()
        mPrivacyDialog = null
    }
}
