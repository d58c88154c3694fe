/*
 * Keeps the base controller visibility logic, but shows the back button whenever the ad UI
 * container is visible.
 */
package net.lantetix.phone.widget.player.video.helper

import android.content.Context
import android.os.Handler
import android.view.View

import net.lantetix.module.player.ui.DefaultControlViewHolder
import net.lantetix.module.utils.extensions.setVisible

/**
 * 一般使用影片的ViewHolder
 */
class GeneralVideoPlayerViewHolder(context: Context, uiHandler: Handler) : DefaultControlViewHolder(context, uiHandler){

    override fun setController(isVisible: Boolean, isAutoFadeOut: Boolean) {
        // The base call runs first so that the back-button change below is applied after it and is
        // not overwritten.
        super.setController(isVisible, isAutoFadeOut)
        if (adUiContainer?.visibility == View.VISIBLE) {
            // 廣告播放時顯示返回鍵
            backBtn?.setVisible(true)
        }
    }
}
