package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.extensions.getDirection
import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo
import net.lantetix.phone.app.model.data.responsevo.toVideo
import net.lantetix.phone.database.entity.ListVideoEntity

/**
 * Arguments are positional, so their order must match the ListVideoEntity constructor; url fills
 * two slots, and width 16 with height 9 gives "16:9".
 */
fun LiveBean.toListVideoEntity(): ListVideoEntity {
    return ListVideoEntity(
            2,
            0,
            id,
            type,
            title,
            image,
            url,
            url,
            share,
            1,
            0,
            description,
            0L,
            startTime,
            endTime,
            isAdult,
            "",
            "",
            true,
            "",
            position,
            0L,
            "",
            "",
            programType,
            getDirection(isHorizontal),
            "$imgAspectRatioWidth:$imgAspectRatioHeight",
            ""
    )
}

/**
 * Builds a response object so toVideo does the mapping; start and end times pass through
 * millisToSec first.
 */
fun LiveBean.toVideoBean(): VideoBean {
    return FrBoBuTing005RespVo().also {
        it.id = id
        it.title = title
        it.type = type.toShort()
        it.description = description
        it.img = image
        it.url = url
        it.playUrl = url
        it.isAdult = isAdult
        it.shareLink = share
        it.videoType = 1.toShort()
        it.startTimeSec = startTime.millisToSec()
        it.endTimeSec = endTime.millisToSec()
        it.tags = tags
        it.programType = programType
        it.imgDirection = getDirection(isHorizontal)
        it.imgAspectRatio = "$imgAspectRatioWidth:$imgAspectRatioHeight"
    }.toVideo(position)
}
