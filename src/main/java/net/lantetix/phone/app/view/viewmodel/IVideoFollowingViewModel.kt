/*
 * Declares a following screen contract: a paged IAdapterData flow from requestVideoList, and
 * LiveData for screen choice, initial loading UI, program options and list state. It also has
 * calls that pass back selections, the last id and load states.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.FollowingProgramInfoBean
import net.lantetix.phone.app.model.data.bean.ProgramInterestBean
import net.lantetix.phone.app.model.state.InitialLoadingUIState
import net.lantetix.phone.app.model.state.VideoListResult
import net.lantetix.phone.widget.interfaces.IAdapterGetter
import net.lantetix.phone.widget.recyclerview.row.ProgramOptionRow

interface IVideoFollowingViewModel : ILoadingViewModel {
    val listId: Int
    val videoListState: LiveData<VideoListResult>
    val lastId: Long?
    val screen: LiveData<FollowingScreen?>
    val initalLoadingUI: LiveData<InitialLoadingUIState>
    val programOptionList: LiveData<List<ProgramOptionRow>>
    val followingProgramList: List<FollowingProgramInfoBean>
    /**
     * Mutable and nullable, so callers may assign or clear it at any time.
     */
    var adapterGetter: IAdapterGetter?

    fun requestVideoList(): Flow<PagingData<IAdapterData>>
    fun setSelectedVideoTypeList(list: List<ProgramInterestBean>)
    fun setLastId(id: Long)
    /**
     * Takes the CombinedLoadStates a Paging adapter reports, passing load progress from the view
     * to the view model.
     */
    fun setMainLoadStates(loadStates: CombinedLoadStates)
    fun requestFollowingBarList(followingList: List<FollowingProgramInfoBean>)
    fun determineScreenByConditions()
    fun checkFollowingScreen()
    fun removeOldData()

    companion object {
        const val PAGE_SIZE = 50
        const val PREFETCH_DISTANCE = 10
        // Here the first load equals one page of 50, and prefetch is 10 items, double the content
        // list's 5.
        const val INITIAL_LOAD_SIZE = 50
    }
}
