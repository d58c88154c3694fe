package net.lantetix.phone.app.model.data.bean

import android.net.Uri

import net.lantetix.module.common.extensions.getDirection
import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.player.VideoSource
import net.lantetix.phone.app.model.data.requestvo.MemberXAddBookmarkReqVo
import net.lantetix.phone.database.entity.ListVideoEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.VideoUtil

/**
 * check program data is valid
 */
fun VideoBean.isProgramDataValid(): Boolean {
    return isProgramDataValid(
        programId,
        programName
    )
}

/**
 * Valid only when the id is non-zero and the name has a non-whitespace character, so (5, " ") is
 * invalid.
 */
fun isProgramDataValid(programId: Long, programName: String): Boolean {
    return programId != 0L && !programName.isBlank()
}

/**
 * append timestamp to the link
 *
 * @param ignoreBlank  true for ignoring link empty check
 */
fun String.appendAppUpdateTimeIfNeeded(ignoreBlank: Boolean = false): String = if (ignoreBlank || isNotBlank()) {
    // Each call stamps the current time in milliseconds, so repeated calls give different links.
    // With ignoreBlank, a blank string is parsed too.
    Uri.parse(this).buildUpon().appendQueryParameter(
        "appUpdateTime",
        DateTimeUtils.getCurrentTimeInMillis().toString()
    ).build().toString()
} else {
    // A blank link comes back unchanged instead of gaining a lone timestamp parameter.
    this
}

fun VideoBean.toAddBookmarkData(): MemberXAddBookmarkReqVo.Video {
    return MemberXAddBookmarkReqVo.Video().also { video ->
        video.title = title
        video.img = img
        video.adult = isAdult

        // The request stores seconds, so date and playTime go through millisToSec.
        video.publishTimeSec = date.millisToSec()
        video.playTimeSec = playTime.millisToSec()

        video.programId = programId
        video.programName = programName
        video.programImg = programImg
        video.programType = programType.toString()

        // 圖片方向、比例
        video.imgDirection = getDirection(isHorizontal)
        // Stored as "width:height", e.g. 16 and 9 give "16:9". toEntity and toListVideoEntity
        // build the same format and must stay in step.
        video.imgAspectRatio = "$imgAspectRatioWidth:$imgAspectRatioHeight"
    }
}

fun VideoBean.toEntity(favoriteId: Long, bookmarkTime: Long): VideoBookmarkEntity {
    return VideoBookmarkEntity(
        id = id,
        title = title,
        img = img,
        adult = isAdult,
        publishTime = date,
        bookmarkTime = bookmarkTime,
        favoriteId = favoriteId,
        programId = programId,
        programName = programName,
        programImg = programImg,
        programType = programType,
        imgDirection = getDirection(isHorizontal),
        imgAspectRatio = "$imgAspectRatioWidth:$imgAspectRatioHeight"
    )
}

fun VideoBean.toListVideoEntity(
    listType: Int,
    listId: Int,
    position: Int,
    ignorePlayUrl: Boolean = false
): ListVideoEntity {
    // playUrl is stored as "" when ignorePlayUrl is set or playUrl is null. tagsJson falls back to
    // "" when serialization yields null.
    return ListVideoEntity(
        listType = listType,
        listId = listId,
        id = id,
        type = type,
        title = title,
        img = img,
        url = url,
        playUrl = playUrl?.takeUnless { ignorePlayUrl } ?: "",
        shareLink = shareLink,
        videoType = videoType,
        playTime = playTime.toInt(),
        description = description,
        date = date,
        startTime = startTime,
        endTime = endTime,
        isAdult = isAdult,
        chatSourceTo = chatSourceTo,
        chatGroupCode = chatGroupCode,
        hasCopyright = hasCopyright,
        copyrightMessage = copyrightMessage,
        positionInList = position,
        programId = programId,
        programName = programName,
        programImg = programImg,
        programType = programType,
        imgDirection = getDirection(isHorizontal),
        imgAspectRatio = "$imgAspectRatioWidth:$imgAspectRatioHeight",
        tagsJson = EtGsonUtils.toJson(tags) ?: ""
    )
}

/**
 * The default streamingType is derived from type and playUrl at each call. A null adUrl becomes
 * "".
 */
fun VideoBean.toVideoSource(
    streamingType: Int = VideoUtil.getStreamingType(type, playUrl),
    adUrl: String? = "",
    badgeResId: Int = 0
): VideoSource = VideoSource(
    id = id,
    playUrl = playUrl,
    adUrl = adUrl.orEmpty(),
    title = title,
    isAdult = isAdult,
    img = img,
    playTimeText = playTime,
    startTimeText = startTime,
    endTimeText = endTime,
    hasCopyright = hasCopyright(),
    copyrightMessage = copyrightMessage,
    videoType = videoType,
    streamingType = streamingType,
    shareLink = shareLink,
    programType = programType,
    programName = programName,
    badgeResId = badgeResId
)
