package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Each getter swaps null for a default: 0, "", false, or Integer.MIN_VALUE for imageResId.
 */
class SubcategoryRespVo {

    var id: Long ? = null
        get() = field ?: 0

    var icon: String ? = null
        get() = field ?: ""

    var url: String ? = null
        get() = field ?: ""

    var title: String ? = null
        get() = field ?: ""

    var subtitle: String ? = null
        get() = field ?: ""

    var label: String ? = null
        get() = field ?: ""

    var img: String ? = null
        get() = field ?: ""

    var description: String ? = null
        get() = field ?: ""

    /**
     * The JSON key differs from the "is" property name, so it must be given explicitly.
     */
    @SerializedName("subscribed")
    var isSubscribed: Boolean ? = null
        get() = field ?: false

    var isFocus: Boolean ? = null
        get() = field ?: false

    var updateTime: Long ? = null
        get() = field ?: 0

    /**
     * Integer.MIN_VALUE, not 0, keeps a missing value distinct from a real one.
     */
    var imageResId: Int ? = null
        get() = field ?: Integer.MIN_VALUE

    @SerializedName(value = "firstVideoAdult")
    var isFirstVideoAdult: Boolean? = null
        get() = field ?: false

    var firstVideoUpdateTime: Long ? = null
        get() = field ?: 0

    var firstVideoImg: String ? = null
        get() = field ?: ""
}
