package net.lantetix.phone.compose.ui.video

/** 直播時間狀態 */
sealed class LiveTimerState {
    /**
     * 無直播時間資訊
     */
    data object NoSchedule : LiveTimerState()

    /**
     * 超出緩衝期
     */
    data object BeforeBufferTime : LiveTimerState()

    /**
     * 開始直播前 5 分鐘
     */
    data object InFiveMinutes : LiveTimerState()

    /**
     * 即將開始直播
     */
    data object Start : LiveTimerState()

    /**
     * 直播結束
     */
    data object End : LiveTimerState()
}
