/*
 * Contract for the extra items merged into paged lists, with an observer that learns when those
 * items change.
 */
package net.lantetix.phone.app.model.datasource

import net.lantetix.phone.app.model.data.bean.ExtraAdapterDataBean

interface IExtraAdapterDataSource {

    fun addWeakObserver(observer: InvalidationObserver)
    fun removeObserver(observer: InvalidationObserver)

    val data: List<ExtraAdapterDataBean>

    interface InvalidationObserver {
        fun onInvalidated()
    }
}
