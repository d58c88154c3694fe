/*
 * Runs keyword searches through a page-specific search repository and splits each emitted
 * SearchListing into separate result-list and state LiveData. searchKeyword stores the keyword,
 * cancels any running search and starts collecting a new flow in viewModelScope; reload repeats
 * the last stored keyword.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.repository.repositories.ListSearching
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.app.model.repository.repositories.ISearchListRepository
import net.lantetix.phone.app.model.repository.repositories.SearchListing
import net.lantetix.phone.app.model.repository.repositories.SearchResponseState
import net.lantetix.phone.app.view.viewmodel.ISearchListViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class SearchListViewModel(
    @InjectedParam internal val searchPage: Int
) : ViewModel(), ISearchListViewModel, KoinComponent {

    /**
     * Resolved lazily on first use, with this class's simple name and searchPage passed as
     * parameters.
     */
    private val searchListRepository: ISearchListRepository by inject<ISearchListRepository>(
        parameters = { parametersOf(javaClass.simpleName, searchPage) }
    )

    private val keyword = MutableLiveData<String>()

    private var searchJob: Job? = null

    /**
     * repository回傳的 [SearchListing] 在這邊做分割，並直接把Data跟State往外丟
     */
    override val responseData = MutableLiveData<List<AdapterData>>()
    override val responseState = MutableLiveData<SearchResponseState>()

    override fun reload() {
        // Does nothing until searchKeyword has stored a keyword.
        keyword.value?.let {
            searchKeyword(it)
        }
    }

    override fun searchKeyword(keyword: String) {
        this.keyword.value = keyword

        // Cancelling the previous collection keeps results of an older keyword from overwriting
        // those of the new one.
        searchJob?.cancel()
        searchJob = searchListRepository.searchKeyword(keyword)
            .onStart {
                // A searching state with an empty list is emitted first, so the old list is
                // cleared before the repository answers.
                emit(
                    SearchListing(
                        responseState = ListSearching,
                        resultList = emptyList()
                    )
                )
            }
            .map { searchList ->
                this@SearchListViewModel.responseData.value = searchList.resultList
                // map is used only for these side effects; data is set before state, so an
                // observer of the state sees the matching data.
                this@SearchListViewModel.responseState.value = searchList.responseState
            }
            .launchIn(viewModelScope)
    }
}
