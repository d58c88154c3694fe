/*
 * Maps a notification VO to NotificationBean; the defaulting getters keep each !! from throwing,
 * and isAdult becomes true only for the text "true", ignoring case.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.NotificationBean

internal fun NotificationRespVo.toNotification()
    = NotificationBean(
    title!!,
    message!!,
    type!!,
    newsId!!,
    url!!,
    photoPics!!,
    defaultOptions,
    isAdult!!.toBoolean(),
    imageUrl!!
)
