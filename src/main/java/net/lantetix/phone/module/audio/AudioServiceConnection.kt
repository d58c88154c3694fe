/*
 * Connects the app to AudioService through a MediaBrowserCompat, turns UI requests into
 * media-session transport commands, and exposes connection, playback state and now-playing
 * metadata as LiveData. The browser, its connection callback and the controller callback are built
 * lazily on first use and are handed this instance, so they can reach the internal fields
 * mediaController, connected, playbackState and nowPlaying. Every transport command goes through
 * mediaController, so each command is dropped without error until it is assigned. disconnect
 * returns the observable state to the empty constants.
 */
package net.lantetix.phone.module.audio

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.audio.mediasession.AudioConnectionCallback
import app.audio.mediasession.MediaControllerCallback
import app.audio.mediasession.MediaToneChangeAction
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.repository.MediaBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.common.etprovider.IEtVoiceNewsSettings
import net.lantetix.phone.kotlin.extension.setOrPostValue
import net.lantetix.phone.utils.AudioUtil
import org.koin.core.annotation.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Playback state while no media session is connected.
 */
val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()

/**
 * Metadata while nothing is loaded; compared by identity with the current metadata.
 */
val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
    .build()

@Single(binds = [IAudioServiceConnection::class])
class AudioServiceConnection(
    context: Context
) : IAudioServiceConnection, KoinComponent {

    val log: EtLogDelegate.IFixedTagLog = EtLog.newInstance("AudioServiceConnection")

    // Null until it is assigned outside the methods here; the transport commands read it anew on
    // each call through transportControls.
    internal var mediaController: MediaControllerCompat? = null

    val mediaBrowserConnectionCallback: Lazy<AudioConnectionCallback> = lazy {
        AudioConnectionCallback(this, context)
    }

    // Created only when connect or disconnect first touches it, which also creates the connection
    // callback; it binds to AudioService with no root hints.
    internal val mediaBrowser: Lazy<MediaBrowserCompat> = lazy {
        MediaBrowserCompat(
            context,
            ComponentName(context, AudioService::class.java),
            mediaBrowserConnectionCallback.value,
            null
        )
    }

    internal val mediaControllerCallback: Lazy<MediaControllerCallback> = lazy {
        MediaControllerCallback(this)
    }

    internal val connected: MutableLiveData<Boolean> = MutableLiveData(false)

    override val isConnected: LiveData<Boolean>
        get() = connected

    // Starts at the empty constant, and resetState puts it back; playMedia, seekTo, next and
    // previous all decide from its cached value.
    override val playbackState: MutableLiveData<PlaybackStateCompat> = MutableLiveData(EMPTY_PLAYBACK_STATE)

    override val nowPlaying: MutableLiveData<MediaMetadataCompat> = MutableLiveData(NOTHING_PLAYING)

    private val transportControls: MediaControllerCompat.TransportControls?
        get() = mediaController?.transportControls

    internal val voiceNewsSettings: Lazy<IEtVoiceNewsSettings> = inject()

    internal val hitPvApiModel: Lazy<IHitPvApiModel> = lazy { get { parametersOf("AudioServiceConnection") } }

    internal var pendingPosition: Pair<Long, Int> = Pair(0L, -1)

    // Built on the first stop, with its own main-thread scope.
    private val audioPvManager: Lazy<AudioPvManager> = lazy { AudioPvManager(MainScope()) }

    fun hitPvMediaOrToneChanged(mediaId: String) {
        // Only numeric IDs go on: "123" becomes 123, while "abc" returns without doing anything.
        val id = mediaId.toLongOrNull() ?: return
        // IDs that AudioUtil judges to be ads are skipped; other IDs run the action in a new
        // MainScope coroutine on the main thread.
        if (!AudioUtil.isAdMediaId(id)) {
            MainScope().launch {
                MediaToneChangeAction(this@AudioServiceConnection).run(id, mediaId)
            }
        }
    }

    /**
     * 是否是暫停或是播放時有發生錯誤
     */
    private fun isPausedOrError(): Boolean {
        return (playbackState.value?.state == PlaybackStateCompat.STATE_PAUSED
                || playbackState.value?.state == PlaybackStateCompat.STATE_ERROR)
    }

    // Restores the defaults observers see when there is no session, and detaches the controller
    // callback; the mediaController reference itself is kept.
    internal fun resetState() {
        connected.setOrPostValue(false)
        nowPlaying.setOrPostValue(NOTHING_PLAYING)
        playbackState.setOrPostValue(EMPTY_PLAYBACK_STATE)
        mediaController?.unregisterCallback(mediaControllerCallback.value)
    }

    override fun connect() {
        // Failures are only logged, so the caller gets no signal, and isConnected is left
        // unchanged.
        try {
            mediaBrowser.value.connect()
        } catch (error: Exception) {
            log.e("connect error: $error")
        }
    }

    override fun disconnect() {
        try {
            // If disconnect throws, resetState is skipped and the old state stays visible.
            mediaBrowser.value.disconnect()
            resetState()
        } catch (error: Exception) {
            log.e("disconnect error: $error")
        }
    }

    override fun next() {
        // When the cached state was paused or errored, the extra play call makes the skip resume
        // output; when it was playing, only the skip is sent.
        transportControls?.skipToNext()
        // 如果是暫停或是播放時有發生錯誤，繼續播放没有播完的內容
        if (isPausedOrError()) {
            transportControls?.play()
        }
    }

    override fun pause() {
        transportControls?.pause()
    }

    override fun playMedia(mediaId: String) {
        val nowPlaying = nowPlaying.value
        val transportControls = transportControls ?: return

        // Buffering counts as prepared, so a call while loading pauses, just like a call while
        // playing.
        val isPrepared = playbackState.value?.let { it.state == PlaybackStateCompat.STATE_BUFFERING || it.state == PlaybackStateCompat.STATE_PLAYING } ?: false
        val isPaused = playbackState.value?.let { it.state == PlaybackStateCompat.STATE_PAUSED } ?: false
        val isCurrentSong = mediaId == nowPlaying?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        // && binds tighter than ||, so a new ID always starts from its ID, and the same ID does
        // too when the state is neither prepared nor paused. Example: with "42" playing, calling
        // with "42" pauses; calling with "7" plays 7; and "42" in STATE_STOPPED is started again
        // from its ID.
        if (isPrepared.not() && isPaused.not() || isCurrentSong.not()) {
            transportControls.playFromMediaId(mediaId, null)
        } else {
            playbackState.value?.run {
                when {
                    isPrepared -> transportControls.pause()
                    // For the same paused item, play is sent when ACTION_PLAY is enabled, or when
                    // ACTION_PLAY_PAUSE is enabled and the state is paused; otherwise only a
                    // warning is logged.
                    actions and PlaybackStateCompat.ACTION_PLAY != PlaybackStateCompat.ACTION_PLAY
                            && (actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != PlaybackStateCompat.ACTION_PLAY_PAUSE || state != PlaybackStateCompat.STATE_PAUSED) -> {
                        log.w("Playable item clicked but neither play nor pause are enabled! (mediaId=$mediaId)")
                    }
                    else -> transportControls.play()
                }
            }
        }
    }

    override fun playMediaWithPlaylist(
        mediaId: String,
        playlist: List<MediaBean>,
        isPlaying: Boolean
    ) {
        val transportControls = transportControls ?: return
        val extras = bundleOf("net.lantetix.phone.Playlist" to playlist)
        // isPlaying picks between starting playback and only preparing the item, with the same
        // extras either way.
        if (isPlaying) {
            transportControls.playFromMediaId(mediaId, extras)
        } else {
            transportControls.prepareFromMediaId(mediaId, extras)
        }
    }

    override fun previous() {
        transportControls?.skipToPrevious()
        if (isPausedOrError()) {
            transportControls?.play()
        }
    }

    override fun seekTo(position: Long) {
        // The seek is sent only when the session advertises ACTION_SEEK_TO; with no state, nothing
        // happens.
        if (playbackState.value?.let { it.actions and PlaybackStateCompat.ACTION_SEEK_TO == PlaybackStateCompat.ACTION_SEEK_TO } == true) {
            transportControls?.seekTo(position)
        }
    }

    override fun setPlaybackSpeed(speed: Float) {
        transportControls?.setPlaybackSpeed(speed)
    }

    override fun stop() {
        // Without a controller, the play-count report is skipped as well.
        val controller = mediaController ?: return
        controller.transportControls.stop()
        // The GA4 play count is sent right after the stop request, and the manager is created here
        // if needed.
        audioPvManager.value.let {
            it.sendGa4PlayCount()
        }
    }
}
