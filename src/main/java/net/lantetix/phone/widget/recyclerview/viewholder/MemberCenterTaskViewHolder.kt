/*
 * Binds one task row. onPreBind stores the MemberCenterTaskBean. onBind fills in the title, the
 * points, a progress bar with a count label, a description and an action button. onClick reports
 * taps through eventClickListener. The task state picks one of four button styles and labels; for
 * the locked state it also shows the lock icon, the dependency text and a paler progress colour.
 * The bean flows from onPreBind into onBind and onClick and is cleared on unbind, so a recycled
 * holder ignores taps until it is bound again. The activated flag dims the container and the
 * button, and it also gates clicks.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import net.lantetix.module.common.extensions.setEnableWithAlpha
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.CollectTask
import net.lantetix.phone.app.model.state.GoTask
import net.lantetix.phone.app.model.state.LockTask
import net.lantetix.phone.app.model.state.MemberTaskButtonStyle
import net.lantetix.phone.app.model.state.RewardedTask
import net.lantetix.phone.app.view.fragment.SwitchRunnable
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.constant.EtPointConst
import net.lantetix.phone.databinding.ViewTaskItemBinding
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterTaskBean
import net.lantetix.phone.widget.recyclerview.adapter.TaskUiStyle
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

/**
 * The viewHolder that shows a single task on the [MemberCenterTaskBean].
 * @see net.lantetix.phone.widget.recyclerview.adapter.MemberCenterTaskBean
 */
