/*
 * Adapter for the benefit shop list that creates one kind of item holder for every view type. It
 * hands each new holder the image loader and click listener of the list holder that owns it.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase

class MemberCenterBenefitShopAdapter(private val listHolder: MemberCenterBenefitShopListViewHolder)
  : EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {

  override fun getItemCount(): Int {
    // Returns 0 when no list has been set, as for an empty list.
    return list?.size ?: 0
  }

  override fun onCreateViewHolder(parent: ViewGroup, i: Int): EtRecyclerViewHolder {
    val viewHolder = MemberCenterBenefitShopViewHolder.create(parent, listHolder.imageLoader)
    // The listener is copied once per created holder, so replacing listHolder's listener later
    // leaves existing holders with the old one.
    viewHolder.eventClickListener = listHolder.eventClickListener
    return viewHolder
  }
}
