/*
 * Drives the album tab page. Calling startUp fires a single-live event, which is mapped to one
 * repository request. The tab list, loading state and response state of that request are
 * re-exposed through switchMap.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.repository.repositories.AlbumPagerRequesting
import net.lantetix.phone.app.model.repository.repositories.IAlbumPagerRepository
import net.lantetix.phone.app.model.repository.repositories.state.DataResponseState
import net.lantetix.phone.app.model.repository.repositories.state.UiLoadingState
import net.lantetix.phone.app.view.viewmodel.IAlbumPagerViewModel
import net.lantetix.phone.utils.EtSingleLiveEvent

/**
 * 相簿 tab 頁面
 *
 */
class AlbumPagerViewModel(private val repository: IAlbumPagerRepository) : ViewModel(),
    IAlbumPagerViewModel {

    private val startUp = EtSingleLiveEvent<Any>()
    /**
     * Each startUp event runs repository.request() again, and the switchMaps below move to the new
     * request's LiveData. The map only runs while one of the derived LiveData has an observer.
     */
    private val repoResult: LiveData<AlbumPagerRequesting> = Transformations.map(startUp) {
        repository.request()
    }
    override val tabList: LiveData<List<TabBean>> =
        Transformations.switchMap(repoResult) { it.tabList }
    override val loadingState: LiveData<UiLoadingState> =
        Transformations.switchMap(repoResult) { it.loadingState }
    override val responseState: LiveData<DataResponseState> =
        Transformations.switchMap(repoResult) { it.responseState }

    override fun showTab() {
        // Before a request has been produced this way, value is null and nothing happens; retry
        // may also be null.
        repoResult.value?.retry?.invoke()
    }

    override fun cancelAll() {
        repository.cancelAll()
    }

    override fun reload() {
    }

    fun startUp() {
        startUp.call()
    }

}
