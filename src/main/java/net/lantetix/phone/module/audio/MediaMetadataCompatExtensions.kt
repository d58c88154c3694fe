/*
 * Converts the app's MediaBean into media-session MediaDescriptionCompat entries and ExoPlayer
 * MediaItem/MediaMetadata, and adds typed properties for reading and writing MediaMetadataCompat
 * keys. A MediaBean becomes a description whose extras carry its id, news type and all four voice
 * sources. That description is later turned into a playable MediaItem for a chosen tone, either by
 * reading those extras back or by taking the sources from an AutoMediaEntity. The ad variants swap
 * in the entity's ad audio. Tone codes 0 to 3 pick male, female, male2 and female2, and any other
 * value falls back to female.
 */
package net.lantetix.phone.module.audio

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import net.lantetix.phone.app.model.repository.MediaBean
import net.lantetix.phone.app.model.repository.repositories.hasAdSource
import net.lantetix.phone.database.entity.AutoMediaEntity
import net.lantetix.phone.utils.AudioUtil

// Custom
const val METADATA_KEY_MEDIA_PARENT_ID = "net.lantetix.phone.media.parentid"
/**
 * Flags are stored under this custom key as a long: the builder setter widens the Int, and the
 * reader narrows it back with toInt().
 */
const val METADATA_KEY_MEDIA_FLAGS = "net.lantetix.phone.media.flags"

/**
 * Message for the builder getters; DeprecationLevel.ERROR makes any read of these Builder
 * properties fail to compile, so in Kotlin they act as write-only setters.
 */
const val NO_GET = "Property does not have a 'get'"

// Build-in

/**
 * [MediaMetadataCompat.Builder] setter for [MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE].
 */
var MediaMetadataCompat.Builder.displayTitle: String?
    @Deprecated(NO_GET, ReplaceWith(""), DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, value)
    }

/**
 * [MediaMetadataCompat.Builder] setter for [MediaMetadataCompat.METADATA_KEY_DURATION].
 */
var MediaMetadataCompat.Builder.duration: Long
    @Deprecated(NO_GET, ReplaceWith(""), DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, value)
    }

/**
 * [MediaMetadataCompat.Builder] setter for [METADATA_KEY_MEDIA_FLAGS].
 */
var MediaMetadataCompat.Builder.flag: Int
    @Deprecated(NO_GET, ReplaceWith(""), DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putLong(METADATA_KEY_MEDIA_FLAGS, value.toLong())
    }

/**
 * [MediaMetadataCompat.Builder] setter for [MediaMetadataCompat.METADATA_KEY_MEDIA_ID].
 */
var MediaMetadataCompat.Builder.id: String
    @Deprecated(NO_GET, ReplaceWith(""), DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, value)
    }

/**
 * [MediaMetadataCompat.Builder] setter for [MediaMetadataCompat.METADATA_KEY_MEDIA_URI]
 */
var MediaMetadataCompat.Builder.mediaUri: String?
    @Deprecated(NO_GET, ReplaceWith(""), DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, value)
    }

/**
 * [MediaMetadataCompat.Builder] setter for [MediaMetadataCompat.METADATA_KEY_TITLE].
 */
var MediaMetadataCompat.Builder.title: String?
    @Deprecated(NO_GET, ReplaceWith(""), DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, value)
    }

/**
 * [MediaMetadataCompat.Builder] setter for [MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI].
 */
var MediaMetadataCompat.Builder.albumArtUri: String?
    @Deprecated(NO_GET, ReplaceWith(""), DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, value)
    }

/**
 * [MediaMetadataCompat.Builder] setter for [MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI].
 */
var MediaMetadataCompat.Builder.displayIconUri: String?
    @Deprecated(NO_GET, ReplaceWith(""), DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, value)
    }


/**
 * Quick accessor for [MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE].
 */
val MediaMetadataCompat.displayTitle: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)

