package net.lantetix.module.player

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener

import net.lantetix.module.player.ad.AdListener
import net.lantetix.module.player.cast.CastListener
import net.lantetix.module.player.cast.ICastManager
import net.lantetix.module.player.ui.EtAdViewGroup

/**
 * Et custom player.
 *
 */
interface IEtPlayer : ExoPlayer {

    /**
     * Overload taking the source to play, alongside ExoPlayer's no-argument prepare.
     */
    fun prepare(videoSource: VideoSource)

    override fun prepare()

    override fun addAnalyticsListener(listener: AnalyticsListener)

    override fun removeAnalyticsListener(listener: AnalyticsListener)

    var lastPlayPosition: Long

    var isAutoPlay: Boolean

    fun addAdListener(listener: AdListener)

    fun setCastListener(listener: CastListener)

    /**
     * May be null; EtPlayerFactory.newInstance passes null unless a cast manager is given.
     */
    val castManager: ICastManager?

    var adContainer: EtAdViewGroup?

    var videoSource: VideoSource?
}
