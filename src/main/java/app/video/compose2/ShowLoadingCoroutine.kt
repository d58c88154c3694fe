/*
 * Sets the given boolean state to true each time it runs as a coroutine block; it never sets the
 * state back to false.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ShowLoadingCoroutine(
    private val state: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        state.value = true
    }
}
