/*
 * Packs many unrelated one-argument callbacks into one function object. The branch picks the case,
 * primary and secondary carry the captured values, and p1 is the call's argument. Each case casts
 * these to the types it expects, so a branch paired with the wrong captures fails only when it is
 * called. The cases cover overlay click routing, seek-bar dragging, player errors and analytics,
 * audio search results, paging load states, item comparison and recycler row clicks. Return values
 * differ by case: Unit, p1 itself, a Boolean, false, or whatever the delegated call returns.
 */
package app.video.compose2

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.media.MediaBrowserServiceCompat
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.google.android.exoplayer2.PlaybackException
import kotlin.jvm.internal.Ref
import net.lantetix.module.player.VideoSource
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.common.constant.VoiceNewsConst
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.state.PlayerErrorState
import net.lantetix.phone.compose.state.PlayerState
import net.lantetix.phone.compose.ui.video.LiveScreenModeL
import net.lantetix.phone.compose.ui.video.StartTrackingTouchState
import net.lantetix.phone.compose.ui.video.VideoPlayerOverlayOnDispose
import net.lantetix.phone.databinding.ViewAudioControllerBinding
import net.lantetix.phone.module.audio.AudioService
import net.lantetix.phone.module.paging.remotemediator.LiveShortsRemoteMediator
import net.lantetix.phone.utils.AudioPlayerWrapper
import net.lantetix.phone.widget.recyclerview.controller.MoodListController
import net.lantetix.phone.widget.recyclerview.controller.ProgramListController
import net.lantetix.phone.widget.recyclerview.controller.ProgramOptionController
import net.lantetix.phone.widget.recyclerview.epoxymodel.ProgramListItemModel
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow
import net.lantetix.phone.widget.recyclerview.row.ProgramListItemRow
import net.lantetix.phone.widget.recyclerview.row.ProgramOptionRow

