/*
 * View holder for event videos that binds the display view, the cover image and the loading
 * progress bar from the layout.
 */
package net.lantetix.phone.widget.player.video.helper

import android.content.Context
import android.view.View

import net.lantetix.module.player.ui.DefaultControlViewHolder
import net.lantetix.phone.R

/**
 * 活動影片使用的ViewHolder
 */
class EventPlayerViewHolder(context: Context) : DefaultControlViewHolder(context) {

    override fun initView(rootView: View) {
        displayView = rootView.findViewById(R.id.display_view)
        cover = rootView.findViewById(R.id.cover)
        progressLoading = rootView.findViewById(R.id.progress_bar)
    }
}
