/*
 * Backs a video list screen. Depending on the entry's list style, it either loads the whole list
 * once (`requestData`) or streams it in pages (`requestPagingData`). Videos become `VideoContent`
 * states. In landscape they are filtered. In portrait each video may be followed by an ad kept in
 * `adStates`, keyed by the video's position minus one. Ads are only requested after
 * `requestExtraData` has set `adInfo`; each stored ad triggers `reloadList`, which rebuilds the
 * list for the active style. Bookmark and follow actions go through repositories and report
 * loading, errors, toasts and login prompts as `frameUiEvent` values.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.flatMap
import androidx.paging.map
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.AdVideoInfoBean
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.data.bean.getListStyle
import net.lantetix.phone.app.model.repository.api.ICommentApiModel
import net.lantetix.phone.app.model.repository.repositories.IAdVideoRepository
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.IVideoContentListRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.model.state.ReplyTarget
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.model.state.toVideoData
import net.lantetix.phone.app.view.viewmodel.ContentFrameUiEvent
import net.lantetix.phone.app.view.viewmodel.ICommentFrameViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel
import net.lantetix.phone.common.constant.isEtCommentBoardAbnormal
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.ui.video.AdHitTrack
import net.lantetix.phone.compose.ui.video.ListStyle
import net.lantetix.phone.kotlin.extension.ReturnResult
import net.lantetix.phone.kotlin.extension.applyReturnReusltBundle
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.app.model.data.responsevo.toVideoContentListState
import net.lantetix.phone.database.entity.toVideoBean
import net.lantetix.phone.utils.EtAppController
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Koin creates this with the list entry and an optional referrer as injected parameters; the other
 * collaborators are resolved lazily through `inject`.
 */
