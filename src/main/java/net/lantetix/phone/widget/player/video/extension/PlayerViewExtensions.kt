/*
 * Configures an EtPlayerView for one of four uses: looping ad videos, live short clips, tutorials
 * and general videos. Each helper installs its own view holder and, depending on the use, a
 * player, callbacks, an orientation manager, trackers, and autoplay and sound settings. Where a
 * player parameter exists, its default is a new EtPlayerFactory instance built from the view's
 * context, so each call that omits it creates a separate player.
 */
package net.lantetix.phone.widget.player.video.extension

import com.google.android.exoplayer2.Player
import net.lantetix.module.player.EtPlayerFactory
import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.orientation.IOrientationManager
import net.lantetix.module.player.state.SetAutoPlay
import net.lantetix.module.player.state.SetSound
import net.lantetix.module.player.tracker.IGaTracker
import net.lantetix.module.player.tracker.IPvTracker
import net.lantetix.module.player.ui.EtPlayerView
import net.lantetix.module.player.ui.IEtPlayerView
import net.lantetix.phone.widget.player.video.gatracker.DefaultGaTracker
import net.lantetix.phone.widget.player.video.helper.AdVideoPlayerViewHolder
import net.lantetix.phone.widget.player.video.helper.GeneralVideoPlayerViewHolder
import net.lantetix.phone.widget.player.video.helper.LiveShortChildViewHolder
import net.lantetix.phone.widget.player.video.helper.VideoTutorialPlayerViewHolder
import net.lantetix.phone.widget.player.video.pvtracker.DefaultPvTracker

fun EtPlayerView.setupForAdVideo(
    playerCallback: IEtPlayerView.IPlayerCallback,
    player: IEtPlayer = EtPlayerFactory.newInstance(context)
) {
    setPlayer(player)
    setPlayerCallback(playerCallback)
    setViewHolder(AdVideoPlayerViewHolder(context))
    // REPEAT_MODE_ALL makes the ad restart after it ends, and it also autoplays with sound on; no
    // other helper here sets a repeat mode.
    setRepeatMode(Player.REPEAT_MODE_ALL)
    sendAction(SetAutoPlay(true))
    sendAction(SetSound(true))
}

fun EtPlayerView.setupForLiveShortVideo(
    playerCallback: IEtPlayerView.IPlayerCallback,
    player: IEtPlayer = EtPlayerFactory.newInstance(context)
) {
    setPlayer(player)
    setPlayerCallback(playerCallback)
    setViewHolder(LiveShortChildViewHolder(context))
    // Live short clips do not autoplay but have sound on, and the adult-content reminder is
    // switched off.
    sendAction(SetAutoPlay(false))
    sendAction(SetSound(true))
    setRemindAdultContent(false)
}

fun EtPlayerView.setupForTutorial(
    orientationManager: IOrientationManager? = null,
    componentCallback: IEtPlayerView.IComponentCallback? = null,
    gaTracker: IGaTracker = DefaultGaTracker(),
    pvTracker: IPvTracker = DefaultPvTracker()
) {
    // Unlike the other helpers, this one never calls setPlayer.
    setViewHolder(VideoTutorialPlayerViewHolder(context, uiHandler))
    // Null arguments are skipped rather than passed to the setters.
    componentCallback?.let { setComponentCallback(it) }
    orientationManager?.let { setOrientationManager(it) }
    setGaTracker(gaTracker)
    setPvTracker(pvTracker)
    // Tutorials autoplay muted, and gestures on the view are enabled.
    sendAction(SetAutoPlay(true))
    sendAction(SetSound(false))
    setGestureEnabled(true)
}

fun EtPlayerView.setupForGeneralVideos(
    orientationManager: IOrientationManager? = null,
    player: IEtPlayer = EtPlayerFactory.newInstance(context),
    gaTracker: IGaTracker = DefaultGaTracker(),
    pvTracker: IPvTracker = DefaultPvTracker()
) {
    setPlayer(player)
    setViewHolder(GeneralVideoPlayerViewHolder(context, uiHandler))
    orientationManager?.let { setOrientationManager(it) }
    setGaTracker(gaTracker)
    setPvTracker(pvTracker)
    // No autoplay or sound action is sent here, unlike the three helpers above.
    setGestureEnabled(true)
}
