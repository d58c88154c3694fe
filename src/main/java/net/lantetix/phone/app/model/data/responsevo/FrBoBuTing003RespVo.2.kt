package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class FrBoBuTing003RespVo {

    /**
     * Gson writes the backing field directly, so a missing or null "tabs" key leaves it null; the
     * getter then hands out an empty list, never null.
     */
    @SerializedName("tabs")
    var tabs: List<Item>? = null
        get() = field ?: emptyList()

    class Item {

        @SerializedName("description")
        var description: String? = null
            get() = field ?: ""

        // No getter default here: firstVideo stays null when the key is absent, unlike every other
        // field.
        @SerializedName("first_video")
        var firstVideo: FrBoBuTing004RespVo.Item? = null

        @SerializedName("icon")
        var icon: String? = null
            get() = field ?: ""

        /**
         * Tab的id
         */
        @SerializedName("id")
        var id: Long? = null
            get() = field ?: 0

        @SerializedName("img")
        var img: String? = null
            get() = field ?: ""

        @SerializedName("isFocus")
        var isFocus: Boolean? = null
            get() = field ?: false

        @SerializedName("subtitle")
        var subtitle: String? = null
            get() = field ?: ""

        @SerializedName("title")
        var title: String? = null
            get() = field ?: ""

        @SerializedName("url")
        var url: String? = null
            get() = field ?: ""

    }

}
