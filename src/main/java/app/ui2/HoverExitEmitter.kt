/*
 * Sends one hover-exit interaction into a mutable interaction source from a coroutine.
 */
package app.ui2

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.CoroutineScope

/**
 * Emits [exitInteraction] to [interactionSource].
 */
internal class HoverExitEmitter(
    private val interactionSource: MutableInteractionSource,
    private val exitInteraction: HoverInteraction.Exit,
) {
    /**
     * Each call emits the same stored Exit instance, so repeated calls repeat one object.
     */
    suspend fun run(scope: CoroutineScope) {
        interactionSource.emit(exitInteraction)
    }
}
