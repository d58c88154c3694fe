/*
 * Shows the member's task list in a RecyclerView and turns taps on it into login prompts, reward
 * claims or task pages. onCreate reads the entry args and builds the view model, reward helper and
 * adapter, then observes the view model's live data so list, loading, expiry and web payload
 * changes reach the screen. Task taps pass from the adapter's listener through a login check and
 * analytics logging into handleTaskClickEvent, which looks the task up in the task monitor. The
 * login page's result is held in a flag and handled in onPostResume.
 */
package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.ITaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TaskListViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.databinding.ActivityTaskListBinding
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.SavePhotosHelper
import net.lantetix.phone.kotlin.extension.applyEntryArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.kotlin.extension.ifParamIsValid
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.module.EtDialogs
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.ga4.helper.Ga4TaskListHelper
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.widget.recyclerview.EtLinearLayoutManager
import net.lantetix.phone.widget.recyclerview.adapter.ExtraNaviWebBean
import net.lantetix.phone.widget.recyclerview.adapter.TaskListAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.requestevent.MainListRequestEvent
import net.lantetix.phone.widget.recyclerview.utils.EtPayload
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Registers itself with the task monitor in onCreate, so completed and rewarded task states call
 * back here.
 */
class TaskListActivity : BaseActivity(), ITaskMonitor.IStateChangedListener {
    internal val tag = "TaskListActivity"

    /**
     * Injected lazily with the activity tag as its parameter; the first use is when the reward
     * helper is built in onCreate.
     */
    val taskMonitor: ITaskMonitor by inject<TaskMonitor> {
        parametersOf(tag)
    }

    private val memberX: IEtMemberX by inject<IEtMemberX>()

    /**
     * Created in onCreate and nulled in onDestroy, so the safe calls make reward callbacks that
     * arrive later do nothing.
     */
    private var taskRewardHelper: EtTaskRewardHelper? = null

    private val rewardViewModel: IRewardViewModel by viewModel<RewardViewModel>()

    private val hitPvApiModel: IHitPvApiModel by lazy {
        get<IHitPvApiModel>()
    }

    /**
     * Assigned in onCreate; it is nullable, so every use goes through a safe call.
     */
    @JvmField var viewModel: ITaskListViewModel? = null

    /**
     * Set in onCreate from the intent extras; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var entryArgs: EntryArgs

    private var adapter: TaskListAdapter? = null

    /**
     * Set when the login page returns with any result code; onPostResume reads it and clears it
     * unless the member is now logged in.
     */
    private var loginResultPending = false

    internal val ga4TaskListHelper by lazy {
        Ga4TaskListHelper()
    }

    /**
     * At most one login dialog is kept: the previous one is dismissed before a new one is shown,
     * and onDestroy dismisses the last.
     */
    private var loginDialog: AlertDialog? = null

