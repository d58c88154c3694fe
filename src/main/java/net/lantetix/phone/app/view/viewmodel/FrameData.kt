/*
 * Holds the launch settings for a playback screen, as either a live or an on-demand variant of one
 * sealed type. Both variants are immutable data classes with defaults on every field, so callers
 * set only what they need. Shared fields can be read through the base type, but the analytics
 * referrer and other variant-only options need a type check, which a when over the sealed
 * hierarchy covers exhaustively.
 */
package net.lantetix.phone.app.view.viewmodel

import net.lantetix.module.player.tracker.TrackerInfo
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer

/**
 * Every property is open and both subclasses override all eight, so reads through a FrameData
 * reference return the subclass values.
 */
sealed class FrameData(
    open val id: Long,
    open val videoType: Short,
    open val programType: Int,
    open val defaultVideo: VideoBean?,
    open val defaultSubcategory: SubcategoryBean?,
    open val dmpReferrerUri: String = "",
    open val gaSubcategory: String = "",
    open val trackerInfo: TrackerInfo? = null
) {
    /**
     * Passes only five values up to the base constructor, yet dmpReferrerUri, gaSubcategory and
     * trackerInfo still read correctly because they resolve to the overrides here. Equality,
     * hashCode and copy cover all fourteen constructor values, isIntoChatroom included.
     */
    data class LiveFrameData(
        /**
         * 指示啟動之後是否直接進入即時影音聊天室的畫面
         */
        val isIntoChatroom: Boolean = false,
        override val id: Long = 0L,
        override val videoType: Short = -1,
        override val programType: Int = 1,
        override val defaultVideo: VideoBean? = null,
        override val defaultSubcategory: SubcategoryBean? = null,
        override val dmpReferrerUri: String = "",
        override val gaSubcategory: String = "",
        override val trackerInfo: TrackerInfo? = null,
        val gaScreen: String = "",
        val liveReferrer: Ga4LiveReferrer? = null,
        val dmpCategoryName: String = "",
        val isShowTagSearch: Boolean = true,
        /**
         * 是否順便停止文庫背景音樂或停止宣傳頁
         */
        val launchType: Int = 0,
    ) : FrameData(id, videoType, programType, defaultVideo, defaultSubcategory,)

    /**
     * Mirrors the live variant, but has a video referrer in place of the chatroom flag;
     * continuePlayPosition defaults to -1, so an unset value differs from position 0.
     */
    data class VideoFrameData(
        val continuePlayPosition: Long = -1,
        val isToComment: Boolean = false,
        override val id: Long = 0L,
        override val videoType: Short = -1,
        override val programType: Int = 1,
        override val defaultVideo: VideoBean? = null,
        override val defaultSubcategory: SubcategoryBean? = null,
        override val dmpReferrerUri: String = "",
        override val gaSubcategory: String = "",
        override val trackerInfo: TrackerInfo? = null,
        val gaScreen: String = "",
        val videoReferrer: Ga4VideoReferrer? = null,
        val dmpCategoryName: String = "",
        val isShowTagSearch: Boolean = true,
        /**
         * 是否順便停止文庫背景音樂或停止宣傳頁
         */
        val launchType: Int = 0,
    ) : FrameData(id, videoType, programType, defaultVideo, defaultSubcategory,)
}
