/*
 * Holds one video or live program entry, combining playback links, program details and a start/end
 * time window, where that time window decides both the computed live status and when the chat room
 * may open.
 */
package net.lantetix.phone.app.model.state

import kotlinx.collections.immutable.ImmutableList
import net.lantetix.module.player.util.LiveStatusUtils
import net.lantetix.phone.utils.DateTimeUtils

/**
 * Immutable record in which liveStatus defaults to 0 when the caller does not supply it.
 */
data class VideoData(
    val id: Long,
    val title: String,
    val type: Short,
    val img: String,
    val url: String,
    val playUrl: String,
    val raw: String,
    val isAdult: Boolean,
    val date: Long,
    val shareLink: String,
    val videoType: Short,
    val playTime: Long,
    val description: String,
    val startTime: Long,
    val endTime: Long,
    val chatSourceTo: String,
    val chatGroupCode: String,
    // 影片版權相關
    val hasCopyright: Boolean,
    val copyrightMessage: String,
    val imgDynamic: String,

    val position: Int,
    val programId: Long,
    val programName: String,
    val programImg: String,
    val programType: Int,
    val isHorizontal: Boolean,
    val imgAspectRatioWidth: Int,
    val imgAspectRatioHeight: Int,
    val tags: ImmutableList<String>,
    val liveStatus: Int = 0
) {
    /**
     * Computes the status from startTime and endTime on each call, so it can differ from the
     * stored liveStatus field.
     */
    fun getLiveStatusByTime(): Int = LiveStatusUtils.getStatus(startTime, endTime)

    /**
     * 判斷: 當前影片(直播) 的聊天室資訊是否合法
     */
    fun isChatroomInfoValid(): Boolean = chatSourceTo.isNotBlank() && chatGroupCode.isNotBlank()

    /**
     * 判斷: 開始時間前五分鐘開啟聊天室
     */
    fun isReadyToOpenChatroom(): Boolean {
        val now = DateTimeUtils.getCurrentTimeInMillis()
        // Five minutes is 300,000 ms, so for example a startTime of 1,000,000 gives an opening
        // threshold of 700,000.
        val fiveMinUpToStartTime = startTime - (5 * 60 * 1000)
        // There is no upper bound, so this stays true after endTime as long as both chat fields
        // are non-blank.
        return isChatroomInfoValid() && now >= fiveMinUpToStartTime
    }
}
