/*
 * Backs an interaction source with a shared flow that replays nothing and buffers 16 extra
 * interactions, dropping the oldest when full, so emit never suspends, tryEmit always returns
 * true, and late collectors miss earlier interactions.
 */
package app.compose.interaction

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class SharedInteractionSource : MutableInteractionSource {
    private val interactionFlow = MutableSharedFlow<Interaction>(
        replay = 0,
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val interactions: Flow<Interaction>
        get() = interactionFlow

    override suspend fun emit(interaction: Interaction) {
        interactionFlow.emit(interaction)
    }

    override fun tryEmit(interaction: Interaction): Boolean = interactionFlow.tryEmit(interaction)
}
