package net.lantetix.phone.app.view.viewmodel

import androidx.annotation.StringRes
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import org.koin.core.component.KoinComponent

/**
 * 影音心情投票 view model interface
 */
interface IVideoMoodViewModel : KoinComponent {
    /**
     * 透過 [id] 及 [programType] 來取得現在內容已選的心情 flow.
     * 未選則為空字串
     */
    fun getSelectedMoodIdFlow(id: Long, programType: Int): Flow<String?>

    /**
     * 請求心情列表
     * @param videoId 內容 id
     * @param programType 節目類型
     *
     * @return 透過 [VideoMoodCountListState] 來更新畫面
     */
    fun requestMoodCountList(videoId: Long, programType: Int): Flow<VideoMoodCountListState>

    /**
     * 更新 [id] 所有 item 的心情 View(s)
     * @param id 內容 id
     * @param programType 節目類型
     * @param moodList 最新的資料
     *
     * @return 更新後的心情列表
     */
    suspend fun updateCountListIfNeeded(
        id: Long,
        programType: Int,
        moodList: List<ReactionCountBean>
    ): List<ReactionCountBean>?

    /**
     * 當 item 的心情 View 被點擊時投票
     * @param videoId 影片 id
     * @param programType 節目類型
     * @param selectedMoodId 選擇的心情 id
     * @param moodList 最新的心情資料
     *
     * @return 透過 [MoodVoteResult] 來更新畫面
     */
    suspend fun voteSelectedMood(
        videoId: Long,
        programType: Int,
        selectedMoodId: String,
        moodList: List<ReactionCountBean>
    ): Flow<MoodVoteResult>

    /**
     * [voteSelectedMood] 的結果
     */
    sealed class MoodVoteResult {
        // Holds the mood list to show after the vote.
        data class Success(
            val list: List<ReactionCountBean>
        ) : MoodVoteResult()

        // A single shared object: every error carries the same retry message resource.
        data object Error : MoodVoteResult() {
            @StringRes
            val errorStrResId: Int = R.string.something_error_retry
        }
    }

    /**
     * [requestMoodCountList] 的結果
     */
    sealed class VideoMoodCountListState(open var list: List<ReactionCountBean>) {
        /**
         * list is a var that is also part of equals and hashCode, so replacing it changes how this
         * result compares.
         */
        data class Result(override var list: List<ReactionCountBean>) : VideoMoodCountListState(list)
        /**
         * Starts with an empty list, so list can be read before any result arrives.
         */
        data object Initial : VideoMoodCountListState(emptyList())
    }
}
