/*
 * Maps device orientation changes onto the player frame's full-screen state. This happens only
 * while system auto-rotate is enabled for the activity: portrait leaves full screen and any other
 * orientation enters it.
 */
package net.lantetix.phone.widget.player.video.frame

import android.app.Activity
import android.content.res.Configuration

import net.lantetix.module.player.orientation.IOrientationManager
import net.lantetix.module.player.orientation.ScreenOrientationHelper

/**
 * 若系統自動旋轉是可用的，依照方向 ( 直橫 ) 來更新全螢幕狀態
 */
class OrientationListenerImpl(
    private val activity: Activity,
    private val frame: ScalablePlayerFrame
) : IOrientationManager.IOrientationListener {

    override fun onOrientationChange(orientation: Int) {
        // With auto-rotate off, every change is ignored and the frame keeps its current state.
        if (ScreenOrientationHelper.isAutoRotateEnable(activity)) {
            // Every value other than portrait, including landscape and undefined, falls to the
            // enter-full-screen branch.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                frame.leaveFullScreen()
            } else {
                frame.enterFullScreen()
            }
        }
    }
}
