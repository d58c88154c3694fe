/*
 * Defines a paged video list: requestVideoList yields a PagingData Flow of IAdapterData. The
 * adapter's CombinedLoadStates come back through setMainLoadStates. initialLoadingUI and
 * videoListState expose the results as LiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.state.InitialLoadingUIState
import net.lantetix.phone.app.model.state.VideoListResult
import net.lantetix.phone.widget.interfaces.IAdapterGetter

/**
 * View model for video list fragment.
 */
interface IEditorsChoiceMediaViewModel {

    var adapterGetter: IAdapterGetter?

    val listId: Int

    val lastId: Long?

    fun setLastId(id: Long)

    fun setMainLoadStates(loadStates: CombinedLoadStates)

    fun removeOldData()

    val initialLoadingUI: LiveData<InitialLoadingUIState>

    val videoListState: LiveData<VideoListResult>

    fun requestVideoList(): Flow<PagingData<IAdapterData>>


    /**
     * PAGE_SIZE and INITIAL_LOAD_SIZE are both 50, and a PREFETCH_DISTANCE of 10 is one fifth of a
     * page.
     */
    companion object {

        const val PAGE_SIZE = 50
        const val PREFETCH_DISTANCE = 10
        const val INITIAL_LOAD_SIZE = 50
    }
}
