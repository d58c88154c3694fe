/*
 * Callbacks from EtPagedViewAdapterBase on list changes; onListStateChanged does nothing by
 * default.
 */
package net.lantetix.module.common.widget

/**
 * DESC: 作为列表监听
 */
interface IListListener {

    /**
     * 列表空状态有变化时调用
     */
    fun onEmptyStateChanged()

    fun onListStateChanged(){}
}
