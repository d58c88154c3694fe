/*
 * Handles the result of a horoscope channel load on HoroscopeChannelRepository, with kind deciding
 * how p1 is read. Kinds 0 and 1 take p1 as a list of NewsItemBean, sync extra adapter data and
 * then insert the list. Kind 2 takes p1 as a Throwable and posts an empty-list response with a
 * load state built with true. Every other kind posts a success response and a load state built
 * with false. isRefresh is fixed at construction and passed to every call, so refresh and
 * non-refresh loads need separate instances.
 */
package app.functions

import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeChannelRepository
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedEmptyList
import net.lantetix.phone.module.paging.PagedSuccess

class HoroscopeLoadCallback(
    private val repository: HoroscopeChannelRepository,
    private val isRefresh: Boolean,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val it = p1 as List<NewsItemBean>
                // Adapter data is synced before the new items are inserted, in the same order in
                // both list kinds.
                repository.syncExtraAdapterData()
                repository.insertNewsList(it, isRefresh)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val it = p1 as List<NewsItemBean>
                repository.syncExtraAdapterData()
                repository.insertNewsList(it, isRefresh)
            }
            2 -> {
                val it = p1 as Throwable
                repository.responseState.postValue(PagedEmptyList(isRefresh))
                repository.dataLoadState.postValue(
                    PagedDataLoadState.getState(
                        isRefresh,
                        true,
                        null
                    )
                )
            }
            else -> {
                // The cast only checks that p1 is a List, because the element type is erased; a
                // non-list value throws ClassCastException here.
                @Suppress("UNCHECKED_CAST")
                val it = p1 as List<NewsItemBean>
                repository.responseState.postValue(PagedSuccess(isRefresh, false))
                repository.dataLoadState.postValue(
                    PagedDataLoadState.getState(
                        isRefresh,
                        false,
                        null
                    )
                )
            }
        }
    }
}
