/*
 * EtPlayer wraps an ExoPlayer and adds its own setup for preparing a VideoSource, with optional
 * ads and casting on top. Most Player and ExoPlayer calls go straight to the wrapped instance,
 * either through Kotlin interface delegation or through explicit overrides that forward the same
 * call. The class also keeps some state of its own: the current VideoSource, a last play position,
 * an autoplay flag and an ad container. prepare() reads that state to build a content MediaSource,
 * wraps it in an ad MediaSource when ads are possible, and hands the result to the wrapped player.
 * The cast manager is initialised at construction, and release() tears down the factory entry, the
 * player, the cast manager and the ad manager in that order. The companion object builds a default
 * ExoPlayer that can be passed in as the exoPlayer argument.
 */
package net.lantetix.module.player

import android.content.Context
import android.media.AudioDeviceInfo
import android.net.Uri
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.audio.AuxEffectInfo
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ShuffleOrder
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.Effect
import com.google.android.exoplayer2.util.PriorityTaskManager
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoFrameMetadataListener
import com.google.android.exoplayer2.video.spherical.CameraMotionListener

import net.lantetix.module.player.ad.AdListener
import net.lantetix.module.player.ad.AdManager
import net.lantetix.module.player.ad.IAdManager
import net.lantetix.module.player.cast.CastListener
import net.lantetix.module.player.cast.ICastManager
import net.lantetix.module.player.extension.buildAdMediaSource
import net.lantetix.module.player.extension.buildMediaSource
import net.lantetix.module.player.ui.EtAdViewGroup

/**
 * exoPlayer has no default, so every caller must supply one, for example from createExoPlayer. The
 * other dependencies default to a fresh AdManager and a DefaultDataSourceFactory whose user agent
 * is built from the context and the "EtPlayer" label. Every call that is not overridden here falls
 * through to exoPlayer by delegation.
 */
