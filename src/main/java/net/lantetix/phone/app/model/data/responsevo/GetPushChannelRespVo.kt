/*
 * Holds a list of push channels, each an id and a name; a missing list reads empty, a missing id
 * reads 0L and a missing name reads as an empty string.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class GetPushChannelRespVo {

    @SerializedName("channel")
    var channel: List<PushChannel>? = null
        get() {
            return field ?: emptyList()
        }

    class PushChannel {

        @SerializedName("id")
        var id: Long? = null
            get() {
                return field ?: 0L
            }

        @SerializedName("name")
        var name: String? = null
            get() {
                return field ?: ""
            }

    }
}
