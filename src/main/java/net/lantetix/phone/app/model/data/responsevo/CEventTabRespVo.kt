/*
 * Gson model of a tab whose id and name getters return "" when omitted.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class CEventTabRespVo {
    @SerializedName("id")
    var id: String? = null
        get() = field ?: ""

    @SerializedName("name")
    var name: String? = null
        get() = field ?: ""

}
