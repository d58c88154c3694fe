package net.lantetix.module.utils.utils

import android.view.View

import net.lantetix.module.utils.extensions.activity
import net.lantetix.module.utils.extensions.getWindowHeight
import net.lantetix.module.utils.extensions.getWindowWidth

object WindowSizeUtil {
    /**
     * 取得螢幕銀幕高度
     *
     * @param view    使用的View
     * @return int    螢幕高度
     */
    fun getWindowHeight(view: View): Int {
        // Returns 0 when the view has no resolvable activity, so callers must treat 0 as an
        // unknown size, not a real height.
        return view.activity?.getWindowHeight() ?: 0
    }

    /**
     * 取得螢幕銀幕寬度
     *
     * @param view    使用的View
     * @return int    螢幕寬度
     */
    fun getWindowWidth(view: View): Int {
        // Returns 0 when no activity is found, the same as getWindowHeight.
        return view.activity?.getWindowWidth() ?: 0
    }
}
