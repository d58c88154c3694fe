/*
 * Declares video thumbnail access: fetching info for a play URL, loading a thumbnail group by play
 * second, reading one Bitmap, and reset or release.
 */
package net.lantetix.phone.app.model.repository.repositories

import android.graphics.Bitmap
import net.lantetix.phone.app.model.repository.models.IVideoThumbInfoModel

/**
 * Repository for `IVideoThumbInfoModel`.
 */
interface IVideoThumbRepository {
    fun release()
    fun isInfoReady(): Boolean
    fun fetchThumbnailInfo(playUrl: String, callback: IVideoThumbInfoModel.OnThumbInfoCallback)
    fun reset()
    fun loadThumbnailGroup(playSec: Long, callback: IVideoThumbInfoModel.OnThumbnailsCallback)
    /**
     * The result is nullable, so callers must handle a missing bitmap.
     */
    fun getThumbnail(targetPos: Int): Bitmap?
}
