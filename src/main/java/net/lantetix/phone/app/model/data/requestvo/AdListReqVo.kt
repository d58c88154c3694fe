package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * Request of an ad list: the ad type ("list", ...) and, for channel lists, the news channel id.
 */
class AdListReqVo {
    @SerializedName("type")
    var type: String = ""

    @SerializedName("sub_menu_id")
    var subMenuId: String? = null
}
