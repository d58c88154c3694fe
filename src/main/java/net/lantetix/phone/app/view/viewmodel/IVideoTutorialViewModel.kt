/*
 * The caller starts fetchAvailableCachePath with a URL and a cache manager, and the outcome
 * arrives later through fetchCachePathResult.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.widget.player.video.EtVideoCacheManager

interface IVideoTutorialViewModel {
    val fetchCachePathResult: LiveData<FetchCachePathResult>
    fun fetchAvailableCachePath(url: String, cacheManager: EtVideoCacheManager)
}
