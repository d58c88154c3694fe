/*
 * Maps a FrBoBuTing005RespVo response to a VideoBean and to a player VideoSource. Both
 * force-unwrap required fields with !!, so a missing one throws NullPointerException during
 * conversion, and time fields pass through secToMillis.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.getRatio
import net.lantetix.module.common.extensions.isHorizontalOrDefault
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.module.player.VideoSource
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.utils.VideoUtil

/**
 * 轉換成[VideoBean]
 */
fun FrBoBuTing005RespVo.toVideo(position: Int = -1): VideoBean {
    // Parsed once; its first and second items fill the last two constructor arguments.
    val ratio = imgAspectRatio.getRatio()
    // Positional arguments must follow VideoBean's constructor order. Tags are set afterwards with
    // blank entries dropped, e.g. ["news", " "] becomes ["news"].
    return VideoBean(
        id!!,
        title!!,
        type!!,
        img!!,
        url!!,
        playUrl!!,
        raw!!,
        isAdult!!,
        dateSec.secToMillis(),
        shareLink!!,
        videoType!!,
        playTimeSec.secToMillis(),
        description!!,
        startTimeSec.secToMillis(),
        endTimeSec.secToMillis(),
        chatSourceTo!!,
        chatGroupCode!!,
        isCopyright!!,
        getCopyrightMessage(),
        "",
        position,
        programId!!,
        programName!!,
        programImg!!,
        programType!!,
        imgDirection.isHorizontalOrDefault(),
        ratio.first,
        ratio.second
    ).also { video ->
        video.tags = tags!!.filter { tag ->
            tag.isNotBlank()
        }
    }
}

/**
 * 轉換成[VideoSource]
 */
fun FrBoBuTing005RespVo.toVideoSource(
    adUrl: String = "",
    streamType: Int = VideoUtil.getStreamingType(type ?: 0, playUrl)
): VideoSource {
    // streamType defaults from type (0 when null) and playUrl, evaluated at call time.
    return VideoSource(
        id!!,
        url!!,
        adUrl,
        title!!,
        isAdult!!,
        img!!,
        playTimeSec.secToMillis(),
        startTimeSec.secToMillis(),
        endTimeSec.secToMillis(),
        isCopyright!!,
        getCopyrightMessage(),
        videoType!!.toInt(),
        streamType,
        shareLink!!,
        programType!!,
        programName!!
    )
}
