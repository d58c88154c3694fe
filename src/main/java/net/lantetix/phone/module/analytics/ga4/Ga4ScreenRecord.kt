package net.lantetix.phone.module.analytics.ga4

/**
 * 記錄vid & program type
 */
data class Ga4ScreenRecord(
    var vid: Long,
    var programType: Int
)
