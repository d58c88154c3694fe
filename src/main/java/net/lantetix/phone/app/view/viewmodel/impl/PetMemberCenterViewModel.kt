/*
 * Drives the pet member center screen by loading tasks, point info and discount banners through
 * injected repositories and APIs, and publishing the results as header status, row lists, loading
 * flags and one-shot results in SingleLiveData. initMainList draws the screen from cached tasks
 * and stored point info. getPointData then collects live tasks, and when that flow completes it
 * starts the point-info and banner requests. Each result is stored in pointInfo, oneTimeTasks or
 * discountList, and buildHeaderStatus and updateMainList rebuild the views from those fields and
 * the taskActivated snapshot. Each kind of request keeps its Job, so starting it again cancels the
 * previous run.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.fromHtml
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.BannerPromoBean
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.sortAllTasks
import net.lantetix.phone.app.model.data.bean.toNewTask
import net.lantetix.phone.app.model.repository.api.IPetApiModel
import net.lantetix.phone.app.model.repository.api.IPetMemberApiModel
import net.lantetix.phone.app.model.repository.api.IPetMemberPointApiModel
import net.lantetix.phone.app.model.repository.repositories.IPetPointTaskRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IPetMemberCenterViewModel
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.module.PetMemberTaskMonitor
import net.lantetix.phone.widget.PetMemberCardView
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterNewTaskBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterSeparatorBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterShortcutBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterShortcutListBean
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterDiscountBean
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterHeaderBean
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterPetAppBean
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Every API model and the task monitor is injected with this class's simple name as its Koin
 * parameter.
 */
class PetMemberCenterViewModel : ViewModel(), IPetMemberCenterViewModel, KoinComponent {
    private val logTag = PetMemberCenterViewModel::class.java.simpleName

    private val stringRes by inject<IEtStringRes>()
    private val petMember by inject<IEtPetMember>()

    private val apiModel by inject<IPetApiModel> { parametersOf(logTag) }
    private val pointApiModel by inject<IPetMemberPointApiModel> { parametersOf(logTag) }
    private val taskRepo by inject<IPetPointTaskRepository>()
    private val taskMonitor by inject<PetMemberTaskMonitor> { parametersOf(logTag) }
    private val petMemberApiModel by inject<IPetMemberApiModel> { parametersOf(logTag) }

    /**
     * Holding these jobs lets a repeated request of the same kind cancel the one still running
     * instead of racing it.
     */
    private var discountJob: Job? = null
    private var pointTaskJob: Job? = null
    private var pointInfoJob: Job? = null

    /**
     * Marks a task id true while its reward request is running and false once the request
     * finishes, so repeated taps on the same task during a request are ignored.
     */
    private val rewardedTaskIds = hashMapOf<String, Boolean>()

    override val headerStatus = SingleLiveData<PetMemberCardView.Status>()
    override val mainList = SingleLiveData<IPetMemberCenterViewModel.ListChanging>()
    override val loadingState = SingleLiveData<Boolean>()
    override val checkTaskState = SingleCallLiveData()
    override val rewardedTaskInfo = SingleLiveData<PointTaskInfoBean?>()
    override val petAppLaunchResult = SingleLiveData<IPetMemberCenterViewModel.PetAppLaunchReuslt>()

    private var discountList: List<PetMemberCenterDiscountBean> = emptyList()
    private var pointInfo: PointInfoBean = PointInfoBean.NOT_LOGIN_BEAN
    override var oneTimeTasks: List<MemberTaskBean> = emptyList()
    /**
     * Snapshot of the repository flag, refreshed only by getPointInfo; buildHeaderStatus and
     * updateMainList read this copy rather than the repository.
     */
    private var taskActivated = isTaskActivated()

    /**
     * Logged-in users get member tasks, and point info (without reload) plus banners are fetched
     * after the task flow ends. Logged-out users get the header switched to NOT_LOGIN at once and
     * public tasks, and the spinner is cleared when that flow ends.
     */
    override fun getPointData() {
        pointTaskJob?.cancel()
        pointTaskJob = viewModelScope.launch {
            (if (petMember.isLogin()) {
                taskRepo.memberTasks.catchTasksError()
                    .onCompletion {
                        getPointInfo(false)
                        getDiscountInfo()
                    }
            } else {
                handlePointInfo(PointInfoBean.NOT_LOGIN_BEAN)
                taskRepo.tasks.catchTasksError()
                    .onCompletion {
                        loadingState.value = false
                        getDiscountInfo()
                    }
            })
                .onStart { if (isCachedTaskListEmpty()) loadingState.value = true }
                .let { collectTasks(it) }
        }
    }

