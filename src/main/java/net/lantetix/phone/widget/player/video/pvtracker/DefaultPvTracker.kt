/*
 * Reports page-view hits for live streams and video plays through an API model injected by Koin,
 * skipping a repeat hit for the same id sent twice in a row. sendPvEvent sends HitLivePv and
 * HitPlayPv to the hit API and ignores every other event. init forgets the last ids and then calls
 * reset, which subclasses override to clear their own state. The base progress level is always
 * null.
 */
package net.lantetix.phone.widget.player.video.pvtracker

import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.tracker.HitLivePv
import net.lantetix.module.player.tracker.HitPlayPv
import net.lantetix.module.player.tracker.IPvTracker
import net.lantetix.module.player.tracker.PvEvent
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

open class DefaultPvTracker : IPvTracker, KoinComponent {

    private val tag = "DefaultPvTracker"
    private var lastVideoId: Long? = null
    private var lastLiveId: Long? = null

    override var lastPercent: Float = 0f

    /**
     * Resolved lazily on first use, with the tag passed as the injection parameter.
     */
    val hitPvApiModel: IHitPvApiModel by inject { parametersOf(tag) }

    override fun init() {
        lastVideoId = null
        lastLiveId = null
        reset()
    }

    override fun reset() {
    }

    override fun getPercentLevel(percent: Float): Long? = null

    override fun sendPvEvent(event: PvEvent) {
        when (event) {
            is HitLivePv ->
                event.run {
                    // Only a change of live id sends a hit, so the same id sent twice in a row
                    // counts once until init clears it.
                    if (lastLiveId == null || lastLiveId != liveId) {
                        // hit Live video
                        hitPvApiModel.hitLiveVideo()
                        lastLiveId = liveId
                    }
                }
            is HitPlayPv ->
                event.run {
                    if (lastVideoId == null || lastVideoId != videoId) {
                        // hit Video play; player video type 1 is sent as type 2, every other type as 1
                        val pvType = if (videoType == VideoSource.VIDEO_TYPE_LIVE) 2 else 1
                        hitPvApiModel.hitVideoPlay(videoId, pvType)
                        // Only the most recent id is kept, so ids A, B, A send three hits.
                        lastVideoId = videoId
                    }
                }
            else -> {}
        }
    }

    companion object
}
