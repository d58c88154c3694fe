/*
 * Serves thumbnails as Bitmaps from a HolaThumbInfoBean. loadThumbnailGroup starts from a play
 * position and reports a from-to range through OnThumbnailsCallback.onReady. getThumbnail then
 * returns a Bitmap for a target position, or null. reset and release come with it.
 */
package net.lantetix.phone.app.model.repository.models

import android.graphics.Bitmap
import net.lantetix.phone.app.model.data.bean.HolaThumbInfoBean

interface IVideoThumbInfoModel {

    fun reset()
    fun loadThumbnailGroup(bean: HolaThumbInfoBean, playSec: Long, callback: OnThumbnailsCallback)
    fun getThumbnail(bean: HolaThumbInfoBean, targetPos: Int): Bitmap?

    fun release()
    interface OnThumbnailsCallback {
        fun onReady(from: Long, to: Long)
    }

    interface OnThumbInfoCallback {
        fun onInfoUpdate()
        fun onInfoError()
    }
}
