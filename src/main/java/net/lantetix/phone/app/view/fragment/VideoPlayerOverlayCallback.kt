/*
 * Acts as a two-argument callback whose behaviour is picked by a mode set at construction: 0
 * deletes a comment through the comment fragment's view model, 1 turns drag deltas into a progress
 * fraction, and any other mode clears a player error. The general constructor stores three
 * captured objects, while the second constructor fixes mode 2 for the error-reset case. invoke
 * casts the captured objects to the types its branch expects.
 */
package net.lantetix.phone.app.view.fragment

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.extension.liveStatusByTime
import net.lantetix.module.player.isLive
import net.lantetix.phone.compose.state.PlayerErrorState

class VideoPlayerOverlayCallback : (Any?, Any?) -> Unit {
    private fun VideoSource.isEnteredLive(): Boolean {
        return isLive() && this.liveStatusByTime == 3
    }

    /**
     * Arguments arrive in the order arg0Obj, arg2Obj, arg1Obj, so callers must pass the third and
     * fourth values in that order.
     */
    constructor(mode: Int, arg0Obj: Any?, arg2Obj: Any?, arg1Obj: Any?) {
        this.mode = mode
        this.arg0Obj = arg0Obj
        this.arg2Obj = arg2Obj
        this.arg1Obj = arg1Obj
    }

    constructor(videoSource: VideoSource, state : PlayerErrorState) {
        mode = 2
        arg2Obj = "VideoPlayerOverlay"
        arg0Obj = videoSource
        arg1Obj = state
    }

    override fun invoke(arg0: Any?, arg1: Any?) {
        when (mode) {
            0 -> {
                // delete confirmation of a comment dialog
                val fragment = arg0Obj as EtCommentFragment
                val targetId = arg2Obj as String
                val commentId = arg1Obj as String
                fragment.commentViewModel.deleteComment(targetId, commentId)
            }
            1 -> {
                // drag gesture: accumulate the drag and report it as a fraction of the size
                @Suppress("UNCHECKED_CAST")
                val sizeState = arg0Obj as MutableState<Float>
                @Suppress("UNCHECKED_CAST")
                val dragState = arg2Obj as MutableState<Float>
                @Suppress("UNCHECKED_CAST")
                val onProgressState = arg1Obj as State<(Float) -> Unit>
                val dragAmount = arg1 as Float
                var fraction = 0.0f
                // With a size of zero or below, the drag is not accumulated and 0 is reported.
                // With size 200, a stored drag of 0 and dragAmount 50, the stored drag becomes 50
                // and the fraction is 0.25.
                if (sizeState.value > 0.0f) {
                    dragState.value = dragState.value + dragAmount
                    fraction = dragState.value / sizeState.value
                }
                onProgressState.value.invoke(fraction)
            }
            else -> {
                val source = arg0Obj as VideoSource
                val state = arg1Obj as PlayerErrorState
                // arg0 must be a Boolean. The error is reset only when it is true and the source
                // is not a live stream whose liveStatusByTime equals 3.
                if (true == arg0 as Boolean && !source.isEnteredLive()) {
                    state.resetError()
                }
            }
        }
    }

    private var mode : Int = 0
    private var arg0Obj : Any? = null
    private var arg1Obj : Any? = null
    private var arg2Obj : Any? = null
}
