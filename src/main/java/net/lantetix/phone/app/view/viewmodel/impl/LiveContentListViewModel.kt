/*
 * Builds and exposes the video list for a live-content screen, picking a single video or a live
 * list by the entry bean. requestDataAndDefaultPosition is the main path: it reads the cached list
 * from ListVideoDao or the live-list API, or fetches one video's info, and sets defaultPosition
 * before publishing the list. The full list is held in displayItems, and refreshDisplayList posts
 * a copy to displayList that keeps only horizontal videos in landscape. Bookmark follow and
 * unfollow, the chatroom messages and the adult-tips flag are handled here as well, with dialog
 * requests sent out through frameUiEvent.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean
import net.lantetix.phone.app.model.data.bean.LiveBean
import net.lantetix.phone.app.model.data.bean.toListVideoEntity
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.data.bean.appendAppUpdateTimeIfNeeded
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo
import net.lantetix.phone.app.model.data.responsevo.toVideo
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.api.IChatroomApiModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.ILiveListRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.model.state.toVideoData
import net.lantetix.phone.app.view.viewmodel.ContentFrameUiEvent
import net.lantetix.phone.app.view.viewmodel.ILiveContentListViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.database.dao.ListVideoDao
import net.lantetix.phone.database.entity.ListVideoEntity
import net.lantetix.phone.database.entity.toVideoBean
import net.lantetix.phone.kotlin.extension.ReturnResult
import net.lantetix.phone.kotlin.extension.applyReturnReusltBundle
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder

/**
 * 直播影片清單的 ViewModel.
 *
 * @property videoContentListEntry 多影音頻道清單的 Fragment 會有兩種狀況: 單支影片 or 影片清單，藉由 VideoContentListEntry 區分.
 */
