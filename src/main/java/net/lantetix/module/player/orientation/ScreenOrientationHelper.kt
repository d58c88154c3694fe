/*
 * Reads whether system auto-rotate is on, treating a missing setting as off.
 */
package net.lantetix.module.player.orientation

import android.content.Context
import android.provider.Settings

object ScreenOrientationHelper {

    /**
     * 系統是否開啟自動旋轉
     */
    @JvmStatic
    fun isAutoRotateEnable(context: Context): Boolean {
        return try {
            // ACCELEROMETER_ROTATION is 1 when auto-rotate is on and 0 when it is off.
            Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION) == 1
        } catch (e: Settings.SettingNotFoundException) {
            false
        }
    }
}
