/*
 * Models what a GA tracker is given to send, as a sealed hierarchy of action events, progress
 * events, fixed setting events and an error marker. Callers build action and progress events
 * through the companion factories. These take a nullable VideoSource and return the
 * SourceInvalidError singleton when it is null, so the result is never null. EasyEvent and its
 * Setting objects hold only a pair of string resources and need no source.
 */
package net.lantetix.module.player.tracker

import androidx.annotation.StringRes
import net.lantetix.module.player.R
import net.lantetix.module.player.VideoSource

sealed class GaEvent {

    companion object {
        /**
         * payload and isIgnoreTitle are passed through unchanged, defaulting to null and false.
         */
        fun getNormal(
            source: VideoSource?,
            gaAction: GaAction,
            payload: Any? = null,
            isIgnoreTitle: Boolean = false
        ): GaEvent = source?.let {
            NormalEvent(
                source = it,
                gaAction = gaAction,
                payload = payload,
                isIgnoreTitle = isIgnoreTitle
            )
        } ?: GaEvent.SourceInvalidError

        fun getProgress(source: VideoSource?, value: Long): GaEvent = source?.let {
            ProgressEvent(source = it, value = value)
        } ?: GaEvent.SourceInvalidError
    }

    /**
     * Returned by both factories for a null source; as a data object, every occurrence is the same
     * instance.
     */
    data object SourceInvalidError : GaEvent()

    open class EasyEvent constructor(
        @StringRes open val actionResId: Int,
        @StringRes open val labelResId: Int
    ) : GaEvent() {

        /**
         * Overrides both open ids; the three objects below share the gesture action id and differ
         * only in their label.
         */
        abstract class Setting constructor(
            @StringRes override val actionResId: Int,
            @StringRes override val labelResId: Int
        ) : EasyEvent(actionResId, labelResId) {

            object Audio : Setting(
                actionResId = R.string.player_ga_event_gesture,
                labelResId = R.string.player_ga_event_audio
            )

            object Brightness : Setting(
                actionResId = R.string.player_ga_event_gesture,
                labelResId = R.string.player_ga_event_bright
            )

            object Timeline : Setting(
                actionResId = R.string.player_ga_event_gesture,
                labelResId = R.string.player_ga_event_timeline
            )
        }
    }

    class NormalEvent constructor(
        val source: VideoSource,
        val gaAction: GaAction,
        val payload: Any? = null,
        val isIgnoreTitle: Boolean = false
    ) : GaEvent()


    /**
     * value is the raw Long given to getProgress; no range check is made here.
     */
    class ProgressEvent constructor(
        val source: VideoSource,
        val value: Long
    ) : GaEvent()
}
