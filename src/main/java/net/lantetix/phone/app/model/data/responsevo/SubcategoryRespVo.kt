/*
 * Holds a subcategory record as Gson parses it and converts it to SubcategoryBean. Fields without
 * an annotation are read from JSON keys that match the property name, while isSubscribed and
 * isFirstVideoAdult use annotated keys. Every getter substitutes a default for null, so the
 * non-null assertions in toSubcategory succeed even when keys are missing.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.SubcategoryBean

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
     * The JSON key lacks the is prefix, so this annotation is what lets Gson match it to the
     * property.
     */
    @SerializedName("subscribed")
    var isSubscribed: Boolean ? = null
        get() = field ?: false

    var isFocus: Boolean ? = null
        get() = field ?: false

    var updateTime: Long ? = null
        get() = field ?: 0

    /**
     * An unset value reads as Integer.MIN_VALUE rather than 0, which keeps a missing value apart
     * from zero.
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

/**
 * 轉換為 [SubcategoryBean] 物件
 *
 * @receiver 服務向Api回來的子分類資料
 *
 * @return
 *  - [SubcategoryBean] 物件
 */
fun SubcategoryRespVo.toSubcategory() = SubcategoryBean(
    id = id!!,
    title = title!!,
    subtitle = subtitle!!,
    img = img!!,
    icon = icon!!,
    description = description!!,
    url = url!!,
    isFocus = isFocus!!,
    firstVideoImg = firstVideoImg!!,
    isFirstVideoAdult = isFirstVideoAdult!!,
    firstVideoUpdateTime = firstVideoUpdateTime!!,
    71,
    imageResId = imageResId!!,
    label = label!!,
    0L
)
