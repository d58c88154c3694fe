/*
 * Holds a program's summary as Gson reads it, without videos. Each getter swaps null for 0L or an
 * empty string, and toProgramList relies on this when it filters.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 單一節目資訊的 response vo
 *
 */

class ProgramRespVo {
    /**
     * 節目 ID
     */
    @SerializedName("id")
    var id: Long? = null
        get() = field ?: 0L

    /**
     * 節目名稱
     */
    @SerializedName("name")
    var name: String? = null
        get() = field ?: ""

    /**
     * 節目描述
     */
    @SerializedName("description")
    var description: String? = null
        get() = field ?: ""

    @SerializedName("img")
    var img: String? = null
        get() = field ?: ""
}
