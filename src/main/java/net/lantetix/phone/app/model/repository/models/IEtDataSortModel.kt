/*
 * Declares a sorter that draws on sources the caller sets and builds extra list entries for a
 * given limit.
 */
package net.lantetix.phone.app.model.repository.models

import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.ExtraAdapterDataBean
import net.lantetix.phone.app.model.data.bean.PluginItem
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * 將 Plugin、廣告與 widget 排入列表的位置
 */
interface IEtDataSortModel {
    /**
     * Each source is a function set by the caller, not a stored list, and each may return null.
     */
    var adListGetter: () -> List<AdBean>?
    var mainListGetter: () -> List<AdapterData>?
    var pluginsGetter: () -> List<PluginItem>?
    var widgetGetter: () -> AdapterData?
    fun getExtraDataList(limit: Int): List<ExtraAdapterDataBean>
}
