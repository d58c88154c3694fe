/*
 * Shows the see-all-tasks row and emits ViewAllTask when its title is tapped. The constructor sets
 * start and end margins from common_m4. onBind attaches the title click listener and onUnbind
 * removes it. onPreBind only checks the bean type and stores nothing.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.ViewSeeAllTaskBinding
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterSeeAllTaskBean
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

class MemberCenterSeeAllTaskViewHolder(private val binding: ViewSeeAllTaskBinding) :
    EtRecyclerViewHolder(binding.root) {

    var eventClickListener: IMainListEventListener? = null
    init {
        // Clicks come only from the title listener set in onBind.
        clickOnItemView = false
        // This cast works because inflating with the parent gives the item view the parent's
        // layout params, and RecyclerView's params are margin params.
        val lp = itemView.layoutParams as MarginLayoutParams
        val dimension = itemView.resources.getDimensionPixelSize(R.dimen.common_m4)
        lp.marginStart = dimension
        lp.marginEnd = dimension

        // Reassigning the params makes the view pick up the new margins.
        itemView.layoutParams = lp
    }

    override fun onBind() {
           binding.apply {
               title.setOnClickListener {
                   // The listener is read at tap time, so if it is unset the tap does nothing.
                   eventClickListener?.onClick(
                       MainListClickEvent.ViewAllTask
                   )
               }
           }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // A matching type whose bean is not a MemberCenterSeeAllTaskBean throws
        // ClassCastException.
        if (data != null && AdapterData.TYPE_MEMBER_CENTER_SEE_ALL_TASK == data.adapterDataType) {
            data.getBean() as MemberCenterSeeAllTaskBean
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        binding.apply {
            title.setOnClickListener(null)
        }
    }

    companion object {
        fun create(parent: ViewGroup): MemberCenterSeeAllTaskViewHolder {
            val binding = ViewSeeAllTaskBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return MemberCenterSeeAllTaskViewHolder(binding)
        }
    }
}
