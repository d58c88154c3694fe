/*
 * Names each player interaction as a GaAction, and each action fixes a string resource id when it
 * is constructed. Actions without parameters are singleton data objects. Actions with a flag pick
 * one of two resources in the superclass call, so the id is settled once and never changes
 * afterwards. Several actions pass 0 as the id and carry their details in their own fields, such
 * as isExpand or programName. GaEvent.getNormal pairs an action with a video source to build a
 * NormalEvent.
 */
package net.lantetix.module.player.tracker

import androidx.annotation.StringRes
import net.lantetix.module.player.R

sealed class GaAction constructor(
    @StringRes val stringResId: Int
) {
    data object Mood : GaAction(stringResId = 0)

    data object Share : GaAction(stringResId = R.string.player_ga_video_action_share)

    /**
     * A plain class, not a data class, so two VideoInfo instances with the same isExpand are not
     * equal under ==. Chatroom, Danmaku and the other non-data classes behave the same way.
     */
    class VideoInfo(val isExpand: Boolean) : GaAction(stringResId = 0)

    data object PrevVideo : GaAction(stringResId = R.string.player_ga_video_action_prev_video)

    data object NextVideo : GaAction(stringResId = R.string.player_ga_video_action_next_video)

    /**
     * Being a data class, two Comment values with the same isFromBtn compare equal and share a
     * hashCode.
     */
    data class Comment(val isFromBtn: Boolean) : GaAction(stringResId = 0)

    class Chatroom(val isExpand: Boolean) : GaAction(stringResId = 0)

    /**
     * For example, Danmaku(true) gets player_ga_video_action_danmaku_on and Danmaku(false) gets
     * the off string. ScreenOrientation, Sound and FullScreen use the same two-way pick.
     */
    class Danmaku(val isOn: Boolean) : GaAction(if (isOn) R.string.player_ga_video_action_danmaku_on else R.string.player_ga_video_action_danmaku_off)

    class ProgramFollowing(val isFollowing: Boolean, val programName: String) : GaAction(stringResId = 0)

    data object ContinuePlay : GaAction(stringResId = R.string.player_ga_video_action_continue_play)

    class ScreenOrientation(val isLandscape: Boolean) : GaAction(if (isLandscape) R.string.player_ga_video_action_landscape else R.string.player_ga_video_action_portrait)

    data object StartPlay : GaAction(stringResId = R.string.player_ga_video_action_start_play)

    data object Pause : GaAction(stringResId = R.string.player_ga_video_action_pause)

    data object Play : GaAction(stringResId = R.string.player_ga_video_action_play)

    /**
     * Every level shares the one play-progress resource, so progressLevel is the only part that
     * tells two progress actions apart.
     */
    data class PlayProgress(val progressLevel: Long) : GaAction(stringResId = R.string.player_ga_video_action_play_progress)

    data object Seek : GaAction(stringResId = R.string.player_ga_video_action_seek)

    data object VideoPlaying : GaAction(stringResId = R.string.player_ga_video_action_video_playing)

    data object CompletePlay : GaAction(stringResId = R.string.player_ga_video_action_complete_play)

    data object Retry : GaAction(stringResId = R.string.player_ga_video_action_retry)

    class Sound(val isOn: Boolean) : GaAction(if (isOn) R.string.player_ga_video_action_sound_on else R.string.player_ga_video_action_sound_off)

    class FullScreen(val isFullScreen: Boolean) : GaAction(if (isFullScreen) R.string.player_ga_video_action_full_screen else R.string.player_ga_video_action_exit_full_screen)

    /**
     * Wraps one of the Setting objects from GaEvent. Its own id is the gesture string that each
     * Setting also uses as actionResId, while the label stays on the wrapped event.
     */
    class Settting(val event: GaEvent.EasyEvent.Setting) : GaAction(stringResId = R.string.player_ga_event_gesture)

    data object SwipeLeft : GaAction(stringResId = 0)
}
