/*
 * Shows point-task reward popups over an activity and keeps the activity's promotion state in step
 * with them. createView must run before addTaskInfo or show, because both act on the view it
 * builds and do nothing while that view is null. destroyView detaches the view and drops it. While
 * the popup is shown, its listener marks REWARD_POPUP as active on the activity's promotion and
 * clears the mark when the popup closes.
 */
package net.lantetix.phone.helper

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.Window
import androidx.lifecycle.Lifecycle
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.widget.PointTaskRewardView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IPromotion

@Suppress("MemberVisibilityCanBePrivate")
class EtTaskRewardHelper(private val taskMonitor: ITaskMonitor = TaskMonitor(EtTaskRewardHelper::class.java.simpleName)) {

    interface IEtTaskRewardHelper {
        val taskRewardHelper: EtTaskRewardHelper?
    }

    private var rewardView: PointTaskRewardView? = null
    private var promotion: IPromotion? = null

    fun addTaskInfo(taskInfo: PointTaskInfoBean) {
        rewardView?.addTaskInfo(taskInfo)
    }

    fun createView(context: Context) {
        rewardView = PointTaskRewardView(context).apply {
            clickListener = (object : PointTaskRewardView.ITaskRewardDlgClickListener {
                override fun onViewClicked(groupId: Int) {
                    // Tells the task monitor that this group has been notified.
                    taskMonitor.setTaskNotified(groupId)
                }

            })
        }
    }

    fun destroyView() {
        rewardView?.also {
            it.removeFromWindow()
            it.clickListener = null
        }
        rewardView = null
    }

    fun show(activity: Activity?, lifecycle: Lifecycle) {
        activity ?: return

        // Throws ClassCastException if the activity does not implement IActivityListenerGetter.
        promotion = (activity as IActivityListenerGetter).getIPromotion()
        rewardView?.popUpListener = rewardPopupListener
        // Shows the popup only when a promotion exists and reports no showcase view, and only if
        // the lifecycle is at least STARTED.
        if (promotion?.hasPromotionType(IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW) == false) {
            if (lifecycle.isAtLeastStarted()) {
                rewardView?.show(activity)
            }
        }
    }

    // Call back
    private val rewardPopupListener = object : PointTaskRewardView.IPopupListener {
        override fun onPopUp() {
            promotion?.apply {
                setInPromotion(IPromotion.PROMOTION_TYPE.REWARD_POPUP, true)
            }
        }

        override fun onClosed() {
            promotion?.apply {
                setInPromotion(IPromotion.PROMOTION_TYPE.REWARD_POPUP, false)
            }
        }
    }

    companion object {
        @JvmStatic
        fun showNextItem(window: Window?): Boolean {
            // Finds the reward view by id in the window, so no helper instance is needed. Returns
            // false when the window is null or has no such view.
            val view = window?.findViewById<View>(R.id.point_task_reward_view)
            return if (view is PointTaskRewardView) {
                view.showNextItem()
                true
            } else {
                false
            }
        }
    }
}
