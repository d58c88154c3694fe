/*
 * Wraps plain Kotlin lambdas in listener objects and attaches them to an IEtPlayer, so callers
 * only pass the events they care about. Each function builds an anonymous AdListener,
 * AnalyticsListener or Player.Listener. Every overridden callback forwards to its lambda, and any
 * lambda left out defaults to a no-op. The analytics and event variants register the object and
 * then return that same instance, while the ad variant returns nothing. Some callbacks pass on
 * only part of their arguments.
 */
package net.lantetix.module.player.extension

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.ad.AdListener

/**
 * 為了方便設定而定義的擴充函數，自動根據傳進的變數數量產生出 [AdListener] 物件。
 *
 * @param[onStarted] [AdListener.onStarted]
 * 廣告開始事件的 handler，預設為值為 {@code &#123&#125;}。
 *
 * @param[onError] [AdListener.onError]
 * 廣告播放失敗事件的 handler，預設為值為 {@code &#123&#125;}。
 *
 * @param[onEnded] [AdListener.onEnded]
 * 廣告結束事件的 handler，預設為值為 {@code &#123&#125;}。
 */
inline fun IEtPlayer.addAdListener(
    crossinline onStarted: () -> Unit = {},
    crossinline onError: () -> Unit = {},
    crossinline onEnded: () -> Unit = {}
) {
    // The lambdas must be crossinline because they run inside this anonymous object, not directly
    // in the inline body. Passing an AdListener resolves to the IEtPlayer overload that takes one,
    // not back to this extension. Since nothing is returned, a caller keeps no reference to this
    // listener.
    addAdListener(object : AdListener {
        override fun onStarted() {
            onStarted.invoke()
        }

        override fun onError() {
            onError.invoke()
        }

        override fun onEnded() {
            onEnded.invoke()
        }
    })
}

/**
 * 為了方便設定而定義的擴充函數，自動根據傳進的變數數量產生出 [AnalyticsListener] 物件。
 *
 * @param[onVideoSizeChanged] [AnalyticsListener.onVideoSizeChanged]
 * 影片寬高改變的事件 handler，預設為值為 {@code &#123&#125;}。
 *
 * @param[onRenderedFirstFrame] [AnalyticsListener.onRenderedFirstFrame]
 * 影片第一個圖格播放事件的 handler，預設為值為 {@code &#123&#125;}。
 *
 * @return 回傳一個設定好的 [AnalyticsListener]
 */
inline fun IEtPlayer.addAnalyticsListener(
    crossinline onVideoSizeChanged: (
        eventTime: AnalyticsListener.EventTime,
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) -> Unit = { _, _, _, _, _ -> },
    crossinline onRenderedFirstFrame: () -> Unit = {}
): AnalyticsListener {
    // The object is first built, then registered inside also, and that same instance is returned.
    // This lets the caller hold the exact listener that was attached.
    return object : AnalyticsListener {

        override fun onVideoSizeChanged(
            eventTime: AnalyticsListener.EventTime,
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            // All five arguments are forwarded unchanged, so the lambda sees the same width,
            // height and ratio the player reported.
            onVideoSizeChanged.invoke(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
        }

        /**
         * Only the no-argument lambda is called. The eventTime, output and renderTimeMs arguments
         * are discarded.
         */
        override fun onRenderedFirstFrame(
            eventTime: AnalyticsListener.EventTime,
            output: Any,
            renderTimeMs: Long
        ) {
            onRenderedFirstFrame.invoke()
        }
    }.also { addAnalyticsListener(it) }
}

/**
 * 為了方便設定而定義的擴充函數，自動根據傳進的變數數量產生出 [Player.Listener] 物件。
 *
 * @param[onPlayerError] [Player.Listener.onPlayerError]
 * 播放器播放錯誤事件的 handler，預設為值為 {@code &#123&#125;}。
 *
 * @param[onPlayerStateChanged] [Player.Listener.onPlayerStateChanged]
 * 播放器狀態改變事件的 handler，預設為值為 {@code &#123&#125;}。
 *
 * @param[onPlayWhenReadyChanged] [Player.Listener.onPlayWhenReadyChanged]
 * 播放器可開始播放事件的 handler，預設為值為 {@code &#123&#125;}。
 *
 * @param[onIsPlayingChanged] [Player.Listener.onIsPlayingChanged]
 * 播放器正在播放事件的 handler，預設為值為 {@code &#123&#125;}。
 *
 * @param[onMediaItemTransition] [Player.Listener.onMediaItemTransition]
 * 播放器轉換播放項目事件的 handler，預設為值為 {@code &#123&#125;}。
 *
 * @return 回傳一個設定好的 [Player.Listener]
 */
inline fun IEtPlayer.addEventListener(
    crossinline onPlayerError: (error: PlaybackException) -> Unit = {},
    crossinline onPlayerStateChanged: (playWhenReady: Boolean, playbackState: Int) -> Unit = { _, _ -> },
    crossinline onPlayWhenReadyChanged: (playWhenReady: Boolean, reason: Int) -> Unit = { _, _ -> },
    crossinline onIsPlayingChanged: (isPlaying: Boolean) -> Unit = {},
    crossinline onMediaItemTransition: (reason: Int) -> Unit = {}
): Player.Listener {
    return object : Player.Listener {

        override fun onPlayerError(error: PlaybackException) {
            onPlayerError.invoke(error)
        }

        /**
         * Both the playWhenReady flag and the integer playback state are passed through as
         * received.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            onPlayerStateChanged.invoke(playWhenReady, playbackState)
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            onPlayWhenReadyChanged.invoke(playWhenReady, reason)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            onIsPlayingChanged.invoke(isPlaying)
        }

        /**
         * The mediaItem, which may be null, is dropped; only the reason code reaches the lambda.
         */
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            onMediaItemTransition.invoke(reason)
        }
    }.also { addListener(it) }
}
