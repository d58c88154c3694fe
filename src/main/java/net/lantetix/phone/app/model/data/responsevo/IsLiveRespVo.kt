/*
 * Adds a live flag and a sort list to BaseRespVo; absent values read as false and an empty list.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class IsLiveRespVo : BaseRespVo() {

    @SerializedName("isLive")
    var isLive: Boolean? = null
        get() = field ?: false

    @SerializedName("sort")
    var sort: List<String>? = null
        get() = field ?: emptyList()

}
