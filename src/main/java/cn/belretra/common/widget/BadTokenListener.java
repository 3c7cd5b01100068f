package cn.belretra.common.widget;

import android.widget.Toast;

/**
 * BadTokenException 监听
 */

public interface BadTokenListener {
    /**
     * When BadTokenException will occur
     * @param toast toast
     */
    void onBadTokenCaught(Toast toast);
}
