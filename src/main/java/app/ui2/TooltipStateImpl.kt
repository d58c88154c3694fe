package app.ui2

import androidx.compose.foundation.BasicTooltipDefaults
import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withTimeout

/**
 * [BasicTooltipState] holding the visibility, the mutex that serialises shows, and the
 * continuation of the pending show.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class TooltipStateImpl(
    visible: Boolean,
    private val persistent: Boolean,
    private val mutatorMutex: MutatorMutex,
) : BasicTooltipState {
    /**
     * Compose state, so readers of isVisible recompose when show or dismiss changes it.
     */
    internal val visibleState: MutableState<Boolean> = mutableStateOf(visible)
    internal var pendingContinuation: CancellableContinuation<Unit>? = null

    override val isVisible: Boolean get() = visibleState.value
    override val isPersistent: Boolean get() = persistent

    override suspend fun show(priority: MutatePriority) {
        // The mutex lets one show run at a time and cancels a running show of lower priority.
        mutatorMutex.mutate(priority) {
            try {
                // A tooltip that is not persistent hides itself after TooltipDuration.
                if (persistent) {
                    TooltipShowContinuation(this)()
                } else {
                    withTimeout(BasicTooltipDefaults.TooltipDuration) {
                        TooltipShowContinuation(this@TooltipStateImpl)()
                    }
                }
            } finally {
                dismiss()
            }
        }
    }

    /**
     * Hides the tooltip without cancelling the pending show, which stays suspended until its
     * timeout (when not persistent) or onDispose.
     */
    override fun dismiss() {
        visibleState.value = false
    }

    override fun onDispose() {
        // Resumes the suspended show with a CancellationException, which ends it and lets the
        // mutex go.
        pendingContinuation?.cancel()
    }
}
