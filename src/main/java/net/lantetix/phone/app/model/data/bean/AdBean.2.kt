package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.player.VideoSource

/**
 * Builds an ad-only source: isAdvertise is true, countdown takes imageDuration, and every other
 * field stays empty or zero.
 */
fun AdBean.toVideoSource(
    videoPath: String,
    streamingType: Int
): VideoSource {
    return VideoSource(
        id = 0,
        videoSource = videoPath,
        adVideoSource = "",
        text = "",
        isShown = false,
        playId = "",
        countdown = imageDuration,
        resolutionWidth = 0,
        resolutionHeight = 0,
        isAdvertise = true,
        tagName = "",
        trac = 0,
        streamingType = streamingType,
        path = "",
        moriginal = 1,
        mStyle = ""
    )
}
