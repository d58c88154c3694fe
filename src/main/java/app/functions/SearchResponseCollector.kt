/*
 * Flow block that emits exactly one SearchListing with no items, carrying the repository's current
 * responseState, or ListError when that is null.
 */
package app.functions

import net.lantetix.phone.common.adapterdata.AdapterData
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.repositories.ListError
import net.lantetix.phone.app.model.repository.repositories.SearchListing
import net.lantetix.phone.app.model.repository.repositories.impl.SearchListRepository

internal class SearchResponseCollector(
    private val searchRepository: SearchListRepository
) : suspend (FlowCollector<*>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>) {
        // The cast is unchecked, so this block must only run for collectors of SearchListing; a
        // different element type fails later where the value is read, not here.
        @Suppress("UNCHECKED_CAST")
        val listingCollector = collector as FlowCollector<SearchListing>
        listingCollector.emit(
            SearchListing(
                emptyList<AdapterData>(),
                searchRepository.responseState.value ?: ListError
            )
        )
    }
}
