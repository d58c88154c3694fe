/*
 * Builds and holds the data behind the member center screen. It loads tasks, point and
 * redeem-count cards, real-time messages, navigation web entries, point shop, benefit and campaign
 * sections and shortcut buttons through injected repositories, and stores each result in a field.
 * After each result it calls updateMainList, which rebuilds the whole adapter list from all of
 * those fields at once. Rx Singles and coroutine Flows are held in per-request Disposable or Job
 * fields, so a repeated request stops the previous one, and onCleared releases them. Two
 * card-loading LiveData values are merged by a MediatorLiveData into the single state that the
 * header row shows.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.toBirthday
import net.lantetix.phone.app.model.data.bean.BenefitSectionBean
import net.lantetix.phone.app.model.data.bean.MemberCenterCampaignBean
import net.lantetix.phone.app.model.data.bean.MemberRealTimeBean
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.model.data.bean.PointInfoBean
import net.lantetix.phone.app.model.data.bean.PointItemBean
import net.lantetix.phone.app.model.data.bean.PointStoreSectionBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.combineGroupTasks
import net.lantetix.phone.app.model.data.bean.headId
import net.lantetix.phone.app.model.data.bean.showSection
import net.lantetix.phone.app.model.data.bean.showSeeAll
import net.lantetix.phone.app.model.data.bean.sortAllTasks
import net.lantetix.phone.app.model.data.bean.toItemInfo
import net.lantetix.phone.app.model.data.bean.toTask
import net.lantetix.phone.app.model.data.responsevo.toMenuCampaignItem
import net.lantetix.phone.app.model.repository.api.INaviApiModel
import net.lantetix.phone.app.model.repository.repositories.IMemberCenterRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.model.repository.repositories.IProfileRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IMemberCenterViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.preference.interfaces.IBirthdayDialogPrefRepository
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern
import net.lantetix.phone.widget.recyclerview.adapter.ExtraNaviWebBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterBenefitShopBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterCardLoadingState
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterHeaderBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterInviteCodeBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterPetAreaBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterPointShopBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterRealTimeBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterSeeAllTaskBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterSeparatorBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterTaskBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterTaskHeaderBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterTreasureBean
import net.lantetix.phone.widget.recyclerview.adapter.TaskHeaderState
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.utils.EtPayload
import net.lantetix.phone.widget.recyclerview.utils.PLMemberNotLogin
import net.lantetix.phone.widget.recyclerview.utils.PLSavePhotoResult
import net.lantetix.phone.widget.recyclerview.utils.PLTempCode
import net.lantetix.phone.widget.recyclerview.viewholder.CampaignCellListBean
import net.lantetix.phone.widget.recyclerview.viewholder.CampaignCellPageBean
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Created by Koin with two injected parameters. taskMonitor supplies task progress and dependency
 * titles for the task rows and is released in onCleared. bundle carries the flag that
 * checkToTaskList reads and then clears in place.
 */
