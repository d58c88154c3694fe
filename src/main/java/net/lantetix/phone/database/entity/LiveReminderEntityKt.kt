/*
 * Maps stored reminder rows to LiveReminderBean, one at a time or for a whole collection.
 */
package net.lantetix.phone.database.entity

import net.lantetix.module.utils.extensions.toArrayList
import net.lantetix.phone.app.model.data.bean.LiveReminderBean

/**
 * [LiveReminderEntity]轉換成[LiveReminderBean]
 */
fun LiveReminderEntity.toLiveReminder(): LiveReminderBean {
    // createTime is not carried over; the bean gets only the id, the two times and the title.
    return LiveReminderBean(
            id,
            startTime,
            endTime,
            title
    )
}

/**
 * [LiveReminderEntity]集合轉換成[LiveReminderBean]集合
 */
fun Iterable<LiveReminderEntity>.toLiveReminderList(): ArrayList<LiveReminderBean> {
    // Elements are converted in iteration order; the !! throws if toArrayList returns null.
    return map { it.toLiveReminder() }.toArrayList()!!
}
