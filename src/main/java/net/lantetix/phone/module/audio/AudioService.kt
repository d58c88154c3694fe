/*
 * Runs audio playback as a media browser service: an ExoPlayer is wired to a MediaSessionCompat
 * through MediaSessionConnector, and a browse tree is served to clients such as Android Auto.
 * onCreate builds the session and connector, shows the notification, loads the repository and
 * starts coroutines in scope that follow the playlist, the stored speed and the chosen voice.
 * onDestroy cancels that scope before it releases the session and the player. Browse requests are
 * answered from browseTree, or detached and answered later by repository callbacks. Playback goes
 * through preparePlaylist, which may rebuild the shared playlist through toAutoPlaylist.
 */
package net.lantetix.phone.module.audio

import android.app.Notification
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import pe.LazyFactory
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.audio.mediasession.AudioServiceFactory
import app.audio.mediasession.BrowseResultCallback
import app.audio.mediasession.BrowseResultCallback2
import app.audio.mediasession.NotificationEventListener
import app.audio.mediasession.PlayerEventListener
import app.audio.mediasession.TimelineDescriptionNavigator
import app.audio.mediasession.observeAudioTone
import app.audio.mediasession.observePlaylist
import app.audio.mediasession.setSpeed
import app.audio.mediasession.VoiceNewsTimeListener
import app.video.compose2.LambdaDispatcher
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.repository.models.IHavePlayedModel
import net.lantetix.phone.app.model.repository.repositories.IAutoAudioRepository
import net.lantetix.phone.common.etprovider.IEtVoiceNewsSettings
import net.lantetix.phone.helper.EtSharedEvent
import net.lantetix.phone.utils.AndroidAutoUtils
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

@Suppress("DEPRECATION")
class AudioService : MediaBrowserServiceCompat(), IAudioService {

    companion object {

        /**
         * Whether this media id denotes the play-all item.
         */
        fun isPlayAllItem(mediaId: String?) =
            mediaId == "播放全部"
    }

    internal val log = EtLog.newInstance(AudioService::class.java.simpleName)

    internal val audioAttributes: AudioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    /**
     * Created on first use, which happens in onCreate, where it is handed to the session connector
     * and the notification manager.
     */
    val exoPlayer: ExoPlayer by lazy { AudioServiceFactory(this, 3)() as ExoPlayer }
    internal val playerListener = PlayerEventListener(this)

    /**
     * The current queue of descriptions. preparePlaylistFromParentId and toAutoPlaylist replace
     * it, and the parent-id branch of preparePlaylist looks its start item up here by identity.
     */
    internal var playlist: List<MediaDescriptionCompat> = emptyList()

    private val voiceNewsTimer: IVoiceNewsTimer by inject()
    val voiceNewsSettings: IEtVoiceNewsSettings by inject()

    /**
     * Stays null until the tree is available. While it is null, onLoadChildren waits on the
     * repository instead of reading nodes.
     */
    internal var browseTree: BrowseTree? = null
    internal val scope = MainScope()

    /**
     * Gets the service's own scope, so anything the repository launches in it is cancelled in
     * onDestroy.
     */
    internal val autoAudioRepository: IAutoAudioRepository by inject {
        parametersOf(scope)
    }

    internal val autoMediaCustomAction: AutoMediaCustomAction by lazy {
        AutoMediaCustomAction(this)
    }

    /**
     * Passed to every toMediaItem and toMediaItemFromEntity conversion, so a change only affects
     * playlists prepared afterwards.
     */
    var mediaSourceType = 1

    internal val havePlayedModel: IHavePlayedModel by inject()

    internal val audioPvManager: AudioPvManager by lazy {
        AudioPvManager(scope)
    }

    override lateinit var mediaSession: MediaSessionCompat
    internal lateinit var notificationManager: MediaNotificationManager
    /**
     * Set by setForeground and cleared by removeForeground.
     */
    internal var isForeground = false
    private val lazyIdleTimeout = LazyFactory.create(13)

    private val timerListener = VoiceNewsTimeListener(this, 0)

    // Media ids for which no playback completion status is looked up.
    private val excludedMediaIds = listOf("播放全部", "-1", "-2")

