/*
 * Converts news items and podcast episodes into playable MediaDescriptionCompat entries for the
 * browse tree, tagging each one with the same flags, parent id, NewsId and NewsTypeLong extras
 * that BrowseTree's play-all entry uses.
 */
@file:JvmName("BrowseTreeKt")

package net.lantetix.phone.module.audio

import android.net.Uri
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import androidx.core.os.bundleOf
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import net.lantetix.phone.app.model.data.bean.EpisodeBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean

/**
 * Converts a news item into a playable [MediaDescriptionCompat].
 */
fun NewsItemBean.toMediaDescriptionCompat(parentId: String, isError: Boolean = false): MediaDescriptionCompat {
    val newsId = id.toString()
    // Error items skip the relative-time subtitle; all others format date through BrowseTree's
    // shared formatter.
    val subtitle = if (isError) null else BrowseTree.getDateTimeString(date)
    // A blank image string leaves no icon; any other goes through AutoImageContentProvider.mapUri.
    val iconUri = if (image.isNotBlank()) AutoImageContentProvider.mapUri(Uri.parse(image)) else null

    val extras = bundleOf(
        "net.lantetix.phone.media.flags" to MediaItem.FLAG_PLAYABLE,
        "net.lantetix.phone.media.parentid" to parentId,
        "net.lantetix.phone.NewsId" to id.toString(),
        "net.lantetix.phone.NewsTypeLong" to type.toLong()
    )

    // No media URI is set here, unlike in the episode conversion.
    return MediaDescriptionCompat.Builder().apply {
        setMediaId(newsId)
        setTitle(title)
        setSubtitle(subtitle)
        extras.let { setExtras(it) }
        if (iconUri != null) setIconUri(iconUri)
    }.build()
}

fun EpisodeBean.toMediaDescriptionCompat(parentId: String, cover: String): MediaDescriptionCompat {
    val id = guid

    val extras = bundleOf(
        "net.lantetix.phone.media.flags" to MediaItem.FLAG_PLAYABLE,
        "net.lantetix.phone.media.parentid" to parentId,
        "android.media.IS_EXPLICIT" to 1L,
        "net.lantetix.phone.NewsId" to guid,
        "net.lantetix.phone.NewsTypeLong" to -100L
    )

    val subtitle = run {
        // Epoch millis are read in GMT+8, so an instant late in the UTC evening lands on the next
        // calendar day; LocalDate.toString gives the yyyy-MM-dd form.
        Instant.fromEpochMilliseconds(pubDate).toLocalDateTime(TimeZone.of("GMT+8"))
            .date.toString()
    }

    return MediaDescriptionCompat.Builder().apply {
        setMediaId(id)
        setTitle(title)
        setSubtitle(subtitle)
        setIconUri(AutoImageContentProvider.mapUri(Uri.parse(cover)))
        setMediaUri(Uri.parse(url))
        setExtras(extras)
    }.build()
}
