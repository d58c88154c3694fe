/*
 * Reads and sets screen brightness as a fraction of full brightness, keeping the window's own
 * override separate from the system-wide setting.
 */
package net.lantetix.module.utils.helper

import android.content.Context
import android.provider.Settings
import android.view.Window

class EtWindowHelper(private val window: Window) {
    fun setScreenBrightnessValue(percentValue: Float) {
        val attributes = window.attributes
        attributes.screenBrightness = percentValue
        // Reassigning the attributes makes the window apply the new brightness.
        window.attributes = attributes
    }

    fun getSystemScreenBrightnessValue(context: Context): Float {
        // For example, a stored value of 128 gives 128 / 255, about 0.502.
        return try {
            // the system setting ranges 0..255; out-of-range values fall back to half brightness
            Settings.System.getFloat(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
                .takeIf { (0F..255F).contains(it) }
                ?.div(255F) ?: 0.5F
        } catch (e: Settings.SettingNotFoundException) {
            // A missing setting also falls back to half brightness.
            0.5F
        }
    }

    fun getScreenBrightnessValue(): Float {
        // This is the window's own override, which stays negative until it is set, not the system
        // value.
        return window.attributes.screenBrightness
    }

    companion object
}