/**
 * Quick accessor for [MediaMetadataCompat.METADATA_KEY_DURATION].
 */
val MediaMetadataCompat.duration: Long
    get() = getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

/**
 * Quick accessor for [METADATA_KEY_MEDIA_FLAGS].
 */
val MediaMetadataCompat.flag: Int
    get() = getLong(METADATA_KEY_MEDIA_FLAGS).toInt()

/**
 * Quick accessor for [MediaMetadataCompat.METADATA_KEY_MEDIA_ID].
 */
val MediaMetadataCompat.id: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

/**
 * Quick accessor for [MediaMetadataCompat.METADATA_KEY_MEDIA_URI].
 */
val MediaMetadataCompat.mediaUri: Uri
    get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).let { Uri.parse(it) }

/**
 * Quick accessor for [MediaMetadataCompat.METADATA_KEY_TITLE].
 */
val MediaMetadataCompat.title: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_TITLE)

/**
 * Picks the audio source of [bean] for the given voice tone (0 male, 1 female, 2 male2, 3 female2).
 */
fun selectAudioSource(bean: MediaBean, tone: Int) = when (tone) {
    // Tone 2 gives maleSource2, and a tone such as 5 falls to the else branch and gives
    // femaleSource.
    0 -> bean.maleSource
    1 -> bean.femaleSource
    2 -> bean.maleSource2
    3 -> bean.femaleSource2
    else -> bean.femaleSource
}

/**
 * Builds a playable item keyed by the bean id, using the source for the tone; the MIME type is
 * fixed to audio/mpeg whatever the source is.
 */
fun MediaBean.toMediaItem(tone: Int): MediaItem =
    MediaItem.Builder()
        .setMediaId(id)
        .setUri(selectAudioSource(this, tone))
        .setMimeType("audio/mpeg")
        .setMediaMetadata(toMediaMetadata())
        .build()

fun MediaBean.toMediaMetadata(): MediaMetadata =
    MediaMetadata.Builder()
        .setTitle(title)
        .setExtras(Bundle().apply {
            // NewsId and NewsTypeLong use the same keys that toMediaDescriptionCompat writes, so
            // items from either path expose them alike.
            putString("net.lantetix.phone.NewsId", id)
            putLong("net.lantetix.phone.NewsTypeLong", newsType.toLong())
        })
        .build()

fun MediaDescriptionCompat.toMediaItem(tone: Int): MediaItem? {
    val mediaId = this.mediaId ?: return null
    // Extras key holding the source for the selected voice tone
    val sourceKey = when (tone) {
        // These keys match the ones toMediaDescriptionCompat writes, so a description built from a
        // MediaBean can be replayed in another tone without the bean.
        0 -> ".AudioMale"
        1 -> ".AudioFemale"
        2 -> ".AudioMale2"
        3 -> ".AudioFemale2"
        else -> ".AudioFemale"
    }
    return try {
        // If extras are missing or lack the key, the description's own media URI is used, which
        // holds the source chosen when the description was built; any exception while building
        // gives null.
        val uri = extras?.getString(sourceKey)?.let { Uri.parse(it) } ?: mediaUri
        MediaItem.Builder()
            .setMediaId(mediaId)
            .setUri(uri)
            .setMimeType("audio/mpeg")
            .setMediaMetadata(toMediaMetadata())
            .build()
    } catch (e: Exception) {
        null
    }
}

/**
 * The description's extras are passed through unchanged, so NewsId, NewsTypeLong and the
 * voice-source keys all reach the player metadata.
 */
fun MediaDescriptionCompat.toMediaMetadata(): MediaMetadata =
    MediaMetadata.Builder()
        .setTitle(title)
        .setExtras(extras)
        .build()

/**
 * Drops every entry whose media id AudioService.isPlayAllItem accepts, keeping the rest in order.
 */
