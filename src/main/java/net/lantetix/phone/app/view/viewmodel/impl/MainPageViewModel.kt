/*
 * Runs the main page's logic. A start-up trigger makes the main page repository build a requesting
 * object, and the menu, shortcut, tab message, loading, page selector, click and deep-launch
 * streams are all switched from that object. Reload, cancel and page-entry calls go to callbacks
 * on the same object, so they do nothing until startUp has fired and something observes the
 * result. Apart from that, it loads a banner with a coroutine, fetches member info through an Rx
 * stream, and merges three page loading flags into one dialog flag.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.DongsenBannerBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.TabMessageBean
import net.lantetix.phone.app.model.repository.api.IDongsenApiModel
import net.lantetix.phone.app.model.repository.repositories.ILiveProgramRepository
import net.lantetix.phone.app.model.repository.repositories.IMainPageRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.LiveProgramRepo
import net.lantetix.phone.app.model.repository.repositories.MainPageRequesting
import net.lantetix.phone.app.model.repository.repositories.state.UiLoadingState
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.PageSelector
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.utils.Event
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

private const val TAG = "MainPageViewModel"

/**
 *
 * The view model logic class of main page.
 *
 */
@KoinViewModel
class MainPageViewModel : ViewModel(), IMainPageViewModel, KoinComponent {

    @JvmField
    internal val tag = TAG

    /**
     * Resolved on first use; only requestMemberInfo reads it, to check login and any cached member
     * info.
     */
    private val etMemberX: Lazy<IEtMemberX> = inject()

    // Repositories
    @JvmField
    internal val mainPageRepository: Lazy<IMainPageRepository> = inject { parametersOf(tag) }
    /**
     * Each repository is injected with the view model's tag as its parameter. The live program
     * repository is resolved during construction anyway, by the liveProgramRepo initializer.
     */
    private val liveProgramRepositoryLazy: Lazy<ILiveProgramRepository> = inject { parametersOf(tag) }
    private val dongsenApiModelLazy: Lazy<IDongsenApiModel> = inject { parametersOf(tag) }
    private val memberXRepositoryLazy: Lazy<IMemberXRepository> = inject { parametersOf(tag) }

    // Livedata/SignleLivedata/Other common objects
    private val startUpTrigger = SingleCallLiveData()
    /**
     * Assigned in init as a map of startUpTrigger. Its value stays null until startUp is called
     * and the map has an active observer, so every ?. call on it before then is a no-op.
     */
    private val requestingLiveData: LiveData<MainPageRequesting?>
    /**
     * Reads through to the repository on each access, so the first access resolves the lazy
     * repository.
     */
    override val campaignPageList: List<IAdapterData>
        get() = mainPageRepository.value.campaignPageList
    private val scrollToTopEvent = SingleCallLiveData()
    /**
     * Starts as true, so the scroll-to-top button is hidden until someone sets false.
     */
    override val hideScrollToTopBtn: MutableLiveData<Boolean> = MutableLiveData(true)

    // Jobs
    private var dongsenBannerJob: Job? = null
    /**
     * Kept so a newer member-info request, cancelAll or onCleared can dispose the running
     * subscription.
     */
    private var memberInfoDisposable: Disposable? = null

    // /////////////////////////////////////////////////////////////////////////////////
    // // Start Override
    // /////////////////////////////////////////////////////////////////////////////////

    override val memberInfoReady: SingleCallLiveData = SingleCallLiveData()

    override val dongsenBanner: SingleLiveData<DongsenBannerBean> = SingleLiveData()
    override fun requestDongsenBanner() {
        // The elvis chain launches only when no job is active and no banner has been received. For
        // example, the first call launches, a second call during loading stops at the active job,
        // and later calls stop at the stored banner. If the flow finished without emitting, the
        // next call launches again.
        dongsenBannerJob
                ?.takeIf { it.isActive }
                ?: dongsenBanner.value
                ?: viewModelScope.launch {
                    // Collected in viewModelScope, whose dispatcher is the main thread, so the
                    // value can be set directly.
                    dongsenApiModelLazy.value.requestDongsenCompanyList().collect { dongsenBanner.value = it }
                }.also {
                    dongsenBannerJob = it
                }
    }

