/*
 * Hosts a horizontal, nested list of daily task cards inside one row of an outer list. onPreBind
 * stores the bean when the adapter data type is 114, onBind submits its infoList to the inner
 * DailyTaskAdapter, and onUnbind clears both, so onPreBind must run before onBind for the row to
 * show tasks. Each inner card is a MemberCenterDailyTaskViewHolder that gets this holder's click
 * listener and icon flag.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterDailyTaskBean
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration

class MemberCenterDailyTaskListViewHolder(
    itemView: View,
    private val usePointIconVariant: Boolean
) : EtRecyclerViewHolder(itemView) {

    /**
     * Set only by onPreBind; for any other data type it stays null, and onBind then submits an
     * empty list.
     */
    private var dailyTask: MemberCenterDailyTaskBean? = null
    /**
     * Copied into inner card holders only when they are created, so it should be set before the
     * inner list lays out; holders already created keep the old value.
     */
    var eventClickListener: IMemberCenterClickEventListener? = null

    private val adapter = DailyTaskAdapter()

    init {
        val list: RecyclerView = itemView.findViewById(R.id.list)
        with(list) {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(itemView.context).apply { orientation = LinearLayoutManager.HORIZONTAL }

            val itemDecoration = EtItemDecoration()
            val decorationSpacing = itemView.context.resources.getDimension(R.dimen.main_card_padding_without_shadow)
            val listSpacing = itemView.context.resources.getDimension(R.dimen.common_m4)
            val shadowOffset = itemView.context.resources.getDimension(R.dimen.main_card_shadow_width)
            itemDecoration.setEdgeSpacing(listSpacing, shadowOffset, listSpacing, shadowOffset)
            itemDecoration.setItemSpacing(decorationSpacing)
            addItemDecoration(itemDecoration)
            setAdapter(this@MemberCenterDailyTaskListViewHolder.adapter)
        }
    }

    override fun onBind() {
        adapter.submitList(dailyTask?.infoList.orEmpty())
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // 114: daily task list data type
        if (data?.adapterDataType == 114) {
            dailyTask = data.getBean() as MemberCenterDailyTaskBean?
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // Emptying the inner list on unbind keeps a recycled row from briefly showing the previous
        // row's tasks.
        adapter.submitList(emptyList())
        dailyTask = null
    }

    companion object {
        /**
         * Builds the row in code as a bare RecyclerView carrying the list id, so the init block's
         * findViewById(R.id.list) returns this root view itself.
         */
        fun create(parent: ViewGroup, usePointIconVariant: Boolean): MemberCenterDailyTaskListViewHolder =
            MemberCenterDailyTaskListViewHolder(
                RecyclerView(parent.context).apply {
                    id = R.id.list
                },
                usePointIconVariant
            )
    }

    private inner class DailyTaskAdapter : EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
            return MemberCenterDailyTaskViewHolder.create(parent, false, usePointIconVariant).also {
                it.eventClickListener = eventClickListener
            }
        }

        override fun getItemCount(): Int {
            // Counts the base adapter's list, treating a list not yet submitted as zero items.
            return list?.size ?: 0
        }
    }
}
