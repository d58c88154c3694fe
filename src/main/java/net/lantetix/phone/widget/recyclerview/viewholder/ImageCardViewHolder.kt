/*
 * Binds a campaign to an image card and reports taps on it. onPreBind takes the campaign from the
 * adapter data, onBind sets the cover image and its description, onClick sends the campaign to the
 * list listener, and onUnbind clears the image and the campaign.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.databinding.ListItemCardImageBinding
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

/**
 * A campaign shown as an image card (campaign tab, member center); a tap reports the campaign as
 * [MainListClickEvent.CampaignItem].
 */
class ImageCardViewHolder(
    private val binding: ListItemCardImageBinding,
    private val imageLoader: EtImageLoader
) : EtRecyclerViewHolder(binding.root) {

    var mainListEventListener: IMainListEventListener? = null

    private var campaign: MenuCampaignBean? = null

    /**
     * Data whose bean is not a MenuCampaignBean leaves campaign null, so the card shows nothing
     * and ignores taps.
     */
    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        campaign = data?.getBean() as? MenuCampaignBean
    }

    override fun onBind() {
        val campaign = campaign ?: return
        binding.cover.contentDescription = campaign.title
        imageLoader.loadUrl(binding.cover, campaign.campaignImageUrl, true)
    }

    override fun onClick(v: View?) {
        campaign?.let { mainListEventListener?.onClick(MainListClickEvent.CampaignItem(it)) }
    }

    /**
     * Clearing the load means a recycled card cannot receive an image meant for its previous
     * campaign.
     */
    override fun onUnbind() {
        super.onUnbind()
        imageLoader.clear(binding.cover)
        campaign = null
    }

    companion object {
        /**
         * The view is inflated without being attached, since the RecyclerView adds it to the
         * parent itself.
         */
        fun create(parent: ViewGroup, imageLoader: EtImageLoader): ImageCardViewHolder =
            ImageCardViewHolder(
                ListItemCardImageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                imageLoader
            )
    }
}
