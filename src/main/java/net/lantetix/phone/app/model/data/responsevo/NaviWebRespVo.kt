/*
 * Holds one navigation web link: its title and URL read as empty and its display flag as false
 * when absent.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class NaviWebRespVo {

    @SerializedName("title")
    var title: String? = null
        get() = field.orEmpty()

    @SerializedName("display")
    var isDisplay: Boolean? = null
        get() = field ?: false

    @SerializedName("web_url")
    var webUrl: String? = null
        get() = field.orEmpty()
}
