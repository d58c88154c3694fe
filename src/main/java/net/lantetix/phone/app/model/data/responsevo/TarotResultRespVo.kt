/*
 * Holds one tarot result's image, summary and title; each getter turns a missing value into an
 * empty string.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class TarotResultRespVo {

    @SerializedName("img")
    var img: String? = null
        get() = field ?: ""

    @SerializedName("summary")
    var summary: String? = null
        get() = field ?: ""

    @SerializedName("title")
    var title: String? = null
        get() = field ?: ""

}
