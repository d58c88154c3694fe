/*
 * Starts collecting live chat messages for the current video into a shared snapshot list, or
 * empties that list when chat can't run. The four gate states are read once, when collect begins.
 * The view model's message flow for the video's channel id, chat source and group code is expanded
 * through ChatMessageCollector. Each resulting message is appended to messageList and, in
 * landscape, also written to the danmaku state. The call suspends until the combined flow ends or
 * its coroutine is cancelled.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapConcat
import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.viewmodel.ILiveContentListViewModel
import net.lantetix.phone.compose.ui.video.LiveScreenModeL
import net.lantetix.phone.compose.ui.video.LiveTimerState
import net.lantetix.phone.compose.ui.video.isReadyToConnect
import net.lantetix.phone.module.chatroom.ChatRoomManager

@OptIn(ExperimentalCoroutinesApi::class)
class ChatMessageCollector2(
    private val isChatEnabled: State<Boolean>,
    private val liveTimerState: State<LiveTimerState>,
    private val messageList: SnapshotStateList<ChatMsgSayBean>,
    private val isBlocked: State<Boolean>,
    private val viewModel: ILiveContentListViewModel,
    private val content: VideoContentListState.VideoContent,
    private val chatRoomManager: ChatRoomManager,
    private val danmakuMsgState: MutableState<ChatMsgSayBean>,
    private val isLandscape: State<Boolean>,
    private val liveScreenModeL: State<LiveScreenModeL>
) {
    /**
     * Needs a CoroutineScope receiver, so it can only be called from inside a scope.
     */
    suspend fun CoroutineScope.collect() {
        // All four conditions must hold; if any one fails, for example when the user is blocked,
        // the else branch clears the list.
        if (isChatEnabled.value
            && isReadyToConnect(liveTimerState.value)
            && messageList.isEmpty()
            && !isBlocked.value
        ) {
            val videoBean = content.videoData
            val channelId = videoBean.id
            val chatSourceTo = videoBean.chatSourceTo
            val chatGroupCode = videoBean.chatGroupCode
            // flatMapConcat fully collects each inner flow before it takes the next outer
            // emission, so messages from successive emissions never interleave.
            viewModel.getChatroomMsgList(channelId, chatSourceTo, chatGroupCode)
                .flatMapConcat { ChatMessageCollector(messageList, chatRoomManager).invoke(it) }
                .collect { message ->
                    // Each live message joins the list and, in landscape, becomes the next danmaku.
                    messageList.add(message)
                    // Landscape is checked again for each message, so rotating mid-stream decides
                    // whether later messages reach danmakuMsgState; the list receives every
                    // message either way.
                    if (isLandscape.value) {
                        danmakuMsgState.value = message
                    }
                }
        } else {
            // Any gate that fails leaves an empty list.
            messageList.clear()
        }
    }
}
