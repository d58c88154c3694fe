/*
 * Shows queued point-task reward cards as a full-screen overlay on an activity's decor view, one
 * card per task group. addTaskInfo inflates or updates a card and queues it, show attaches the
 * overlay and slides the first card up from below, and each tap on the overlay reports the front
 * card's group id, fades that card out and moves on to the next. The queue in data and the child
 * order of the layout change together, and the overlay removes itself and calls onClosed once the
 * last card is gone.
 */
package net.lantetix.phone.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.R.id as ViewIds
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.common.constant.EtPointConst

class PointTaskRewardView : FrameLayout {

    companion object {

        /**
         * The same id is assigned to every instance in initView and is exposed to Java callers as
         * a static field.
         */
        @JvmField
        val DEFAULT_VIEW_ID = ViewIds.point_task_reward_view

    }

    /**
     * Keeps the views of one inflated card, so a later addTaskInfo for the same group can rewrite
     * its texts without looking them up again.
     */
    data class TaskViewHolder(
        val rootView: View,
        val taskMsg: TextView,
        val rewardPoints: TextView,
        val noticeViewGroup: Group
    )

    interface IPopupListener {

        fun onPopUp()

        fun onClosed()

    }

    interface ITaskRewardDlgClickListener {

        fun onViewClicked(groupId: Int)

    }

