package net.lantetix.phone.widget.player.video

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.player.orientation.IOrientationManager
import net.lantetix.module.player.orientation.OrientationManager
import net.lantetix.module.player.orientation.ScreenOrientationHelper
import tw.invictus.palumu.FloatingViewHelper
import tw.invictus.palumu.FloatingViewListener

/**
 * 畫中畫模式的處理邏輯
 *
 * 注意： 這個 class 只處理 fullscreen / normal_screen 的切換，介面元件不處理任何其他事
 *
 * 用法：
 * 1. new 這個 class 
 * 2. 將 View instance 交給這個 class fullscreen 模式會將 view 直接加在 rootView 上
 * 3. 在 orientation change 時呼叫 [onOrientationChange]、[onOrientationChangeEnd] 來得到正確的螢幕轉向行為
 * 4. 在 [Activity.onConfigurationChanged] 時呼叫 [onConfigurationChanged] 來正確的切換畫面層級
 */
internal class FloatingViewFollower(
    val activity: Activity,
    private val floatingView: View,
    val rootView: ViewGroup,
    val recyclerView: RecyclerView,
    val uiHandler: Handler
) : IOrientationManager.IOrientationListener {

    private val floatingViewHelper: FloatingViewHelper

    private val orientationManager: OrientationManager

    /**
     * A single Runnable instance, so removeCallbacks can cancel the pending post.
     */
    private val repositionTask: Runnable = Runnable {
        floatingViewHelper.moveFloatingViewDelayed(floatingView)
    }

    var isFullscreen: Boolean = false
        private set

    private var orientationListener: IOrientationListener? = null
    private var floatingViewListener: FloatingViewListener? = null
    private var attached: Boolean = false

    init {

        floatingViewHelper = FloatingViewHelper()

        orientationManager = OrientationManager(activity)

    }

    /**
     * Start following the target view and listening to orientation changes
     */
    fun attach() {

        // The guard keeps the listener from being registered twice. The helper is still rebound on
        // every call.
        if (!attached) {

            orientationManager.addOrientationListener(this)
            orientationManager.enable()
        }

        attached = true

        attachHelper()
    }

    private fun attachHelper() {

        floatingViewHelper.floatingView = floatingView
        floatingViewHelper.recyclerView = recyclerView
        // Uses the stored listener, so a listener set before attach reaches the helper.
        floatingViewHelper.listener = floatingViewListener
        floatingViewHelper.attachFloatingView()

        // Runs on a later UI pass. detach and entering fullscreen cancel it.
        uiHandler.post(repositionTask)
    }

    /**
     * Stop following, remove the floating view and request portrait orientation
     */
    fun detach() {
        // Cleared first, so callbacks arriving during teardown return early.
        attached = false

        uiHandler.removeCallbacks(repositionTask)

        floatingViewHelper.stop()

        // Removes the view even when not fullscreen. Removing a view that is not a child does
        // nothing.
        rootView.removeView(floatingView)

        orientationManager.removeOrientationListener(this)
        orientationManager.disable()

        hideFloatingView()

        // Portrait is always requested, even when not fullscreen.
        orientationListener?.onOrientationRequest(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    private fun hideFloatingView() {

        // onScreenModeChanged(false) is only reported on an actual exit from fullscreen.
        if (!isFullscreen) {

            return
        }

        isFullscreen = false

        rootView.removeView(floatingView)

        orientationListener?.onScreenModeChanged(false)
    }

    /**
     * 讓 floating view 同步回 target view
     */
    fun invalidateFloatingView() {

        if (!attached) {

            return
        }

        val floatingView = floatingViewHelper.floatingView
        val listener = floatingViewHelper.listener
        val targetView = listener?.getTargetView()

        if (targetView != null) {

            floatingViewHelper.moveFloatingView(floatingView, targetView)
        }
    }

    /**
     * 處理畫面轉向時的畫面層級
     *
     * @param newConfig new configuration
     */
    fun onConfigurationChanged(newConfig: Configuration) {

        if (!attached) {

            return
        }

        // Only landscape enters fullscreen. Any other orientation, including undefined, exits it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (!isFullscreen) {

                isFullscreen = true

                floatingViewHelper.enterFullScreen()

                // Pending repositioning is cancelled and the helper stopped so it no longer moves
                // the view once the view sits on the root.
                uiHandler.removeCallbacks(repositionTask)
                floatingViewHelper.stop()

                rootView.addView(floatingView)

                orientationListener?.onScreenModeChanged(true)
            }

        } else {

            hideFloatingView()
        }
    }

    /**
     * 系統開啟自動旋轉時，才依 sensor 轉向
     *
     * @param orientation desired orientation
     */
    override fun onOrientationChange(orientation: Int) {

        // Not gated by attached. Callbacks stop only because detach removes this listener.
        if (ScreenOrientationHelper.isAutoRotateEnable(activity)) {

            orientationManager.requestChangeScreen(orientation)
        }
    }

    /**
     * user sensor 轉向結束；可能是使用者結束了轉向行為，或是成功的轉向後結束
     *
     * @param orientation desired orientation
     */
    fun onOrientationChangeEnd(orientation: Int) {

        if (!attached) {

            return
        }

        // Only a return to portrait releases the forced orientation by requesting UNSPECIFIED,
        // posted to run after the current callback.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {

            uiHandler.post { orientationListener?.onOrientationRequest(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) }
        }
    }

    /**
     * 採用切換 activity 模式進入全螢幕
     */
    fun requestFullScreen() {

        // Keeps the landscape side the toggle reports. Any other value maps to reverse landscape.
        if (orientationManager.getToggleOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

            orientationListener?.onOrientationRequest(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)

        } else {

            orientationListener?.onOrientationRequest(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
        }
    }

    fun requestNormalScreen() {

        orientationListener?.onOrientationRequest(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    /**
     * Set the top margin of the root viewGroup.
     *
     * @param value margin offset of pixel to be set on border top
     */
    fun setTopBorder(value: Int) {

        floatingViewHelper.setTopBorder(value)
    }

    /**
     * Set the bottom margin of the root viewGroup.
     *
     * @param value margin offset of pixel to be set on border bottom
     */
    fun setBottomBorder(value: Int) {

        floatingViewHelper.setBottomBorder(value)
    }

    fun setFloatingViewListener(floatingViewListener: FloatingViewListener) {
        this.floatingViewListener = floatingViewListener
        floatingViewHelper.listener = floatingViewListener
    }

    fun setOrientationListener(orientationListener: IOrientationListener) {
        this.orientationListener = orientationListener
    }

    /**
     * 要求轉向以及切換頁面的監聽者
     */
    interface IOrientationListener {

        /**
         * 同 [ActivityInfo.screenOrientation]
         *
         * @param mode screen orientation
         */
        fun onOrientationRequest(mode: Int)

        /**
         * 進出橫向全螢幕模式的回報
         *
         * @param isFullscreen true if the screen mode is fullscreen
         */
        fun onScreenModeChanged(isFullscreen: Boolean)
    }

    companion object
}
