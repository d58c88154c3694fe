/*
 * Holds the search screen's state in LiveData fields and exposes them through
 * ISearchPagerViewModel. Popular keywords come from the IEtAppData cache while it has not expired;
 * otherwise PopularSearchLoader runs in viewModelScope and is given the cached bean. Autocomplete
 * starts one loader coroutine per keyword and cancels the previous one first, so only the latest
 * request keeps running.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.repository.models.ISearchApiModel
import net.lantetix.phone.app.view.viewmodel.ISearchPagerViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.utils.DateTimeUtils
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class SearchPagerViewModel : ViewModel(),
        ISearchPagerViewModel,
        KoinComponent {

    companion object {
        internal const val TAG = "SearchPagerViewModel"

        const val INDEX_UNSELECTED = -1
        const val INDEX_NEWS = 0
        const val INDEX_VIDEO = 1

        @Retention(AnnotationRetention.SOURCE)
        annotation class SearchPage
    }

    @JvmField
    internal val appDataDelegate = inject<IEtAppData>()
    /**
     * Resolved lazily on first access, with TAG as the injection parameter.
     */
    internal val apiModel: ISearchApiModel by inject { parametersOf(TAG) }

    private val popularKeywordsLiveData = MutableLiveData<List<String>>()
    private val keywordLiveData = MutableLiveData<String>()
    private val pageListCountLiveData = SingleLiveData<PageCount>()
    private val autocompleteListLiveData = MutableLiveData<List<String>>()
    /**
     * Keeps the most recent autocomplete coroutine so the next call or cancelSearchAutocomplete
     * can cancel it.
     */
    private var autocompleteJob: Job? = null

    override val popularKeywords: MutableLiveData<List<String>> = popularKeywordsLiveData
    override val keyword: MutableLiveData<String> = keywordLiveData
    override val pageListCount: SingleLiveData<PageCount> = pageListCountLiveData
    override val searchAutocompleteList: MutableLiveData<List<String>> =
            autocompleteListLiveData

    override fun requestPopularKeywords() {
        val cacheData = appDataDelegate.value.popularSearchBean
        // The 0 default only fills the type, because the branch below also checks for null; e.g.
        // expireTime 1000 and current time 900 serves the cached keywords, while 1000 or later
        // reloads them.
        val expireTime = cacheData?.expireTime ?: 0L
        when {
            cacheData != null && DateTimeUtils.getCurrentTimeInMillis() < expireTime ->
                popularKeywords.value = cacheData.keywords
            else -> viewModelScope.launch { PopularSearchLoader(this@SearchPagerViewModel, cacheData) }
        }
    }

    override fun searchAutocomplete(keyword: String) {
        // Cancelling first stops an older keyword's loader from posting results after a newer one.
        cancelSearchAutocomplete()
        if (keyword.isEmpty()) {
            // An empty keyword clears the list with null and starts no loader.
            searchAutocompleteList.value = null
            return
        }
        autocompleteJob = viewModelScope.launch {
            SearchAutocompleteLoader(this@SearchPagerViewModel, keyword)
        }
    }

    override fun cancelSearchAutocomplete() {
        autocompleteJob?.cancel()
    }
}
