/*
 * Declares what a news article screen's view model offers: LiveData streams that the UI observes
 * for the article, bookmark state, mood voting, footer mood and comment counts, and alerts and
 * toasts. It also declares commands that load content, build audio playlists, log a page view and
 * change bookmarks. Most commands return Unit, so their results reach the screen only through
 * these streams. The companion holds one shared error bean that stands for a failed content load.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.data.responsevo.NewsContentRespVo
import net.lantetix.phone.app.model.data.responsevo.toNewsContent
import net.lantetix.phone.app.model.repository.MediaBean
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

interface INewsContentViewModel : IBaseViewModel, ILoadingStateViewModel {

    val errorAlert: LiveData<String>
    val toastMessage: LiveData<String>
    val loginAlert: LiveData<Int>

    val moodVoteResult: LiveData<MoodVoteResult>
    val moodItemRowList: LiveData<List<MoodItemRow>>
    val footerMoodState: LiveData<FooterMoodState>
    val footerCommentState: LiveData<CommentCountState>

    /**
     * May hold the shared error bean instead of real content, so callers use isValid to tell the
     * two apart.
     */
    val newsContent: LiveData<NewsContentBean>

    val bookmarkNews: LiveData<MemberXBookmarkNewsBean>

    fun requestContent(id: Long, kind: Short, countryCode: String)

    fun buildSingleAudio(newsType: Short, newsContentBean: NewsContentBean)

    /**
     * This function suspends, so it must be called from a coroutine, and unlike most commands here
     * it returns its list directly.
     */
    suspend fun getAudioPlayList(): List<MediaBean>

    fun buildAudioPlaylistFromPaging(chsType: Int, subMenuId: Long, listId: Long): Flow<Unit>
    fun buildAudioPlaylistFromMemory(list: List<TrimmedNewsBean>)

    fun hitPV(newsType: Short, newsId: Long, bean: NewsContentBean, launchType: Int, m2Title: String?)

    fun getSelectorMoodListWithCount(id: Long, type: Short)
    fun voteSelectedMood(newsId: Long, type: Short, selectedMoodId: String)
    fun checkFbCommentEnable(): Boolean
    fun initNewsMoodIdState(id: Long, type: Short, moodCountList: List<ReactionCountBean>)
    fun updateReactionCountList(newsId: Long, type: Short, list: List<ReactionCountBean>)
    fun updateMoodRefreshTime(id: Long, type: Short)
    fun checkBookmark(newsId: Long, kind: Short)
    fun addBookmark(bean: NewsItemBean?)
    fun deleteBookmark(bookmarkNewsBean: MemberXBookmarkNewsBean?)

    fun getCacheReactionCountList(newsId: Long): List<ReactionCountBean>

    /**
     * 換頁載入後從新聞列表更新心情投票
     * 不適用列表的第一頁更新
     */
    fun getNewsMoodCountListFromCacheOrServer(newsId: Long, newsType: Short)

    fun getCommentCountFromCacheOrServer(newsId: Long, newsType: Short)

    companion object {
        // Built once from a default response object. isValid compares by equality, so any bean
        // equal to this one counts as an error.
        val errorNewsContentBean: NewsContentBean = NewsContentRespVo().toNewsContent()
    }
}
