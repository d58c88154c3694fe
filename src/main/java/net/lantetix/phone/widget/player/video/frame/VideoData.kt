/*
 * Result of loading a video, carried as one of three states.
 */
package net.lantetix.phone.widget.player.video.frame

import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * 影片資料狀態：成功、部分或錯誤
 */
sealed class VideoData {
    /**
     * Success and Partial always hold a non-null bean, while Error always returns null, so callers
     * reading through the base type must handle null.
     */
    abstract val videoBean: VideoBean?

    class Success(
        override val videoBean: VideoBean
    ) : VideoData()

    class Partial(
        override val videoBean: VideoBean
    ) : VideoData()

    object Error : VideoData() {
        override val videoBean: VideoBean? = null
    }
}
