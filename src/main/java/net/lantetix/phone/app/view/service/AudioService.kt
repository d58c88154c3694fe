/*
 * Runs the app's audio playback as a media browser service. Intents sent through sendIntent reach
 * onStartCommand, which resolves an AudioBean to a URI and hands it to an EtAudioPlayer. The URI
 * comes from the bean itself, from a per-type cache, or from a news content request over the
 * network. Player events flow back through onPlayerStateChanged into a PlaybackStateCompat
 * published on the MediaSessionCompat, into the media notification, and into custom session events
 * that clients listen to. Audio focus changes, headset unplugging and becoming-noisy broadcasts
 * pause playback, and regaining focus can resume it. Skip, replay and controller actions are only
 * forwarded as session events, and onCreate must run first because it assigns every lateinit
 * field.
 */
package net.lantetix.phone.app.view.service

import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaBrowserServiceCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.SparseArray
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import net.lantetix.module.common.log.Logger
import net.lantetix.module.player.audio.EtAudioPlayer
import net.lantetix.module.player.audio.IEtAudioPlayer
import net.lantetix.module.player.error.PlayerErrorHelper
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.AppServices
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.app.model.data.bean.AudioBean
import net.lantetix.phone.app.model.data.responsevo.NewsContentRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsContentRespVoMapper
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.api.NewsApiModel
import net.lantetix.phone.app.view.receiver.AudioControlReceiver
import net.lantetix.phone.helper.MediaNotificationHelper
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.module.retrofit.IEtRetrofitApi
import net.lantetix.phone.utils.AudioActions
import net.lantetix.phone.utils.DeviceInfo
import net.lantetix.phone.utils.ErrorReporter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Controllers connect through the session token set in onCreate, and the service registers itself
 * both as the focus listener passed to requestAudioFocus and as the player's event listener.
 */
