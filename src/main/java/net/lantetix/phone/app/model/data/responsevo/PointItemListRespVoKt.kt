/*
 * Converts a point-store list response into display beans: toStoreSection maps each entry through
 * toItem and adds the response's title and subtitle. Any null field hits a !! and throws, which
 * fails the whole conversion.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.PointItemBean
import net.lantetix.phone.app.model.data.bean.PointStoreSectionBean

fun PointItemListRespVo.toStoreSection(): PointStoreSectionBean {
    return this@toStoreSection.infoList!!.map { info ->
        info.toItem()
    }.let { items ->
        PointStoreSectionBean(
            items,
            title!!,
            subtitle!!
        )
    }
}

fun PointItemListRespVo.Info.toItem(): PointItemBean {
    // Time fields come out through secToMillis, but the image query uses the raw seconds value:
    // "a.png" with 1700 gives "a.png?1700", and a blank url stays blank.
    return PointItemBean(
        id!!,
        title!!,
        // A non-blank image url gets the modify time appended as query
        img!!.takeIf { it.isBlank() } ?: "${img!!}?$modifyTimeSec",
        redeemPoint!!,
        originPoint!!,
        startTimeSec!!.secToMillis(),
        endTimeSec!!.secToMillis(),
        modifyTimeSec!!.secToMillis(),
        quantity!!,
        category!!
    )
}
