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
    // The pair is read as width then height, matching imageRatioW and imageRatioH below.
    val ratio = getRatio(imgAspectRatio)
    // Every field with !! is required: a null one throws NullPointerException instead of giving a
    // partial bean. Category is always empty, and blank tags are dropped after construction, so
    // tags must be non-null too.
    return VideoBean(
        videoId = id!!,
        title = title!!,
        type = type!!,
        imageUrl = img!!,
        shareUrl = url!!,
        streamUrl = playUrl!!,
        raw = raw!!,
        isAdult = isAdult!!,
        publishAt = dateSec.secToMillis(),
        shareLink = shareLink!!,
        videoType = videoType!!,
        playTimeMillis = playTimeSec.secToMillis(),
        description = description!!,
        startTimeMillis = startTimeSec.secToMillis(),
        endTimeMillis = endTimeSec.secToMillis(),
        chatSourceTo = chatSourceTo!!,
        chatGroupCode = chatGroupCode!!,
        isCopyright = isCopyright!!,
        copyrightMessage = copyrightMessage,
        category = "",
        position = position,
        programId = programId!!,
        programName = programName!!,
        programImg = programImg!!,
        programType = programType!!,
        isImageHorizontal = imgDirection.isHorizontalOrDefault(),
        imageRatioW = ratio.first,
        imageRatioH = ratio.second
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
    // Default arguments are evaluated against this receiver on each call: streamType falls back to
    // type 0 when type is null. Required fields marked !! throw NullPointerException when null.
    return VideoSource(
        videoId = id!!,
        streamUrl = url!!,
        adUrl = adUrl,
        title = title!!,
        isAdult = isAdult!!,
        imageUrl = img!!,
        playTimeMillis = playTimeSec.secToMillis(),
        startTimeMillis = startTimeSec.secToMillis(),
        endTimeMillis = endTimeSec.secToMillis(),
        isCopyRight = isCopyright!!,
        copyRightMessage = copyrightMessage,
        videoType = videoType!!,
        streamType = streamType,
        shareLink = shareLink!!,
        programType = programType!!,
        programName = programName!!
    )
}