class LambdaDispatcher(
    val branch: Int,
    val primary: Any?,
    val secondary: Any?
) : (Any?) -> Any? {
    /**
     * Casts to generic types check only the raw class at runtime, so a MutableState holding the
     * wrong value type is not caught here but where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (branch) {
            // ShowMsgTextField only changes the screen mode. CloseChatroom resets the mode to
            // Normal and also forwards the event. Every other event is only forwarded to the
            // second callback.
            0 -> {
                val onVideoOverlayClicked = primary as (LiveScreenModeL) -> Unit
                val onFavoriteClicked = secondary as (VideoOverlayClickEvent) -> Unit
                when (val it = p1 as VideoOverlayClickEvent) {
                    is VideoOverlayClickEvent.ShowMsgTextField -> onVideoOverlayClicked(LiveScreenModeL.Chatroom.ShowChatTextField)
                    is VideoOverlayClickEvent.CloseChatroom -> {
                        onVideoOverlayClicked(LiveScreenModeL.Normal)
                        onFavoriteClicked(it)
                    }
                    else -> onFavoriteClicked(it)
                }
            }
            // Reading currentTapGestureHandler.value at call time runs the latest handler, not one
            // captured when this dispatcher was built. The offset state is zeroed before that
            // handler runs.
            1 -> {
                val offsetState = primary as MutableState<Float>
                val offset = p1 as Offset
                val currentTapGestureHandler = secondary as State<() -> Unit>
                offsetState.value = 0f
                currentTapGestureHandler.value.invoke()
            }
            // Adds the drag's normalized delta to the percentage stored at drag start and clamps
            // the sum to 0..1. For example, a start of 0.9 plus 0.25 gives 1.15, which is stored
            // as 1.
            2 -> {
                val dragStartState = primary as MutableState<StartTrackingTouchState>
                val normalizeProgress = p1 as Float
                val progress = secondary as MutableState<Float>
                progress.value = (dragStartState.value.startPercentage + normalizeProgress).coerceIn(0f, 1f)
            }
            // Ends a drag. The clamped percentage is scaled by the duration and truncated by
            // toLong: a 200000 ms duration at 0.25 seeks to 50000 ms. Playback then resumes.
            3 -> {
                val dragStartState = primary as MutableState<StartTrackingTouchState>
                val normalizeProgress = p1 as Float
                val source = secondary as PlayerState
                val percentage = (dragStartState.value.startPercentage + normalizeProgress).coerceIn(0f, 1f)
                val seekTimeMillis = source.getDuration() * percentage
                source.seekTo(seekTimeMillis.toLong())
                source.play(true)
                // Resetting to Idle after the seek means the next drag records its own start
                // instead of reusing this one.
                dragStartState.value = StartTrackingTouchState.Idle
            }
            4 -> {
                val playerErrorState = primary as PlayerErrorState
                val currentVideoSource = secondary as VideoSource
                playerErrorState.handleExoPlayerError(p1 as PlaybackException, currentVideoSource)
            }
            // p1 must be an Int. Only 0 resets GA4 progress, any other value does nothing.
            5 -> {
                val playerAnalyticsState = secondary as PlayerAnalyticsState
                if ((p1 as Int) == 0) playerAnalyticsState.ga4ProgressReset()
                Unit
            }
            // Ignores p1 and returns a new VideoPlayerOverlayOnDispose built from the dialog text
            // and player state.
            6 -> {
                val dialogText = primary as String
                val playerState = secondary as PlayerState
                VideoPlayerOverlayOnDispose(text = dialogText, playerState = playerState)
            }
            // Calls develop on the preference store and hands the argument back unchanged.
            7 -> { EtProvider.preference.develop(); p1 }
            8 -> {
                val result = primary as MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
                val messageService = secondary as AudioService
                val description = p1 as List<MediaDescriptionCompat>
                // associateBy keeps one description per mediaId, with a null id counted as empty.
                // A later duplicate replaces the earlier one but keeps its position. Each kept
                // description's extras are flagged in place, skipped when extras is null, and then
                // converted by the service's toBrowserItem.
                val broadcastItems = description.associateBy { it.mediaId.orEmpty() }
                    .values
                    .map { it.apply { extras?.putBoolean("key_is_from_search", true) } }
                    .map { with(messageService) { it.toBrowserItem() } }
                    .toMutableList()

                result.sendResult(broadcastItems)
            }
            // isRefreshing is shared across calls. A source or mediator refresh in Loading sets
            // it. While it is set, only a NotLoading mediator append clears it, and that call does
            // not update the footer. Only calls made while it is clear push the mediator append
            // state to the footer adapter. A null mediator neither clears the flag nor updates the
            // footer.
            9 -> {
                val isRefreshing = primary as Ref.BooleanRef
                val footerAdapter = secondary as LoadStateAdapter<*>
                val combinedLoadStates = p1 as CombinedLoadStates
                if (combinedLoadStates.source.refresh is LoadState.Loading ||
                    combinedLoadStates.mediator?.refresh is LoadState.Loading
                ) {
                    isRefreshing.element = true
                } else {
                    when (isRefreshing.element) {
                    true -> {
                        val isFinalAppendLoadState =
                            combinedLoadStates.mediator?.append is LoadState.NotLoading
                        if (isFinalAppendLoadState) {
                            isRefreshing.element = false
                        }
                    }
                    false -> combinedLoadStates.mediator?.append?.let { footerAdapter.loadState = it }
                    }
                }
                Unit
            }
            // Two VideoBeans count as the same when id and programType both match, whatever their
            // other fields hold.
            10 -> {
                val mediator = primary as LiveShortsRemoteMediator
                val oldItem = secondary as VideoBean
                val newItem = p1 as VideoBean
                newItem.id == oldItem.id && newItem.programType == oldItem.programType
            }
            11 -> {
                val pausePlayer = primary as AudioPlayerWrapper
                val audioController = secondary as ComponentActivity
                pausePlayer.onAudioConnectedChanged(audioController, p1 as Boolean)
            }
            // Stores the new play time. Only the no-limit value resets the timer button text;
            // other values leave it as it is.
            12 -> {
                val pausePlayer = primary as AudioPlayerWrapper
                val audioControllerView = secondary as ViewAudioControllerBinding
                pausePlayer.voiceNewsSettings.playTime = (p1 as Long)
                if (p1 == VoiceNewsConst.PLAY_TIME_NO_LIMIT) audioControllerView.timerBtn.setText(R.string.timer)
                Unit
            }
            // Cases 13 to 15 pass the row to the controller's optional click listener. A null
            // listener makes the click a no-op, and each of these cases returns Unit.
            13 -> {
                val programListController = primary as MoodListController
                val performClickDataBinding = secondary as MoodItemRow
                programListController.onMoodItemClicked?.invoke(performClickDataBinding)
                Unit
            }
            14 -> {
                val controller = primary as ProgramListController
                val thumbnailTapModel = secondary as ProgramListItemRow
                controller.onProgramItemClicked?.invoke(thumbnailTapModel)
                Unit
            }
            15 -> {
                val programOptionController = primary as ProgramOptionController
                val performClickDataBinding = secondary as ProgramOptionRow
                programOptionController.onProgramOptionClicked?.invoke(performClickDataBinding)
                Unit
            }
            else -> {
                // Every branch outside 0 to 15 lands here. It forwards the follow-state change to
                // the model's listener, if one is set, and always returns false.
                val model = primary as ProgramListItemModel
                val row = secondary as ProgramListItemRow
                val isFollowing = p1 as Boolean
                model.onFollowStateChanged?.invoke(row, isFollowing)
                false
            }
        }
    }
}
