/*
 * Handles paging results for TarotRepository by type. Types 0 and 1 do the same work: they sync
 * extra adapter data and then insert the page, with refresh passed through. Type 2 posts
 * PagedEmptyList and the load state from getState with true. Any other value posts PagedSuccess
 * and the state from getState with false.
 */
package app.functions

import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedEmptyList
import net.lantetix.phone.module.paging.PagedSuccess

class TarotPageCallback(
    val repository: TarotRepository,
    val refresh: Boolean,
    val type: Int
) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = when (type) {
        0 -> {
            val list = it as List<Nothing>?
            repository.syncExtraAdapterData()
            // A null list fails here with NullPointerException, after syncExtraAdapterData has
            // already run.
            repository.insertNewsList(list!!, refresh)
        }
        1 -> {
            val list = it as List<Nothing>?
            repository.syncExtraAdapterData()
            repository.insertNewsList(list!!, refresh)
        }
        2 -> {
            // The throwable is not inspected, so every failure is reported the same way.
            val e = it as Throwable
            repository.responseState.postValue(PagedEmptyList(refresh))
            repository.dataLoadState.postValue(
                PagedDataLoadState.getState(
                    refresh,
                    true,
                    null
                )
            )
        }
        else -> {
            // The list contents are not used; only its arrival is reported.
            val list = it as List<*>
            repository.responseState.postValue(PagedSuccess(refresh, false))
            repository.dataLoadState.postValue(
                PagedDataLoadState.getState(
                    refresh,
                    false,
                    null
                )
            )
        }
    }
}
