/*
 * Feeds a looping banner carousel: with two or more banners the adapter reports a huge item count
 * and folds each adapter position back onto the real list with a modulo, so the user can keep
 * swiping. getItem and the holder's click handler use the same fold, so the bound banner and the
 * reported click index agree. Each holder loads its image on bind and clears it on unbind.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoFeaturedBannerBean
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.IndicatorImage

/**
 * 影音輪播
 */
class VideoFeaturedBannerAdapter(private val imageLoader: EtImageLoader) :
    RecyclerAdapterBase<VideoFeaturedBannerBean, VideoFeaturedBannerAdapter.VideoBannerViewHolder>() {

    override fun getItem(position: Int): VideoFeaturedBannerBean? {
        val src = getBannerListSize()
        // With 3 banners, position 7 maps to 7 % 3 = 1; with an empty list the position is passed
        // through to the base lookup unchanged.
        val realPos = if (src <= 0) position else position % src
        return super.getItem(realPos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoBannerViewHolder {
        val bannerView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_video_banner, parent, false)
        return VideoBannerViewHolder(bannerView)
    }

    fun getBannerListSize() = list?.size ?: 0

    override fun getItemCount(): Int {
        val src = getBannerListSize()
        return if (src > 1) {
            Integer.MAX_VALUE
        } else {
            // Zero or one banner reports the real size, so a single banner does not loop.
            src
        }
    }

    inner class VideoBannerViewHolder(itemView: View) :
        RecyclerAdapterBase.ViewHolder<VideoFeaturedBannerBean>(itemView) {

        val indicatorImage: IndicatorImage = itemView.findViewById(R.id.image)

        override fun onBindData(data: VideoFeaturedBannerBean) {
            indicatorImage.defaultBkgEnabled = true
            imageLoader.loadUrl(
                indicatorImage,
                data.imageUrl
            )
        }

        override fun onClick(view: View?) {
            itemClickListener?.let {
                val src = getBannerListSize()
                // With 4 banners, position 10 reports index 2; a detached holder's NO_POSITION
                // (-1) stays -1 under %, so the check below skips it.
                val realPos = if (src <= 0) RecyclerView.NO_POSITION else bindingAdapterPosition % src
                if (realPos != RecyclerView.NO_POSITION) {
                    it.onClick(view, realPos)
                }
            }
        }

        override fun onUnbindData() {
            // Cancels the image request and resets the indicator so the next banner bound here
            // does not start from the previous image or state.
            imageLoader.clear(indicatorImage)
            indicatorImage.resetAllState()
        }
    }
}
