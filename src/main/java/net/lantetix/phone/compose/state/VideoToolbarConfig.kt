package net.lantetix.phone.compose.state

import androidx.compose.runtime.Stable

/**
 * 單部影音工具列的行為設定。
 */
@Stable
class VideoToolbarConfig(
    private val videoType: Short,
    private val orientationChange: Boolean = false,
    private val mood: Boolean = false,
    private val comment: Boolean = false,
    private val bookmark: Boolean = false,
    private val chatroom: Boolean = false,
    private val share: Boolean = false,
) {
    /**
     * @return 目標是否為 Live
     */
    fun isLive(): Boolean {
        // Only videoType 1 counts as live; every other value is treated as non-live.
        return videoType.toInt() == 1
    }

    /**
     * @return 目標支援瀏覽模式切換。
     */
    fun isOrientationChangeSupport(): Boolean {
        return orientationChange
    }

    /**
     * @return 目標支援表情符號功能。
     */
    fun isMoodSupport(): Boolean {
        // Mood, comment and bookmark are always off for live, whatever their flags say.
        return !isLive() && mood
    }

    /**
     * @return 目標 Live 支援聊天室功能。
     */
    fun isChatroomSupport(): Boolean {
        // Chatroom is the reverse: it is on only for live.
        return isLive() && chatroom
    }

    /**
     * @return 目標 Live 不支援留言功能 + Config
     */
    fun isCommentSupport(): Boolean {
        return !isLive() && comment
    }

    /**
     * @return 目標 Live 不支援追蹤功能 + Config
     */
    fun isBookmarkSupport(): Boolean {
        return !isLive() && bookmark
    }

    /**
     * @return 目標支援分享功能。
     */
    fun isShareSupport(): Boolean {
        // Share and orientation change ignore the video type.
        return share
    }
}
