/*
 * Reports whether a video list request produced content or failed, as two payload-free singleton
 * states.
 */
package net.lantetix.phone.app.model.state

/**
 * VideoListResult 影片列表回應狀態
 */
sealed class VideoListResult {
    data object Content : VideoListResult()

    data object Error : VideoListResult()
}