@KoinViewModel
class LiveContentListViewModel(
    @InjectedParam internal val videoContentListEntry: VideoContentListEntryBean,
    @InjectedParam override val ga4LiveReferrer: Ga4LiveReferrer?,
) : ViewModel(), ILiveContentListViewModel, KoinComponent {

    @JvmField val TAG = "LiveContentListViewModel"

    private val memberX by inject<IEtMemberX>()

    /**
     * Koin's inject is lazy, so the repository and its LiveContentParamsProvider parameters are
     * only built on first use.
     */
    private val liveListRepository: ILiveListRepository by inject {
        LiveContentParamsProvider(this, 0)() as ParametersHolder
    }

    /**
     * When true, refreshDisplayList hides every item whose videoData is not horizontal;
     * displayItems itself is never trimmed.
     */
    private var isLandscape: Boolean = false

    /**
     * Only setTemporarilySkipAdultTips sets this, and nothing resets it, so the tips stay hidden
     * for the life of this view model.
     */
    private var isAdultTipsSkipped: Boolean = false

    /**
     * Every loading path sets this before it saves the list, so observers of displayList can read
     * an index that matches the new list.
     */
    override var defaultPosition: Int = 0

    /**
     * Read once at construction; after that only checkLoginState updates it.
     */
    override val isLogin: MutableLiveData<Boolean> = MutableLiveData(memberX.isLogin())

    override val onBackPressed = SingleCallLiveData()

    /**
     * Posted with postValue, so it may be updated from any thread, and observers get the
     * landscape-filtered view of displayItems.
     */
    override val displayList: MutableLiveData<List<VideoContentListState.VideoContent>> =
        MutableLiveData(listOf())

    override val showAdultRemindDialog = SingleCallLiveData()

    override val shouldShowAdultTips: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Carries the loading, login and error dialog requests for the hosting frame.
     */
    override val frameUiEvent: MutableLiveData<ContentFrameUiEvent> = MutableLiveData()

    // 顯示影片資訊
    private var displayItems: List<VideoContentListState.VideoContent> = emptyList()

    internal val listVideoDao by inject<ListVideoDao>()
    private val chatroomApiModel: IChatroomApiModel by inject {
        LiveContentParamsProvider(this, 1)() as ParametersHolder
    }

    private val boBuTingApiModel: IBoBuTingApiModel by inject {
        LiveContentParamsProvider(this, 2)() as ParametersHolder
    }

    internal val bookmarkRepository: IBookmarkRepository by inject {
        LiveContentParamsProvider(this, 3)() as ParametersHolder
    }

    private val etPreference: IEtPreference by inject()

    /**
     * listMode and listId are the fixed keys passed to listVideoDao.getAll when reading the cached
     * live list.
     */
    internal val listMode: Int = 2

    internal val listId: Int = 0

    /**
     * Runs once so shouldShowAdultTips has a value before any observer attaches.
     */
    init {
        refreshAdultTipsState()
    }

    /**
     * Placeholder bean made from a default response object with only the id replaced; it is used
     * when there is no focus video or the info request fails.
     */
    internal fun getFakeVideoBeanById(id: Long): VideoBean {
        return FrBoBuTing005RespVo().toVideo()
            .copy(
                id = id
            )
    }

    /**
     * The program and favorite ids travel with the login dialog event as a return-result bundle.
     */
    internal fun createProgramReturnResultBundle(programId: Long, favoriteId: Long): Bundle {
        return Bundle().applyReturnReusltBundle(ReturnResult.ProgramInfo(programId, favoriteId))
    }

    /**
     * 只保留仍在直播中的影片；需要置頂時，將焦點影片移到清單第一筆 (清單內沒有就補上).
     */
    fun filterLiveVideoInList(
        videoBean: VideoBean,
        list: List<ListVideoEntity>,
        shouldPinFocusVideo: Boolean,
    ): List<VideoContentListState.VideoContent> {
        // Stays -1 unless a live entry matches the focus bean on both id and programType.
        var focusIndex = -1
        // Filtering happens before mapIndexed, so focusIndex is an index into the filtered list.
        // Example: entities [ended, a, focus] become [a, focus] with focusIndex 1.
        val liveList = list.filter { it.isLiveAlive }
            .mapIndexed { index, entity ->
                if (shouldPinFocusVideo && videoBean.id == entity.id && videoBean.programType == entity.programType) {
                    // The pinned item keeps the focus bean's own data, not the entity's, and is
                    // marked with position 1.
                    focusIndex = index
                    VideoContentListState.VideoContent(videoBean.toVideoData().copy(position = 1))
                } else {
                    VideoContentListState.VideoContent(entity.toVideoBean().toVideoData())
                }
            }

        // Without pinning, the focus bean is ignored and the live entries keep their stored order.
        if (!shouldPinFocusVideo) {
            return liveList
        }

        // Move the focus to the front, so [a, b, focus] becomes [focus, a, b]. If no live entry
        // matched, the focus bean is prepended without position 1.
        return if (focusIndex >= 0) {
            val focusContent = liveList[focusIndex]
            liveList.toMutableList().apply {
                removeAt(focusIndex)
                add(0, focusContent)
            }
        } else {
            liveList.toMutableList().apply {
                add(0, VideoContentListState.VideoContent(videoBean.toVideoData()))
            }
        }
    }

    /**
     * Returns the first index whose id and programType match, and 0 when videoBean is null or
     * nothing matches. After pinning, the focus item sits at index 0.
     */
    fun findDefaultPosition(
        videoBean: VideoBean?,
        list: List<VideoContentListState.VideoContent>,
    ): Int {
        return list.indexOfFirst {
            videoBean != null &&
                it.videoData.id == videoBean.id &&
                it.videoData.programType == videoBean.programType
        }.takeIf { it >= 0 } ?: 0
    }

    /**
     * Auth failures become a login dialog that keeps the request code and bundle, and any other
     * error becomes an error dialog with its message, or toString when the message is null.
     * Assigning value needs the main thread; the callers' catch blocks run in viewModelScope.
     */
    internal fun handleProgramBookmarkError(e: Throwable, bundle: Bundle, requestCode: Int) {
        frameUiEvent.value = if (e is MemberApiException.AuthFailException) {
            ContentFrameUiEvent.LoginDialog(requestCode, bundle)
        } else {
            ContentFrameUiEvent.ErrorDialog(e.message ?: e.toString())
        }
    }

    /**
     * Replaces the whole unfiltered list and then posts the filtered view.
     */
    fun saveAndUpdateDisplayList(list: List<VideoContentListState.VideoContent>) {
        displayItems = list
        refreshDisplayList()
    }

    /**
     * onCompletion runs on success, on error and on cancellation, so the loading dialog is always
     * turned off. Because the callers attach catch downstream, the dialog is closed before the
     * error is handled.
     */
    internal fun <T> setupForLoadingDialog(flow: Flow<T>): Flow<T> {
        return flow
            .onStart { frameUiEvent.postValue(ContentFrameUiEvent.LoadingDialog(true)) }
            .onCompletion { frameUiEvent.postValue(ContentFrameUiEvent.LoadingDialog(false)) }
    }

    /**
     * Matches on id only, not programType, and does nothing when the video is not in the list. It
     * builds a new list instead of changing the old one in place.
     */
    private fun updateVideoInfo(videoBean: VideoBean) {
        val index = displayItems.indexOfFirst { it.id == videoBean.id }.takeIf { it >= 0 } ?: return
        displayItems = displayItems.toMutableList().apply {
            set(index, VideoContentListState.VideoContent(videoBean.toVideoData()))
        }
        refreshDisplayList()
    }

    fun showSingleVideoItem(videoBean: VideoBean) {
        // The playUrl is cleared and the item is forced to liveStatus 1 with position 1,
        // whatever the bean carried.
        val displayData =
            videoBean.toVideoData()
                .copy(
                    playUrl = "",
                    liveStatus = 1,
                    position = 1
                )

        // The list has only one item, so index 0 is the only valid position.
        setUpDefaultPosition(0)
        displayItems = listOf(VideoContentListState.VideoContent(displayData))
        refreshDisplayList()
    }

    /**
     * Both a null response and any error become an empty list. Pinning then adds the focus bean,
     * so a failed request still shows [focus].
     */
    private suspend fun requestLiveListFromApi(manualRefreshBean: VideoBean) {
        liveListRepository.requestLiveList(videoContentListEntry.listId)
            // Only the programs living now can be played.
            .map { data -> data?.liveBeans?.map(LiveBean::toListVideoEntity).orEmpty() }
            .catch { emit(emptyList()) }
            .collect { list ->
                val videoList = filterLiveVideoInList(manualRefreshBean, list, true)
                setUpDefaultPosition(findDefaultPosition(manualRefreshBean, videoList))
                saveAndUpdateDisplayList(videoList)
            }
    }

    override fun checkLoginState() {
        isLogin.value = memberX.isLogin()
    }

    fun setUpDefaultPosition(initialPosition: Int) {
        defaultPosition = initialPosition
    }

    override fun displayAdultRemindDialog() {
        showAdultRemindDialog.call()
    }

    /**
     * In portrait every item passes the filter; in landscape only horizontal videos do, and
     * turning back to portrait brings the full list back.
     */
    private fun refreshDisplayList() {
        displayList.postValue(
            displayItems.filter {
                !isLandscape || it.videoData.isHorizontal
            }
        )
    }

    override fun setLandscape(isLandscape: Boolean) {
        this.isLandscape = isLandscape

        refreshDisplayList()
    }

    /**
     * Following adds the bookmark by programId, and unfollowing deletes it by favoriteId. Both use
     * request code 0, and the empty collect() only drives the flow.
     */
    override fun setProgramFollowing(isFollowing: Boolean, programId: Long, favoriteId: Long) {
        if (isFollowing) {
            viewModelScope.launch {
                setupForLoadingDialog(
                    bookmarkRepository.addProgramWithCheckFlow(programId)
                )
                    .catch { e ->
                        handleProgramBookmarkError(e, createProgramReturnResultBundle(programId, favoriteId), 0)
                    }
                    .collect()
            }
        } else {
            viewModelScope.launch {
                setupForLoadingDialog(
                    bookmarkRepository.deleteProgramFlow(favoriteId)
                )
                    .catch { e ->
                        handleProgramBookmarkError(e, createProgramReturnResultBundle(programId, favoriteId), 0)
                    }
                    .collect()
            }
        }
    }

    override fun getChatroomMsgList(videoId: Long, sourceTo: String, groupCode: String): Flow<List<ChatMsgSayBean>> {
        // For a zero id or a blank sourceTo or groupCode, a single empty list is emitted and no
        // request is made.
        if (videoId == 0L || sourceTo.isBlank() || groupCode.isBlank()) return flow { emit(emptyList()) }
        // The latest messages are reversed before emitting, and any error is turned into an empty
        // list.
        return chatroomApiModel.getChatroomLatestMsg(videoId, sourceTo, groupCode = groupCode)
            .map { it.reversed() }
            .catch { emit(emptyList()) }
    }

    override fun getProgramBookmarkFavoritedIdFlow(programId: Long): Flow<Long> {
        // A missing favorite id is emitted as 0L.
        return bookmarkRepository.getProgramBookmarkFavoriteIdFlow(programId).map { it ?: 0L }
    }

    /**
     * Errors are not caught here. Each emitted video also replaces its entry in displayItems
     * through updateVideoInfo, and it keeps the caller's position, not the one from the server.
     */
    override fun getVideoInfo(videoId: Long, programType: Int, position: Int): Flow<VideoBean> {
        return boBuTingApiModel.getVideoInfoFlow(videoId, programType)
            .map { videoInfo ->
                val newUrl = videoInfo.playUrl.appendAppUpdateTimeIfNeeded()
                val video = videoInfo.copy(
                    playUrl = newUrl,
                    position = position
                )
                updateVideoInfo(video)
                video
            }
    }

    override fun refreshAdultTipsState() {
        // True only while the tips have not been skipped and the contentRatingRemind preference is
        // on. Assigning value needs the main thread.
        shouldShowAdultTips.value = !isAdultTipsSkipped && etPreference.app().contentRatingRemind
    }

    override fun setTemporarilySkipAdultTips() {
        isAdultTipsSkipped = true
        refreshAdultTipsState()
    }

    override suspend fun requestDataAndDefaultPosition() {
        // The focus bean is copied with its play URL blanked. A fresh URL comes later through
        // getVideoInfo.
        val videoBean = videoContentListEntry.focusVideo?.copy(
            playUrl = ""
        )

        when (videoContentListEntry) {
            is VideoContentListEntryBean.LiveList -> {
                // pQuality is null at least when the entry has no focus video, and that case falls
                // back to the placeholder item.
                val pQuality = videoBean?.getLiveStatusByTime()

                if (pQuality == null) {
                    showSingleVideoItem(getFakeVideoBeanById(0L))
                    setUpDefaultPosition(0)
                } else when (pQuality) {
                    -1, 2 -> {
                        // Entries opened from the live list try the cached rows first; other
                        // entries go straight to the API.
                        if (videoContentListEntry.isFromLiveList) {
                            // The DB read and filtering are wrapped in a flow so that catch can
                            // turn any exception into the API fallback.
                            flow<Unit> {
                                val videoList = filterLiveVideoInList(
                                    videoBean,
                                    listVideoDao.getAll(listMode, listId),
                                    true
                                )
                                setUpDefaultPosition(findDefaultPosition(videoBean, videoList))
                                saveAndUpdateDisplayList(videoList)
                            }
                                .catch { requestLiveListFromApi(videoBean) }
                                .collect()
                        } else {
                            requestLiveListFromApi(videoBean)
                        }
                    }
                    else -> {
                        // Unlike showSingleVideoItem, this keeps the bean's own liveStatus and
                        // position; only the play URL has been blanked.
                        setUpDefaultPosition(0)
                        displayItems =
                            listOf(VideoContentListState.VideoContent(videoBean.toVideoData()))
                        refreshDisplayList()
                    }
                }
            }
            is VideoContentListEntryBean.SingleVideo -> {
                // Fetches with position 1. On failure a placeholder with id 0 is emitted instead;
                // it skips getVideoInfo's map, so updateVideoInfo is not called for it.
                getVideoInfo(videoContentListEntry.id, videoContentListEntry.programType, 1)
                    .catch { emit(getFakeVideoBeanById(0L)) }
                    .collect { video ->
                        setUpDefaultPosition(0)
                        saveAndUpdateDisplayList(listOf(VideoContentListState.VideoContent(video.toVideoData())))
                    }
            }
            else -> {}
        }
    }
}
