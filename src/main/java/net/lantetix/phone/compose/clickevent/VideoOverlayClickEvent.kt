/*
 * Defines the closed set of click events a video overlay can raise, so a handler's `when` over
 * them can be checked for completeness. Payload-free cases are singleton objects, and the data
 * classes carry the ids, text, video or ad the click refers to.
 */
package net.lantetix.phone.compose.clickevent

import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.state.VideoData

sealed class VideoOverlayClickEvent {

    data object Back : VideoOverlayClickEvent()
    data object Portrait : VideoOverlayClickEvent()
    data object AllowAdultContent : VideoOverlayClickEvent()
    data object NotAllowAdultContent : VideoOverlayClickEvent()
    data class Tag(val tag: String) : VideoOverlayClickEvent()
    /**
     * If forceNavigation is not passed, it is false.
     */
    data class Program(
        val programId: Long,
        val programName: String,
        val programImg: String,
        val forceNavigation: Boolean = false,
    ) : VideoOverlayClickEvent()
    /**
     * Carries isFollowing and favoriteId exactly as given when the event was built.
     */
    data class ProgramFollowing(
        val programId: Long,
        val programName: String,
        val programImg: String,
        val isFollowing: Boolean,
        val favoriteId: Long,
    ) : VideoOverlayClickEvent()
    data class EnterLiveRoom(val video: VideoData) : VideoOverlayClickEvent()
    data class AdForward(val adBean: AdBean) : VideoOverlayClickEvent()

    data object ShowMsgTextField: VideoOverlayClickEvent()
    data object CloseMsgTextField: VideoOverlayClickEvent()
    data class SendMessage(val comment: String) : VideoOverlayClickEvent()
    data object CloseChatroom : VideoOverlayClickEvent()
    data object ChatroomError : VideoOverlayClickEvent()

    /**
     * Wraps a VideoToolBarClickEvent so toolbar clicks travel through this same event type.
     */
    data class ToolBar(val clickEvent: VideoToolBarClickEvent) : VideoOverlayClickEvent()

    data object Login: VideoOverlayClickEvent()

    /**
     * This event and the three below it each carry the VideoData they act on.
     */
    data class UpgradeLastVersion(val video: VideoData): VideoOverlayClickEvent()

    data class CloseVideoInfo(val video: VideoData): VideoOverlayClickEvent()

    data class ExpandVideoInfo(val video: VideoData): VideoOverlayClickEvent()

    data class Reload(val video: VideoData) : VideoOverlayClickEvent()
}
