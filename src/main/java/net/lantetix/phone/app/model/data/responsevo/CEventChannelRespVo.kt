/*
 * Gson-mapped channel response with a title, image, subtitle, description and a list of tabs. Each
 * field stays null when its JSON key is absent.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class CEventChannelRespVo {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("img")
    var img: String? = null

    @SerializedName("subtitle")
    var subtitle: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("tabs")
    var tabs: List<Tab>? = null

    class Tab {

        @SerializedName("title")
        var title: String? = null

        @SerializedName("url")
        var url: String? = null

        /**
         * Null when the key is absent, and the bean converter rejects null here.
         */
        @SerializedName("focus")
        var focus: Boolean? = null
    }

}
