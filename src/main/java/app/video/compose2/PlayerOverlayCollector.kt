/*
 * Watches the controls-visible flag while both the overlay and the controls are shown, and hands
 * each switch to visible to PlayerOverlayGaActionCollector.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import net.lantetix.phone.compose.state.PlayerAnalyticsState

class PlayerOverlayCollector(
        private val overlayVisibleState: State<Boolean>,
        private val controlsVisibleState: MutableState<Boolean>,
        private val analyticsState: PlayerAnalyticsState,
        private val actionState: State<Any?>
) {
    suspend fun collect() {
        if (!overlayVisibleState.value || !controlsVisibleState.value)
            return

        // snapshotFlow first emits the current value, which is true at this point, so the
        // collector gets one emission at once; after that, an emission passes only when the flag
        // changes back to true.
        snapshotFlow { controlsVisibleState.value }
                .distinctUntilChanged()
                .filter { it }
                .collect(PlayerOverlayGaActionCollector(analyticsState, actionState))
    }
}
