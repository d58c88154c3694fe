/*
 * Listens to the device angle through an OrientationEventListener and maps it to portrait or one
 * of the two landscapes. Listeners are notified only when the mapped orientation changes, and the
 * last landscape seen is kept for getToggleOrientation. The sensor runs only while the registered
 * and enabled flags are both true and the device can detect orientation. Whenever it is turned
 * off, the current orientation is forgotten.
 */
package net.lantetix.module.player.orientation

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.OrientationEventListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 以 [OrientationEventListener] 讀取感測器角度，換算成螢幕方向後，方向改變時才通知 listener
 */
class OrientationManager(private val activity: Activity) : IOrientationManager {

    private val listeners = CopyOnWriteArraySet<IOrientationManager.IOrientationListener>()
    /**
     * The mapping never produces UNSPECIFIED, so the first mapped reading after start or after a
     * reset is always reported.
     */
    private var currentOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    private var toggleOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    private var isRegistered = false
    /**
     * Starts true, so register alone is enough to turn the sensor on.
     */
    private var isEnabled = true

    private val eventListener = object : OrientationEventListener(activity) {
        override fun onOrientationChanged(degrees: Int) {
            if (degrees == ORIENTATION_UNKNOWN) return
            // Angles between the bands, such as 45 or 180, map to null and leave everything
            // unchanged.
            val orientation = toScreenOrientation(degrees) ?: return
            // Suppresses repeats: readings of 10 and 20 degrees both map to portrait, and only the
            // first is reported.
            if (orientation == currentOrientation) return
            currentOrientation = orientation
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            ) {
                // Portrait leaves the toggle untouched, so it keeps the last landscape seen.
                toggleOrientation = orientation
            }
            listeners.forEach { it.onOrientationChange(orientation) }
        }
    }

    override fun addOrientationListener(listener: IOrientationManager.IOrientationListener) {
        listeners.add(listener)
    }

    override fun removeOrientationListener(listener: IOrientationManager.IOrientationListener) {
        listeners.remove(listener)
    }

    override fun register() {
        isRegistered = true
        updateSensor()
    }

    override fun unregister() {
        isRegistered = false
        updateSensor()
    }

    override fun enable() {
        isEnabled = true
        // Also sets the registered flag, so enable alone restarts the sensor even after
        // unregister. disable, in contrast, leaves that flag as it is.
        isRegistered = true
        updateSensor()
    }

    override fun disable() {
        isEnabled = false
        updateSensor()
    }

    override fun requestChangeScreen(orientation: Int) {
        // Does nothing for a finishing Activity or when that orientation is already requested.
        if (!activity.isFinishing && activity.requestedOrientation != orientation) {
            activity.requestedOrientation = orientation
        }
    }

    override fun getToggleOrientation(): Int = toggleOrientation

    override fun isNowLandscape(): Boolean =
        activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    private fun updateSensor() {
        // When canDetectOrientation is false, the sensor stays off whatever the flags are.
        if (isRegistered && isEnabled && eventListener.canDetectOrientation()) {
            eventListener.enable()
        } else {
            eventListener.disable()
            // Because of this reset, after the sensor comes back the first reading is reported
            // even if it matches the one before.
            currentOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    /**
     * 角度在直向或兩個橫向的正負 30 度內才算轉到該方向，其餘角度（含倒轉直向）維持原方向
     */
    private fun toScreenOrientation(degrees: Int): Int? = when (degrees) {
        in 330..359, in 0..30 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        in 60..120 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        in 240..300 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else -> null
    }
}

/**
 * 加入只關心是否為橫向的 listener，並回傳該 listener 以便移除
 */
fun IOrientationManager.addListener(onChange: (isLandscape: Boolean) -> Unit): IOrientationManager.IOrientationListener {
    // Maps both landscapes to true and portrait to false. It fires on each change of the mapped
    // orientation, so going from reverse to normal landscape calls onChange(true) again.
    val listener = IOrientationManager.IOrientationListener { orientation ->
        onChange(
            orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        )
    }
    addOrientationListener(listener)
    // Returns the listener so the caller can later pass it to removeOrientationListener.
    return listener
}