    /** Loading state a page shown over the main page (the fans pages) reports. */
    val isLoadingAsync: MutableLiveData<Boolean> = MutableLiveData()
    override val newsPageLoadingState: MutableLiveData<Boolean?> = MutableLiveData()
    override val leaderboardLoadingState: MutableLiveData<Boolean?> = MutableLiveData()
    override val memberCenterLoadingState: MutableLiveData<Boolean?> = MutableLiveData()
    /**
     * Recomputes whenever any of the three page flags changes.
     */
    override val loadingDialogStatus: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(newsPageLoadingState) { updateLoadingDialogStatus() }
        addSource(leaderboardLoadingState) { updateLoadingDialogStatus() }
        addSource(memberCenterLoadingState) { updateLoadingDialogStatus() }
    }

    // The loading dialog shows while any of the pages is loading
    fun updateLoadingDialogStatus() {
        // A null flag counts as not loading. For example, news true, leaderboard null and member
        // false gives true, while all null gives false.
        loadingDialogStatus.value = newsPageLoadingState.value == true ||
                leaderboardLoadingState.value == true ||
                memberCenterLoadingState.value == true
    }

    override val campaignList: LiveData<List<MenuCampaignBean>>
    override val shortcutList: LiveData<List<Int>>
    override val tabMessage: LiveData<TabMessageBean?>
    override val loadingState: LiveData<UiLoadingState>
    override val pageSelector: LiveData<PageSelector>
    override val clickCampaign: LiveData<Event<MenuCampaignBean>>
    override val deepLaunchMenuType: LiveData<String>

    /**
     * Built during construction. The later `override val` lines and the init block run after it,
     * in declaration order.
     */
    private val liveProgramRepo: LiveProgramRepo = liveProgramRepositoryLazy.value.setUpRepo()
    override val liveState = liveProgramRepo.livingState

    override val isFullscreen = SingleLiveData<Boolean>()

    override fun cancelAll() {
        // Cancels the current request through its callback, then checks the live state with the
        // cancel flag and drops any member-info fetch.
        requestingLiveData.value?.cancel?.invoke()
        checkLiveState(isCancelRequest = true)
        memberInfoDisposable?.dispose()
    }

    override fun reloadPage() {
        requestingLiveData.value?.reload?.invoke()
    }

    override fun scrollToTop() {
        scrollToTopEvent.call()
    }

    override val scrollToTop: SingleCallLiveData
        get() = scrollToTopEvent

    override fun initPages() {
        mainPageRepository.value.initPage()
    }

    override fun requestMemberInfo() {
        // Disposing a running fetch also fires its doFinally, so an earlier caller still gets a
        // memberInfoReady signal.
        memberInfoDisposable?.dispose()
        // Fetches only when logged in with no cached info. Otherwise readiness is signalled at
        // once, so observers of memberInfoReady are notified on both paths.
        if (etMemberX.value.isLogin() && etMemberX.value.getMemberInfo() == null) {
            memberInfoDisposable = memberXRepositoryLazy.value.memberInfo
                    .async()
                    .doFinally { memberInfoReady.call() }
                    .subscribe()
        } else {
            memberInfoReady.call()
        }
    }

    /**
     * Forwards the request to enter a primary page, together with the current live state.
     */
    override fun enterPrimaryPage(pageKind: Int, bundle: Bundle) {

        // An unknown live state is sent as LiveState.None() rather than null.
        requestingLiveData.value?.enterPrimaryPage?.invoke(
                pageKind,
                bundle,
                liveState.value ?: LiveState.None()
        )
    }

    override fun enterSecondaryPage(campaign: MenuCampaignBean) {

        requestingLiveData.value?.enterSecondaryPage?.invoke(
                campaign,
                liveState.value ?: LiveState.None()
        )
    }

    override fun enterMenuTypePage(menuType: String) {

        requestingLiveData.value?.enterMenuTypePage?.invoke(menuType)
    }

    override fun toTaskList() {

        mainPageRepository.value.toTaskList()
    }

    override fun checkLiveState(isCancelRequest: Boolean) {

        liveProgramRepositoryLazy.value.checkLiveState(isCancelRequest)
    }

    override fun setNextLiveTime(time: Long) {
        liveProgramRepo.updateNextLiveTime(time)
    }

    override fun setLiveState(liveState: LiveState) {
        // Writes straight into the repository's livingState, which liveState points to.
        this.liveState.value = liveState
    }

    override fun invalidateFullscreenMode() {
        // Fullscreen is on only for the leaderboard page; a null selector gives false.
        val isLeaderboard = pageSelector.value is PageSelector.Leaderboard
        isFullscreen.value = isLeaderboard
    }

    // /////////////////////////////////////////////////////////////////////////////////
    // // End Override
    // /////////////////////////////////////////////////////////////////////////////////

    // /////////////////////////////////////////////////////////////////////////////////
    // // Start Life Cycles
    // /////////////////////////////////////////////////////////////////////////////////

    override fun startUp() {
        // Each emission reruns the map in init, which checks the live state and builds a new
        // requesting object.
        startUpTrigger.call()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops a banner load that is still running and disposes the member-info subscription, so
        // neither one updates this view model after it is cleared.
        dongsenBannerJob?.cancel()
        memberInfoDisposable?.dispose()
    }

    init {
        // On first start up trigger, we begin to listen from repository's liveData:
        // [requestingLiveData]
        requestingLiveData = startUpTrigger.map {
            // The live state check runs before the main page repository is set up, on every
            // trigger.
            liveProgramRepositoryLazy.value.checkLiveState(false)
            return@map mainPageRepository.value.setUpRepo()
        }

        // After we get notified for the [requestingLiveData], we have detail info about data requesting
        // and current page's status (loading, error, content and so on)
        // so we simply extract elements from it.
        campaignList = requestingLiveData.switchMap { it!!.menuList }
        // switchMap drops the previous object's source and follows the new one on each new
        // requesting object. The !! requires setUpRepo to return non-null.
        shortcutList = requestingLiveData.switchMap { it!!.shortcutList }
        tabMessage = requestingLiveData.switchMap { it!!.tabMessage }
        loadingState = requestingLiveData.switchMap { it!!.loadingState }
        pageSelector = requestingLiveData.switchMap { it!!.pageSelector }
        clickCampaign = requestingLiveData.switchMap { it!!.clickCampaign }
        deepLaunchMenuType = requestingLiveData.switchMap { it!!.deepLaunchMenuType }
    }
}
