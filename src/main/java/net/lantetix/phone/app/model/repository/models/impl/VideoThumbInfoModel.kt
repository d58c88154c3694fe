/*
 * Cuts preview thumbnails out of sprite-sheet bitmaps that are loaded one group at a time through
 * imageLoader. loadThumbnailGroup maps a play second to a group index and picks a group URL that
 * is neither loaded nor pending. It then starts an RGB_565 bitmap load into a ThumbnailTarget and
 * records that target in pendingTargets. getThumbnail reads sheets from groupBitmaps, keyed by the
 * same group index. reset cancels pending loads and drops all sheets and the cached thumbnail;
 * release does the same and also sets released.
 */
package net.lantetix.phone.app.model.repository.models.impl

import android.graphics.Bitmap
import android.net.Uri
import android.util.SparseArray
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.lantetix.phone.app.model.data.bean.HolaThumbInfoBean
import net.lantetix.phone.app.model.repository.models.IVideoThumbInfoModel
import net.lantetix.phone.module.imageloader.EtImageLoader
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import app.koin.provider.ThumbnailTarget

@Factory(binds = [IVideoThumbInfoModel::class])
class VideoThumbInfoModel(
    @InjectedParam logTag : String,
    @InjectedParam private val imageLoader : EtImageLoader
) : BaseModel(logTag), IVideoThumbInfoModel {

    /**
     * Holds the last cut tile and its frame index, so repeated calls for the same frame return the
     * same Bitmap without cutting again. lastIndex is -1 when nothing is cached.
     */
    private var lastThumbnail: Bitmap? = null
    private var lastIndex = -1
    internal var released = false

    /**
     * Both arrays are keyed by group index. A group with an entry in either one is skipped when
     * choosing what to load.
     */
    internal val groupBitmaps: SparseArray<Bitmap> = SparseArray()
    internal val pendingTargets: SparseArray<ThumbnailTarget> = SparseArray()

    /**
     * Walks from startPos by step (1 forward, -1 backward) and returns the first index whose URL
     * is non-empty and which has no sheet and no pending load. Returns -1 once the walk leaves the
     * list's bounds.
     */
    private fun findValidUrlIndex(urls: ArrayList<String>, startPos: Int, step: Int): Int {
        var i = startPos
        while (i in urls.indices) {
            if (pendingTargets[i] == null && groupBitmaps[i] == null && urls[i].isNotEmpty()) {
                return i
            }
            i += step
        }
        return -1
    }

    override fun getThumbnail(bean: HolaThumbInfoBean, targetPos: Int): Bitmap? {
        // For example, targetPos 25 with intervalSec 10 gives frame 2.
        val index = (targetPos / bean.intervalSec).toInt()
        var thumbnail: Bitmap? = null
        if (index < bean.count) {
            if (index != lastIndex) {
                val groupIndex = index / bean.groupSize
                groupBitmaps[groupIndex]?.run {
                    val offset = index % bean.groupSize
                    val width = bean.width
                    val height = bean.height
                    val bitmapWidth = this.width
                    val bitmapHeight = this.height
                    val numCols = bitmapWidth / width
                    val numRows = bitmapHeight / height
                    // With groupSize 9, frame 20 is in group 2 at offset 2. On a sheet three tiles
                    // wide, that is column 2, row 0, so the tile starts at x = 2 * width.
                    val col = offset % numCols
                    val row = offset / numCols
                    // An offset past the sheet's last tile row leaves thumbnail null.
                    if (col < numCols && row < numRows) {
                        thumbnail = Bitmap.createBitmap(this, col * width, row * height, width, height)
                    }
                }
            } else {
                thumbnail = this.lastThumbnail
            }
        }
        // A null result clears the cache, so the next call for the same frame tries the cut again
        // instead of returning a cached null.
        lastThumbnail = thumbnail
        lastIndex = if (thumbnail == null) { -1 } else { index }
        return thumbnail
    }

    override fun loadThumbnailGroup(bean: HolaThumbInfoBean, playSec: Long, callback: IVideoThumbInfoModel.OnThumbnailsCallback) {
        val intervalSec = bean.intervalSec
        val groupSize = bean.groupSize
        // For example, playSec 95 with intervalSec 10 and groupSize 9 gives frame 9, which is
        // group 1.
        val index = ((playSec / intervalSec) / groupSize).toInt()
        if (index < 0) {
            return
        }

        val urls = bean.urls
        // Searches forward from the wanted group first, then backward from the group before it, so
        // a missing group near the position still gets loaded.
        var groupIndex = findValidUrlIndex(urls, index, 1)
        if (groupIndex == -1) {
            groupIndex = findValidUrlIndex(urls, index - 1, -1)
        }
        if (groupIndex == -1) {
            return
        }

        // The chosen group's second range: group 1 with groupSize 9 and intervalSec 10 covers 90
        // to 179.
        val startSec = (groupIndex * groupSize) * intervalSec
        val endSec = startSec + (groupSize * intervalSec) - 1L

        val target = ThumbnailTarget(this, groupIndex, startSec, endSec, callback)
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .format(DecodeFormat.PREFER_RGB_565)

        val url = "https://%s%s".format(bean.hostName, urls[groupIndex])
        etLog.d("[loadThumbnailGroup] load sec: ", playSec, ", group Pos: ", groupIndex, ", url: ", url)
        imageLoader.asBitmap()
            .load(Uri.parse(url))
            .apply(options)
            .into(target)
        // Recording the target makes later searches skip this group and lets reset cancel the
        // request.
        pendingTargets[groupIndex] = target
    }

    override fun release() {
        released = true
        reset()
    }

    override fun reset() {
        lastIndex = -1
        lastThumbnail = null
        if (pendingTargets.size() > 0) {
            // Copies the targets out first, then clears each request through imageLoader, then
            // empties the array.
            val targets = ArrayList<ThumbnailTarget>(10)
            var i = 0
            val max = pendingTargets.size()
            while (i < max) {
                targets.add(pendingTargets.valueAt(i))
                i++
            }
            targets.forEach {
                imageLoader.clear(it)
            }
            pendingTargets.clear()
        }
        etLog.d("[recycleResources]: ", groupBitmaps.size())
        if (groupBitmaps.size() > 0) {
            groupBitmaps.clear()
        }
    }
}
