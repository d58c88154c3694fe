package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.repository.repositories.IVideoNewsRepository
import net.lantetix.phone.app.model.state.SubChannelState
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoNewsViewModel
import net.lantetix.phone.database.EtDataBase
import net.lantetix.phone.database.dao.ListVideoDao
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * View model for video news.
 */
@KoinViewModel
class VideoNewsViewModel(
    @InjectedParam
    override val singleChannelBean: SingleChannelBean,
    @InjectedParam
    internal val m2Position: Int,
    @InjectedParam
    override val viewPagerId: Int,
) : ViewModel(),
    IVideoNewsViewModel {

    /**
     * Used as the list id of every entity stored by RefreshListCollector; stays 0 unless set
     * elsewhere.
     */
    internal var listId: Int = 0

    /** Loading state of the video list: 0 initial, 1 loading, 2 loaded. */
    internal val mutableLoadingState: MutableLiveData<Int> = MutableLiveData()

    /** initialization tasks. */
    init {
        // A new view model reports 0 (initial) until refresh() is called.
        mutableLoadingState.value = ILoadingStateViewModel.IDLE
    }

    // region video news list
    override val videoListResult = MutableLiveData<IVideoNewsViewModel.ListResult>()
    // endregion

    // region logging
    private val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance("VideoNewsViewModel")
    // endregion

    // region repository
    internal val repository: IVideoNewsRepository by inject { parametersOf(etLog.tag) }
    // endregion

    /** Database */
    private val database: EtDataBase by inject()

    /** The DAO to access the [ListVideoEntity] data. */
    internal val dao: ListVideoDao = database.listVideoDao()

    /** The list type used for the stored list video entities. */
    internal val listType = 7

    // region video news list implementation
    override val loadingState: LiveData<Int>
        get() = mutableLoadingState

    /**
     * Reading this first resolves the lazily injected repository.
     */
    override val subChannelsState: LiveData<SubChannelState>
        get() = repository.subChannelsState

    /**
     * False while no state has been posted yet, since a null value is not InProgress.
     */
    override val isSubChannelsInProgressing: Boolean
        get() = subChannelsState.value is SubChannelState.InProgress
    // endregion

    override fun refresh() {
        // Set to 1 before the flow starts; RefreshListCollector sets 2 once a list has been stored
        // and published.
        mutableLoadingState.value = ILoadingStateViewModel.LOADING
        // The clear step runs first. The catch sits before flatMapConcat, so it handles only
        // exceptions from the clear step. The refresh flow then runs once per emission, one at a
        // time. The job is cancelled with viewModelScope.
        flow<Unit> { VideoNewsClearFlow(viewModel = this@VideoNewsViewModel)(this) }
            // A failed clear still lets the refresh run.
            .catch { emit(Unit) }
            .flatMapConcat { refreshFlow() }
            .launchIn(scope = viewModelScope)
    }

    companion object {
        /** The parameters [repository] is resolved with. */
        internal fun createRepositoryParameters(viewModel: VideoNewsViewModel) = parametersOf(viewModel.etLog.tag)
    }
}
