/*
 * Wraps an IMA ads loader for ExoPlayer and passes its playback callbacks on to registered
 * listeners. init releases any earlier loader, builds a new one that uses the locale as the ad
 * language, and requests ads for the given tag into the supplied view group; callers read
 * adsLoader to attach it to playback. Only play, end and error events reach listeners, as
 * onStarted, onEnded and onError, and every other ad event is ignored. release frees the loader
 * and drops all listeners, so listeners must be added again after a later init.
 */
package net.lantetix.module.player.ad

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.upstream.DataSpec
import java.util.Locale

class AdManager : IAdManager {
    override var adsLoader: ImaAdsLoader? = null
        private set
    /**
     * Kept across init calls; a listener added twice is stored twice and notified twice.
     */
    private val adListeners: ArrayList<AdListener> = arrayListOf()

    override fun addListener(listener: AdListener) {
        adListeners.add(listener)
    }

    override fun removeListener(listener: AdListener) {
        adListeners.remove(listener)
    }

    /**
     * Create new AdLoader and initialize it.
     */
    override fun init(
        context: Context,
        adUrl: String,
        adViewGroup: ViewGroup,
        locale: Locale
    ) {
        // Releasing first means a second init never leaves an older loader alive beside the new
        // one.
        releaseAdsLoader()

        val imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()
        val adTagUri = Uri.parse(adUrl)
        // The language comes from the locale's string form, so Locale.TAIWAN gives "zh_TW".
        imaSdkSettings.language = locale.toString()
        adsLoader = ImaAdsLoader.Builder(context)
            .setImaSdkSettings(imaSdkSettings)
            .setVideoAdPlayerCallback(object : VideoAdPlayer.VideoAdPlayerCallback {
                override fun onAdProgress(p0: AdMediaInfo, p1: VideoProgressUpdate) {}
                override fun onBuffering(p0: AdMediaInfo) {}
                override fun onContentComplete() {}
                override fun onEnded(p0: AdMediaInfo) {
                    // Iterating a copy lets a listener remove itself from inside onEnded.
                    for (listener in adListeners.toList()) {
                        listener.onEnded()
                    }
                }
                override fun onError(p0: AdMediaInfo) {
                    for (listener in adListeners) {
                        listener.onError()
                    }
                }
                override fun onLoaded(p0: AdMediaInfo) {}
                override fun onPause(p0: AdMediaInfo) {}
                override fun onPlay(p0: AdMediaInfo) {
                    for (listener in adListeners) {
                        listener.onStarted()
                    }
                }

                override fun onResume(p0: AdMediaInfo) {}
                override fun onVolumeChanged(p0: AdMediaInfo, p1: Int) {}
            })
            .build()
        // The tag URI serves both as the data spec and as the ads id.
        adsLoader?.requestAds(
            DataSpec(adTagUri),
            adTagUri,
            adViewGroup
        )
        StringBuilder("[onPrepareAdsLoader] hashCode: ")
            .append(adsLoader?.hashCode())
            .append(", adTagUri: ")
            .append(adTagUri)
    }

    private fun releaseAdsLoader() {
        adsLoader ?: return

        val hashCode = adsLoader.hashCode()
        StringBuilder("[onDestroyAdsLoader] hashCode: ")
            .append(hashCode)
        adsLoader?.release()
        adsLoader = null
    }

    override fun release() {
        releaseAdsLoader()
        adListeners.clear()
    }
}
