/*
 * Sets the response state to ListSearching. handle neither suspends nor returns anything.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.repository.repositories.ListSearching

class SearchListSearchingCollector(private val searchListViewModel: SearchListViewModel) {
	fun handle() {
		searchListViewModel.responseState.value = ListSearching
	}
	
}
