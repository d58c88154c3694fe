package net.lantetix.phone.database.entity

import com.google.gson.reflect.TypeToken
import net.lantetix.module.common.extensions.getRatio
import net.lantetix.module.common.extensions.isHorizontalOrDefault
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * 轉換ListVideoEntity 到 VideoBean
 */
fun ListVideoEntity.toVideoBean(): VideoBean {
    // The ratio pair is split so that the first value becomes videoWidth and the second becomes
    // videoHeight.
    val (pairFirst, pairSecond) = imgAspectRatio.getRatio()

    // The unnamed "" must stay in this slot. Kotlin allows a positional argument among named ones
    // only while every argument before it is in declared order.
    return VideoBean(
            id = id,
            title = title,
            type = type.toShort(),
            img = img,
            share = url,
            url = playUrl,
            "",
            isAdult = isAdult,
            date = date,
            shortUrl = shareLink,
            videoType = videoType.toShort(),
            duration = videoDuration,
            detail = description,
            startTime = startTime,
            endTime = endTime,
            chatSourceID = chatSourceTo,
            chatSourceTo = chatGroupCode,
            hasCopyright = hasCopyright,
            copyrightMessage = copyrightMessage,
            position = position,
            infoPageUrl = "",
            programId = programId,
            programName = programName,
            programImgUrl = programImg,
            programType = programType,
            isVerticalVideo = imgDirection.isHorizontalOrDefault(),
            videoWidth = pairFirst,
            videoHeight = pairSecond,
            relatedTagList = if (tagsJson == null) {
                // A null tagsJson gives an empty tag list without any parsing.
                emptyList()
            } else {
                // A null parse result also falls back to an empty list, so relatedTagList is never
                // null.
                EtGsonUtils.fromJson<List<String>>(
                        tagsJson,
                        object : TypeToken<List<String>>() {}.type
                )
                        ?: emptyList()
            })
}
