/*
 * Drives a list of point-earning tasks on top of PointTaskListBaseActivity, supplying its
 * Koin-built task monitor and view model, its login route and its click and analytics handling.
 * createViewModel passes taskMonitor into the view model, so the monitor has to exist by the time
 * the view model is built. A task click is looked up in the monitor by id and, by task state,
 * either requests rewards, hands a flag back to the calling screen, or opens the task's action
 * page.
 */
package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.TaskItem
import net.lantetix.phone.app.view.viewmodel.IPointTaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PointTaskListViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.kotlin.extension.ifParamIsValid
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Key under which newIntent stores EntryArgs; any reader of the args must use the same key.
 */
private const val EXTRA_ENTRY_ARGS = "net.lantetix.phone.EntryArgs"

class PointTaskListActivity : PointTaskListBaseActivity() {

    /**
     * Resolved only when member is first read, not when the activity is constructed.
     */
    private val memberLazy = inject<IEtMemberX>()

    companion object {
        fun newIntent(context: Context, args: EntryArgs): Intent {
            return Intent(context, PointTaskListActivity::class.java).apply {
                putExtra(EXTRA_ENTRY_ARGS, args)
            }
        }
    }

    override fun createTaskMonitor(): ITaskMonitor {
        // Taken from this activity's Koin scope, with logTag passed as the definition parameter.
        return getKoinScope().get<TaskMonitor> { parametersOf(logTag) }
    }

    override fun createViewModel(): IPointTaskListViewModel {
        // Koin passes parameters by position, so this order must match the view model's
        // definition.
        return getViewModel<PointTaskListViewModel> {
            parametersOf(taskType, taskList, taskMonitor)
        }
    }

    override fun enterLoginPage() {
        val memberIntent =
            EtIntent.createMemberLaunchIntent(this, 0)
        // The request code lets the login result be told apart from other activity results.
        startActivityForResultWithoutException(logTag, memberIntent, EtConst.REQUEST_CODE_LOGIN_MEMBER)
    }

    override fun handleTaskClickEvent(event: TaskItem) {
        // Clicks on ids the monitor does not know are dropped silently.
        val taskInfo = taskMonitor.getTaskInfo(event.id)
        if (taskInfo != null) {
            when (event.taskState) {
                -2 -> { /* ignore */
                }
                1 -> {
                    // Non-numeric ids map to -1, so rewards are requested only for numeric ids:
                    // "1010" becomes 1010 and goes ahead, while "abc" is skipped.
                    if (taskIdToIndex(event.id) != -1) {
                        pointTaskListViewModel?.getRewards(taskInfo)
                    }
                }
                else -> {
                    // Task "1010" opens no page; it marks this activity's own intent, returns it
                    // as the RESULT_OK result and leaves the screen.
                    if (event.id == "1010") {
                        intent.putExtra("net.lantetix.phone.GoToBindEtMall", true)
                        setResult(RESULT_OK, intent)
                        onActionBackPressed()
                    } else {
                        EtLauncher.gotoTaskActionPage(this, taskInfo.actionUrl, member.isLogin())
                    }
                }
            }
        }
    }

    override fun hitPv() {
        hitPvApiModel.hitMemberPage()
        // Task type 0: new tasks, 1: daily tasks
        when (taskType) {
            0 -> R.string.ga_new_task_list
            1 -> R.string.ga_daily_task_list
            else -> null
        }?.let { gaScreenRes ->
            GATracker.setCurrentScreen(this, getString(gaScreenRes))
        }
        // The GA4 screen log runs for every taskType, unlike the screen name above, which is set
        // only for types 0 and 1.
        ga4Helper.logScreenPointTaskList(this, taskType)
    }

    override fun sendGaClickToEvent(taskItem: TaskItem): Unit = with(taskItem) {
        // States -1 and 0 are split by percentComplete: 0 gives the go-task label, 100 gives null,
        // and anything else, such as 40, gives the continue label. State 1 gives collect, and any
        // other state returns from the whole function, because with is inline.
        val gaAction = when (taskState) {
            -1, 0 -> {
                when (percentComplete) {
                    0 -> R.string.ga_go_task
                    100 -> null
                    else -> R.string.ga_member_center_continue_task_process
                }
            }
            1 -> {
                R.string.ga_member_center_collect
            }
            else -> {
                return
            }
        }?.let(::getString)

        // Fully completed tasks send no click event.
        if (gaAction == null) {
            return
        }

        val taskTitle = taskMonitor.getTaskInfo(id)?.title
        when (taskType) {
            0 -> {
                GATracker.easySend(
                    GaUtils.buildPath(getString(R.string.ga_new_task), taskTitle, gaAction)
                )
                // The GA4 event depends on this title check, while the GATracker path above is
                // sent even when taskTitle is null.
                taskTitle.ifParamIsValid("taskTitle") {
                    ga4Helper.logEventNewTaskList(it, taskState)
                }
            }
            1 -> {
                GATracker.easySend(
                    GaUtils.buildPath(getString(R.string.ga_daily_task), taskTitle, gaAction)
                )
                taskTitle.ifParamIsValid("taskTitle") {
                    ga4Helper.logEventDailyTaskList(
                        it,
                        taskState,
                        percentComplete
                    )
                }
            }
            else -> {
            }
        }
    }

    override fun sendGaClickToLogin(taskItem: TaskItem): Unit = with(taskItem) {
        when (taskType) {
            0 -> {
                // Nothing is logged unless the monitor knows the task; title comes from its task
                // info.
                taskMonitor.getTaskInfo(id)?.apply {
                    GATracker.easySend(
                        GaUtils.buildPath(
                            getString(R.string.ga_new_task),
                            title,
                            getString(R.string.ga_go_task_not_login)
                        )
                    )
                    ga4Helper.logEventNewTaskListFinishNotLogin(title)
                }
            }
            1 -> {
                taskMonitor.getTaskInfo(id)?.apply {
                    GATracker.easySend(
                        GaUtils.buildPath(
                            getString(R.string.ga_daily_task),
                            title,
                            getString(R.string.ga_go_task_not_login)
                        )
                    )
                    ga4Helper.logEventDailyTaskListFinishNotLogin(title)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Ids that do not parse as Int, including ones too large such as "99999999999", give -1.
     */
    override fun taskIdToIndex(taskId: String): Int = taskId.toIntOrNull() ?: -1
    override val member: IEtMemberX get() = memberLazy.value
}
