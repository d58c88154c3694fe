/*
 * Turns ExoPlayer's AnalyticsListener into two plain callbacks. Video size changes pass all five
 * values through unchanged. The first rendered frame fires a no-argument callback. Every other
 * AnalyticsListener event keeps the interface's default behaviour.
 */
package net.lantetix.phone.compose.state

import com.google.android.exoplayer2.analytics.AnalyticsListener

class PlayerStateAnalyticsListener(
    private val videoSizeCallback:
        (
            eventTime: AnalyticsListener.EventTime,
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) -> Unit,
    private val firstFrameCallback: () -> Unit
) : AnalyticsListener {
    override fun onVideoSizeChanged(
        eventTime: AnalyticsListener.EventTime,
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        videoSizeCallback.invoke(
            eventTime,
            width,
            height,
            unappliedRotationDegrees,
            pixelWidthHeightRatio
        )
    }

    /**
     * The event time, output surface and render time are dropped, and the caller learns only that
     * a frame appeared.
     */
    override fun onRenderedFirstFrame(
        eventTime: AnalyticsListener.EventTime,
        output: Any,
        renderTimeMs: Long
    ) {
        firstFrameCallback.invoke()
    }
}