    /**
     * With isReload the header is reset to INIT_BEAN before the request, and any failure is turned
     * into a single INVALID_BEAN emission. The spinner is cleared in every path, including
     * cancellation by a later call.
     */
    override fun getPointInfo(isReload: Boolean) {
        pointInfoJob?.cancel()
        taskActivated = isTaskActivated()
        if (taskActivated) {
            pointInfoJob = viewModelScope.launch {
                pointApiModel.pointInfo.onStart {
                    if (isReload) {
                        handlePointInfo(PointInfoBean.INIT_BEAN)
                    }
                }.catch { emit(PointInfoBean.INVALID_BEAN) }
                    .onCompletion {
                        loadingState.value = false
                    }.collect { info ->
                        if (info != PointInfoBean.INVALID_BEAN || petMember.getPointInfo() == null) {
                            // An INVALID_BEAN is stored only when nothing is stored yet, so a
                            // value fetched earlier survives a failed request and is still there
                            // for initMainList.
                            petMember.setPointInfo(info)
                        }
                        handlePointInfo(info)
                    }
            }
        } else {
            // The header shows TYPE_TASK_INACTIVE here because taskActivated is false and
            // buildHeaderStatus is called with isDataLoading false.
            pointInfo = PointInfoBean.INVALID_BEAN
            headerStatus.value = buildHeaderStatus(false)
            loadingState.value = false
        }
    }

    /**
     * Success publishes the task info and failure publishes null, so observers can tell the two
     * apart. The id is flagged in onStart before the request, and the flag is cleared in
     * onCompletion on every outcome.
     */
    override fun getRewards(taskInfo: PointTaskInfoBean) {
        if (rewardedTaskIds[taskInfo.id] == true) return
        viewModelScope.launch {
            taskRepo.getRewardPoint(taskInfo.id)
                .onStart {
                    loadingState.value = true
                    rewardedTaskIds[taskInfo.id] = true
                }
                .catch { rewardedTaskInfo.value = null }
                .onCompletion {
                    rewardedTaskIds[taskInfo.id] = false
                    loadingState.value = false
                }
                .collect { rewardedTaskInfo.value = taskInfo }
        }
    }

    private fun handlePointInfo(info: PointInfoBean) {
        pointInfo = info
        headerStatus.value = buildHeaderStatus(false)
    }

    /**
     * Only the newest banner request is collected, and each emission goes through
     * updateDiscountInfo.
     */
    private fun getDiscountInfo() {
        discountJob?.cancel()
        discountJob = viewModelScope.launch {
            apiModel.getBannerList().collect { updateDiscountInfo(it) }
        }
    }

    /**
     * Banners with a blank image URL or title are dropped. Ids come from the original index, so
     * skipped banners leave gaps: if only banners 0 and 2 are valid, their ids are 140 and 142.
     * The list is rebuilt only when the new rows differ from the current ones.
     */
    private fun updateDiscountInfo(banners: List<BannerPromoBean>) {
        val list = banners.mapIndexedNotNull { index, banner ->
            val title = banner.title
            if (banner.imgUrl.isNotBlank() && title.isNotBlank()) {
                // Falls back to the raw title when it cannot be parsed as HTML
                val text: CharSequence = try {
                    title.fromHtml()
                } catch (e: Exception) {
                    title
                }
                PetMemberCenterDiscountBean(IDENTIFY_POSITION_DISCOUNT + index, banner.imgUrl, text, banner.linkUrl)
            } else {
                null
            }
        }
        if (discountList != list) {
            discountList = list
            updateMainList(false)
        }
    }

    /**
     * A failing task flow emits the repository's cached tasks once, so the screen falls back to
     * cached data instead of ending empty.
     */
    private fun Flow<List<MemberTaskBean>>.catchTasksError(): Flow<List<MemberTaskBean>> =
        catch { emit(taskRepo.cacheTasks) }

    /**
     * Each emission keeps only type-0 tasks, sorted, and rebuilds the whole row list.
     */
    private suspend fun collectTasks(flow: Flow<List<MemberTaskBean>>) {
        flow.collect { tasks ->
            syncTasks(getSortedTasks(tasks, 0))
            updateMainList(false)
        }
    }

    private fun syncTasks(tasks: List<MemberTaskBean>) {
        oneTimeTasks = tasks
    }

    private fun isCachedTaskListEmpty() = taskRepo.cacheTasks.isEmpty()