fun List<MediaDescriptionCompat>.filterNotPlayAllItem(): List<MediaDescriptionCompat> =
    filterNot { AudioService.isPlayAllItem(it.mediaId) }

/**
 * Returns null when extras are missing, when NewsId is absent, non-numeric or 0, when the entity
 * has no ad source, or when building throws. For NewsId "42" the ad id is
 * AudioUtil.createAdMediaId(42).
 */
fun MediaDescriptionCompat.toAdMediaDescription(entity: AutoMediaEntity): MediaDescriptionCompat? {
    val extras = this.extras ?: return null
    val newsId = extras.getString("net.lantetix.phone.NewsId")?.toLongOrNull() ?: return null
    if (newsId == 0L || !entity.hasAdSource()) {
        return null
    }
    val adMediaId = AudioUtil.createAdMediaId(newsId)
    // The bundle is copied so that this description's extras stay unchanged while the ad entry
    // overwrites NewsId with the ad id.
    val bundle = Bundle(extras)
    bundle.putString("net.lantetix.phone.NewsId", adMediaId)
    return try {
        val mediaUri = Uri.parse(entity.audioAdSource)
        val iconUri = Uri.parse("android.resource://net.lantetix.phone/2131231434")
        MediaDescriptionCompat.Builder()
            .setMediaId(adMediaId)
            .setIconUri(iconUri)
            .setMediaUri(mediaUri)
            .setTitle(entity.audioAdTitle)
            .setExtras(bundle)
            .build()
    } catch (e: Exception) {
        null
    }
}

/**
 * Unlike toAdMediaDescription, this keeps this description's media id and metadata and only swaps
 * the URI for the entity's ad audio.
 */
fun MediaDescriptionCompat.toAdMediaItem(entity: AutoMediaEntity): MediaItem? {
    val mediaId = this.mediaId ?: return null
    if (!entity.hasAdSource()) {
        return null
    }
    return try {
        val uri = Uri.parse(entity.audioAdSource)
        MediaItem.Builder()
            .setMediaId(mediaId)
            .setUri(uri)
            .setMimeType("audio/mpeg")
            .setMediaMetadata(toMediaMetadata())
            .build()
    } catch (e: Exception) {
        null
    }
}

/**
 * All four sources are copied into extras so that toMediaItem(tone) can pick another voice later;
 * the media URI holds only the source for the given tone.
 */
fun MediaBean.toMediaDescriptionCompat(tone: Int): MediaDescriptionCompat =
    MediaDescriptionCompat.Builder()
        .setMediaId(id)
        .setIconUri(Uri.parse(image))
        .setMediaUri(Uri.parse(selectAudioSource(this, tone)))
        .setTitle(title)
        .setExtras(Bundle().apply {
            putString("net.lantetix.phone.NewsId", id)
            putLong("net.lantetix.phone.NewsTypeLong", newsType.toLong())
            putString(".AudioMale", maleSource)
            putString(".AudioFemale", femaleSource)
            putString(".AudioMale2", maleSource2)
            putString(".AudioFemale2", femaleSource2)
        })
        .build()

/**
 * Uses the same tone mapping as selectAudioSource, but the sources come from the entity, while the
 * id and metadata come from this description; any exception while building gives null.
 */
fun MediaDescriptionCompat.toMediaItemFromEntity(tone: Int, entity: AutoMediaEntity): MediaItem? {
    val mediaId = this.mediaId ?: return null
    val source = when (tone) {
        0 -> entity.audioMaleSource
        1 -> entity.audioFemaleSource
        2 -> entity.audioMaleSource2
        3 -> entity.audioFemaleSource2
        else -> entity.audioFemaleSource
    }
    return try {
        MediaItem.Builder()
            .setMediaId(mediaId)
            .setUri(Uri.parse(source))
            .setMimeType("audio/mpeg")
            .setMediaMetadata(toMediaMetadata())
            .build()
    } catch (e: Exception) {
        null
    }
}
