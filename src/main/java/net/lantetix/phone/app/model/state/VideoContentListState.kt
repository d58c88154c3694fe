/*
 * Models the items of a video content list and converts video data between the app's beans, the
 * comment feature and the player. Each item is either a video entry wrapping VideoData or one of
 * three ad kinds sharing the fields of Ad, and every item exposes a Long id. Each ad kind turns
 * itself into an AdBean, filling the fields it lacks with zeros or empties. The VideoData
 * extensions gate comments, moods and live status on one videoType value, and map VideoData to and
 * from VideoBean, to a comment target and to a VideoSource.
 */
package net.lantetix.phone.app.model.state

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import net.lantetix.module.player.VideoSource
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.CommentPageReferrer
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.isProgramDataValid
import net.lantetix.phone.utils.VideoUtil

sealed class VideoContentListState(open val id: Long) {

    /**
     * The item id is taken from the wrapped VideoData, so it always matches the video's own id.
     */
    data class VideoContent(
        val videoData: VideoData
    ) : VideoContentListState(videoData.id)

    abstract class Ad(override val id: Long) : VideoContentListState(id) {
        abstract val title: String
        abstract val description: String
        abstract val linkUrl: String
        abstract val appLinkType: Int
        abstract val impressionUrl: String
        abstract val thirdPartyCode: String
        abstract val advertiserName: String
        abstract val advertiserImageUrl: String
        abstract val width: Int
        abstract val height: Int
        abstract val afterVideoPosition: Int

        /**
         * Lazy so the overridden width and height are read after the subclass is built; a plain
         * initializer would run first and divide 0 by 0. Default WebAd size gives 640 / 700 ≈
         * 0.914; a zero height gives an infinite or NaN ratio, not an exception.
         */
        val ratio: Float by lazy { width.toFloat() / height.toFloat() }

        /**
         * AdBean is built positionally; every implementation passes the same leading 0 and
         * trailing 6, and differs only in which size, media and time slots it fills.
         */
        abstract fun toAdBean(): AdBean
    }

    data class WebAd(
        override val id: Long,
        override val title: String,
        override val description: String,
        override val linkUrl: String,
        override val appLinkType: Int,
        override val impressionUrl: String,
        override val thirdPartyCode: String,
        override val advertiserName: String,
        override val advertiserImageUrl: String,
        override val width: Int = 640,
        override val height: Int = 700,
        override val afterVideoPosition: Int,
        val webUrl: String
    ) : Ad(id) {
        /**
         * No size, duration, image list or video URL slot is filled, and webUrl, description and
         * advertiser fields are not carried into the bean.
         */
        override fun toAdBean(): AdBean = AdBean(
            0,
            id,
            title,
            linkUrl,
            0,
            0,
            0L,
            emptyList(),
            0,
            0,
            "",
            impressionUrl,
            appLinkType,
            0L,
            thirdPartyCode,
            6
        )
    }

    data class ImageAd(
        override val id: Long,
        override val title: String,
        override val description: String,
        override val linkUrl: String,
        override val appLinkType: Int,
        override val impressionUrl: String,
        override val thirdPartyCode: String,
        override val advertiserName: String,
        override val advertiserImageUrl: String,
        override val width: Int,
        override val height: Int,
        override val afterVideoPosition: Int,
        val imageDuration: Long,
        val imageUrlList: ImmutableList<String>,
        val lastModifyTime: Long
    ) : Ad(id) {
        /**
         * Width and height go into the first size pair with the duration and image URLs; the
         * second size pair and the video URL stay empty.
         */
        override fun toAdBean(): AdBean = AdBean(
            0,
            id,
            title,
            linkUrl,
            width,
            height,
            imageDuration,
            imageUrlList,
            0,
            0,
            "",
            impressionUrl,
            appLinkType,
            lastModifyTime,
            thirdPartyCode,
            6
        )
    }

    data class VideoAd(
        override val id: Long,
        override val title: String,
        override val description: String,
        override val linkUrl: String,
        override val appLinkType: Int,
        override val impressionUrl: String,
        override val thirdPartyCode: String,
        override val advertiserName: String,
        override val advertiserImageUrl: String,
        override val width: Int,
        override val height: Int,
        override val afterVideoPosition: Int,
        val videoUrl: String,
        val lastModifyTime: Long
    ) : Ad(id) {
        /**
         * Width and height go into the second size pair next to videoUrl; the first pair, duration
         * and image list stay empty.
         */
        override fun toAdBean(): AdBean = AdBean(
            0,
            id,
            title,
            linkUrl,
            0,
            0,
            0L,
            emptyList(),
            width,
            height,
            videoUrl,
            impressionUrl,
            appLinkType,
            lastModifyTime,
            thirdPartyCode,
            6
        )
    }
}

/**
 * 您可以呼叫此方法來判斷該影片是否可使用留言、討論功能
 */
internal fun VideoData.isCommentSupported(): Boolean {
    // The same test as isLive negated, so comments are available exactly when the video is not
    // live; any other value, including 0, allows them.
    return videoType != 1.toShort()
}

/**
 * 您可以呼叫此方法來判斷該影片是否可使用心情功能
 */
internal fun VideoData.isMoodSupported(): Boolean {
    // Uses the same check as isCommentSupported, so mood and comment availability always agree.
    return videoType != 1.toShort()
}

/**
 * 您可以呼叫此方法來判斷該影片是否為直播影片
 */
internal fun VideoData.isLive(): Boolean {
    return videoType == 1.toShort()
}

/**
 * 判斷此影片所屬頻道節目的資訊是否有效
 */
internal fun VideoData.isProgramDataValid(): Boolean {
    // Delegates to the bean-level check with this video's program ID and name.
    return isProgramDataValid(programId, programName)
}

internal fun VideoData.toCommentTarget(): CommentTargetBean {
    // The third argument is fixed at 2, and the referrer wraps videoType so the comment page keeps
    // the video's type.
    return CommentTargetBean(
            id,
            programType,
            2,
            CommentPageReferrer.Video(videoType)
    )
}

internal fun VideoBean.toVideoData(): VideoData {
    // Copies field by field in constructor order; only tags change form, becoming an
    // ImmutableList.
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

internal fun VideoData.toVideoBean(): VideoBean {
    // Reverse of toVideoBean, in the same field order; tags are passed as they are.
    return VideoBean(id, title, type, img, url, playUrl, raw, isAdult, date, shareLink, videoType, playTime, description, startTime,
            endTime, chatSourceTo, chatGroupCode, hasCopyright, copyrightMessage, imgDynamic, position,
            programId, programName,
            programImg, programType, isHorizontal, imgAspectRatioWidth, imgAspectRatioHeight, tags)
}

internal fun VideoData.toVideoSource(
        streamingType: Int = VideoUtil.getStreamingType(type, playUrl),
        adUrl: String? = "",
        badgeResId: Int = 0
): VideoSource {
    // A null adUrl becomes an empty string, and videoType is widened to Int for the player.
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
            videoType.toInt(),
            streamingType,
            shareLink,
            programType,
            programName,
            badgeResId)
}
