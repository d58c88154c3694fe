/*
 * Extension builders that turn a URL or Uri into an ExoPlayer media source backed by this
 * DataSource.Factory, and wrap a content source with IMA ads. The string overload parses the URL
 * and delegates to the Uri overload, which picks the source class from the caller's content type
 * rather than from the Uri.
 */
package net.lantetix.module.player.extension

import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.util.Util

import net.lantetix.module.player.ui.EtAdViewGroup
import net.lantetix.module.utils.utils.EtNonFatalLog

fun DataSource.Factory.buildMediaSource(
        url: String,
        handler: Handler = Handler(Looper.getMainLooper()),
        @C.ContentType specificType: Int = C.TYPE_OTHER,
        eventListener: MediaSourceEventListener? = null
): MediaSource {
    val uri = Uri.parse(url)

    return buildMediaSource(uri, handler, specificType, eventListener)
}

fun DataSource.Factory.buildMediaSource(
        uri: Uri,
        handler: Handler = Handler(Looper.getMainLooper()),
        @C.ContentType specificType: Int = C.TYPE_OTHER,
        eventListener: MediaSourceEventListener? = null
): MediaSource {
    // A mismatch with the type inferred from the Uri is only logged, and the caller's type still
    // decides; an .m3u8 Uri built with the default TYPE_OTHER becomes a progressive source.
    if (specificType != Util.inferContentType(uri)) {
        EtNonFatalLog.log050_IllegalContentType("[buildMediaSource]: specified content type is different from uri-inferred type!")
    }

    val mediaItem = MediaItem.fromUri(uri)
    // Any type other than SS, DASH and HLS falls back to a progressive source.
    return when (specificType) {
        C.TYPE_SS -> SsMediaSource.Factory(this).createMediaSource(mediaItem)
        C.TYPE_DASH -> DashMediaSource.Factory(this).createMediaSource(mediaItem)
        C.TYPE_HLS -> HlsMediaSource.Factory(this).createMediaSource(mediaItem)
        C.TYPE_OTHER -> ProgressiveMediaSource.Factory(this).createMediaSource(mediaItem)
        else -> ProgressiveMediaSource.Factory(this).createMediaSource(mediaItem)
    }.apply {
        // The listener, when given, is called on the handler's thread, which is the main looper by
        // default.
        eventListener?.let {
            addEventListener(handler, it)
        }
    }
}

fun DataSource.Factory.buildAdMediaSource(contentMediaSource: MediaSource, imaAdsLoader: ImaAdsLoader, adTagUri: Uri, adContainer: EtAdViewGroup): AdsMediaSource {
    // The ad tag Uri serves as both the ads request DataSpec and the ads id, ad media is built by
    // a default source factory over this DataSource.Factory, and IMA renders into adContainer.
    return AdsMediaSource(
            contentMediaSource,
            DataSpec(adTagUri),
            adTagUri,
            DefaultMediaSourceFactory(this),
            imaAdsLoader,
            adContainer
    )
}
