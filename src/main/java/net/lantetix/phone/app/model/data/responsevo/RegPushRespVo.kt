/*
 * Holds a push registration reply: a push string and a channel id list, each empty when missing.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class RegPushRespVo {
    @SerializedName("push")
    var push: String? = null
        get() = field.orEmpty()

    @SerializedName("channel")
    var channel: List<Int>? = null
        get() = field ?: listOf()
}
