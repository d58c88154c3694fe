/*
 * Suspend block that emits the parent id it was built with into the repository's
 * playlistFromParentIdFlow; the scope argument is not used.
 */
package app.functions

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.app.model.repository.repositories.impl.AutoAudioRepository

internal class PlaylistParentIdEmitter(
    private val repository: AutoAudioRepository,
    private val parentId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.playlistFromParentIdFlow.emit(parentId)
    }
}
