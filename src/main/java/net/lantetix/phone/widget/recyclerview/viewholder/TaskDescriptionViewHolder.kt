package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.databinding.ViewTaskDescriptionBinding

/**
 * The note below the task list explaining how tasks and points work; its text comes with the
 * layout, so binding changes nothing.
 */
class TaskDescriptionViewHolder(binding: ViewTaskDescriptionBinding) : EtRecyclerViewHolder(binding.root) {

    init {
        clickOnItemView = false
    }

    override fun onBind() = Unit

    companion object {
        fun create(parent: ViewGroup): TaskDescriptionViewHolder =
            TaskDescriptionViewHolder(ViewTaskDescriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
