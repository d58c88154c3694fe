package net.lantetix.phone.app.model.state

import kotlinx.collections.immutable.toImmutableList
import net.lantetix.module.player.VideoSource
import net.lantetix.phone.app.model.data.bean.CommentPageReferrer
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.isProgramDataValid
import net.lantetix.phone.utils.VideoUtil

/**
 * 您可以呼叫此方法來判斷該影片是否可使用留言、討論功能
 */
internal fun VideoData.isCommentSupported(): Boolean {
    // videoType 1 marks live video, so live videos get neither comments nor mood.
    return videoType != 1
}

/**
 * 您可以呼叫此方法來判斷該影片是否可使用心情功能
 */
internal fun VideoData.isMoodSupported(): Boolean {
    return videoType != 1
}

/**
 * 您可以呼叫此方法來判斷該影片是否為直播影片
 */
internal fun VideoData.isLive(): Boolean {
    return videoType == 1
}

/**
 * 判斷此影片所屬頻道節目的資訊是否有效
 */
internal fun VideoData.isProgramDataValid(): Boolean {
    return isProgramDataValid(programId, programName)
}

internal fun VideoData.toCommentTarget(): CommentTargetBean {
    // videoType is also carried in the referrer, beside the third argument fixed at 2.
    return CommentTargetBean(
            id,
            programType,
            2,
            CommentPageReferrer.Video(videoType)
    )
}

/**
 * Arguments are positional and must follow the VideoData constructor order; tags become an
 * immutable list.
 */
internal fun VideoBean.toVideoData(): VideoData {
    return VideoData(
            id, title, type,
            img,
            url, playUrl,
            raw, isAdult, date, shareLink,
            videoType, playTime, description,
            startTime, endTime, chatSourceTo,
            chatGroupCode, hasCopyright, copyrightMessage,
            imgDynamic,
            position, programId, programName, programImg, programType,
            isHorizontal, imgAspectRatioWidth, imgAspectRatioHeight,
            tags.toImmutableList()
    )

}

/**
 * Reverse of toVideoData; since arguments are positional, reordering either constructor can
 * silently swap same-typed fields.
 */
internal fun VideoData.toVideoBean(): VideoBean {
    return VideoBean(id, title, type, img, url, playUrl, raw, isAdult, date, shareLink, videoType, playTime, description, startTime,
            endTime, chatSourceTo, chatGroupCode, hasCopyright, copyrightMessage, imgDynamic, position,
            programId, programName,
            programImg, programType, isHorizontal, imgAspectRatioWidth, imgAspectRatioHeight, tags)
}

/**
 * streamingType is derived from type and playUrl unless a caller passes one.
 */
internal fun VideoData.toVideoSource(
        streamingType: Int = VideoUtil.getStreamingType(type, playUrl),
        adUrl: String? = "",
        badgeResId: Int = 0
): VideoSource {
    return VideoSource(id,
            playUrl,
            adUrl ?: "",
            title,
            isAdult,
            img,
            playTime,
            startTime,
            endTime,
            hasCopyright,
            copyrightMessage,
            videoType,
            streamingType,
            shareLink,
            programType,
            programName,
            badgeResId)
}
