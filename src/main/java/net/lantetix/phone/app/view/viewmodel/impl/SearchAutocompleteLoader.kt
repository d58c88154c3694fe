/*
 * Waits 215 ms, then requests autocomplete suggestions for the keyword. Results go to the search
 * collector and errors to a view-model handler.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import app.view.errorhandling.ViewModelErrorHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch

@Suppress("ClassName")
internal suspend fun SearchAutocompleteLoader(
    viewModel: SearchPagerViewModel,
    keyword: String
) {
    // If the coroutine is cancelled during this wait, no request is made.
    delay(215)
    viewModel.apiModel
        .searchAutocomplete(keyword)
        .catch(ViewModelErrorHandler(8, viewModel, null))
        .collect(SearchPopularCollector(viewModel, 1))
}
