/*
 * Declares the search pager contract. Popular keywords, autocomplete suggestions and the keyword
 * are MutableLiveData, so views can also write them, while page counts use SingleLiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.MutableLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.view.viewmodel.impl.PageCount

interface ISearchPagerViewModel {
    val pageListCount: SingleLiveData<PageCount>

    val popularKeywords: MutableLiveData<List<String>>

    val searchAutocompleteList: MutableLiveData<List<String>>

    val keyword: MutableLiveData<String>

    fun requestPopularKeywords()

    fun searchAutocomplete(keyword: String)

    fun cancelSearchAutocomplete()
}
