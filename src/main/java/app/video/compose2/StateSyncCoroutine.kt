/*
 * Copies sourceState into targetState once, and only if both flags are true at the moment it runs.
 * It does not suspend or watch later changes, so it must be launched again to sync again.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

internal class StateSyncCoroutine(
    private val firstFlag: State<Boolean>,
    private val secondFlag: State<Boolean>,
    private val targetState: MutableState<Any?>,
    private val sourceState: State<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (firstFlag.value && secondFlag.value) {
            targetState.value = sourceState.value
        }
    }
}
