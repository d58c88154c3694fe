package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.SubcategoryBean

fun FrBoBuTing003RespVo.Item.toSubcategory(): SubcategoryBean {
    // Starts from the conversion of a default-constructed SubcategoryRespVo, so fields not
    // assigned here keep that conversion's values.
    return SubcategoryRespVo().toSubcategory().apply {
        this.id = this@toSubcategory.id!!
        this.title = this@toSubcategory.title!!
        this.url = this@toSubcategory.url!!
        this.isFocus = this@toSubcategory.isFocus!!
        this.icon = this@toSubcategory.icon!!
        this.subtitle = this@toSubcategory.subtitle!!
        this.img = this@toSubcategory.img!!
        this.description = this@toSubcategory.description!!
        // When firstVideo is null, the firstVideo fields keep the starting bean's values.
        firstVideo?.run {
            this@apply.firstVideoImg = this.img!!
            this@apply.firstVideoAdult = this.isAdult!!
            this@apply.firstVideoUpdateTime = this.dateSec.secToMillis()
        }
    }
}

fun Iterable<FrBoBuTing003RespVo.Item>.toSubcategoryList(): List<SubcategoryBean> {
    return this.map {
        it.toSubcategory()
    }
}
