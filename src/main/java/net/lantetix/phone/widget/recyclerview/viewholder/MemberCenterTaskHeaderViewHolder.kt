/*
 * Binds a task-group header row. onPreBind pulls a MemberCenterTaskHeaderBean out of the adapter
 * item, and onBind draws the icon and title from it. Only the daily-progress state also shows a
 * coin icon and a progress bar. The bean field carries the data from onPreBind to onBind, so
 * onPreBind has to run first, and onBind does nothing while the bean is null. The bean's corner
 * flags pick the card background, and its activated flag dims or enables the whole container.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.lantetix.module.common.extensions.setEnableWithAlpha
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.ViewTaskHeaderBinding
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterTaskHeaderBean
import net.lantetix.phone.widget.recyclerview.adapter.TaskHeaderState
import net.lantetix.phone.widget.recyclerview.adapter.TaskUiStyle

/**
 * The headerViewHolder that shows the icon, the title and the daily progress of a task group.
 * @see net.lantetix.phone.widget.recyclerview.adapter.MemberCenterTaskHeaderBean
 * @see net.lantetix.phone.widget.recyclerview.adapter.TaskHeaderState
 */
class MemberCenterTaskHeaderViewHolder(
    private val binding: ViewTaskHeaderBinding, uiStyle: TaskUiStyle
) : EtRecyclerViewHolder(binding.root) {

    companion object {
        /**
         * Inflates against the parent without attaching, so the root gets the parent's layout
         * params, which the init block then casts to margin params.
         */
        fun create(parent: ViewGroup, uiStyle: TaskUiStyle): MemberCenterTaskHeaderViewHolder {
            return MemberCenterTaskHeaderViewHolder(
                ViewTaskHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                uiStyle
            )
        }
    }

    private var bean: MemberCenterTaskHeaderBean? = null

    init {
        clickOnItemView = false
        // Only the member-center style gets the horizontal inset; any other style keeps the
        // margins from the inflated layout.
        if (uiStyle is TaskUiStyle.MemberCenter) {
            val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            with (itemView) {
                val marginSize = resources.getDimensionPixelSize(R.dimen.common_m4)
                layoutParams.marginStart = marginSize
                layoutParams.marginEnd = marginSize
                // Assigns the edited params back to the view so that it takes up the new margins.
                itemView.layoutParams = layoutParams
            }
        }
    }

    override fun onBind() {
        bean?.let {
            val headerState = it.state
            with(binding) {
                icon.setImageResource(headerState.iconResId)

                // The progress state is the only one with point totals, so it alone gets the coin
                // icon, the bar and a formatted title.
                val shouldShowProgressUI = headerState is TaskHeaderState.DailyTaskProgress

                coinIcon.visibility = if (shouldShowProgressUI) View.VISIBLE else View.GONE
                progressBar.visibility = if (shouldShowProgressUI) View.VISIBLE else View.GONE

                if (shouldShowProgressUI) {
                    val dailyTask = headerState as TaskHeaderState.DailyTaskProgress
                    // The title's format argument is the number of points still to gain; for
                    // example, a total of 100 with 30 gained gives 70.
                    title.text = itemView.context.getString(
                        headerState.titleResId, dailyTask.totalPoints - dailyTask.gainedPoints
                    )
                    progressBar.progress = dailyTask.gainedPoints
                    progressBar.max = dailyTask.totalPoints
                } else {
                    title.text = itemView.context.getString(headerState.titleResId)
                }

                // Both flags give a fully rounded card, and a single flag rounds only that edge.
                // With neither flag set, the row uses the plain card colour with no rounding.
                val backgroundRes = when {
                    it.isTopRoundedCorner && it.isBottomRoundedCorner ->
                        R.drawable.bg_common_round_bg_card_8
                    it.isTopRoundedCorner -> R.drawable.bg_common_top_round_bg_card_8
                    it.isBottomRoundedCorner -> R.drawable.bg_common_bottom_round_bg_card_8
                    else -> R.color.common_bg_card
                }
                container.setBackgroundResource(backgroundRes)
                // The same flag drives both the enabled state and the alpha of the container.
                container.setEnableWithAlpha(it.isActivated)
            }
        }
    }

    override fun onPreBind(item: IAdapterData?) {
        super.onPreBind(item)
        // 230: adapter data type of a task header
        if (item != null && item.adapterDataType == AdapterData.TYPE_MEMBER_CENTER_TASK_HEADER) {
            bean = item.getBean() as MemberCenterTaskHeaderBean
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        with(binding) {
            // Clears the text and the image so that a recycled holder does not show the previous
            // group's header while it waits for its next bind.
            title.text = null
            icon.setImageResource(0)
        }
    }

}