@KoinViewModel
class VideoContentListViewModel(
    @InjectedParam videoContentListEntry: VideoContentListEntryBean,
    @InjectedParam override val ga4VideoReferrer: Ga4VideoReferrer?
) : ViewModel(),
    IVideoContentListViewModel,
    KoinComponent {

    @JvmField val logTag = "VideoContentListViewModel"

    override val listEntry: VideoContentListEntryBean = videoContentListEntry
    private val etPreference: IEtPreference by inject()
    private val etAppData: IEtAppData by inject()
    /**
     * Read once at construction, so the Paging or Normal branch taken by `getVideoInfoFlow` and
     * `reloadList` never changes for this instance.
     */
    private val listStyle = videoContentListEntry.getListStyle()

    /**
     * Handed to the list repository when it is injected. The first load asks for 100 items, which
     * is two pages of 50, and the next page is fetched when the view comes within 5 items of the
     * loaded edge.
     */
    @JvmField val pagingConfig =
        PagingConfig(
            pageSize = 50,
            enablePlaceholders = true,
            prefetchDistance = 5,
            initialLoadSize = 100
        )

    /**
     * Created on first access, such as the `lastId` getter or `requestData`, with the tag, entry
     * and paging config as constructor parameters.
     */
    internal val videoContentListRepository: IVideoContentListRepository by inject {
        parametersOf(logTag, videoContentListEntry, pagingConfig)
    }
    internal val bookmarkRepository: IBookmarkRepository by inject {
        parametersOf(logTag)
    }
    internal val adVideoRepository: IAdVideoRepository by inject {
        parametersOf(logTag)
    }
    private val etMemberX: IEtMemberX by inject()
    private val commentApiModel: ICommentApiModel by inject {
        parametersOf(logTag)
    }

    override val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Starts from the login state at construction and changes only when `checkLoginState` runs.
     */
    private val loginState: MutableLiveData<Boolean> = MutableLiveData(etMemberX.isLogin())
    /**
     * Each read of this getter builds a new `distinctUntilChanged` wrapper, so an observer should
     * keep the instance it got.
     */
    override val loginStateChanged: LiveData<Boolean>
        get() = loginState.distinctUntilChanged()
    override val pageAction: SingleLiveData<IVideoContentListViewModel.PageAction?> = SingleLiveData()
    override val defaultPosition: MutableLiveData<Int> = MutableLiveData()
    override val lastId: Long?
        get() = videoContentListRepository.lastId

    override val lastSeenVideoPosition: Int
        get() = lastSeenPosition
    /**
     * Only stored here for the view to read back through `lastSeenVideoPosition`; nothing else in
     * this class uses it.
     */
    private var lastSeenPosition: Int = 0

    override fun setLastSeenVideoPosition(position: Int) {
        lastSeenPosition = position
    }
    @JvmField
    internal var videoList: List<VideoBean> = emptyList()

    override val displayList: MutableLiveData<List<VideoContentListState>> = MutableLiveData()
    override val showAdultRemindDialog: SingleCallLiveData = SingleCallLiveData()
    override val shouldShowAdultTips: MutableLiveData<Boolean> = MutableLiveData()
    override val frameUiEvent: MutableLiveData<ContentFrameUiEvent> = MutableLiveData()
    override val hitAdBean: SingleLiveData<AdBean> = SingleLiveData()
    override val appBarHeightWithoutTab: MutableLiveData<Int> = MutableLiveData()
    override val clearEnterComment: SingleCallLiveData = SingleCallLiveData()
    override val addComment: SingleLiveData<ICommentFrameViewModel.EnterComment> = SingleLiveData()
    override val focusEnterComment: SingleCallLiveData = SingleCallLiveData()
    private val replyTarget: MutableLiveData<ReplyTarget> = MutableLiveData()
    override val replyTargetLiveData: LiveData<ReplyTarget>
        get() = replyTarget

    /**
     * Maps video id to bookmark favorite id, with null meaning not bookmarked. Removing a bookmark
     * needs a non-null entry here.
     */
    internal val bookmarkFavoriteIds: HashMap<Long, Long?> = hashMapOf()
    /**
     * Key k holds the ad shown after the video whose position is k + 1. For example, key 9 follows
     * the video at position 10.
     */
    internal val adStates = HashMap<Int, AdState>()
    private var bookmarkDisposable: Disposable? = null
    /**
     * Set to true in `setTemporarilySkipAdultTips` and never reset in this class, so the tips stay
     * hidden for the rest of this ViewModel's life.
     */
    private var temporarilySkipAdultTips = false
    private var landscape = false

    init {
        val focusVideo = videoContentListEntry.focusVideo
        // The focus position is shifted down by one and clamped: position 5 gives 4, while 1 or 0
        // both give 0.
        defaultPosition.value = if (focusVideo != null) (focusVideo.position - 1).coerceAtLeast(0) else 0
        refreshAdultTipsState()
    }

    override fun getProgramBookmarkFavoritedIdFlow(programId: Long): Flow<Long> {
        // A missing favorite id is emitted as 0 so collectors always get a number.
        return bookmarkRepository.getProgramBookmarkFavoriteIdFlow(programId).map { it ?: 0L }
    }

    override fun getVideoBookmarkFavoriteIdFlow(videoId: Long): Flow<Boolean> {
        // Each emission also records the id in `bookmarkFavoriteIds`. A 0 is stored as null, so a
        // later removal request finds nothing to delete.
        return videoContentListRepository.getVideoBookmarkFavoriteIdFlow(videoId)
            .map { favoriteId ->
                val isBookmarked = favoriteId != 0L
                if (isBookmarked) {
                    setVideoBookmarkedFavoriteId(videoId, favoriteId)
                } else {
                    setVideoBookmarkedFavoriteId(videoId, null)
                }
                isBookmarked
            }
    }

    override fun getVideoInfoFlow(
        videoId: Long,
        programType: Int,
        position: Int
    ): Flow<VideoBean> {
        // Paging relies on the repository's cache and touches no local list. Normal fetches
        // bookmark entries without caching and other entries with caching. In both Normal cases it
        // then patches `videoList`.
        return when (listStyle) {
            ListStyle.Paging -> {
                videoContentListRepository.getVideoInfoAndCache(videoId, programType, position)
            }

            ListStyle.Normal -> {
                val videoFlow = when (listEntry) {
                    is VideoContentListEntryBean.Bookmark -> {
                        videoContentListRepository.getVideoInfo(videoId, programType)
                    }

                    else -> {
                        videoContentListRepository.getVideoInfoAndCache(videoId, programType, position)
                    }
                }
                // The stored copy carries the given position, while the collector receives the
                // bean as fetched.
                videoFlow.map { videoBean ->
                    updateVideoInfo(videoBean.copy(position = position))
                    videoBean
                }
            }
        }
    }

    override val isEnterCommentShown: MutableLiveData<Boolean> = MutableLiveData()

    private var adInfo: AdInfo? = null
    internal var adJob: Job? = null
    internal var currentPosition: Int = 0
    internal var lastRequestedAdPosition: Int = -1

    /**
     * Returns null when no ad occupies that slot.
     */
    override fun getVideoAdHitTrack(afterVideoPosition: Int): AdHitTrack? {
        return adStates[afterVideoPosition]?.adHitTrack
    }

    /**
     * Only slots that already hold an ad are updated. An unknown position is ignored and yields
     * `Unit`.
     */
    override fun setVideoAdHitTrack(afterVideoPosition: Int, adHitTrack: AdHitTrack) {
        return adStates[afterVideoPosition]?.let { adState ->
            adStates[afterVideoPosition] = adState.copy(adHitTrack = adHitTrack)
        } ?: Unit
    }

    /**
     * The first hit on a slot publishes the ad and marks it exposed, so later hits on the same
     * slot publish nothing. An unknown slot is ignored.
     */
    override fun hitAd(ad: AdBean, afterVideoPosition: Int) {
        val adState = adStates[afterVideoPosition] ?: return
        if (!adState.isExposed) {
            hitAdBean.value = ad
            adStates[afterVideoPosition] = adState.copy(isExposed = true)
        }
    }

    // In landscape only horizontal videos that are not of type 1 are listed.
    internal fun canBeDisplayed(videoBean: VideoBean): Boolean {
        return !landscape || videoBean.isHorizontal && videoBean.videoType != 1.toShort()
    }

    /**
     * Ads are inserted only in portrait; both list styles check this before adding ad states.
     */
    internal fun canInsertAd(): Boolean {
        return !landscape
    }

    /**
     * Filters and converts `videoList`. In portrait each video is followed by its ad, if any:
     * videos at positions 1, 2 and 3 with ad key 1 give [v1, v2, ad, v3].
     */
    fun updateDisplayList() {
        displayList.value = videoList
            .filter { videoBean -> canBeDisplayed(videoBean) }
            .map { videoBean -> VideoContentListState.VideoContent(videoBean.toVideoData()) }
            .let {
                if (!landscape) {
                    it.flatMap { videoContent ->
                        videoContent.toDisplayStates()
                    }
                } else {
                    it
                }
            }
    }

    private fun updateVideoInfo(videoBean: VideoBean) {
        // Matches by id and takes the first hit. A bean whose id is not in the list changes
        // nothing and does not refresh the display.
        val videoIndex = videoList.indexOfFirst { it.id == videoBean.id }.takeIf { it >= 0 }
        if (videoIndex != null) {
            // A new list is built rather than the old one mutated, so `videoList` gets a new
            // reference.
            videoList = videoList.toMutableList().apply { set(videoIndex, videoBean) }
            updateDisplayList()
        }
    }

    internal fun VideoContentListState.toDisplayStates(): List<VideoContentListState> {
        // The ad key is the video's position minus one. A state that is not `VideoContent` returns
        // only itself.
        val videoPosition = (this as? VideoContentListState.VideoContent)?.videoData?.position?.minus(1)
        val ad = videoPosition?.let { adStates[it] }
        return listOfNotNull<VideoContentListState>(this, ad?.ad)
    }

    /**
     * Disposes any pending bookmark request and clears the favorite id map. The play-url reset is
     * launched on a fresh `MainScope`, which is not tied to this ViewModel, because
     * `viewModelScope` is already cancelled when `onCleared` runs.
     */
    override fun onCleared() {
        super.onCleared()
        bookmarkDisposable?.dispose()
        bookmarkFavoriteIds.clear()
        MainScope().launch {
            resetAllPlayUrlCoroutine()
        }
    }

    override fun setProgramFollowing(
        isFollowing: Boolean,
        programId: Long,
        favoriteId: Long
    ) {
        // Following adds the program after a check, and unfollowing deletes by `favoriteId`. Both
        // paths show a loading dialog and route errors through `handleProgramBookmarkError` with a
        // bundle holding both ids and request code 1001.
        if (isFollowing) {
            viewModelScope.launch {
                setupForLoadingDialog(
                    bookmarkRepository.addProgramWithCheckFlow(programId)
                )
                    .catch {
                        handleProgramBookmarkError(
                            it,
                            createProgramReturnResultBundle(programId, favoriteId),
                            REQUEST_CODE_PROGRAM_BOOKMARK
                        )
                    }
                    .collect()
            }
        } else {
            viewModelScope.launch {
                setupForLoadingDialog(bookmarkRepository.deleteProgramFlow(favoriteId))
                    .catch {
                        handleProgramBookmarkError(
                            it,
                            createProgramReturnResultBundle(programId, favoriteId),
                            REQUEST_CODE_PROGRAM_BOOKMARK
                        )
                    }
                    .collect()
            }
        }
    }

    internal fun createProgramReturnResultBundle(programId: Long, favoriteId: Long): Bundle {
        return Bundle().applyReturnReusltBundle(ReturnResult.ProgramInfo(programId, favoriteId))
    }

    internal fun handleProgramBookmarkError(throwable: Throwable, bundle: Bundle, requestCode: Int) {
        // An auth failure asks for login, carrying the request code and bundle. Any other error
        // shows its message, or its `toString` when there is no message.
        frameUiEvent.value = if (throwable is MemberApiException.AuthFailException) {
            ContentFrameUiEvent.LoginDialog(requestCode, bundle)
        } else {
            ContentFrameUiEvent.ErrorDialog(throwable.message ?: throwable.toString())
        }
    }

    /**
     * `onCompletion` runs on success, error and cancellation, so a dialog shown by `onStart` is
     * always hidden again.
     */
    internal fun <T> setupForLoadingDialog(flow: Flow<T>): Flow<T> {
        return flow
            .onStart { showLoadingDialog(true) }
            .onCompletion { showLoadingDialog(false) }
    }

    override fun setVideoBookmark(
        video: VideoBean,
        isBookmarked: Boolean
    ) {
        // The previous bookmark request is dropped first, so only the latest toggle's result
        // reaches the UI.
        bookmarkDisposable?.dispose()
        val bookmark = if (isBookmarked) {
            bookmarkRepository.addVideoWithCheck(video, DateTimeUtils.getCurrentTimeInMillis())
        } else {
            // With no known favorite id, removal returns here without a request or loading dialog,
            // though the earlier pending request has already been disposed.
            val favoriteId = bookmarkFavoriteIds[video.id] ?: return
            bookmarkRepository.delete(EtAppController.getBookmarkVideoCampaign(), favoriteId)
        }
        // The loading dialog opens on subscribe and closes in `doFinally`, which runs after
        // success, error or disposal.
        bookmarkDisposable = bookmark.async()
            .doOnSubscribe { showLoadingDialog(true) }
            .doFinally { showLoadingDialog(false) }
            .subscribeBy(
                onError = {
                    frameUiEvent.value = ContentFrameUiEvent.ErrorDialog(it.message ?: it.toString())
                },
                onSuccess = {
                    handleVideoBookmarkedSuccess(video.id, it, isBookmarked)
                }
            )
    }

    internal fun handleVideoBookmarkedSuccess(videoId: Long, result: Any, isBookmarked: Boolean) {
        // Only a `MemberXBookmarkVideoBean` result supplies an id. Any other result stores null,
        // marking the video as not bookmarked.
        val favoriteId = (result as? MemberXBookmarkVideoBean)?.favoriteId
        val messageRes = if (isBookmarked) R.string.collected else R.string.cancelled_collection
        frameUiEvent.value = ContentFrameUiEvent.Toast(EtProvider.stringRes.toString(messageRes))
        bookmarkFavoriteIds[videoId] = favoriteId
    }

    private fun setVideoBookmarkedFavoriteId(videoId: Long, favoriteId: Long?) {
        bookmarkFavoriteIds[videoId] = favoriteId
    }

    override fun setReplyTarget(replyTarget: ReplyTarget?) {
        this.replyTarget.value = replyTarget
    }

    override fun setTemporarilySkipAdultTips() {
        temporarilySkipAdultTips = true
        refreshAdultTipsState()
    }

    /**
     * Runs on a `MainScope` rather than `viewModelScope`, so clearing the ViewModel does not
     * cancel it.
     */
    override fun removeOldData() {
        MainScope().launch {
            videoContentListRepository.removeOldData()
        }
    }

    /**
     * `position` counts ad rows, which is why it is converted with `getPositionWithoutAds` before
     * choosing a slot. Nothing is requested in landscape, while an ad is shown, or before `adInfo`
     * is set.
     */
    override fun setCurrentPosition(position: Int, isAd: Boolean) {
        Timber.tag(logTag).d("[setCurrentPosition]: $position, isAd=$isAd")
        currentPosition = position
        if (landscape || isAd) return

        adInfo?.let { info ->
            val lastAdPosition = adStates.keys.maxOrNull()
                ?.let { position ->
                    getPositionWithAds(position)
                } ?: -1
            // Example: keys {9} and interval 10. The last ad's list position is 9 + 0 + 1 = 10. At
            // position 10 no job is running and no backoff applies, so the slot is
            // `getPositionWithoutAds(20)` = 20 − 1 − 1 = 18.
            if (adJob?.isActive != true &&
                lastRequestedAdPosition <= currentPosition &&
                currentPosition >= lastAdPosition
            ) {
                val expectedAfterVideoPosition =
                    getPositionWithoutAds(currentPosition + info.interval)
                requestAd(expectedAfterVideoPosition, info.url)
            }
        }
    }

    private fun requestAd(expectedAfterVideoPosition: Int, adUrl: String) {
        // The failure backoff is cleared on every attempt, even one that returns early below.
        lastRequestedAdPosition = -1
        if (adJob?.isActive == true) return

        val lastAdPosition = adStates.keys.maxOrNull()
        // Only slots past the furthest stored ad are requested, so keys grow in order, which the
        // position conversions rely on.
        if (lastAdPosition != null && expectedAfterVideoPosition <= lastAdPosition) return

        Timber.tag(logTag).d("[requestAd] expectedAfterVideoPosition: $expectedAfterVideoPosition, adUrl: $adUrl")
        // `adJob` marks the request as in flight, so other calls skip it until it finishes.
        // `first()` takes a single response.
        adJob = viewModelScope.launch {
            runCatching { adVideoRepository.requestAdVideo(adUrl).first() }
                .onSuccess { adVideo ->
                    // An ad the response can't be turned into stores nothing and changes no list.
                    val ad = adVideo.toVideoContentListState(expectedAfterVideoPosition) ?: return@onSuccess
                    // The new slot starts unexposed. `reloadList` then rebuilds the display for
                    // the active style.
                    adStates[expectedAfterVideoPosition] = AdState(
                        ad = ad,
                        isExposed = false
                    )
                    reloadList()
                }
                .onFailure {
                    // After a failure, `setCurrentPosition` will not retry until the position
                    // passes the current one by at least one.
                    lastRequestedAdPosition = currentPosition + 1
                }
        }
    }

    override fun displayAdultRemindDialog() {
        showAdultRemindDialog.call()
    }

    override fun requestLogin() {
        frameUiEvent.value = ContentFrameUiEvent.LoginPage
    }

    override fun sendComment(content: String) {
        val state = replyTarget.value
        addComment.value = ICommentFrameViewModel.EnterComment(content, state)
    }

    fun updateAdInfo(adVideoInfoBean: AdVideoInfoBean) {
        // A program entry uses the matching program's interval and URL, falling back to the global
        // values when no program id matches. Other entries always use the global values.
        val (interval, url) = when (val listEntry = this.listEntry) {
            is VideoContentListEntryBean.ProgramVideo -> {
                adVideoInfoBean.programs.firstOrNull { programBean ->
                    programBean.id == listEntry.programId
                }?.let {
                    it.adInterval to it.adUrl
                } ?: (adVideoInfoBean.adInterval to adVideoInfoBean.adUrl)
            }
            else -> {
                adVideoInfoBean.adInterval to adVideoInfoBean.adUrl
            }
        }
        // Replaces any earlier info. Until this runs, every ad request path returns without doing
        // anything.
        adInfo = AdInfo(interval, url)
    }

    /**
     * `interval` is added to a slot or position to choose the next ad slot; `url` is what
     * `requestAd` fetches.
     */
    data class AdInfo(val interval: Int, val url: String)

    /**
     * One stored ad with its exposure flag and its optional hit tracker.
     */
    data class AdState(
        val ad: VideoContentListState.Ad,
        val isExposed: Boolean,
        val adHitTrack: AdHitTrack? = null
    )

    override fun checkLoginState() {
        loginState.value = etMemberX.isLogin()
    }

    /**
     * Reloads so the landscape filter and ad insertion are applied again.
     */
    override fun setLandscape(isLandscape: Boolean) {
        this.landscape = isLandscape
        reloadList()
    }

    override fun showLoadingDialog(isShown: Boolean) {
        frameUiEvent.value = ContentFrameUiEvent.LoadingDialog(isShown)
    }

    override fun requestExtraData() {
        // Ads are set up only when neither the app setting nor the entry disables them. Cached ad
        // info is used if present, otherwise it is fetched once, and a failed fetch is silently
        // ignored.
        if (!EtAppController.isVideoContentAdDisabled() && !listEntry.isAdDisabled) {
            etAppData.adVideoInfo?.let { adVideoInfoBean ->
                updateAdInfo(adVideoInfoBean)
                requestFirstAd()
            } ?: run {
                viewModelScope.launch {
                    runCatching { adVideoRepository.requestAdVideoInfo().first() }
                        .onSuccess { adVideoInfoBean ->
                            updateAdInfo(adVideoInfoBean)
                            requestFirstAd()
                        }
                }
            }
        }
    }

    override fun requestCommentCount(
        id: Long,
        programType: Int
    ): Flow<CommentBoardState.CountState> {
        // An abnormal count becomes `Disable`, anything else `Result`. The empty `catch` swallows
        // errors, so the flow just completes without emitting.
        return commentApiModel.getCommentCount(CommentTargetBean(id, programType, 2))
            .map { commentCount ->
                val countState: CommentBoardState.CountState =
                    if (commentCount.count.isEtCommentBoardAbnormal()) {
                        CommentBoardState.CountState.Disable(commentCount.count)
                    } else {
                        CommentBoardState.CountState.Result(commentCount.count)
                    }
                countState
            }
            .catch { }
    }

    /**
     * Paging invalidates the source so pages are loaded and transformed again; Normal recomputes
     * `displayList` from `videoList`.
     */
    internal fun reloadList() {
        when (listStyle) {
            ListStyle.Paging -> {
                videoContentListRepository.invalidatePagingSource()
            }

            ListStyle.Normal -> {
                updateDisplayList()
            }
        }
    }

    /**
     * Takes one emission of the list. Any exception becomes an error dialog, and the loading flag
     * is cleared in `finally` either way.
     */
    override fun requestData() {
        viewModelScope.launch {
            isLoading.value = true
            try {
                videoList = videoContentListRepository.requestVideoList().first()
                updateDisplayList()
            } catch (e: Exception) {
                frameUiEvent.value = ContentFrameUiEvent.ErrorDialog(e.message ?: e.toString())
            } finally {
                isLoading.value = false
            }
        }
    }

    /**
     * Entities become beans, are filtered, then wrapped. `canInsertAd` is checked per `PagingData`
     * emission, so a landscape change applies once `reloadList` invalidates the source. `cachedIn`
     * keeps loaded pages in `viewModelScope`.
     */
    override fun requestPagingData(): Flow<PagingData<VideoContentListState>> {
        return videoContentListRepository
            .requestVideoListWithPaging()
            .map { pagingData ->
                val videoContentPagingData: PagingData<VideoContentListState> = pagingData
                    .map { listVideoEntity -> listVideoEntity.toVideoBean() }
                    .filter { videoBean -> canBeDisplayed(videoBean) }
                    .map { videoBean -> VideoContentListState.VideoContent(videoBean.toVideoData()) }
                if (canInsertAd()) {
                    videoContentPagingData.flatMap { videoContent ->
                        videoContent.toDisplayStates()
                    }
                } else {
                    videoContentPagingData
                }
            }
            .cachedIn(viewModelScope)
    }

    /**
     * Tips show only when the content-rating preference is on and they have not been skipped.
     */
    override fun refreshAdultTipsState() {
        shouldShowAdultTips.value = !temporarilySkipAdultTips &&
            etPreference.app().contentRatingRemind
    }

    override fun refreshCommentPageData() {}

    /**
     * Converts between ad slot keys and list positions that count ad rows. With keys {9, 19},
     * `getPositionWithAds(19)` = 19 + 1 + 1 = 21 and `getPositionWithoutAds(30)` = 30 − 2 − 1 =
     * 27.
     */
    internal fun getPositionWithAds(position: Int) = position + adStates.keys.count { it < position } + 1
    internal fun getPositionWithoutAds(position: Int) = position - adStates.keys.count { it < position } - 1

    /**
     * The next slot is the current slot plus the interval, for example 9 + 10 = 19.
     */
    override fun requestNextAd(currentAfterVideoPosition: Int) {
        adInfo?.run {
            val expectedAfterVideoPosition =
                currentAfterVideoPosition + interval
            Timber.tag(logTag).d("[requestNextAd] currentAfterVideoPosition=$currentAfterVideoPosition")
            requestAd(expectedAfterVideoPosition, url)
        }
    }

    /**
     * With default position 0 and interval 10, the first slot is 9, which places the ad after the
     * video at position 10.
     */
    fun requestFirstAd() {
        adInfo?.run {
            val expectedAfterVideoPosition =
                (defaultPosition.value ?: 0) + interval - 1
            Timber.tag(logTag).d("[requestFirstAd] expectedAfterVideoPosition=$expectedAfterVideoPosition")
            requestAd(expectedAfterVideoPosition, url)
        }
    }

    companion object {
        /**
         * Sent with login dialogs raised by failed program follow or unfollow requests.
         */
        private const val REQUEST_CODE_PROGRAM_BOOKMARK = 1001
    }
}
