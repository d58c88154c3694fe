/*
 * Turns a list of AdapterData items into member-center rows. getItemViewType reads each item's
 * adapterDataType code and picks a view type. onCreateViewHolder then builds the matching holder
 * and gives it the current itemClickListener, so the listener must be set before any holders are
 * created; holders built earlier keep what they were given. Codes with no mapping become -1 and
 * are shown as a blank placeholder row. findHeaderCardIndex finds where the header card sits in
 * the list.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.View
import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.state.ViewAllNewTask
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.viewholder.EtEmptyViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterNewTaskViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterSeparatorViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterShortcutViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.PetMemberCenterDiscountViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.PetMemberCenterHeaderViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.PetMemberCenterLaunchAppViewHolder

class PetMemberCenterAdapter(val imageLoader: EtImageLoader) : EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {
    private val logTag = "PetMemberCenterAdapter"

    /**
     * Read only in onCreateViewHolder, so assigning it later does not reach holders that already
     * exist.
     */
    var itemClickListener: IMemberCenterClickEventListener? = null

    // Maps adapter data types to view types 0..5
    override fun getItemViewType(position: Int): Int = when (getItem(position)?.adapterDataType) {
        // 110, 121 and 125 are the codes of the header, discount and pet app beans; a null item at
        // the position also yields -1.
        110 -> 0
        111 -> 1
        112 -> 2
        113 -> 3
        121 -> 4
        125 -> 5
        else -> -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder = when (viewType) {
        0 -> PetMemberCenterHeaderViewHolder.create(parent).apply {
            eventClickListener = itemClickListener
        }
        1 -> MemberCenterShortcutViewHolder.create(parent).apply {
            eventClickListener = itemClickListener
        }
        2 -> MemberCenterSeparatorViewHolder.create(parent).apply {
            // The separator reports the main-list "view all tasks" event; the pet center handles
            // it as its own ViewAllNewTask.
            eventClickListener = itemClickListener?.let { listener ->
                object : IMainListEventListener {
                    override fun onClick(clickEvent: MainListClickEvent) {
                        // Any other main-list event is dropped.
                        if (clickEvent is MainListClickEvent.ViewAllTask) listener.onClick(ViewAllNewTask.INSTANCE)
                    }
                }
            }
        }
        3 -> MemberCenterNewTaskViewHolder.create(parent, false, true).apply {
            eventClickListener = itemClickListener
        }
        // The discount holder shares the adapter's image loader.
        4 -> PetMemberCenterDiscountViewHolder.create(parent, imageLoader).apply {
            eventClickListener = itemClickListener
        }
        5 -> PetMemberCenterLaunchAppViewHolder.create(parent).apply {
            eventClickListener = itemClickListener
        }
        else -> {
            // Reached for -1 and any other unmapped view type; a blank View is returned instead of
            // failing.
            EtLog.e(logTag, "[onCreateViewHolder] Unknown view type: $viewType")
            EtEmptyViewHolder(logTag, View(parent.context))
        }
    }

    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount(): Int = list?.size ?: 0

    /**
     * Returns -1 both when no item has code 110 and when the list is null; for example, a list
     * with the header first gives 0.
     */
    fun findHeaderCardIndex(): Int = list?.indexOfFirst {
        110 == it.adapterDataType
    } ?: -1

    companion object {
    }
}