    /**
     * The order of the when branches matters. An inactive task state wins over any point value
     * unless data is still loading. After that, points -2 means loading and -1 means error. The
     * display name falls back to the card number when the name is null or blank.
     */
    private fun buildHeaderStatus(isDataLoading: Boolean): PetMemberCardView.Status {
        return if (!petMember.isLogin()) {
            PetMemberCardView.Status.NotLogin
        } else {
            val linkStatus = when {
                !taskActivated && !isDataLoading -> PetMemberCardView.LoginType.TYPE_TASK_INACTIVE
                pointInfo.points == -2 -> PetMemberCardView.LoginType.TYPE_POINT_LOADING
                pointInfo.points == -1 -> PetMemberCardView.LoginType.TYPE_POINT_ERROR
                else -> PetMemberCardView.LoginType.TYPE_SUCCESS
            }

            val member = petMember.getMember()
            val memberName = member.name?.takeIf { it.isNotBlank() } ?: member.cardNumber
            val memberPhone = member.phone
            val memberCardNumber = member.cardNumber
            PetMemberCardView.Status.Login(
                linkStatus,
                pointInfo.points,
                memberName,
                memberPhone,
                memberCardNumber,
                true
            )
        }
    }

    /**
     * The header, app launch and shortcut rows always appear. The first shortcut becomes an error
     * icon with a hyphen only for a logged-in user whose tasks are inactive while no data is
     * loading. The task and discount sections, each with its own separator, appear only when they
     * have rows.
     */
    private fun updateMainList(isDataLoading: Boolean) {
        mainList.value = buildList {
            add(PetMemberCenterHeaderBean(position = IDENTIFY_POSITION_HEADER, status = buildHeaderStatus(isDataLoading)))
            add(PetMemberCenterPetAppBean(position = IDENTIFY_POSITION_PET_APP_LAUNCH))
            add(MemberCenterShortcutListBean(IDENTIFY_POSITION_SHORTCUT, listOf(
                if (petMember.isLogin() && !taskActivated && !isDataLoading) {
                    MemberCenterShortcutBean(
                        imageResId = R.drawable.main_ic_pet_shortcut_error,
                        textResId = R.string.hyphen,
                        needMemberAuthority = true
                    )
                } else {
                    MemberCenterShortcutBean(
                        imageResId = R.drawable.main_ic_pet_member_center_light_record,
                        textResId = R.string.pet_member_center_point,
                        needMemberAuthority = true
                    )
                },
                MemberCenterShortcutBean(
                    imageResId = R.drawable.main_ic_pet_member_center_light_store,
                    textResId = R.string.pet_member_center_shop_info,
                    needMemberAuthority = false
                ),
                MemberCenterShortcutBean(
                    imageResId = R.drawable.main_ic_pet_member_center_light_cv,
                    textResId = R.string.pet_member_center_member_info,
                    needMemberAuthority = true
                )
            )))

            val displayedOneTimeTasks = getDisplayedOneTimeTasks()
            if (displayedOneTimeTasks.isNotEmpty()) {
                add(
                    MemberCenterSeparatorBean(
                        position = IDENTIFY_POSITION_SEPARATOR_1,
                        showSeeAll = taskActivated,
                        title = stringRes.toString(R.string.member_center_new_task),
                        subtitle = "",
                        seeAllText = stringRes.toString(R.string.all),
                        viewAllEvent = MainListClickEvent.ViewAllTask
                    )
                )
                // Task rows are numbered from 120 in display order; at most five are shown, so ids
                // 120 to 124 stay below separator 2 at 130.
                var id = IDENTIFY_POSITION_NEW_TASK
                (displayedOneTimeTasks).forEach { add(it.toNewTask(id++, taskActivated, taskMonitor.getTaskProgress(it.pointTaskInfo.id).value)) }
            }
            if (discountList.isNotEmpty()) {
                add(
                    MemberCenterSeparatorBean(
                        position = IDENTIFY_POSITION_SEPARATOR_2,
                        showSeeAll = false,
                        title = stringRes.toString(R.string.pet_member_center_discount_info),
                        subtitle = "",
                        seeAllText = "",
                        viewAllEvent = null
                    )
                )
                addAll(discountList)
            }
        }.let { IPetMemberCenterViewModel.ListChanging(it) }
    }

    /**
     * Builds the first screen synchronously from cached data. An empty cache counts as loading,
     * which keeps the header and shortcut from showing the inactive state before real data
     * arrives.
     */
    override fun initMainList() {
        val list = taskRepo.cacheTasks
        val isDataLoading = list.isEmpty()

        // Type 0 holds the one-time tasks
        oneTimeTasks = getSortedTasks(list, 0)

        // A stored point value of -1 (the error marker) is replaced by INIT_BEAN, so a past
        // failure is drawn as the initial state. A logged-out user, or one with nothing stored,
        // gets NOT_LOGIN_BEAN.
        pointInfo = (if (petMember.isLogin()) {
            petMember.getPointInfo()
                ?.let {
                    when (it.points) {
                        -1 -> PointInfoBean.INIT_BEAN
                        else -> it
                    }
                }
        } else null) ?: PointInfoBean.NOT_LOGIN_BEAN

        headerStatus.value = buildHeaderStatus(isDataLoading)
        updateMainList(isDataLoading)
    }

