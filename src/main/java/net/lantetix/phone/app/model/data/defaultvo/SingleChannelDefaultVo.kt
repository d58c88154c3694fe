/*
 * Holds a channel's default fields as nullable properties whose getters substitute 0 or an empty
 * string, so reads never return null.
 */
package net.lantetix.phone.app.model.data.defaultvo

class SingleChannelDefaultVo {
    var id: Long? = 0
        get() = field ?: 0
    var title: String? = ""
        get() = field ?: ""
    var url: String? = ""
        get() = field ?: ""
    var ad2Code: String? = ""
        get() = field ?: ""
    var ad2Time: Long? = 0
        get() = field ?: 0
    var ad3Code: String? = ""
        get() = field ?: ""
}
