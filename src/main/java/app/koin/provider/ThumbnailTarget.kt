/*
 * Receives one thumbnail bitmap for a time span. A valid bitmap is stored in the model's
 * groupBitmaps under key, and the key's pending target entry is removed. Null or zero-sized
 * results are only logged, and nothing at all happens once the model is released.
 */
package app.koin.provider

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import net.lantetix.phone.app.model.repository.models.IVideoThumbInfoModel
import net.lantetix.phone.app.model.repository.models.impl.VideoThumbInfoModel
import net.lantetix.phone.widget.EtBaseTarget

class ThumbnailTarget(
    val model: VideoThumbInfoModel,
    val key: Int,
    val fromTime: Long,
    val toTime: Long,
    val callback: IVideoThumbInfoModel.OnThumbnailsCallback
) : EtBaseTarget<Bitmap>() {

    /**
     * When the resource is cleared, both the stored bitmap and the pending entry for this key are
     * dropped.
     */
    override fun onResourceCleared(placeholder: Drawable?) {
        model.etLog.w("[onResourceCleared] ", key)
        model.groupBitmaps.remove(key)
        model.pendingTargets.remove(key)
    }

    override fun setResource(resource: Bitmap?) {
        // This returns before the callback, so a released model never gets onReady.
        if (model.released) {
            return
        }
        when {
            resource == null -> model.etLog.w("[setResource] ", key)
            resource.width <= 0 || resource.height <= 0 -> model.etLog.w(
                "[setResource] invalid width/height, ",
                key,
                ", from: ",
                fromTime,
                ", to: ",
                toTime
            )
            else -> {
                model.groupBitmaps[key] = resource
                model.pendingTargets.remove(key)
                model.etLog.d(
                    "[setResource] ",
                    key,
                    ", from: ",
                    fromTime,
                    ", to: ",
                    toTime,
                    ", bmp width: ",
                    resource.width,
                    " - height: ",
                    resource.height
                )
            }
        }
        // This also fires for null and zero-sized bitmaps, so the caller learns that the span
        // finished even when no bitmap was stored.
        callback.onReady(fromTime, toTime)
    }
}
