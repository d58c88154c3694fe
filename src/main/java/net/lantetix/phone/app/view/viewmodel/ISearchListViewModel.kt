/*
 * Declares the search result list contract: searchKeyword and reload trigger requests, while state
 * and rows arrive through two separate LiveData streams.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.repository.repositories.SearchResponseState
import net.lantetix.phone.common.adapterdata.AdapterData

interface ISearchListViewModel {

    val responseState: LiveData<SearchResponseState>

    val responseData: LiveData<List<AdapterData>>

    fun searchKeyword(keyword: String)

    fun reload()
}
