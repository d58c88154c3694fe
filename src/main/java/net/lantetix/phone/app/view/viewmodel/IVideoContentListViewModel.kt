/*
 * Declares a video content list contract covering ads, comments, bookmarks and adult-content tips.
 * The list is offered both as displayList LiveData and as a PagingData flow from
 * requestPagingData. Per-item lookups come back as separate Flows keyed by id. One-off events go
 * through SingleLiveData fields such as pageAction and hitAdBean.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.ui.video.AdHitTrack
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer

interface IVideoContentListViewModel : IContentFrameUiViewModel, ICommentFrameViewModel {
    val isLoading: LiveData<Boolean>

    val listEntry: VideoContentListEntryBean
    val lastId: Long?
    val lastSeenVideoPosition: Int
    /**
     * Observers must accept null here as well as a position.
     */
    val defaultPosition: LiveData<Int?>

    val displayList: LiveData<List<VideoContentListState>>
    /**
     * The type parameter is nullable, so null may be posted besides Back and Finish.
     */
    val pageAction: SingleLiveData<PageAction?>
    val showAdultRemindDialog: SingleCallLiveData

    val ga4VideoReferrer: Ga4VideoReferrer?

    fun setLandscape(isLandscape: Boolean)
    fun setLastSeenVideoPosition(position: Int)

    fun requestData()
    fun requestPagingData(): Flow<PagingData<VideoContentListState>>
    fun requestExtraData()

    fun setCurrentPosition(position: Int, isAd: Boolean)
    fun removeOldData()

    val shouldShowAdultTips: LiveData<Boolean>
    fun refreshAdultTipsState()
    fun setTemporarilySkipAdultTips()
    fun displayAdultRemindDialog()

    fun requestCommentCount(id: Long, programType: Int): Flow<CommentBoardState.CountState>
    fun setProgramFollowing(isFollowing: Boolean, programId: Long, favoriteId: Long)
    fun setVideoBookmark(video: VideoBean, isBookmarked: Boolean)

    /**
     * It has only two subclasses, so a when over PageAction covers every case with Back and
     * Finish.
     */
    sealed class PageAction {
        data object Back : PageAction()
        data object Finish : PageAction()
    }

    val hitAdBean: SingleLiveData<AdBean>
    fun hitAd(ad: AdBean, afterVideoPosition: Int)

    /**
     * May return null, so callers must handle a position without a track; setVideoAdHitTrack takes
     * the same afterVideoPosition key.
     */
    fun getVideoAdHitTrack(afterVideoPosition: Int): AdHitTrack?
    fun setVideoAdHitTrack(afterVideoPosition: Int, adHitTrack: AdHitTrack)

    fun requestNextAd(currentAfterVideoPosition: Int)

    /**
     * Emits Boolean for a video but Long for a program, so the two bookmark lookups are not
     * interchangeable.
     */
    fun getVideoBookmarkFavoriteIdFlow(videoId: Long): Flow<Boolean>
    fun getProgramBookmarkFavoritedIdFlow(programId: Long): Flow<Long>

    /**
     * Gets Video info as Flow.
     * Doesn't map to [VideoContentListState]. Caller should then map to [VideoContentListState].
     */
    fun getVideoInfoFlow(videoId: Long, programType: Int, position: Int): Flow<VideoBean>

    companion object {
        const val PAGE_SIZE = 50
        const val PREFETCH_DISTANCE = 5
        // At 100, the first load is twice PAGE_SIZE of 50, while PREFETCH_DISTANCE of 5 is far
        // smaller than a page.
        const val INITIAL_LOAD_SIZE = 100
    }
}
