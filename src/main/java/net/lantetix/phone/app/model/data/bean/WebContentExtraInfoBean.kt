package net.lantetix.phone.app.model.data.bean

/**
 * Mutable holder: subMenuId stays 0 and m2Title null until assigned.
 */
class WebContentExtraInfoBean {
    var subMenuId: Long = 0
    var m2Title: String? = null
}
