/*
 * Base PagingDataAdapter for IAdapterData items that hands all binding to EtRecyclerViewHolder.
 * Each bind first calls onPreBind with the item at the position, then onBind with or without
 * payloads, and recycling calls onUnbind. Diffing matches items by identifier and compares their
 * contents with equals.
 */
package net.lantetix.module.common.widget

import android.annotation.SuppressLint
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

abstract class EtPaged3ViewAdapterBase<VH : EtRecyclerViewHolder> : PagingDataAdapter<IAdapterData, VH>(DIFF_ITEM_CALLBACK) {

    companion object {
        private val DIFF_ITEM_CALLBACK = object : DiffUtil.ItemCallback<IAdapterData>() {
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: IAdapterData, newItem: IAdapterData): Boolean {
                // Relies on equals, so for a type without an equals override only the same
                // instance counts as unchanged.
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: IAdapterData, newItem: IAdapterData): Boolean {
                return oldItem.identifier == newItem.identifier
            }
        }
    }


    override fun onViewRecycled(holder: VH) {
        holder.onUnbind()
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // 未带有更新符号，则进行完整更新流程
            onBindViewHolder(holder, position)
        } else {
            // 带有更新符号，则进行新的 holder 更新流程
            holder.onPreBind(getItem(position))
            holder.onBind(payloads)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // 指定位置的资料
        holder.onPreBind(getItem(position))
        // 进行 bind 绑定资料
        holder.onBind()
    }


    fun getItemByPosition(position: Int): IAdapterData? {
        // Checks the range first, so an out-of-range position returns null instead of throwing;
        // with itemCount 5, positions 5 and -1 both give null.
        return if (position in 0 until itemCount) {
            super.getItem(position)
        } else {
            null
        }
    }
}
