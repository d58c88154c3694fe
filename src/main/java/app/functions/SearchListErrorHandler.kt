/*
 * Error fallback for search listings: whatever Throwable arrives, every kind returns an empty
 * SearchListing marked with ListError, so callers receive an empty error listing instead of the
 * exception.
 */
package app.functions

import net.lantetix.phone.app.model.repository.repositories.ListError
import net.lantetix.phone.app.model.repository.repositories.SearchListing
import net.lantetix.phone.app.model.repository.repositories.impl.SearchListRepository

internal class SearchListErrorHandler(
    private val searchRepository: SearchListRepository,
    private val kind: Int
) : (Throwable) -> SearchListing {

    override fun invoke(error: Throwable): SearchListing {
        return when (kind) {
            0 -> {
                searchRepository.logTag
                error.message
                SearchListing(emptyList(), ListError)
            }
            else -> {
                searchRepository.logTag
                error.message
                SearchListing(emptyList(), ListError)
            }
        }
    }
}