    private val binding by lazy {
        ActivityTaskListBinding.inflate(layoutInflater)
    }

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)

            title = getString(R.string.task_list)
        }
    }

    /**
     * Parcelable so it can travel in the intent extras, written by newIntent through
     * applyEntryArgs and read in onCreate through getEntryArgs.
     */
    @Parcelize
    class EntryArgs(
        val oneTimeTasklist: List<MemberTaskBean>,
        val dailyTasklist: List<MemberTaskBean>
    ) : Parcelable

    /**
     * The login request code is handled here without calling super, and its result code and data
     * are not read; only the flag is set, and onPostResume acts on it after the activity has
     * resumed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 4101: 會員登入頁的 request code
        if (requestCode == EtConst.REQUEST_CODE_LOGIN_MEMBER) {
            loginResultPending = true
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // The task lists of the entry args reach the view model through TaskListFactory.
        entryArgs = intent.extras.getEntryArgs<EntryArgs>()

        // The factory object is invoked and its result is cast to ParametersHolder, which Koin
        // hands to the TaskListViewModel constructor; any other return type throws
        // ClassCastException here.
        viewModel = getViewModel<TaskListViewModel> {
            TaskListFactory(this@TaskListActivity, 3)() as ParametersHolder
        }
        taskRewardHelper = EtTaskRewardHelper(taskMonitor).apply {
            createView(this@TaskListActivity)
        }
        // Registered after the reward helper exists, so onStateRewarded has a helper to add to.
        taskMonitor.setStateChangedListener(this)
        initActionBar()

        binding.mainList.apply {
            layoutManager = EtLinearLayoutManager(this@TaskListActivity, RecyclerView.VERTICAL, false)
            val decoration: EtItemDecoration = EtItemDecoration()
            // Read once here rather than inside the spacing callback, which runs for every item.
            val headerTopSpacing: Float = this@TaskListActivity.resources.getDimension(R.dimen.common_m2)
            decoration.setCustomItemSpacingCallback(object : EtItemDecoration.ISpecificItemSpacingCallback {
                override fun getItemSpacing(
                    position: Int,
                    defaultSpacing: EtItemDecoration.ItemSpacing
                ): EtItemDecoration.ItemSpacing {
                    // Only header positions get the larger top spacing; the default spacing object
                    // is changed in place and returned.
                    if (isDailyTaskHeaderType(position)) {
                        defaultSpacing.verticalSpacing = headerTopSpacing
                    }
                    return defaultSpacing
                }
            })
            addItemDecoration(decoration)

            // Inside this apply a bare adapter means the RecyclerView's property, so the
            // activity's field is set through the qualified receiver; isDailyTaskHeaderType and
            // notifyExtraNaviWebBeanDataChanged read that field.
            adapter = TaskListAdapter(lifecycle).apply {
                mainListListener = itemClickListener
                this@TaskListActivity.adapter = this
            }
        }

        viewModel?.apply {
            // A null emission is ignored, so the last submitted list stays on screen.
            mainList.observe(this@TaskListActivity, {
                if (it != null) adapter?.submitList(it)
            })
            rewardedTaskInfo.observe(this@TaskListActivity) { taskInfo ->
                // 顯示獎勵資訊. The claim result's handler (kind 0) toasts it, marks the task notified
                // and refreshes the list; a failed claim (null) shows no card and only its toast.
                if (taskInfo != null) {
                    taskRewardHelper?.addTaskInfo(taskInfo)
                    taskRewardHelper?.show(this@TaskListActivity, lifecycle)
                }
                TaskListCallback(this@TaskListActivity, 0)(taskInfo)
            }
            loadingState.observe(this@TaskListActivity, {
                if (it != null) refreshLoadingState(it)
            })
            taskExpired.observe(this@TaskListActivity) {
                // 任務過期時重新載入列表
                viewModel?.initList()
            }
            // A non-null payload becomes a partial update of the web items only, not a new list.
            payloadData.observe(this@TaskListActivity) { data ->
                if (data != null) notifyExtraNaviWebBeanDataChanged(data)
            }
        }

        // Must be assigned before onDestroy calls release and before any save-photos request
        // arrives from the list.
        savePhotosHelper = SavePhotosHelper(this)

        // Runs after every observer is attached: the list load, the page-view hit and the screen
        // log happen once for each onCreate.
        viewModel?.initList()
        hitPvApiModel.hitTaskList()
        ga4TaskListHelper.logScreenTaskList(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The dialog is dismissed and the helper's view destroyed before their references are
        // dropped.
        loginDialog?.dismiss()
        loginDialog = null
        taskRewardHelper?.destroyView()
        taskRewardHelper = null
        savePhotosHelper.release()
        // The listener is detached and the list emptied, so the adapter keeps no click path or
        // items that lead back to this activity.
        adapter?.apply {
            mainListListener = null
            submitList(emptyList())
        }
        adapter = null
    }

    override fun onPostResume() {
        super.onPostResume()

        // After the login page: if the member is now logged in, the screen is left through the
        // action bar's back; if not, the flag is cleared and the list stays.
        if (loginResultPending) {
            if (memberX.isLogin()) {
                iActionBar.onBackPressed()
            } else {
                loginResultPending = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // show is called on every resume as well as whenever reward info is added.
        taskRewardHelper?.show(this, lifecycle)
    }

    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        // Completed tasks reported by the monitor are passed to the reward view model as a batch.
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    override fun onStateRewarded(taskInfo: PointTaskInfoBean) {
        taskRewardHelper?.addTaskInfo(taskInfo)
        taskRewardHelper?.show(this, lifecycle)
    }

    private lateinit var savePhotosHelper: SavePhotosHelper

    private val savePhotosCallback = object : SavePhotosHelper.SavePhotosCallback {
        override fun onSavePhotosResult(isSuccess: Boolean) {
            // 顯示儲存結果
            val messageRes = if (!isSuccess) R.string.general_save_failure else R.string.general_save_success
            Toast.makeText(this@TaskListActivity, messageRes, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Started under the login request code, so its return reaches onActivityResult and sets
     * loginResultPending.
     */
    internal fun enterLoginPage() {
        val intent = EtIntent.createMemberLaunchIntent(this, 0)
        startActivityForResultWithoutException(tag, intent, EtConst.REQUEST_CODE_LOGIN_MEMBER)
    }

    /**
     * Looks up the task by id and group id; if the monitor has no such task, the tap does nothing.
     * The action then depends on the item's taskState.
     */
    private fun handleTaskClickEvent(items: MainListClickEvent.TaskItem) {
        val currentTask = taskMonitor.getRepresentedTaskInfo(items.id, items.groupId)
        if (currentTask != null) {
            when (items.taskState) {
                -2 -> {
                    // 不作事
                }
                1 -> {
                    // A non-numeric id ends the handling and an id of -1 claims nothing; for
                    // example "abc" returns here, "-1" is skipped and "25" calls getRewards.
                    val taskRid = items.id.toIntOrNull() ?: return
                    val isValidTask = taskRid != -1
                    if (isValidTask) {
                        // 領獎
                        viewModel?.getRewards(currentTask)
                    }
                }
                else -> {
                    // 如果 id 為 "1010"，就不開啟網頁，改回傳結果並返回上一頁
                    if (items.id == "1010") {
                        // The flag is put on this activity's own launch intent, which is returned
                        // as the RESULT_OK data before the screen closes.
                        intent.putExtra("net.lantetix.phone.GoToBindEtMall", true)
                        setResult(RESULT_OK, intent)
                        onActionBackPressed()
                    } else {
                        // 開啟任務網頁
                        EtLauncher.gotoTaskActionPage(
                            this,
                            currentTask.groupId,
                            currentTask.actionUrl,
                            memberX.isLogin()
                        )
                    }
                }
            }
        }
    }

    private val itemClickListener = object : IMainListEventListener {
        override fun onClick(clickEvent: MainListClickEvent) {
            // Taps are dropped unless the lifecycle is at least resumed, which keeps taps made
            // during transitions from starting anything.
            if (!lifecycle.isAtLeastResumed()) return

            when (clickEvent) {
                is MainListClickEvent.TaskItem -> {
                    // A task that needs membership while the member is logged out logs the
                    // not-logged-in event and opens the login page instead of running the task.
                    if (clickEvent.needMemberAuthority && !memberX.isLogin()) {
                        Log.d(tag, "[itemClickListener] request login, $clickEvent")
                        sendGaClickToLogin(clickEvent)
                        enterLoginPage()
                    } else {
                        sendGaClickToEvent(clickEvent)
                        handleTaskClickEvent(clickEvent)
                    }
                }
                else -> {
                    Log.d(tag, "[itemClickListener] Please handle this event if you need!!!, $clickEvent")
                }
            }
        }

        // Requests coming from web items in the list; any other request type is ignored.
        override fun onRequest(reqEvent: MainListRequestEvent) {
            when (reqEvent) {
                is MainListRequestEvent.NaviWebReqTempCode -> {
                    handleLoginRequest(fetchLogin = false)
                }
                is MainListRequestEvent.NaviWebReqMemberLoginAndTempCode -> {
                    handleLoginRequest(fetchLogin = true)
                }
                is MainListRequestEvent.NaviWebSavePhotos -> {
                    savePhotosHelper.downloadToDownloads(
                        reqEvent.fileName,
                        reqEvent.mimeType,
                        reqEvent.fileUrl,
                        savePhotosCallback
                    )
                }
                else -> {}
            }
        }

        // Logged in: a temp code is requested. Logged out with fetchLogin true: a dialog is shown
        // only when resumed, its first listener marks the member not logged in and its second
        // opens the login page. Logged out with fetchLogin false: the member is marked not logged
        // in straight away.
        fun handleLoginRequest(fetchLogin: Boolean) {
            if (memberX.isLogin()) {
                viewModel?.requestTempCode()
            } else {
                if (fetchLogin) {
                    if (lifecycle.isAtLeastResumed()) {
                        loginDialog?.dismiss()
                        loginDialog = EtDialogs.createWebLoginDialog(
                            this@TaskListActivity,
                            { _, _ -> viewModel?.setMemberNotLogin() },
                            { _, _ -> enterLoginPage() }
                        )
                        loginDialog?.show()
                    }
                } else {
                    viewModel?.setMemberNotLogin()
                }
            }
        }
    }

    /**
     * Task type 0 logs the new-task not-logged-in event and type 1 the daily one; any other type
     * logs nothing.
     */
    private fun sendGaClickToLogin(item: MainListClickEvent.TaskItem) {
        val currentTask = taskMonitor.getRepresentedTaskInfo(item.id, item.groupId) ?: return
        when (currentTask.type) {
            0 -> {
                ga4TaskListHelper.logEventNewTaskListFinishNotLogin(currentTask.title)
            }
            1 -> {
                ga4TaskListHelper.logEventDailyTaskListFinishNotLogin(currentTask.title)
            }
        }
    }

    /**
     * Same type split as the login case, but the title must pass ifParamIsValid under the name
     * taskTitle, state -2 is not logged, and daily tasks also send percentComplete.
     */
    private fun sendGaClickToEvent(item: MainListClickEvent.TaskItem) {
        val currentTask = taskMonitor.getRepresentedTaskInfo(item.id, item.groupId) ?: return
        when (currentTask.type) {
            0 -> {
                currentTask.title.ifParamIsValid("taskTitle") {
                    when (item.taskState) {
                        -2 -> {
                            // 不作事
                        }
                        else -> {
                            ga4TaskListHelper.logEventNewTaskList(it, item.taskState)
                        }
                    }
                }
            }
            1 -> {
                currentTask.title.ifParamIsValid("taskTitle") {
                    when (item.taskState) {
                        -2 -> {
                            // 不作事
                        }
                        else -> {
                            ga4TaskListHelper.logEventDailyTaskList(it, item.taskState, item.percentComplete)
                        }
                    }
                }
            }
        }
    }

    private fun refreshLoadingState(isCurrentLoading: Boolean) {
        if (isCurrentLoading) {
            iLoadingProgress.show()
        } else {
            iLoadingProgress.hide()
        }
    }

    private fun notifyExtraNaviWebBeanDataChanged(payload: EtPayload) {
        // Does nothing before the adapter exists or after onDestroy. For a list of task, web,
        // task, web, only positions 1 and 3 are notified with the payload.
        val adapterList = adapter?.list ?: return
        adapterList.forEachIndexed { index, mainListItemData ->
            if (mainListItemData is ExtraNaviWebBean) {
                adapter?.notifyItemChanged(index, payload)
            }
        }
    }

    // 每日任務標題（type 3）後面接著 type 2 的項目時，才套用標題上方間距
    private fun isDailyTaskHeaderType(position: Int): Boolean {
        // Returns false while there is no adapter, so the decoration then keeps the default
        // spacing.
        val adapter = this.adapter ?: return false
        if (adapter.getItemViewType(position) != 3) {
            return false
        }

        return adapter.getItemViewType(position + 1) == 2
    }

    companion object {
        /**
         * Builds the intent with the entry args attached, which onCreate reads back through
         * getEntryArgs.
         */
        fun newIntent(context: Context, entryArgs: EntryArgs): Intent {
            return Intent(context, TaskListActivity::class.java).applyEntryArgs(entryArgs)
        }
    }
}