@KoinViewModel
class MemberCenterViewModel(
    @InjectedParam private val taskMonitor: ITaskMonitor,
    @InjectedParam private val bundle: Bundle
) : ViewModel(),
    IMemberCenterViewModel {

    /**
     * Passed as the Koin parameter to each repository resolved below, so they are all created with
     * this view model's tag.
     */
    @JvmField
    internal val logTag = "MemberCenterViewModel"

    /**
     * Supplies apiList URLs whose blankness decides whether the pet area and point treasure rows
     * appear, and whether the point shop separator offers a see-all link.
     */
    private val appData: IEtAppData by inject()
    private val stringRes: IEtStringRes by inject()
    /**
     * Shared member state that is read and written throughout: login status, cached point info,
     * redeem count, member info, invite data and the last card update time.
     */
    val memberX: IEtMemberX by inject()
    /**
     * Source of the task lists, the cached tasks, the taskActivate flag, reward requests and the
     * taskExpired stream.
     */
    val taskRepo: IPointTaskRepository by inject {
        parametersOf(logTag)
    }
    internal val memberCenterRepo: IMemberCenterRepository by inject {
        parametersOf(logTag)
    }
    private val memberXRepository: IMemberXRepository by inject {
        parametersOf(logTag)
    }
    internal val naviApiModel: INaviApiModel by inject {
        parametersOf(logTag)
    }
    private val birthdayDialogPrefRepository: IBirthdayDialogPrefRepository by inject()

    private val profileRepository: IProfileRepository by inject {
        parametersOf(logTag)
    }

    /**
     * Kept so requestPointInfo can dispose a pending point request before it starts a new one.
     */
    private var pointInfoDispose: Disposable? = null
    private var pointItemListDispose: Disposable? = null
    /**
     * Holds the activation flag as of the last syncTasks or task error. updateMainList reads it
     * and treats null as false.
     */
    override val taskActivate = SingleLiveData<Boolean>()
    override val pointInfo = SingleLiveData<PointInfoBean>()
    override val redeemCount = SingleLiveData<Int>()
    /**
     * Each emission carries a fully rebuilt list plus an optional payload. refreshTaskItems is the
     * only method that emits a list derived from the previous one.
     */
    override val mainList = SingleLiveData<IMemberCenterViewModel.ListChanging>()
    override val rewardedTaskInfo = SingleLiveData<PointTaskInfoBean>()
    override val loadingState = SingleLiveData<Boolean>()
    override val wordlessLoadingState = SingleLiveData<Boolean>()
    override val launchTaskListState = SingleLiveData<IMemberCenterViewModel.LoadingTaskResult>()
    override val checkTaskState = SingleCallLiveData()
    override val showBirthdayDialog = SingleLiveData<MemberXInfoBean>()
    override val birthdayUpdateResult = SingleLiveData<IMemberCenterViewModel.BirthdayUpdateResult>()
    override val isEtMallAccountExist = SingleLiveData<Boolean>()
    override val memberTasksLoaded = SingleCallLiveData()

    override val payloadData = SingleLiveData<EtPayload>()

    /**
     * A null value means the entry has not arrived or its request failed. The matching add step
     * then leaves the row out.
     */
    internal var currentNaviWeb: NaviWebBean? = null
    internal var currentExtraNaviWebList: List<ExtraNaviWebBean>? = null
    internal var currentExtraBottomNaviWebList: List<ExtraNaviWebBean>? = null

    /**
     * Null leaves the real-time row out of the list. An empty list still adds the row with no
     * entries.
     */
    private var realTimes: List<MemberRealTimeBean>? = null
    @JvmField internal var campaignSection: MemberCenterCampaignBean? = null
    /**
     * Formats the card last-update times in setLoading and setSuccess.
     */
    private val dateTimeFormatter = EtDateTimeFormatter(DateTimeFormatPattern.DateTimePattern1)
    /**
     * Parses the date string passed to updateBirthday. It is created on first use.
     */
    private val birthdayDateTimeFormatter by lazy { EtDateTimeFormatter.createBirthdayDateTimeFormatter() }

    /**
     * 取得loading狀態
     */
    val pointResponseResult =
        MutableLiveData<MemberCenterCardLoadingState>(MemberCenterCardLoadingState.Initial)
    /**
     * Written only by getRedeemItemCount. Both card sources start as Initial, so the merged state
     * also starts as Initial.
     */
    val redeemResponseResult =
        MutableLiveData<MemberCenterCardLoadingState>(MemberCenterCardLoadingState.Initial)

    /**
     * 將會員資訊的點數卡與兌刮刮卡筆數卡的狀態結合在一起
     * 利用[addSource]分別將[pointResponseResult]的[MemberCenterCardLoadingState]
     * 與[redeemResponseResult]的[MemberCenterCardLoadingState]合併，並在
     * [cardLoadingStateChange]依據兩個state的判斷在更新成以下狀態
     * - [MemberCenterCardLoadingState.Initial] : 兩個state皆為初始狀態
     * - [MemberCenterCardLoadingState.Loading] : loading中，兩個state其中一個為loading
     * - [MemberCenterCardLoadingState.Fail] : 兌刮刮卡與點數卡兩者皆失敗時，才視為fail
     * - [MemberCenterCardLoadingState.Success] : 其餘情況皆視為success
     */
    override val cardLoadingState: MediatorLiveData<MemberCenterCardLoadingState> =
        MediatorLiveData<MemberCenterCardLoadingState>(MemberCenterCardLoadingState.Initial)
            .apply {
                // Each source callback pairs its new value with the other source's current value,
                // so a change on either side re-evaluates both.
                addSource(pointResponseResult) {
                    cardLoadingStateChange(it, redeemResponseResult.value)
                }
                addSource(redeemResponseResult) {
                    cardLoadingStateChange(pointResponseResult.value, it)
                }
            }

    /**
     * The checks run in a fixed order, so combined states resolve as follows. Loading on one side
     * with Fail on the other gives Loading. Initial with Success reaches the else branch and gives
     * Success. Only Fail on both sides gives Fail. A null state on one side counts as neither
     * Initial nor Loading.
     */
    fun cardLoadingStateChange(
        pointLoadingState: MemberCenterCardLoadingState?,
        redeemLoadingState: MemberCenterCardLoadingState?
    ) {
        // 判斷是否點數與兌換刮刮卡皆為初始狀態
        val isInitial =
            pointLoadingState == MemberCenterCardLoadingState.Initial && redeemLoadingState == MemberCenterCardLoadingState.Initial
        // 判斷是否其中一個為loading中
        val isLoading =
            pointLoadingState is MemberCenterCardLoadingState.Loading || redeemLoadingState is MemberCenterCardLoadingState.Loading
        // 判斷是否兩個loading狀態皆為fail
        val isFail =
            pointLoadingState is MemberCenterCardLoadingState.Fail && redeemLoadingState is MemberCenterCardLoadingState.Fail

        when {
            isInitial -> {
                cardLoadingState.setInitial()
            }

            isLoading -> {
                // Uses the later of the two response times. For example, point Loading with time
                // 5000 and redeem Success with time 8000 gives Loading with 8000.
                val maxLastUpdateTime = getMaxLastUpdateTime(pointLoadingState, redeemLoadingState)
                cardLoadingState.setLoading(maxLastUpdateTime)
            }

            // 目前兩個loading狀態都為fail，才為fail
            isFail -> {
                // setFail copies the last-update text already held by cardLoadingState, so the
                // time shown before the failure stays visible.
                cardLoadingState.setFail()
            }

            // 其餘視為success
            else -> {
                // For example, point Success with time 1000 and redeem Fail give Success. Its time
                // is the larger of 1000 and the Fail state's apiResponseTime.
                val maxLastUpdateTime = getMaxLastUpdateTime(pointLoadingState, redeemLoadingState)
                cardLoadingState.setSuccess(maxLastUpdateTime)
            }
        }
    }

    /**
     * 取得兌刮刮卡與點數卡最後一次更新時間
     */
    private fun getMaxLastUpdateTime(
        pointLoadingState: MemberCenterCardLoadingState?,
        redeemLoadingState: MemberCenterCardLoadingState?
    ): Long = maxOf(
        pointLoadingState?.apiResponseTime ?: 0L,
        redeemLoadingState?.apiResponseTime ?: 0L
    )


    /**
     * Both lists are replaced only through syncTasks. gotoTaskList, refreshTaskItems and the
     * task-row builders read them.
     */
    override var oneTimeTasks = listOf<MemberTaskBean>()
        private set
    override var dailyTasks = listOf<MemberTaskBean>()
        private set
    /**
     * Maps a task id to whether its reward request is in flight. getRewards sets the entry to true
     * before the request and to false in doFinally, so a second tap on the same task is ignored
     * until the first request ends.
     */
    @JvmField val rewardingTaskIds = HashMap<String, Boolean>()
    override var shortcutButtons: List<CampaignCellListBean> = emptyList()
        public set

    /**
     * Holds an empty list, never null, after a failure or while the task activity is off.
     */
    private var benefitSectionList = listOf<BenefitSectionBean>()
    private var pointStoreSection: PointStoreSectionBean? = null
    private var memberInfoDisposable: Disposable? = null
    /**
     * Collects the subscriptions that have no field of their own. It is disposed once, in
     * onCleared.
     */
    private val disposables = CompositeDisposable()
    private var memberInfoUpdateDisposable: Disposable? = null
    private var requestTempCodeDisposable: Disposable? = null

    override val taskExpired: LiveData<Unit>
        get() = taskRepo.taskExpired

    /**
     * Shows the dialog only for a logged-in member whose freshly fetched info gives a valid
     * toBirthday(). Any fetch exception becomes null, and no dialog is shown. The dialog receives
     * the bean passed in, not the one fetched from the server.
     */
    override fun checkBirthdayFieldFromServer(memberXInfoBean: MemberXInfoBean) {
        if (!memberX.isLogin()) {
            return
        }
        viewModelScope.launch {
            val memberXInfoFromServer = try {
                memberXRepository.memberInfo.async().await()
            } catch (e: Exception) {
                null
            }
            // The comparison with true makes a failed fetch, or a null birthday, count as no hit.
            val hitTarget = memberXInfoFromServer?.toBirthday()?.isValid == true
            if (!hitTarget) {
                return@launch
            }
            showBirthdayDialog.value = memberXInfoBean
        }
    }

    override val etMallHistoryUrl: String get() = taskRepo.etMallHistoryUrl

    override val etMallUrlPrefix: String get() = taskRepo.etMallUrlPrefix

    /**
     * Logged-in members load member tasks, while others first get NOT_LOGIN point info and then
     * load public tasks. RxJava runs doFinally after the downstream onSuccess or onError, so the
     * follow-up calls run on both outcomes with the task fields already synced. On a task error,
     * subscribeTasks updates only taskActivate and keeps the previous tasks. The logged-out path
     * skips the point info request, the redeem count and the memberTasksLoaded signal.
     */
    override fun getPointData() {
        if (memberX.isLogin()) {
            val singleV2: Single<List<MemberTaskBean>> = taskRepo.memberTasks
            singleV2
                .map { it.combineGroupTasks(memberX) }
                .async()
                .doFinally {
                    requestPointInfo()
                    getPointItemList()
                    getRedeemItemCount()
                    getBenefitStoreSectionList()
                    checkToTaskList()
                    // Signalled last, after the point, shop, redeem, benefit and task-list calls
                    // have started.
                    memberTasksLoaded.call()
                }
                .subscribeTasks()
        } else {
            // Published before the task request, so the header can show the logged-out state at
            // once.
            handlePointInfo(PointInfoBean.NOT_LOGIN_BEAN)
            val singleV2: Single<List<MemberTaskBean>> = taskRepo.tasks
            singleV2
                .map { it.combineGroupTasks(memberX) }
                .async()
                .doFinally {
                    getPointItemList()
                    getBenefitStoreSectionList()
                    checkToTaskList()
                }
                .subscribeTasks()
        }
    }

    /**
     * 訂閱會員任務
     */
    private fun Single<List<MemberTaskBean>>.subscribeTasks(): Disposable = subscribeBy(onSuccess =
    { tasks ->
        syncTasks(
            taskRepo.taskActivate,
            tasks.getSortedTasks(0),
            tasks.getSortedTasks(1)
        )
        updateMainList()
        if (memberX.isLogin()) {
            // Fires only for logged-in members, after the list has been rebuilt with the newly
            // synced tasks.
            checkTaskState.call()
        }
    }, onError = {
        // 任務失敗沒有也要打開，只是打開了會沒有任務內容
        taskActivate.value = taskRepo.taskActivate
    }).also { disposables.add(it) }

    /**
     * 同步會員任務
     */
    fun syncTasks(
        isActivate: Boolean,
        oneTimeTasks: List<MemberTaskBean>,
        dailyTasks: List<MemberTaskBean>
    ) {
        // The flag and both lists are set together, because updateMainList and gotoTaskList read
        // them as one snapshot.
        taskActivate.value = isActivate
        this.oneTimeTasks = oneTimeTasks
        this.dailyTasks = dailyTasks
    }

    // type 0 為一次性任務，1 為每日任務
    fun Collection<MemberTaskBean>.getSortedTasks(type: Int) =
        filter { it.pointTaskInfo.type == type }
            .sortAllTasks()

    /**
     * Calls the API only when the task activity is on and the member has an etMall account.
     * Otherwise it emits a fixed bean without any network call: INVALID_BEAN for logged-in members
     * and NOT_LOGIN_BEAN for everyone else.
     */
    fun getMemberPointInfoSingle(): Single<PointInfoBean> {
        return if (taskRepo.taskActivate && memberX.isEtmallAccountExist) {
            memberCenterRepo.memberPointInfo
                .async()
                .doOnSuccess {
                    // When ehsBoundInvalid is set, points is set to -3 and the result is not
                    // cached into memberX. Only other results overwrite memberX.getPointInfo().
                    if (it.ehsBoundInvalid) {
                        it.points = -3
                    } else {
                        memberX.setPointInfo(it)
                    }
                }

        } else {
            // Single.create runs its block at subscription, so the login state is read when the
            // Single is subscribed, not when it is built.
            Single.create { emitter ->
                emitter.onSuccess(
                    if (memberX.isLogin()) {
                        PointInfoBean.INVALID_BEAN
                    } else {
                        PointInfoBean.NOT_LOGIN_BEAN
                    }
                )
            }
        }
    }

    private var redeemListDisposable: Disposable? = null
    /**
     * Disposes any pending count request, then shows Loading with the stored card update time.
     * Success stamps the current time into both the card state and
     * memberX.memberCardInfoUpdatedTime and caches the count. Failure sets Fail and republishes
     * the cached memberX.redeemCount. requestPointInfo reads the same shared update time.
     */
    override fun getRedeemItemCount() {
        redeemListDisposable?.dispose()
        redeemResponseResult.setLoading(memberX.memberCardInfoUpdatedTime)

        redeemListDisposable = memberCenterRepo.memberRedeemItemCount
            .async()
            .subscribeBy(onError = {
                redeemResponseResult.setFail()
                redeemCount.value = memberX.redeemCount
            }, onSuccess = {
                val lastUpdateTime = DateTimeUtils.getCurrentTimeInMillis()
                redeemResponseResult.setSuccess(lastUpdateTime)
                memberX.memberCardInfoUpdatedTime = lastUpdateTime
                memberX.redeemCount = it.canUseCount
                redeemCount.value = it.canUseCount
            })
    }

    /**
     * Success publishes the task, and failure publishes null. loadingState is true for the whole
     * request and false again in doFinally on either outcome.
     */
    override fun getRewards(taskInfo: PointTaskInfoBean) {
        // 避免重複領取獎項
        if (rewardingTaskIds[taskInfo.id] == true) {
            return
        }

        rewardingTaskIds[taskInfo.id] = true
        loadingState.value = true

        taskRepo.getRewardPoint(taskInfo)
            .async()
            .doFinally {
                rewardingTaskIds[taskInfo.id] = false
                loadingState.value = false
            }
            .subscribeBy(onError = {
                rewardedTaskInfo.value = null
            }, onSuccess = {
                rewardedTaskInfo.value = taskInfo
            }).also { disposables.add(it) }
    }

    /**
     * Reads taskRepo.taskActivate directly, not the LiveData. It succeeds when the activity is on
     * and at least one list is non-empty. For example, an active activity with no one-time tasks
     * and three daily tasks gives Success.
     */
    override fun gotoTaskList() {
        val taskActivate = taskRepo.taskActivate
        if (taskActivate && (oneTimeTasks.isNotEmpty() || dailyTasks.isNotEmpty())) {
            launchTaskListState.value =
                IMemberCenterViewModel.LoadingTaskResult.Success(
                    oneTimeTasks,
                    dailyTasks
                )
        } else {
            launchTaskListState.value = IMemberCenterViewModel.LoadingTaskResult.Fail
        }
    }

    /**
     * The bundle flag is reset to false before navigating. Later calls, such as a second
     * getPointData, therefore do not reopen the task list.
     */
    fun checkToTaskList() {
        if (bundle.getBoolean("net.lantetix.phone.ToTaskList")) {
            bundle.putBoolean("net.lantetix.phone.ToTaskList", false)
            gotoTaskList()
        }
    }

    /**
     * The cancel methods stop only the matching Flow collection. Any value already stored stays in
     * place.
     */
    override fun cancelNaviWeb() {
        naviWebJob?.cancel()
    }

    override fun cancelExtraNaviWeb() {
        extraNaviWebJob?.cancel()
    }

    override fun cancelExtraBottomNaviWeb() {
        extraBottomNaviWebJob?.cancel()
    }

    /**
     * Returns an empty list when no point store section is loaded.
     */
    override val pointItems: List<PointItemBean> get() {
        return pointStoreSection?.infoList ?: emptyList()
    }

    /**
     * The next updateMainList leaves out the real-time row until requestMemberRealTimes stores a
     * new list.
     */
    override fun resetRealTimes() {
        realTimes = null
    }

    /**
     * Draws the list once from cached tasks without waiting, then starts the section requests.
     * Each request calls updateMainList as its result arrives. Point items, the redeem count and
     * benefit sections are not started here; getPointData starts them.
     */
    override fun initMainList() {
        val tasks = taskRepo
            .cacheTasks
            .combineGroupTasks(memberX)
        syncTasks(
            taskRepo.taskActivate,
            tasks.getSortedTasks(0),
            tasks.getSortedTasks(1)
        )
        updateMainList()
        requestMemberRealTimes()
        requestNaviWeb()
        requestExtraNaviWeb()
        requestExtraBottomNaviWeb()
        getCampaignSectionList()

        requestShortcutButtons()
    }

    /**
     * Publishes cached point info without a network call. Logged-in members without an etMall
     * account get INVALID_BEAN, and those with an account get the cached info or INIT_BEAN.
     */
    override fun initPointInfo() {
        if (memberX.isLogin()) {
            val pointInfo = if (memberX.isEtmallAccountExist) {
                memberX.getPointInfo() ?: PointInfoBean.INIT_BEAN
            } else {
                PointInfoBean.INVALID_BEAN
            }
            handlePointInfo(pointInfo)
        } else {
            handlePointInfo(PointInfoBean.NOT_LOGIN_BEAN)
        }
    }

    override fun initRedeemCount() {
        redeemCount.value = memberX.redeemCount
    }

    /**
     * Jobs launched in viewModelScope also end with the scope when the view model is cleared. The
     * explicit calls here release the Rx subscriptions, the Jobs held in fields and the task
     * monitor.
     */
    override fun onCleared() {
        super.onCleared()
        loadingState.value = false
        launchTaskListState.value = IMemberCenterViewModel.LoadingTaskResult.Idle
        pointInfoDispose?.dispose()
        pointItemListDispose?.dispose()
        benefitSectionJob?.cancel()
        campaignSectionJob?.cancel()
        shortcutButtonsJob?.cancel()
        realTimeDispose?.dispose()
        redeemListDisposable?.dispose()
        memberInfoDisposable?.dispose()
        memberInfoUpdateDisposable?.dispose()
        requestTempCodeDisposable?.dispose()
        disposables.dispose()
        taskMonitor.release()
    }

    override fun refreshList() {
        updateMainList()
    }

    /**
     * Re-syncs the tasks from cache with the current LiveData flag, then swaps only the task rows
     * of the last list. For example, in [header, shortcut, taskHeader, task, seeAll, invite],
     * taskHeader is at index 2. Removing the three task rows leaves [header, shortcut, invite],
     * and the new block is inserted at index 2. The sync runs before the early returns, so the
     * task fields update even when nothing is emitted.
     */
    override fun refreshTaskItems(needToCheckState: Boolean) {
        val oldList = mainList.value?.list ?: return
        val taskActivate = taskActivate.value ?: false
        val tasks = taskRepo
            .cacheTasks
            .combineGroupTasks(memberX)
        syncTasks(
            taskActivate,
            tasks.getSortedTasks(0),
            tasks.getSortedTasks(1)
        )
        val newTaskList = ArrayList<AdapterData>()
        addOneTimeAndDailyTasks(newTaskList, taskActivate)
        val firstTaskWrapperIndex =
            oldList.indexOfFirst { it is MemberCenterTaskHeaderBean || it is MemberCenterSeeAllTaskBean }
        val oldTaskWrapperList = oldList.filter { isOldTask(it) }
        val newList = oldList.filter { !isOldTask(it) }.toMutableList()
        // Skips the emission when the old list had no task header or see-all row, or when the new
        // block equals the old one under list equality.
        if (firstTaskWrapperIndex == -1 || oldTaskWrapperList == newTaskList) {
            return
        }
        newList.addAll(firstTaskWrapperIndex, newTaskList)

        mainList.value = IMemberCenterViewModel.ListChanging(newList, null)
        if (needToCheckState) {
            checkTaskState.call()
        }
    }

    private fun isOldTask(dataItem: AdapterData) =
        (dataItem is MemberCenterTaskHeaderBean) || (dataItem is MemberCenterTaskBean) || (dataItem is MemberCenterSeeAllTaskBean)

    /**
     * When the activity is currently off, the point request first refetches member tasks so the
     * activation flag can refresh.
     */
    override fun reloadHeaderCardInfo() {
        requestPointInfo(!taskRepo.taskActivate)
        getRedeemItemCount()
    }

    /**
     * Each entry's position is overwritten with the base constant here and renumbered in
     * addExtraBottomNaviWebIfNeeded. On error the field is cleared without a rebuild, so the row
     * disappears only at the next updateMainList.
     */
    override fun requestExtraBottomNaviWeb() {
        extraBottomNaviWebJob?.cancel()
        extraBottomNaviWebJob = viewModelScope.launch {
            naviApiModel.getMemberCenterExtraBottomNaviWeb()
                .catch {
                    currentExtraBottomNaviWebList = null
                }
                .collect { naviWebs ->
                    currentExtraBottomNaviWebList = naviWebs.map { naviWeb ->
                        naviWeb.copy(position = IDENTIFY_POSITION_EXTRA_BOTTOM_NAVI_WEB)
                    }
                    updateMainList()
                }
        }
    }

    /**
     * Same flow as the bottom entries: the base position is set here, and on error the field is
     * cleared without a rebuild.
     */
    override fun requestExtraNaviWeb() {
        extraNaviWebJob?.cancel()
        extraNaviWebJob = viewModelScope.launch {
            naviApiModel.getMemberCenterExtraNaviWeb()
                .catch {
                    currentExtraNaviWebList = null
                }
                .collect { naviWebs ->
                    currentExtraNaviWebList = naviWebs.map { naviWeb ->
                        naviWeb.copy(position = IDENTIFY_POSITION_EXTRA_NAVI_WEB)
                    }
                    updateMainList()
                }
        }
    }

    /**
     * Does nothing when logged out. Only MemberApiException.AuthFailException triggers a rebuild,
     * and other errors leave the list as it is.
     */
    override fun requestMemberInfo(checkBirthday: Boolean) {
        if (!memberX.isLogin()) {
            return
        }
        memberXRepository.memberInfo
            .async()
            .subscribeBy(
                onError = {
                    if (it is MemberApiException.AuthFailException) {
                        updateMainList()
                    }
                },
                onSuccess = { memberXInfo -> onMemberInfoLoaded(checkBirthday, memberXInfo) })
            .also { disposables.add(it) }
    }

    /**
     * The list is rebuilt before the birthday check, so the header reads the member info that was
     * just loaded.
     */
    internal fun onMemberInfoLoaded(checkBirthday: Boolean, memberXInfo: MemberXInfoBean) {
        updateMainList()
        if (checkBirthday) {
            checkBirthdayFieldFromServer(memberXInfo)
        }
    }

    /**
     * The outcome comes from memberX.isEtmallAccountExist read after the fetch, not from the
     * response value. A failed fetch reports false. loadingState is reset in doFinally on both
     * outcomes.
     */
    override fun requestMemberInfoAndCheckEtMallAccount() {
        memberInfoDisposable?.dispose()
        loadingState.value = true
        memberInfoDisposable = memberXRepository.memberInfo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                loadingState.value = false
            }
            .subscribeBy(
                onError = {
                    isEtMallAccountExist.value = false
                },
                onSuccess = {
                    isEtMallAccountExist.value = memberX.isEtmallAccountExist
                }
            )
    }

    private var naviWebJob: Job? = null

    /**
     * On error only the field is cleared. No rebuild runs, so the row stays until the next
     * updateMainList.
     */
    override fun requestNaviWeb() {
        naviWebJob?.cancel()
        naviWebJob = viewModelScope.launch {
            naviApiModel.memberCenterNaviWeb
                .catch {
                    currentNaviWeb = null
                }.collect {
                    currentNaviWeb = it
                    updateMainList()
                }
        }
    }

    /**
     * When needToRefreshActivate is true, member tasks are fetched first and their result is
     * discarded before point info is requested. Success stamps the current time into the card
     * state and memberX. Failure shows the cached point info, or INVALID_BEAN if there is none.
     * The empty onError only prevents an unhandled error, because doOnError already handles the
     * failure.
     */
    override fun requestPointInfo(needToRefreshActivate: Boolean) {
        pointInfoDispose?.dispose()
        // 將最後一次取得點數的時間，設定為初始點數loading的開始時間
        pointResponseResult.setLoading(memberX.memberCardInfoUpdatedTime)
        pointInfoDispose = if (needToRefreshActivate) {
            val singleV2: Single<List<MemberTaskBean>> = taskRepo.memberTasks
            singleV2
                .flatMap {
                    getMemberPointInfoSingle()
                }
        } else {
            getMemberPointInfoSingle()
        }
            .doOnSuccess {
                val lastUpdateTime = DateTimeUtils.getCurrentTimeInMillis()
                pointResponseResult.setSuccess(lastUpdateTime)
                memberX.memberCardInfoUpdatedTime = lastUpdateTime
                handlePointInfo(it)
            }
            .doOnError {
                pointResponseResult.setFail()
                handlePointInfo(memberX.getPointInfo() ?: PointInfoBean.INVALID_BEAN)
            }
            .doFinally {
                // After the refetch, the task lists and the flag are re-synced from the repository
                // cache. The list is rebuilt even when the request failed.
                if (needToRefreshActivate) {
                    taskRepo
                        .cacheTasks
                        .combineGroupTasks(memberX)
                        .also {
                            syncTasks(
                                taskRepo.taskActivate,
                                it.getSortedTasks(0),
                                it.getSortedTasks(1)
                            )
                        }
                    updateMainList()
                }
            }
            .subscribeBy(onError = {})
    }

    /**
     * Errors are ignored, and success delivers the code through payloadData as a PLTempCode.
     */
    override fun requestTempCode() {
        requestTempCodeDisposable?.dispose()
        requestTempCodeDisposable = memberXRepository.tempCode
            .async()
            .subscribeBy(onError = {
            }, onSuccess = {
                payloadData.value = PLTempCode(it.tempCode)
            })
    }

    /**
     * Returns without changing any state when the string does not parse. Date parts are sent as
     * plain integers, so 1990-03-07 becomes "1990", "3" and "7".
     */
    override fun updateBirthday(dateString: String) {
        val localDate =
            birthdayDateTimeFormatter.getLocalDate(dateString) ?: return
        wordlessLoadingState.value = true
        memberInfoUpdateDisposable?.dispose()
        memberInfoUpdateDisposable = profileRepository
            .updateMemberInfo(
                year = localDate.year.toString(),
                month = localDate.monthValue.toString(),
                day = localDate.dayOfMonth.toString()
            )
            .async()
            .doFinally {
                wordlessLoadingState.value = false
            }
            .subscribeBy(
                onError = {
                    birthdayUpdateResult.value = IMemberCenterViewModel.BirthdayUpdateResult.Fail
                },
                onSuccess = {
                    birthdayUpdateResult.value =
                        IMemberCenterViewModel.BirthdayUpdateResult.Success
                }
            )
    }

    /**
     * Delivered through payloadData, not through a list rebuild.
     */
    override fun setSavePhotoResult(isSuccess: Boolean) {
        payloadData.value = PLSavePhotoResult(isSuccess)
    }

    override fun setMemberNotLogin() {
        payloadData.value = PLMemberNotLogin
    }

    private var benefitSectionJob: Job? = null

    /**
     * Starts a fresh collection only while the activity is on. Otherwise the list is cleared and
     * rebuilt at once. Every emission rebuilds the list, and an error after earlier emissions
     * replaces them with an empty list.
     */
    fun getBenefitStoreSectionList() {
        benefitSectionJob?.cancel()
        if (taskRepo.taskActivate) {
            benefitSectionJob = viewModelScope.launch {
                memberCenterRepo.benefitStoreSection
                    .onEach {
                        handleBenefitStoreSectionList(it)
                        updateMainList()
                    }
                    .catch {
                        handleBenefitStoreSectionList(null)
                        updateMainList()
                    }
                    .collect()
            }
        } else {
            handleBenefitStoreSectionList(null)
            updateMainList()
        }
    }

    fun handleBenefitStoreSectionList(benefitStoreSectionList: List<BenefitSectionBean>?) {
        this.benefitSectionList = benefitStoreSectionList ?: Collections.emptyList()
    }

    private var campaignSectionJob: Job? = null

    /**
     * Each emitted campaign section replaces the previous one and rebuilds the list. An error
     * clears the section and rebuilds.
     */
    private fun getCampaignSectionList() {
        campaignSectionJob?.cancel()
        campaignSectionJob = viewModelScope.launch {
            memberCenterRepo.campaignSection
                .onEach {
                    campaignSection = it
                    updateMainList()
                }
                .catch {
                    campaignSection = null
                    updateMainList()
                }.collect()
        }
    }

    private var realTimeDispose: Disposable? = null

    /**
     * Disposes any pending request. Both outcomes go through updateRealTimes, so the row appears
     * even after a failure.
     */
    private fun requestMemberRealTimes() {
        realTimeDispose?.dispose()
        realTimeDispose = memberCenterRepo.memberRealTime
            .async()
            .subscribeBy(
                onError = {
                    updateRealTimes(emptyList())
                },
                onSuccess = { realTime ->
                    updateRealTimes(realTime)
                })
    }

    /**
     * Sorted by the sort field, highest first. An error stores an empty list, which still renders the
     * real-time row with no entries.
     */
    fun updateRealTimes(realTimes: List<MemberRealTimeBean>) {
        // sortedByDescending is stable, so entries with equal sort values keep the order in which
        // they arrived.
        this.realTimes = realTimes.sortedByDescending { it.sort }
        updateMainList()
    }

    /**
     * Loads point items only while the activity is on. Otherwise, and on error, the section is
     * cleared and the list rebuilt, which drops the point shop rows.
     */
    fun getPointItemList() {
        pointItemListDispose?.dispose()
        if (taskRepo.taskActivate) {
            pointItemListDispose =
                memberCenterRepo
                    .pointItemsList
                    .async()
                    .subscribeBy(onError =
                    {
                        handlePointStoreSection(null)
                        updateMainList()
                    }, onSuccess =
                    {
                        handlePointStoreSection(it)
                        updateMainList()
                    })
        } else {
            handlePointStoreSection(null)
            updateMainList()
        }
    }

    private var extraNaviWebJob: Job? = null
    private var extraBottomNaviWebJob: Job? = null

    /**
     * Only stores the section. The caller must run updateMainList for the change to show.
     */
    fun handlePointStoreSection(pointStoreSection: PointStoreSectionBean?) {
        this.pointStoreSection = pointStoreSection
    }

    /**
     * Does not rebuild the list. addHeader reads pointInfo on the next updateMainList.
     */
    fun handlePointInfo(bean: PointInfoBean) {
        pointInfo.value = bean
    }

    /**
     * Resets the card state first when logged out, so the header row gets Initial. Missing values
     * default to 0 points, 1 sign-in day and 0 redeem count. A missing picture URL or nickname
     * becomes an empty string. The nickname is passed through EtPointUtils together with the
     * member's userId.
     */
    private fun addHeader(
        list: MutableList<AdapterData>,
        isActivate: Boolean
    ): MutableList<AdapterData> {
        resetCardLoadingStateIfLogout()

        val pointCount = pointInfo.value?.points ?: 0
        val continueLoginCount = pointInfo.value?.signInDays ?: 1
        val redeemCount = redeemCount.value ?: 0
        val memberInfo = memberX.getMemberInfo()
        val nickname = memberInfo?.nickname?.let {
            EtPointUtils.getDisplayMemberNickname(it, memberX.member.userId)
        }
        val imageUrl = memberInfo?.pictureUrl ?: ""
        list.add(
            MemberCenterHeaderBean(
                IDENTIFY_POSITION_HEADER,
                isActivate,
                pointCount,
                continueLoginCount,
                redeemCount,
                memberX.isLogin(),
                imageUrl,
                (nickname ?: ""),
                cardLoadingState.value
            )
        )
        return list
    }

    /**
     * 處理會員中心卡片區塊loading UI顯示狀態
     */
    private fun resetCardLoadingStateIfLogout() {
        if (!memberX.isLogin()) {
            cardLoadingState.setInitial()
        }
    }

    private fun MutableLiveData<MemberCenterCardLoadingState>.setInitial() {
        value = MemberCenterCardLoadingState.Initial
    }

    /**
     * A time of 0 or less means no fetch has succeeded yet, so the text is null. For example,
     * Loading(null, 0) shows no last-update text.
     */
    private fun MutableLiveData<MemberCenterCardLoadingState>.setLoading(
        lastUpdateTime: Long
    ) {
        value = MemberCenterCardLoadingState.Loading(
            if (lastUpdateTime > 0) {
                dateTimeFormatter.formatWithThisYearPattern(lastUpdateTime)
            } else {
                null
            },
            lastUpdateTime
        )
    }

    /**
     * Takes the text from cardLoadingState, whichever LiveData it is called on. This carries the
     * merged card's last shown time into the Fail state.
     */
    fun MutableLiveData<MemberCenterCardLoadingState>.setFail() {
        value = MemberCenterCardLoadingState.Fail(
            cardLoadingState.value?.lastUpdateTimeStr
        )
    }

    /**
     * Stores both the formatted text and the raw time, then returns the time it was given.
     */
    fun MutableLiveData<MemberCenterCardLoadingState>.setSuccess(
        lastUpdateTime: Long
    ): Long {
        val formattedLastUpdateTime = dateTimeFormatter.formatWithThisYearPattern(lastUpdateTime)
        value = MemberCenterCardLoadingState.Success(
            formattedLastUpdateTime,
            lastUpdateTime
        )
        return lastUpdateTime
    }

    /**
     * Added only when the webPetsAppStore URL is not blank.
     */
    private fun addPetAreaIfNeeded(list: MutableList<AdapterData>): MutableList<AdapterData> {
        if (appData.apiList.webPetsAppStore.isBlank()) {
            return list
        }

        list.add(
            MemberCenterPetAreaBean(
                IDENTIFY_POSITION_PET_AREA,
                R.drawable.main_member_pet_app_entry
            )
        )
        return list
    }

    /**
     * Added only when invite codes are supported. A missing invitation code becomes an empty
     * string.
     */
    private fun addInviteCode(list: MutableList<AdapterData>): MutableList<AdapterData> {
        if (!EtAppController.isInviteCodeSupported()) {
            return list
        }
        val canEnterInviteCode = memberX.canEnterInviteCode()
        val inviteCount = memberX.inviteCount
        val isLogin = memberX.isLogin()
        val inviteCode = memberX.getMemberInfo()?.invitationCode.orEmpty()
        val isEtMallAccountExist = memberX.isEtmallAccountExist
        list.add(
            MemberCenterInviteCodeBean(
                IDENTIFY_POSITION_SEPARATOR_6,
                isLogin,
                inviteCode,
                inviteCount,
                canEnterInviteCode,
                isEtMallAccountExist
            )
        )
        return list
    }

    /**
     * Added only while the activity is on and the webLeverageUrl is not blank. The same URL is
     * passed to the row.
     */
    private fun addPointTreasue(
        list: MutableList<AdapterData>,
        isActivate: Boolean
    ): MutableList<AdapterData> {
        val noNeedToDisplay = appData.apiList.webLeverageUrl.isBlank()
        if (isActivate && !noNeedToDisplay) {
            list.add(
                MemberCenterTreasureBean(
                    IDENTIFY_POSITION_POINT_TREASURE,
                    R.drawable.main_ic_member_dongsen_coin_entry,
                    appData.apiList.webLeverageUrl
                )
            )
        }
        return list
    }

    /**
     * The task rows are built in a separate list so the last row can get a rounded bottom before
     * they are appended. The one-time header appears only when at least one one-time task is
     * displayed. For example, one-time states [2, 2, 0] take the first two, filter both out, and
     * give no header, even though the third task is open. The see-all row tests the full
     * dailyTasks list but only the displayed one-time tasks.
     */
    private fun addOneTimeAndDailyTasks(
        list: MutableList<AdapterData>,
        isActivate: Boolean
    ): MutableList<AdapterData> {
        val isEtMallAccountExist: Boolean = memberX.isEtmallAccountExist
        val taskList = ArrayList<AdapterData>()
        val displayedOneTimeTasks = getDisplayedOneTimeTasks().takeIf { it.isNotEmpty() }
        val oneTimeTaskSize = displayedOneTimeTasks?.let {
            val size = it.size
            addOneTimeTaskHeader(taskList, isActivate)
            addOneTimeTaskItems(taskList, it, isActivate)
            size
        } ?: 0

        val hasDailyTasks = dailyTasks.isNotEmpty()
        // A null state, which happens only when there are no daily tasks, skips both the daily
        // header and the daily rows.
        getDailyTaskHeaderState(isEtMallAccountExist)?.let { headerState ->
            addDailyTaskHeader(taskList, isActivate, headerState, oneTimeTaskSize)
            getDisplayedDailyTasks().takeIf { it.isNotEmpty() }?.let {
                addDailyTaskItems(taskList, it, isActivate)
            }
        }
        if (isActivate && (oneTimeTaskSize > 0 || hasDailyTasks)) {
            taskList.add(MemberCenterSeeAllTaskBean(IDENTIFY_POSITION_SEE_ALL_TASKS))
        }
        // 處理有可能沒有任何工作時的排版問題
        when (val lastItem = taskList.lastOrNull()) {
            is MemberCenterTaskBean -> {
                taskList[taskList.lastIndex] = lastItem.copy(isBottomRoundedCorner = true)
            }

            is MemberCenterTaskHeaderBean -> {
                taskList[taskList.lastIndex] = lastItem.copy(isBottomRoundedCorner = true)
            }
        }
        list.addAll(taskList)
        return list
    }

    /**
     * Always uses the NewTask state with fixed flags. Only isActivate varies between calls.
     */
    private fun addOneTimeTaskHeader(
        list: MutableList<AdapterData>,
        isActivate: Boolean
    ): MutableList<AdapterData> {
        list.add(
            MemberCenterTaskHeaderBean(
                IDENTIFY_POSITION_NEW_TASK_HEADER,
                TaskHeaderState.NewTask,
                isActivate,
                true,
                false
            )
        )
        return list
    }

    /**
     * Ids count up from 290, so two displayed tasks get 290 and 291 and stay below the daily
     * header's 300. Dependency text is looked up only for tasks that have a headId.
     */
    private fun addOneTimeTaskItems(
        list: MutableList<AdapterData>,
        displayedOneTimeTasks: List<MemberTaskBean>,
        isActivate: Boolean
    ): MutableList<AdapterData> {
        var identifyPosition = IDENTIFY_POSITION_NEW_TASK_ITEM
        displayedOneTimeTasks.forEach {
            val pointTaskInfo = it.pointTaskInfo
            val progressBean = taskMonitor.getRepresentedTaskProgress(
                pointTaskInfo.id,
                pointTaskInfo.groupId
            )
            list.add(
                it.toTask(
                    identifyPosition++,
                    isActivate,
                    pointTaskInfo.id,
                    it.state,
                    progressBean,
                    false,
                    dependencyText = it.headId?.let { id -> taskMonitor.getTaskDependencyTitle(id) }
                )
            )
        }
        return list
    }

    /**
     * Sums over all daily tasks, not only the displayed ones. Points per task are totalCount (null
     * counts as 0) times rewards, and completedCount times rewards. For example, rewards 5 and 10
     * with totals 3 and 1 and one completion each give 25 total and 15 earned. A logged-out member
     * sees 0 of the total. A logged-in member without an account gets Locked.
     */
    private fun getDailyTaskHeaderState(isEtMallAccountExist: Boolean): TaskHeaderState? {
        var totalPoints = 0
        var points = 0
        dailyTasks.forEach {
            val taskInfo = it.pointTaskInfo
            val taskProgressBean = taskMonitor.getRepresentedTaskProgress(
                taskInfo.id,
                taskInfo.groupId
            )
            totalPoints += (taskProgressBean.totalCount ?: 0) * taskInfo.rewards
            points += taskProgressBean.completedCount * taskInfo.rewards
        }
        return when {
            dailyTasks.isEmpty() -> null
            !memberX.isLogin() -> {
                TaskHeaderState.DailyTaskProgress(0, totalPoints)
            }

            isEtMallAccountExist -> {
                // 如果全部的task狀態都已達 2 以上，視為每日任務完成
                if (dailyTasks.isEmpty() || dailyTasks.all { it.state >= 2 }) {
                    TaskHeaderState.DailyTaskDone
                } else {
                    TaskHeaderState.DailyTaskProgress(points, totalPoints)
                }
            }

            else -> {
                TaskHeaderState.Locked
            }
        }
    }

    private fun addDailyTaskHeader(
        list: MutableList<AdapterData>,
        isActivate: Boolean,
        state: TaskHeaderState,
        oneTimeTasksSize: Int
    ): MutableList<AdapterData> {
        // The fourth flag is true only when no one-time tasks were displayed above this header.
        val header = MemberCenterTaskHeaderBean(
            IDENTIFY_POSITION_DAILY_TASK_HEADER,
            state,
            isActivate,
            oneTimeTasksSize == 0,
            false
        )
        list.add(header)
        return list
    }

    private fun addDailyTaskItems(
        list: MutableList<AdapterData>,
        displayedDailyTasks: List<MemberTaskBean>,
        isActivate: Boolean
    ): MutableList<AdapterData> {
        // Ids count up from 310, so at most two rows get 310 and 311, below the see-all row's 320.
        var identifyPosition1 = IDENTIFY_POSITION_DAILY_TASK_ITEM
        displayedDailyTasks.forEach {
            val pointTaskInfo = it.pointTaskInfo
            val progressBean =
                taskMonitor.getRepresentedTaskProgress(
                    pointTaskInfo.id,
                    pointTaskInfo.groupId
                )

            list.add(
                it.toTask(
                    identifyPosition1++,
                    isActivate,
                    pointTaskInfo.id,
                    it.state,
                    progressBean,
                    true,
                    dependencyText = it.headId?.let { id -> taskMonitor.getTaskDependencyTitle(id) }
                )
            )
        }
        return list
    }

    // 首頁最多顯示前兩筆任務，且只顯示狀態小於 2 者
    private fun getDisplayedOneTimeTasks(): List<MemberTaskBean> {
        return oneTimeTasks.take(2)
            .filter { it.state < 2 }
    }

    /**
     * Uses the same rule as one-time tasks: the first two daily tasks are taken before filtering,
     * so a finished task among them is not replaced by a later open one.
     */
    private fun getDisplayedDailyTasks(): List<MemberTaskBean> {
        return dailyTasks.take(2)
            .filter { it.state < 2 }
    }

    /**
     * The shortcut id is converted to Int because this row takes an Int position. Nothing is added
     * while the list is empty, including after a failed load.
     */
    private fun addShortcutButtons(list: MutableList<AdapterData>): MutableList<AdapterData> {
        if (shortcutButtons.isNotEmpty()) {
            list.add(
                CampaignCellPageBean(
                    IDENTIFY_POSITION_SHORTCUT_BUTTONS.toInt(),
                    shortcutButtons
                )
            )
        }
        return list
    }

    private fun addRealTimes(list: MutableList<AdapterData>): MutableList<AdapterData> {
        // A null field skips the row, while an empty list still adds a row with no entries.
        val realTimes = realTimes ?: return list
        val infoList = realTimes.takeIf { it.isNotEmpty() }
            ?.map { MemberCenterRealTimeBean.RealTimeInfoBean(it.message, it.url) }
            ?: emptyList()
        list.add(MemberCenterRealTimeBean(IDENTIFY_POSITION_REAL_TIME, infoList))
        return list
    }

    /**
     * View-all is offered only when both the show-more title and link are non-blank. Each campaign
     * item is appended after the separator in its original order.
     */
    private fun addCampaignSection(list: MutableList<AdapterData>): MutableList<AdapterData> {
        campaignSection?.let { campaignSection ->
            val isShowViewAll =
                !campaignSection.showMoreTitle.isBlank() && !campaignSection.showMoreLink.isBlank()
            list.add(
                MemberCenterSeparatorBean(
                    IDENTIFY_POSITION_SEPARATOR_5,
                    isShowViewAll,
                    campaignSection.title,
                    campaignSection.subtitle,
                    campaignSection.showMoreTitle,
                    MainListClickEvent.ViewAllCampaign(campaignSection.showMoreLink)
                )
            )

            campaignSection.itemList.forEach { item ->
                list.add(item.toMenuCampaignItem())
            }
        }
        return list
    }

    /**
     * Added only when showSection() holds. The point shop list row uses id 160, and its items are
     * numbered from 161 upward, so three items get 161, 162 and 163. See-all is enabled only when
     * apiItemListUrl is not blank.
     */
    private fun addPointItems(list: MutableList<AdapterData>): MutableList<AdapterData> {
        pointStoreSection?.takeIf { sectionBean -> sectionBean.showSection() }
            ?.let { sectionBean ->
                val apiList = appData.apiList
                val pointItemsUrl = apiList.apiItemListUrl
                list.add(
                    MemberCenterSeparatorBean(
                        IDENTIFY_POSITION_SEPARATOR_3,
                        !pointItemsUrl.isBlank(),
                        sectionBean.title,
                        sectionBean.subtitle,
                        stringRes.toString(R.string.member_center_more_point_items),
                        MainListClickEvent.ViewAllPointShop(sectionBean.title, pointItemsUrl)
                    )
                )

                var pointItemId = IDENTIFY_POSITION_POINT_SHOP

                val infoBeanList = sectionBean.infoList.map { it.toItemInfo(pointItemId++) }

                list.add(
                    MemberCenterPointShopBean(
                        IDENTIFY_POSITION_POINT_SHOP_LIST,
                        infoBeanList
                    )
                )
            }
        return list
    }

    /**
     * Ids step by 20 for each shown section. For shown section 0, the separator is 400, the shop
     * row is 410 and its items start at 411, because of the pre-increment. For shown section 1,
     * these become 420, 430 and 431. Hidden sections do not advance the index.
     */
    private fun addDongenBenefitSection(list: MutableList<AdapterData>): MutableList<AdapterData> {
        // 只計算有顯示的區塊
        var shownSectionIndex = 0

        benefitSectionList.forEach { sectionBean ->
            if (sectionBean.showSection()) {
                var sectionId = IDENTIFY_POSITION_SEPARATOR_4 + IDENTIFY_POSITION_SEPARATOR_INTERVAl * shownSectionIndex

                list.add(
                    MemberCenterSeparatorBean(
                        sectionId,
                        sectionBean.showSeeAll(),
                        sectionBean.title,
                        sectionBean.subtitle,
                        sectionBean.showMoreTitle,
                        MainListClickEvent.ViewAllBenefitShop(sectionBean.title, sectionBean.showMoreLink)
                    )
                )

                sectionId += IDENTIFY_POSITION_SHOP_INTERVAl

                var benefitId = sectionId
                val infoList = sectionBean.itemList.map { itemBean ->
                    itemBean.toItemInfo(++benefitId)
                }

                list.add(
                    MemberCenterBenefitShopBean(
                        sectionId,
                        infoList
                    )
                )
                shownSectionIndex++
            }
        }

        return list
    }

    /**
     * Only displayable entries consume a position. For example, three entries with the middle one
     * hidden get 270 and 271.
     */
    private fun addExtraBottomNaviWebIfNeeded(list: MutableList<AdapterData>): MutableList<AdapterData> {
        currentExtraBottomNaviWebList?.let {
            var identifyPosition = IDENTIFY_POSITION_EXTRA_BOTTOM_NAVI_WEB
            it.forEach { item ->
                val naviWeb = item.naviWeb
                if (naviWeb.canDisplay()) {
                    val newItem = item.copy(position = identifyPosition++)
                    list.add(newItem)
                }
            }
        }
        return list
    }

    /**
     * Positions are renumbered from 220 over displayable entries only, as in the bottom list.
     */
    private fun addExtraNaviWebIfNeeded(list: MutableList<AdapterData>): MutableList<AdapterData> {
        currentExtraNaviWebList?.let {
            var identifyPosition = IDENTIFY_POSITION_EXTRA_NAVI_WEB
            it.forEach { item ->
                val naviWeb = item.naviWeb
                if (naviWeb.canDisplay()) {
                    val newItem = item.copy(position = identifyPosition++)
                    list.add(newItem)
                }
            }
        }
        return list
    }

    private fun addNaviWebIfNeeded(list: MutableList<AdapterData>): MutableList<AdapterData> {
        // A null field adds nothing. The single entry is wrapped with the fixed id 210 only when
        // it can be displayed.
        val naviWeb = currentNaviWeb ?: return list
        if (naviWeb.canDisplay()) {
            list.add(
                ExtraNaviWebBean(
                    IDENTIFY_POSITION_NAVI_WEB,
                    naviWeb
                )
            )
        }
        return list
    }

    /**
     * Builds a new list on every call, in a fixed section order, with each step appending to the
     * same list. The list order comes from this call order, not from the id constants. Every
     * loader calls this after storing its result, so the newest value of each field appears
     * together with the others.
     */
    fun updateMainList(payload: EtPayload? = null) {
        val isActivate = taskActivate.value ?: false
        mainList.value = IMemberCenterViewModel.ListChanging(
            ArrayList<AdapterData>()
                .let { addHeader(it, isActivate) }
                .let { addShortcutButtons(it) }
                .let { addRealTimes(it) }
                .let { addOneTimeAndDailyTasks(it, isActivate) }
                .let { addInviteCode(it) }
                .let { addPetAreaIfNeeded(it) }
                .let { addNaviWebIfNeeded(it) }
                .let { addExtraNaviWebIfNeeded(it) }
                .let { addPointTreasue(it, isActivate) }
                .let { addPointItems(it) }
                .let { addDongenBenefitSection(it) }
                .let { addExtraBottomNaviWebIfNeeded(it) }
                .let { addCampaignSection(it) },
            payload
        )
    }

    /**
     * Unlike the navi web requests, an error here clears the buttons and rebuilds the list right
     * away.
     */
    private fun requestShortcutButtons() {
        shortcutButtonsJob?.cancel()
        shortcutButtonsJob = viewModelScope.launch {
            memberCenterRepo.shortcutButtons
                .catch {
                    shortcutButtons = emptyList()
                    updateMainList()
                }.collect {
                    shortcutButtons = it
                    updateMainList()
                }
        }
    }

    private var shortcutButtonsJob: Job? = null

    companion object {
        internal fun birthdayFormatterDelegate() = EtDateTimeFormatter.createBirthdayDateTimeFormatter()

        /**
         * Fixed ids given to rows as their first constructor argument. The task ids leave room for
         * two rows per task group before the next id.
         */
        const val IDENTIFY_POSITION_DAILY_TASK_HEADER = 300L
        const val IDENTIFY_POSITION_DAILY_TASK_ITEM = 310L
        const val IDENTIFY_POSITION_EXTRA_BOTTOM_NAVI_WEB = 270L
        const val IDENTIFY_POSITION_EXTRA_NAVI_WEB = 220L
        const val IDENTIFY_POSITION_HEADER = 100L
        const val IDENTIFY_POSITION_NAVI_WEB = 210L
        const val IDENTIFY_POSITION_NEW_TASK_HEADER = 280L
        const val IDENTIFY_POSITION_NEW_TASK_ITEM = 290L
        const val IDENTIFY_POSITION_PET_AREA = 200L
        const val IDENTIFY_POSITION_POINT_SHOP = 161L
        const val IDENTIFY_POSITION_POINT_SHOP_LIST = 160L
        const val IDENTIFY_POSITION_POINT_TREASURE = 190L
        const val IDENTIFY_POSITION_REAL_TIME = 170L
        const val IDENTIFY_POSITION_SEE_ALL_TASKS = 320L
        const val IDENTIFY_POSITION_SEPARATOR_3 = 150L
        const val IDENTIFY_POSITION_SEPARATOR_4 = 400L
        const val IDENTIFY_POSITION_SEPARATOR_5 = 410L
        const val IDENTIFY_POSITION_SEPARATOR_6 = 420L
        /**
         * The step between benefit sections, in addDongenBenefitSection.
         */
        const val IDENTIFY_POSITION_SEPARATOR_INTERVAl = 20
        /**
         * The offset from a benefit section's separator id to its shop row id. The shop row's
         * items start one above that id.
         */
        const val IDENTIFY_POSITION_SHOP_INTERVAl = 10
        const val IDENTIFY_POSITION_SHORTCUT_BUTTONS = 430L
    }
}
