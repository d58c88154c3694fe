package app.ui2

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Marks the tooltip visible and suspends until the stored continuation is cancelled,
 * which [TooltipStateImpl.onDispose] does.
 */
internal class TooltipShowContinuation(
    private val tooltipState: TooltipStateImpl,
) {
    suspend operator fun invoke() {
        // Stored so onDispose can cancel it; until then the show call stays suspended.
        suspendCancellableCoroutine<Unit> { continuation ->
            tooltipState.visibleState.value = true
            tooltipState.pendingContinuation = continuation
        }
    }
}
