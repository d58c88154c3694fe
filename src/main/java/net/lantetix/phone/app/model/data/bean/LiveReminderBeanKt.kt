/*
 * Maps a live reminder onto its database entity.
 */
@file:JvmName("LiveReminderBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.database.entity.LiveReminderEntity
import net.lantetix.phone.utils.DateTimeUtils

fun LiveReminderBean.toEntity(): LiveReminderEntity {
    // Adds the current time at conversion as the last value.
    return LiveReminderEntity(id, startTime, endTime, title, DateTimeUtils.getCurrentTimeInMillis())
}
