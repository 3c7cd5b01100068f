/*
 * Reads the device ID with IdDevice.readDeviceID on Dispatchers.Default, off the main thread, then
 * invokes the callback on the main thread; one shared instance is exposed through a lazy companion
 * property.
 */
package cn.belretra.business.startup

import android.content.Context
import cn.belretra.business.ids.IdDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SupportDataWrapper {

    companion object {
        val instance: SupportDataWrapper by lazy { SupportDataWrapper() }
    }


    /**
     * 初始化界面支持数据
     */
    fun initSupportData(context: Context, callback: () -> Unit) {
        // No lifecycle owns this scope, so the callback still fires after the caller is gone.
        CoroutineScope(Dispatchers.Default).launch {
            IdDevice.readDeviceID(context)

            // 切换主线程回调
            withContext(Dispatchers.Main) {
                callback()
            }
        }
    }

}
