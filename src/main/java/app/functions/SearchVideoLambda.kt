/*
 * Runs a video search for the stored query and wraps each result list in a SearchListing carrying
 * the current responseState, with ListError used when that state is null.
 */
package app.functions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.module.utils.extensions.catchErrorReturn
import net.lantetix.phone.app.model.repository.repositories.ListError
import net.lantetix.phone.app.model.repository.repositories.SearchListing
import net.lantetix.phone.app.model.repository.repositories.impl.SearchListRepository

internal class SearchVideoLambda(
    private val repository: SearchListRepository,
    private val query: String
) : suspend (Unit) -> Flow<SearchListing> {

    override suspend fun invoke(unit: Unit): Flow<SearchListing> {
        // Errors are handed to SearchListErrorHandler kind 1, which yields an empty ListError
        // listing.
        return repository.searchApiModel.value.searchVideos(query)
            .map { videos -> SearchListing(videos, repository.responseState.value ?: ListError) }
            .catchErrorReturn(SearchListErrorHandler(repository, 1))
    }

}
