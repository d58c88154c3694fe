/*
 * Gson model of one reaction with id, name, logo and color, each read back as an empty string when
 * the JSON lacks it.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class ReactionRespVo {
    @SerializedName("id")
    var id: String? = null
        get() = field ?: ""

    @SerializedName("name")
    var name: String? = null
        get() = field ?: ""

    @SerializedName("logo")
    var logo: String? = null
        get() = field ?: ""

    @SerializedName("color")
    var color: String? = null
        get() = field ?: ""
}
