/*
 * Stateless helpers for lists of channel tabs. They compare two lists, keep focus on the same tab
 * after the list changes, build the settings list with a separator row between shown and hidden
 * tabs, and find the focused index. Every method accepts null lists and falls back to false, 0 or
 * an empty contribution.
 */
package net.lantetix.phone.app.model.repository.data

import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.toTab
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import org.koin.core.component.KoinComponent

class ChannelSubscriptionModel: KoinComponent {



    /**
     * Uses List equality, so the result is true on any difference in size, order or element
     * equality. Two nulls count as equal.
     */
    fun diffChList(list1: List<TabBean>?, list2: List<TabBean>?) = (list1 != list2)


    /**
     * When the tab at focusPos differs between the lists, focus follows the old tab's id into the
     * new list. For example, old [A,B,C] with focus 1 on B and new [B,A,C] gives 0. An id not
     * found in the new list falls back to 0, and so does an empty old slot, which searches for id
     * 0L.
     */
    fun checkFocusPosition(
        focusPos: Int,
        oldList: List<TabBean>?,
        newList: List<TabBean>?
    ) =
        when (oldList?.getOrNull(focusPos) != newList?.getOrNull(focusPos)) {
            true -> {
                val channelId = oldList?.getOrNull(focusPos)?.id ?: 0L
                newList?.indexOfFirst { channelId == it.id }?.takeIf { i -> i >= 0 } ?: 0
            }
            else -> focusPos
        }


    /**
     * This mutates tabSettingsType on the passed beans. The order is sorted tabs (on-top or
     * displayed), then one separator bean made with toTab(1), then hidden tabs.
     */
    fun createTabSettingList(sortedList: List<TabBean>?, hiddenList: List<TabBean>?) =
        ArrayList<TabBean>().apply {
            sortedList?.forEach {
                it.tabSettingsType = if(it.isOnTop) RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_ONTOP.ordinal else RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_DISPLAYED.ordinal
                add(it)
            }
            TabMenuRespVo.TabRespVo().toTab(1).apply {
                tabSettingsType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SEPARATOR.ordinal
            }.let(::add)
            hiddenList?.forEach {
                it.tabSettingsType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_HIDDEN.ordinal
                add(it)
            }
        }

    /**
     * Keeps overwriting result, so it returns the last index whose tab has isFocus set. It returns
     * 0 when no tab is focused or the list is null.
     */
    fun findFocusChannelPosition(list: ArrayList<TabBean>?): Int {
        if (list == null) return 0
        var result = 0
        list.forEachIndexed { index, tabBean ->
            if (tabBean.isFocus) {
                result = index
            }
        }
        return result
    }

}
