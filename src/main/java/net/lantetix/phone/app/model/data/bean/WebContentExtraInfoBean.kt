package net.lantetix.phone.app.model.data.bean

import android.os.Bundle

/**
 * Mutable holder: subMenuId stays 0 and m2Title null until assigned.
 */
class WebContentExtraInfoBean {
    var subMenuId: Long = 0
    var m2Title: String? = null
    // The parent page that the back action of a recommended news returns to
    var customizedParentBundle: Bundle? = null
}
