package net.lantetix.phone.app.model.repository.models

/**
 * 影音播放記錄
 */
interface IHavePlayedModel {
    fun getMediaCompletionStatus(mediaId: String): CompletionStatus
    fun setMediaCompletionStatus(mediaId: String, status: CompletionStatus)

    /**
     * value is the media browser's playback status extra (0 not played, 1 partially, 2 fully).
     */
    enum class CompletionStatus(val value: Int) {
        NOT_PLAYED(0),
        PARTIALLY_PLAYED(1),
        FULLY_PLAYED(2)
    }
}
