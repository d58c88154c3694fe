/*
 * Plain RecyclerView adapter base that keeps its list, item ids and item hashes in a
 * DiffableListStore. submitList swaps in the new list, moves the previous id and hash lists into
 * the old slots, builds new ones and, when asked, dispatches a DiffUtil result to this adapter.
 * Binding follows the same onPreBind then onBind path as the paged bases.
 */
package net.lantetix.module.common.widget

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.diff.DiffableListStore
import app.diff.ListDiffCallback

/**
 * DESC: adapter
 */
abstract class EtRecyclerViewAdapterBase<DATA : IAdapterData, VH : EtRecyclerViewHolder> : RecyclerView.Adapter<VH>() {

    private val diffState: DiffableListStore = DiffableListStore(this::class.java.simpleName)

    /**
     * Unchecked cast: the snapshot holds whatever submitList stored, so it is a List<DATA> only
     * while submitList is its sole writer.
     */
    @Suppress("UNCHECKED_CAST")
    val list: List<DATA>?
        get() = diffState.snapshot as List<DATA>?

    override fun onViewRecycled(holder: VH) {
        holder.onUnbind()
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // 未带有更新符号，则进行完整更新流程
            onBindViewHolder(holder, position)
        } else {
            // 带有更新符号，则进行新的 holder 更新流程
            holder.onPreBind(getItem(holder.bindingAdapterPosition))
            holder.onBind(payloads)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // 指定位置的资料
        holder.onPreBind(getItem(holder.bindingAdapterPosition))
        // 进行 bind 绑定资料
        holder.onBind()
    }

    open fun getItem(position: Int): DATA? {
        // getOrNull turns a null list or an out-of-range position into null.
        return list?.getOrNull(position)
    }

    fun isValidPosition(position: Int): Boolean {
        return position in 0 until itemCount
    }

    @Suppress("unused")
    open fun submitList(newList: List<DATA>?, autoItemChanged: Boolean = true) {
        diffState.snapshot = newList
        // The previous new ids and hashes move into the old slots before fresh ones are computed,
        // so the diff compares the last submitted list with this one.
        diffState.oldIds      = diffState.newIds
        diffState.oldHashes   = diffState.newHashes
        diffState.newIds      = newList?.map { it.identifier } ?: emptyList()
        // Hashes are taken at submit time, so a later change to an item goes unseen until the next
        // submit.
        diffState.newHashes   = newList?.map { it.hashCode() } ?: emptyList()
        // With autoItemChanged false the snapshot changes without any notify call, so the caller
        // must notify the adapter itself.
        if (autoItemChanged) {
            val now = System.currentTimeMillis()
            DiffUtil.calculateDiff(ListDiffCallback(diffState.oldIds, diffState.oldHashes, diffState.newIds, diffState.newHashes)).also {
                val cost = System.currentTimeMillis() -  now
                "[submitList] cost $cost"
            }.dispatchUpdatesTo(this)
        }
    }

}
