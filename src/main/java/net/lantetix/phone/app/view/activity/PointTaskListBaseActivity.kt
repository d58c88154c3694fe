/*
 * Shows a list of member tasks. It reads the task type and list from the launch intent, gets its
 * view model from the subclass, and feeds the view model's LiveData into a MemberCenterAdapter.
 * Item clicks go to the login page or to task handling, depending on the task's authority flag and
 * the member's login state. When a login request returns, onActivityResult sets a flag, and
 * onPostResume checks it to leave the screen once the member is logged in. Subclasses supply the
 * task monitor, view model, member, analytics, login navigation and the id-to-index lookup.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.state.MemberCenterClickEvent
import net.lantetix.phone.app.model.state.TaskItem
import net.lantetix.phone.app.view.viewmodel.IPointTaskListViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IMember
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PointTaskListHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.EtLinearLayoutManager
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration

abstract class PointTaskListBaseActivity : BaseActivity() {

    /**
     * Read in onCreate from the "net.lantetix.phone.EntryArgs" extra. taskType 0 gives the
     * new-task title, any other value gives the daily title, and 1 also watches task expiry.
     */
    @Suppress("unused")
    @Parcelize
    class EntryArgs(val taskType: Int, val list: List<MemberTaskBean>) : Parcelable

    val logTag: String = this::class.java.simpleName

    /**
     * Still 0 when onCreate builds its fallback, so a missing extra yields type 0 with an empty
     * list.
     */
    var taskType: Int = 0

    /**
     * Built by the subclass on first use in handleTaskClickEvent.
     */
    val taskMonitor: ITaskMonitor by lazy { createTaskMonitor() }
    abstract fun createTaskMonitor(): ITaskMonitor

    val hitPvApiModel: IHitPvApiModel by lazy { HitPvApiModel(logTag) }
    /**
     * Set only by a login request result and consumed in onPostResume.
     */
    private var pendingBackAfterLogin: Boolean = false
    var pointTaskListViewModel: IPointTaskListViewModel? = null
    private var memberCenterAdapter: MemberCenterAdapter? = null
    abstract val member: IMember
    var taskList: List<MemberTaskBean> = emptyList()

    abstract fun createViewModel(): IPointTaskListViewModel

    private val ga4HelperLazy: Lazy<Ga4PointTaskListHelper> = lazy { Ga4PointTaskListHelper() }
    val ga4Helper: Ga4PointTaskListHelper get() = ga4HelperLazy.value

    abstract fun hitPv()

    abstract fun sendGaClickToLogin(taskItem: TaskItem)

    abstract fun sendGaClickToEvent(taskItem: TaskItem)

    abstract fun enterLoginPage()

    private val itemClickListener: IMemberCenterClickEventListener = object : IMemberCenterClickEventListener {
        override fun onClick(event: MemberCenterClickEvent) {
            // Drops the click when the lifecycle check fails, so nothing starts while the activity
            // is not in front.
            if (!lifecycle.isAtLeastResumed()) return
            // Events that are not a TaskItem fall through the when and are ignored.
            val taskItem = event as? TaskItem
            when {
                taskItem != null -> {
                    val eventNeedLogin = taskItem.needMemberAuthority
                    when {
                        // A task needing member authority while logged out sends the analytics
                        // login click and opens login. Every other case sends the event click and
                        // handles the task.
                        eventNeedLogin && !member.isLogin() -> {
                            sendGaClickToLogin(taskItem)
                            enterLoginPage()
                        }
                        else -> {
                            sendGaClickToEvent(taskItem)
                            handleTaskClickEvent(taskItem)
                        }
                    }
                }
            }
        }
    }

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setHomeButtonEnabled(true)
        when (taskType) {
            0 -> iActionBar.setTitle(getString(R.string.member_center_new_task))
            else -> iActionBar.setTitle(getString(R.string.member_center_daily_task))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both codes set the flag whatever the resultCode. Only other codes reach super.
        when (requestCode) {
            // Checked in onPostResume once the member state is known
            EtConst.REQUEST_CODE_LOGIN_MEMBER,
            4123 -> pendingBackAfterLogin = true
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_point_task_list)

        // A missing extra falls back to EntryArgs(0, emptyList()).
        val args = intent.getParcelableExtra<EntryArgs>("net.lantetix.phone.EntryArgs")
            ?: EntryArgs(taskType, emptyList())
        taskType = args.taskType
        taskList = args.list

        // Runs after taskType is assigned so the title matches the argument.
        initActionBar()

        // LiveData delivers to this owner only once it is started, which is after onCreate, so the
        // adapter exists by the first delivery.
        pointTaskListViewModel = createViewModel().also { viewModel ->
            viewModel.mainList.observe(this) {
                if (it == null) return@observe
                memberCenterAdapter?.submitList(it)
            }
            // Any reward change redraws every item instead of diffing.
            viewModel.rewardedTaskInfo.observe(this) {
                memberCenterAdapter?.notifyDataSetChanged()
            }
            viewModel.loadingState.observe(this) {
                if (it == null) return@observe
                when (it) {
                    true -> iLoadingProgress.show()
                    else -> iLoadingProgress.hide()
                }
            }
            // Only type 1 subscribes; an expiry signal reloads the list through refreshList.
            when (taskType) {
                1 -> viewModel.taskExpired.observe(this) { refreshExpiredTaskState() }
            }
        }

        findViewById<RecyclerView>(R.id.main_list).run {
            layoutManager = EtLinearLayoutManager(this@PointTaskListBaseActivity, RecyclerView.VERTICAL, false)
            addItemDecoration(EtItemDecoration().apply {
                val margin = this@PointTaskListBaseActivity.resources.getDimension(R.dimen.common_m4)
                setEdgeSpacing(0f, margin, 0f, margin)
                setItemSpacing(this@PointTaskListBaseActivity.resources.getDimension(R.dimen.common_m4))
            })
            adapter = MemberCenterAdapter(
                EtImageLoader.with(this@PointTaskListBaseActivity),
                lifecycle
            ).apply {
                setExpendDetails(true)
                this.itemClickListener = this@PointTaskListBaseActivity.itemClickListener
                // Pet-point rendering turns on only when the concrete class is
                // PetPointTaskListActivity.
                setPetPoint(this@PointTaskListBaseActivity is PetPointTaskListActivity)
            }.also { memberCenterAdapter = it }
        }
        // Loading starts after the adapter is attached and its observers are in place.
        pointTaskListViewModel?.initList()
        hitPv()
    }

    override fun onDestroy() {
        super.onDestroy()
        pointTaskListViewModel?.also { viewModel ->
            viewModel.mainList.removeObservers(this)
            viewModel.rewardedTaskInfo.removeObservers(this)
            viewModel.loadingState.removeObservers(this)
            // Mirrors the type-1-only subscription made in onCreate.
            when (taskType) {
                1 -> viewModel.taskExpired.removeObservers(this)
            }
        }

        // Clears the listener and items so the adapter no longer points back at this activity.
        memberCenterAdapter?.itemClickListener = null
        memberCenterAdapter?.submitList(emptyList())
        memberCenterAdapter = null
    }

    override fun onPostResume() {
        super.onPostResume()
        when {
            // For example, returning from login as a logged-in member goes back through the action
            // bar. Otherwise the flag is cleared and the screen stays.
            pendingBackAfterLogin -> when {
                member.isLogin() -> iActionBar.onBackPressed()
                else -> pendingBackAfterLogin = false
            }
        }
    }

    private fun refreshExpiredTaskState() {
        pointTaskListViewModel?.refreshList()
    }

    /**
     * An unknown task id does nothing. State 1 claims rewards only when taskIdToIndex finds the
     * task (not -1). Any other state opens the task's action URL and passes the login state.
     */
    open fun handleTaskClickEvent(event: TaskItem) {
        val taskInfo = taskMonitor.getTaskInfo(event.id)
        when {
            taskInfo != null -> when (event.taskState) {
                1 -> when (taskIdToIndex(event.id)) {
                    -1 -> Unit
                    else -> pointTaskListViewModel?.getRewards(taskInfo)
                }
                else -> EtLauncher.gotoTaskActionPage(this, taskInfo.actionUrl, member.isLogin())
            }
        }
    }

    /**
     * Returns -1 when the id is not in the list, which blocks the reward claim.
     */
    abstract fun taskIdToIndex(taskId: String): Int

}
