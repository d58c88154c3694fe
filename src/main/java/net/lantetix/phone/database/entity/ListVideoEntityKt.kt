/*
 * Builds a VideoBean from a cached video list row. The stored aspect-ratio value is split into a
 * width and a height, and the image direction becomes a horizontal flag. The tags JSON is decoded
 * into a string list. raw and imgDynamic are always set to empty strings, and the remaining
 * columns are copied or narrowed to the bean's numeric types.
 */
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
    // getRatio returns a pair; its first part becomes imgAspectRatioWidth and its second becomes
    // imgAspectRatioHeight.
    val (pairFirst, pairSecond) = imgAspectRatio.getRatio()

    // type and videoType are narrowed to Short, and videoDuration is widened to Long and stored as
    // playTime.
    return VideoBean(
            id = id,
            title = title,
            type = type.toShort(),
            img = img,
            url = url,
            playUrl = playUrl,
            raw = "",
            isAdult = isAdult,
            date = date,
            shareLink = shareLink,
            videoType = videoType.toShort(),
            playTime = videoDuration.toLong(),
            description = description,
            startTime = startTime,
            endTime = endTime,
            chatSourceTo = chatSourceTo,
            chatGroupCode = chatGroupCode,
            hasCopyright = hasCopyright,
            copyrightMessage = copyrightMessage,
            position = position,
            imgDynamic = "",
            programId = programId,
            programName = programName,
            programImg = programImg,
            programType = programType,
            isHorizontal = imgDirection.isHorizontalOrDefault(),
            imgAspectRatioWidth = pairFirst,
            imgAspectRatioHeight = pairSecond,
            tags = if (tagsJson == null) {
                // A null tags column skips Gson entirely and gives an empty list.
                emptyList()
            } else {
                // A non-null tags column is parsed as a JSON string array; a null parse result
                // also falls back to an empty list, so tags is never null.
                EtGsonUtils.fromJson<List<String>>(
                        tagsJson,
                        object : TypeToken<List<String>>() {}.type
                )
                        ?: emptyList()
            })
}
