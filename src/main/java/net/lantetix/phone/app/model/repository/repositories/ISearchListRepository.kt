/*
 * Searches by keyword and returns the results as a Flow of SearchListing.
 */
package net.lantetix.phone.app.model.repository.repositories

import kotlinx.coroutines.flow.Flow

interface ISearchListRepository {
    fun searchKeyword(keyword: String): Flow<SearchListing>
}
