/*
 * Describes where a video content list draws its data from, with one parcelable sealed subclass
 * per source so an entry can be passed between Android components. Each subclass fixes its own
 * listType code, and the codes 0 through 12 are each used exactly once. Each subclass also decides
 * whether ads are disabled and carries its own source keys, such as a tag, program id, last id or
 * data URL. The base constructor's defaults leave focusVideo null, removeDataWhenLeave false and
 * ads enabled unless a subclass passes other values. getListStyle then maps an entry's subclass to
 * a paging or a normal list style.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.compose.ui.video.ListStyle

/**
 * 不同建立清單的資料來源類型，以不同的 entry 型別來做識別。
 */
@Parcelize
@StabilityInferred(parameters = 0)
sealed class VideoContentListEntryBean(
        /**
         * 清單來源類型，每種 entry 固定一個值
         * */
        val listType: Int,
        open val listId: Int,
        open val focusVideo: VideoBean? = null,
        open val removeDataWhenLeave: Boolean = false,
        /**
         * 以種類來控制廣告起不起來，直接寫死
         * */
        val isAdDisabled: Boolean = false
) : Parcelable {

    /**
     * Uses code 0; lastId lives only in this subclass and defaults to null.
     */
    @Parcelize
    @StabilityInferred(parameters = 0)
    data class VideoFeatured(
            override val listId: Int,
            override val focusVideo: VideoBean?,
            val lastId: Long? = null
    ) : VideoContentListEntryBean(0, listId, focusVideo)

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class VideoFollowing(
            override val listId: Int,
            override val focusVideo: VideoBean?,
            val lastId: Long? = null
    ) : VideoContentListEntryBean(1, listId, focusVideo)

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class TagVideo(
            override val listId: Int,
            override val focusVideo: VideoBean?,
            val tag: String
    ) : VideoContentListEntryBean(3, listId, focusVideo)

    /**
     * Has no focus video and a listId of 0, and disables ads, so id and programType alone identify
     * what to show.
     */
    @Parcelize
    @StabilityInferred(parameters = 0)
    data class SingleVideo(
            val id: Long,
            val programType: Int
    ) : VideoContentListEntryBean(4, 0, isAdDisabled = true)

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class Bookmark(
            override val focusVideo: VideoBean?
    ) : VideoContentListEntryBean(5, 0, isAdDisabled = true)

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class ProgramVideo(
            override val listId: Int,
            override val focusVideo: VideoBean?,
            val programId: Long
    ) : VideoContentListEntryBean(6, listId, focusVideo)

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class VideoNews(
            override val focusVideo: VideoBean?
    ) : VideoContentListEntryBean(7, 0, focusVideo = focusVideo)

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class CEvent(
            override val focusVideo: VideoBean?
    ) : VideoContentListEntryBean(8, 0, focusVideo = focusVideo)

    /**
     * Unlike most entries, focusVideo here cannot be null; removeDataWhenLeave is passed
     * explicitly as false, which is the same as the default.
     */
    @Parcelize
    @StabilityInferred(parameters = 0)
    data class CEventSubChannel(
            override val listId: Int,
            override val focusVideo: VideoBean,
            val dataSrcUrl: String
    ) : VideoContentListEntryBean(9, listId, focusVideo, removeDataWhenLeave = false)

    /**
     * Uses code 2 and disables ads; isFromLiveList stays local to this subclass and defaults to
     * false.
     */
    @Parcelize
    @StabilityInferred(parameters = 0)
    data class LiveList(
            override val listId: Int,
            override val focusVideo: VideoBean?,
            val isFromLiveList: Boolean = false
    ) : VideoContentListEntryBean(2, listId, focusVideo, isAdDisabled = true)

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class SearchList(override val focusVideo: VideoBean?) : VideoContentListEntryBean(10, 0, focusVideo, isAdDisabled = true)

    @Parcelize
    @StabilityInferred(parameters = 0)
    data class WebRelatedVideos(
            val id: Long,
            val programType: Int
    ) : VideoContentListEntryBean(11, 0)

    /**
     * This is the only entry whose removeDataWhenLeave is chosen by the caller rather than fixed,
     * and its listId is always 0.
     */
    @Parcelize
    @StabilityInferred(parameters = 0)
    data class LiveShorts(
            val dataSrcUrl: String,
            override val focusVideo: VideoBean?,
            override val removeDataWhenLeave: Boolean,
            val lastId: Long? = null,
            val defaultVideoWithInitialLoad: Boolean = false
    ) : VideoContentListEntryBean(12, 0, focusVideo = focusVideo, removeDataWhenLeave = removeDataWhenLeave)
}

/**
 * Only VideoFeatured, VideoFollowing and LiveShorts get Paging, and every other entry, including
 * LiveList and SingleVideo, gets Normal. A newly added subclass therefore falls back to Normal
 * unless it is added to this check.
 */
fun VideoContentListEntryBean.getListStyle(): ListStyle {
    return if (this is VideoContentListEntryBean.VideoFeatured
        || this is VideoContentListEntryBean.VideoFollowing
        || this is VideoContentListEntryBean.LiveShorts
    ) ListStyle.Paging else ListStyle.Normal
}
