/*
 * Live video content list contract exposing a display list with a default position, adult-content
 * tips and a reminder dialog, login state and landscape mode. Video info, chatroom messages and
 * bookmark favorite ids come back as flows. requestDataAndDefaultPosition suspends, so it must be
 * called from a coroutine.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer

interface ILiveContentListViewModel : IContentFrameUiViewModel {
    val displayList: LiveData<List<VideoContentListState.VideoContent>>
    var defaultPosition: Int
    val shouldShowAdultTips: LiveData<Boolean>
    val onBackPressed: SingleCallLiveData
    /**
     * Nullable, so the list may have no GA4 live referrer.
     */
    val ga4LiveReferrer: Ga4LiveReferrer?
    val showAdultRemindDialog: SingleCallLiveData

    suspend fun requestDataAndDefaultPosition()
    val isLogin: LiveData<Boolean>
    fun refreshAdultTipsState()
    fun getVideoInfo(
        videoId: Long,
        programType: Int,
        position: Int
    ): Flow<VideoBean>

    fun displayAdultRemindDialog()
    fun setTemporarilySkipAdultTips()
    fun getChatroomMsgList(
        videoId: Long,
        sourceTo: String,
        groupCode: String
    ): Flow<List<ChatMsgSayBean>>

    fun setLandscape(isLandscape: Boolean)

    fun getProgramBookmarkFavoritedIdFlow(programId: Long): Flow<Long>

    fun checkLoginState()

    /**
     * Takes the desired following state together with both the program id and its favorite id.
     */
    fun setProgramFollowing(isFollowing: Boolean, programId: Long, favoriteId: Long)
}
