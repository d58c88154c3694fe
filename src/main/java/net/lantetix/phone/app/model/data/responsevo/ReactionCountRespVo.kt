/*
 * Gson-parsed reaction id and count; the getters return an empty string or 0 when a value is
 * missing.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

import net.lantetix.module.annotations.MutableField

class ReactionCountRespVo {
    @SerializedName("id")
    var id: String? = null
        get() = field ?: ""

    @SerializedName("count")
    @MutableField
    var count: Int? = null
        get() = field ?: 0
}
