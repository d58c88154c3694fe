/*
 * Koin-provided view model that starts video cache downloads in viewModelScope, so they stop when
 * the model is cleared. fetchAvailableCachePath hands the work to VideoCacheDownloader, and
 * downloadVideoAndSaveToCache runs VideoTutorialDownloadLambda; fetchCachePathResult exposes the
 * result LiveData.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import net.lantetix.phone.app.view.viewmodel.FetchCachePathResult
import net.lantetix.phone.app.view.viewmodel.IVideoTutorialViewModel
import net.lantetix.phone.widget.player.video.EtVideoCacheManager
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class VideoTutorialViewModel : ViewModel(),KoinComponent, IVideoTutorialViewModel {

    /**
     * Also passed as the Koin parameter when commonApiModel is resolved.
     */
    internal val logTag = "VideoTutorialViewModel"

    // Not private: the download coroutines in this package use it
    internal val commonApiModel: ICommonApiModel by inject { parametersOf(logTag) }

    private val fetchCachePathResultLiveData = MutableLiveData<FetchCachePathResult>()
    override val fetchCachePathResult = fetchCachePathResultLiveData

    override fun fetchAvailableCachePath(url: String, cacheManager: EtVideoCacheManager) {
        // Each call launches a new coroutine with no check for duplicates, so repeated calls for
        // one url run at the same time.
        viewModelScope.launch(
            block = { VideoCacheDownloader(url, this@VideoTutorialViewModel, cacheManager).download() }
        )
    }

    // Not private: the download coroutines in this package call it
    internal fun downloadVideoAndSaveToCache(url: String, cacheManager: EtVideoCacheManager) {
        // The job is not kept, so no single download can be awaited or cancelled.
        viewModelScope.launch(
            block = VideoTutorialDownloadLambda(this, url, cacheManager)
        )
    }
}