    /**
     * removeWindowFlag is the number of cards still queued once this one has left data; only when
     * it is 0 does the overlay detach, and that happens before the faded card is removed.
     */
    private class FadeOutListener(
        private val removeWindowFlag: Int,
        private val rewardView: PointTaskRewardView,
        private val viewToRemove: View
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            if (removeWindowFlag == 0) {
                rewardView.removeFromWindow()
            }
            rewardView.removeView(viewToRemove)
        }

    }

    var popUpListener: IPopupListener? = null

    var clickListener: ITaskRewardDlgClickListener? = null

    /**
     * Queue of (groupId, card) pairs in the order they were added. Index 0 is the front card that
     * a tap reports and removes, and addTaskInfo never adds a second entry for a group id already
     * queued.
     */
    private val data = ArrayList<Pair<Int, TaskViewHolder>>()

    private var fadeInAnimator: ObjectAnimator? = null

    private var fadeOutAnimator: ObjectAnimator? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun startFadeInAnimation(firstVisibleView: View) {
        val rewardViewHeight = this@PointTaskRewardView.measuredHeight
        // The card starts below the overlay's bottom edge, shifted by its own height plus the
        // overlay's. For example, with an overlay 1920 px high and a card 400 px high it starts at
        // 2320 and slides to 0 over 600 ms.
        fadeInAnimator = ObjectAnimator.ofFloat(
            firstVisibleView,
            "translationY",
            (firstVisibleView.measuredHeight + rewardViewHeight).toFloat(),
            0.0f
        ).apply {
            duration = 600
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    firstVisibleView.setVisible(true)
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Once the slide ends, every queued card is made visible. Each card is
                    // inserted at child index 0, so the earliest queued card stays drawn above the
                    // ones added after it.
                    data.map { it.second.rootView }.forEach { it.setVisible(true) }
                }
            })
        }.also { it.start() }
    }

    private fun initView() {
        id = ViewIds.point_task_reward_view
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        setOnClickListener {
            // Tapping anywhere on the overlay advances the queue, because the overlay fills its
            // parent.
            val taskId = data.getOrNull(0)?.first

            if (taskId == null) {
                // With an empty queue, showNextItem takes the removeFromWindow branch, so this
                // path cannot recurse.
                showNextItem()
                return@setOnClickListener
            }

            clickListener?.onViewClicked(taskId)

            // The reported card fades out and leaves data, uncovering the next one; with none left
            // (flag 0) the view leaves the window when the fade ends.
            val viewToRemove = data.removeAt(0).second.rootView
            data.getOrNull(0)?.second?.rootView?.setVisible(true)
            fadeOutAnimator = ObjectAnimator.ofFloat(viewToRemove, "alpha", 1.0f, 0.0f).apply {
                duration = 300
                addListener(FadeOutListener(data.size, this@PointTaskRewardView, viewToRemove))
            }.also { it.start() }
        }
    }

    fun addTaskInfo(taskInfo: PointTaskInfoBean) {

        val groupId = taskInfo.groupId
        // A repeated group id reuses the existing card and only refreshes its texts below.
        var taskViewHolder = data.filter { it.first == groupId }.getOrNull(0)?.second

        if (taskViewHolder == null) {
            val rewardDialogView = View.inflate(context, R.layout.point_task_reward_dlg, null)
            val taskMsgTv = rewardDialogView.findViewById<TextView>(R.id.task_msg)
            val taskRewardPoinstTv = rewardDialogView.findViewById<TextView>(R.id.reward_points)
            val rewardPointNoticeViewGroup = rewardDialogView.findViewById<Group>(R.id.notice_group)

            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            ).apply {
                leftMargin = resources.getDimensionPixelSize(R.dimen.common_m4)
                rightMargin = resources.getDimensionPixelSize(R.dimen.common_m4)
            }
            // Inserting at child index 0 keeps a new card beneath the cards already shown. It
            // stays hidden until the fade-in ends or the card before it is dismissed.
            addView(rewardDialogView, 0, params)
            rewardDialogView.setVisible(false, View.GONE)

            taskViewHolder = TaskViewHolder(rewardDialogView, taskMsgTv, taskRewardPoinstTv, rewardPointNoticeViewGroup)

            data.add(Pair(groupId, taskViewHolder))
        }

        val res = taskViewHolder.rootView.resources
        // The sharing group uses a fixed title, the read-news group formats its title with the
        // reward amount, and every other group uses the bean's own title.
        val taskName = when (groupId) {
            EtPointConst.TASK_GROUP_ID_SHARING -> {
                res.getString(R.string.point_dlg_share_task_title)
            }

            EtPointConst.TASK_GROUP_ID_READ_NEWS -> {
                res.getString(
                    R.string.point_dlg_read_news_task_title,
                    taskInfo.rewards
                )
            }

            else -> {
                taskInfo.title
            }
        }

        taskViewHolder.taskMsg.text = res.getString(R.string.point_dlg_task_msg, taskName)
        taskViewHolder.rewardPoints.text = res.getString(R.string.point_dlg_task_reward_msg, taskInfo.rewards)
        // The notice group is shown only when the task type is 1.
        taskViewHolder.noticeViewGroup.visibility = if (taskInfo.type == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun removeFromWindow() {
        // 檢查 view 是否有加入過 window
        (parent as? ViewGroup)?.let { vg ->
            vg.removeView(this)
            // onClosed fires only when the overlay actually had a parent, so calling this again
            // after detaching does not report a second close.
            popUpListener?.onClosed()
        }
    }

    fun show(activity: Activity) {
        // Does nothing when no cards are queued or when the overlay is already attached.
        if (data.size > 0 && parent == null) {
            ((activity.window.decorView) as ViewGroup).addView(this)
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // The listener unregisters itself so the slide-in starts only once. Returning
                    // false cancels this one frame, after layout has given the heights that
                    // startFadeInAnimation reads.
                    viewTreeObserver.removeOnPreDrawListener(this)
                    data.getOrNull(0)?.let { startFadeInAnimation(it.second.rootView) }
                    return false
                }
            })
            // This is reported right after attaching, before the slide-in has started.
            popUpListener?.onPopUp()
        }
    }

    fun showNextItem() {
        if (data.isEmpty()) {
            removeFromWindow()
        } else {
            // Advances exactly as a tap would, which includes reporting the front card's group id
            // to clickListener.
            performClick()
        }
    }

}
