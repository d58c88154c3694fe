package net.lantetix.phone.app.model.data.bean

/**
 * 直播提醒顯示項
 *
 */
data class LiveReminderBean(
    var id: Long,
    var startTime: Long,
    var endTime: Long,
    var title: String
)
