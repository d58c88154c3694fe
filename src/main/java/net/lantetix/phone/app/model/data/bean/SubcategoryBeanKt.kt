/*
 * Converts a SubcategoryBean into the bookmark entity used for storage, and into subscription
 * items, either one at a time or as a whole list.
 */
@file:JvmName("SubcategoryBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity

/**
 * The favoriteId and bookmarkTime come from the arguments, not from the bean's own fields. The
 * sixth argument is always 0L.
 */
fun SubcategoryBean.toEntity(favoriteId: Long, bookmarkTime: Long): SubcategoryBookmarkEntity {
    return SubcategoryBookmarkEntity(
        id,
        title,
        description,
        url,
        icon,
        0L,
        firstVideoUpdateTime,
        img,
        bookmarkTime,
        favoriteId
    )
}

/**
 * dataType is copied from adapterDataType, so it takes the bean's current itemType.
 */
fun SubcategoryBean.toSubscription(): SubscriptionBean =
    SubscriptionBean(
        id = id,
        title = title,
        imageUrl = icon,
        dataType = adapterDataType,
        label = label,
        defaultImageRes = imageResId
    )

fun Iterable<SubcategoryBean>.toSubscriptionList(): List<SubscriptionBean> {
    return this.map { it.toSubscription() }
}