    /**
     * Works only when a list has already been published. It reads a fresh activation flag but does
     * not update the taskActivated field.
     */
    override fun refreshTaskItems() {
        mainList.value?.list?.let { mainListItems ->
            val isTaskActivated = isTaskActivated()
            var id = IDENTIFY_POSITION_NEW_TASK

            oneTimeTasks = getSortedTasks(
                getSortedTasks(taskRepo.cacheTasks, 0),
                0
            )
            val displayedOneTimeTasks = getDisplayedOneTimeTasks()

            if (displayedOneTimeTasks.isNotEmpty()) {
                // Removes all existing task rows and inserts the new ones right after separator 1.
                // If that separator is not in the current list, nothing is published.
                val oldNewTasks = mainListItems.filterNot { it is MemberCenterNewTaskBean }.toMutableList()
                oldNewTasks.indexOfFirst { it?.identifier == IDENTIFY_POSITION_SEPARATOR_1 }
                    .takeIf { it >= 0 }
                    ?.let { index ->
                        oldNewTasks.addAll(index + 1, displayedOneTimeTasks.map {
                            it.toNewTask(
                                id++,
                                isTaskActivated,
                                taskMonitor.getTaskProgress(it.pointTaskInfo.id).value
                            )
                        })
                        mainList.value = IPetMemberCenterViewModel.ListChanging(oldNewTasks, null)
                    }
            } else {
                // With no tasks to show, the separator and all task rows are removed so the
                // section disappears.
                mainListItems.filterNot { it?.identifier == IDENTIFY_POSITION_SEPARATOR_1 || it is MemberCenterNewTaskBean }
                    .toMutableList().let { mainList.value = IPetMemberCenterViewModel.ListChanging(it, null) }
            }
        }
    }

    /**
     * Keeps tasks whose pointTaskInfo.type equals the argument and orders them with sortAllTasks.
     */
    private fun getSortedTasks(collection: Collection<MemberTaskBean>, type: Int): List<MemberTaskBean> {
        return collection.filter { it.pointTaskInfo.type == type }
            .sortAllTasks()
    }

    /**
     * Takes the first five sorted tasks before filtering, so the filter can shrink the count: with
     * eight tasks, two of them in state 2 among the first five leave only three rows, even though
     * later tasks qualify.
     */
    private fun getDisplayedOneTimeTasks() = oneTimeTasks.take(5).filter { it.state < 2 }

    /**
     * Logged-out users get the plain launch URL with no login code and no request is made.
     */
    override fun reqPetAppLaunchUrl() {
        if (petMember.isLogin()) {
            viewModelScope.launch {
                petMemberApiModel.getPetAppLoginCode()
                    .catch { handlePetAppLaunch(e = it) }
                    .collect { handlePetAppLaunch(code = it.code) }
            }
        } else {
            petAppLaunchResult.value =
                IPetMemberCenterViewModel.PetAppLaunchReuslt("etipets://launch", null)
        }
    }

    override fun isTaskActivated() =
        taskRepo.taskActivate

    /**
     * A non-blank code gives a login request URL carrying that code. An auth failure falls back to
     * the plain launch URL. Any other case gives an empty URL, and only then is the throwable
     * passed on.
     */
    private fun handlePetAppLaunch(code: String? = null, e: Throwable? = null) {
        val url = when {
            code.isNullOrBlank().not() -> "etipets://login/request?code=$code"
            e is MemberApiException.AuthFailException -> "etipets://launch"
            else -> ""
        }
        petAppLaunchResult.value =
            IPetMemberCenterViewModel.PetAppLaunchReuslt(url = url, throwable = e.takeIf { url.isBlank() })
    }

    /**
     * Row identifiers that order the list: header 100, shortcut 101, app launch 102, separator 1
     * at 110, tasks from 120, separator 2 at 130, discounts from 140. refreshTaskItems finds the
     * task section through the 110 identifier.
     */
    companion object {
        const val IDENTIFY_POSITION_HEADER = 100L
        const val IDENTIFY_POSITION_PET_APP_LAUNCH = 102L
        const val IDENTIFY_POSITION_SHORTCUT = 101L
        const val IDENTIFY_POSITION_SEPARATOR_1 = 110L
        const val IDENTIFY_POSITION_SEPARATOR_2 = 130L
        const val IDENTIFY_POSITION_NEW_TASK = 120L
        const val IDENTIFY_POSITION_DISCOUNT = 140L
    }
}
