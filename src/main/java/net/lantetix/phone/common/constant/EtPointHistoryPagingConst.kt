/*
 * Page size of 10 with a prefetch of 3 for point history lists.
 */
package net.lantetix.phone.common.constant

internal object EtPointHistoryPagingConst {

    const val PAGE_SIZE = 10
    const val PREFETCH_DISTANCE = 3
}
