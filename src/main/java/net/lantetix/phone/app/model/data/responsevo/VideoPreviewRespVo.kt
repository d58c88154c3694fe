/*
 * Builds a VideoBean from a video preview response: each nullable field it reads is asserted
 * non-null, second-based times become milliseconds, and the parsed image aspect ratio fills the
 * last two arguments.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.getRatio
import net.lantetix.module.common.extensions.isHorizontalOrDefault
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.VideoBean

fun VideoPreviewRespVo.toVideo(index: Int = -1): VideoBean {
    val imgSize = imgAspectRatio.getRatio()

    // Fields the response doesn't carry get empty strings, and index stays -1 unless a caller
    // passes one.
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
        index,
        programId!!,
        programName!!,
        programImg!!,
        programType!!,
        imgDirection!!.isHorizontalOrDefault(),
        imgSize.first,
        imgSize.second
    )
}