    override fun onCreate() {
        super.onCreate()

        log.d("[onCreate]")

        // The extras ask clients to keep room for the skip-to-previous and skip-to-next buttons
        // even when those actions are not currently available.
        mediaSession = MediaSessionCompat(this, AudioService::class.java.simpleName).apply {
            setExtras(
                bundleOf(
                    "android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS" to true,
                    "android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT" to true
                )
            )
            isActive = true
        }

        // Must be set in onCreate so that browser clients can connect to this session.
        this.sessionToken = mediaSession.sessionToken

        notificationManager = MediaNotificationManager(
            this, mediaSession.sessionToken, NotificationEventListener(this)
        )

        exoPlayer.let { player ->
            MediaSessionConnector(mediaSession).run {
                setPlaybackPreparer(MediaPlaybackPreparer(this@AudioService))
                setQueueNavigator(TimelineDescriptionNavigator(this@AudioService, mediaSession))
                setEnabledPlaybackActions(6554447L)
                setCustomActionProviders(autoMediaCustomAction.speedProvider)
                setPlayer(player)
            }

            notificationManager.showNotificationForPlayer(exoPlayer)
        }

        voiceNewsTimer.addListener(timerListener)

        // Starts the repository load. onLoadChildren relies on whenReady for requests that arrive
        // before the tree exists.
        autoAudioRepository.load(true)

        scope.launch { observePlaylist() }

        scope.launch { observePlaybackSpeed() }

        // The chosen voice picks each item's source.
        scope.launch { observeAudioTone(this@AudioService) }
    }

    /**
     * Media button intents (AudioControlReceiver) go to the session, which plays, pauses or seeks.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The session turns a media-button intent into play, pause or skip calls on the connector,
        // and the normal start handling then continues.
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()

        log.d("[onDestroy]")

        // Cancelled first, so the collectors and pending playlist coroutines stop before the
        // session and player they use are released below.
        scope.cancel()

        voiceNewsTimer.removeListener(timerListener)

        audioPvManager.release()

        mediaSession.run {
            isActive = false
            release()
        }

        exoPlayer.run {
            removeListener(playerListener)
            release()
        }
    }

    internal fun preparePlaylist(
        startIndex: Int,
        mediaDescriptionList: List<MediaDescriptionCompat>,
        playWhenReady: Boolean
    ) {
        // Only the first description's parent id decides the branch, so a list is treated as a
        // single source.
        val parentId = mediaDescriptionList
            .firstOrNull()
            ?.extras?.getString("net.lantetix.phone.media.parentid")

        // With no parent id, the items are converted directly and the player is prepared
        // synchronously. In this case the playlist field is not changed here.
        if (parentId.isNullOrBlank()) {
            val mediaItems = mediaDescriptionList
                .mapNotNull { description ->
                    description.toMediaItem(mediaSourceType)
                }

            exoPlayer.playWhenReady = playWhenReady
            exoPlayer.setMediaItems(mediaItems, startIndex, 0L)
            exoPlayer.prepare()
        } else {
            // Items with a parent id are resolved through the repository first.
            scope.launch {
                val mediaItems = toAutoPlaylist(mediaDescriptionList, parentId)
                val startDescription = mediaDescriptionList.getOrNull(startIndex)
                // Matching is by reference, which works because toAutoPlaylist stores the same
                // description objects in playlist. For example, if the start item was dropped for
                // lacking a repository entry, the result is -1, which is raised to 0 so playback
                // starts at the first kept item.
                val autoStartIndex = playlist.indexOfFirst { it === startDescription }.coerceAtLeast(0)
                exoPlayer.playWhenReady = playWhenReady
                exoPlayer.setMediaItems(mediaItems, autoStartIndex, 0L)
                exoPlayer.prepare()
            }
        }

        // Sent right away, so in the parent-id branch it goes out before the coroutine has set the
        // player's items.
        EtSharedEvent.sendEvent(EtSharedEvent.SharedEvent.AudioMediaPreparing)
    }

    fun preparePlaylistFromParentId(parentId: String) {
        log.d("[preparePlaylistFromParentId] parentId=$parentId")

        // Falls back to the current playlist when the tree is absent or has no such node. The
        // play-all entry is removed before playback starts at index 0, paused.
        val children = browseTree?.get(parentId)?.children ?: playlist
        playlist = children.filterNotPlayAllItem()
        preparePlaylist(0, playlist, false)
    }

    internal fun setForeground(notificationId: Int, notification: Notification) {
        log.d("[setForeground] notificationId=$notificationId")

        // Starts the service as a started service so that it outlives client unbinding. Android
        // then requires the startForeground call that follows.
        ContextCompat.startForegroundService(
            applicationContext,
            Intent(applicationContext, AudioService::class.java)
        )

        // From Q on, the media-playback foreground type is declared explicitly.
        if (EtEnvironment.isAtLeastVersionQ) {
            startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(notificationId, notification)
        }

        isForeground = true
    }

    internal fun stopAudioService() {
        log.d("[stopAudioService]")

        // Stops the voice-news timer, drops foreground state together with the notification, and
        // ends the service.
        voiceNewsTimer.stop()
        removeForeground(true)
        stopSelf()
    }

    /**
     * Matches the descriptions with the repository entries of [parentId], keeps the matched
     * descriptions (and their ads) as the playlist and returns the media items to play.
     */
    internal suspend fun toAutoPlaylist(
        mediaDescriptionList: List<MediaDescriptionCompat>,
        parentId: String?
    ): List<MediaItem> {
        // A null parent id is looked up as an empty string, and a null list from the repository
        // becomes empty, which yields an empty playlist.
        val entities = autoAudioRepository.getListByParentId(parentId ?: "").orEmpty()

        val mediaItems = ArrayList<MediaItem>()
        val descriptions = ArrayList<MediaDescriptionCompat>()

        for (description in mediaDescriptionList) {
            val newsId = description.extras?.getString("net.lantetix.phone.NewsId") ?: ""
            val newsType = description.extras?.getLong("net.lantetix.phone.NewsTypeLong")

            // A description must match on both id and type. If its extras are null, newsType is
            // null and nothing can match, so the description is dropped. For example, for
            // descriptions (id 1, type 5) and (id 2, type 5) with only an entity (1, 5), only the
            // first one is kept.
            val entity = entities.firstOrNull { it.id == newsId && it.type.toLong() == newsType }
            if (entity != null) {
                description.toMediaItemFromEntity(mediaSourceType, entity)?.let { item ->
                    descriptions.add(description)
                    mediaItems.add(item)
                }

                // When the entity has an ad, the ad's description follows its news item in the
                // playlist.
                description.toAdMediaDescription(entity)?.let { adDescription ->
                    descriptions.add(adDescription)
                    adDescription.toAdMediaItem(entity)?.let { mediaItems.add(it) }
                }
            }
        }

        playlist = descriptions
        return mediaItems
    }

