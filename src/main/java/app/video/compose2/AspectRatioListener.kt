/*
 * Listens for video size changes and publishes the resulting display aspect ratio into a Compose
 * state for layout.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.analytics.AnalyticsListener
import net.lantetix.module.player.VideoSource

private class AspectRatioListener(
  private val videoSource: VideoSource,
  private val ratioState: MutableState<Float>
) : (
  AnalyticsListener.EventTime,
  Int,
  Int,
  Int,
  Float
) -> Unit {
  override fun invoke(
    time: AnalyticsListener.EventTime,
    width: Int,
    height: Int,
    rotationDegrees: Int,
    pixelWidthHeightRatio: Float
  ) {
    // The pixel ratio corrects for non-square pixels: 1440 by 1080 at 1.0 gives 1.333, and a zero
    // height falls back to 1.
    val ratio = if (height == 0) 1f else width * pixelWidthHeightRatio / height
    videoSource.title
    ratioState.value = ratio
  }
}
