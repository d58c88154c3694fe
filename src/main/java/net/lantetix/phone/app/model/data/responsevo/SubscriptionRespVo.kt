/*
 * Carries subscription data and converts it into SubscriptionBean with toSubscription. Each getter
 * replaces null with an empty string, zero or Integer.MIN_VALUE, so the non-null assertions in the
 * conversion do not throw for unset fields.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.SubscriptionBean

class SubscriptionRespVo {

    var id: Long? = null
        get() = field ?: 0L

    var title: String? = null
        get() = field ?: ""

    var imageUrl: String? = null
        get() = field ?: ""

    var label: String? = null
        get() = field ?: ""

    var defaultImageRes: Int? = null
        get() = field ?: Integer.MIN_VALUE

    var dataType: Int? = null
        get() = field ?: 0

}

/**
 * 轉換目前的實體類別資料到對應的 [SubscriptionBean]
 *
 * @receiver 目前的實體類別資料
 * @return 對應的 [SubscriptionBean]
 */
fun SubscriptionRespVo.toSubscription() = SubscriptionBean(
    id = id!!,
    title = title!!,
    imageUrl = imageUrl!!,
    dataType = dataType!!,
    label = label!!,
    defaultImageRes = defaultImageRes!!
)