    internal fun removeForeground(removeNotification: Boolean) {
        log.d("[removeForeground] removeNotification=$removeNotification")

        // From N on, the notification is always removed, and removeNotification only takes effect
        // on older versions.
        if (net.lantetix.module.utils.EtEnvironment.isAtLeastVersionN) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(removeNotification)
        }

        isForeground = false
    }

    override fun onGetRoot(
        clientPackageName: String, clientUid: Int, rootHints: Bundle?
    ): BrowserRoot? {
        log.d("[onGetRoot] clientPackageName=$clientPackageName, clientUid=$clientUid, rootHints=$rootHints")

        // A null root refuses the connection, so system UI cannot browse this service.
        if (clientPackageName == "com.android.systemui") {
            return null
        }

        if (AndroidAutoUtils.isAndroidAuto(clientPackageName)) {
            audioPvManager.setFirstFocused(false)
        }

        // These root hints are read only for logging and do not shape the returned root.
        val maximumRootChildLimit =
            rootHints?.getInt("androidx.media.MediaBrowserCompat.Extras.KEY_ROOT_CHILDREN_LIMIT", 4) ?: 4
        val supportedRootChildFlags =
            rootHints?.getInt(
                "androidx.media.MediaBrowserCompat.Extras.KEY_ROOT_CHILDREN_SUPPORTED_FLAGS",
                MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
            ) ?: MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
        val isSuggested = rootHints
            ?.getBoolean("android.service.media.extra.SUGGESTED", false) ?: false

        log.d("[onGetRoot] maximumRootChildLimit=$maximumRootChildLimit, supportedRootChildFlags=$supportedRootChildFlags, isSuggested=$isSuggested")

        val extras = Bundle().apply {
            putInt(
                "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT",
                2
            )
            putInt(
                "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT",
                1
            )
            putBoolean("android.media.browse.SEARCH_SUPPORTED", true)
        }

        // Every client gets the same root id, which onLoadChildren resolves through browseTree.
        return BrowserRoot("/", extras)
    }

    override fun onLoadChildren(
        parentId: String,
        result: Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        log.d("[onLoadChildren] parentId=$parentId")

        val tree = browseTree
        if (tree == null) {
            // The Result must be either sent or detached before onLoadChildren returns. When
            // whenReady returns false, the result is detached so the callback can send it once the
            // repository is ready.
            autoAudioRepository.whenReady(
                BrowseResultCallback(this, result, parentId)
            )
                .also {
                    if (!it) {
                        // Now, result will be sent by the autoAudioRepository
                        result.detach()
                    }
                }
        } else {
            val node = tree[parentId]
                .also { log.d("[onLoadChildren] parentId=$parentId, isLazy=${it?.isLazy}, node=$it") }

            when {
                node == null -> {
                    log.w("[onLoadChildren] node is null!")
                    result.sendResult(null)
                }

                // Lazy nodes, and the featured-channels node after a channel error, are loaded
                // through the repository with the node's title, channel id and lazy URL. A missing
                // lazy URL is passed as an empty string.
                node.isLazy
                    || (parentId == "/featured_chs"
                    && node.isChsError) -> {
                    autoAudioRepository.loadChildren(
                        parentId,
                        node.title,
                        node.chId,
                        node.lazyUrl ?: "",
                        BrowseResultCallback2(this, parentId, result)
                    )

                    // Now, result will be sent by the autoAudioRepository
                    result.detach()
                }

                else -> result.sendResult(getChildItems(parentId))
            }
        }

        // This runs after the request is handled, whichever branch was taken. It is paired with
        // the setFirstFocused(false) call made when Android Auto requests the root.
        if (parentId == "/focus") {
            audioPvManager.setFirstFocused(true)
        }
    }

    /**
     * Returns null when the tree or the node is missing, which a client receives as an empty
     * answer.
     */
    internal fun getChildItems(parentId: String): MutableList<MediaBrowserCompat.MediaItem>? {
        return browseTree?.get(parentId)
            ?.children
            ?.map { it.toBrowserItem() }
            ?.toMutableList()
    }

    /**
     * Wraps the description as a browsable/playable item; playable items also carry
     * their playback completion status.
     */
    internal fun MediaDescriptionCompat.toBrowserItem(): MediaBrowserCompat.MediaItem {
        // Flags default to playable. Only an exact playable flag gets a status: for example,
        // playable combined with browsable (a value of 3) is left without one.
        val flags = extras?.getInt("net.lantetix.phone.media.flags", MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
            ?: MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
        val mediaId = this.mediaId

        if (flags == MediaBrowserCompat.MediaItem.FLAG_PLAYABLE && mediaId != null && !excludedMediaIds.contains(mediaId)) {
            val completionStatus = havePlayedModel.getMediaCompletionStatus(mediaId)
            // This writes into the description's own extras bundle, and it is skipped when the
            // extras are null.
            extras?.putInt("android.media.extra.PLAYBACK_STATUS", completionStatus.value)
        }

        return MediaBrowserCompat.MediaItem(this, flags)
    }

    override fun onSearch(
        query: String,
        extras: Bundle?,
        result: Result<List<MediaBrowserCompat.MediaItem>>
    ) {

        log.d("[onSearch] query=$query, extras=$extras, result=$result")

        // Detached before the asynchronous search starts, because the answer arrives later through
        // the repository callback.
        result.detach()

        autoAudioRepository.search(query) { mediaDescriptions -> LambdaDispatcher(8, result, this)(mediaDescriptions) }
    }

    private suspend fun observePlaylist() {
        // The listener is added here and removed in onDestroy. The call below goes to the
        // top-level observePlaylist with this service as its argument, not back to this method.
        exoPlayer.addListener(playerListener)
        // Android Auto asks for the playlist of a browse node through the repository.
        observePlaylist(this)
    }

    private suspend fun observePlaybackSpeed() {
        voiceNewsSettings.getPlaybackSpeed().collect {
            // Each stored speed is applied with the pitch kept at 1.0.
            exoPlayer.playbackParameters = PlaybackParameters(it, 1.0f)
        }
    }

    override fun switchSpeedTo(speed: Float) {
        // The player changes speed immediately, while storing the value runs in scope.
        exoPlayer.setPlaybackSpeed(speed)
        // The chosen speed is stored so the next playback starts with it.
        scope.launch { setSpeed(this@AudioService, speed) }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Playback is stopped first, and the service is then shut down the same way
        // stopAudioService does it.
        exoPlayer.stop()

        log.d("[stopAudioService]")

        voiceNewsTimer.stop()
        removeForeground(true)
        stopSelf()
    }
}
