/*
 * Adapts the injected thumbnail repository to the player's preview interface. Info fetches and
 * group loads are sent to the repository with fixed callback objects that relay results to
 * whichever listener is set, and getBitmap reads thumbnails straight from the repository. release
 * frees the repository and drops the listener, after which callbacks are silently ignored.
 */
package net.lantetix.phone.widget.player.video.helper

import android.graphics.Bitmap
import net.lantetix.module.player.ui.IPreviewHelper
import net.lantetix.phone.app.model.repository.models.IVideoThumbInfoModel
import net.lantetix.phone.app.model.repository.repositories.IVideoThumbRepository
import net.lantetix.phone.module.imageloader.EtImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PreviewHelper(private val imageLoader : EtImageLoader) : IPreviewHelper, KoinComponent {
    private var listener: IPreviewHelper.IListener? = null
    private val logTag = PreviewHelper::class.java.simpleName

    /**
     * Resolved lazily through Koin on first use, passing this helper's tag and image loader as
     * construction parameters.
     */
    private val repository : IVideoThumbRepository by inject { parametersOf(logTag, imageLoader) }

    /**
     * The listener is read at callback time, so a listener set after fetchInfo still gets the
     * result.
     */
    private val thumbInfoCallback = object :  IVideoThumbInfoModel.OnThumbInfoCallback {
        override fun onInfoError() {
            listener?.onInfoError()
        }

        override fun onInfoUpdate() {
            listener?.onInfoUpdate()
        }
    }

    private val thumbnailsCallback = object : IVideoThumbInfoModel.OnThumbnailsCallback{
        override fun onReady(groupStart: Long, groupEnd: Long) {
            listener?.onGroupReady(groupStart, groupEnd)
        }
    }

    override fun release() {
        repository.release()
        listener = null
    }

    override fun fetchInfo(url: String) {
        repository.fetchThumbnailInfo(url, thumbInfoCallback)
    }

    override fun getBitmap(timeMs: Int): Bitmap? {
        return repository.getThumbnail(timeMs)
    }

    override fun loadGroup(groupStart: Long) {
        repository.loadThumbnailGroup(groupStart, thumbnailsCallback)
    }

    override fun setListener(listener: IPreviewHelper.IListener) {
        this.listener = listener
    }
}
