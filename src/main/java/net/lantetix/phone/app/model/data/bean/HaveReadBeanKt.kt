/*
 * Converts a read record into a database entity under a group id that the caller supplies.
 */
@file:JvmName("HaveReadBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.database.entity.HaveReadEntity
import net.lantetix.phone.utils.DateTimeUtils

fun HaveReadBean.toEntity(groupId: Int): HaveReadEntity {
    val kind = this.kind
    val newsId = this.newsId
    // The read time is taken at conversion, not stored in the bean.
    val readTime = DateTimeUtils.getCurrentTimeInMillis()
    return HaveReadEntity(newsId, kind, groupId, readTime)
}
