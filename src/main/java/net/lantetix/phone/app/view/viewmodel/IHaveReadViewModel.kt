/*
 * Contract for tracking read items by kind and id, and emitting invalidation payloads through a
 * shared flow.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.SharedFlow
import net.lantetix.phone.app.model.repository.models.impl.MultiHaveReadIdModel
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead

interface IHaveReadViewModel {
    var groupId: Int
    val haveReadPayload: SharedFlow<PLInvalidHaveRead>
    val idModel: MultiHaveReadIdModel

    /**
     * Takes a Lifecycle along with the list of kinds to fetch.
     */
    fun setFetcher(lifecycle: Lifecycle, kinds: List<Int>)

    fun saveHaveRead(kind: Int, id: Long)
}
