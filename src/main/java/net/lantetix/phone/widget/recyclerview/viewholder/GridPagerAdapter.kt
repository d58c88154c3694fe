/*
 * Builds the grid item holders for a pager. Every created holder gets the image loader given to
 * this adapter, plus the style and event listener of the pager holder that owns it.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.phone.module.imageloader.EtImageLoader

class GridPagerAdapter(private val pagerHolder: GridPagerViewHolder, private val imageLoader: EtImageLoader)
  : EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {

  override fun getItemCount(): Int {
    // Returns 0 when no list has been set, as for an empty list.
    return list?.size ?: 0
  }

  override fun onCreateViewHolder(parent: ViewGroup, i: Int): EtRecyclerViewHolder {
    // The view type i is ignored, so every row is a GridLayoutViewHolder. Style and listener are
    // read from pagerHolder at creation time, so a later reassignment there does not reach holders
    // already created.
    val viewHolder = GridLayoutViewHolder.create(parent, imageLoader, pagerHolder.style)
    viewHolder.clickListener = pagerHolder.eventListener
    return viewHolder
  }
}
