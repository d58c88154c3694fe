/*
 * Turns media-session prepare and play requests into playlist preparation on AudioService. It
 * handles media-ID and search requests. onPrepare and onPrepareFromSearch both route into
 * onPrepareFromMediaId. That method builds a playlist from the bundle's MediaBean list, a
 * browse-tree node's children or the service's current playlist, stores it on the service, then
 * calls preparePlaylist at the chosen index. Voice-search requests do this inside a coroutine on
 * the service scope, so the call returns before preparation happens.
 */
package net.lantetix.phone.module.audio

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.session.PlaybackStateCompat
import app.audio.mediasession.prepareFromMediaId
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.repository.MediaBean

class MediaPlaybackPreparer(private val audioService: AudioService) :
    MediaSessionConnector.PlaybackPreparer {

    /**
     * The mask covers only media-ID and search actions, so URI requests are not advertised.
     */
    override fun getSupportedPrepareActions(): Long =
        PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH

    override fun onPrepare(playWhenReady: Boolean) {
        // Nothing happens if the current item has no NewsId extra. Otherwise the call passes null
        // extras, so there is no bundle playlist and no parentId, and the ID is looked up in the
        // unchanged audioService.playlist.
        audioService.exoPlayer.currentMediaItem?.mediaMetadata?.extras?.getString(
            "net.lantetix.phone.NewsId"
        )?.let {
            audioService.log.d(
                "[onPrepare] mediaId:$it playWhenReady=$playWhenReady "
            )
            onPrepareFromMediaId(it, playWhenReady, null)
        }
    }

    override fun onPrepareFromMediaId(
        mediaId: String,
        playWhenReady: Boolean,
        extras: Bundle?,
    ) {

        // Missing extras or a missing key give an empty list, which selects the fallback playlist
        // below.
        val playlistFromBundle =
            extras?.getParcelableArrayList<MediaBean>("net.lantetix.phone.Playlist") ?: listOf()
        val parentId =
            extras?.getString("net.lantetix.phone.media.parentid")
        val isFromSearch = extras?.getBoolean("key_is_from_search", false) ?: false
        audioService.log.d(
            "[onPrepareFromMediaId] mediaId=$mediaId, playWhenReady=$playWhenReady " +
                    "tone:${audioService.mediaSourceType} " +
                    "extras=$extras, playlistFromBundle is invalid:${playlistFromBundle.isEmpty()}, parentId=$parentId isFromSearch:$isFromSearch"
        )
        // 如果是語音搜尋進來的
        if (isFromSearch) {
            // The work runs asynchronously here, unlike the non-search branch, which prepares
            // synchronously.
            audioService.scope.launch {
                // A missing key yields 0 and null extras yield the invalid scenario; any scenario
                // other than the category one plays the chosen item from the stored media.
                val searchScenario = extras?.getInt(VoiceSearchKeys.KEY_VOICE_SEARCH_SCENARIO, 0)
                    ?: VoiceSearchKeys.VOICE_SEARCH_SCENARIO_INVALID
                when (searchScenario) {
                    VoiceSearchKeys.VOICE_SEARCH_SCENARIO_ENTER_CATEGORY -> {
                        /**
                         * 情境3：當使用者輸入類別標籤時
                         * 直接播放最新一則語音新聞
                         */
                        val index = 0
                        // If this key is absent, the category branch prepares nothing and leaves
                        // the playlist untouched.
                        val latestNewsMediaId = extras?.getString(VoiceSearchKeys.MEDIA_ITEM_ID_NEWS)
                        latestNewsMediaId?.also {
                            val playlistFromSearch =
                                extras?.getParcelableArrayList<MediaBean>("net.lantetix.phone.Playlist")
                                    ?: listOf()
                            // The bundle playlist wins. Otherwise the code uses the children of
                            // the browse node keyed by the latest-news ID, or the service playlist
                            // if that node is missing. Play-all entries are removed in every case.
                            val playlist =
                                if (playlistFromSearch.isNotEmpty()) {
                                    playlistFromSearch.filter {
                                        !AudioService.isPlayAllItem(it.id)
                                    }.map {
                                        it.toMediaDescriptionCompat(audioService.mediaSourceType)
                                    }
                                } else {
                                    (audioService.browseTree?.get(it)?.children
                                        ?: audioService.playlist).filterNotPlayAllItem()
                                }
                            audioService.playlist = playlist
                            // The index is always 0, which is the newest item in the filtered
                            // list.
                            audioService.preparePlaylist(
                        index, playlist, playWhenReady)
                        }
                    }
                    else -> prepareFromMediaId(extras, audioService, mediaId, playWhenReady)
                }
            }
        } else {// 點擊新聞或隨選收聽進來的
            // The precedence matches the category branch but is keyed by parentId. With no
            // parentId the service playlist is reused as is, with no play-all filtering.
            val playlist =
                if (playlistFromBundle.isNotEmpty()) playlistFromBundle.filter {
                    !AudioService.isPlayAllItem(
                        it.id
                    )
                }
                    .map { it.toMediaDescriptionCompat(audioService.mediaSourceType) } else (parentId?.let {
                    (audioService.browseTree?.get(it)?.children
                        ?: audioService.playlist).filterNotPlayAllItem()
                } ?: audioService.playlist)
            audioService.playlist = playlist
            // The playlist is already stored before this switch, so even the reload IDs below
            // replace audioService.playlist.
            when (mediaId) {
                "-1", "-2" -> {
                    // These two IDs start no playback. They record parentId for the repository and
                    // tell browsers that its children changed.
                    if (parentId != null) {
                        audioService.autoAudioRepository.reloadParentId = parentId
                        audioService.notifyChildrenChanged(parentId)
                    } else {
                        audioService.log.w("[onPrepareFromMediaId] parentId is null!")
                    }

                }

                "\u64ad\u653e\u5168\u90e8" -> {
                    // The escaped literal always starts the whole playlist from its first item.
                    audioService.preparePlaylist(
                        0, playlist,
                        playWhenReady
                    )
                }

                else -> {
                    // For playlist IDs [a, b, c] and mediaId "b", the index is 1. An ID that is
                    // not in the list gives -1, which is only logged.
                    val itemToPlayIndex = playlist.indexOfFirst { it.mediaId == mediaId }
                    if (itemToPlayIndex >= 0) {
                        audioService.preparePlaylist(
                        itemToPlayIndex, playlist,
                            playWhenReady
                        )
                    } else {
                        audioService.log.w("[onPrepareFromMediaId] no mediaId=${mediaId} in playlist!")
                    }

                }
            }

            // The channel title is reported only when playback starts and parentId resolves to a
            // browse-tree node.
            if (playWhenReady && parentId != null) {
                audioService.browseTree?.get(parentId)?.also {
                    audioService.audioPvManager.sendCarChannel(it.title)
                }
            }
        }
    }

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
        audioService.log.d(
            "[onPrepareFromSearch] query=${query}, playWhenReady=${playWhenReady}, extras=${extras}"
        )

        // The query string is passed on as the media ID. If the repository reports failure, the
        // request is dropped with nothing prepared.
        audioService.autoAudioRepository.whenReady { success ->
            if (success) {
                onPrepareFromMediaId(query, playWhenReady, extras)
            }
        }
    }

    /**
     * Returning false reports that no custom command is handled here.
     */
    override fun onCommand(
        player: Player,
        command: String,
        extras: Bundle?,
        cb: ResultReceiver?,
    ) = false

    /**
     * URI preparation is a no-op, consistent with the mask in getSupportedPrepareActions.
     */
    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?): Unit = Unit
}

/**
 * Extras keys and values of a voice search request.
 */
internal object VoiceSearchKeys {
    const val KEY_VOICE_SEARCH_SCENARIO = "net.lantetix.phone.VoiceSearchScenario"
    const val MEDIA_ITEM_ID_NEWS = "net.lantetix.phone.MediaItemIdNews"

    /** Used when the request carries no extras. */
    const val VOICE_SEARCH_SCENARIO_INVALID = -1

    /** 情境3：使用者輸入類別標籤 */
    const val VOICE_SEARCH_SCENARIO_ENTER_CATEGORY = 3
}
