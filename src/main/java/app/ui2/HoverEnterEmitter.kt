/*
 * Sends one hover-enter interaction into a mutable interaction source from a coroutine.
 */
package app.ui2

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.CoroutineScope

/**
 * Emits [enterInteraction] to [interactionSource].
 */
internal class HoverEnterEmitter(
    private val interactionSource: MutableInteractionSource,
    private val enterInteraction: HoverInteraction.Enter,
) {
    /**
     * Each call emits the same stored Enter instance, so repeated calls repeat one object.
     */
    suspend fun run(scope: CoroutineScope) {
        interactionSource.emit(enterInteraction)
    }
}
