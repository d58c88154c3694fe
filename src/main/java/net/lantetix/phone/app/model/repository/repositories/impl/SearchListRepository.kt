/*
 * Runs a keyword search and wraps each result list in a SearchListing with a ListSuccess,
 * ListEmpty or ListError state. The injected searchPage picks the path: 0 searches news, 1 clears
 * the stored list videos, then searches videos and saves the results in the database, and any
 * other value emits one error listing. Each path also writes its state to responseState, a
 * LiveData shared by every call on this instance. The search flows end in catchErrorReturn, whose
 * fallback is an empty listing with ListError.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

import net.lantetix.module.utils.extensions.catchErrorReturn
import net.lantetix.phone.app.model.data.bean.toListVideoEntity
import net.lantetix.phone.app.model.repository.models.ISearchApiModel
import net.lantetix.phone.app.model.repository.repositories.ISearchListRepository
import net.lantetix.phone.app.model.repository.repositories.ListEmpty
import net.lantetix.phone.app.model.repository.repositories.ListError
import net.lantetix.phone.app.model.repository.repositories.ListSuccess
import net.lantetix.phone.app.model.repository.repositories.SearchListing
import net.lantetix.phone.app.model.repository.repositories.SearchResponseState
import net.lantetix.phone.database.dao.ListVideoDao

import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@StabilityInferred(parameters = 0)
@Factory(binds = [ISearchListRepository::class])
class SearchListRepository(
    @InjectedParam logTag: String,
    @InjectedParam private val searchPage: Int
) : BaseRepository(logTag), ISearchListRepository {

    // region Core Properties & Injection

    val logTag: String = logTag
    /**
     * Holds the state of the latest emitted listing, so a later search overwrites it.
     */
    internal val responseState: MutableLiveData<SearchResponseState> = MutableLiveData()

    internal val searchApiModel: Lazy<ISearchApiModel> = inject { parametersOf(logTag) }
    internal val listVideoDao: Lazy<ListVideoDao> = inject()

    // endregion

    internal val pageSize: Int = 10
    internal val listId: Int = 0

    // region Reactive API

    override fun searchKeyword(keyword: String): Flow<SearchListing> {
        // searchPage is fixed at construction, so one instance always takes the same branch.
        return when (searchPage) {
            0 -> searchApiModel.value.searchNews(keyword)
                .map {
                    // The state is stored first and then read back for the listing, so both always
                    // agree.
                    responseState.value = if (it.isNotEmpty()) ListSuccess else ListEmpty
                    SearchListing(
                        it,
                        responseState.value ?: ListError
                    )
                }
                .catchErrorReturn {
                    responseState.value = ListError
                    SearchListing(emptyList(), ListError)
                }

            // Deletion runs before the video search starts, and catch emits Unit so a failed
            // delete still lets the search go ahead.
            1 -> flow { emit(deleteAllListVideos()) }
                .catch { emit(Unit) }
                .flatMapConcat {
                    searchApiModel.value.searchVideos(keyword)
                        .map {
                            // Every bean is stored with pageSize and listId plus its own position.
                            val videoEntities = it.map { bean ->
                                bean.toListVideoEntity(pageSize, listId, bean.position)
                            }
                            // Rows are inserted for each emitted result list, before the state is
                            // set.
                            listVideoDao.value.insertAll(videoEntities)
                            responseState.value = if (it.isNotEmpty()) ListSuccess else ListEmpty
                            SearchListing(
                                it,
                                responseState.value ?: ListError
                            )
                        }
                        .catchErrorReturn {
                            responseState.value = ListError
                            SearchListing(emptyList(), ListError)
                        }
                }
            else -> {
                // For example, searchPage 2 logs this warning and the caller gets an empty error
                // listing.
                etLog.w("[searchKeyword] unsupported searchPage: $searchPage, ")
                flow { emit(SearchListing(emptyList(), ListError)) }
            }
        }
    }
    // endregion

    // region Helpers

    private suspend fun deleteAllListVideos() {
        listVideoDao.value.deleteAll()
    }

    // endregion
}
