package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.SubscriptionBean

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
