package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.NotificationBean

/**
 * These !! cannot throw because the getters never return null. An empty adult value becomes false.
 */
internal fun NotificationRespVo.toNotification()
    = NotificationBean(
    title = title!!,
    message = message!!,
    type = type!!,
    newsId = newsId!!,
    url = url!!,
    photoPics = photoPics!!,
    defaultOptions = defaultOptions,
    isAdult = isAdult!!.toBoolean(),
    imageUrl = imageUrl!!
)
