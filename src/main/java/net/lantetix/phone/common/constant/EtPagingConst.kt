/*
 * Paging settings for news lists: 25 items per page, loading 6 ahead.
 */
package net.lantetix.phone.common.constant

import androidx.paging.PagedList

object EtPagingConst {

    const val PAGE_SIZE = 25
    const val PREFETCH_DISTANCE = 6

    /**
     * Each read builds a new Config; with placeholders enabled, unloaded rows come through as
     * null.
     */
    val newsPagedConfig: PagedList.Config
        get() = PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setPrefetchDistance(PREFETCH_DISTANCE)
            .setEnablePlaceholders(true)
            .build()

}
