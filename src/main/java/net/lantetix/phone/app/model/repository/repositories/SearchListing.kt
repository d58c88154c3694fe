/*
 * Pairs the adapter items of a search with the response state they arrived with.
 */
package net.lantetix.phone.app.model.repository.repositories

import net.lantetix.phone.common.adapterdata.AdapterData

data class SearchListing(
    val resultList: List<AdapterData>,
    val responseState: SearchResponseState
)
