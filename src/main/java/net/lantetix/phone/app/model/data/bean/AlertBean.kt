package net.lantetix.phone.app.model.data.bean

/**
 * @property message Alert message內容
 */
data class AlertBean(
    val type: Int,
    val message: String
)
