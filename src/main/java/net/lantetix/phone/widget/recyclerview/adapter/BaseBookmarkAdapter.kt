/*
 * Keeps the multi-select state shared by bookmark adapters: an edit-mode flag and the list of
 * selected beans. Subclass view holders read this state while binding and change it through select
 * and deselect.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.module.common.widget.IDiffDataHook
import net.lantetix.phone.module.imageloader.EtImageLoader

/**
 * Bookmark Adapter的基底類，主要提供多選編輯會用到的功能
 */
abstract class BaseBookmarkAdapter<BEAN:IDiffDataHook, VH: RecyclerAdapterBase.ViewHolder<BEAN>>(imageLoader: EtImageLoader) : EtImageRequestAdapter<BEAN, VH>(imageLoader) {

    /** 是否在編輯模式 */
    var isEditMode: Boolean = false
    set(value) {
        field = value
        // Leaving edit mode drops every selection; in either case all rows are rebound so
        // checkboxes and masks are shown or hidden.
        if (!value) { selectedItems.clear() }
        notifyDataSetChanged()
    }

    /** 選擇項目改變的通知 */
    var selectedChangeListener: ISelectedChangeListener? = null

    /** 使用者選定的項目 */
    var selectedItems: ArrayList<BEAN> = ArrayList()

    /**
     * 選定項目有變動時的通知interface
     */
    interface ISelectedChangeListener {
        /**
         * @param count 改變後的選擇項目數
         */
        fun onSelectedCountChanged(count: Int)
    }

    /**
     * 增加被選定的項目
     */
    fun select(item:BEAN) {
        // Skips duplicates so selectedItems.size counts each selected item once.
        if (selectedItems.contains(item)) {
            return
        }
        selectedItems.add(item)
    }

    /**
     * 取消一個被選定的項目
     */
    fun deselect(item:BEAN) { selectedItems?.remove(item) }
}
