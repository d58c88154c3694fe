/*
 * Drives a member login screen: it keeps the selected region code, sends the login through the
 * member repository, and after a successful login starts the bookmark, member-info and member-task
 * loads. Four completion flags feed a mediator that turns loadingState to READY once all of them
 * are true, so loadingState moves from IDLE to LOADING to READY. When tasks are supported,
 * completed tasks reported by the task monitor become reward requests, and the granted points are
 * written back to the monitor. Login and region subscriptions go into one composite, which
 * onCleared disposes as a whole.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.app.model.repository.models.IMemberPointTaskModel
import net.lantetix.phone.app.model.repository.models.ITaskXModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.model.repository.repositories.IRegionCodeRepository
import net.lantetix.phone.app.view.fragment.member.MemberLoginFragmentArgs
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel
import net.lantetix.phone.app.view.viewmodel.IMemberLoginViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * An implementation of [IMemberLoginViewModel].
 */
class MemberLoginViewModel(val args: MemberLoginFragmentArgs) : ViewModel(),
    IMemberLoginViewModel {

    /**
     * Runtime class's simple name, passed as the Koin parameter to the tagged repositories and the
     * task monitor.
     */
    @JvmField
    internal val logTag = this@MemberLoginViewModel.javaClass.simpleName

    /**
     * Each inject delegate resolves lazily on first read; regionCodeRepository is first read in
     * init, so it is resolved during construction.
     */
    internal val memberXService by inject<IEtMemberX>()
    private val preference by inject<IEtPreference>()
    internal val memberXRepository by inject<IMemberXRepository> {
        parametersOf(logTag)
    }

    val regionCodeRepository by inject<IRegionCodeRepository> {
        parametersOf(logTag)
    }

    internal val bookmarkRepository by inject<IBookmarkRepository> {
        parametersOf(logTag)
    }

    private val pointTaskRepository by inject<IPointTaskRepository>()
    private val taskMonitor by inject<ITaskMonitor> {
        parametersOf(logTag)
    }

    internal val taskXModel by inject<ITaskXModel>()
    internal val memberPointTaskModel by inject<IMemberPointTaskModel>()

    override val loadingState: MutableLiveData<Int> = MutableLiveData()

    override val loginSuccess: MutableLiveData<MemberXLoginBean> = MutableLiveData()

    override val regionCodeList: SingleLiveData<List<RegionCodeBean>> = SingleLiveData()

    override val regionCode: MutableLiveData<RegionCodeBean> = MutableLiveData()

    override val loginErrorState: SingleLiveData<Throwable> = SingleLiveData()

    /**
     * The four flags below are the only inputs of isLoadingDataFinished; a flag that has never
     * been set counts as not finished.
     */
    internal val bookmarkSync: SingleLiveData<Boolean> = SingleLiveData()

    @JvmField
    internal val getMemberTaskFinished: SingleLiveData<Boolean> = SingleLiveData()

    private val dailyLoginRewardFinished: SingleLiveData<Boolean> = SingleLiveData()

    @JvmField
    internal val getMemberInfoFinished: SingleLiveData<Boolean> = SingleLiveData()

    /**
     * Kept so that the next login can hand the previous subscription to the composite's dispose
     * before starting a new one.
     */
    private var loginDisposable: Disposable? = null

    /**
     * Shared by onRegionButtonClick and requestRegionCode, so either one replaces a lookup started
     * by the other.
     */
    private var regionCodeDisposable: Disposable? = null

    private val compositeDisposable = EtCompositeDisposable(CompositeDisposable())

    /**
     * The emitted value is ignored; every emission re-reads all four flags. Example: tasks, reward
     * and info true while bookmarkSync is still unset gives false; once bookmarkSync turns true
     * the result is true.
     */
    override val isLoadingDataFinished: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(bookmarkSync) { success ->
            checkLoadingDataFinshed()
        }

        addSource(getMemberTaskFinished) { success ->
            checkLoadingDataFinshed()
        }

        addSource(dailyLoginRewardFinished) { success ->
            checkLoadingDataFinshed()
        }

        addSource(getMemberInfoFinished) { success ->
            checkLoadingDataFinshed()
        }
    }
    /**
     * regionCode is still null here, so setRegionCode's equality check passes and the default is
     * always stored.
     */
    init {
        loadingState.value = ILoadingStateViewModel.IDLE
        val bean = regionCodeRepository.defaultRegionCode
        setRegionCode(bean)
    }

    /**
     * Comparing with == true treats null and false alike. This only ever moves loadingState to
     * READY and never back to LOADING.
     */
    fun checkLoadingDataFinshed() {
        isLoadingDataFinished.value =
            bookmarkSync.value == true && getMemberTaskFinished.value == true && dailyLoginRewardFinished.value == true && getMemberInfoFinished.value == true

        if (isLoadingDataFinished.value == true) {
            loadingState.value = ILoadingStateViewModel.READY
        }
    }

    fun checkTaskState() {
        if (!EtAppController.isEtTaskSupported()) {
            return
        }
        // The listener is registered before checkState, so completions found by the check reach
        // requestRewardPoints.
        taskMonitor.setStateChangedListener(object :
            ITaskMonitor.IStateChangedListener {
            override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
                requestRewardPoints(taskInfoList)
            }

            override fun onStateRewarded(taskInfo: PointTaskInfoBean) {
                // on task is rewarded
            }
        })
        taskMonitor.checkState(
            1005,
            1006,
            1007
        )
    }

    fun finishLoginRewardFlow() {
        dailyLoginRewardFinished.value = true
    }

    /**
     * One completed task uses the single-reward call; any other count, including zero, goes
     * through the batch call with the task infos in their original order.
     */
    private fun requestRewardPoints(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        if (!EtAppController.isEtTaskSupported()) {
            return
        }
        if (taskInfoList.size == 1) {
            val info = taskInfoList[0]
            val taskInfo = info.taskInfo
            pointTaskRepository.getRewardPoint(taskInfoList[0].taskInfo).async()
                .subscribeBy(
                    onSuccess = { pointRewardBean ->
                        setTaskRewarded(
                            pointRewardBean = pointRewardBean,
                            taskIndex = info.taskIndex,
                            points = taskInfo.rewards
                        )
                    },
                    onError = { e ->

                    }
                )
        } else {
            // Order must match taskInfoList, because the batch results are paired back to tasks by
            // position.
            val list = ArrayList<PointTaskInfoBean>(taskInfoList.size)
            for (item in taskInfoList) {
                list.add(item.taskInfo)
            }
            pointTaskRepository.getMultipleRewardsPoint(list).async()
                .subscribeBy(
                    onSuccess = { pointRewardBeanList ->
                        pointRewardBeanList.forEachIndexed { index, pointRewardBean ->
                            val taskInfo = taskInfoList.getOrNull(index) ?: return@forEachIndexed
                            // Example: tasks [A, B] with results [rA, rB] record rA for
                            // A.taskIndex, falling back to A's rewards. Results beyond the task
                            // count are dropped by getOrNull.
                            setTaskRewarded(
                                pointRewardBean = pointRewardBean,
                                taskIndex = taskInfo.taskIndex,
                                points = taskInfo.taskInfo.rewards
                            )
                        }
                    },
                    onError = { e ->

                    })
        }
    }

    /**
     * Negative rewards record nothing, zero falls back to the task's points, and positive values
     * are kept. Example: rewards 0 with points 50 records 50, rewards 20 records 20, and rewards
     * -1 records nothing.
     */
    internal fun setTaskRewarded(pointRewardBean: PointRewardBean, taskIndex: Int, points: Int) {
        val rewards = pointRewardBean.rewards

        if (rewards < 0) {
            return
        }
        // fall back to the task's default points when no positive reward is returned
        val p = rewards.takeUnless { it <= 0 } ?: points

        taskMonitor.setTaskRewarded(taskIndex, p)
    }

    /**
     * The three loads start back to back and run independently; readiness does not depend on their
     * order, because the mediator waits for every flag.
     */
    private fun loadMemberData() {
        syncBookmarks()
        requestMemberInfo()
        requestMemberTasks()
    }

    private fun saveLoginMemberData(countryCallingCode: String, countryCode: String, emailOrNumber: String, password: String) {

    }

    /**
     * The request runs on the IO scheduler and is observed on the main thread, because the
     * handlers write LiveData values with setValue. On error, READY is set here directly; on
     * success, READY arrives later through the mediator.
     */
    private fun internalLogin(countryCallingCode: String, countryCode: String, emailOrNumber: String, password: String) {
        loginDisposable = memberXRepository
            .login(
                countryCallingCode,
                countryCode,
                emailOrNumber,
                password
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onSuccess = { loginData ->
                    onLoginResult(countryCallingCode, countryCode, emailOrNumber, password, loginData)
                },
                onError = { error ->
                    loginErrorState.value = error
                    loadingState.value = ILoadingStateViewModel.READY
                }).also {
                compositeDisposable.add(it)
            }
    }

    /**
     * loginSuccess is published before the member-data loads start, so observers see the login
     * before any completion flag changes.
     */
    internal fun onLoginResult(countryCallingCode: String, countryCode: String, emailOrNumber: String, password: String, loginData: MemberXLoginBean) {
        saveLoginMemberData(
            countryCallingCode = countryCallingCode,
            countryCode = countryCode,
            emailOrNumber = emailOrNumber,
            password = password
        )
        loginSuccess.value = loginData
        loadMemberData()
    }

    /**
     * The value is compared with ==, so RegionCodeBean's equals decides; an equal code is not set
     * again and observers are not re-notified.
     */
    fun setRegionCode(code: RegionCodeBean) {
        if (regionCode.value == code) {
            return
        }
        regionCode.value = code
    }

    /**
     * If no region code is selected, the repository default supplies the calling and country
     * codes.
     */
    override fun login(emailOrNumber: String, password: String) {
        compositeDisposable.dispose(loginDisposable)
        loadingState.value = ILoadingStateViewModel.LOADING
        val regionCodeBean = regionCode.value ?: regionCodeRepository.defaultRegionCode
        internalLogin(
            countryCallingCode = regionCodeBean.countryCallingCode,
            countryCode = regionCodeBean.countryCode,
            emailOrNumber = emailOrNumber,
            password = password
        )
    }

    override fun quickLoginForDev() {
    }

    override fun onCleared() {
        compositeDisposable.disposeAll()
        super.onCleared()
    }

    /**
     * A cached list is published at once without touching loadingState. Otherwise the country
     * lookup runs, and on success its result becomes the selected code and the refreshed cache
     * list is published.
     */
    override fun onRegionButtonClick() {
        compositeDisposable.dispose(regionCodeDisposable)

        val countryList = regionCodeRepository.cacheCountryList
        if (countryList != null) {
            regionCodeList.value = countryList
            return
        }
        loadingState.value = ILoadingStateViewModel.LOADING
        regionCodeDisposable = regionCodeRepository
            .country
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { regionCodeBean ->
                    setRegionCode(regionCodeBean)
                    regionCodeList.value = regionCodeRepository.cacheCountryList
                    loadingState.value = ILoadingStateViewModel.READY
                },
                onError = { error ->
                    regionCodeList.value = arrayListOf(regionCodeRepository.defaultRegionCode)
                    loadingState.value = ILoadingStateViewModel.READY
                }).also {
                compositeDisposable.add(it)
            }
    }

    override fun onRegionCodeSelected(code: RegionCodeBean) {
        setRegionCode(code)
    }

    override fun requestMemberInfo() {
        // The member's full info (the login answer has no invitation code) is fetched and stored;
        // the flag is set once the fetch ends, unless the ViewModel is cleared first.
        viewModelScope.launch { MemberInfoLoader(this@MemberLoginViewModel)() }
    }

    /**
     * BookmarkSyncLoader is passed as the coroutine block itself; viewModelScope cancels it when
     * the ViewModel is cleared.
     */
    override fun syncBookmarks() {
        viewModelScope.launch(block = BookmarkSyncLoader(this))
    }

    /**
     * Without task support, both the task flag and the reward flag are set at once, so the
     * mediator is not left waiting on them.
     */
    override fun requestMemberTasks() {
        if (!EtAppController.isEtTaskSupported()) {
            getMemberTaskFinished.value = true
            finishLoginRewardFlow()
            return
        }
        // doFinally comes before the subscription, so the task flag is set whether the fetch
        // succeeds or fails.
        val maybe = pointTaskRepository.memberTasks.async()
            .doFinally {
                getMemberTaskFinished.value = true
            }
        maybe
            .subscribeBy(
                onSuccess = { infos ->
                    requestDailyLoginReward()
                    if (args.checkTaskState) {
                        checkTaskState()
                    }
                },
                onError = { error ->
                    finishLoginRewardFlow()
                }
            )
    }

    /**
     * Works like the region lookup in onRegionButtonClick but silently: it leaves loadingState and
     * regionCodeList alone and only updates the selected code.
     */
    override fun requestRegionCode() {
        compositeDisposable.dispose(regionCodeDisposable)

        regionCodeDisposable = regionCodeRepository
            .country
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { regionCodeBean ->
                    setRegionCode(regionCodeBean)
                },
                onError = { error ->

                }).also {
                compositeDisposable.add(it)
            }
    }

    /**
     * Both branches end by setting dailyLoginRewardFinished. In the supported branch, MainScope
     * runs the flag on a later main-dispatcher turn instead of in the current call.
     */
    override fun requestDailyLoginReward() {
        if (!memberXService.supportDailyLoginReward()) {
            finishLoginRewardFlow()
            return
        }
        MainScope().launch {
            finishLoginRewardFlow()
        }
    }

    /**
     * Calls setTaskRewarded with the info's taskIndex and the given taskInfo's rewards as fallback
     * points, the same arguments the single-reward success handler uses.
     */
    companion object {
        /** The single-reward call's success step, as BranchingFunction case 11 hands it on. */
        fun onSingleRewardPointsLoaded(info: ITaskMonitor.TaskCompletedInfo, taskInfo: PointTaskInfoBean, viewModel: MemberLoginViewModel, pointRewardBean: PointRewardBean) =
            viewModel.setTaskRewarded(pointRewardBean = pointRewardBean, taskIndex = info.taskIndex, points = taskInfo.rewards)
    }
}
