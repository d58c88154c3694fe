/*
 * Wires a chatroom into Compose through keyed side effects. ChatroomEffect rebuilds the bottom box
 * state on every relevant state change. Once isReadyToConnect accepts the timer state, it also
 * starts the event and viewer-count collectors and the connector, and releases the manager when
 * focus flips or readiness ends. ChatroomMsgEffect runs message collection separately into the
 * message list and danmaku state. ResetChatroomInputMsgEffect passes the input text state to
 * ClearTextEffect on each focus change.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.video.compose2.ChatMessageCollector2
import app.video.compose2.ChatRoomConnector
import app.video.compose2.ChatRoomEventCollector
import app.video.compose2.ClearTextEffect
import app.video.compose2.ViewCountCollector
import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.module.chatroom.ChatRoomEvent
import net.lantetix.phone.module.chatroom.ChatRoomManager

@Composable
fun ChatroomEffect(
    index: Int,
    chatroomManager: ChatRoomManager,
    videoContent: VideoContentListState.VideoContent,
    liveTimerState: State<LiveTimerState>,
    isFocused: State<Boolean>,
    isLogin: State<Boolean>,
    chatMsgTextState: State<String>,
    viewerCountState: MutableState<Int>,
    connectState: MutableState<ChatRoomEvent?>,
    liveBottomBoxState: MutableState<LiveBottomBox>,
    showAdultOverlay: State<Boolean>,
) {
    // Any key change cancels the running coroutine and starts a new one, so the bottom box is
    // recomputed when the connection state or typed text changes.
    LaunchedEffect(
        isFocused.value,
        isLogin.value,
        videoContent.videoData.chatSourceTo,
        videoContent.videoData.chatGroupCode,
        connectState.value,
        liveTimerState.value,
        chatMsgTextState.value
    ) {
        // A new updater is built on each restart from the current states and the page index, and
        // update() is called on it once.
        LiveBottomBoxUpdater(isFocused, liveBottomBoxState, videoContent, liveTimerState, isLogin, connectState, chatMsgTextState, index).update()
    }

    // This is conditional composition. When readiness turns false, the effects below leave
    // composition, so their coroutines are cancelled and onDispose releases the manager.
    if (isReadyToConnect(liveTimerState.value)) {
        // Keyed only on focus, so the manager is released on every focus flip in either direction,
        // and again when the block leaves composition.
        DisposableEffect(isFocused.value) {
            onDispose {
                chatroomManager.release()
            }
        }

        // Runs in this effect's coroutine, so whatever it starts there is cancelled and restarted
        // each time focus changes.
        LaunchedEffect(isFocused.value) {
            ChatRoomEventCollector(isFocused, chatroomManager, connectState)
        }

        LaunchedEffect(isFocused.value) {
            ViewCountCollector(isFocused, chatroomManager, viewerCountState)
        }

        // Keyed on the full timer state, unlike the message effect, so every timer update reruns
        // the connector.
        LaunchedEffect(
            isFocused.value,
            isLogin.value,
            videoContent.videoData.chatSourceTo,
            videoContent.videoData.chatGroupCode,
            liveTimerState.value,
            showAdultOverlay.value
        ) {
            // The trailing () invokes the freshly built connector.
            ChatRoomConnector(isFocused, videoContent, liveTimerState, showAdultOverlay, chatroomManager, isLogin)()
        }
    }
}

@Composable
fun ChatroomMsgEffect(
    chatroomManager: ChatRoomManager,
    videoContent: VideoContentListState.VideoContent,
    liveTimerState: State<LiveTimerState>,
    chatMessageListState: SnapshotStateList<ChatMsgSayBean>,
    isFocused: State<Boolean>,
    danmakuMsgState: MutableState<ChatMsgSayBean>,
    liveScreenModeL: State<LiveScreenModeL>,
    isLandscape: State<Boolean>,
    showAdultOverlay: State<Boolean>
) {
    // Read during composition, because CompositionLocals cannot be read inside the effect
    // coroutine.
    val viewModel = LocalLiveContentListViewModel.current
    // The key is the boolean readiness rather than the timer state, so timer updates that leave
    // readiness unchanged do not restart collection.
    LaunchedEffect(
        isFocused.value,
        isReadyToConnect(liveTimerState.value),
        videoContent.videoData.chatSourceTo,
        videoContent.videoData.chatGroupCode,
        showAdultOverlay.value) {
        // A fresh collector is created on each restart, and collect() runs until the next key
        // change cancels it.
        with(
            ChatMessageCollector2(
                isFocused,
                liveTimerState,
                chatMessageListState,
                showAdultOverlay,
                viewModel,
                videoContent,
                chatroomManager,
                danmakuMsgState,
                isLandscape,
                liveScreenModeL
            )
        ) { collect() }
    }
}

@Composable
fun ResetChatroomInputMsgEffect(
    isFocused: State<Boolean>,
    chatMsgTextState: MutableState<String>
) {
    // Runs on first composition and again whenever focus changes.
    LaunchedEffect(isFocused.value) {
        ClearTextEffect(isFocused, chatMsgTextState)
    }
}

/** Dispose handler that releases the chatroom manager when the chatroom effect is disposed. */
class ChatroomEffectOnDispose(
    private val chatroomManager: ChatRoomManager
) : DisposableEffectResult {
    /**
     * Compose calls this once, when the owning effect leaves composition or its keys change; it
     * forwards straight to release.
     */
    override fun dispose() {
        chatroomManager.release()
    }
}