class AudioService : MediaBrowserServiceCompat(),
    AudioManager.OnAudioFocusChangeListener, Player.EventListener {
    
    companion object {
        /**
         * Serves as the log tag, the MediaSessionCompat tag, the tag given to NewsApiModel and
         * PlayerErrorHelper, and the browser root id.
         */
        private val TAG: String = AudioService::class.java.simpleName
        
        /**
         * Send Intent to control the AudioService
         * @param context context for constructing the intent
         * @param action Action of the Intent
         */
        fun sendIntent(context: Context, action: String) {
            // startService is used rather than binding, so the action always arrives through
            // onStartCommand, and a service that is not running is created first.
            val intent = getActionIntent(context, action)
            // IllegalStateException, which Android raises when the app may not start a background
            // service, and SecurityException are logged and reported but not rethrown, so the
            // caller never learns that the action was dropped.
            try {
                context.startService(intent)
            } catch (e: IllegalStateException) {
                Logger.debug("AudioService", e, "[sendIntent] action: $action")
                ErrorReporter.report(e)
            } catch (e: SecurityException) {
                Logger.debug("AudioService", e, "[sendIntent] action: $action")
                ErrorReporter.report(e)
            }
        }
        
        /**
         * Targets this service explicitly; the action string is matched against AudioActions in
         * onStartCommand, and callers add the extras that branch reads.
         */
        fun getActionIntent(context: Context, action: String): Intent {
            return Intent(context, AudioService::class.java).also { it.action = action }
        }
    }
    
    /* For Media Browser use */
    private val mediaBrowserRootId: String = TAG
    /**
     * Set on focus loss only when the published state is STATE_PLAYING and the player wants to
     * play. The gain branch then resumes only playback that the loss interrupted, and clears the
     * flag once it is used.
     */
    private var playingBeforeFocusChange: Boolean = false
    /**
     * Read by the STOP action: the service stops itself only while this is false.
     */
    private var serviceBound = false
    
    /**
     * The bean most recently sent with PLAY_SOURCE. handleResponse matches network replies against
     * it, and it is attached to every playback state and to the notification.
     */
    private var currentAudioBean: AudioBean? = null
    /**
     * Holds the in-flight content request; requestMediaContent cancels it before each new request,
     * and onDestroy cancels it too.
     */
    private val compositeCall: CompositeCall = CompositeCall()
    /**
     * Per-type capacity of the URI cache: inserting the 101st distinct id for one type evicts the
     * id inserted first.
     */
    private val maxMediaUrlCacheSize = 100
    
    /**
     * Whether a previous/next item is available
     */
    private var hasPrev: Boolean = false
    /**
     * Also decides replay: the notification is marked replayable only when this is false and the
     * player has ended.
     */
    private var hasNext: Boolean = false
    
    private lateinit var audioManager: AudioManager
    private lateinit var mediaNotificationManager: MediaNotificationHelper
    private lateinit var playbackState: PlaybackStateCompat
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var appData: IEtAppData
    private lateinit var api: IEtRetrofitApi
    private lateinit var preference: IEtPreference
    private lateinit var newsApiModel: INewsApiModel
    private lateinit var switchSoundPlayer: MediaPlayer
    
    /**
     * SparseArray<LinkedHashMap<ContentId, Uri>>
     * Cached media URIs, grouped by content type
     */
    private val uriMaps = SparseArray<LinkedHashMap<Long, Uri>>()
    
    /**
     * Last player state passed to updatePlaybackState; startNotificationUpdate and onDestroy read
     * it.
     */
    private var currentAudioState = Player.STATE_IDLE
    private lateinit var player: IEtAudioPlayer
    private lateinit var headsetReceiver: HeadsetReceiver
    
    /**
     * Whether the headset receiver is registered
     */
    private var receiverRegistered = false
    
    /**
     * AudioManager variables
     */
    private var streamVolume = -1
    /**
     * Ducking factor: a music stream volume of 10 drops to 8, and 3 drops to 2 because toInt
     * truncates 2.4.
     */
    private val audioDuck = 0.8F
    
    /* MediaSession */
    private val mediaSessionActions = (
        PlaybackStateCompat.ACTION_REWIND
            or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            or PlaybackStateCompat.ACTION_FAST_FORWARD
            or PlaybackStateCompat.ACTION_SEEK_TO
        )
    private val reqCodeMediaButtonReceiver = 10 // Set pending intents to distinct request code
    
    /**
     * Assigns every lateinit field. The session is activated with STATE_NONE before the player
     * exists, so controllers see an empty state until the first player event arrives.
     */
    override fun onCreate() {
        super.onCreate()
        Logger.debug(TAG, "[onCreate]: ")
        
        // Short sound played when a track ends and whenever an error is reported.
        this.switchSoundPlayer = MediaPlayer.create(this, R.raw.switch_sound)
        
        // App module initializations
        this.appData = AppServices.ComponentProvider.appData
        this.api = AppServices.ComponentProvider.api
        this.preference = AppServices.ComponentProvider.preference
        this.newsApiModel = NewsApiModel(TAG)
        
        // Android module initializations
        this.audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        this.mediaNotificationManager = MediaNotificationHelper(this)
        // Position 0 at speed 1; getPlaybackState returns this state until the first player event
        // replaces it.
        this.playbackState = PlaybackStateCompat.Builder().setState(
            PlaybackStateCompat.STATE_NONE, 0, 1F
        ).build()
        
        // Set MediaSession up
        this.mediaSession = MediaSessionCompat(this, TAG)
        setSessionToken(this.mediaSession.sessionToken)
        // Media button presses are delivered through this PendingIntent to AudioControlReceiver.
        this.mediaSession.setMediaButtonReceiver(getMediaButtonReceiverIntent(this))
        this.mediaSession.setCallback(MediaSessionCallback())
        // With both flags the session receives button and transport calls, which
        // MediaSessionCallback maps to play, pause, seek and the skip events.
        this.mediaSession.setFlags(
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        )
        this.mediaSession.isActive = true
        this.mediaSession.setPlaybackState(this.playbackState)
        
        // Initialize headset receiver
        this.headsetReceiver = HeadsetReceiver()
        
        // Use EtAudioPlayer to play the audio
        this.player = EtAudioPlayer(this)
        this.player.addListener(this)
    }
    
    /**
     * Order matters here. release drops receivers, the notification and focus, and the final state
     * is then published while the session is still alive. The listener is removed before the
     * player is released, and the session and the pending call go last.
     */
    override fun onDestroy() {
        Logger.debug(TAG, "[onDestroy]: ")
        
        // Clean up
        release(true)
        updatePlaybackState(this.currentAudioState)
        this.switchSoundPlayer.release()
        this.player.removeListener(this)
        this.player.release()
        this.mediaSession.release()
        this.compositeCall.cancelAll()
        // Cached URIs live only as long as this service instance.
        this.uriMaps.clear()
    }
    
    /**
     * Basic Service
     */
    
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action
        
        // An intent without an action is ignored, and START_NOT_STICKY on every path means the
        // system does not restart the service with a null intent.
        if (intent == null || action == null) {
            return Service.START_NOT_STICKY
        }
        
        Logger.debug(TAG, "[onStartCommand]: intent action=$action")
        
        // Handle the control action
        when (action) {
            AudioActions.PLAY_SOURCE -> {
                val bean = intent.getParcelableExtra<AudioBean>("net.lantetix.phone.key_audio_source")
                // hasPrev and hasNext are overwritten even when the bean is missing, and they
                // default to false.
                this.hasPrev = intent.getBooleanExtra("net.lantetix.phone.key_audio_has_prev", false)
                this.hasNext = intent.getBooleanExtra("net.lantetix.phone.key_audio_has_next", false)
                // A missing seek extra starts at 0. The bean is stored before preparing, so
                // handleResponse can match an asynchronous reply against it.
                val seekPos = intent.getLongExtra("net.lantetix.phone.key_audio_seek", 0L)
                
                if (bean != null) {
                    currentAudioBean = bean
                    prepareSource(bean, seekPos)
                    
                } else {
                    Logger.error(TAG, "[onStartCommand]: no valid bean")
                    // Error number 1 marks a PLAY_SOURCE intent without a usable bean.
                    sendPlayerError(1)
                }
            }
            
            AudioActions.PLAY -> {
                // Send the controller event before handling the action
                sendControllerEvent(action)
                play()
            }
            
            AudioActions.PAUSE -> {
                // Send the controller event before handling the action
                sendControllerEvent(action)
                pause()
            }
            
            // Falls back to position 30 when the extra is missing, unlike PLAY_SOURCE, which falls
            // back to 0.
            AudioActions.SEEK -> seekTo(intent.getLongExtra("net.lantetix.phone.key_audio_seek", 30L))
            
            AudioActions.STOP -> {
                // release leaves the player and its source in place; it only removes the
                // receivers, the notification and audio focus.
                release(true) // Release the player
                
                // Stop the service itself when it is not bound
                if (!serviceBound) {
                    stopSelf()
                }
            }
            
            AudioActions.SKIP_FORWARD -> {
                // Skips are not performed here; seekForward and seekBackward only emit session
                // events.
                sendControllerEvent(action)
                seekForward()
            }
            
            AudioActions.SKIP_BACKWARD -> {
                sendControllerEvent(action)
                seekBackward()
            }
            
            AudioActions.PLAY_WHEN_READY -> {
                val playWhenReady = intent.getBooleanExtra("net.lantetix.phone.key_audio_play_when_ready", true)
                // Sets the flag directly, without the focus request that play makes.
                this.player.setPlayWhenReady(playWhenReady)
            }
            
            AudioActions.MUTE -> {
                val mute = intent.getBooleanExtra("net.lantetix.phone.key_audio_mute", false)
                // Changes only the player's own volume, 0 or 1; the system stream volume stays as
                // it is.
                this.player.setVolume(if (mute) 0F else 1F)
            }
            
            AudioActions.REPLAY -> replay()
        }
        
        return Service.START_NOT_STICKY
    }
    
    /**
     * MediaBrowserService
     */
    
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot? {
        Logger.debug(TAG, "[onGetRoot]: clientPackageName=$clientPackageName, clientUid=$clientUid, rootHints=$rootHints")
        // Every client package and uid gets the same root, with no extras.
        return BrowserRoot(mediaBrowserRootId, null)
    }
    
    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
    }
    
    /**
     * Removing the app's task stops the service.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }
    
    /**
     * AudioManager.OnAudioFocusChangeListener
     */
    
    override fun onAudioFocusChange(focusChange: Int) {
        Logger.debug(TAG, "[onAudioFocusChange]: result code: $focusChange")
        
        when (focusChange) {
            // We've got our audio focus back after focus loss or transient loss.
            AudioManager.AUDIOFOCUS_GAIN -> {
                // Restore stream volume if volume has been changed after losing focus
                if (streamVolume > -1) {
                    // Puts back the exact volume saved before ducking; flags 0 show no volume UI.
                    audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        streamVolume,
                        0
                    )
                    // -1 means no volume is saved, so a gain without an earlier duck leaves the
                    // volume alone.
                    streamVolume = -1
                }
                // Resume playing if needed
                if (playingBeforeFocusChange) {
                    playingBeforeFocusChange = false
                    play()
                }
            }
            
            // We've lost audio focus, permanently or temporarily.
            // Remember whether we were playing and pause
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Focus is not abandoned here, so this listener still receives the later gain. The
                // pause only clears play-when-ready, so play() resumes the same source.
                playingBeforeFocusChange = getPlaybackState() == PlaybackStateCompat.STATE_PLAYING && isPlayWhenReady()
                pause()
            }
            
            // We've lost audio focus but we can avoid stopping this playback by ducking.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Lower the volume per audioDuck factor
                streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                // The original volume stays in streamVolume until the next AUDIOFOCUS_GAIN
                // restores it.
                audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    (streamVolume * audioDuck).toInt(),
                    0
                )
            }
        }
    }
    
    /**
     * Player.EventListener
     */
    
    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        Logger.debug(TAG, "[onStateChanged]: playWhenReady=$playWhenReady, state=$state")
        // The session state is updated first, so startNotificationUpdate below reads the new
        // currentAudioState when it decides whether replay is offered.
        updatePlaybackState(state)
        // Update Notification
        when (state) {
            Player.STATE_ENDED -> {
                this.switchSoundPlayer.start()
                startNotificationUpdate()
            }
            // Buffering does not rebuild the notification; only the ended, ready and idle states
            // do.
            Player.STATE_READY -> startNotificationUpdate()
            Player.STATE_IDLE -> startNotificationUpdate()
        }
        // Update Playback state variables in UI
        val extras = Bundle()
        // Clients get the raw player values, independent of the PlaybackStateCompat mapping.
        extras.putBoolean("net.lantetix.phone.key_audio_play_when_ready", playWhenReady)
        extras.putInt("net.lantetix.phone.key_audio_playback_state", state)
        mediaSession.sendSessionEvent("EVENT_PLAYER_STATE_CHANGED", extras)
    }
    
    override fun onPlayerError(error: ExoPlaybackException?) {
        Logger.error(TAG, "[onPlayerError]: $error")
        // A null error is reported as number 0; otherwise PlayerErrorHelper converts the error.
        sendPlayerError(if (error != null) PlayerErrorHelper.toErrorNumber(error, TAG) else 0)
    }
    
    override fun onPositionDiscontinuity(reason: Int) {
        // Sent for every reason; the reason value itself is not passed on.
        mediaSession.sendSessionEvent("EVENT_POSITION_DISCONTINUITY", null)
    }
    
    /**
     * Player event
     */
    
    /**
     * Send player error event to the session
     * @param errorNum Error number
     */
    private fun sendPlayerError(errorNum: Int) {
        // Every error, including the missing-bean case (1) and the empty-response case (6), plays
        // the sound before the event is sent.
        switchSoundPlayer.start()
        // Send player error to the session
        val extras = Bundle()
        extras.putInt("net.lantetix.phone.key_audio_error_num", errorNum)
        mediaSession.sendSessionEvent("EVENT_PLAYER_ERROR", extras)
    }
    
    /**
     * Returns the last published session state rather than asking the player, so it changes only
     * when updatePlaybackState runs.
     */
    fun getPlaybackState(): Int {
        return this.playbackState.state
    }
    
    private fun prepareSource(bean: AudioBean, seekPos: Long) {
        // Get the media URI with the given ID and type
        // If there is one, prepare the player with it
        // If there isn't, requestMediaContent() to get it
        val uri = getMediaUri(bean)
        
        // If there isn't a URI, requestMediaContent() to get it
        if (uri == null) {
            // Asynchronous: the player stays untouched until handleResponse receives the reply.
            requestMediaContent(bean, seekPos)
        } else {
            // Prepare the player and seek
            this.player.prepare(uri)
            // When the URI is known at once, the requested start position is applied right after
            // prepare.
            this.player.seekTo(seekPos)
        }
    }
    
    /**
     * A non-empty mediaUrl on the bean wins over the cache. Otherwise the lookup goes by type and
     * then by id, and returns null when either level has no entry, which makes prepareSource fetch
     * the content.
     */
    private fun getMediaUri(bean: AudioBean): Uri? {
        return if (TextUtils.isEmpty(bean.mediaUrl)) {
            val map = uriMaps[bean.type.toInt()]
            val uriNullable = map?.get(bean.id)
            uriNullable
        } else {
            Uri.parse(bean.mediaUrl)
        }
    }
    
    private fun requestMediaContent(bean: AudioBean, seekPos: Long) {
        // An id or type of 0 returns quietly: no request is made and no error event is sent.
        if (0L == bean.id || 0.toShort() == bean.type) {
            Logger.warn(TAG, "[requestMediaContent]: invalid id or type")
            return
        }
        // Cancel previous request (if any)
        this.compositeCall.cancelAll()
        // Request
        val id = bean.id
        val kind = bean.type
        // The device id goes with the request as pathForever.
        val pathForever = DeviceInfo.DeviceId.get()
        this.newsApiModel.getNewsContent(
            id,
            kind,
            pathForever,
            this.compositeCall,
            object : Callback<NewsContentRespVo> {
                override fun onFailure(call: Call<NewsContentRespVo>, t: Throwable) {
                    // A failed call is handled like an empty body, so it ends in error 6, and the
                    // requested seek position is not used.
                    handleResponse(id, kind, null, 0L)
                }
                
                override fun onResponse(
                    call: Call<NewsContentRespVo>,
                    response: Response<NewsContentRespVo>
                ) {
                    // Retrofit gives a null body for unsuccessful responses, so those also end in
                    // error 6.
                    handleResponse(id, kind, response.body(), seekPos)
                }
            }
        )
    }
    
    private fun handleResponse(id: Long, kind: Short, respVo: NewsContentRespVo?, seek: Long) {
        // Response NULL
        if (respVo == null) {
            sendPlayerError(6)
            return
        }
        // Response vo
        val bean = NewsContentRespVoMapper.toBean(respVo)
        if (TextUtils.isEmpty(bean.mediaUrl)) {
            // An empty media URL is still cached, as Uri.EMPTY, and no content-loaded event is
            // sent for it.
            cacheMediaUri(id, kind.toInt(), Uri.EMPTY)
        } else {
            val uri = Uri.parse(bean.mediaUrl)
            // Cache
            cacheMediaUri(id, kind.toInt(), uri)
            // Notify the session
            val extras = Bundle(1)
            // The size 1 is only a capacity hint; the bundle still holds both kind and the mapped
            // bean.
            extras.putShort("kind", kind)
            extras.putSerializable("key_news_item", bean)
            this.mediaSession.sendSessionEvent("EVENT_NEWS_CONTENT_LOADED", extras)
        }
        // Prepare and play
        val b = currentAudioBean
        // Only a reply for the still-current bean, with the same id and type, touches the player.
        // A reply for an earlier bean stops here after being cached.
        if (b != null && b.id == id && currentAudioBean?.type == kind) {
            // The URI is now cached, so prepareSource prepares synchronously at position 0 instead
            // of requesting again; the wanted position follows in seekPlayerTo.
            currentAudioBean?.let { prepareSource(it, 0L) }
            seekPlayerTo(seek)
            // Playback starts only if play-when-ready was already set, and it goes through play so
            // that audio focus is requested.
            if (isPlayWhenReady()) {
                play()
            }
        }
    }
    
    /**
     * Maps are created lazily, one per type, and each evicts its eldest entry once it grows past
     * maxMediaUrlCacheSize.
     */
    private fun cacheMediaUri(id: Long, type: Int, mediaUri: Uri) {
        // Get URI HashMap related to the given type
        var map: LinkedHashMap<Long, Uri>? = uriMaps[type]
        // We probably don't have a map for the type, if that's the case we create one
        if (null == map) {
            map = object : LinkedHashMap<Long, Uri>(this.maxMediaUrlCacheSize) {
                override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Long, Uri>): Boolean {
                    // Called after each put. The map keeps insertion order, so putting an existing
                    // id again does not make it newer.
                    return this.size > this@AudioService.maxMediaUrlCacheSize
                }
            }
            uriMaps.put(type, map)
        }
        // Finally we got a specific HashMap, put the uri we got into it
        map.put(id, mediaUri)
    }
    
    private fun isPlayWhenReady(): Boolean {
        return this.player.isPlayWhenReady()
    }
    
    /**
     * ENDED maps to STOPPED, BUFFERING to CONNECTING, READY to PLAYING or PAUSED depending on
     * play-when-ready, and any other state, IDLE included, to NONE. The base actions are always
     * offered, and PLAY or PAUSE is added to match the state.
     */
    private fun updatePlaybackState(stateVal: Int) {
        val position = this.player.getCurrentPosition()
        var actions = this.mediaSessionActions
        var state = PlaybackStateCompat.STATE_NONE
        // Stored before the mapping, so notification updates and onDestroy see the newest state.
        this.currentAudioState = stateVal
        
        when (stateVal) {
            Player.STATE_ENDED -> {
                state = PlaybackStateCompat.STATE_STOPPED
                actions = actions or PlaybackStateCompat.ACTION_PLAY
            }
            
            Player.STATE_BUFFERING -> {
                state = PlaybackStateCompat.STATE_CONNECTING
                actions = actions or PlaybackStateCompat.ACTION_PAUSE
            }
            
            Player.STATE_READY -> {
                if (isPlayWhenReady()) {
                    state = PlaybackStateCompat.STATE_PLAYING
                    actions = actions or PlaybackStateCompat.ACTION_PAUSE
                } else {
                    state = PlaybackStateCompat.STATE_PAUSED
                    actions = actions or PlaybackStateCompat.ACTION_PLAY
                }
            }
            
            else -> {
                state = PlaybackStateCompat.STATE_NONE
                actions = actions or PlaybackStateCompat.ACTION_PLAY
            }
        }
        
        // Extra
        val extras = Bundle()
        // The current bean, possibly null, travels in the extras under the same key PLAY_SOURCE
        // reads it from.
        extras.putParcelable("net.lantetix.phone.key_audio_source", this.currentAudioBean)
        
        // The position is sampled once above, and speed 1 lets controllers extrapolate progress
        // while playing.
        this.playbackState = PlaybackStateCompat.Builder()
            .setState(state, position, 1F)
            .setExtras(extras)
            .setActions(actions)
            .build()
        
        this.mediaSession.setPlaybackState(this.playbackState)
    }
    
    /**
     * Rebuilds the metadata and the notification from the current fields, so hasNext, hasPrev and
     * currentAudioState must be set before this runs.
     */
    private fun startNotificationUpdate() {
        // Title & duration
        val title = currentAudioBean?.title ?: ""
        val duration = this.player.getDuration()
        // Notification meta data
        val nmCompat = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
            .build()
        
        // Set metadata and update the notification
        this.mediaSession.setMetadata(nmCompat)
        this.mediaNotificationManager.setAudioBean(this.currentAudioBean)
        this.mediaNotificationManager.setHasNext(this.hasNext)
        this.mediaNotificationManager.setHasPrev(this.hasPrev)
        // Example: a last item (hasNext false) ending in STATE_ENDED offers replay, while the same
        // ending with a next item available does not.
        this.mediaNotificationManager.setReplayable(!this.hasNext && this.currentAudioState == Player.STATE_ENDED)
        this.mediaNotificationManager.attachSession(this.mediaSession)
    }
    
    private fun registerReceivers() {
        // The guard keeps repeated play calls from registering again; one receiver object listens
        // under two filters.
        if (!this.receiverRegistered) {
            registerReceiver(
                this.headsetReceiver,
                IntentFilter(Intent.ACTION_HEADSET_PLUG)
            )
            registerReceiver(
                this.headsetReceiver,
                IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            )
            this.receiverRegistered = true
        }
    }
    
    private fun unregisterReceivers() {
        if (this.receiverRegistered) {
            // One unregisterReceiver call removes both registrations of the receiver.
            unregisterReceiver(this.headsetReceiver)
            this.receiverRegistered = false
        }
    }
    
    /**
     * Setup control events
     */
    
    private fun getMediaButtonReceiverIntent(context: Context): PendingIntent {
        // The explicit component means the broadcast goes only to AudioControlReceiver.
        val eventReceiver = ComponentName(context, AudioControlReceiver::class.java)
        // With FLAG_UPDATE_CURRENT, an existing PendingIntent with the same request code is reused
        // and its extras are updated.
        return PendingIntent.getBroadcast(
            context,
            this.reqCodeMediaButtonReceiver,
            Intent().setComponent(eventReceiver),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
    
    /**
     * Focus comes first. On success the headset receivers are armed before play-when-ready is set,
     * so an unplug right after the start already pauses.
     */
    private fun play() {
        Logger.debug(TAG, "[play]: Play called")
        // Request the necessary audiofocus
        val result = this.audioManager.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        if (result == AudioManager.AUDIOFOCUS_GAIN) {
            // Get headsetReceiver ready
            registerReceivers()
            // Play the player
            this.player.setPlayWhenReady(true)
        } else {
            // When focus is refused nothing changes; only this log line is written.
            Logger.debug(TAG, "[play]: Audiofocus not granted, result code: $result")
        }
    }
    
    private fun pause() {
        // Focus and receivers are kept, so a later gain or play resumes the source already
        // prepared.
        this.player.setPlayWhenReady(false)
    }
    
    /**
     * Leaves the player and its source as they are.
     */
    private fun release(cancelNotification: Boolean) {
        unregisterReceivers()
        if (cancelNotification) {
            this.mediaNotificationManager.cancelNotification()
        }
        // After this no focus changes arrive, and play requests focus again each time.
        this.audioManager.abandonAudioFocus(this)
    }
    
    private fun seekPlayerTo(position: Long) {
        // Shared by SEEK intents, the session's onSeekTo and handleResponse.
        val curPos: Long = this.player.getCurrentPosition()
        Logger.debug(TAG, "[seekPlayerTo]: Current position: $curPos")
        Logger.debug(TAG, "[seekPlayerTo]: Seek To: $position")
        this.player.seekTo(position)
    }
    
    private fun seekTo(position: Long) {
        seekPlayerTo(position)
    }
    
    private fun seekForward() {
        // Only a session event is sent; the player position does not change.
        mediaSession.sendSessionEvent("EVENT_PLAYER_SKIP_FORWARD", null)
    }
    
    private fun seekBackward() {
        mediaSession.sendSessionEvent("EVENT_PLAYER_SKIP_BACKWARD", null)
    }
    
    private fun replay() {
        // Replay, like the skips, is only announced to session clients.
        mediaSession.sendSessionEvent("EVENT_PLAYER_REPLAY", null)
    }
    
    private fun sendControllerEvent(controllerAction: String) {
        val extras = Bundle()
        // Carries the raw AudioActions string, so clients can tell which control fired.
        extras.putString("KEY_CONTROLLER_ACTION", controllerAction)
        this.mediaSession.sendSessionEvent("EVENT_NOTIFICATION_CONTROLLER", extras)
    }
    
    /**
     * Inner class: MediaSessionCallBack
     * Handling MediaSessionCompat's callback
     */
    
    inner class MediaSessionCallback : MediaSessionCompat.Callback() {
        /**
         * A controller's stop is ignored; only the STOP intent releases resources.
         */
        override fun onStop() {}
        
        override fun onPause() {
            pause()
        }
        
        override fun onPlay() {
            play()
        }
        
        override fun onSeekTo(pos: Long) {
            seekTo(pos)
        }
        
        /**
         * Next and previous become the skip events rather than seeks within the track.
         */
        override fun onSkipToNext() {
            seekForward()
        }
        
        override fun onSkipToPrevious() {
            seekBackward()
        }
    }
    
    inner class HeadsetReceiver : BroadcastReceiver() {
        /**
         * ACTION_HEADSET_PLUG reports state 0 for unplugged, and plugging in never resumes
         * playback.
         */
        private val headsetUnplugged = 0
        
        override fun onReceive(context: Context?, intent: Intent?) {
            // ACTION_HEADSET_PLUG is a sticky broadcast delivered right after registering,
            // so the initial sticky broadcast is ignored
            if (this.isInitialStickyBroadcast) {
                return
            }
            val action = intent?.action
            Logger.debug(TAG, "[onReceive]: HeadsetReceiver Action: $action")
            if (action != null) {
                when (action) {
                    // Headset plugged or unplugged
                    Intent.ACTION_HEADSET_PLUG -> {
                        // A missing extra yields -1, which is not 0 and is ignored.
                        val state = intent?.getIntExtra("state", -1)
                        
                        if (state == headsetUnplugged) {
                            pause()
                            Logger.debug(TAG, "[onReceive]: Headset unplugged")
                        }
                    }
                    
                    // Audio is about to become noisy
                    AudioManager.ACTION_AUDIO_BECOMING_NOISY -> pause()
                }
            }
        }
    }
}
