/*
 * Builds a VideoBean from a VideoDataRespVo. It turns second-based times into milliseconds and
 * parses the image direction and aspect ratio with shared extensions.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.getRatio
import net.lantetix.module.common.extensions.isHorizontalOrDefault
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * position defaults to -1 when the caller passes no list position.
 */
fun VideoDataRespVo.toVideo(position: Int = -1): VideoBean {
    // ratio.first and ratio.second fill the last two constructor arguments.
    val ratio = imgAspectRatio.getRatio()
    // The arguments are positional, so their order must match the VideoBean constructor. The fixed
    // empty strings and true fill slots this response does not supply.
    return VideoBean(
        id!!,
        title!!,
        type!!,
        img!!,
        "",
        "",
        "",
        isAdult!!,
        dateSec!!.secToMillis(),
        shareLink!!,
        videoType!!,
        playTimeSec!!.secToMillis(),
        "",
        startTimeSec!!.secToMillis(),
        endTimeSec!!.secToMillis(),
        "",
        "",
        true,
        "",
        "",
        position,
        programId!!,
        programName!!,
        programImg!!,
        programType!!,
        imgDirection!!.isHorizontalOrDefault(),
        ratio.first,
        ratio.second
    )
}
