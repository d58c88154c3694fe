/*
 * Gson model of a channel subscription response. The hidden and sort id lists read as empty when
 * absent, and channel names sit under channels.channellist.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class MemberXChannelSubscriptionRespVo {
    @SerializedName("hidden")
    var hidden: List<Long>? = null
        get() = field ?: emptyList()

    @SerializedName("sort")
    var sort: List<Long>? = null
        get() = field ?: emptyList()

    @SerializedName("channels")
    var channels: Channels? = null

    class Channels {
        @SerializedName("channellist")
        var channellist: List<Channel>? = null
    }

    class Channel {
        @SerializedName("name")
        var name: String? = null
    }
}
