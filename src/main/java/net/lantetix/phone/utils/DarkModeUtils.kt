/*
 * Switches the app between light, dark and system-driven night modes, and reports whether the
 * current configuration is dark. App-wide changes go through UiModeManager when
 * EtEnvironment.isAtLeastVersionS holds, and otherwise through the AppCompatDelegate default when
 * isAtLeastVersionQ holds. When neither flag holds, the app-wide setters do nothing.
 */
package net.lantetix.phone.utils

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import net.lantetix.module.utils.EtEnvironment

object DarkModeUtils {

    /**
     * 切換深色模式
     */
    @Suppress("DEPRECATION")
    fun setDarkMode(context: Context, isChecked: Boolean) {
        if (EtEnvironment.isAtLeastVersionS) {
            val nightMode = if (isChecked) UiModeManager.MODE_NIGHT_YES else UiModeManager.MODE_NIGHT_NO
            ContextCompat.getSystemService(context, UiModeManager::class.java)?.setApplicationNightMode(nightMode)
        } else if (EtEnvironment.isAtLeastVersionQ) {
            val newDarkMode = if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            AppCompatDelegate.setDefaultNightMode(newDarkMode)
        }
    }

    fun setDarkModeLocal(activity: AppCompatActivity, isChecked: Boolean) {
        val newDarkMode = if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        // Only this activity's delegate changes; the app-wide default is left as it is.
        activity.delegate.setLocalNightMode(newDarkMode)
    }

    fun setDarkAuto(context: Context) {
        if (EtEnvironment.isAtLeastVersionS) {
            ContextCompat.getSystemService(context, UiModeManager::class.java)?.setApplicationNightMode(UiModeManager.MODE_NIGHT_AUTO)
        } else if (EtEnvironment.isAtLeastVersionQ) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    /**
     * 取得是否為深色模式
     */
    fun isDarkMode(context: Context): Boolean {
        // The night bits are masked out of uiMode before comparing; when isAtLeastVersionQ is
        // false this returns false whatever the configuration says.
        return EtEnvironment.isAtLeastVersionQ &&
            (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
}
