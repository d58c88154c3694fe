package net.lantetix.phone.compose.ui.video

/**
 * 開始拖動進度條的狀態
 *
 * @param isTracking 進度條是否正在被拖動
 * @param startPercentage 開始拖動的進度百分比
 */
sealed class StartTrackingTouchState(
    val isTracking: Boolean,
    open val startPercentage: Float
) {

    /**
     * 閒置中
     */
    data object Idle : StartTrackingTouchState(
        isTracking = false,
        startPercentage = 0f
    )

    /**
     * 手勢拖動中
     */
    data class GestureDrag(
        override val startPercentage: Float
    ) : StartTrackingTouchState(
        isTracking = true,
        startPercentage = startPercentage
    )

    /**
     * 進度條拖動中
     */
    data object SeekBarDrag : StartTrackingTouchState(
        isTracking = true,
        startPercentage = 0f
    )
}
