/*
 * View holder for ad playback that looks up only the display view from the inflated layout,
 * leaving all other controls to the base class.
 */
package net.lantetix.phone.widget.player.video.helper

import android.content.Context
import android.view.View

import net.lantetix.module.player.ui.DefaultControlViewHolder
import net.lantetix.phone.R

/**
 * 廣告播放使用的ViewHolder
 */
class AdVideoPlayerViewHolder(val context: Context) : DefaultControlViewHolder(context) {

    override fun initView(rootView: View) {
        displayView = rootView.findViewById(R.id.display_view)
    }
}