class MemberCenterTaskViewHolder(
    internal val binding: ViewTaskItemBinding,
    uiStyle: TaskUiStyle
) : EtRecyclerViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, uiStyle: TaskUiStyle): MemberCenterTaskViewHolder {
            // Inflates against the parent without attaching, so the root carries margin-capable
            // params for the init block to adjust.
            return MemberCenterTaskViewHolder(
                ViewTaskItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                uiStyle
            )
        }
    }

    private var bean: MemberCenterTaskBean? = null

    /**
     * Set by the code that creates the holder. While it is null, taps are dropped.
     */
    var eventClickListener: IMainListEventListener? = null

    init {
        // Only the member-center style gets the horizontal inset; other styles keep the inflated
        // margins.
        if (uiStyle is TaskUiStyle.MemberCenter) {
            val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            with(itemView) {
                val marginSize = resources.getDimensionPixelSize(R.dimen.common_m4)
                layoutParams.marginStart = marginSize
                layoutParams.marginEnd = marginSize
                itemView.layoutParams = layoutParams
            }
        }

        // The title shrinks uniformly from the medium font size down to the extra-small one, one
        // pixel per step, to fit its box. Both sizes are read as pixel sizes, which is why the
        // unit is COMPLEX_UNIT_PX.
        with (itemView) {
            val maxSize = resources.getDimensionPixelSize(R.dimen.common_font_text_m)
            val minSize = resources.getDimensionPixelSize(R.dimen.common_font_text_xs)
            val sizeToStep = 1
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                binding.title,
                minSize,
                maxSize,
                sizeToStep,
                TypedValue.COMPLEX_UNIT_PX
            )
        }
    }

    override fun onBind() {
        // There is nothing to draw until onPreBind has stored a bean.
        val taskBean = bean ?: return

        with(binding) {
            with(taskBean) {
                binding.title.text = this.title
                // The runnable is queued on the view's message queue, so it runs after this bind
                // finishes rather than inside it.
                binding.title.post(SwitchRunnable(this@MemberCenterTaskViewHolder, 13))

                point.text = " +$points"

                val enabled = isActivated

                with(progressBar) {
                    // A missing total becomes a max of 0. The max is set before the progress, so
                    // the new progress is checked against the new max and not the previous row's
                    // max.
                    max = taskProgress.totalCount ?: 0
                    progress = taskProgress.completedCount
                }
                // Reads back from the bar rather than the bean, so the label shows the values the
                // bar holds; for example, 3 of 5 done reads "3/5".
                progressBarText.text = "${progressBar.progress}/${progressBar.max}"

                // Locked rows show the lock icon and the dependency text in place of the
                // description. Every other state shows the plain description in the brand colour,
                // and those states differ only in button style and label.
                when (taskState) {
                    EtPointConst.TASK_STATE_LOCK -> {
                        setDescriptionAndLock(itemView.context.getString(R.string.point_task_lock_button_text, dependencyText), true)
                        setTaskButton(LockTask(false), R.string.member_center_task_locked, enabled)
                        progressBar.setBackgroundResource(R.drawable.bg_task_etmall_not_bound_circular_progress)
                        progressBarText.setTextColor(itemView.context.getColor(R.color.common_brand_medium))
                    }
                    EtPointConst.TASK_STATE_COMPLETED -> {
                        setDescriptionAndLock(description, false)
                        setTaskButton(CollectTask(false), R.string.member_center_collect, enabled)
                        progressBar.setBackgroundResource(R.drawable.bg_task_etmall_bound_circular_progress)
                        progressBarText.setTextColor(itemView.context.getColor(R.color.common_brand))
                    }
                    // Rewarded and notified tasks share the same finished look.
                    EtPointConst.TASK_STATE_REWARDED, EtPointConst.TASK_STATE_NOTIFIED -> {
                        setDescriptionAndLock(description, false)
                        setTaskButton(RewardedTask(false), R.string.done, enabled)
                        progressBar.setBackgroundResource(R.drawable.bg_task_etmall_bound_circular_progress)
                        progressBarText.setTextColor(itemView.context.getColor(R.color.common_brand))
                    }
                    else -> {
                        setDescriptionAndLock(description, false)
                        setTaskButton(GoTask(false), R.string.member_center_go_task, enabled)
                        progressBar.setBackgroundResource(R.drawable.bg_task_etmall_bound_circular_progress)
                        progressBarText.setTextColor(itemView.context.getColor(R.color.common_brand))
                    }
                }

                // A task row only ever rounds its bottom edge; any other row gets the flat card
                // colour.
                val backgroundRes = when {
                    taskBean.isBottomRoundedCorner -> R.drawable.bg_common_bottom_round_bg_card_8
                    else -> R.color.common_bg_card
                }
                container.setBackgroundResource(backgroundRes)
                container.setEnableWithAlpha(enabled)
            }
        }
    }

    override fun onPreBind(item: IAdapterData?) {
        super.onPreBind(item)
        // 231: adapter data type of a task item
        if (item != null && item.adapterDataType == AdapterData.TYPE_MEMBER_CENTER_TASK) {
            bean = item.getBean() as MemberCenterTaskBean
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        with(binding) {
            title.text = null
        }

        // Dropping the bean turns onClick into a no-op until the next onPreBind.
        bean = null
    }

    override fun onClick(view: View?) {
        bean?.let {
            // Taps go through only for activated tasks whose state value is below 2, and all other
            // taps are ignored. The event carries the progress value as percentComplete.
            if (it.isActivated && it.taskState < 2) {
                eventClickListener?.onClick(
                    MainListClickEvent.TaskItem(
                        id = it.id,
                        groupId = it.groupId,
                        taskState = it.taskState,
                        percentComplete = it.taskProgress.value
                    )
                )
            }
        }
    }

    /**
     * Every state sets both the icon visibility and the text, so a recycled row never keeps the
     * previous row's lock.
     */
    private fun setDescriptionAndLock(description: String, show: Boolean) {
        with(binding) {
            lockIcon.visibility = if (show) {
                View.VISIBLE
            } else View.GONE
            this.description.text = description
        }
    }

    /**
     * Restyles the single action button on every bind, because a recycled holder may still carry
     * another state's appearance, background, label and enabled alpha.
     */
    private fun setTaskButton(buttonStyle: MemberTaskButtonStyle, stringId: Int, enable: Boolean) =
            with(binding.taskBtn) {
                TextViewCompat.setTextAppearance(this, buttonStyle.textAppearanceResId)
                setBackgroundResource(buttonStyle.backgroundResId)
                setText(stringId)
                setEnableWithAlpha(enable)
            }

}
