/*
 * Loads the audio playlist from the fragment's view model and hands it to the player wrapper,
 * keyed by the news item's id as a string; load must run in a coroutine.
 */
package net.lantetix.phone.app.view.fragment.web

import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.utils.IAudioPlayerWrapper

class AudioPlaylistLoader(
    private val audioPlayerWrapper: IAudioPlayerWrapper,
    private val newsContentBean: NewsContentBean,
    private val fragment: NewsContentFragment

) {

    suspend fun load() {
        audioPlayerWrapper.setPlaylist(
            newsContentBean.id.toString(),
            fragment.viewModel.getAudioPlayList(),
            true
        )
    }
}
