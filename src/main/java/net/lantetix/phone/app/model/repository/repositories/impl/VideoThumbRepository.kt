/*
 * Fetches and keeps thumbnail-sprite info for one play URL at a time and serves bitmaps from it.
 * fetchThumbnailInfo requests the info through the API model, and handleResponse validates it,
 * stores it in thumbInfo and signals the callback. getThumbnail and loadThumbnailGroup hand the
 * stored info to the thumb-info model and do nothing until it is set. Requests go through
 * compositeCall so that reset can cancel them when a new URL arrives.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import android.graphics.Bitmap
import net.lantetix.phone.app.model.data.bean.HolaThumbInfoBean
import net.lantetix.phone.app.model.data.responsevo.HolaThumbnailInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.toHolaThumbInfo
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.models.IVideoThumbInfoModel
import net.lantetix.phone.app.model.repository.repositories.IVideoThumbRepository
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.module.retrofit.CompositeCall
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Video Thumbnail Sprites repository
 */
@Factory(binds = [IVideoThumbRepository::class])
class VideoThumbRepository(
    @InjectedParam logTag: String,
    @InjectedParam imageLoader: EtImageLoader
) : BaseRepository(logTag), IVideoThumbRepository {

    private val thumbInfoModel: IVideoThumbInfoModel by inject {
        parametersOf(logTag, imageLoader)
    }

    private val apiModel: IBoBuTingApiModel by inject {
        parametersOf(logTag)
    }

    private var thumbInfo: HolaThumbInfoBean? = null
    private val compositeCall = CompositeCall()
    private var lastPlayUrl: String? = null

    override fun fetchThumbnailInfo(playUrl: String, callback: IVideoThumbInfoModel.OnThumbInfoCallback) {

        // Skip if the same info was fetched before
        if (null != thumbInfo && lastPlayUrl == playUrl) {
            return
        }

        // Reset state
        reset()
        thumbInfo = null
        lastPlayUrl = playUrl
        // An empty URL is reported through onInfoError at once, without a network call.
        if (playUrl.isEmpty()) {
            handleResponse(null, callback)
            return
        }

        apiModel.getHolaThumbInfo(playUrl, compositeCall, object : Callback<HolaThumbnailInfoRespVo> {

            override fun onFailure(call: Call<HolaThumbnailInfoRespVo>, t: Throwable) {
                // A call cancelled by reset is dropped here, so replacing the URL does not report
                // an error for the old one.
                if (call.isCanceled) return
                handleResponse(null, callback)
            }

            override fun onResponse(call: Call<HolaThumbnailInfoRespVo>, response: Response<HolaThumbnailInfoRespVo>) {
                handleResponse(response.body(), callback)
            }
        })
    }

    override fun isInfoReady(): Boolean {
        return null != thumbInfo
    }

    @Suppress("RedundantVisibilityModifier")
    public override fun getThumbnail(targetPos: Int): Bitmap? {
        val info = thumbInfo ?: return null
        return thumbInfoModel.getThumbnail(info, targetPos)
    }

    override fun loadThumbnailGroup(playSec: Long, callback: IVideoThumbInfoModel.OnThumbnailsCallback) {
        thumbInfo?.let {
            thumbInfoModel.loadThumbnailGroup(it, playSec, callback)
        }
    }

    override fun reset() {
        thumbInfoModel.reset()
        compositeCall.cancelAll()
    }

    override fun release() {
        thumbInfoModel.release()
    }

    private fun handleResponse(thumbInfoRespVo: HolaThumbnailInfoRespVo?, callback: IVideoThumbInfoModel.OnThumbInfoCallback) {
        // Keeps the info only when group size, width, height, count and interval are all positive
        // and the host name and URL list are non-empty. Otherwise thumbInfo stays null; for
        // example, a response with count 0 ends in onInfoError.
        thumbInfo = thumbInfoRespVo?.toHolaThumbInfo()?.takeUnless {
            it.groupSize <= 0 || it.width <= 0 || it.height <= 0
                    || it.count <= 0 || it.intervalSec <= 0L || it.hostName.isEmpty() || it.urls.isEmpty()
        }
        thumbInfo?.also {
            etLog.d("[handleResponse] group size: ", it.groupSize, ", interval: ", it.intervalSec, ", url count: ", it.urls.size)
            callback.onInfoUpdate()
        } ?: run {
            callback.onInfoError()
        }
    }
}
