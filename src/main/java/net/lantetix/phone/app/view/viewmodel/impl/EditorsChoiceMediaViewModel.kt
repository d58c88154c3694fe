/*
 * Serves a paged video list for one list type. A repository is injected lazily with a remote
 * mediator chosen by listType. Its paging flow is mapped into adapter items and cached in the
 * ViewModel scope. Load states reported by the UI drive two LiveData values: one for the loading
 * indicator and one for the list result. setMainLoadStates relies on adapterGetter being set for
 * its empty-list checks and for any result update.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.repository.repositories.IPagingVideoListRepository
import net.lantetix.phone.app.model.state.InitialLoadingUIState
import net.lantetix.phone.app.model.state.VideoListResult
import net.lantetix.phone.app.view.viewmodel.IEditorsChoiceMediaViewModel
import net.lantetix.phone.widget.interfaces.IAdapterGetter
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import net.lantetix.phone.module.paging.remotemediator.LiveShortsRemoteMediator
import net.lantetix.phone.module.paging.remotemediator.VideoFeaturedRemoteMediator

/**
 * ViewModel used for the app's editor's choice media list screen.
 *
 * @property repository repository that provides the paging-3 data flow
 * @property adapterGetter adapterGetter for the submitted Paging-3 flow, backed by the RecyclerView adapter
 * @property videoListState paging request state (error, content)
 * @property listId list id, always 0
 * @property logTag log tag
 */
@KoinViewModel
class EditorsChoiceMediaViewModel(
    @InjectedParam
    internal val listType: Int,
    @InjectedParam
    internal val dataSrcUrl: String,
) : ViewModel(), IEditorsChoiceMediaViewModel, KoinComponent {

    /**
     * Constant 0, which is also passed into the repository and mediator parameters.
     */
    override val listId: Int
        get() = 0

    /**
     * Delegates to the repository, so reading it triggers the lazy injection below.
     */
    override val lastId: Long? get() {
        return repository.getLastId()
    }

    override fun setLastId(id: Long) {
        repository.setLastId(id)
    }

    internal val logTag = "EditorsChoiceMediaViewModel"

    override var adapterGetter: IAdapterGetter? = null
    override val videoListState = MutableLiveData<VideoListResult>()
    override val initialLoadingUI = MutableLiveData<InitialLoadingUIState>(InitialLoadingUIState.NotLoading(0L))

    /**
     * The initial load equals the page size, so the first request fetches 50 items. The next page
     * is requested once the user is within 10 items of the loaded end.
     */
    internal val pagingConfig = PagingConfig(
        pageSize = 50,
        prefetchDistance = 10,
        enablePlaceholders = true,
        initialLoadSize = 50
    )

    /**
     * The shortest time a loading indicator stays up; it is added to the current time to form the
     * deadline stored in the Loading state.
     */
    private val minimumLoadTimeMillis: Long = 300L

    /**
     * Parameters are passed by position, so their order must match the repository definition. The
     * mediator is created once, on first access.
     */
    internal val repository: IPagingVideoListRepository by inject {
        // As ViewModelParamsProvider kind 4 (out of the build): listType 0 pages the featured feed, others the live shorts
        parametersOf(logTag, listType, listId, pagingConfig, if (listType == 0) VideoFeaturedRemoteMediator(logTag, listType, listId)
            else LiveShortsRemoteMediator(logTag = logTag, dataSrcUrl = dataSrcUrl, listType = listType, listId = listId))
    }

    override fun removeOldData() {
        // Runs on a new MainScope rather than viewModelScope, so clearing the ViewModel does not
        // cancel this call.
        MainScope().launch {
            repository.removeOldData()
        }
    }

    /**
     * Each call builds and caches a new flow, so the UI should keep and reuse the returned flow.
     */
    override fun requestVideoList(): Flow<PagingData<IAdapterData>> {
        return repository.requestVideoListFlow()
            .map { pagingListVideoEntity ->
                pagingListVideoEntity.map { entity -> mapListVideoEntity(entity) }
            }
            .cachedIn(viewModelScope)
    }

    /**
     * Two-state cycle. NotLoading with refresh Loading switches to Loading, with a deadline of now
     * plus 300 ms. Loading with refresh done switches back to NotLoading, carrying the time left
     * until that deadline. Example: start at 1000 ms gives deadline 1300; finishing at 1120 gives
     * NotLoading(180), and finishing at 1500 gives NotLoading(0).
     */
    override fun setMainLoadStates(loadStates: CombinedLoadStates) {
        when {
            initialLoadingUI.value is InitialLoadingUIState.NotLoading
                && loadStates.refresh is LoadState.Loading -> {
                val delayUntilTime = System.currentTimeMillis() + minimumLoadTimeMillis
                // A progress bar is shown only for an empty list; otherwise, including when
                // adapterGetter is null, a pull-refresh indicator is shown.
                initialLoadingUI.value = if (adapterGetter?.isEmptyList() == true) {
                    InitialLoadingUIState.Loading.ProgressBar(delayUntilTime)
                } else {
                    InitialLoadingUIState.Loading.PullRefresh(delayUntilTime)
                }
            }
            initialLoadingUI.value is InitialLoadingUIState.Loading
                && loadStates.refresh !is LoadState.Loading
            -> {
                val delayMillis: Long = (((initialLoadingUI.value as InitialLoadingUIState.Loading)
                    .minimumLoadTime) - System.currentTimeMillis()).coerceAtLeast(0)
                initialLoadingUI.value = InitialLoadingUIState.NotLoading(delayMillis)
            }
        }

        // An empty list becomes Error on any refresh or append error, or once append reaches the
        // end; otherwise it is left unchanged. A non-empty list is always Content, even after a
        // failed load.
        adapterGetter?.let {
            val isRefreshOrAppendError = loadStates.refresh is LoadState.Error || loadStates.append is LoadState.Error
            val isAppendEndOfPagination = loadStates.append.endOfPaginationReached
            if (it.isEmptyList()) {
                if (isRefreshOrAppendError || isAppendEndOfPagination) videoListState.value = VideoListResult.Error
            } else {
                videoListState.value = VideoListResult.Content
            }
        }
    }

}
