package net.lantetix.module.player

import androidx.annotation.DrawableRes

data class VideoSource(
        val id: Long,
        val url: String,
        val adUrl: String,
        val title: String,
        val isAdultContent: Boolean,
        val cover: String,
        val videoTime: Long,
        val liveStartTime: Long,
        val liveEndTime: Long,
        val hasCopyRight: Boolean,
        val copyrightMessage: String,
        val videoType: Int,
        val streamingType: Int,
        val shareLink: String,
        val programType: Int,
        val programName: String,
        @DrawableRes val rankBadgeRes: Int = 0
) {

    companion object {
        // VideoType
        const val VIDEO_TYPE_VIDEO = 0
        const val VIDEO_TYPE_LIVE = 1
        const val VIDEO_TYPE_PLAYBACK = 2
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class VideoType
}

/**
 * Returns true only when videoType is 1, so both plain videos (0) and playbacks (2) give false.
 */
fun VideoSource.isLive(): Boolean = videoType == VideoSource.VIDEO_TYPE_LIVE
