/*
 * Follows the same binding path as the Paging 3 base, but on the older PagedListAdapter, and adds
 * an optional IListListener that is told when the list changes. onCurrentListChanged compares the
 * old and new sizes. Crossing between empty and non-empty calls onEmptyStateChanged, and any other
 * change calls onListStateChanged.
 */
package net.lantetix.module.common.widget

import android.annotation.SuppressLint
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import kotlin.collections.getOrNull

/**
 * DESC: 要使用的话要自行继承 PagedListAdapter 并实现抽象类
 */
abstract class EtPagedViewAdapterBase<VH : EtRecyclerViewHolder> : PagedListAdapter<IAdapterData, VH>(DIFF_ITEM_CALLBACK) {

    /**
     * Set by the owner to hear about list changes; while it is null, changes go unreported.
     */
    var pagedListListener: IListListener? = null

    companion object {
        private val DIFF_ITEM_CALLBACK = object : DiffUtil.ItemCallback<IAdapterData>() {
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: IAdapterData, newItem: IAdapterData): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: IAdapterData, newItem: IAdapterData): Boolean {
                return oldItem.identifier == newItem.identifier
            }
        }
    }

    /**
     * Widens the protected getItem to public so holders and callers can read items by position.
     */
    public override fun getItem(position: Int): IAdapterData? {
        return super.getItem(position)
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

    fun getLoadedItem(position: Int): IAdapterData? {
        // Reads currentList directly; a null list or a position past its end gives null.
        return currentList?.getOrNull(position)
    }

    fun isValidPosition(position: Int): Boolean {
        // True only for 0 until itemCount, so -1 and itemCount both give false.
        return position >= 0 && position < itemCount
    }

    override fun onCurrentListChanged(
        previousList: PagedList<IAdapterData>?,
        currentList: PagedList<IAdapterData>?
    ) {
        // 监听列表是否收到资料以及清空状态
        val oldCount = previousList?.size ?: 0
        val newCount = currentList?.size ?: 0
        // Example: going from 0 to 20 items, or from 20 to 0, calls onEmptyStateChanged; going
        // from 20 to 40, or from 0 to 0, calls onListStateChanged.
        if ((oldCount == 0 && newCount > 0) || (oldCount > 0 && newCount == 0)) {
            // 通知 - 列表空状态有变化
            pagedListListener?.onEmptyStateChanged()
        } else {
            // 列表空状态无变化
            pagedListListener?.onListStateChanged()
        }
    }

}
