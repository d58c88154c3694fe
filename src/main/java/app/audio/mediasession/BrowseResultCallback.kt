/*
 * Two callbacks that finish a pending media-browser load for mediaId by sending the audio
 * service's child items for that id into the held Result. The first rebuilds the whole browse tree
 * from the repository's root-level menu before answering. The second updates one lazily loaded
 * node in the existing tree.
 */
package app.audio.mediasession

import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import net.lantetix.phone.app.model.repository.repositories.IAutoAudioRepository
import net.lantetix.phone.module.audio.AudioService
import net.lantetix.phone.module.audio.BrowseTree

class BrowseResultCallback(
    private val audioService: AudioService,
    private val result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>,
    private val mediaId: String
) : (Boolean) -> Unit {
    /**
     * isDataEmpty is ignored, so the tree is rebuilt whether or not any data arrived.
     */
    override fun invoke(isDataEmpty: Boolean) {
        audioService.apply {
            browseTree = BrowseTree(this, autoAudioRepository.rootLevelMenu)
            result.sendResult(this.getChildItems(mediaId))
        }
    }
}

class BrowseResultCallback2(
    private val audioService: AudioService,
    private val mediaId: String,
    private val result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
) : (IAutoAudioRepository.LazyLoadChildren) -> Unit {
    override fun invoke(children: IAutoAudioRepository.LazyLoadChildren) {
        audioService.apply {
            // If browseTree is still null the update is skipped, but a result is still sent so the
            // request is always answered.
            browseTree?.updateLazyNode(mediaId, children)
            result.sendResult(getChildItems(mediaId))
        }
    }
}
