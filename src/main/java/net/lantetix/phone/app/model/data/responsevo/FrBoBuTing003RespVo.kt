/*
 * Holds a Gson-parsed list of tabs and turns each tab into a SubcategoryBean. Gson writes the
 * backing fields directly, so a missing key leaves null there and each getter substitutes a
 * default on read. toSubcategoryList maps every tab through toSubcategory, which copies those
 * defaulted values and, when sent, a few values from the tab's first video.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.SubcategoryBean

class FrBoBuTing003RespVo {

    /**
     * A missing or null tabs key reads as an empty list, so callers can iterate without a null
     * check.
     */
    @SerializedName("tabs")
    var tabs: List<Item>? = null
        get() = field ?: emptyList()

    class Item {

        @SerializedName("description")
        var description: String? = null
            get() = field ?: ""

        // Uses the video item shape of FrBoBuTing004RespVo and, unlike the other fields, has no
        // default: it stays null when absent.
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

        @SerializedName("live_str_url")
        var liveStrUrl: String? = null
            get() = field ?: ""

    }

}

fun FrBoBuTing003RespVo.Item.toSubcategory(): SubcategoryBean {
    // Starts from the bean built for an empty SubcategoryRespVo and overwrites its fields; no !!
    // here can throw, because every getter read falls back to a non-null default.
    return SubcategoryRespVo().toSubcategory().apply {
        this.id = this@toSubcategory.id!!
        this.title = this@toSubcategory.title!!
        this.url = this@toSubcategory.url!!
        this.isFocus = this@toSubcategory.isFocus!!
        this.icon = this@toSubcategory.icon!!
        this.subtitle = this@toSubcategory.subtitle!!
        this.img = this@toSubcategory.img!!
        this.description = this@toSubcategory.description!!
        this.liveStrUrl = this@toSubcategory.liveStrUrl!!
        // Runs only when a first video was sent, otherwise the three first-video fields keep the
        // starting bean's values; a video without on_line gives dateSec 0 before secToMillis.
        firstVideo?.run {
            this@apply.firstVideoImg = this.img!!
            this@apply.isFirstVideoAdult = this.isAdult!!
            this@apply.firstVideoUpdateTime = this.dateSec.secToMillis()
        }
    }
}

fun Iterable<FrBoBuTing003RespVo.Item>.toSubcategoryList(): List<SubcategoryBean> {
    return this.map {
        it.toSubcategory()
    }
}
