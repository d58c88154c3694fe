/*
 * Renders one daily task card: title, reward points, description, progress and an action button
 * whose text, style and enabled state depend on the task state. onPreBind stores the bean for
 * adapter data type 115, onBind reads it to fill the views and choose the card elevation, and
 * onUnbind drops it. Taps on the task button go to onClick, which forwards a TaskItem to the
 * shared listener only for activated tasks in a state below 2.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.TextViewCompat
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.setEnableWithAlpha
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.CollectTask
import net.lantetix.phone.app.model.state.GoTask
import net.lantetix.phone.app.model.state.LockTask
import net.lantetix.phone.app.model.state.MemberTaskButtonStyle
import net.lantetix.phone.app.model.state.RewardedTask
import net.lantetix.phone.app.model.state.TaskItem
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.widget.HorizontalProgressBar
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterDailyTaskBean

class MemberCenterDailyTaskViewHolder(
    itemView: View,
    private val usePointIconVariant: Boolean
) : EtRecyclerViewHolder(itemView) {

    /**
     * Null renders blank texts and, through the default branch with Init progress, a disabled
     * go-task button.
     */
    private var taskInfo: MemberCenterDailyTaskBean.DailyTaskInfoBean? = null
    var eventClickListener: IMemberCenterClickEventListener? = null

    private val dateTimeManager = DateTimeManager("yyyy-MM-dd")

    private val cardRoot: CardView = itemView.findViewById(R.id.card_root)
    private val rootView: View = itemView.findViewById(R.id.root)
    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val pointCountView: TextView = itemView.findViewById(R.id.point_count)
    private val descriptionView: TextView = itemView.findViewById(R.id.description)
    private val progressBar: HorizontalProgressBar = itemView.findViewById(R.id.progress_bar)
    private val taskButton: TextView = itemView.findViewById(R.id.task_btn)
    private val lockGroup: Group = itemView.findViewById(R.id.lock_group)
    private val pointIcon: ImageView = itemView.findViewById(R.id.point_icon)

    init {
        clickOnItemView = false
        // Button taps reach onClick, which filters them by activation and state.
        taskButton.setOnClickListener(this)
        // The shadow outline follows the background bounds moved so its top-left sits at (0, -dy),
        // keeping width and height, with the large card radius. Example: bounds (0,0,300,200) with
        // a 6px dy become (0,-6,300,194).
        cardRoot.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val rect = Rect()
                view.background.copyBounds(rect)
                rect.offsetTo(0, -itemView.resources.getDimensionPixelSize(R.dimen.member_center_task_card_shadow_dy))
                outline.setRoundRect(rect, itemView.resources.getDimension(R.dimen.common_card_radius_large))
            }
        }
        // Shadow tint properties exist only from API 28, so older devices keep the default shadow
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            itemView.context.getColorById(R.color.common_brand).also {
                cardRoot.outlineAmbientShadowColor = it
                cardRoot.outlineSpotShadowColor = it
            }
        }
    }

    /**
     * The style objects come from the state branches in onBind; enabled follows the task's
     * activation rather than its state.
     */
    private fun bindTaskButton(style: MemberTaskButtonStyle, enabled: Boolean) {
        TextViewCompat.setTextAppearance(taskButton, style.textAppearanceResId)
        taskButton.setBackgroundResource(style.backgroundResId)
        taskButton.setEnableWithAlpha(enabled)
    }

    /**
     * Shows either the lock group or the progress bar, never both, passing View.INVISIBLE for the
     * hidden one.
     */
    private fun updateLockGroup(shouldBeLocked: Boolean) {
        lockGroup.setVisible(shouldBeLocked, View.INVISIBLE)
        progressBar.setVisible(!shouldBeLocked, View.INVISIBLE)
    }

    override fun onBind() {
        val taskInfo: MemberCenterDailyTaskBean.DailyTaskInfoBean? = taskInfo

        titleView.text = taskInfo?.title
        // Null rewards skip formatting and clear the text.
        pointCountView.text = taskInfo?.rewards?.let { EtPointUtils.toGroupSeparatorTextWithSigned(it, true) }

        descriptionView.text = taskInfo?.description

        // A missing bean falls back to Init progress, which also selects the go-task label in the
        // default branch.
        val progress: ITaskMonitor.TaskProgress = taskInfo?.taskProgress ?: ITaskMonitor.TaskProgress.Init()
        progressBar.setProgress(progress)

        pointIcon.setImageResource(EtPointUtils.getPointIconResId())

        val currentState = taskInfo?.taskState
        val isActivated = taskInfo?.isActivated ?: false
        // task states: -2 locked, 1 reward collectable, 2 and 3 finished / rewarded
        val isResetCardElevationToZero = when {
            currentState == -2 -> {
                // The lock label is the string resource filled with dependencyText as its
                // argument.
                taskButton.text = rootView.context.getString(R.string.point_task_lock_button_text, taskInfo?.dependencyText)
                bindTaskButton(LockTask(true), isActivated)
                updateLockGroup(true)
                true
            }
            currentState == 1 -> {
                bindTaskButton(CollectTask(true), isActivated)
                taskButton.setText(R.string.member_center_collect)
                updateLockGroup(false)
                false
            }
            currentState == 2 ||
                currentState == 3 -> {
                // Finished cards replace the description with the formatted rewarded time.
                descriptionView.text = taskInfo?.let {
                    itemView.context.getString(R.string.finish_date, dateTimeManager.parseTimeFormat(it.rewardedTime))
                }
                bindTaskButton(RewardedTask(true), isActivated)
                taskButton.setText(R.string.done)
                updateLockGroup(false)
                true
            }
            else -> {
                // Init progress gets the go label; any other progress gets the continue label.
                if (progress is ITaskMonitor.TaskProgress.Init)
                    taskButton.setText(R.string.member_center_go_task)
                else
                    taskButton.setText(R.string.member_center_continue_task_process)
                bindTaskButton(GoTask(true), isActivated)
                updateLockGroup(false)
                false
            }
        }

        // Dims and disables the whole card content when inactive, whichever state branch ran.
        rootView.setEnableWithAlpha(isActivated)

        if (isResetCardElevationToZero) cardRoot.elevation = 0F
        else cardRoot.elevation = itemView.resources.getDimension(R.dimen.member_center_task_card_elevation)
    }

    override fun onClick(view: View?) {
        val taskInfo: MemberCenterDailyTaskBean.DailyTaskInfoBean? = taskInfo

        val state = taskInfo?.taskState
        // Locked tasks (-2) also pass the state < 2 check when activated; finished states 2 and 3
        // are never reported.
        if (taskInfo != null && taskInfo.isActivated && state != null && state < 2) {
            eventClickListener?.onClick(TaskItem(taskInfo.id, state, taskInfo.taskProgress.value))
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // 115: daily task item data type
        if (data?.adapterDataType == 115) {
            taskInfo = data.getBean() as MemberCenterDailyTaskBean.DailyTaskInfoBean?
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        taskInfo = null
    }

    companion object {
        /**
         * isFullSpan picks the expanded layout; both layouts must contain every id the constructor
         * looks up, or assigning the missing view to its non-null property throws.
         */
        fun create(parent: ViewGroup, isFullSpan: Boolean, usePointIconVariant: Boolean): MemberCenterDailyTaskViewHolder {
            val itemLayoutId = if (isFullSpan) {
                R.layout.list_item_member_center_daily_task_expended
            } else {
                R.layout.list_item_member_center_daily_task
            }
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(itemLayoutId, parent, false)
            return MemberCenterDailyTaskViewHolder(itemView, usePointIconVariant)
        }
    }
}
