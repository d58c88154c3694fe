/*
 * Answers system bar and screen size questions for an activity or context, and switches a window's
 * bar visibility and cutout mode. Size queries use window metrics on Android S and later and the
 * display's real metrics before that. Bar heights come from the platform's own dimen resources
 * through one lookup helper, so every height falls back to 0 when the resource is missing. hide
 * and show each overwrite the decor view's flags, so either one undoes the other.
 */
package net.lantetix.phone.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.Window

object SystemBarsUtil {

    /**
     * Returns 0 both when getIdentifier finds no such resource and when it throws, which is why
     * callers only read a size for ids above 0.
     */
    private fun getSystemDimenId(resources: Resources, name: String): Int {
        return try {
            resources.getIdentifier(name, "dimen", "android")
        } catch (e: Exception) {
            0
        }
    }

    fun deviceHasSoftNavigationBar(activity: Activity): Boolean {
        val display: Display? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.display
        } else {
            activity.windowManager.defaultDisplay
        }
        // Without a display the device is assumed to have a soft navigation bar.
        display ?: return true
        val displayWidth: Int = Resources.getSystem().displayMetrics.widthPixels
        val displayHeight: Int = Resources.getSystem().displayMetrics.heightPixels
        var realWidth: Int = 0
        var realHeight: Int = 0

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            realWidth = activity.windowManager.currentWindowMetrics.bounds.width()
            realHeight = activity.windowManager.currentWindowMetrics.bounds.height()
        } else {
            val realMetrics: DisplayMetrics = DisplayMetrics()
            display.getRealMetrics(realMetrics)
            realWidth = realMetrics.widthPixels
            realHeight = realMetrics.heightPixels
        }

        // The system metrics leave out the area taken by the navigation bar, so any surplus in the
        // real size means one is present; e.g. a real height of 2400 against 2270 gives 130 and
        // returns true.
        return realWidth - displayWidth > 0 || realHeight - displayHeight > 0
    }

    fun getNavigationBarHeight(context: Context, orientation: Int = Configuration.ORIENTATION_PORTRAIT): Int {
        var rv = 0
        val resources = context.resources
        // Any orientation other than portrait, including undefined, uses the landscape dimen.
        val dimenName = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            "navigation_bar_height"
        } else {
            "navigation_bar_height_landscape"
        }
        val dimenId = getSystemDimenId(resources, dimenName)
        if (dimenId > 0) {
            rv = resources.getDimensionPixelSize(dimenId)
        }
        return rv
    }

    fun getScreenHeight(activity: Activity): Int {
        val display: Display? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.display
        } else {
            activity.windowManager.defaultDisplay
        }
        display ?: return 0
        var realHeight: Int = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            realHeight = activity.windowManager.currentWindowMetrics.bounds.height()
        } else {
            val realMetrics: DisplayMetrics = DisplayMetrics()
            display.getRealMetrics(realMetrics)
            realHeight = realMetrics.heightPixels
        }

        return realHeight
    }

    fun getStatusBarHeight(context: Context): Int {
        var rv = 0

        val res = context.resources
        val resourceId = getSystemDimenId(res, "status_bar_height")
        if (resourceId > 0) {
            rv = res.getDimensionPixelSize(resourceId)
        }

        return rv
    }

    fun hide(window: Window) {
        // Full-screen layout with the status bar hidden, then the immersive flag is added.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_FULLSCREEN)

        // Reads back the flags just written so the immersive flag is ORed on without clearing
        // them.
        window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    @TargetApi(Build.VERSION_CODES.P)
    fun setCutoutMode(window: Window, displayCutoutMode: Int) {
        val lp = window.attributes
        lp.layoutInDisplayCutoutMode = displayCutoutMode
        // Assigning the attributes back makes the window apply the changed cutout mode.
        window.attributes = lp
    }

    fun show(window: Window) {
        // Replacing the flags drops FULLSCREEN and IMMERSIVE, which brings the status bar back
        // while content stays laid out behind it.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }
}
