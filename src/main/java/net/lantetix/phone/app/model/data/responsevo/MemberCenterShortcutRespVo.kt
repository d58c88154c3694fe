/*
 * Gson-mapped shortcut entry whose getters never return null: a missing or null field reads as 0L
 * for id and as an empty string for the text fields.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 對應會員中心快捷鍵 API 回應
 */
class MemberCenterShortcutRespVo {
    @SerializedName("id")
    var id: Long? = null
        get() = field ?: 0L

    @SerializedName("type")
    var type: String? = null
        get() = field ?: ""

    @SerializedName("title")
    var title: String? = null
        get() = field ?: ""

    @SerializedName("url")
    var url: String? = null
        get() = field ?: ""

    @SerializedName("img")
    var img: String? = null
        get() = field ?: ""
}