open class EtPlayer(
    private val context: Context,
    private val castManager: ICastManager? = null,
    private val adManager: IAdManager = AdManager(),
    private val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(context, Util.getUserAgent(context, "EtPlayer")),
    private val exoPlayer: ExoPlayer
) : IEtPlayer, ExoPlayer by exoPlayer {


    /**
     * Host view for ad playback. prepare(VideoSource) inserts ads only while this is non-null, so
     * it must be set before prepare for ads to appear.
     */
    private var adContainer: EtAdViewGroup? = null
    /**
     * Source used by the no-argument prepare(). Storing it has no effect on playback until prepare
     * runs.
     */
    private var videoSource: VideoSource? = null
    /**
     * Only stored and returned by the getter; no method in this class seeks to it or updates it
     * from playback, so callers must save and restore it themselves.
     */
    private var lastPlayPosition = 0L
    /**
     * Holds the value most recently passed to setAutoPlay. Calls to setPlayWhenReady, play or
     * pause do not change it, so isAutoPlay can differ from the player's actual play-when-ready
     * state.
     */
    private var autoPlay = false

    /**
     * Runs once at construction, so the cast manager is initialised with the context before any
     * other method of this player can be called. Nothing happens when no cast manager was given.
     */
    init {
        castManager?.run {
            initCast(context)
        }
    }

    override fun getCastManager(): ICastManager? {
        return castManager
    }

    override fun getVideoSource(): VideoSource? {
        return videoSource
    }

    /**
     * Accepts null. A later prepare() then does nothing until a new source is set.
     */
    override fun setVideoSource(videoSource: VideoSource?) {
        this.videoSource = videoSource

    }

    override fun setLastPlayPosition(position: Long) {
        this.lastPlayPosition = position
    }

    override fun getLastPlayPosition(): Long {
        return lastPlayPosition
    }

    /**
     * Records the flag and also pushes it to the wrapped player at once. Calling it before prepare
     * means playback starts as soon as the player becomes ready.
     */
    override fun setAutoPlay(value: Boolean) {
        autoPlay = value
        exoPlayer.setPlayWhenReady(value)
    }

    override fun isAutoPlay(): Boolean {
        return autoPlay
    }


    override fun setAdContainer(adContainer: EtAdViewGroup?) {
        this.adContainer = adContainer
    }

    override fun getAdContainer(): EtAdViewGroup? {
        return adContainer
    }

    /**
     * Does nothing when no VideoSource is set; otherwise it behaves exactly like
     * prepare(videoSource).
     */
    override fun prepare() {
        getVideoSource()?.let { prepare(it) }
    }

    /**
     * Builds the content source first, then decides on ads. With a container set and adUrl
     * non-empty, the content is wrapped by the ad source. With no container, an empty adUrl, or an
     * adsLoader that is still null after init, the plain content source is prepared instead.
     */
    override fun prepare(videoSource: VideoSource) {
        val videoUrl = videoSource.url
        val videoStreamingType = videoSource.streamingType
        // The streaming type from the VideoSource is passed as specificType, so the extension can
        // choose the source kind from it rather than only from the URL.
        val contentSource =
            dataSourceFactory.buildMediaSource(videoUrl, specificType = videoStreamingType)

        val adUrl = videoSource.adUrl

        // Ads are only inserted when there is both an ad container and a non-empty ad URL
        val mediaSource =
            getAdContainer()
                ?.run {
                    // Yields the container itself when the URL is non-empty and null otherwise.
                    // For example, an adUrl of "" turns the whole chain into the contentSource
                    // fallback.
                    adUrl.takeIf { it.isNotEmpty() }?.let { this }
                }
                ?.let {
                    // init must run before adsLoader is read, because the loader is taken from the
                    // ad manager right after this call.
                    adManager.init(context, adUrl, it)
                    // If adsLoader is null, this let returns null and the elvis operator below
                    // falls back to contentSource, so playback goes ahead without ads. The loader
                    // is bound to this wrapper rather than to exoPlayer.
                    adManager.adsLoader?.let { adsLoader ->
                        adsLoader.setPlayer(this)
                        // Wraps the content source so ads from the parsed adUrl play around it,
                        // shown inside the ad container.
                        dataSourceFactory.buildAdMediaSource(
                            contentSource, adsLoader, Uri.parse(adUrl), it
                        )
                    }

                } ?: contentSource

        // Uses the deprecated single-source prepare, which replaces whatever playlist the player
        // held before. Whether playback starts depends on the play-when-ready value set earlier,
        // for example through setAutoPlay.
        exoPlayer.prepare(mediaSource)
    }


    /**
     * Playlist edits go straight to the wrapped player. They do not touch videoSource and do not
     * add ads, so the state kept by this class can drift from what is actually queued.
     */
    override fun addMediaItem(index: Int, mediaItem: MediaItem) {
        exoPlayer.addMediaItem(index, mediaItem)
    }

    override fun addMediaItem(mediaItem: MediaItem) {
        exoPlayer.addMediaItem(mediaItem)
    }

    override fun addMediaItems(index: Int, mediaItems: MutableList<MediaItem>) {
        exoPlayer.addMediaItems(index, mediaItems)
    }

    override fun addMediaItems(mediaItems: MutableList<MediaItem>) {
        exoPlayer.addMediaItems(mediaItems)
    }

    override fun addMediaSource(index: Int, mediaSource: MediaSource) {
        exoPlayer.addMediaSource(index, mediaSource)
    }

    override fun addMediaSource(mediaSource: MediaSource) {
        exoPlayer.addMediaSource(mediaSource)
    }

    override fun addMediaSources(index: Int, mediaSources: MutableList<MediaSource>) {
        exoPlayer.addMediaSources(index, mediaSources)
    }

    override fun addMediaSources(mediaSources: MutableList<MediaSource>) {
        exoPlayer.addMediaSources(mediaSources)
    }

    /**
     * Surface calls are plain forwards; the ad container is a separate view and is not affected.
     */
    override fun clearVideoSurface() {
        exoPlayer.clearVideoSurface()
    }

    override fun clearVideoSurface(surface: Surface?) {
        exoPlayer.clearVideoSurface(surface)
    }

    /**
     * The deprecated device-volume overloads forward unchanged, just like their flag-taking
     * replacements below.
     */
    @Deprecated("Deprecated in Java")
    override fun decreaseDeviceVolume() {
        exoPlayer.decreaseDeviceVolume()
    }

    override fun decreaseDeviceVolume(flags: Int) {
        exoPlayer.decreaseDeviceVolume(flags)
    }

    /**
     * Returns the wrapped player's current error, or null when there is none.
     */
    override fun getPlayerError(): ExoPlaybackException? {
        return exoPlayer.playerError
    }

    @Deprecated("Deprecated in Java")
    override fun increaseDeviceVolume() {
        exoPlayer.increaseDeviceVolume()
    }

    override fun increaseDeviceVolume(flags: Int) {
        exoPlayer.increaseDeviceVolume(flags)
    }


    /**
     * These overloads prepare the given source as it is, skipping the ad wrapping and the
     * VideoSource handling of prepare(VideoSource).
     */
    @Deprecated("Deprecated in Java")
    override fun prepare(mediaSource: MediaSource) {
        exoPlayer.prepare(mediaSource)
    }

    @Deprecated("Deprecated in Java")
    override fun prepare(mediaSource: MediaSource, resetPosition: Boolean, resetState: Boolean) {
        exoPlayer.prepare(mediaSource, resetPosition, resetState)
    }


    /**
     * Seeks are forwarded as they are; lastPlayPosition is not updated by them.
     */
    override fun seekTo(windowIndex: Int, positionMs: Long) {
        exoPlayer.seekTo(windowIndex, positionMs)
    }

    override fun seekTo(positionMs: Long) {
        exoPlayer.seekTo(positionMs)
    }

    override fun seekToDefaultPosition() {
        exoPlayer.seekToDefaultPosition()
    }

    override fun seekToDefaultPosition(windowIndex: Int) {
        exoPlayer.seekToDefaultPosition(windowIndex)
    }

    @Deprecated("Deprecated in Java")
    override fun setDeviceMuted(muted: Boolean) {
        exoPlayer.setDeviceMuted(muted)
    }

    override fun setDeviceMuted(muted: Boolean, flags: Int) {
        exoPlayer.setDeviceMuted(muted, flags)
    }

    @Deprecated("Deprecated in Java")
    override fun setDeviceVolume(volume: Int) {
        exoPlayer.setDeviceVolume(volume)
    }

    override fun setDeviceVolume(volume: Int, flags: Int) {
        exoPlayer.setDeviceVolume(volume, flags)
    }

    /**
     * Setting media items or sources directly also bypasses ad insertion and leaves videoSource
     * unchanged.
     */
    override fun setMediaItem(mediaItem: MediaItem) {
        exoPlayer.setMediaItem(mediaItem)
    }

    override fun setMediaItem(mediaItem: MediaItem, resetPosition: Boolean) {
        exoPlayer.setMediaItem(mediaItem, resetPosition)
    }

    override fun setMediaItem(mediaItem: MediaItem, startPositionMs: Long) {
        exoPlayer.setMediaItem(mediaItem, startPositionMs)
    }

    override fun setMediaItems(mediaItems: MutableList<MediaItem>) {
        exoPlayer.setMediaItems(mediaItems)
    }

    override fun setMediaItems(mediaItems: MutableList<MediaItem>, resetPosition: Boolean) {
        exoPlayer.setMediaItems(mediaItems, resetPosition)
    }

    override fun setMediaItems(
        mediaItems: MutableList<MediaItem>,
        startWindowIndex: Int,
        startPositionMs: Long
    ) {
        exoPlayer.setMediaItems(mediaItems, startWindowIndex, startPositionMs)
    }

    override fun setMediaSource(mediaSource: MediaSource) {
        exoPlayer.setMediaSource(mediaSource)
    }

    override fun setMediaSource(mediaSource: MediaSource, resetPosition: Boolean) {
        exoPlayer.setMediaSource(mediaSource, resetPosition)
    }

    override fun setMediaSource(mediaSource: MediaSource, startPositionMs: Long) {
        exoPlayer.setMediaSource(mediaSource, startPositionMs)
    }

    override fun setMediaSources(mediaSources: MutableList<MediaSource>) {
        exoPlayer.setMediaSources(mediaSources)
    }

    override fun setMediaSources(mediaSources: MutableList<MediaSource>, resetPosition: Boolean) {
        exoPlayer.setMediaSources(mediaSources, resetPosition)
    }

    override fun setMediaSources(
        mediaSources: MutableList<MediaSource>,
        startWindowIndex: Int,
        startPositionMs: Long
    ) {
        exoPlayer.setMediaSources(mediaSources, startWindowIndex, startPositionMs)
    }


    @Deprecated("Deprecated in Java")
    override fun next() {
        exoPlayer.next()
    }

    /**
     * play and pause change only the player's state; the autoPlay flag keeps its last setAutoPlay
     * value.
     */
    override fun pause() {
        exoPlayer.pause()
    }

    override fun play() {
        exoPlayer.play()
    }

    @Deprecated("Deprecated in Java")
    override fun previous() {
        exoPlayer.previous()
    }

    /**
     * The factory entry is released first, then the player, then casting and ads. The player, cast
     * manager and ad manager are released on every call, so this instance should not be used again
     * afterwards.
     */
    override fun release() {
        EtPlayerFactory.release(this)
        exoPlayer.release()
        castManager?.release()
        adManager.release()
    }


    companion object {

        /**
         * Builds an ExoPlayer from default renderers, extractors, adaptive track selection and
         * load control, with a bandwidth meter that defaults to the factory's shared one. The
         * player is tied to the calling thread's looper, or to the main looper when that thread
         * has none. Lazy preparation defers preparing playlist items until the player needs them.
         */
        fun createExoPlayer(
            context: Context,
            bandwidthMeter: BandwidthMeter = EtPlayerFactory.getDefaultBandwidthMeter(context)
        ): ExoPlayer {

            val renderersFactory = DefaultRenderersFactory(context)
            val extractorsFactory = DefaultExtractorsFactory()
            val mediaSourceFactory =
                DefaultMediaSourceFactory(context, extractorsFactory)
            val trackSelector: TrackSelector =
                DefaultTrackSelector(
                    context, AdaptiveTrackSelection.Factory()
                )
            val loadControl = DefaultLoadControl()

            return ExoPlayer.Builder(
                context,
                renderersFactory,
                mediaSourceFactory,
                trackSelector,
                loadControl,
                bandwidthMeter,
                DefaultAnalyticsCollector(Clock.DEFAULT)
            ).setLooper(Util.getCurrentOrMainLooper()).setUseLazyPreparation(true)
                .build()
        }

    }

    /**
     * Each call gives the ad manager a new anonymous wrapper that forwards started, ended and
     * error events, so the ad manager never receives the caller's own listener instance.
     */
    override fun addAdListener(listener: AdListener) {
        adManager.addListener(object : AdListener {
            override fun onStarted() {
                listener.onStarted()
            }

            override fun onEnded() {
                listener.onEnded()
            }

            override fun onError() {
                listener.onError()
            }
        })
    }


    /**
     * Does nothing when the player was built without a cast manager.
     */
    override fun setCastListener(listener: CastListener) {
        castManager?.run {
            setCastListener(listener)
        }
    }

    override fun addAnalyticsListener(listener: AnalyticsListener) {
        exoPlayer.addAnalyticsListener(listener)
    }

    override fun removeAnalyticsListener(listener: AnalyticsListener) {
        exoPlayer.removeAnalyticsListener(listener)
    }

    override fun removeAudioOffloadListener(listener: ExoPlayer.AudioOffloadListener) {
        exoPlayer.removeAudioOffloadListener(listener)
    }

    /**
     * Removes only Player listeners from the wrapped player; ad and cast listeners are managed
     * elsewhere.
     */
    override fun removeListener(listener: Player.Listener) {
        exoPlayer.removeListener(listener)
    }

    /**
     * Index-based removal and replacement follow the wrapped player's rules for index ranges.
     */
    override fun removeMediaItem(index: Int) {
        exoPlayer.removeMediaItem(index)
    }

    override fun removeMediaItems(fromIndex: Int, toIndex: Int) {
        exoPlayer.removeMediaItems(fromIndex, toIndex)
    }

    override fun replaceMediaItem(index: Int, mediaItem: MediaItem) {
        exoPlayer.replaceMediaItem(index, mediaItem)
    }

    override fun replaceMediaItems(
        fromIndex: Int,
        toIndex: Int,
        mediaItems: MutableList<MediaItem>
    ) {
        exoPlayer.replaceMediaItems(fromIndex, toIndex, mediaItems)
    }

    /**
     * Skip and seek helpers all act on the wrapped player's playlist, not on videoSource.
     */
    override fun seekBack() {
        exoPlayer.seekBack()
    }

    override fun seekForward() {
        exoPlayer.seekForward()
    }

    override fun seekToNext() {
        exoPlayer.seekToNext()
    }

    override fun seekToNextMediaItem() {
        exoPlayer.seekToNextMediaItem()
    }

    @Deprecated("Deprecated in Java")
    override fun seekToNextWindow() {
        exoPlayer.seekToNextWindow()
    }

    override fun seekToPrevious() {
        exoPlayer.seekToPrevious()
    }

    override fun seekToPreviousMediaItem() {
        exoPlayer.seekToPreviousMediaItem()
    }

    @Deprecated("Deprecated in Java")
    override fun seekToPreviousWindow() {
        exoPlayer.seekToPreviousWindow()
    }

    /**
     * Audio settings, including whether audio focus is handled, are applied directly to the
     * wrapped player.
     */
    override fun setAudioAttributes(audioAttributes: AudioAttributes, handleAudioFocus: Boolean) {
        exoPlayer.setAudioAttributes(audioAttributes, handleAudioFocus)
    }

    override fun setAudioSessionId(audioSessionId: Int) {
        exoPlayer.setAudioSessionId(audioSessionId)
    }


    override fun setAuxEffectInfo(auxEffectInfo: AuxEffectInfo) {
        exoPlayer.setAuxEffectInfo(auxEffectInfo)
    }

    override fun setCameraMotionListener(listener: CameraMotionListener) {
        exoPlayer.setCameraMotionListener(listener)
    }

    override fun setForegroundMode(foregroundMode: Boolean) {
        exoPlayer.setForegroundMode(foregroundMode)
    }

    override fun setHandleAudioBecomingNoisy(handleAudioBecomingNoisy: Boolean) {
        exoPlayer.setHandleAudioBecomingNoisy(handleAudioBecomingNoisy)
    }

    override fun setPauseAtEndOfMediaItems(pauseAtEndOfMediaItems: Boolean) {
        exoPlayer.setPauseAtEndOfMediaItems(pauseAtEndOfMediaItems)
    }

    /**
     * Changes playback without updating autoPlay, so isAutoPlay still returns the value from
     * setAutoPlay.
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        exoPlayer.setPlayWhenReady(playWhenReady)
    }

    override fun setPlaybackParameters(playbackParameters: PlaybackParameters) {
        exoPlayer.setPlaybackParameters(playbackParameters)
    }

    override fun setPlaybackSpeed(speed: Float) {
        exoPlayer.setPlaybackSpeed(speed)
    }

    override fun setPlaylistMetadata(mediaMetadata: MediaMetadata) {
        exoPlayer.setPlaylistMetadata(mediaMetadata)
    }

    override fun setPreferredAudioDevice(audioDeviceInfo: AudioDeviceInfo?) {
        exoPlayer.setPreferredAudioDevice(audioDeviceInfo)
    }

    override fun setPriorityTaskManager(priorityTaskManager: PriorityTaskManager?) {
        exoPlayer.setPriorityTaskManager(priorityTaskManager)
    }

    override fun setRepeatMode(repeatMode: Int) {
        exoPlayer.setRepeatMode(repeatMode)
    }

    override fun setSeekParameters(seekParameters: SeekParameters?) {
        exoPlayer.setSeekParameters(seekParameters)
    }

    override fun setShuffleModeEnabled(shuffleModeEnabled: Boolean) {
        exoPlayer.setShuffleModeEnabled(shuffleModeEnabled)
    }

    override fun setShuffleOrder(shuffleOrder: ShuffleOrder) {
        exoPlayer.setShuffleOrder(shuffleOrder)
    }

    override fun setSkipSilenceEnabled(skipSilenceEnabled: Boolean) {
        exoPlayer.setSkipSilenceEnabled(skipSilenceEnabled)
    }

    override fun setTrackSelectionParameters(trackSelectionParameters: TrackSelectionParameters) {
        exoPlayer.setTrackSelectionParameters(trackSelectionParameters)
    }

    override fun setVideoChangeFrameRateStrategy(videoChangeFrameRateStrategy: Int) {
        exoPlayer.setVideoChangeFrameRateStrategy(videoChangeFrameRateStrategy)
    }

    override fun setVideoEffects(videoEffects: MutableList<Effect>) {
        exoPlayer.setVideoEffects(videoEffects)
    }

    override fun setVideoFrameMetadataListener(listener: VideoFrameMetadataListener) {
        exoPlayer.setVideoFrameMetadataListener(listener)
    }

    override fun setVideoScalingMode(videoScalingMode: Int) {
        exoPlayer.setVideoScalingMode(videoScalingMode)
    }

    /**
     * Each surface, holder or view setter replaces the previous video output on the wrapped
     * player.
     */
    override fun setVideoSurface(surface: Surface?) {
        exoPlayer.setVideoSurface(surface)
    }

    override fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) {
        exoPlayer.setVideoSurfaceHolder(surfaceHolder)
    }

    override fun setVideoSurfaceView(surfaceView: SurfaceView?) {
        exoPlayer.setVideoSurfaceView(surfaceView)
    }

    override fun setVideoTextureView(textureView: TextureView?) {
        exoPlayer.setVideoTextureView(textureView)
    }

    override fun setVolume(volume: Float) {
        exoPlayer.setVolume(volume)
    }

    override fun setWakeMode(wakeMode: Int) {
        exoPlayer.setWakeMode(wakeMode)
    }

    /**
     * Stops the wrapped player but keeps videoSource, the ad container and the autoPlay flag, so a
     * later prepare() rebuilds the same source.
     */
    override fun stop() {
        exoPlayer.stop()
    }
}
