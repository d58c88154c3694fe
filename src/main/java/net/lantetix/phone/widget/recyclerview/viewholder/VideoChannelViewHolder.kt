/*
 * Shows one video-channel category row by handing all view work to VideoChannelViewHelper, built
 * once from the binding, image loader and optional have-read model. onPreBind caches the
 * VideoChannelViewBean from the adapter data. onBind needs both its subcategory and its video
 * list, copies the holder's eventClickListener onto the helper, then binds with isFromFav set to
 * false. Payload updates go straight to the helper, and onUnbind unbinds the helper, clears its
 * listener and drops the bean.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoChannelViewBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.databinding.ListItemVideoChannelCategoryChannelBinding
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.utils.VideoChannelViewHelper

/**
 * For list_item_video_channel_category_channel.xml
 */
class VideoChannelViewHolder(
    binding: ListItemVideoChannelCategoryChannelBinding,
    imageLoader: EtImageLoader,
    haveReadIdModel: IHaveReadIdModel?
) : EtRecyclerViewHolder(binding.root) {

    private val channelViewHelper: VideoChannelViewHelper
    private var channelViewBean: VideoChannelViewBean? = null

    var eventClickListener: IMainListEventListener? = null

    init {
        channelViewHelper = VideoChannelViewHelper(binding, imageLoader, haveReadIdModel)
    }

    override fun onPreBind(adapterData: IAdapterData?) {
        super.onPreBind(adapterData)
        // Null adapter data or a null bean leaves the field null; a bean of another type throws
        // ClassCastException.
        channelViewBean = adapterData?.let { it.getBean() as VideoChannelViewBean? }
    }

    override fun onBind() {
        // If either the subcategory or the videos are missing, it returns before touching the
        // helper, so the views keep whatever was last bound.
        val subcategoryBean: SubcategoryBean = channelViewBean?.subcategoryBean ?: return
        val videosBean: List<VideoBean> = channelViewBean?.videos ?: return
        with(channelViewHelper) {
            // Copied on every full bind, so a listener assigned after construction reaches the
            // helper only at the next onBind.
            this.eventClickListener = this@VideoChannelViewHolder.eventClickListener
            onBind(
                subcategoryBean = subcategoryBean,
                showData = videosBean,
                isFromFav = false
            )
        }
    }

    /**
     * Partial binds neither read channelViewBean nor refresh the helper's listener.
     */
    override fun onBind(payloads: MutableList<Any>) {
        channelViewHelper.onBind(payloads)
    }

    override fun onUnbind() {
        super.onUnbind()
        with(channelViewHelper) {
            onUnbind()
            // Inside with, this name resolves to the helper's property, so only the helper's
            // listener is cleared and the holder's own stays set.
            eventClickListener = null
        }

        channelViewBean = null
    }

    companion object {
        fun create(
            parent: ViewGroup,
            imageLoader: EtImageLoader,
            haveReadIdModel: IHaveReadIdModel?
        ): VideoChannelViewHolder {
            return ListItemVideoChannelCategoryChannelBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
                .let { VideoChannelViewHolder(it, imageLoader, haveReadIdModel) }
        }
    }
}
