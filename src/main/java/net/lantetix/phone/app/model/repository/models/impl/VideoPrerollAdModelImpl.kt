/*
 * Tracks, for the current video, whether a preroll ad may be shown and whether it has already been
 * counted. URL lookup and count consumption go to an injected IEtPrerollAdModel. Callers set the
 * video with setVideo first. getAdUrl and consumeRight act only while isEnable is true and the
 * passed video matches the current one, and consumeRight records at most one consumption per
 * video.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.models.IEtPrerollAdModel
import net.lantetix.phone.app.model.repository.models.IVideoPrerollAdModel
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@Factory(binds = [IVideoPrerollAdModel::class])
class VideoPrerollAdModelImpl(
    @InjectedParam logTag: String
) : BaseModel(logTag), IVideoPrerollAdModel {

    private var adShown: Boolean = false
    private var currentVideo: VideoBean? = null
    private val prerollAdModel: IEtPrerollAdModel
            by inject { parametersOf(logTag) }

    /**
     * Matches by reference or by id. Two nulls match, so setVideo(null) when there is no current
     * video changes nothing.
     */
    private fun isSameVideo(videoBean: VideoBean?): Boolean {
        val currentVideo = currentVideo
        return currentVideo === videoBean || currentVideo?.id == videoBean?.id
    }

    private var enabled = false
    override var isEnable: Boolean
    get() =  enabled
    set(value) {
        enabled = value
    }


    /**
     * Once adShown is set, later calls return early, so consumeCount runs at most once until
     * setVideo switches to a different video.
     */
    override fun consumeRight(videoBean: VideoBean) {
        if (adShown) {
            return
        }

        if (isEnable && isSameVideo(videoBean)) {
            adShown = true
            prerollAdModel.consumeCount(videoBean.id, videoBean.videoType, videoBean.type, videoBean.tags)
        }
    }

    /**
     * Passing the same video again, as the same instance or with the same id, keeps adShown, so
     * re-setting it does not allow a second consumption.
     */
    override fun setVideo(videoBean: VideoBean?) {
        if (!isSameVideo(videoBean)) {
            currentVideo = videoBean
            adShown = false
        }
    }

    /**
     * Returns an empty string when disabled or when the video differs from the current one.
     */
    override fun getAdUrl(videoBean: VideoBean): String {
        return (if (isEnable && isSameVideo(videoBean))
            prerollAdModel.getUrl(videoBean.id, videoBean.videoType, videoBean.type, videoBean.tags)
        else null)
            ?: ""
    }

    override val isAdShown: Boolean get() {
        return adShown
    }
}
