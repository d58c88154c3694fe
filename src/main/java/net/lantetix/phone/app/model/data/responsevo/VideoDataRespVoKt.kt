package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.getRatio
import net.lantetix.module.common.extensions.isHorizontalOrDefault
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * position goes into holeWidthIndex and is -1 when omitted. The !! checks hold because the getters
 * replace nulls. The channel, paywall and tag fields have no source here, so they get fixed
 * values.
 */
fun VideoDataRespVo.toVideo(position: Int = -1): VideoBean {
    // Parsed once so that width and height come from the same result.
    val ratio = getRatio(imgAspectRatio)
    return VideoBean(
        id = id!!,
        title = title!!,
        type = type!!,
        coverImageUrl = img!!,
        channelName = "",
        channelImageUrl = "",
        channelAlias = "",
        isAdult = isAdult!!,
        date = dateSec!!.secToMillis(),
        shareLink = shareLink!!,
        videoType = videoType!!,
        playTimeSec = playTimeSec!!.secToMillis(),
        hotTag = "",
        startDate = startTimeSec!!.secToMillis(),
        endDate = endTimeSec!!.secToMillis(),
        paywallMessageTitle = "",
        paywallMessageBody = "",
        paywallShowOnline = true,
        contentMess = "",
        liveBtn = "",
        holeWidthIndex = position,
        programId = programId!!,
        programName = programName!!,
        programImg = programImg!!,
        programType = programType!!,
        isPortrait = isHorizontalOrDefault(imgDirection!!),
        imageRatioWidth = ratio.first,
        imageRatioHeight = ratio.second
    )
}
