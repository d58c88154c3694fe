/*
 * Builds view holders for the campaign list. Each item's adapterDataType picks one of two layouts,
 * and the layout resource id itself serves as the view type. onCreateViewHolder can therefore
 * switch on that id to create either a grid-pager holder or an image-card holder. Both kinds share
 * the injected image loader and the fragment's mainListListener.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.R
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.GridPagerStyle
import net.lantetix.phone.widget.recyclerview.viewholder.GridPagerViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.ImageCardViewHolder

class CampaignAdapter(
    private val fragment: CampaignFragment,
    private val imageLoader: EtImageLoader
) : EtRecyclerViewAdapterBase<MenuCampaignBean, EtRecyclerViewHolder>() {

    /**
     * A null item, or any type other than 91, falls back to the image card layout, so every
     * position maps to one of the two layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)?.adapterDataType) {
            91 -> R.layout.list_item_grid_pager
            else -> R.layout.list_item_card_image
        }
    }

    override fun getItemCount(): Int {
        // A list that is not set yet counts as empty instead of failing.
        return list?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        val fragment = fragment
        val imageLoader = imageLoader
        var holder: EtRecyclerViewHolder

        when (viewType) {
            R.layout.list_item_grid_pager -> {
                holder = GridPagerViewHolder.create(
                    parent = parent,
                    imageLoader = imageLoader,
                    gridPagerStyle = GridPagerStyle.Campaign
                )
                // The grid pager and the image card expose their listener under different property
                // names, so each branch wires it separately.
                holder.eventListener = fragment.mainListListener
            }

            else -> {
                holder = ImageCardViewHolder.create(parent, imageLoader)
                holder.mainListEventListener = fragment.mainListListener
            }
        }

        return holder
    }
}
