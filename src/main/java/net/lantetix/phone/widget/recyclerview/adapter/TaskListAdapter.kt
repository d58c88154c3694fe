/*
 * Builds a task list. getItemViewType turns each item's adapterDataType into one of the small
 * VIEW_TYPE constants, and onCreateViewHolder creates the holder for that constant. The navi web
 * holder and task holders get mainListListener when they are created, so it must be set before
 * they are made; header and description holders get no listener. Any unmatched type, including a
 * position with no item, becomes VIEW_TYPE_UNKNOWN and is logged and shown as an empty view.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle

import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.viewholder.EtEmptyViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterTaskHeaderViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterTaskViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NaviWebViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.TaskDescriptionViewHolder

internal class TaskListAdapter(private val lifecycle: Lifecycle) : EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {

    companion object {

        /**
         * 未知類型的項目
         * 對應的 IAdapterData 也未定義
         * */
        internal const val VIEW_TYPE_UNKNOWN = 0

        /**
         * 導覽背景圖
         * */
        internal const val VIEW_TYPE_NAVI_WEB = 1

        /**
         * 任務標題
         * */
        internal const val VIEW_TYPE_TASK_HEADER = 2

        /**
         * 任務項目
         * */
        internal const val VIEW_TYPE_TASK = 3

        /**
         * 任務說明
         * 對應的 IAdapterData 為 [TaskDescriptionBean]
         * */
        internal const val VIEW_TYPE_TASK_DESCRIPTION = 4
    }

    private val logTag: String = TaskListAdapter::class.java.simpleName

    var mainListListener: IMainListEventListener? = null

    /**
     * Always TaskList here, and passed to both the header and task holders so they render in
     * task-list form rather than MemberCenter form.
     */
    private val taskUiStyle = TaskUiStyle.TaskList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {

        val viewHolder: EtRecyclerViewHolder

        when (viewType) {

            VIEW_TYPE_TASK_HEADER -> {
                viewHolder = MemberCenterTaskHeaderViewHolder.create(parent, taskUiStyle)
            }

            VIEW_TYPE_NAVI_WEB -> {
                // Uses the DailyLoginNaviWeb style, so this list's navi web row looks different
                // from the one in the tarot channel adapter.
                viewHolder = NaviWebViewHolder.create(parent, lifecycle, NaviWebViewHolder.UiStyle.DailyLoginNaviWeb)
                viewHolder.mainListListener = mainListListener
            }

            VIEW_TYPE_TASK -> {
                viewHolder = MemberCenterTaskViewHolder.create(parent, taskUiStyle)
                // The task holder's listener field is eventClickListener; it receives the same
                // mainListListener as the navi web holder.
                viewHolder.eventClickListener = mainListListener
            }

            VIEW_TYPE_TASK_DESCRIPTION -> {
                viewHolder = TaskDescriptionViewHolder.create(parent)
            }

            else -> {

                // VIEW_TYPE_UNKNOWN (0) and any other unmatched value end up here. The type is
                // logged and replaced with an empty holder that wraps a plain View.
                EtLog.e(logTag, "[onCreateViewHolder] unknown type: $viewType")

                viewHolder = EtEmptyViewHolder(logTag, View(parent.context))
            }
        }

        return viewHolder
    }

    /**
     * A null list counts as zero items.
     */
    override fun getItemCount(): Int = list?.size ?: 0

    override fun getItemViewType(position: Int): Int {

        // If getItem returns null, adapterDataType is null and matches no branch, so the result is
        // VIEW_TYPE_UNKNOWN.
        val adapterDataType = getItem(position)?.adapterDataType

        return when(adapterDataType) {
            AdapterData.TYPE_MEMBER_CENTER_NAVI_WEB -> VIEW_TYPE_NAVI_WEB
            AdapterData.TYPE_MEMBER_CENTER_TASK_HEADER -> VIEW_TYPE_TASK_HEADER
            AdapterData.TYPE_MEMBER_CENTER_TASK -> VIEW_TYPE_TASK
            // This literal must match TaskDescriptionBean.adapterDataType; if one changes without
            // the other, description rows become unknown empty views.
            160 -> VIEW_TYPE_TASK_DESCRIPTION
            else -> VIEW_TYPE_UNKNOWN
        }
    }
}
