/*
 * Collects each record's id into a HashSet, so equal ids from different kinds or groups count
 * once.
 */
@file:JvmName("HaveReadEntityKt")

package net.lantetix.phone.database.entity

fun Iterable<HaveReadEntity>.toIdSet(): HashSet<Long> {
    return map { it.id }.toHashSet()
}
