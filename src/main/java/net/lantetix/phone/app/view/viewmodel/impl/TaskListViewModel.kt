/*
 * Builds and publishes the list of adapter items for a member task screen: a one-time task section
 * and a daily task section, each with its own header, followed by a description item and a web
 * item. refreshList regroups the repository's cached tasks into the two lists by type and then
 * calls initList, which reads task progress from taskMonitor and login state from memberX.
 * getRewards and requestTempCode start asynchronous repository calls whose results come back
 * through the LiveData fields and TaskListCallback. onCleared releases the monitor and cancels any
 * pending temp code request.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.utils.EtUnitUtils
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.sortAllTasks
import net.lantetix.phone.app.model.data.bean.combineGroupTasks
import net.lantetix.phone.app.model.data.bean.headId
import net.lantetix.phone.app.model.data.bean.toTask
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.view.viewmodel.ITaskListViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.widget.recyclerview.adapter.ExtraNaviWebBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterTaskHeaderBean
import net.lantetix.phone.widget.recyclerview.adapter.TaskDescriptionBean
import net.lantetix.phone.widget.recyclerview.adapter.TaskHeaderState
import net.lantetix.phone.widget.recyclerview.utils.EtPayload
import net.lantetix.phone.widget.recyclerview.utils.PLMemberNotLogin
import net.lantetix.phone.widget.recyclerview.utils.PLSavePhotoResult
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class TaskListViewModel(@InjectedParam application: Application,
                        @InjectedParam oneTimeTaskList: List<MemberTaskBean>,
                        @InjectedParam dailyTaskList: List<MemberTaskBean>,
                        @InjectedParam private val taskMonitor: ITaskMonitor) : AndroidViewModel(application), ITaskListViewModel, KoinComponent
{
    private val pointTaskRepository: IPointTaskRepository by inject()
    private val memberX: IEtMemberX by inject()
    // The parameter lambda reads logTag, which is declared further down; this works because
    // inject() resolves lazily on first access, after construction has finished.
    private val memberXRepository: IMemberXRepository by inject(parameters = { parametersOf(logTag) })
    private val appData: IEtAppData by inject()
    // Starts with the injected lists; refreshList replaces both with freshly grouped lists.
    private var oneTimeTasks: List<MemberTaskBean> = oneTimeTaskList
    private var dailyTasks: List<MemberTaskBean> = dailyTaskList
    internal val logTag = "TaskListViewModel"

    private var tempCodeDisposable: Disposable? = null
    // Marks task ids whose reward request is still running, always storing true; getRewards adds
    // entries and its doFinally removes them.
    @JvmField val rewardingTasks = HashMap<Any, Any>()

    private val mainListLiveData = MutableLiveData<List<AdapterData>>()
    private val rewardedTaskInfoLiveData = SingleLiveData<PointTaskInfoBean>()
    private val loadingStateLiveData = SingleLiveData<Boolean>()
    private val payloadLiveData = SingleLiveData<EtPayload>()


    override val mainList: MutableLiveData<List<AdapterData>> get() = mainListLiveData
    override val rewardedTaskInfo: SingleLiveData<PointTaskInfoBean> get() = rewardedTaskInfoLiveData
    override val loadingState: SingleLiveData<Boolean> get() = loadingStateLiveData
    override val payloadData: SingleLiveData<EtPayload> get() = payloadLiveData
    // Forwarded straight from the repository, so observers see its emissions directly.
    override val taskExpired: LiveData<Unit> get() = pointTaskRepository.taskExpired


    override fun getRewards(taskInfo: PointTaskInfoBean) {
        // 避免重複領取
        if (rewardingTasks[taskInfo.id] == true) {
            return
        }
        rewardingTasks[taskInfo.id] = true
        // 顯示 LoadingProgress
        loadingStateLiveData.value = true

        // 送出領獎要求
        pointTaskRepository.getRewardPoint(taskInfo)
                .async()
                .doFinally { rewardingTasks.remove(taskInfo.id); loadingStateLiveData.value = false }
                .subscribeBy(onSuccess = { rewardedTaskInfoLiveData.value = taskInfo }, onError = TaskListCallback(this, 2))
    }

    // Rebuilds the whole list on each call and assigns it with setValue, so it must run on the
    // main thread.
    override fun initList() {
        val dataList = mainList
        // Activation and account flags are read once, so every item and header in this build uses
        // the same values.
        val dataTaskActivate = pointTaskRepository.taskActivate
        val dataEtmallAccountExist = memberX.isEtmallAccountExist

        // 建立新手任務列表
        val listAddedInOrder = ArrayList<AdapterData>()
        // Only one-time tasks with a state below 2 are kept, while daily tasks are not filtered.
        // Positions count up from 101, so three new tasks get 101, 102 and 103.
        val newTasks = oneTimeTasks.sortAllTasks()
                .filter { it.state < 2 }
                .mapIndexed { index, item: MemberTaskBean ->
                    val taskInfo = item.pointTaskInfo
                    val progress = taskMonitor.getRepresentedTaskProgress(taskInfo.id, taskInfo.groupId)
                    return@mapIndexed item.toTask(position = IDENTIFY_POSITION_NEW_TASK_ITEM + index, isActivated = dataTaskActivate, taskId = taskInfo.id, taskState = item.state, taskProgress = progress, isDailyTask = false, dependencyText = item.headId?.let { taskMonitor.getTaskDependencyTitle(it) })
                }

        // The header is added only when at least one task remains, so an empty section leaves no
        // header behind.
        if (newTasks.isNotEmpty()) {
            // 建立新手任務 Header
            val newTasksHeader = MemberCenterTaskHeaderBean(IDENTIFY_POSITION_NEW_TASK_HEADER, TaskHeaderState.NewTask, dataTaskActivate, false, false)
            // 加入列表
            listAddedInOrder.add(newTasksHeader)
            // 將任務列表加入
            listAddedInOrder.addAll(newTasks)
        }

        // 建立每日任務列表
        val dailyTasks = this.dailyTasks.sortAllTasks()
                .mapIndexed { index, item: MemberTaskBean ->
                    val taskInfo = item.pointTaskInfo
                    val progress = taskMonitor.getRepresentedTaskProgress(taskInfo.id, taskInfo.groupId)
                    return@mapIndexed item.toTask(position = IDENTIFY_POSITION_DAILY_TASK_ITEM + index, isActivated = dataTaskActivate, taskId = taskInfo.id, taskState = item.state, taskProgress = progress, isDailyTask = true, dependencyText = item.headId?.let { taskMonitor.getTaskDependencyTitle(it) })
                }
        if (dailyTasks.isNotEmpty()) {
            // 建立每日任務 Header
            var totalPoints = 0
            var earnedPoints = 0
            // The totals use the field this.dailyTasks, not the mapped local list of the same
            // name. For example, a task with totalCount 3, completedCount 1 and rewards 10 adds 30
            // to totalPoints and 10 to earnedPoints; a null totalCount adds nothing to
            // totalPoints.
            this.dailyTasks.forEach {
                val taskInfo = it.pointTaskInfo
                val progress = taskMonitor.getRepresentedTaskProgress(taskInfo.id, taskInfo.groupId)
                totalPoints += ((progress.totalCount ?: 0) * taskInfo.rewards)
                earnedPoints += ((progress.completedCount) * taskInfo.rewards)
            }

            val taskHeaderState =
                    when {
                        this.dailyTasks.isEmpty() ->
                            // 空白不顯示
                            null

                        // A logged-out user sees 0 earned points out of the total, whatever the
                        // real progress is.
                        !memberX.isLogin() ->
                            // 未登入
                            TaskHeaderState.DailyTaskProgress(0, totalPoints)

                        dataEtmallAccountExist ->
                            // etmall 綁定
                            if (this.dailyTasks.any { it.state < 2 })
                                TaskHeaderState.DailyTaskProgress(earnedPoints, totalPoints)
                            else
                                TaskHeaderState.DailyTaskDone

                        else ->
                            // 已登入但未綁定 etmall
                            TaskHeaderState.Locked
                    }
            if (taskHeaderState != null) {
                // The daily header is only added when a header state was chosen, and the daily
                // items are only added after it.
                val dailyTasksHeader = MemberCenterTaskHeaderBean(IDENTIFY_POSITION_DAILY_TASK_HEADER, taskHeaderState, dataTaskActivate, false, false)
                // 加入列表
                listAddedInOrder.add(dailyTasksHeader)
                // 將任務列表加入
                listAddedInOrder.addAll(dailyTasks)
            }
        }

        // 動態描述
        val description = TaskDescriptionBean(IDENTIFY_POSITION_TASK_DESCRIPTION)
        listAddedInOrder.add(description)

        // 登入 Web
        val appContext = getApplication<Application>()
        // The web item takes the full screen width in pixels and a fixed height of 220dp,
        // converted to pixels for the current display density.
        val displayMetrics = appContext.resources.displayMetrics
        val newsCardLoadingMaxWidth = displayMetrics.widthPixels
        val newsCardLoadingHeight = EtUnitUtils.dpToPxInt(220, displayMetrics)
        val addedList = ExtraNaviWebBean(
                position = IDENTIFY_POSITION_DAILY_LOGIN_WEB,
                naviWeb = NaviWebBean("", true, appData.apiList.webDailySigninInfoPartial),
                height = newsCardLoadingHeight,
                width = newsCardLoadingMaxWidth)
        listAddedInOrder.add(addedList)

        dataList.value = listAddedInOrder

    }

    /**
     * 關閉 TaskListViewModel
     */
    public override fun onCleared() {
        // Reward requests started by getRewards are not disposed here.
        taskMonitor.release()
        tempCodeDisposable?.dispose()
    }

    override fun refreshList() {
        val fetchedTasks = pointTaskRepository.cacheTasks
        // The cached tasks pass through combineGroupTasks before grouping. Type 0 becomes the
        // one-time list and type 1 the daily list, and tasks of any other type are left out.
        val allTasks = fetchedTasks.combineGroupTasks(memberX)
        oneTimeTasks = filterByType(allTasks, 0)
        dailyTasks = filterByType(allTasks, 1)

        initList()
    }



    override fun requestTempCode() {
        // Disposing the previous subscription first means only the most recent temp code request
        // reaches its callbacks.
        tempCodeDisposable?.dispose()
        tempCodeDisposable = memberXRepository.tempCode
                .async()
                .subscribeBy(onSuccess = TaskListCallback(this, 1),
                        onError = TaskListCallback(this, 0))
    }

    // Both payload setters use setValue, so they must be called on the main thread.
    override fun setMemberNotLogin() {
        payloadData.value = PLMemberNotLogin
    }

    override fun setSavePhotoResult(isSuccess: Boolean) {
        payloadData.value = PLSavePhotoResult(isSuccess)
    }

    companion object {
        /**
         * These are the ids used as item positions. Each section sits in its own hundred: the
         * header takes the round number and items count up from the next one.
         */
        const val IDENTIFY_POSITION_DAILY_LOGIN_WEB = 0L
        const val IDENTIFY_POSITION_NEW_TASK_HEADER = 100L
        const val IDENTIFY_POSITION_NEW_TASK_ITEM: Long = 101L
        const val IDENTIFY_POSITION_DAILY_TASK_HEADER = 200L
        const val IDENTIFY_POSITION_DAILY_TASK_ITEM: Long = 201L
        const val IDENTIFY_POSITION_TASK_DESCRIPTION = 300L

        /** 抽出若任務的類型與要的類型相同 */
        private fun filterByType(list: List<MemberTaskBean>, type: Int) =
                list.filterTo(ArrayList()) { it.pointTaskInfo.type == type }.sortAllTasks()

    }

}
