package net.lantetix.phone.compose.clickevent

import androidx.annotation.StringRes
import net.lantetix.phone.app.model.state.VideoData

/**
 * Video toolbar click event.
 */
sealed class VideoToolBarClickEvent {
    /**
     * Event indicates current video may be toggle fullscreen mode.
     *
     * @param isLandscape    `true` for video may be toggle to fullscreen mode.
     */
    data class OrientationChanging(val isLandscape: Boolean, val videoData: VideoData): VideoToolBarClickEvent()

    /**
     * Event indicates bookmark should be toggled.
     *
     * @param isBookmarked   `true` for bookmark, `false` for cancel bookmark.
     */
    data class Bookmark(val isBookmarked: Boolean, val videoData: VideoData): VideoToolBarClickEvent()

    /**
     * Event indicates [VideoToolBarClickEvent.Danmaku] should be toggled.
     *
     * @param isOn   `true` for toggle on, `false` for toggle off.
     */
    data class Danmaku(val isOn: Boolean): VideoToolBarClickEvent()

    /**
     * Event indicates user intent to input video comment.
     */
    data class Comment(val videoData: VideoData): VideoToolBarClickEvent()

    /**
     * Event indicates user intent to set mood on this video.
     */
    data class Mood(val videoData: VideoData): VideoToolBarClickEvent()

    /**
     * Event indicates user intent to share current video.
     */
    data class Share(val videoData: VideoData): VideoToolBarClickEvent()

    /**
     * Event indicates a toast with the message [stringRes] should be shown.
     */
    data class Toast(@StringRes val stringRes: Int): VideoToolBarClickEvent()
}
