/*
 * Converts a sub-channel into a SubcategoryBean by overwriting fields of a default-built one.
 */
@file:JvmName("CEventSubChannelBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.SubcategoryRespVo
import net.lantetix.phone.app.model.data.responsevo.toSubcategory

fun CEventSubChannelBean.toSubcategory(): SubcategoryBean {
    // Starts from the conversion of an empty response, so every field other than the five copied
    // below keeps whatever that conversion produced.
    return SubcategoryRespVo().toSubcategory().apply {
        id = this@toSubcategory.id
        title = this@toSubcategory.title
        subtitle = this@toSubcategory.subtitle
        icon = this@toSubcategory.icon
        url = this@toSubcategory.url
    }
}
