/*
 * Hides or shows the system bars of one window through SystemBarsUtil.
 */
package net.lantetix.phone.helper

import android.view.Window
import net.lantetix.phone.utils.SystemBarsUtil

class EtSystemUiHelper(private val window: Window) {

    fun hideStatusBar() {
        SystemBarsUtil.hide(window)
    }

    fun show() = SystemBarsUtil.show(window)
}
