/*
 * Customizes the default player controls so the back button follows fullscreen state rather than
 * the base class's visibility rules.
 */
package net.lantetix.phone.widget.player.video.helper

import android.content.Context
import android.os.Handler
import net.lantetix.module.player.ui.DefaultControlViewHolder
import net.lantetix.module.utils.extensions.setVisible

class VideoNewsPlayerViewHolder(context: Context, uiHandler: Handler) :
    DefaultControlViewHolder(context, uiHandler) {

    override fun setController(show: Boolean, isFullscreen: Boolean) {
        // The base call runs first so the back button visibility set below overrides whatever it
        // applied.
        super.setController(show, isFullscreen)

        // 控制列顯示且全螢幕鈕未選取時才顯示返回鈕
        backBtn?.setVisible(show && fullscreenBtn?.isSelected == false)
    }

    override fun setFullscreenMode(isFullscreen: Boolean) {
        super.setFullscreenMode(isFullscreen)

        // 播放器的返回鈕初始為只有影片 fullscreen 才顯示
        backBtn?.setVisible(isFullscreen)
    }
}
