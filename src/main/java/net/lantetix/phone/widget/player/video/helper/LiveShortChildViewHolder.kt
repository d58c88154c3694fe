/*
 * View holder for short live clips that binds a display view set to center-crop scaling, plus the
 * live status image. Visibility of the live status depends on the level of its drawable.
 */
package net.lantetix.phone.widget.player.video.helper

import android.content.Context
import android.view.View

import net.lantetix.module.player.ui.DefaultControlViewHolder
import net.lantetix.module.player.ui.VideoTextureView
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R

/**
 * 直播短影音使用的ViewHolder
 */
class LiveShortChildViewHolder(context: Context) : DefaultControlViewHolder(context) {

    override fun initView(rootView: View) {
        displayView = rootView.findViewById<VideoTextureView>(R.id.display_view).apply {
            setScaleMode(VideoTextureView.ScaleMode.CENTER_CROP)
        }
        liveStatus = rootView.findViewById(R.id.live_status)
    }


    /**
     * The isVisible argument is not read; a missing view or drawable counts as level 0, which
     * hides the status with View.GONE.
     */
    override fun setLiveStatusVisible(isVisible: Boolean) {
        // level > 0，直播中
        val level = this.liveStatus?.drawable?.level ?: 0
        this.liveStatus?.setVisible(level > 0, View.GONE)
    }
}
