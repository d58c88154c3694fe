package app.functions

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.repositories.IAutoAudioRepository
import net.lantetix.phone.app.model.repository.repositories.impl.AutoAudioRepository

/**
 * Collector for lazily loaded children of [parentId]:
 * 1. Passes each emitted value to [onLazyLoad]
 * 2. If the repository's reload parent id matches [parentId], prepares the playlist
 * 3. Clears the reload parent id
 */
internal class LazyLoadChildrenCollector(
    private val onLazyLoad: (IAutoAudioRepository.LazyLoadChildren) -> Unit,
    private val repository: AutoAudioRepository,
    private val parentId: String
) : FlowCollector<IAutoAudioRepository.LazyLoadChildren> {
    override suspend fun emit(value: IAutoAudioRepository.LazyLoadChildren) {
        onLazyLoad(value)
        // Playlist preparation happens only when a reload was requested for this same parent.
        if (repository.reloadParentId != null) {
            if (repository.reloadParentId == parentId) {
                repository.checkPreparePlaylist(parentId, value)
            }
        }
        // This is cleared after every emission, even on a mismatch. Only the first value after a
        // reload request can prepare the playlist.
        repository.reloadParentId = null
    }
}
