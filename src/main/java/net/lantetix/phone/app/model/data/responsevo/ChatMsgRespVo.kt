/*
 * Open base for chat messages; each shown subclass passes its own type string, serialized under
 * "type".
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

open class ChatMsgRespVo(
    @SerializedName(value = ATTR_TYPE)
    val type: String
) {

    companion object {

        const val ATTR_TYPE = "type"

    }

}
