/*
 * Adapter for the point shop list. Every view type gets a MemberCenterPointShopViewHolder set up
 * from the owning list holder's image loader, click listener, item width and line-break helper.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase

class MemberCenterPointShopAdapter(private val listHolder: MemberCenterPointShopListViewHolder)
  : EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {

  /**
   * Returns 0 when no list has been set, as for an empty list.
   */
  override fun getItemCount(): Int {
    return list?.size ?: 0
  }

  override fun onCreateViewHolder(parent: ViewGroup, i: Int): EtRecyclerViewHolder {
    val viewHolder = MemberCenterPointShopViewHolder.create(parent, listHolder.imageLoader)
    viewHolder.eventClickListener = listHolder.eventClickListener
    // The list holder's item width becomes the price width limit. Like the other values, it is
    // read only when the holder is created.
    viewHolder.maxWidthForPrice = listHolder.itemWidth
    viewHolder.breakLineHelper = listHolder.breakLineHelper
    return viewHolder
  }
}
