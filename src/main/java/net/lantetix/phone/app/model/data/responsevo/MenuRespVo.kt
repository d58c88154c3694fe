/*
 * Describes one menu entry parsed by Gson, with getters that turn absent fields into empty
 * strings, zero, false or MODEL_DEFAULT, so callers never see null from them.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class MenuRespVo : BaseRespVo() {

    companion object {

        const val MODEL_DEFAULT = 0

        const val MODEL_ICON = 1
        const val MODEL_BANNER = 2
    }

    /**
     * Still read by backwardCompatibleUrl, which prefers it over url when it is not blank.
     */
    @Deprecated("Backward compatible with v5.2")
    @SerializedName("json")
    var subMenuUrl: String? = null
        get() = field.orEmpty()

    /**
     * Gson fills this from either the img or the logo3 key.
     */
    @SerializedName("img", alternate = ["logo3"])
    var imgUrl: String? = null
        get() = field.orEmpty()

    @SerializedName("web_url")
    var webUrl: String? = null
        get() = field.orEmpty()

    @SerializedName("title")
    var title: String? = null
        get() = field.orEmpty()

    @SerializedName("id")
    var id: Long? = null
        get() = field ?: 0L

    @SerializedName("type")
    var type: String? = null
        get() = field.orEmpty()

    /**
     * A missing model reads as MODEL_DEFAULT, which is 0.
     */
    @SerializedName("model")
    var model: Int? = null
            get() = field ?: MODEL_DEFAULT

    @SerializedName("url")
    var url: String? = null
        get() = field.orEmpty()

    @SerializedName("focus")
    var isFocus: Boolean? = null
        get() = field ?: false

    @SerializedName("display")
    var isMenuShow: Boolean? = null
        get() = field ?: false
}
