package app.background.tasks

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.State
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.model.state.VideoData
import net.lantetix.phone.app.model.state.toCommentTarget
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.clickevent.VideoToolBarClickEvent
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoContentListHelper
import net.lantetix.phone.utils.AudioPlayerWrapper

/**
 * One no-argument callback for several callers; [kind] picks the branch and the three values are
 * cast to what that branch reads.
 *
 * 7. comment button: logs the comment action and opens the portrait comment board
 * 8. full-screen button: sends the landscape toolbar event to the overlay's listener
 * 12. opens the news page intent once the floating audio controller has collapsed
 */
class NewsOpenCallback(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            7 -> {
                val commentBoardState = first as CommentBoardState
                val stateHolder = second as State<Any?>
                val ga4Helper = third as Ga4VideoContentListHelper?
                (stateHolder.value as? VideoData)?.let {
                    ga4Helper?.logEvent(it.id, it.programType, it.title, it.programName, GaAction.Comment(true))
                    commentBoardState.expand(false, it.toCommentTarget())
                }
            }
            8 -> {
                val videoContent = first as VideoContentListState.VideoContent
                val onEvent = third as (Any?) -> Any?
                onEvent(VideoOverlayClickEvent.ToolBar(VideoToolBarClickEvent.OrientationChanging(true, videoContent.videoData)))
            }
            else -> {
                val activity = first as Activity
                val player = second as AudioPlayerWrapper
                activity.startActivityWithoutException(player.logTag, third as Intent)
            }
        }
    }
}
