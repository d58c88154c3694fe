/*
 * Drives a video frame: it loads a video's details, related videos, bookmark state and a comment
 * count, and publishes every result and UI signal through LiveData fields that the view observes.
 * A call to getVideoInfo may show partial data at once and may first fetch subcategory tabs, then
 * hands off to VideoInfoLoader. When the result is a normal video, it goes on to loadRelatedVideos
 * and getFbComments. Each kind of request keeps its own Disposable or Job, which is disposed
 * before a new one is stored and again in onCleared. The tag search flag changes how related
 * videos and the playlist are rebuilt.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ig.VideoInfoDisposeHandler
import ig.VideoInfoLoader
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlin.properties.Delegates
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.player.ui.Component
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.responsevo.toVideoList
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.models.ISearchApiModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.IFbCommentRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.FrameData
import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.app.view.viewmodel.IScalableFrameViewModel
import net.lantetix.phone.helper.IdlingResourceHelper
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.player.video.frame.VideoData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@Deprecated("This class is deprecated")
class ScalableFrameViewModel : ViewModel(),
    IScalableFrameViewModel,
    KoinComponent {

    private val logTag = "ScalableFrameViewModel"

    private val stringRes: IEtStringRes by inject()
    private val searchApiModel: ISearchApiModel by inject { parametersOf(logTag) }
    private val bookmarkRepository: IBookmarkRepository by inject { parametersOf(logTag) }
    private val boBuTingApiModel: IBoBuTingApiModel by inject { parametersOf(logTag) }
    private val fbCommentRepository: IFbCommentRepository by inject { parametersOf(logTag) }

    /**
     * Request tags are built from a fixed name, logTag and this instance's hashCode.
     */
    private var searchVideosTag = EtStringUtils.appendTags("search_videos_by_tag", logTag, hashCode())
    private var relatedVideosTag = EtStringUtils.appendTags("search_related_videos", logTag, hashCode())
    private var tagSearchDisposable: Disposable? = null

    override val videoData = MutableLiveData<VideoData>()
    /**
     * Pair(0L, -1) stands for no request yet, so a refreshVideoInfo call before any getVideoInfo
     * asks for id 0 with type -1.
     */
    override var lastRequestVideo: Pair<Long, Short> = Pair(0L, -1)
    override var isGotVideoInfoError = false
        private set
    private var videoInfoDisposable: Disposable? = null
    private var relatedVideosDisposable: Disposable? = null
    private var bookmarkDisposable: Disposable? = null
    /**
     * Holds the id that removing a bookmark needs; while it is null, setVideoBookmarked(false)
     * returns before making any request.
     */
    private var bookmarkedFavoriteId: Long? = null
    private var fbCommentJob: Job? = null
    override val preGetVideoInfo = SingleCallLiveData()


    override val tagSearchText = MutableLiveData<String?>()
    override val isTagSearching = MutableLiveData<Boolean?>()

    override val frameUiEvent = MutableLiveData<FrameUiEvent?>()
    override val playerUiEvent = MutableLiveData<Component?>()

    override val startedVideoId = SingleLiveData<Long?>()
    override val searchVideosList = MutableLiveData<List<VideoBean>?>()
    override val relatedVideosList = SingleLiveData<List<VideoBean>?>()
    override val playlist = MutableLiveData<List<VideoBean>?>()
    override val playNext = SingleCallLiveData()

    override val subcategory = MutableLiveData<SubcategoryBean?>()
    override val isSubcategoryFollowed = MutableLiveData<Boolean?>()
    override val fbCommentCount = MutableLiveData<Int?>()

    override val closeFrame = SingleCallLiveData()

    override val isPopViewAdded = MutableLiveData<Boolean>()
    override val isFullScreen = MutableLiveData<Boolean>()
    override val isVideoBookmarked = MutableLiveData<Boolean?>()
    override val liveOverDialog = SingleCallLiveData()
    override val setLastVideoResult = SingleCallLiveData()

    /**
     * Set by any assignment to initialData, even of the same value or null, and not reset by this
     * class; getVideoInfo reads it to decide whether to skip the subcategory tabs.
     */
    private var initialDataChanged: Boolean = false
    override var initialData: FrameData? by Delegates.observable(null) { _, _, _ ->
        initialDataChanged = true
        // Clearing the subcategory on each new initialData stops observers from showing the
        // previous frame's subcategory.
        subcategory.value = null
    }

    override var isTaggedVideoClicked = false

    /**
     * Null entries are dropped, and a null list sets the playlist to null.
     */
    override fun setPlaylist(list: List<VideoBean?>?) = playlist.setValue(list?.filterNotNull())

    /**
     * The result is empty without a current video; otherwise it is the current video followed by
     * the first entry of list with a different id, if any.
     */
    override fun getPlaylist(list: List<VideoBean?>?): List<VideoBean> {
        return mutableListOf<VideoBean>().apply {
            val currentVideo = videoData.value?.videoBean
            if (currentVideo != null) {
                add(currentVideo)
                if (list != null) {
                    // For example, with the current video id 5 and list [null, id 5, id 7], the
                    // null and the duplicate id 5 are skipped and the result is [current, id 7].
                    val autoplayVideo = list.firstOrNull { it != null && it.id != currentVideo.id }
                    if (autoplayVideo != null) {
                        add(autoplayVideo)
                    }
                }
            }
        }
    }

    private fun loadVideoBookmark(videoType: Short, videoId: Long) {
        bookmarkDisposable?.dispose()
        // Type 1 is a live video (see the live check in getVideoInfo); it has no bookmark lookup
        // and shows as not bookmarked.
        when (videoType.toInt()) {
            1 -> updateBookmarkState(null)
            else -> {
                bookmarkDisposable = bookmarkRepository.getVideoBookmarkBean(videoId)
                    .async()
                    .subscribeBy(
                        onError = {
                            updateBookmarkState(null)
                        },
                        onSuccess = {
                            updateBookmarkState(it.favoriteId)
                        }
                    )
            }
        }
    }

    private fun loadRelatedVideos(bean: VideoBean) {
        // During a tag search, no request is made: the current search list is set again so its
        // observers fire again, and the progress bar is hidden.
        if (isTagSearching.value == true) {
            val previousValue = searchVideosList.value
            searchVideosList.setValue(previousValue)
            frameUiEvent.setValue(FrameUiEvent.ProgressBar(false))
        } else {
            relatedVideosDisposable?.dispose()
            relatedVideosDisposable = searchApiModel
                .rx()
                .searchRelatedVideosRx(bean.id, EtStringUtils.buildReqTag(relatedVideosTag))
                .async()
                .onErrorReturn { emptyList() }
                .flatMap {
                    // Non-empty related results are used as they are. Otherwise the video's first
                    // tag is searched, and with no tags the chain fails, which leaves
                    // relatedVideosList null.
                    when {
                        it.isNotEmpty() -> Single.just(it)
                        bean.tags.firstOrNull() != null -> {
                            val tag = bean.tags.first()
                            searchApiModel
                                .rx()
                                .searchTaggedVideosRx(tag, searchVideosTag)
                                .map { response -> response.toVideoList() }
                        }
                        else -> Single.error(Exception("empty list"))
                    }
                }
                .doOnSubscribe { frameUiEvent.setValue(FrameUiEvent.ProgressBar(true)) }
                .doFinally { frameUiEvent.setValue(FrameUiEvent.ProgressBar(false)) }
                .subscribeBy(
                    onError = { relatedVideosList.setValue(null) },
                    onSuccess = { relatedVideosList.setValue(it) }
                )
        }
    }

    override fun getFbComments() {
        // Runs only for a non-blank share link, so videos without one keep their previous count.
        videoData.value?.videoBean?.shareLink
            ?.takeIf { it.isNotBlank() }
            ?.let { shareLink ->
                fbCommentJob?.cancel()
                fbCommentJob = viewModelScope.launch {
                    fbCommentRepository.getFbCommentCountFlow(scope = this, url = shareLink) {
                        // Called for each count the repository emits, so the value can change
                        // several times per video.
                        fbCommentCount.value = it
                    }
                }
            }
    }

    private fun updateBookmarkState(favoriteId: Long?) {
        bookmarkedFavoriteId = favoriteId
        isVideoBookmarked.setValue(favoriteId != null)
    }

    override fun getVideoInfo(
        videoId: Long,
        categoryType: Int,
        videoType: Short,
        bean: VideoBean?
    ) {
        // Observers are told a load is starting before any data changes; the idling counters
        // "player" and "preroll" are raised here, and the error path lowers "player".
        preGetVideoInfo.call()
        IdlingResourceHelper.increaseIdlingResources("player", "preroll")
        // A bean passed in is shown at once as partial data while the full details load.
        if (bean != null) {
            val partial: VideoData = VideoData.Partial(bean)
            videoData.setValue(partial)
            isGotVideoInfoError = (partial is VideoData.Error)
        }

        // Disposing the earlier request stops a late response for a previous video from
        // overwriting this one.
        videoInfoDisposable?.dispose()
        lastRequestVideo = Pair(first = videoId, second = videoType)
        // Subcategory tabs are fetched only when initialData has not been assigned or has no
        // default subcategory; otherwise an empty list is passed through in their place.
        val shouldSkipGettingSubTabs = initialDataChanged && initialData
            ?.defaultSubcategory != null
        val api = boBuTingApiModel.rx()
        videoInfoDisposable =
            (if (shouldSkipGettingSubTabs) Single.just(emptyList<SubcategoryBean>())
            else api.subTabsRx
                .onErrorReturn { emptyList() }
                .doOnSubscribe { IdlingResourceHelper.increaseIdlingResources(IdlingResourceHelper.SUBCATEGORIES) }
                .doFinally { IdlingResourceHelper.decreaseIdlingResources(IdlingResourceHelper.SUBCATEGORIES) })
                .flatMap(VideoInfoLoader(api, videoId, categoryType, shouldSkipGettingSubTabs, this))
                .doOnDispose(VideoInfoDisposeHandler)
                .doOnSubscribe { frameUiEvent.setValue(FrameUiEvent.ProgressBar(true)) }
                .doOnSuccess { lastRequestVideo = Pair(videoId, it.videoType) }
                .doFinally { frameUiEvent.setValue(FrameUiEvent.ProgressBar(false)) }
                .subscribeBy(
                    onError = {
                        videoData.setValue(VideoData.Error)
                        isGotVideoInfoError = true
                        relatedVideosList.setValue(null)
                        fbCommentCount.setValue(0)
                        frameUiEvent.value = FrameUiEvent.ProgressBar(false)
                        IdlingResourceHelper.decreaseIdlingResources("player")
                    },
                    onSuccess = { videoBean ->
                        // A live request that came back as a normal video means the live has ended
                        if (videoType == 1.toShort() && videoBean.videoType == 0.toShort()) {
                            frameUiEvent.value = FrameUiEvent.ProgressBar(false)
                            liveOverDialog.call()
                        } else {
                            videoData.setValue(VideoData.Success(videoBean))
                            isGotVideoInfoError = false
                            // Types 1 and 2 stop here and do not load related videos or comment
                            // counts.
                            if (videoBean.videoType == 1.toShort() || videoBean.videoType == 2.toShort())
                                frameUiEvent.value = FrameUiEvent.ProgressBar(false)
                            else {
                                loadRelatedVideos(videoBean)
                                getFbComments()
                            }
                        }
                    }
                )
    }

    override val isCheckLiveTime: Boolean get() {
        // True only when initialData is a LiveFrameData whose launchType is 1, 2 or 3; any other
        // frame data, or null, gives false.
        val launchType = (initialData as? FrameData.LiveFrameData)?.launchType
        return (launchType == 2 || launchType == 1)
                .or(launchType == 3)
    }

    /**
     * Every pending request is dropped so none of them writes to LiveData after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        tagSearchDisposable?.dispose()
        videoInfoDisposable?.dispose()
        fbCommentJob?.cancel()
        relatedVideosDisposable?.dispose()
        bookmarkDisposable?.dispose()
    }

    override fun refreshVideoInfo() {
        // Uses categoryType 1 and passes no bean, so no partial data is shown while the refresh
        // runs.
        getVideoInfo(
            videoId = lastRequestVideo.first,
            categoryType = 1,
            videoType = lastRequestVideo.second
        )
    }

    override fun resetVideoList() {
        fbCommentCount.setValue(null)
        relatedVideosList.setValue(null)
        searchVideosList.setValue(null)
    }

    override fun setVideoBookmarked(isBookmarked: Boolean) {
        bookmarkDisposable?.dispose()
        // Without a current video, nothing is requested, but any pending bookmark request has
        // already been disposed on the line above.
        val videoBean = videoData.value?.videoBean ?: return
        bookmarkDisposable = (if (isBookmarked)
            bookmarkRepository.addVideoWithCheck(videoBean, DateTimeManager.getCurrentTimeInMillis())
        else bookmarkRepository.delete(
            campaign = EtAppController.getBookmarkVideoCampaign(),
            favoriteId = bookmarkedFavoriteId ?: return
        ))
            .async()
            .doOnSubscribe { frameUiEvent.setValue(FrameUiEvent.LoadingDialog(true)) }
            .doFinally { frameUiEvent.setValue(FrameUiEvent.LoadingDialog(false)) }
            .subscribeBy(
                onError = {
                    frameUiEvent.setValue(
                        when (it) {
                            is MemberApiException.AuthFailException ->
                                FrameUiEvent.LoginDialog(if (isBookmarked) 4109 else 4110)
                            else -> FrameUiEvent.ErrorDialog(it.message ?: it.toString())
                        }
                    )
                    loadVideoBookmark(videoBean.videoType, videoBean.id)
                },
                onSuccess = {
                    val favoriteId = (it as? MemberXBookmarkVideoBean)?.favoriteId
                    frameUiEvent.setValue(
                        if (isBookmarked) FrameUiEvent.Toast(stringRes.toString(R.string.collected))
                        else FrameUiEvent.Toast(stringRes.toString(R.string.cancelled_collection))
                    )
                    updateBookmarkState(favoriteId)
                }
            )
    }

    override fun startTagSearch(tag: String) {
        tagSearchText.setValue(tag)
        isTagSearching.setValue(true)
        // During the search, the playlist is cut down to the current video.
        videoData.value?.videoBean?.let { setPlaylist(listOf(it)) }

        // This request tag is built differently from searchVideosTag, which loadRelatedVideos
        // uses.
        val reqTag = "search_videos_by_tag ${hashCode()}"
        tagSearchDisposable?.dispose()
        tagSearchDisposable = searchApiModel
            .rx()
            .searchTaggedVideosRx(tag, reqTag)
            .subscribeBy(
                onError = {
                    searchVideosList.setValue(null)
                },
                onSuccess = { searchVideosList.setValue(it.toVideoList()) }
            )
    }

    override fun stopTagSearch() {
        tagSearchDisposable?.dispose()
        tagSearchText.setValue(null)
        isTagSearching.setValue(false)

        // The playlist is rebuilt only when its first entry is a type-0 video.
        val autoplay = playlist.value?.firstOrNull()
        if (autoplay != null && autoplay.videoType == 0.toShort()) {
            when (isTaggedVideoClicked) {
                true -> {
                    val currentVideo = videoData.value?.videoBean
                    // Related videos reload only when the current video still matches the playlist
                    // head by both id and title.
                    if (currentVideo != null && currentVideo.id == autoplay.id && currentVideo.title == autoplay.title) {
                        loadRelatedVideos(currentVideo)
                    }
                }
                // When no tagged video was clicked, the playlist becomes the current video
                // followed by the first different related video.
                false -> relatedVideosList.value?.let { setPlaylist(getPlaylist(it)) }
            }
        }
        // Reset so the next search starts with no tagged video marked as clicked.
        isTaggedVideoClicked = false
    }
}
